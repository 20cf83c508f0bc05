/*
 * Periodic timer task. While connected, it sends any stored no-fly zone to the drone and, when
 * checking is on, requests no-fly zones until the drone state is 4. Whatever the connection state,
 * it then posts UI handler messages chosen by the drone state: 3 and 1 for state 4, 2 for state 3,
 * and 5 and 4 on every run.
 */
package com.calmevel.android.swellpro.activity;

import android.util.Log;

import com.google.gson.Gson;
import com.calmevel.android.swellpro.CoordinateConverter2;
import com.calmevel.android.swellpro.model.nofly.NoFlyZoneData;
import com.calmevel.android.swellpro.config.AppConfig;
import com.calmevel.android.swellpro.util.PrefsHelper;

import java.util.TimerTask;

class NoFlyTask extends TimerTask {

    private final FlightCheckActivity activity;

    NoFlyTask(FlightCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (AppConfig.connected) {
            // The value no, which is also the default passed to getPreference, means there is no
            // zone to send.
            String data = (String) PrefsHelper.getPreference(activity, "no_fly", "no");
            assert data != null;
            if (!data.equals("no")) {
                Log.d("mmm", "哈哈哈哈2" + data);
                // Send the stored no-fly zone with converted coordinates
                Gson gson = new Gson();
                // The stored JSON is parsed into NoFlyZoneData, whose latitude, longitude and
                // radius feed the send call below; the last argument is always 0.
                NoFlyZoneData dataBen = gson.fromJson(data, NoFlyZoneData.class);
                // The stored zone is in map (GCJ-02) coordinates; the drone takes WGS-84.
                double[] gLatlong = CoordinateConverter2.gcjToWgs(dataBen.getLatitude(),
                        dataBen.getLongitude());
                org.britevel.core.MAVLink.DroneCommands.sendNoFlyZone(activity.drone, gLatlong[0],
                        gLatlong[1], dataBen.getRadius(), (short) 0);
            }
            if (AppConfig.noFlyCheck) {
                Log.d("mmm", "哈哈哈哈");
                // Zones are requested on each run until the state is 4. inFlight is recomputed
                // every run, so requests resume if the state leaves 4.
                if (!AppConfig.inFlight) {
                    activity.drone.noFlyManager.requestNoFlyZones();
                }
                AppConfig.inFlight = activity.droneState.getState() == 4;
            }
        }
        if (activity.droneState.getState() == 4) {
            activity.uiHandler.sendEmptyMessage(3);
        }
        if (activity.droneState.getState() == 4) {
            activity.uiHandler.sendEmptyMessage(1);
        } else if (activity.droneState.getState() == 3) {
            activity.uiHandler.sendEmptyMessage(2);
        }
        activity.uiHandler.sendEmptyMessage(5);
        activity.uiHandler.sendEmptyMessage(4);
    }
}
