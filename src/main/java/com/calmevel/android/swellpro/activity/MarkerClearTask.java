/*
 * Timer task that asks the drone for two parameters while the link is ready and connected. It then
 * removes the primary or secondary point markers once the matching aid distance has dropped to 0.
 */
package com.calmevel.android.swellpro.activity;

import com.calmevel.android.swellpro.config.AppFlags;

import com.amap.api.maps.model.Marker;
import com.calmevel.android.swellpro.config.AppConfig;

import java.util.TimerTask;

class MarkerClearTask extends TimerTask {
    private final HomeActivity activity;

    MarkerClearTask(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void run() {

        if (AppConfig.linkReady && AppFlags.connected) {
            activity.drone.parameters.requestParameter("MIS_POINT_FLAG");
            activity.drone.parameters.requestParameter("ABPOINT_RET_FLAG");
        }


        // Each marker set is cleared only when its distance is exactly 0 and it still holds
        // markers. Removing the markers from the map, clearing the list and nulling the single
        // marker reference keeps all three in step.
        if (activity.aidDistance == 0 && activity.primaryMarkers.size() > 0) {
            for (Marker spmarker : activity.primaryMarkers) {
                spmarker.remove();
            }
            activity.primaryMarkers.clear();
            activity.pointMarker = null;
        }
        if (activity.aidDistance2 == 0 && activity.secondaryMarkers.size() > 0) {
            for (Marker spmarker : activity.secondaryMarkers) {
                spmarker.remove();
            }
            activity.secondaryMarkers.clear();
            activity.pointMarker2 = null;
        }
    }
}
