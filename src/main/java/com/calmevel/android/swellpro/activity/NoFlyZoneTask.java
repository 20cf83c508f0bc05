/*
 * Timer task that keeps the drone's no-fly zone, the on-map flight track and the activity's UI
 * messages up to date. With the link ready, it resends any stored no-fly zone. Under noFlyCheck it
 * also sends an all-zero zone while the stored wasFlying flag is false. While the holder's
 * connection state is 4, it feeds GPS fixes into a two-point buffer that is drawn as track
 * segments; any other state empties the buffer. Each run ends by posting messages to the
 * activity's messageHandler.
 */
package com.calmevel.android.swellpro.activity;

import com.calmevel.android.swellpro.config.AppFlags;

import android.util.Log;

import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.calmevel.android.swellpro.CoordinateConverter2;
import com.calmevel.android.swellpro.config.AppConfig;
import com.calmevel.android.swellpro.model.nofly.NoFlyZoneData;
import com.calmevel.android.swellpro.util.PrefsHelper;

import java.util.TimerTask;

class NoFlyZoneTask extends TimerTask {
    private final HomeActivity activity;

    NoFlyZoneTask(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void run() {
        if (AppConfig.linkReady) {
            String string;
            // The preference holds the zone as JSON, and the default "no" means no zone is stored.
            string = (String) PrefsHelper.getPreference(activity, "no_fly", "no");
            assert string != null;
            if (!string.equals("no")) {
                Log.d("mmm", "哈哈哈哈2" + string);
                NoFlyZoneData noFlyZoneData = new Gson().fromJson(string, NoFlyZoneData.class);
                // The stored coordinates are converted with gcjToWgs before sending, with ret[0]
                // used as latitude and ret[1] as longitude.
                double[] ret = CoordinateConverter2.gcjToWgs(noFlyZoneData.getLatitude(), noFlyZoneData.getLongitude());

                org.britevel.core.MAVLink.DroneCommands.sendNoFlyZone(activity.drone, ret[0], ret[1], noFlyZoneData.getRadius(), (short) 0);
            }

            if (AppConfig.noFlyCheck) {

                Log.d("mmm", "哈哈哈哈");
                // This reads wasFlying from the previous run and updates it just below. As a
                // result, the zero zone is sent on a run that follows one where the state was not
                // 4.
                if (!AppFlags.wasFlying) {
                    org.britevel.core.MAVLink.DroneCommands.sendNoFlyZone(activity.drone, 0.0d, 0.0d, 0.0f, (short) 0);
                }

                AppFlags.wasFlying = activity.droneHolder.getConnectionState() == 4;
            }
        }
        if (activity.droneHolder.getConnectionState() == 4) {
            activity.droneHolder.update();

            double latitude = activity.droneHolder.getLatitude();
            double longitude = activity.droneHolder.getLongitude();
            // Fixes at or below 1 degree in latitude or longitude, or NaN, are skipped.
            if (latitude > 1 && longitude > 1 && !Double.isNaN(latitude) && !Double.isNaN(longitude)) {

                LatLng latLng1 = new LatLng(latitude, longitude);

                // with two positions collected, draw the segment between them and drop the older one
                if (activity.trackPoints.size() == 2) {

                    // Traced: fixes A and B fill the buffer. On the third fix the A–B segment is
                    // drawn and A is removed, but the third fix itself is not stored, so B pairs
                    // with the fourth fix.
                    if (!activity.trackPoints.contains(new LatLng(0, 0))) {
                        activity.flightLine = activity.addPolyline(activity.trackPoints, 0x77FF0000);
                        activity.flightLines.add(activity.flightLine);
                        activity.trackPoints.remove(0);
                    }

                } else {
                    activity.trackPoints.add(latLng1);
                }
            }
        } else {
            // Emptying the buffer when the state leaves 4 keeps a later track from joining the
            // last old fix.
            if (activity.trackPoints.size() > 0)
                activity.trackPoints.clear();

        }

        // Message 1 is sent for state 4, message 2 for state 3, and neither for other states;
        // messages 4 and then 3 are sent on every run.
        if (activity.droneHolder.getConnectionState() == 4) {
            activity.messageHandler.sendEmptyMessage(1);
        } else if (activity.droneHolder.getConnectionState() == 3) {
            activity.messageHandler.sendEmptyMessage(2);
        }

        activity.messageHandler.sendEmptyMessage(4);
        activity.messageHandler.sendEmptyMessage(3);
    }
}
