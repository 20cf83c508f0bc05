package com.calmevel.android.swellpro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.calmevel.android.swellpro.config.AppFlags;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.TreeSet;

/**
 * The AMap screen: a field marked by map clicks and its route planned.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private static final double LAT = 31.2, LNG = 121.6;
    private static final double M_LAT = 1 / 111320.0, M_LNG = 1 / (111320.0 * Math.cos(Math.toRadians(LAT)));
    private HomeActivity activity;

    @Before
    public void start() {
        AppFlags.editingBoundary = false;
        AppFlags.routeGenerated = false;
        AppFlags.copyWorkPoints = false;
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @After
    public void stop() {
        AppFlags.editingBoundary = false;
    }

    private static LatLng at(double north, double east) {
        return new LatLng(LAT + north * M_LAT, LNG + east * M_LNG);
    }

    /** Marks a 100 m x 60 m field, its first edge running east, through the map-click listener. */
    private void drawField() {
        AMap.OnMapClickListener map = activity;
        AppFlags.editingBoundary = true;
        map.onMapClick(at(0, 0));
        map.onMapClick(at(0, 100));
        map.onMapClick(at(60, 100));
        map.onMapClick(at(60, 0));
        map.onMapClick(at(60, 0));
    }

    private void plan(float spacing, int startEdge) {
        activity.spacingValue = spacing;
        activity.startLineIndex = startEdge;
        activity.sendBroadcast(new Intent("jiyi_makeline"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Distinct sweep-line positions of the route, in metres along north (or east). */
    private TreeSet<Long> lines(boolean north) {
        TreeSet<Long> set = new TreeSet<>();
        for (LatLng p : activity.planPoints) {
            set.add(Math.round(north ? (p.latitude - LAT) / M_LAT : (p.longitude - LNG) / M_LNG));
        }
        return set;
    }

    private static void assertSpacing(TreeSet<Long> lines, long spacing) {
        Long last = null;
        for (Long line : lines) {
            if (last != null) {
                assertEquals(spacing, line - last, 1);
            }
            last = line;
        }
    }

    @Test
    public void fieldDrawnByMapClicksIsPlannedAlongTheChosenEdgeWithTheChosenSpacing() {
        drawField();
        assertEquals("the repeated click is refused", 4, activity.workPoints.size());
        assertEquals(6000, activity.remainArea, 100);

        plan(10f, 0);
        assertTrue(AppFlags.routeGenerated);
        assertTrue(activity.planResult.size() >= 8);
        assertEquals(activity.planResult.size(), activity.planPoints.size());
        // Sweep lines run east along edge 0, 10 m apart, inside the field.
        TreeSet<Long> rows = lines(true);
        assertTrue(rows.size() >= 4);
        assertSpacing(rows, 10);
        assertTrue(rows.first() >= 0 && rows.last() <= 60);

        plan(20f, 1);
        // Edge 1 runs north, so the lines now stand 20 m apart along east.
        TreeSet<Long> columns = lines(false);
        assertTrue(columns.size() >= 4);
        assertSpacing(columns, 20);
        assertTrue(columns.first() >= 0 && columns.last() <= 100);
    }

    @Test
    public void emptyBoundaryPlansNothing() {
        plan(10f, 0);
        assertFalse(AppFlags.routeGenerated);
        assertTrue(activity.planResult.isEmpty());
        assertTrue(activity.planPoints.isEmpty());
    }
}
