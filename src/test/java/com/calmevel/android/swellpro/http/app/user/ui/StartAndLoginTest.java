/*
 * Exercises the app's start and account flows through real activities under Robolectric, against
 * an ApiServer started before each test and stopped after it. Its public static helpers login,
 * waitFor and nextScreen are shared with the other UI tests. login fills in and submits the login
 * form, waitFor pumps the main looper until a condition holds or ten seconds pass, and nextScreen
 * reads which activity a screen started. Each test builds its screens with buildActivity rather
 * than following intents. It then checks the server's stored state, PrefsStore or the shown texts
 * to see that the action took effect.
 */
package com.calmevel.android.swellpro.http.app.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmevel.android.swellpro.BriteVelApp;
import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.TestBriteVelApp;
import com.calmevel.android.swellpro.activity.FlightCheckActivity;
import com.calmevel.android.swellpro.activity.HomeActivity;
import com.calmevel.android.swellpro.activity.SplashActivity;
import com.calmevel.android.swellpro.field.presenter.FieldPresenter;
import com.calmevel.android.swellpro.http.modle.entity.BlcokInfo;
import com.calmevel.android.swellpro.http.modle.entity.FieldBlocks;
import com.calmevel.android.swellpro.http.util.ApiClient;
import com.calmevel.android.swellpro.rx.callback.ProgressCallback;
import com.calmevel.android.swellpro.util.DisplayUtils;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import io.reactivex.disposables.Disposable;

