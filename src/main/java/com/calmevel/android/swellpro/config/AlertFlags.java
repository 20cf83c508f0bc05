/*
 * Holds process-wide boolean latches, one per kind of drone alert or notice, all public and static
 * so any screen can read, clear or re-arm them without an instance. Every field starts as true
 * when the class loads; the class itself never changes them, so their state comes only from code
 * that assigns them, and they return to true only when reassigned or when the process starts
 * again. Nothing here guards access between threads.
 */
package com.calmevel.android.swellpro.config;

/**
 * One-shot alert latches. Each starts armed (true); the screen that shows the alert clears it, so
 * a repeated drone message is announced once until the latch is set again.
 */
public class AlertFlags {
    /**
     * Static fields belong to the class, not to a screen, so clearing one in any screen silences
     * that alert everywhere in the app until some code sets it back to true.
     */
    public static boolean abBreakPointSaved = true;
    public static boolean abPointCleaned = true;
    public static boolean accelsNotHealthy = true;
    public static boolean altDisparity = true;
    public static boolean aPointSaved = true;
    public static boolean armNoFlyZone = true;
    public static boolean armRegisterPending = true;
    public static boolean autoBreakPointSaved = true;
    public static boolean badVelocity = true;
    public static boolean baroNotHealthy = true;
    public static boolean batteryFailsafeOn = true;
    public static boolean bPointSaved = true;
    public static boolean checkAngleMax = true;
    public static boolean compassNotHealthy = true;
    public static boolean fcCheckMagField = true;
    public static boolean gpsError = true;
    public static boolean gpsGlitch = true;
    public static boolean gyrosNotHealthy = true;
    public static boolean highGpsHdop = true;
    public static boolean leaning = true;
    public static boolean liquidFailsafeOn = true;
    public static boolean liquidWarningOn = true;
    public static boolean missionComplete = true;
    public static boolean missionStart = true;
    public static boolean missionStartFailed = true;
    public static boolean missionStop = true;
    public static boolean modeNotArmable = true;
    public static boolean need3dFix = true;
    public static boolean noFlyZoneInside = true;
    public static boolean noFlyZoneOutside = true;
    public static boolean overVibration = true;
    public static boolean platformNotAllowed = true;
    public static boolean popupPending = true;
    public static boolean preArmCheckMagField = true;
    public static boolean pumpAutoMode = true;
    public static boolean pumpManualMode = true;
    public static boolean radarNotValid = true;
    public static boolean radioFailsafeContinueMission = true;
    public static boolean radioFailsafeOff = true;
    public static boolean radioFailsafeOn = true;
    public static boolean rtkError = true;
    public static boolean rtkNotFix = true;
    public static boolean rtkRecover = true;
    public static boolean showRegisterWarning = true;
    public static boolean stickNotCenter = true;
    public static boolean takeoffModeNotAllowed = true;
    public static boolean terrainFollowingDisabled = true;
    public static boolean terrainFollowingEnabled = true;
    public static boolean throttleBelowFailsafe = true;
    public static boolean vibrationFailsafe = true;
}
