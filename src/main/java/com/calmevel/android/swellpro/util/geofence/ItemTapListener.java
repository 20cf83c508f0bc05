/*
 * Passes each osmdroid marker tap to the shared handler in MapRefresher.tapHandler and reports the
 * tap as handled.
 */
package com.calmevel.android.swellpro.util.geofence;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;

final class ItemTapListener implements Marker.OnMarkerClickListener {
    @Override
    public boolean onMarkerClick(Marker mItem, MapView mapView) {
        MapRefresher.tapHandler.onMarkerTap(mItem);
        // Returning true marks the tap as consumed by this marker.
        return true;
    }
}
