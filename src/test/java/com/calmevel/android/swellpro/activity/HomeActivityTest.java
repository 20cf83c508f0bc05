package com.calmevel.android.swellpro.activity;

import static com.calmevel.android.swellpro.TestBriteVelApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.IxbeNex.Messages.ApmModes;
import com.IxbeNex.Messages.ardupilotmega.msg_statustext;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.baidu.tts.client.SpeechSynthesizer;
import com.calmevel.android.swellpro.BriteVelApp;
import com.calmevel.android.swellpro.CoordinateConverter2;
import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.TestBriteVelApp;
import com.calmevel.android.swellpro.config.AlertFlags;
import com.calmevel.android.swellpro.config.AppFlags;
import com.calmevel.android.swellpro.fragment.NormalFragment;
import com.calmevel.android.swellpro.fragment.ParameterFragment;
import com.calmevel.android.swellpro.fragment.SetFragment;
import com.calmevel.android.swellpro.view.SeekArc;
import com.calmevel.android.swellpro.http.app.user.ui.LoginActivity;
import com.calmevel.android.swellpro.http.app.user.ui.StartAndLoginTest;
import com.calmevel.android.swellpro.http.util.ApiClient;
import com.calmevel.android.swellpro.tts.synth.BaseSynthesizer;
import com.calmevel.android.swellpro.util.PrefsStore;
import com.calmevel.stub.drone.SimDrone;
import com.calmevel.stub.http.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * The AMap screen: a field marked by map clicks and its route planned, the field kept on the server
 * stand-in, the route flown and the drone sent home on the simulated drone, and the drone's alerts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBriteVelApp.class)
public class HomeActivityTest {
    private static final double LAT = 31.2, LNG = 121.6;
    private static final double M_LAT = 1 / 111320.0, M_LNG = 1 / (111320.0 * Math.cos(Math.toRadians(LAT)));
    private HomeActivity activity;
    private SimDrone sim;
    private ApiServer server;

