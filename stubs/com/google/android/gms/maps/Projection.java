// Stand-in for com.google.android.gms.maps.Projection of play-services-maps, which is served only
// AndroidX-based: maps LatLng to screen pixels by a plain Web-Mercator at the camera's zoom (256 px
// world at zoom 0), the camera target at the centre of the map view, turned by the camera bearing.
// Tilt is not modelled.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class Projection {

    private final CameraPosition camera;
    private final double centreX;
    private final double centreY;

    Projection(CameraPosition camera, int viewWidth, int viewHeight) {
        this.camera = camera;
        this.centreX = viewWidth / 2.0D;
        this.centreY = viewHeight / 2.0D;
    }

    public Point toScreenLocation(LatLng location) {
        double worldSize = 256.0D * Math.pow(2.0D, camera.zoom);
        double dx = (mercatorX(location.longitude) - mercatorX(camera.target.longitude)) * worldSize;
        double dy = (mercatorY(location.latitude) - mercatorY(camera.target.latitude)) * worldSize;
        // The shorter way round the world, as the map shows it.
        if (dx > worldSize / 2.0D) {
            dx -= worldSize;
        } else if (dx < -worldSize / 2.0D) {
            dx += worldSize;
        }
        // With bearing b the direction b points up the screen.
        double theta = Math.toRadians(camera.bearing);
        double sx = dx * Math.cos(theta) + dy * Math.sin(theta);
        double sy = -dx * Math.sin(theta) + dy * Math.cos(theta);
        return new Point((int) Math.round(centreX + sx), (int) Math.round(centreY + sy));
    }

    /** x of a longitude in [0, 1) of the world width. */
    private static double mercatorX(double longitude) {
        return (longitude + 180.0D) / 360.0D;
    }

    /** y of a latitude in the world height, 0 at the top; Web-Mercator cuts off at about 85.05 degrees. */
    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878D, Math.min(85.05112878D, latitude))));
        return 0.5D - Math.log((1.0D + sin) / (1.0D - sin)) / (4.0D * Math.PI);
    }
}
