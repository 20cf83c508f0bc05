/*
 * Base class for app overlays: showInfo and remove delegate to an optional OverlayCallback, and
 * remove also detaches it, so later showInfo or remove calls do nothing.
 */
package com.calmevel.android.swellpro.fragment.map;

import com.calmevel.android.swellpro.route.GeoPoint2;

/**
 * Represents an object overlaid on the map by the app.
 */
public abstract class MapOverlay {
    public interface OverlayCallback {
        void showInfoWindow();

        void onRemoved();
    }

    private OverlayCallback callback;

    public void showInfo() {
        if (callback != null) {
            callback.showInfoWindow();
        }
    }

    public void setPoint(GeoPoint2 geoPoint) {
    }

    public final void remove() {
        if (callback != null) {
            callback.onRemoved();
        }
        callback = null;
    }

}
