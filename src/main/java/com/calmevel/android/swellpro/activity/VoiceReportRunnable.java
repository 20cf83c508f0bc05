/*
 * Speaks a periodic report of battery voltage, satellite count, relative altitude and speed, then
 * posts itself again on the activity handler. Speech happens only when a speech player exists, the
 * drone is online, the link is connected, voice is enabled and the sp_voice_con preference is
 * true. The repost happens either way.
 */
package com.calmevel.android.swellpro.activity;

import android.util.Log;

import com.calmevel.android.swellpro.config.AppConfig;
import com.calmevel.android.swellpro.util.MiscUtils;
import com.calmevel.android.swellpro.util.PrefsHelper;
import com.calmevel.android.tta_pro.R;

import java.util.Locale;

class VoiceReportRunnable implements Runnable {
    final GoogleChinaActivity activity;

    VoiceReportRunnable(GoogleChinaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        // sp_voice_time is the interval in seconds: 5 gives a 5000 ms delay, and the default 0
        // posts the next run with no delay.
        int id = (int) PrefsHelper.getPreference(activity, "sp_voice_time", 0);
        double df = activity.droneHolder.getBatteryVoltage();

        if (activity.speechPlayer != null && AppConfig.droneOnline && AppConfig.connected && AppConfig.voiceEnabled==true) {
            if ((boolean) PrefsHelper.getPreference(activity, "sp_voice_con", false)) {
                Log.d("startVoiceHandler", "琴师=" + id);
                String s1 = activity.getString(R.string.battery_voltage);

                // The branch is picked by the exact text of the battery_voltage resource, so a
                // label matching neither branch speaks nothing. The second branch spells numbers
                // out with MiscUtils.numberToWords.
                if (s1.equals("电压:")) {
                    // Values are formatted to one decimal place, so 12.34 becomes "12.3", using
                    // the device locale's decimal separator.
                    s1 += String.format(Locale.getDefault(), "%.1f", df);
                    String s2 = activity.getString(R.string.gps_sats) + activity.droneHolder.getSatelliteCount();
                    String s3 = activity.getString(R.string.relative_alt) + (String.format(Locale.getDefault(), "%.1f", activity.droneHolder.getRelativeAltitude())) + "m";
                    String s4 = "速度:" + (String.format(Locale.getDefault(), "%.1f", activity.droneHolder.getSpeed())) + "米每秒";

                    activity.speechPlayer.speak(s1 + "," + s2 + "," + s3 + "," + s4);
                } else if (s1.equals("battery_voltage:")) {
                    s1 += MiscUtils.numberToWords((String.format(Locale.getDefault(), "%.1f", df)));
                    String s2 = activity.getString(R.string.gps_sats) + MiscUtils.numberToWords(activity.droneHolder.getSatelliteCount() + "");
                    String s3 = activity.getString(R.string.relative_alt) + MiscUtils.numberToWords((String.format(Locale.getDefault(), "%.1f", activity.droneHolder.getRelativeAltitude()))) + " meter";
                    String s4 = "speed:" + MiscUtils.numberToWords((String.format(Locale.getDefault(), "%.1f", activity.droneHolder.getSpeed()))) + "meter per second";

                    activity.speechPlayer.speak(s1 + "," + s2 + "," + s3 + "," + s4);
                }

            }
        }

        activity.handler.postDelayed(this, 1000 * id);
    }
}
