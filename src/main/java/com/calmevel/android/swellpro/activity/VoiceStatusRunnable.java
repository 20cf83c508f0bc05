/*
 * Speaks drone telemetry on a repeating schedule: battery voltage, satellite count, relative
 * altitude and ground speed. Each run rereads the interval preference. It speaks only when a
 * speech player exists, the link and base-station flags are set, MAVLink is connected and the
 * voice preference is on. Afterwards it reposts itself on uiHandler whether or not it spoke.
 */
package com.calmevel.android.swellpro.activity;

import android.util.Log;

import com.calmevel.android.swellpro.config.AppConfig;
import com.calmevel.android.swellpro.util.MiscUtils;
import com.calmevel.android.swellpro.util.PrefsHelper;
import com.calmevel.android.tta_pro.R;

import java.util.Locale;

class VoiceStatusRunnable implements Runnable{

    VoiceStatusRunnable(FlightCheckActivity act) {
        activity = act;
    }

    final FlightCheckActivity activity;

    @Override
    public void run() {
        // The interval is read in seconds. A stored 0 makes the repost at the end run with no
        // delay.
        int mInterval =
                (int) PrefsHelper.getPreference(activity, "sp_voice_time", 0);
        double vol=activity.droneState.getBatteryVoltage();

        if ((activity.speechPlayer != null) && (AppConfig.linkReady) && (AppConfig.baseStationReady)) {
            if (activity.drone.mavLink.isConnected()) {
                if ((boolean) PrefsHelper.getPreference(activity, "sp_voice_con", false)) {
                    Log.d("startVoiceHandler", "琴师=" + mInterval);
                    String bat_vol = activity.getString(R.string.battery_voltage);
                    // The wording depends on the localized battery_voltage string. One literal
                    // selects Chinese phrasing with digits, the other English phrasing with
                    // numbers spelled out by MiscUtils.numberToWords. Any other localization
                    // speaks nothing.
                    if (bat_vol.equals("电压:")) {
                        // Values are rounded to one decimal in the default locale, so 12.46 volts
                        // is spoken as 12.5.
                        String a = bat_vol + String.format(Locale.getDefault(), "%.1f", vol);
                        String b = activity.getString(R.string.gps_sats) + (activity.droneState.getSatelliteCount());
                        String c = activity.getString(R.string.relative_alt) + String.format(Locale.getDefault(), "%.1f", activity.droneState.getRelativeAltitude()) + "m";
                        String d = "速度:" + String.format(Locale.getDefault(), "%.1f", activity.droneState.getGroundSpeed()) + "米每秒";
                        activity.speechPlayer.speak(a + "," + b + "," + c + "," + d);
                    } else if (bat_vol.equals("battery_voltage:")) {
                        String a = bat_vol + MiscUtils.numberToWords(String.format(Locale.getDefault(), "%.1f", vol));
                        String b = activity.getString(R.string.gps_sats) + MiscUtils.numberToWords("" + activity.droneState.getSatelliteCount());
                        String c = activity.getString(R.string.relative_alt) + MiscUtils.numberToWords(String.format(Locale.getDefault(), "%.1f", activity.droneState.getRelativeAltitude())) + " meter";
                        String d = "speed:" + (MiscUtils.numberToWords(String.format(Locale.getDefault(), "%.1f", activity.droneState.getGroundSpeed()))) + "meter per second";

                        activity.speechPlayer.speak(a + "," + b + "," + c + "," + d);
                    }


                }
            }
        }
        // Reposting happens outside every condition, so the schedule keeps running while speech is
        // off or the link is down.
        activity.uiHandler.postDelayed(this, mInterval * 1000);

    }

}
