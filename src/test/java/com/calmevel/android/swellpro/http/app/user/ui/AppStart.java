/*
 * Walks the app's start path in one run and prints, for each screen reached, its visible texts and
 * the screen it opened next. It starts the HTTP ApiServer and a SimDrone and points the UDP
 * connection preference at the drone's port. It then goes from the splash screen to login, the
 * user screen and the map screen opened from it, and draws that last screen into a PNG under
 * target. The finally block stops the server and the drone whatever fails in between.
 */
package com.calmevel.android.swellpro.http.app.user.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.TestBriteVelApp;
import com.calmevel.android.swellpro.activity.SplashActivity;
import com.calmevel.stub.drone.SimDrone;
import com.calmevel.stub.http.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (README): the app from its launcher with the HTTP server and the simulated drone on
 * 127.0.0.1, logging in as the stand-in's user; prints each screen reached with its visible texts and writes the
 * last one to target/start.png. Run with: mvn -q -o test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBriteVelApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        ApiServer server = TestBriteVelApp.startServer();
        SimDrone drone = new SimDrone();
        // start(0) and getPort go together: the address written below uses the port the drone
        // reports, not a fixed one.
        drone.start(0);
        // The preferences are written before any screen is built, so the map screen later reads a
        // UDP link to the local drone; apply updates the in-memory values at once.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_connection_type", "UDP")
                .putString("pref_drone_udp_address", "127.0.0.1:" + drone.getPort()).apply();
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Moves the main looper's clock on by half a second so the splash screen's delayed
            // step runs and records its next screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            print(splash, StartAndLoginTest.nextScreen(splash));
            final LoginActivity login = StartAndLoginTest.login("pilot", "secret1");
            StartAndLoginTest.waitFor(login, login::isFinishing);
            print(login, StartAndLoginTest.nextScreen(login));
            UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
            // Clicking the main entry starts the map activity; its class is read from the started
            // intent and built directly below.
            info.findViewById(R.id.llMain).performClick();
            @SuppressWarnings("unchecked")
            Class<? extends Activity> map = (Class<? extends Activity>) StartAndLoginTest.nextScreen(info);
            print(info, map);
            Activity screen = Robolectric.buildActivity(map).setup().get();
            // Two seconds of looper time lets work posted by the map screen run before its texts
            // are collected and it is drawn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            print(screen, null);
            View root = screen.getWindow().getDecorView();
            // The decor view can be 0 wide or high, and createBitmap rejects sizes of zero, so
            // Math.max keeps the bitmap at least 1 by 1.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("PNG: target/start.png");
        } finally {
            drone.stop();
            server.stop();
        }
    }

    /**
     * Prints one line per screen with its simple class name and its bracketed texts; a null next,
     * as for the last screen, leaves out the arrow.
     */
    private static void print(Activity activity, Class<?> next) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("SCREEN " + activity.getClass().getSimpleName() + ": " + texts
                + (next != null ? "\n  -> " + next.getSimpleName() : ""));
    }

    /**
     * Walks the views depth first in child order; a view that is not VISIBLE is skipped along with
     * its whole subtree, and a TextView with empty text adds nothing.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
