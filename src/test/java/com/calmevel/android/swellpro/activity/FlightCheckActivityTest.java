package com.calmevel.android.swellpro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.IxbeNex.Messages.ApmModes;
import com.calmevel.android.swellpro.BriteVelApp;
import com.calmevel.android.swellpro.CoordinateConverter2;
import com.calmevel.android.swellpro.DroneHolder;
import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.TestBriteVelApp;
import com.calmevel.android.swellpro.config.AppFlags;
import com.calmevel.android.swellpro.http.util.ApiClient;
import com.calmevel.android.swellpro.util.GeoMath2;
import com.calmevel.android.swellpro.util.PrefsStore;
import com.calmevel.stub.drone.SimDrone;
import com.calmevel.stub.http.ApiServer;
import com.calmevel.stub.rtk.BaseStation;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.torbetra.bluetooth.ConnectPerformer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The Google map screen: a field clicked onto the map, its route planned and then cut to a part
 * with the range bar; a new block drawn, planned, saved, sent to the simulated drone and started
 * from the panels; the settings opened and closed; the spacing arc re-planning; a server block
 * edited there; and the RTK receiver stand-in giving the position for new points.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBriteVelApp.class)
public class FlightCheckActivityTest {
    private FlightCheckActivity activity;
    private SimDrone sim;
    private ApiServer server;
    private BaseStation station;

    @Before
    public void start() {
        TestBriteVelApp.newRtkLink();
        AppFlags.rtkGpsConnected = false;
        AppFlags.addingPoint = false;
        AppFlags.addingObstacle = false;
        AppFlags.addingNoFly = false;
        AppFlags.copyBoundary = false;
        AppFlags.routePlanned = false;
        AppFlags.blockPanelVisible = false;
        activity = Robolectric.buildActivity(FlightCheckActivity.class).setup().get();
        // The map arrives through getMapAsync, posted on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stop() throws Exception {
        AppFlags.addingPoint = false;
        if (sim != null) {
            ((BriteVelApp) activity.getApplication()).commService.disconnect();
            sim.stop();
        }
        if (server != null) {
            TestBriteVelApp.stopServer(server);
        }
        if (station != null) {
            activity.bluetooth.disconnectBT();
            await(() -> !ConnectPerformer.getConnectPerformer().isOpened());
            station.stop();
        }
    }

    /** Runs the main looper alongside real time until the condition holds (15 s at most). */
    private static void await(Callable<Boolean> condition) throws Exception {
        TestBriteVelApp.await(condition, 15);
    }

    /** A press on the view with this id in the panel the route area shows. */
    private void tool(int id) {
        activity.routeLayout.findViewById(id).performClick();
    }

    /** The guide button opens the block panel; its "New block" shows the point panel. */
    private void newBlock() {
        activity.guideButton.performClick();
        tool(R.id.tvCreateBlock);
    }

