package com.calmevel.android.swellpro.activity;

import static com.calmevel.android.swellpro.TestBriteVelApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.IxbeNex.Messages.ApmModes;
import com.calmevel.android.swellpro.BriteVelApp;
import com.calmevel.android.swellpro.CoordinateConverter2;
import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.TestBriteVelApp;
import com.calmevel.android.swellpro.config.AppFlags;
import com.calmevel.android.swellpro.util.PrefsStore;
import com.calmevel.android.swellpro.view.map.GoogleTileSources;
import com.calmevel.stub.drone.SimDrone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.MapEventsOverlay;
import org.osmdroid.views.overlay.Overlay;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;


/**
 * The osmdroid map screen: a field tapped onto the map, its route planned, the tile source
 * switched.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBriteVelApp.class)
public class GoogleChinaActivityTest {
    private ActivityController<GoogleChinaActivity> controller;
    private GoogleChinaActivity activity;

    @Before
    public void start() {
        AppFlags.addingBoundary = false;
        AppFlags.addingObstacle = false;
        AppFlags.pendingWorkCopy = false;
        AppFlags.routePlanned = false;
        controller = Robolectric.buildActivity(GoogleChinaActivity.class).setup();
        activity = controller.get();
        activity.mapView.measure(800, 600);
        activity.mapView.layout(0, 0, 800, 600);
    }

    @After
    public void stop() {
        AppFlags.addingBoundary = false;
        activity.bluetooth.disconnectBT();
    }

    /** A single tap at the map's pixel (x, y), delivered to the map's event overlay. */
    private GeoPoint tap(int x, int y) {
        MapEventsOverlay events = null;
        for (Overlay overlay : activity.mapView.getOverlays()) {
            if (overlay instanceof MapEventsOverlay) {
                events = (MapEventsOverlay) overlay;
            }
        }
        assertNotNull("the screen listens to map taps", events);
        long t = SystemClock.uptimeMillis();
        events.onSingleTapConfirmed(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0), activity.mapView);
        return (GeoPoint) activity.mapView.getProjection().fromPixels(x, y);
    }

    /** Taps a 4-corner field in boundary mode and returns its first corner. */
    private GeoPoint drawField() {
        activity.mapView.getController().setZoom(18.0D);
        activity.mapView.getController().setCenter(new GeoPoint(31.2, 121.6));
        AppFlags.addingBoundary = true;
        GeoPoint first = tap(200, 150);
        tap(600, 150);
        tap(600, 450);
        tap(200, 450);
        return first;
    }

    @Test
    public void fieldTappedOnTheMapIsPlannedIntoARoute() {
        GeoPoint first = drawField();

        assertEquals(4, activity.boundaryPoints.size());
        assertEquals(first.getLatitude(), activity.boundaryPoints.get(0).latitude, 1e-9);
        assertEquals(4, activity.routeMarkers.size());
        assertTrue(activity.mapView.getOverlays().contains(activity.boundaryLine));
        assertTrue(activity.remainingArea > 0);

        // The same tap twice is refused.
        tap(200, 450);
        assertEquals(4, activity.boundaryPoints.size());

        // "jiyi_makeline" is the screen's request to plan.
        activity.sendBroadcast(new Intent("jiyi_makeline"));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(AppFlags.routePlanned);
        assertEquals(4, activity.workPoints.size());
        assertTrue(activity.routeCommandList.size() >= 4);
        assertEquals(activity.routeCommandList.size(), activity.fullPathPoints.size());
        // The planned path stays inside the drawn field.
        double minLat = Math.min(activity.workPoints.get(0).latitude, activity.workPoints.get(2).latitude);
        double maxLat = Math.max(activity.workPoints.get(0).latitude, activity.workPoints.get(2).latitude);
        for (com.amap.api.maps.model.LatLng p : activity.fullPathPoints) {
            assertTrue(p.latitude >= minLat && p.latitude <= maxLat);
        }
    }

    @Test
    public void plannedRouteIsUploadedToTheDroneAndStartedFromTheConfirmScreen() throws Exception {
        SimDrone sim = new SimDrone();
        sim.start(0);
        BriteVelApp app = (BriteVelApp) RuntimeEnvironment.getApplication();
        // The status report's interval (s); at 0, its first run (5 s after start) reposts itself at once.
        PrefsStore.setVoiceTime(app, 5);
        try {
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_connection_type", "UDP")
                    .putString("pref_drone_udp_address", "127.0.0.1:" + sim.getPort()).commit();
            app.commService.connect();
            await(() -> app.drone.mavLink.isConnected() && app.drone.state.isConnected());
            drawField();
            // "Make route" plans the field and opens the route panel (the point panel that holds the button
            // is not built on this screen); its "send", then "block task" in the dialog, sends the route.
            activity.makePointView = new TextView(activity);
            View make = new View(activity);
            make.setId(R.id.tvMakePoint);
            activity.onClick(make);
            activity.routeLayout.findViewById(R.id.tvSendRoutes).performClick();
            activity.taskDialog.findViewById(R.id.tvBlockTask).performClick();
            // The drone held no mission, so the route is uploaded after its home slot.
            await(() -> sim.getMission().size() == activity.routeCommandList.size() + 1);
            // The map's GCJ-02 points reach the drone in WGS-84.
            double[] first = CoordinateConverter2.gcjToWgs(activity.fullPathPoints.get(0).latitude, activity.fullPathPoints.get(0).longitude);
            assertEquals(first[0], sim.getMission().get(1).x, 1e-5);
            assertEquals(first[1], sim.getMission().get(1).y, 1e-5);

            // The confirm screen's full slide starts the mission through the screen's receiver.
            ConfirmScreenTest.slide(Robolectric.setupActivity(ExcuteActivity.class), 1f);
            await(() -> sim.getMode() == ApmModes.ROTOR_AUTO.getNumber() && !AppFlags.executePending);
            assertTrue(sim.isArmed());
        } finally {
            app.commService.disconnect();
            sim.stop();
        }
    }

    @Test
    public void tileSourceFollowsTheMapCheckbox() {
        activity.changeMapCheck.performClick();
        assertSame(GoogleTileSources.ROAD_SOURCE, activity.mapView.getTileProvider().getTileSource());
        activity.changeMapCheck.performClick();
        assertSame(GoogleTileSources.NORMAL_SOURCE, activity.mapView.getTileProvider().getTileSource());
    }
}
