/*
 * Exercises the osmdroid map screen under Robolectric with TestBriteVelApp. Taps on the map become
 * boundary corners and a planned route, and the route panels' arc and shift pad edit that field. A
 * planned route is uploaded over UDP to a simulated drone and started through the confirm screens.
 * An RTK base station is linked over Bluetooth, and the settings panel and the tile source are
 * toggled. start clears the static AppFlags modes and lays the map out at 800 by 600 pixels so
 * that pixel taps project to geographic points, and tap hands single taps straight to the map's
 * event overlay. The drone and station tests stop them in finally blocks.
 */
package com.calmevel.android.swellpro.activity;

import static com.calmevel.android.swellpro.TestBriteVelApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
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
import com.calmevel.android.swellpro.DroneHolder;
import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.TestBriteVelApp;
import com.calmevel.android.swellpro.config.AppFlags;
import com.calmevel.android.swellpro.fragment.SetFragment;
import com.calmevel.android.swellpro.http.util.ApiClient;
import com.calmevel.android.swellpro.util.map.MapPolygonUtil;
import com.calmevel.android.swellpro.view.map.GoogleTileSources;
import com.calmevel.stub.drone.SimDrone;
import com.calmevel.stub.rtk.BaseStation;
import com.torbetra.bluetooth.ConnectPerformer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.MapEventsOverlay;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Collections;


