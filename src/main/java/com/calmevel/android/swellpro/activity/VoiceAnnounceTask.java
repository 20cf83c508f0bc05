/*
 * Speaks a status line with battery voltage, satellite count and relative altitude. Each run reads
 * the interval setting and speaks only when a speech player exists and the voice flags and setting
 * allow it. It then runs itself again through the UI handler.
 */
package com.calmevel.android.swellpro.activity;

import android.util.Log;

import com.calmevel.android.swellpro.config.AppConfig;
import com.calmevel.android.swellpro.util.PrefsHelper;
import com.calmevel.android.tta_pro.R;

import java.util.Locale;

class VoiceAnnounceTask implements Runnable {
    final FlightActivity activity;

    VoiceAnnounceTask(FlightActivity flightActivity) {
        activity = flightActivity;
    }

    @Override
    public void run() {
        // The interval is in seconds. With the default of 0, the task runs again with no delay.
        int voiceTrigger = (Integer) PrefsHelper.getPreference(activity, "sp_voice_time", 0);
        String strBattery = "";
        String strStars = "";
        String strAlt = "";
        final double batVoltage = activity.droneState.getBatteryVoltage();
        if (activity.speechPlayer != null) {
            if ((AppConfig.voiceReady) && AppConfig.voiceEnabled && (Boolean) PrefsHelper.getPreference(activity, "sp_voice_con", false)) {
                Log.d("startVoiceHandler", "琴师=" + voiceTrigger);

                // The voltage is rounded to one decimal, so 11.84 becomes 11.8. Default-locale
                // formatting may use a comma as the decimal separator.
                strBattery = activity.getString(R.string.battery_voltage) + String.format(Locale.getDefault(), "%.1f", batVoltage);
                strStars = activity.getString(R.string.gps_sats) + (activity.droneState.getSatelliteCount());
                strAlt = activity.getString(R.string.relative_alt) + (String.format(Locale.getDefault(), "%3.1f", activity.droneState.getRelativeAltitude())) + "m";
                activity.speechPlayer.speak(strBattery + "," + strStars + "," + strAlt);
            }
        }
        activity.uiHandler.postDelayed(this, voiceTrigger * 1000);
    }
}
