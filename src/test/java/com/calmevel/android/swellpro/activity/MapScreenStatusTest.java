/*
 * Drives each of three map screens, picked by the stored map choice, from login through a UDP link
 * to a simulated drone on localhost, its telemetry labels, its spoken status and its disconnect.
 * Setup starts the server and the simulator, writes the connection preferences and logs in before
 * any test opens a screen, and teardown closes the app's link before stopping the simulator and
 * the server. open builds the user screen, checks which screen its main button starts, then builds
 * that screen. connectShowAndSpeak connects and disconnects through the screen's connect bar and
 * checks what it shows and speaks on the way.
 */
package com.calmevel.android.swellpro.activity;

import static com.calmevel.android.swellpro.TestBriteVelApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.DialogFragment;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.tts.client.SpeechSynthesizer;
import com.calmevel.android.swellpro.BriteVelApp;
import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.TestBriteVelApp;
import com.calmevel.android.swellpro.fragment.FirmwareFragment;
import com.calmevel.android.swellpro.fragment.FlightSettingsTest;
import com.calmevel.android.swellpro.http.app.user.ui.LoginActivity;
import com.calmevel.android.swellpro.http.app.user.ui.StartAndLoginTest;
import com.calmevel.android.swellpro.http.app.user.ui.UserInfoActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Each map screen, opened from the user screen after login, connected to the simulated drone through
 * its connect bar: the bar shows the link, the labels the drone's telemetry, the status is spoken at
 * the voice dialog's interval, and the bar shows the link gone once it is closed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBriteVelApp.class)
public class MapScreenStatusTest {
    private BriteVelApp app;
    private ApiServer server;
    private SimDrone sim;

    @Before
    public void start() throws Exception {
        // Kept as BriteVelApp so teardown can reach its commService.
        app = (BriteVelApp) RuntimeEnvironment.getApplication();
        server = TestBriteVelApp.startServer();
        sim = new SimDrone();
        sim.start(0);
        // Written before any screen is built, so the address with the simulator's port is in place
        // when a connect dialog is confirmed; commit writes synchronously.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_connection_type", "UDP")
                .putString("pref_drone_udp_address", "127.0.0.1:" + sim.getPort()).commit();
        LoginActivity login = StartAndLoginTest.login("pilot", "secret1");
        // The login has to finish before a test builds the user screen.
        StartAndLoginTest.waitFor(login, login::isFinishing);
    }

    @After
    public void stop() {
        // The app closes its link before the simulator at the other end is stopped.
        app.commService.disconnect();
        sim.stop();
        TestBriteVelApp.stopServer(server);
    }

    /** The user screen's main button opens the map screen of this map choice. */
    private BaseActivity open(String map, Class<? extends BaseActivity> expected) {
        PrefsStore.setMap(app, map);
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        info.findViewById(R.id.llMain).performClick();
        // Fails the test if this map choice starts another screen; the returned screen is built
        // from the class, not from the started intent.
        assertEquals(expected, StartAndLoginTest.nextScreen(info));
        return Robolectric.buildActivity(expected).setup().get();
    }

    /** The continuous status switched on; its interval, never chosen, is a fresh install's. */
    private void voiceEvery5s() {
        PrefsStore.setVoiceControl(app, true);
    }

