/*
 * Builds two lookup tables that turn an enum constant's ordinal into a small case number, so code
 * can branch on DroneEventsType or BtConnectStatus by array index. Both arrays are filled once in
 * the static initializer, and every slot that is not set stays 0.
 */
package com.calmevel.android.swellpro.activity;

import com.torbetra.model.BtConnectStatus;

import org.britevel.core.drone.DroneInterfaces;

/* synthetic */ class DroneEventSwitchMapAlt {
    /**
     * Sized by the number of DroneEventsType constants: GPS maps to 1, HEART maps to 2, and every
     * other event type reads 0.
     */
    static final /* synthetic */ int[] $SwitchMap$org$britevel$core$drone$DroneInterfaces$DroneEventsType = new int[DroneInterfaces.DroneEventsType.values().length];
    static final /* synthetic */ int[] $SwitchMap$com$torbetra$model$BtConnectStatus;

    static {
        // Each assignment has its own try, so a NoSuchFieldError for one constant skips only that
        // entry and leaves its slot at 0 while the other entries are still filled.
        try {
            $SwitchMap$org$britevel$core$drone$DroneInterfaces$DroneEventsType[DroneInterfaces.DroneEventsType.GPS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$org$britevel$core$drone$DroneInterfaces$DroneEventsType[DroneInterfaces.DroneEventsType.HEART.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        // Connected, Disconnected, ReConnecting and ReConnectSuc map to 1 through 4 in that order;
        // any other status reads 0.
        $SwitchMap$com$torbetra$model$BtConnectStatus = new int[BtConnectStatus.values().length];
        try {
            $SwitchMap$com$torbetra$model$BtConnectStatus[BtConnectStatus.Connected.ordinal()] = 1;
        } catch (NoSuchFieldError e3) {
        }
        try {
            $SwitchMap$com$torbetra$model$BtConnectStatus[BtConnectStatus.Disconnected.ordinal()] = 2;
        } catch (NoSuchFieldError e4) {
        }
        try {
            $SwitchMap$com$torbetra$model$BtConnectStatus[BtConnectStatus.ReConnecting.ordinal()] = 3;
        } catch (NoSuchFieldError e5) {
        }
        try {
            $SwitchMap$com$torbetra$model$BtConnectStatus[BtConnectStatus.ReConnectSuc.ordinal()] = 4;
        } catch (NoSuchFieldError e6) {
        }
    }
}