/**
 * The start of the app and its account screens, against the HTTP server stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBriteVelApp.class)
public class StartAndLoginTest {
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = TestBriteVelApp.startServer();
    }

    @After
    public void stopServer() {
        TestBriteVelApp.stopServer(server);
    }

    /**
     * Polls rather than idling once, because the awaited work may finish only after later looper
     * passes. Each round runs the looper's pending tasks, checks done and then sleeps 20 ms. After
     * 10000 ms of wall clock it fails and names the activity; an exception thrown by done passes
     * straight out.
     */
    public static void waitFor(Activity activity, java.util.concurrent.Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out in " + activity.getClass().getSimpleName());
    }

    /**
     * A depth-first search for a TextView whose whole text equals the given string; a partial
     * match does not count, and hidden views are searched as well.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The next screen the activity opened; intents without a component (permission requests) are passed over. */
    public static Class<?> nextScreen(Activity activity) {
        // Each getNextStartedActivity call removes one intent from the shadow's queue. A second
        // call on the same activity therefore returns the next screen it started, and any intent
        // skipped here is gone.
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null) {
                return classOf(intent.getComponent().getClassName());
            }
        }
        return null;
    }

    /**
     * Turns a missing class into an assertion failure that names it, so callers need no checked
     * exception.
     */
    private static Class<?> classOf(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(name);
        }
    }

    /** Logs in through the login screen and returns it. */
    public static LoginActivity login(String user, String password) {
        // Only submits the form and returns without waiting for the reply; callers wait on
        // isFinishing for success or on an error text for failure.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etUserName)).setText(user);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        return login;
    }

    @Test
    public void splashOpensLoginWithoutStoredUserAndUserScreenWithOne() {
        // With no stored user id, the splash screen opens the login screen and finishes itself.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(LoginActivity.class, nextScreen(splash));
        assertTrue(splash.isFinishing());

        // A stored user id alone makes the splash screen choose the user screen; the new splash
        // activity has its own intent queue for nextScreen.
        PrefsStore.putPref(RuntimeEnvironment.getApplication(), "userId", "1001");
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(UserInfoActivity.class, nextScreen(splash));
    }

    @Test
    public void loginShowsTheErrorForAWrongPasswordAndOpensTheUserScreenForTheRightOne() throws Exception {
        final LoginActivity wrong = login("pilot", "nope");
        waitFor(wrong, () -> shows(wrong.getWindow().getDecorView(), "Wrong username or password"));
        // A failed login starts no screen and leaves the stored user id empty.
        assertNull(nextScreen(wrong));
        assertEquals("", PrefsStore.getUserId(wrong));

        final LoginActivity right = login("pilot", "secret1");
        waitFor(right, right::isFinishing);
        assertEquals(UserInfoActivity.class, nextScreen(right));
        assertTrue(PrefsStore.isLoggedIn(right));
        assertEquals(1, PrefsStore.getCode(right));
        assertEquals("pilot", PrefsStore.getUserName(right));
    }

    @Test
    public void userScreenOpensTheMapOfThePreferenceOnlyForACertifiedUser() throws Exception {
        // The new user is added with a different third argument from the built-in pilot user, and
        // with it the main entry on the user screen starts nothing.
        server.addUser("newbie", "secret2", 2);
        final LoginActivity uncertified = login("newbie", "secret2");
        waitFor(uncertified, uncertified::isFinishing);
        assertEquals(UserInfoActivity.class, nextScreen(uncertified));
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        info.findViewById(R.id.llMain).performClick();
        assertNull(nextScreen(info));

        final LoginActivity certified = login("pilot", "secret1");
        waitFor(certified, certified::isFinishing);
        assertEquals(UserInfoActivity.class, nextScreen(certified));
        info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // The version text and the "Log out" label show the user screen in its logged-in state.
        assertEquals("1.0.0", ((TextView) info.findViewById(R.id.tvVersion)).getText().toString());
        assertEquals("Log out", ((TextView) info.findViewById(R.id.btnLogin)).getText().toString());
        info.findViewById(R.id.llMain).performClick();
        // While no map preference is set, a certified user reaches the map screen.
        assertEquals(HomeActivity.class, nextScreen(info));
        // the map screen's connect bar and its dialog connect the app's link to the simulated drone
        SimDrone sim = new SimDrone();
        sim.start(0);
        PreferenceManager.getDefaultSharedPreferences(info).edit().putString("pref_connection_type", "UDP")
                .putString("pref_drone_udp_address", "127.0.0.1:" + sim.getPort()).commit();
        // The application object holds the drone state and the comm service that the connect
        // dialog uses, and the finally block disconnects that link before stopping the simulator.
        BriteVelApp app = (BriteVelApp) info.getApplication();
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            home.findViewById(R.id.re_connect).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.connection_ok).performClick();
            // Clicking OK in the latest dialog starts the connection, and the wait polls the drone
            // state until it reports connected.
            waitFor(home, app.drone.state::isConnected);
        } finally {
            app.commService.disconnect();
            sim.stop();
        }
        // After the connection and with a map preference set, the same click opens
        // FlightCheckActivity instead.
        PrefsStore.setMap(info, "en");
        info.findViewById(R.id.llMain).performClick();
        assertEquals(FlightCheckActivity.class, nextScreen(info));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void noFlyApplicationReachesTheServerWithTheDateChosenInThePicker() throws Exception {
        final LoginActivity login = login("pilot", "secret1");
        waitFor(login, login::isFinishing);
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        info.findViewById(R.id.llNoFly).performClick();
        assertEquals(NoFlyActivity.class, nextScreen(info));
        NoFlyActivity screen = Robolectric.buildActivity(NoFlyActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.etDroneId)).setText("SN-7");
        // Two licence photos picked through the picture grid's add cell; the grid shows them.
        ClipData photos = null;
        // Writes two 4 by 4 PNG files and gathers their file URIs into one ClipData, the
        // multi-pick form of a content result; the first item creates the ClipData and each later
        // one is added to it.
        for (String name : new String[]{"licence", "permit"}) {
            File image = File.createTempFile(name, ".png");
            ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", image);
            ClipData.Item item = new ClipData.Item(Uri.fromFile(image));
            if (photos == null) {
                photos = new ClipData("photos", new String[]{"image/png"}, item);
            } else {
                photos.addItem(item);
            }
        }
        RecyclerView grid = screen.findViewById(R.id.recyclerView);
        // Child 0 of the grid is the add cell. Clicking it can start other intents first, so the
        // loop passes over started intents until it reaches the ACTION_GET_CONTENT one.
        grid.getChildAt(0).performClick();
        Intent pick;
        do {
            pick = shadowOf(screen).getNextStartedActivity();
        } while (!Intent.ACTION_GET_CONTENT.equals(pick.getAction()));
        Intent picked = new Intent();
        picked.setClipData(photos);
        // Delivers the photos as that request's OK result. After idling, the grid holds the add
        // cell plus two photos, three children in all, and the first photo cell has a drawable.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, picked);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, grid.getChildCount());
        assertNotNull(((ImageView) grid.getChildAt(1)).getDrawable());
        // The date chosen in the picker keeps the time of day the screen shows.
        String time = ((TextView) screen.findViewById(R.id.tvDate)).getText().toString().substring(10);
        screen.findViewById(R.id.llSelectDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month in updateDate is zero-based, so 0 stands for January.
        picker.updateDate(2027, 0, 15);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2027-01-15" + time, ((TextView) screen.findViewById(R.id.tvDate)).getText().toString());

        screen.findViewById(R.id.btnSubmit).performClick();
        // Submitting sends the application, and the server's status for the drone id turning "1"
        // shows that it arrived. The test then approves it and reads the no-fly time back through
        // the app's own API client.
        waitFor(screen, () -> "1".equals(server.getNoFlyStatus("SN-7")));
        server.reviewNoFly("SN-7", true);
        String until = ApiClient.getService().getNoFlyStatus("SN-7").blockingFirst().getNoflytime();
        // The server must hold the picked date with the kept time, converted by the app's own
        // parseTimestamp.
        assertEquals(DisplayUtils.parseTimestamp("2027-01-15" + time), until);
    }

    @Test
    public void passwordChangeNeedsTheOldPasswordAndThenAskForANewLogin() throws Exception {
        server.addUser("owner", "secret3", 1);
        final LoginActivity login = login("owner", "secret3");
        waitFor(login, login::isFinishing);

        final UserPaswordSetActivity screen = Robolectric.buildActivity(UserPaswordSetActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.etOldPassword)).setText("bad0ld");
        ((EditText) screen.findViewById(R.id.etPassword)).setText("newpass4");
        ((EditText) screen.findViewById(R.id.etPasswordAgain)).setText("newpass4");
        // A wrong old password shows the error text and leaves the password stored on the server
        // unchanged.
        screen.findViewById(R.id.btnEnsure).performClick();
        waitFor(screen, () -> shows(screen.getWindow().getDecorView(), "Old password is wrong"));
        assertEquals("secret3", server.getPassword("owner"));

        ((EditText) screen.findViewById(R.id.etOldPassword)).setText("secret3");
        // Only the old password field is changed; the two new password fields keep their values
        // from the first try.
        screen.findViewById(R.id.btnEnsure).performClick();
        waitFor(screen, screen::isFinishing);
        assertEquals("newpass4", server.getPassword("owner"));
        // A successful change finishes the screen and sends the user back to the login screen.
        assertEquals(LoginActivity.class, nextScreen(screen));
        assertNotNull(login("owner", "newpass4"));
    }

    @Test
    public void fieldBlockIsAddedListedEditedAndDeleted() throws Exception {
        final LoginActivity login = login("pilot", "secret1");
        waitFor(login, login::isFinishing);
        // Thread-safe lists, which waitFor reads while the presenter's callbacks add to them.
        final List<Object> results = new CopyOnWriteArrayList<>();
        final List<String> errors = new CopyOnWriteArrayList<>();
        // Every presenter result lands in results as an Object whatever the request, and type is
        // ignored, so each step must clear results or read them in order.
        FieldPresenter presenter = new FieldPresenter(new ProgressCallback() {
            public void onSubscribe(Disposable disposable) { }
            public void onProgress(Object result, int type) { results.add(result); }
            public void onError(String message) { errors.add(message); }
        }, login);
        String area = "[[121.6,31.2],[121.601,31.2],[121.601,31.201]]";
        // The trailing empty strings fill the method's remaining parameters; the reply to an add
        // is a BlcokInfo, whose block id names the new block in the later calls.
        presenter.addFieldBlock("North", "600", "5", "30", "1", "1", area, "", "0", "", "", "", "", "", "", "", "", "");
        waitFor(login, () -> !results.isEmpty());
        String id = String.valueOf(((BlcokInfo) results.get(0)).getBlock_id());

        FieldBlocks block = listBlocks(presenter, login, results).get(0);
        assertEquals(id, block.getBlockid());
        assertEquals("North", block.getName());
        assertEquals(area, block.getWorkarea());

        presenter.updateFieldBlock(id, "South", "600", "5", "30", "1", "1", area, "", "0", "", "", "", "", "", "", "");
        // The list is reloaded on every poll, so the wait ends once the server returns the renamed
        // block first.
        waitFor(login, () -> "South".equals(listBlocks(presenter, login, results).get(0).getName()));

        presenter.deleteFieldBlock(id);
        waitFor(login, () -> listBlocks(presenter, login, results).isEmpty());
        assertTrue(errors.isEmpty());
        // Deleting the same id a second time must fail, and the server's message arrives through
        // onError.
        presenter.deleteFieldBlock(id);
        waitFor(login, () -> errors.contains("Block not found"));
    }

    @SuppressWarnings("unchecked")
    private static List<FieldBlocks> listBlocks(FieldPresenter presenter, Activity screen, List<Object> results) throws Exception {
        results.clear();
        presenter.loadFieldBlocks(null, PrefsStore.getUserId(screen));
        waitFor(screen, () -> !results.isEmpty());
        return (List<FieldBlocks>) results.get(0);
    }
}