/**
 * The osmdroid map screen: a field tapped onto the map, its route planned, sent and started, the
 * settings panel, the tile source switched.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBriteVelApp.class)
public class GoogleChinaActivityTest {
    private ActivityController<GoogleChinaActivity> controller;
    private GoogleChinaActivity activity;

    @Before
    public void start() {
        // These flags are static; clearing them keeps a boundary or obstacle mode left on by
        // another test from turning this test's taps into points.
        AppFlags.addingBoundary = false;
        AppFlags.addingObstacle = false;
        AppFlags.pendingWorkCopy = false;
        AppFlags.routePlanned = false;
        AppFlags.blockPanelShown = false;
        TestBriteVelApp.newRtkLink();
        controller = Robolectric.buildActivity(GoogleChinaActivity.class).setup();
        activity = controller.get();
        activity.mapView.measure(800, 600);
        // Without a laid-out size the projection cannot turn pixel taps into points. At 800 by 600
        // the map's centre is pixel (400, 300).
        activity.mapView.layout(0, 0, 800, 600);
    }

    @After
    public void stop() {
        AppFlags.addingBoundary = false;
        // Runs after every test, including those that opened no Bluetooth link.
        activity.bluetooth.disconnectBT();
    }

    /** A single tap at the map's pixel (x, y), delivered to the map's event overlay. */
    private GeoPoint tap(int x, int y) {
        MapEventsOverlay events = null;
        for (Overlay overlay : activity.mapView.getOverlays()) {
            if (overlay instanceof MapEventsOverlay) {
                // If several overlays handle events, the last one found is used.
                events = (MapEventsOverlay) overlay;
            }
        }
        assertNotNull("the screen listens to map taps", events);
        long t = SystemClock.uptimeMillis();
        // Calls the overlay's single-tap handler directly, bypassing gesture detection, with an
        // ACTION_UP event at the pixel.
        events.onSingleTapConfirmed(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0), activity.mapView);
        // Returns the point projected from the same pixel, so a test can compare it with the
        // corner the screen stored.
        return (GeoPoint) activity.mapView.getProjection().fromPixels(x, y);
    }

    /** Taps a 4-corner field in boundary mode and returns its first corner. */
    private GeoPoint drawField() {
        activity.mapView.getController().setZoom(18.0D);
        // Zoom 18 centred on this point makes the taps at (200,150) to (600,450) a 400 by 300
        // pixel rectangle centred on it.
        activity.mapView.getController().setCenter(new GeoPoint(31.2, 121.6));
        // In boundary mode each tap adds a corner; the four taps go clockwise from the top-left.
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
        // The stored corner matches the projected tap to within 1e-9 degrees.
        assertEquals(first.getLatitude(), activity.boundaryPoints.get(0).latitude, 1e-9);
        assertEquals(4, activity.routeMarkers.size());
        assertTrue(activity.mapView.getOverlays().contains(activity.boundaryLine));
        assertTrue(activity.remainingArea > 0);

        // The same tap twice is refused.
        tap(200, 450);
        assertEquals(4, activity.boundaryPoints.size());

        // "jiyi_makeline" is the screen's request to plan.
        activity.sendBroadcast(new Intent("jiyi_makeline"));
        // The broadcast is delivered, and the route planned, only when the looper runs.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(AppFlags.routePlanned);
        assertEquals(4, activity.workPoints.size());
        // The plan holds at least one command per corner.
        assertTrue(activity.routeCommandList.size() >= 4);
        // Each route command has one path point drawn on the map.
        assertEquals(activity.routeCommandList.size(), activity.fullPathPoints.size());
        // The planned path stays inside the drawn field.
        double minLat = Math.min(activity.workPoints.get(0).latitude, activity.workPoints.get(2).latitude);
        double maxLat = Math.max(activity.workPoints.get(0).latitude, activity.workPoints.get(2).latitude);
        for (com.amap.api.maps.model.LatLng p : activity.fullPathPoints) {
            assertTrue(p.latitude >= minLat && p.latitude <= maxLat);
        }
    }

    /** Whether a marker, the area label, stands at the mean of the field's corners. */
    private boolean areaLabelShown() {
        double lat = 0, lng = 0;
        for (com.amap.api.maps.model.LatLng p : activity.boundaryPoints) {
            // The mean is built by adding each corner divided by the count; for four corners each
            // contributes a quarter.
            lat += p.latitude / activity.boundaryPoints.size();
            lng += p.longitude / activity.boundaryPoints.size();
        }
        for (Overlay overlay : activity.mapView.getOverlays()) {
            // A marker within 1e-9 degrees of that mean in both axes counts as the area label.
            if (overlay instanceof Marker && Math.abs(((Marker) overlay).getPosition().getLatitude() - lat) < 1e-9
                    && Math.abs(((Marker) overlay).getPosition().getLongitude() - lng) < 1e-9) {
                return true;
            }
        }
        return false;
    }

    /** Presses the view the screen shows with this id. */
    private void press(int id) {
        activity.findViewById(id).performClick();
        // Running the looper after each press lets posted panel changes settle before the next
        // step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Slides the confirm screen the map screen opened last, of the given class, to its end. */
    private void confirm(Class<? extends Activity> screen) {
        // Takes the next started intent without skipping ones that lack a component, so the
        // confirm screen must be the next activity started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Building with the started intent gives the confirm screen the same extras the map screen
        // sent.
        ConfirmScreenTest.slide(Robolectric.buildActivity(screen, next).setup().get(), 1f);
    }

    @Test
    public void routePanelsMarginArcAndShiftPadEditTheField() {
        press(R.id.tv_guide);
        // The guide button opens the block panel, where "New block" leads to the point panel and
        // its boundary mode.
        press(R.id.tvCreateBlock);
        press(R.id.tvNormalPoints);
        drawField();
        press(R.id.tvMakePoint);
        View arc = activity.routeLayout.findViewById(R.id.seekArc3);
        // dragArc presses 30 pixels from the centre, so the arc needs a laid-out size first.
        arc.layout(0, 0, 200, 200);
        // A quarter turn of 10 rounds to 3: half-metre steps give an obstacle margin of 1.5 m.
        FlightCheckActivityTest.dragArc(arc, 90);
        assertEquals(1.5, activity.barrierMargin, 1e-9);
        assertTrue(activity.barrierText.getText().toString().endsWith("1.5m"));

        // The pad's up arrow moves the field north.
        double lat = activity.workPoints.get(0).latitude, lng = activity.workPoints.get(0).longitude;
        View pad = activity.routeLayout.findViewById(R.id.region);
        // The pad is laid out at 200 by 200; (100, 30) lies near its top centre, where the up
        // arrow is.
        pad.layout(0, 0, 200, 200);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 30, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 30, 0));
        assertTrue(activity.workPoints.get(0).latitude > lat);
        // A northward shift changes latitude only; longitude stays within 1e-9.
        assertEquals(lng, activity.workPoints.get(0).longitude, 1e-9);
    }

    @Test
    public void plannedRouteIsUploadedToTheDroneAndStartedFromTheConfirmScreen() throws Exception {
        SimDrone sim = new SimDrone();
        // The UDP address below uses the port the simulated drone reports.
        sim.start(0);
        BriteVelApp app = (BriteVelApp) RuntimeEnvironment.getApplication();
        try {
            // commit writes the connection settings before connect reads them.
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_connection_type", "UDP")
                    .putString("pref_drone_udp_address", "127.0.0.1:" + sim.getPort()).commit();
            app.commService.connect();
            // Waits until both the MAVLink link and the drone state report connected.
            await(() -> app.drone.mavLink.isConnected() && app.drone.state.isConnected());
            // The block panel's "New block" shows the point panel: boundary points tapped on the map.
            press(R.id.tv_guide);
            press(R.id.tvCreateBlock);
            press(R.id.tvNormalPoints);
            activity.mapView.getController().setZoom(18.0D);
            activity.mapView.getController().setCenter(new GeoPoint(31.2, 121.6));
            tap(200, 150);
            tap(600, 150);
            // Two points make no route.
            press(R.id.tvMakePoint);
            assertFalse(AppFlags.routePlanned);
            assertTrue(activity.routeCommandList.isEmpty());
            tap(600, 450);
            tap(200, 450);
            // Obstacle mode; the next three taps form a triangle inside the field.
            press(R.id.tvObstaclePoints);
            tap(350, 250);
            tap(450, 250);
            tap(400, 350);
            press(R.id.tvMakePoint);
            assertTrue(AppFlags.routePlanned);
            assertEquals(1, activity.obstaclePolygons.size());
            assertTrue(activity.routeCommandList.size() >= 4);
            // The area label, on the map: the field less the obstacle's rectangle.
            assertTrue(activity.remainingArea > 0 && activity.remainingArea < MapPolygonUtil.calculateArea(activity.boundaryPoints));
            assertTrue(areaLabelShown());

            // The route panel that Make route opened saves it (logged out: locally) and sends it, then
            // "block task" in the dialog.
            press(R.id.tvSaveRoute);
            // Logged out, the save writes one row to the local line database.
            assertEquals(1, ApiClient.getLineDatabase().getPointLineDao().count());
            press(R.id.tvSendRoutes);
            activity.taskDialog.findViewById(R.id.tvBlockTask).performClick();
            // The drone held no mission, so the route is uploaded after its home slot.
            await(() -> sim.getMission().size() == activity.routeCommandList.size() + 1);
            // The map's GCJ-02 points reach the drone in WGS-84.
            double[] first = CoordinateConverter2.gcjToWgs(activity.fullPathPoints.get(0).latitude, activity.fullPathPoints.get(0).longitude);
            // Mission slot 0 is home, so slot 1 holds the first path point, compared in WGS-84 to
            // within 1e-5 degrees.
            assertEquals(first[0], sim.getMission().get(1).x, 1e-5);
            assertEquals(first[1], sim.getMission().get(1).y, 1e-5);

            // Once the drone took it, the execute panel shows; its Continue, hovering in the air, opens
            // the confirm screen whose full slide starts the mission.
            await(() -> activity.findViewById(R.id.tvContinue) != null);
            DroneHolder state = DroneHolder.getInstance();
            press(R.id.tv_launch);
            confirm(LaunchActivity.class);
            // The launch confirm screen takes the drone to flight state 4, and the hover screen
            // then to mode 5.
            await(() -> state.getFlightState() == 4);
            press(R.id.tv_hang);
            confirm(StopActivity.class);
            await(() -> state.getMode() == 5);
            press(R.id.tvContinue);
            confirm(ExcuteActivity.class);
            // The mission counts as started when the drone is in Auto and the screen has cleared
            // its pending execute flag.
            await(() -> sim.getMode() == ApmModes.ROTOR_AUTO.getNumber() && !AppFlags.executePending);
            assertTrue(sim.isArmed());
        } finally {
            // Runs even if an assertion fails, so the link is closed and the simulated drone
            // stopped.
            app.commService.disconnect();
            sim.stop();
        }
    }

    @Test
    public void baseStationPickedInTheConnectDialogIsShownConnectedByTheStatusUpdates() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // Bonded devices are what the connect dialog offers, so the base station's address is made
        // one.
        shadowOf(adapter).setBondedDevices(Collections.singleton(adapter.getRemoteDevice("00:11:22:AA:BB:CC")));
        BaseStation station = new BaseStation();
        try {
            TestBriteVelApp.pickRtkDevice(activity);
            // A 5 s limit instead of the default.
            await(() -> ConnectPerformer.getConnectPerformer().isOpened(), 5);
            TestBriteVelApp.attachStation(station);
            TextView bar = activity.findViewById(R.id.tvCali);
            // The status bar first shows the base station connecting, then connected.
            await(() -> activity.getString(R.string.base_station_connect).equals(bar.getText().toString()));
            // The status updates, every second, show the link up while it is.
            await(() -> activity.getString(R.string.connected).equals(bar.getText().toString()));
            // Sleeping 1.5 s of real time, longer than the one-second update interval, and then
            // running the looper lets at least one update arrive; the text must still read
            // connected.
            Thread.sleep(1500);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(activity.getString(R.string.connected), bar.getText().toString());
        } finally {
            station.stop();
        }
    }

    @Test
    public void settingsOpenTheSettingsPanelWhoseBackRestoresTheBars() {
        press(R.id.setting);
        // One second of looper time lets the panel's show and the bars' slide-out animations
        // finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        SetFragment panel = (SetFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentSet);
        assertTrue(panel.isVisible());
        assertEquals(-500f, activity.titleLayout.getTranslationY(), 0f);
        // Both bars are moved 500 pixels off screen while the panel shows.
        assertEquals(-500f, activity.flyCtrlBar.getTranslationX(), 0f);
        // The panel's back button hides it and brings the bars back to 0.
        panel.getView().findViewById(R.id.ivMain).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(panel.isHidden());
        assertEquals(0f, activity.titleLayout.getTranslationY(), 0f);
        assertEquals(0f, activity.flyCtrlBar.getTranslationX(), 0f);
    }

    @Test
    public void tileSourceFollowsTheMapCheckbox() {
        activity.changeMapCheck.performClick();
        // Each click toggles the checkbox; assertSame checks that the provider holds the very
        // source constant, first the road source and then the normal one.
        assertSame(GoogleTileSources.ROAD_SOURCE, activity.mapView.getTileProvider().getTileSource());
        activity.changeMapCheck.performClick();
        assertSame(GoogleTileSources.NORMAL_SOURCE, activity.mapView.getTileProvider().getTileSource());
    }
}
