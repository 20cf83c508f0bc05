package com.calmevel.android.swellpro.activity;

class OverlayRefreshTask implements Runnable {
    final FlightActivity activity;

    OverlayRefreshTask(FlightActivity flightActivity) {
        activity = flightActivity;
    }

    @Override
    public void run() {
        // The size checks only skip empty lists. a() is called on every stored polygon and
        // polyline.
        if (activity.mapFeatures.size() > 0) {
            for (com.google.android.gms.maps.model.e polygon : activity.mapFeatures) {
                polygon.a();
            }
        }
        if (activity.polylines.size() > 0) {
            for (com.google.android.gms.maps.model.g polyline : activity.polylines) {
                polyline.a();
            }
        }
    }
}
