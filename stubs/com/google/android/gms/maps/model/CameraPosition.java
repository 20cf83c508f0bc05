// Stand-in for com.google.android.gms.maps.model.CameraPosition of play-services-maps, which is served
// only AndroidX-based; holds the members the app calls.
package com.google.android.gms.maps.model;

public final class CameraPosition {

    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        if (target == null) {
            throw new NullPointerException("null camera target");
        }
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        // As in the library: the bearing is kept in [0, 360).
        float b = bearing % 360.0F;
        this.bearing = b < 0.0F ? b + 360.0F : b;
    }
}