    /** A field of about 95 m by 100 m tapped onto the map as boundary points, then "Make route". */
    private void drawField() throws Exception {
        tool(R.id.tvNormalPoints);
        click(31.2000, 121.6000);
        click(31.2000, 121.6010);
        click(31.2009, 121.6010);
        click(31.2009, 121.6000);
        tool(R.id.tvMakePoint);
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

        // A point added to the planned field is planned with it: the boundary is copied anew.
        AppFlags.addingPoint = true;
        click(31.20045, 121.5998);
        activity.sendBroadcast(new Intent("jiyi_makeline"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, activity.expandedRoute.size());
    }

    @Test
    public void newBlockIsDrawnPlannedSavedSentAndStartedFromThePanels() throws Exception {
        sim = new SimDrone();
        sim.start(0);
        BriteVelApp app = (BriteVelApp) activity.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_connection_type", "UDP")
                .putString("pref_drone_udp_address", "127.0.0.1:" + sim.getPort()).commit();
        app.commService.connect();
        DroneHolder state = DroneHolder.getInstance();
        await(() -> activity.drone.mavLink.isConnected() && state.getFlightState() == 3);

        // New block: two boundary points are too few for "Make route".
        newBlock();
        tool(R.id.tvNormalPoints);
        click(31.2000, 121.6000);
        click(31.2000, 121.6010);
        tool(R.id.tvMakePoint);
        assertFalse(AppFlags.routePlanned);
        assertTrue(activity.allRouteCommands.isEmpty());
        // Two more and an obstacle of three points inside: the route is planned round it.
        click(31.2009, 121.6010);
        click(31.2009, 121.6000);
        tool(R.id.tvObstaclePoints);
        click(31.2004, 121.6004);
        click(31.2004, 121.6006);
        click(31.2006, 121.6005);
        tool(R.id.tvMakePoint);
        assertTrue(AppFlags.routePlanned);
        assertEquals(4, activity.expandedRoute.size());
        assertEquals(1, activity.obstacleAreas.size());
        assertTrue(activity.allRouteCommands.size() > 4);
        // The area label: the work area less the obstacle's rectangle.
        assertTrue(activity.obstacleArea > 0);
        assertEquals(GeoMath2.calculateArea(activity.routePoints) - activity.obstacleArea, activity.netArea, 1e-6);

        // Saved with no network: kept as a local block.
        for (NetworkInfo network : ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        tool(R.id.tvSaveRoute);
        assertEquals(new Gson().toJson(activity.expandedRoute),
                ApiClient.getLineDatabase().getPointLineDao().load(activity.localBlock.getId()).getPoints());

        // Sent as the block route: written to the drone after the home slot, then the execute panel shows.
        tool(R.id.tvSendRoutes);
        activity.taskDialog.findViewById(R.id.tvBlockTask).performClick();
        int count = activity.routeCommands.size();
        await(() -> sim.getMission().size() == count + 1 && activity.routeLayout.findViewById(R.id.tvContinue) != null);
        LatLng end = activity.allPlanPoints.get(count - 1);
        double[] wgs = CoordinateConverter2.gcjToWgs(end.latitude, end.longitude);
        assertEquals(wgs[0], sim.getMission().get(count).x, 1e-5);
        assertEquals(wgs[1], sim.getMission().get(count).y, 1e-5);

        // "Continue" is refused on the ground; hovering in the air it opens the confirm screen.
        tool(R.id.tvContinue);
        assertEquals(activity.getString(R.string.warn), ShadowToast.getTextOfLatestToast());
        // The flight bar's launch and hover buttons open their confirm screens, which this screen hears.
        activity.launchButton.performClick();
        confirm(LaunchActivity.class);
        await(() -> state.getFlightState() == 4);
        activity.hangButton.performClick();
        confirm(StopActivity.class);
        await(() -> state.getMode() == 5);
        tool(R.id.tvContinue);
        confirm(ExcuteActivity.class);
        // The screen hears the confirm screen and starts the mission: the drone flies it (Auto).
        await(() -> state.getMode() == ApmModes.ROTOR_AUTO.getNumber());
        // Pressed during the mission, "continue" pauses it in Loiter.
        tool(R.id.tvContinue);
        await(() -> state.getMode() == 5);
        // Back home through BackActivity.
        activity.backButton.performClick();
        confirm(BackActivity.class);
        await(() -> state.getMode() == ApmModes.ROTOR_RTL.getNumber());
    }

    @Test
    public void settingsOpenOverTheScreenAndTheirBackButtonRestoresTheBars() {
        activity.settingText.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(activity.setFragment.isVisible());
        assertEquals(-500f, activity.titleLayout.getTranslationY(), 0f);
        assertEquals(-500f, activity.flyControlBar.getTranslationX(), 0f);
        activity.setFragment.getView().findViewById(R.id.ivMain).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(activity.setFragment.isHidden());
        assertEquals(0f, activity.titleLayout.getTranslationY(), 0f);
        assertEquals(0f, activity.flyControlBar.getTranslationX(), 0f);
    }

    @Test
    public void draggingTheSpacingArcReplansTheRoute() throws Exception {
        newBlock();
        drawField();
        int lines = activity.allRouteCommands.size();
        View arc = activity.routeLayout.findViewById(R.id.seekArc);
        // A quarter turn of 180 is 45: spacing (20 + 45) / 10 m, wider than 3.5 m, so fewer lines.
        dragArc(arc, 90);
        assertEquals(6.5f, activity.spacing, 1e-6f);
        assertTrue(activity.spacingText.getText().toString().endsWith("6.5m"));
        assertTrue(AppFlags.routePlanned);
        assertTrue(activity.allRouteCommands.size() < lines);
    }

    /** Presses the arc at the given angle from its top and lets go there, as SeekArcTest does. */
    static void dragArc(View arc, double degrees) {
        double r = 30, a = Math.toRadians(degrees);
        float x = (float) (arc.getWidth() / 2.0 + r * Math.sin(a)), y = (float) (arc.getHeight() / 2.0 - r * Math.cos(a));
        long t = SystemClock.uptimeMillis();
        arc.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        arc.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Slides the confirm screen the map screen opened last to its end. */
    private void confirm(Class<? extends Activity> screen) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next.getComponent() == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(screen.getName(), next.getComponent().getClassName());
        ConfirmScreenTest.slide(Robolectric.buildActivity(screen, next).setup().get(), 1f);
    }

    @Test
    public void blockFromTheServerIsEditedReplannedAndUpdatedThere() throws Exception {
        server = TestBriteVelApp.startServer();
        String workarea = "[121.6,31.2],[121.601,31.2],[121.601,31.2009],[121.6,31.2009]";
        PrefsStore.saveUserInfo(ApiClient.getService().login("pilot", "secret1").blockingFirst(), activity);
        ApiClient.getService().addBlock("Plot", "0", null, null, null, null, workarea, "[]", "0", "CN", "SH",
                "SH", "PD", "Road", "Li", "13800000000", "pilot", "0").blockingFirst();

        // The block panel's server tab lists the block; it is picked and edited: loaded and planned.
        activity.guideButton.performClick();
        ((TabLayout) activity.routeLayout.findViewById(R.id.tabLayout)).getTabAt(1).select();
        await(() -> activity.remoteBlocks.size() == 1);
        activity.blockListView.performItemClick(null, 0, 0);
        tool(R.id.tvEditBlock);
        assertTrue(AppFlags.routePlanned);
        assertEquals(4, activity.expandedRoute.size());
        assertTrue(activity.allRouteCommands.size() > 4);

        // Saved from the route panel the edit opened: the same block on the server takes the new plan.
        activity.routeLayout.findViewById(R.id.tvSaveRoute).performClick();
        await(() -> !"0".equals(server.getBlocks("pilot").get(0).get("area")));
        Map<String, String> block = server.getBlocks("pilot").get(0);
        assertEquals(1, server.getBlocks("pilot").size());
        assertEquals(activity.netArea, Double.parseDouble(block.get("area")), 0.01);
        assertEquals("3.5", block.get("spacing"));
        assertEquals(workarea, block.get("workarea"));
        assertEquals("Plot", block.get("name"));
    }

    @Test
    public void rtkReceiverPickedForTheScreenGivesThePositionOfNewPoints() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        station = new BaseStation();
        activity.onDeviceSelected(adapter.getRemoteDevice("00:11:22:AA:BB:CC"));
        await(() -> ConnectPerformer.getConnectPerformer().isOpened());
        TestBriteVelApp.attachStation(station);
        await(() -> AppFlags.rtkGpsConnected);

        // Set up as a rover on station 7, the receiver reports RTK fixed at its antenna.
        activity.bluetooth.setRoverUHF("7");
        await(() -> activity.getString(R.string.base_station_success).equals(ShadowToast.getTextOfLatestToast()));
        // With no dot source chosen, "get point" of a new block's point panel adds the RTK
        // position to the boundary.
        AppFlags.phoneDotMode = AppFlags.droneDotMode = false;
        newBlock();
        tool(R.id.tvNormalPoints);
        await(() -> activity.ggaMarker != null);
        DroneHolder state = DroneHolder.getInstance();
        assertEquals(30.27125, state.getRtkLatitude(), 1e-6);
        assertEquals(120 + 9.8125 / 60, state.getRtkLongitude(), 1e-6);

        tool(R.id.tvGetPoint);
        assertEquals(1, activity.routePoints.size());
        assertEquals(activity.ggaMarker.getPosition().latitude, activity.routePoints.get(0).latitude, 1e-9);
        assertEquals(activity.ggaMarker.getPosition().longitude, activity.routePoints.get(0).longitude, 1e-9);
    }
}
