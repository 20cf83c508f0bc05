package com.calmevel.android.swellpro.activity;

class OverlayRefreshTask implements Runnable {
    final FlightActivity activity;

    OverlayRefreshTask(FlightActivity flightActivity) {
        activity = flightActivity;
    }

    @Override
    public void run() {
        // The size checks only skip empty lists. remove() is called on every stored marker and
        // polyline.
        if (activity.pointMarkers.size() > 0) {
            for (com.google.android.gms.maps.model.Marker polygon : activity.pointMarkers) {
                polygon.remove();
            }
        }
        if (activity.polylines.size() > 0) {
            for (com.google.android.gms.maps.model.Polyline polyline : activity.polylines) {
                polyline.remove();
            }
        }
    }
}
