/*
 * Runs FlightActivity under Robolectric, opens its route panel through the activity's click
 * handler, then sends touches to the spacing arc and reads the spacing text it shows after each
 * gesture. The touch helper turns an angle into a point on a 30 px circle round the arc's center,
 * so each gesture is given in degrees clockwise from the top, with 90 landing right of center.
 */
package com.calmevel.android.swellpro.view;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.TestBriteVelApp;
import com.calmevel.android.swellpro.activity.FlightActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * FlightActivity's route panel: the spacing arc (max 180) reports the progress its listener turns into
 * the route spacing, and a drag past the top does not wrap round.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBriteVelApp.class)
public class SeekArcTest {
    private static void touch(View arc, int action, double degrees) {
        double r = 30, a = Math.toRadians(degrees);
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action,
                (float) (arc.getWidth() / 2.0 + r * Math.sin(a)), (float) (arc.getHeight() / 2.0 - r * Math.cos(a)), 0);
        arc.dispatchTouchEvent(event);
    }

    @Test
    public void spacingArcSetsTheSpacingItsListenerReads() {
        FlightActivity activity = Robolectric.buildActivity(FlightActivity.class).setup().get();
        View panelButton = new View(activity);
        panelButton.setId(R.id.iv_my_last);
        activity.onClick(panelButton);
        SeekArc arc = activity.findViewById(R.id.seekArc);
        TextView value = activity.findViewById(R.id.seekArcProgress);

        touch(arc, MotionEvent.ACTION_DOWN, 90);
        touch(arc, MotionEvent.ACTION_UP, 90);
        // a quarter turn of 180 is 45: spacing (20 + 45) / 10 m
        assertTrue(value.getText().toString().endsWith("6.5m"));

        // Going down at 10° and dragging back over the top to 350° would read 175 if the arc
        // wrapped, giving (20 + 175) / 10 = 19.5m; the expected 2.0m is (20 + 0) / 10, so the
        // progress must stop at 0.
        touch(arc, MotionEvent.ACTION_DOWN, 10);
        touch(arc, MotionEvent.ACTION_MOVE, 350);
        touch(arc, MotionEvent.ACTION_UP, 350);
        assertTrue(value.getText().toString(), value.getText().toString().endsWith("2.0m"));
    }
}
