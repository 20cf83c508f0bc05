/*
 * Each run takes three steps in order: no-fly handling when mission sync is on, track drawing
 * while the flight state is 4, and status messages to the handler. It reads the drone through
 * droneHolder. It shares flightTrackPoints, flightPaths and AppFlags.wasFlying with the activity
 * across runs.
 */
package com.calmevel.android.swellpro.activity;

import android.util.Log;

import com.google.gson.Gson;
import com.calmevel.android.swellpro.CoordinateConverter2;
import com.calmevel.android.swellpro.config.AppConfig;
import com.calmevel.android.swellpro.model.nofly.NoFlyZoneData;
import com.calmevel.android.swellpro.util.PrefsHelper;

import java.util.TimerTask;

import org.osmdroid.util.GeoPoint;

/**
 * Periodic task that applies the stored no-fly zone, records the flight track
 * and posts status messages to the activity's handler.
 */
class StatusUpdateTask extends TimerTask {
    final GoogleChinaActivity activity;

    StatusUpdateTask(GoogleChinaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        if (AppConfig.missionSyncEnabled){
            String no_fly= (String) PrefsHelper.getPreference(activity,"no_fly","no");
            assert no_fly!=null;
            // The default "no" means no zone is stored, so nothing is sent.
            if (!no_fly.equals("no")){
                Log.d("mmm","哈哈哈哈2"+no_fly);

                // While sync is enabled, the stored zone is parsed, converted with
                // CoordinateConverter2.gcjToWgs and added again on every run.
                NoFlyZoneData noFlyZoneData=new Gson().fromJson(no_fly,NoFlyZoneData.class);
               double[] dd= CoordinateConverter2.gcjToWgs(noFlyZoneData.getLatitude(),noFlyZoneData.getLongitude());

                org.britevel.core.MAVLink.DroneCommands.sendNoFlyZone(activity.drone,dd[0],dd[1],noFlyZoneData.getRadius() ,(short) 0);
            }

            if (AppConfig.noFlyActive){
                Log.d("mmm","哈哈哈哈");
                // The zero zone is sent on every run where the previous run did not see flight
                // state 4. When a stored zone is also present, both are sent, the stored one
                // first.
                if(!com.calmevel.android.swellpro.config.AppFlags.wasFlying) {
                    org.britevel.core.MAVLink.DroneCommands.sendNoFlyZone(activity.drone, 0.0d, 0.0d, 0.0f, (short) 0);
                }
                com.calmevel.android.swellpro.config.AppFlags.wasFlying = activity.droneHolder.getFlightState() == 4;


            }
        }

    if (activity.droneHolder.getFlightState() == 4) {
        activity.droneHolder.refreshPosition();
            //画线
            double lat = activity.droneHolder.getLatitude();
            double lng = activity.droneHolder.getLongitude();

            // Fixes with latitude or longitude at or below 1, or NaN, are skipped.
            if (lat > 1 && lng > 1 && !(Double.isNaN(lat) || Double.isNaN(lng))) {
                GeoPoint point = new GeoPoint(lat, lng);
                // flightTrackPoints holds at most two points. With A then B stored, the next run
                // draws segment A–B, drops A and does not add its own fix; the run after that adds
                // C, so A–B is followed by B–C.
                if (activity.flightTrackPoints.size() == 2) {
                    // A pair containing (0, 0) is neither drawn nor trimmed, so the list stays at
                    // two points.
                    if (!activity.flightTrackPoints.contains(new GeoPoint(0.0, 0.0))) {
                        activity.flightPath = activity.addPolyline(activity.flightTrackPoints, 0x77ff0000);
                        activity.flightPaths.add(activity.flightPath);

                        activity.flightTrackPoints.remove(0);
                    }
                } else {
                    activity.flightTrackPoints.add(point);
                }
            }
        }else{
            // Outside state 4 the track buffer is emptied, so the next track starts from fresh
            // points.
            if (activity.flightTrackPoints.size() > 0){
                activity.flightTrackPoints.clear();
            }
        }
        if (activity.droneHolder.getFlightState() == 4) {
            activity.handler.sendEmptyMessage(1);
        } else if(activity.droneHolder.getFlightState() ==3){
            activity.handler.sendEmptyMessage(2);
        }
        // Messages 4 and 3 are sent on every run, whatever the state.
        activity.handler.sendEmptyMessage(4);
        activity.handler.sendEmptyMessage(3);
    }
};
