/*
 * Runs as a timer task: while mission sync is on and a link is up, it asks the drone for two
 * point-flag parameters, then hands map cleanup to the UI thread. The cleanup reads misPointFlag
 * and abPointFlag as the activity holds them at that moment. It does not wait for the replies it
 * just requested.
 */
package com.calmevel.android.swellpro.activity;

import com.calmevel.android.swellpro.config.AppConfig;

import java.util.TimerTask;

/**
 * Sends the point flags and removes marker overlays whose value has dropped to zero.
 */
class ClearOverlaysTask extends TimerTask {
    final GoogleChinaActivity activity;

    ClearOverlaysTask(GoogleChinaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        if (AppConfig.missionSyncEnabled && AppConfig.connected ) {
            activity.drone.parameters.requestParameter("MIS_POINT_FLAG");
            activity.drone.parameters.requestParameter("ABPOINT_RET_FLAG");
        }

        // The overlays belong to the map, so the cleanup runs on the UI thread that draws them.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both a zero flag and a non-empty list are needed. The overlays are removed and
                // the list is then cleared, so pendingMarkers stays in step with the map, and
                // misPointMarker is reset along with it.
                if (activity.misPointFlag==0&&activity.pendingMarkers.size() > 0) {
                    for (org.osmdroid.views.overlay.Marker marker : activity.pendingMarkers) {
                        activity.mapView.getOverlays().remove(marker);
                    }
                    activity.pendingMarkers.clear();
                    activity.misPointMarker = null;
                }

                if (activity.abPointFlag==0&&activity.extraMarkers.size() > 0) {
                    for (org.osmdroid.views.overlay.Marker marker : activity.extraMarkers) {
                        activity.mapView.getOverlays().remove(marker);
                    }
                    activity.extraMarkers.clear();
                    activity.abPointMarker = null;
                }
                // The redraw runs on every tick, even when nothing was removed.
                activity.mapView.invalidate();
            }
        });
    }
};