    /** The screen's looper runs 12 s, resting between the status reports. */
    private static void runsPastTheFirstReports() {
        // Bounded by both 12 s of looper clock and 1000 tasks: a task that reposts itself with no
        // delay never moves the clock, so the cap ends the loop and the assertion below fails.
        long end = SystemClock.uptimeMillis() + 12000;
        for (int i = 0; i < 1000 && SystemClock.uptimeMillis() < end; i++) {
            // Each call runs the next queued task and moves the paused looper's clock to that
            // task's time.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue("the status report reposts itself at once", SystemClock.uptimeMillis() >= end);
    }

    /**
     * The same choices made in the voice dialog of the settings panel's firmware page: 5 s picked
     * and the continuous status switched on; then the panel is closed.
     */
    private void voiceEvery5sInTheDialog(HomeActivity screen) {
        // Opens the settings panel on its firmware page.
        FirmwareFragment page = FlightSettingsTest.openPage(screen, 7, FirmwareFragment.class);
        page.getView().findViewById(R.id.lin_voice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The idle above runs the fragment transaction; without it the tag lookup finds nothing.
        DialogFragment voice = (DialogFragment) page.getChildFragmentManager().findFragmentByTag("voiceDialogFragment");
        ((Spinner) voice.getView().findViewById(R.id.spin_voice)).setSelection(0);
        voice.getView().findViewById(R.id.tb_voice_continuous).performClick();
        voice.getView().findViewById(R.id.tvYes).performClick();
        // The settings panel is closed through its main button, and the idle lets that finish
        // before the test connects.
        screen.getSupportFragmentManager().findFragmentById(R.id.fragmentSet).getView().findViewById(R.id.ivMain).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void connectShowAndSpeak(BaseActivity screen) throws Exception {
        TextView bar = screen.findViewById(R.id.tvCali);
        // Polls until the shared speech engine has created its TextToSpeech.
        await(() -> ReflectionHelpers.getField(SpeechSynthesizer.getInstance(), "tts") != null);
        TextToSpeech tts = ReflectionHelpers.getField(SpeechSynthesizer.getInstance(), "tts");
        // Calls the stored init listener with SUCCESS so the engine counts as ready to speak.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);

        screen.findViewById(R.id.re_connect).performClick();
        // The latest dialog is the connection dialog the bar tap just opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.connection_ok).performClick();
        // Waits for the satellite count as well as the bar, since telemetry arrives after the
        // link; the other labels are then checked once.
        await(() -> screen.getString(R.string.connected).equals(bar.getText().toString())
                && "18".equals(screen.satCountText.getText().toString()));
        assertEquals("25.2V", screen.batteryText.getText().toString());
        // Spaces are removed, so only the value and its unit are compared.
        assertEquals("H:0.0m", screen.altitudeText.getText().toString().replace(" ", ""));
        assertEquals("HV:0.00m/s", screen.groundSpeedText.getText().toString());
        assertEquals("VS:0.00m/s", screen.climbRateText.getText().toString());
        // The status is spoken on its interval, so the test waits for the first report.
        await(() -> shadowOf(tts).getLastSpokenText() != null);
        // Speaks the same values the labels show: 25.2 V, 18 satellites, 0.0 m and 0.00 m/s.
        assertEquals("battery_voltage:twenty five Point two ,Satellites: eighteen ,Altitude: 0.0M,speed:0.00meter per second",
                shadowOf(tts).getLastSpokenText());

        // A second tap on the bar and OK ends the link, shown by the bar's disconnected text.
        screen.findViewById(R.id.re_connect).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.connection_ok).performClick();
        await(() -> screen.getString(R.string.disconnected).equals(bar.getText().toString()));
    }

    @Test
    public void amapScreenShowsTheDroneAndSpeaksItsStatus() throws Exception {
        // Map choice "zh" leads to HomeActivity, whose voice settings are made in the dialog.
        HomeActivity screen = (HomeActivity) open("zh", HomeActivity.class);
        voiceEvery5sInTheDialog(screen);
        connectShowAndSpeak(screen);
    }

    @Test
    public void googleMapScreenShowsTheDroneAndSpeaksItsStatus() throws Exception {
        voiceEvery5s();
        // Map choice "en" leads to FlightCheckActivity.
        connectShowAndSpeak(open("en", FlightCheckActivity.class));
    }

    @Test
    public void osmdroidScreenShowsTheDroneAndSpeaksItsStatus() throws Exception {
        voiceEvery5s();
        BaseActivity screen = open("here", GoogleChinaActivity.class);
        // The looper runs 12 s before connecting, so a status report that reposts itself at once
        // fails the test.
        runsPastTheFirstReports();
        connectShowAndSpeak(screen);
    }
}
