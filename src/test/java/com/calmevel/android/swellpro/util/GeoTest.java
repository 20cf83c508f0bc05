/*
 * Checks CoordinateConverter2's conversion and GeoUtils' distance and area against values that can
 * be worked by hand.
 */
package com.calmevel.android.swellpro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calmevel.android.swellpro.CoordinateConverter2;

import org.junit.Test;

import java.util.Arrays;

/** Map coordinates and field measures: GCJ-02 shifts and comes back, areas and distances of known shapes. */
public class GeoTest {
    @Test
    public void gcjShiftIsHundredsOfMetresAndInvertsBack() {
        // Latitude comes first and longitude second, in both the arguments and the result. The
        // shift between the two points must fall between 100 and 1000 metres, and converting back
        // must land within 1e-7 degrees.
        double[] gcj = CoordinateConverter2.wgsToGcj(22.543, 113.987);
        double shift = GeoUtils.distanceMeters(new com.google.android.gms.maps.model.LatLng(22.543, 113.987),
                new com.google.android.gms.maps.model.LatLng(gcj[0], gcj[1]));
        assertTrue("shift " + shift, shift > 100 && shift < 1000);
        double[] back = CoordinateConverter2.gcjToWgs(gcj[0], gcj[1]);
        assertEquals(22.543, back[0], 1e-7);
        assertEquals(113.987, back[1], 1e-7);
    }

    @Test
    public void rectangleAreaAndSideLength() {
        // about 100 m x 100 m at the equator: 0.0009 degrees of latitude and longitude
        com.google.android.gms.maps.model.LatLng a = new com.google.android.gms.maps.model.LatLng(0, 0);
        com.google.android.gms.maps.model.LatLng b = new com.google.android.gms.maps.model.LatLng(0, 0.0009);
        com.google.android.gms.maps.model.LatLng c = new com.google.android.gms.maps.model.LatLng(0.0009, 0.0009);
        com.google.android.gms.maps.model.LatLng d = new com.google.android.gms.maps.model.LatLng(0.0009, 0);
        // One degree is about 111.3 km at the equator, so 0.0009 degrees is about 100.2 m. The
        // square's area is then about 100.2 squared, roughly 10040 square metres, with a tolerance
        // of 100.
        assertEquals(100.2, GeoUtils.distanceMeters(a, b), 0.5);
        assertEquals(100.2 * 100.2, GeoUtils.polygonArea(Arrays.asList(a, b, c, d)), 100);
    }
}