    @Before
    public void start() {
        AppFlags.editingBoundary = false;
        AppFlags.routeGenerated = false;
        AppFlags.copyWorkPoints = false;
        AppFlags.blockPanelVisible = false;
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @After
    public void stop() {
        AppFlags.editingBoundary = false;
        if (sim != null) {
            activity.commService.disconnect();
            sim.stop();
        }
        if (server != null) {
            TestBriteVelApp.stopServer(server);
        }
    }

    private static LatLng at(double north, double east) {
        return new LatLng(LAT + north * M_LAT, LNG + east * M_LNG);
    }

    /** The view with this id in the panel the route area shows. */
    private View panel(int id) {
        return activity.routeLayout.findViewById(id);
    }

    /**
     * From the open block panel, New block and the point panel's boundary button, then a 100 m x
     * 60 m field, its first edge running east, marked by taps on the map.
     */
    private void drawField() {
        panel(R.id.tvCreateBlock).performClick();
        panel(R.id.tvNormalPoints).performClick();
        AMap.OnMapClickListener map = activity;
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

    /** Make route on the point panel, with this spacing and start edge; the route panel follows. */
    private void makeRoute(float spacing, int startEdge) {
        activity.spacingValue = spacing;
        activity.startLineIndex = startEdge;
        panel(R.id.tvMakePoint).performClick();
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
    public void fieldDrawnByMapClicksIsPlannedAlongTheChosenEdgeWithTheChosenSpacing() throws Exception {
        toggleBlockPanel();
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

    /** The texts of the alert cards on the screen's status strip. */
    private List<String> alerts() {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < activity.statusLayout.getChildCount(); i++) {
            TextView text = activity.statusLayout.getChildAt(i).findViewById(R.id.tv_success);
            texts.add(text.getText().toString());
        }
        return texts;
    }

    private static Object field(Class<?> type, Object owner, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Points the app at the simulated drone and connects through the connect bar's dialog. */
    private void connectDrone() throws Exception {
        sim = new SimDrone();
        sim.start(0);
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("pref_connection_type", "UDP")
                .putString("pref_drone_udp_address", "127.0.0.1:" + sim.getPort())
                .commit();
        activity.connectLayout.performClick();
        activity.connectionDialog.findViewById(R.id.connection_ok).performClick();
        await(() -> activity.drone.state.isConnected() && activity.droneHolder.getFlightState() == 3);
    }

    /** Opens the confirm screen the map screen started and drags its slider to the end. */
    private void confirm(Class<? extends Activity> screen) {
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent.getComponent() == null);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ConfirmScreenTest.slide(Robolectric.buildActivity(screen, intent).setup().get(), 1f);
    }

    /** The guide button toggles the block panel; it ignores repeats within 500 ms. */
    private void toggleBlockPanel() throws Exception {
        Thread.sleep(510);
        activity.guideButton.performClick();
    }

    /** Starts the server stand-in, logs in and gives the screen a location fix by the field. */
    private void logIn() throws Exception {
        server = TestBriteVelApp.startServer();
        LoginActivity login = StartAndLoginTest.login("pilot", "secret1");
        await(login::isFinishing);
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(LAT);
        fix.setLongitude(LNG);
        activity.onLocationChanged(fix);
    }

    @Test
    public void fieldBlockIsSavedOnTheServerUpdatedOpenedBackRenamedAndDeleted() throws Exception {
        logIn();
        // The online tab of the block panel, then a field drawn, planned and saved.
        toggleBlockPanel();
        ((TabLayout) activity.routeLayout.findViewById(R.id.tabLayout)).getTabAt(1).select();
        drawField();
        makeRoute(10f, 1);
        panel(R.id.tvSaveRoute).performClick();
        await(() -> activity.selectedField != null);
        List<Map<String, String>> blocks = server.getBlocks("pilot");
        assertEquals(1, blocks.size());
        assertEquals(blocks.get(0).get("blockid"), activity.selectedField.getBlockid());
        assertEquals("10.0", blocks.get(0).get("spacing"));
        assertEquals("1", blocks.get(0).get("startblock"));
        // Saved again, the selected block is updated in place.
        activity.spacingValue = 20f;
        panel(R.id.tvSaveRoute).performClick();
        await(() -> "20.0".equals(server.getBlocks("pilot").get(0).get("spacing")));
        assertEquals(1, server.getBlocks("pilot").size());

        // Reopened, the panel lists the block; picked and opened, it is drawn and planned again.
        toggleBlockPanel();
        toggleBlockPanel();
        await(() -> activity.fieldBlocks.size() == 1);
        assertTrue(activity.workPoints.isEmpty());
        ((TabLayout) activity.routeLayout.findViewById(R.id.tabLayout)).getTabAt(1).select();
        assertEquals(1, activity.listView.getAdapter().getCount());
        openFirstBlock();

        // Renamed through the row's swipe menu, then deleted there: on the server and from the list.
        swipeMenu(0);
        activity.routeNameEdit.setText("north field");
        activity.saveButton.performClick();
        await(() -> "north field".equals(server.getBlocks("pilot").get(0).get("name")));
        swipeMenu(1);
        await(() -> server.getBlocks("pilot").isEmpty());
        assertEquals(0, activity.listView.getAdapter().getCount());
    }

    @Test
    public void newBlockIsDrawnOnThePointPanelPlannedSavedSentAndStartedFromTheExecutePanel() throws Exception {
        ReflectionHelpers.setStaticField(ApiClient.class, "lineDatabase", null);
        connectDrone();
        toggleBlockPanel();
        panel(R.id.tvCreateBlock).performClick();
        panel(R.id.tvNormalPoints).performClick();
        AMap.OnMapClickListener map = activity;
        map.onMapClick(at(0, 0));
        map.onMapClick(at(0, 100));
        // Two boundary points make no route.
        panel(R.id.tvMakePoint).performClick();
        assertFalse(AppFlags.routeGenerated);
        assertTrue(activity.planResult.isEmpty());
        map.onMapClick(at(60, 100));
        map.onMapClick(at(60, 0));
        // A 10 m x 10 m obstacle inside the field.
        panel(R.id.tvObstaclePoints).performClick();
        map.onMapClick(at(20, 40));
        map.onMapClick(at(20, 50));
        map.onMapClick(at(30, 50));
        map.onMapClick(at(30, 40));
        makeRoute(10f, 0);
        assertTrue(AppFlags.routeGenerated);
        assertTrue(activity.planResult.size() >= 8);
        // The field inside its 0.5 m work margin, less the obstacle.
        assertEquals(99 * 59 - 100, activity.remainArea, 30);

        // Saved on the local tab, then sent from the route panel as the planned route.
        panel(R.id.tvSaveRoute).performClick();
        assertEquals(1, ApiClient.getLineDatabase().getPointLineDao().count());
        panel(R.id.tvSendRoutes).performClick();
        activity.taskDialog.findViewById(R.id.tvBlockTask).performClick();
        // The drone keeps its home slot before the route points.
        await(() -> sim.getMission().size() == activity.planResult.size() + 1);
        // The map's GCJ points reach the drone in WGS.
        double[] first = CoordinateConverter2.gcjToWgs(activity.planPoints.get(0).latitude, activity.planPoints.get(0).longitude);
        assertEquals(first[0], sim.getMission().get(1).x, 1e-5);

        // The execute panel takes the route area; once the drone hovers in flight, Continue opens
        // the execute screen, whose slide starts the mission.
        activity.launchButton.performClick();
        confirm(LaunchActivity.class);
        await(() -> activity.droneHolder.getFlightState() == 4);
        activity.hangButton.performClick();
        confirm(StopActivity.class);
        await(() -> activity.droneHolder.getFlightMode() == ApmModes.ROTOR_LOITER.getNumber());
        panel(R.id.tvContinue).performClick();
        confirm(ExcuteActivity.class);
        await(() -> alerts().contains(activity.getString(R.string.warn45)));
        assertEquals(ApmModes.ROTOR_AUTO.getNumber(), sim.getMode());
    }

    @Test
    public void edgeChosenOnSendFliesTheFieldBoundaryFromTheStartEdge() throws Exception {
        connectDrone();
        toggleBlockPanel();
        drawField();
        makeRoute(10f, 1);
        panel(R.id.tvSendRoutes).performClick();
        activity.taskDialog.findViewById(R.id.tvEdgeTask).performClick();
        // After the home slot: the corners from the start edge's first, round to it again.
        await(() -> sim.getMission().size() == 6);
        for (int i = 0; i < 5; i++) {
            LatLng corner = activity.workPoints.get((i + 1) % 4);
            double[] wgs = CoordinateConverter2.gcjToWgs(corner.latitude, corner.longitude);
            assertEquals(wgs[0], sim.getMission().get(i + 1).x, 1e-5);
            assertEquals(wgs[1], sim.getMission().get(i + 1).y, 1e-5);
        }
    }

    @Test
    public void settingsOpenTheParameterPageWhichReadsAndWritesTheDroneAndBackRestoresTheBars() throws Exception {
        connectDrone();
        activity.settingText.performClick();
        await(() -> activity.titleLayout.getTranslationY() == -500 && activity.flyCtrlBar.getTranslationX() == -500);
        // The parameter page, third in the panel's list.
        SetFragment settings = null;
        NormalFragment normal = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SetFragment) settings = (SetFragment) fragment;
            if (fragment instanceof NormalFragment) normal = (NormalFragment) fragment;
        }
        RecyclerView list = normal.getView().findViewById(R.id.rec_fragment_bottom);
        list.measure(0, 0);
        list.layout(0, 0, 200, 2000);
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_list_item_fragment_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View page = null;
        for (Fragment fragment : normal.getChildFragmentManager().getFragments()) {
            if (fragment instanceof ParameterFragment && !fragment.isHidden()) page = fragment.getView();
        }

        page.findViewById(R.id.btnRead).performClick();
        EditText speed = page.findViewById(R.id.et_speed);
        TextView shift = page.findViewById(R.id.tvSensitity);
        // WPNAV_LOIT_SPEED is kept in cm/s; WPNAV_ENABLE_U 0 shifts right.
        await(() -> "5.00".equals(speed.getText().toString())
                && activity.getString(R.string.right_shift).equals(shift.getText().toString()));
        speed.setText("6");
        page.findViewById(R.id.btnSaveCtl).performClick();
        // All six values come back, so the write ends in its toast, not the timeout.
        await(() -> activity.getString(R.string.write).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(600f, sim.getParameter("WPNAV_LOIT_SPEED"), 0.01f);

        settings.getView().findViewById(R.id.ivMain).performClick();
        await(() -> activity.titleLayout.getTranslationY() == 0 && activity.flyCtrlBar.getTranslationX() == 0
                && activity.bottomDataLayout.getTranslationY() == 0);
    }

    @Test
    public void launchedDroneHoversAndIsSentHomeThroughTheSlides() throws Exception {
        connectDrone();
        activity.launchButton.performClick();
        confirm(LaunchActivity.class);
        await(() -> activity.droneHolder.getFlightState() == 4);
        assertTrue(sim.isArmed());

        activity.hangButton.performClick();
        confirm(StopActivity.class);
        await(() -> sim.getMode() == ApmModes.ROTOR_LOITER.getNumber());

        activity.backButton.performClick();
        confirm(BackActivity.class);
        await(() -> alerts().contains(activity.getString(R.string.warn25)));
        assertEquals(ApmModes.ROTOR_RTL.getNumber(), sim.getMode());
    }

    @Test
    public void droneAlertIsShownOnceAndSpokenWhenVoiceAlertsAreOn() throws Exception {
        PrefsStore.setVoiceSud(activity, true);
        AlertFlags.batteryFailsafeOn = true;
        // The speech engine the screens share comes up on worker threads; it reports ready here.
        await(() -> field(BaseSynthesizer.class, activity.speechPlayer, "speechSynthesizer") != null
                && field(SpeechSynthesizer.class, SpeechSynthesizer.getInstance(), "tts") != null);
        TextToSpeech tts = (TextToSpeech) field(SpeechSynthesizer.class, SpeechSynthesizer.getInstance(), "tts");
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        shadowOf(tts).clearLastSpokenText();

        msg_statustext text = new msg_statustext();
        text.setText("Faisafe:Battery event on");
        BriteVelApp app = (BriteVelApp) RuntimeEnvironment.getApplication();
        app.onMessage(text);
        shadowOf(Looper.getMainLooper()).idle();
        String alert = activity.getString(R.string.warn33);
        assertEquals("[" + alert + "]", alerts().toString());
        assertEquals(alert, shadowOf(tts).getLastSpokenText());
        // The same status again is neither shown nor spoken a second time.
        shadowOf(tts).clearLastSpokenText();
        app.onMessage(text);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, alerts().size());
        assertNull(shadowOf(tts).getLastSpokenText());
    }

    /** Opens the list's first block, saved at 20 m from edge 1: it is drawn and planned again. */
    private void openFirstBlock() {
        activity.listView.performItemClick(null, 0, 0);
        panel(R.id.tvEditBlock).performClick();
        assertEquals(4, activity.pathPoints.size());
        assertEquals(at(0, 100).latitude, activity.pathPoints.get(1).latitude, 1e-9);
        assertEquals(at(0, 100).longitude, activity.pathPoints.get(1).longitude, 1e-9);
        assertEquals(20f, activity.spacingValue, 0f);
        assertEquals(1, activity.startLineIndex);
        assertTrue(AppFlags.routeGenerated);
        assertSpacing(lines(false), 20);
    }

    /** Taps the button at index (0 edit, 1 delete) of the swipe menu of the block list's first row. */
    private void swipeMenu(int index) {
        ViewGroup row = (ViewGroup) activity.listView.getAdapter().getView(0, null, activity.listView);
        ((ViewGroup) row.getChildAt(0)).getChildAt(index).performClick();
    }

    @Test
    public void localRouteIsSavedListedOpenedBackAndDeletedThroughTheSwipeMenu() throws Exception {
        ReflectionHelpers.setStaticField(ApiClient.class, "lineDatabase", null);
        toggleBlockPanel();
        drawField();
        makeRoute(10f, 1);
        panel(R.id.tvSaveRoute).performClick();
        // Saved again, the route is updated in place.
        activity.spacingValue = 20f;
        panel(R.id.tvSaveRoute).performClick();
        assertEquals(1, ApiClient.getLineDatabase().getPointLineDao().count());

        // The panel, closed and opened again, shows the local tab; the route picked and opened is
        // drawn and planned again.
        toggleBlockPanel();
        toggleBlockPanel();
        assertTrue(activity.workPoints.isEmpty());
        assertEquals(1, activity.listView.getAdapter().getCount());
        activity.spacingValue = 5f;
        openFirstBlock();
        // The route panel takes the route area; its spacing arc, a half turn of 180, plans it again at 11 m.
        SeekArc arc = activity.routeLayout.findViewById(R.id.seekArc);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            arc.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, arc.getWidth() / 2f, arc.getHeight() / 2f + 30, 0));
        }
        assertEquals(11f, activity.spacingValue, 0f);
        assertSpacing(lines(false), 11);

        // Deleted through the row's swipe menu, it leaves the list and the database.
        swipeMenu(1);
        assertEquals(0, activity.listView.getAdapter().getCount());
        assertEquals(0, ApiClient.getLineDatabase().getPointLineDao().count());
    }
}
