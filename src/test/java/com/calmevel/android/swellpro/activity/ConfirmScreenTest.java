/*
 * Drives the slide-to-confirm activities under Robolectric and checks what they broadcast, as a
 * receiver registered on the application with BaseActivity.actionFilter hears it. Each broadcast
 * is recorded as its action, or as action:data when it carries a "data" extra, so each test
 * compares the whole list as one string. The static slide helper, which the map screen tests also
 * use, sends a down on the thumb, four moves and an up to the SlideButton. idle advances the
 * paused main looper so posted broadcasts and timeouts run.
 */
package com.calmevel.android.swellpro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.IxbeNex.Messages.ardupilotmega.msg_command_ack;
import com.calmevel.android.swellpro.BriteVelApp;
import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.config.AppFlags;
import com.calmevel.android.swellpro.view.SlideButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The slide-to-confirm screens as the map screens hear them: through BaseActivity.actionFilter.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfirmScreenTest {
    /**
     * Filled on the main looper in delivery order; assertions compare its toString, so both order
     * and count matter.
     */
    private final List<String> heard = new ArrayList<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String data = intent.getStringExtra("data");
            // An intent with action "data" and extra "excute timeout" is recorded as "data:excute
            // timeout"; one without the extra is recorded as its bare action, such as
            // "jiyi_excute_action".
            heard.add(data == null ? intent.getAction() : intent.getAction() + ":" + data);
        }
    };
    private BriteVelApp app;

    @Before
    public void listen() {
        app = (BriteVelApp) RuntimeEnvironment.getApplication();
        app.registerReceiver(receiver, BaseActivity.actionFilter);
        // These pending flags are static and outlive a test, so clearing them keeps an earlier
        // slide from leaving a command marked as awaiting its answer.
        AppFlags.executePending = false;
        AppFlags.landPending = false;
        AppFlags.upPending = false;
        AppFlags.returnHomePending = false;
        AppFlags.returnPointPending = false;
    }

    @After
    public void stop() {
        // Pairs with the registration in listen.
        app.unregisterReceiver(receiver);
    }

    /** Drags the slider's thumb to fraction of its width and lets go there. */
    static void slide(Activity activity, float fraction) {
        SlideButton bar = (SlideButton) activity.findViewById(R.id.sb);
        Rect thumb = bar.getThumb().getBounds();
        float y = bar.getPaddingTop() + thumb.centerY();
        // The thumb's bounds are measured inside the padding and shifted by the thumb offset, so
        // adding the left padding and subtracting the offset puts the down on the thumb's centre.
        // A down elsewhere is ignored, as the partial-slide test shows.
        float x0 = bar.getPaddingLeft() - bar.getThumbOffset() + thumb.centerX();
        // The release point is a fraction of the full width: 1f lets go at the right edge, 0.6f at
        // 60 percent of it.
        float x1 = fraction * bar.getWidth();
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
        for (int i = 1; i <= 4; i++) {
            // Each move covers another quarter of the way, 20 ms apart; from x0 = 10 to x1 = 100
            // the moves land at 32.5, 55, 77.5 and 100.
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 4, y, 0));
        }
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x1, y, 0));
    }

    private static void idle(long millis) {
        // idleFor advances the looper's clock and runs the tasks due by then; idle(0) runs only
        // the tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void fullSlideStartsTheMissionAndTimesOutWithoutAnAck() {
        ExcuteActivity activity = Robolectric.setupActivity(ExcuteActivity.class);
        slide(activity, 1f);
        // Runs the broadcast that the completed slide queued.
        idle(0);
        assertEquals("[jiyi_excute_action]", heard.toString());
        assertTrue(activity.isFinishing());
        // No answer from the drone within 3 s: the screens are told it timed out.
        idle(3000);
        assertEquals("[jiyi_excute_action, data:excute timeout]", heard.toString());
    }

    @Test
    public void partialSlideOrTapOnTheEndSendsNothing() {
        ExcuteActivity activity = Robolectric.setupActivity(ExcuteActivity.class);
        slide(activity, 0.6f);
        SlideButton bar = (SlideButton) activity.findViewById(R.id.sb);
        // A slide released at 60 percent leaves the progress at 0, and nothing is sent.
        assertEquals(0, bar.getProgress());
        // A touch that does not start on the thumb is ignored.
        float y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The thumb starts at the left, so a down one pixel from the right edge misses it.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() - 1, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, bar.getWidth() - 1, y, 0));
        // Waiting the full 3 s shows that no timeout broadcast follows either.
        idle(3000);
        assertEquals(0, bar.getProgress());
        assertEquals("[]", heard.toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void droneAckAnswersTheLandingAndStopsTheTimeout() {
        LandActivity activity = Robolectric.setupActivity(LandActivity.class);
        slide(activity, 1f);
        idle(0);
        assertTrue(activity.isFinishing());
        msg_command_ack ack = new msg_command_ack();
        // Result 0 is the value this test expects the landing screen to report as "land success".
        ack.result = 0;
        // Fed to the application as if it had come from the drone.
        app.onMessage(ack);
        idle(3000);
        // The single data entry within 3 s shows that the ack ended the wait and no timeout was
        // sent.
        assertEquals("[jiyi_keepdown_action, data:land success]", heard.toString());
    }

    @Test
    public void sendSuccessOpensTheReturnConfirmation() {
        StopActivity activity = Robolectric.setupActivity(StopActivity.class);
        LinearLayout container = new LinearLayout(activity);
        Intent intent = new Intent("data").putExtra("data", "send success");
        // handleIntent is called directly with a "data" intent carrying "send success"; no slide
        // is involved.
        activity.handleIntent(intent, null, new TextView(activity), container, new Handler(), activity);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BackActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void deniedPermissionLeadsToTheAppSettings() {
        StopActivity activity = Robolectric.setupActivity(StopActivity.class);
        // Request code 0, with the camera permission denied.
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The dialog's positive button leads to the app's settings page.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        // The settings intent targets this app through a "package:" URI.
        assertEquals("package:" + activity.getPackageName(), next.getDataString());
    }
}
