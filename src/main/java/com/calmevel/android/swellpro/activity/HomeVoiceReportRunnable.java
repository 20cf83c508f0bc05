/*
 * Speaks a flight status report at intervals and then reschedules itself on the activity's
 * handler. The report covers battery voltage, satellite count, relative altitude and speed, all
 * read from the activity's drone holder. Speaking requires a speech player, voice enabled in
 * AppConfig, the connected flag, and the sp_voice_con preference. The wording is chosen by
 * comparing the localized battery_voltage string with two fixed labels.
 */
package com.calmevel.android.swellpro.activity;

import com.calmevel.android.swellpro.config.AppFlags;

import android.util.Log;

import com.calmevel.android.swellpro.config.AppConfig;
import com.calmevel.android.swellpro.util.MiscUtils;
import com.calmevel.android.swellpro.util.PrefsHelper;
import com.calmevel.android.tta_pro.R;

import java.util.Locale;

class HomeVoiceReportRunnable implements Runnable {
    private final HomeActivity activity;

    HomeVoiceReportRunnable(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void run() {
        // The interval is in seconds and defaults to 0. It is read on every run, so a changed
        // preference takes effect on the next cycle.
        int voiceTime = (int) PrefsHelper.getPreference(activity, "sp_voice_time", 0);
        double automatic = activity.droneHolder.getVoltage();
        if (activity.speechPlayer != null && AppConfig.voiceEnabled&&AppFlags.connected) {
            if ((boolean) PrefsHelper.getPreference(activity, "sp_voice_con", false)) {

                Log.d("startVoiceHandler", "琴师=" + voiceTime);
                String type = activity.getString(R.string.battery_voltage);
                // Chinese label: numbers are spoken as formatted digits, so 12.34 V becomes 12.3
                // after %.1f, with the decimal separator of the default locale.
                if (type.equals("电压:")) {
                    String q1 = type + String.format(Locale.getDefault(), "%.1f", automatic);
                    String q2 = activity.getString(R.string.gps_sats) + activity.droneHolder.getSatelliteCount();
                    String q3 = activity.getString(R.string.relative_alt) + String.format(Locale.getDefault(), "%.1f", activity.droneHolder.getAltitude()) + "m";
                    String q4 = "速度:" + String.format(Locale.getDefault(), "%.1f", activity.droneHolder.getSpeed()) + "米每秒";

                    activity.speechPlayer.speak(q1 + "," + q2 + "," + q3 + "," + q4);
                } else if (type.equals("battery_voltage:")) {
                    String q1 = type + MiscUtils.numberToWords(String.format(Locale.getDefault(), "%.1f", automatic));
                    String q2 = activity.getString(R.string.gps_sats) + MiscUtils.numberToWords(activity.droneHolder.getSatelliteCount()+"");
                    String q3 = activity.getString(R.string.relative_alt) + MiscUtils.numberToWords(String.format(Locale.getDefault(), "%.1f", activity.droneHolder.getAltitude())) + " meter";
                    String q4 = "speed:" + MiscUtils.numberToWords(String.format(Locale.getDefault(), "%.1f", activity.droneHolder.getSpeed())) + "meter per second";

                    activity.speechPlayer.speak(q1 + "," + q2 + "," + q3 + "," + q4);
                }
            }
        }

        // The task is reposted whether or not anything was spoken, so the loop keeps running while
        // the speaking conditions are off. With an interval of 0 it runs again with no delay.
        activity.handler.postDelayed(this, voiceTime * 1000);
    }
}
