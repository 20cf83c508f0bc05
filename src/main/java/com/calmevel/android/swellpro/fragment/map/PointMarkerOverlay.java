/*
 * MapOverlay that stores the point it was created with; its showInfo defers entirely to the base
 * callback.
 */
package com.calmevel.android.swellpro.fragment.map;

import com.calmevel.android.swellpro.route.GeoPoint2;

public class PointMarkerOverlay extends MapOverlay {
    private GeoPoint2 point;

    public PointMarkerOverlay(GeoPoint2 point) {
        this.point = point;
    }

    @Override
    public void showInfo() {
        super.showInfo();
    }
}
