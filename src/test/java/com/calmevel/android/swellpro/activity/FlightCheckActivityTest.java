package com.calmevel.android.swellpro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.config.AppFlags;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * The Google map screen: a field clicked onto the map, its route planned and then cut to a part
 * with the range bar.
 */
@RunWith(RobolectricTestRunner.class)
public class FlightCheckActivityTest {
    private FlightCheckActivity activity;

    @Before
    public void start() {
        AppFlags.addingPoint = false;
        AppFlags.addingObstacle = false;
        AppFlags.addingNoFly = false;
        AppFlags.copyBoundary = false;
        AppFlags.routePlanned = false;
        activity = Robolectric.buildActivity(FlightCheckActivity.class).setup().get();
        // The map arrives through getMapAsync, posted on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stop() {
        AppFlags.addingPoint = false;
    }

    /** A click on the map, as the map's click listener gets it. */
    private void click(double lat, double lng) throws Exception {
        Field field = GoogleMap.class.getDeclaredField("onMapClickListener");
        field.setAccessible(true);
        ((GoogleMap.OnMapClickListener) field.get(activity.map)).onMapClick(new LatLng(lat, lng));
    }

    private void touch(View view, int action, float x) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 10, 0));
    }

    @Test
    public void fieldClickedOnTheMapIsPlannedAndSplit() throws Exception {
        assertTrue(activity.mapReady);
        AppFlags.addingPoint = true;
        click(31.2000, 121.6000);
        click(31.2000, 121.6010);
        click(31.2009, 121.6010);
        click(31.2009, 121.6000);
        assertEquals(4, activity.routePoints.size());
        assertEquals(4, activity.pointMarkers.size());
        assertNotNull(activity.routePolygon);
        // About 95 m by 100 m.
        assertEquals(9500, activity.netArea, 500);
        // The same point twice is refused.
        click(31.2009, 121.6000);
        assertEquals(4, activity.routePoints.size());

        // "jiyi_makeline" is the screen's request to plan.
        activity.sendBroadcast(new Intent("jiyi_makeline"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppFlags.routePlanned);
        assertEquals(4, activity.expandedRoute.size());
        int count = activity.allRouteCommands.size();
        assertTrue(count > 4);
        assertEquals(count, activity.allPlanPoints.size());
        // The work area lies inside the drawn field, the route inside the work area.
        assertTrue(activity.netArea < 9500);
        for (LatLng p : activity.allPlanPoints) {
            assertTrue(p.latitude > 31.2000 && p.latitude < 31.2009);
            assertTrue(p.longitude > 121.6000 && p.longitude < 121.6010);
        }

        // Splitting: the range bar then keeps the part between its thumbs.
        activity.splitText = new TextView(activity);
        activity.startLabel = new TextView(activity);
        activity.endLabel = new TextView(activity);
        View split = new View(activity);
        split.setId(R.id.tvSplitRoute);
        activity.onClick(split);
        assertEquals(View.VISIBLE, activity.rangeSeekBar.getVisibility());
        activity.rangeSeekBar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        activity.rangeSeekBar.layout(0, 0, 1000, 40);
        touch(activity.rangeSeekBar, MotionEvent.ACTION_DOWN, 0);
        touch(activity.rangeSeekBar, MotionEvent.ACTION_MOVE, 500);
        touch(activity.rangeSeekBar, MotionEvent.ACTION_UP, 500);
        int first = Integer.parseInt(activity.startLabel.getText().toString().replaceAll("\\D", ""));
        assertTrue(first > 0);
        assertEquals(count - first, activity.routeCommands.size());
        assertTrue(activity.routeCommands.get(0) == activity.allRouteCommands.get(first));
        assertEquals(count, activity.allRouteCommands.size());
    }
}
