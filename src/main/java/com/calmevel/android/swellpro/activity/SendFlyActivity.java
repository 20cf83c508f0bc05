/*
 * Shows a slide-to-confirm screen for sending the drone to fly. Dragging the slider to its maximum
 * sets shared AppConfig flags and closes this screen. It then broadcasts an unlock action and
 * starts a SendFlyCheckTask on a new thread. Letting go short of the end snaps the slider back to
 * zero. A receiver for a close action stays registered for the life of the screen.
 */
package com.calmevel.android.swellpro.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calmevel.android.swellpro.config.AppConfig;
import com.calmevel.android.swellpro.view.SlideButton;
import com.calmevel.android.tta_pro.R;

public class SendFlyActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {

    private SlideButton slideButton;
    private TextView hintView;
    private BroadcastReceiver closeReceiver;

    private org.britevel.core.drone.Drone drone6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_fly);

        drone6 = app.drone;

        IntentFilter filter = new IntentFilter();
        filter.addAction("jiyi_close_action");
        closeReceiver = new SendFlyCloseReceiver(this, this);
        // The receiver is registered here and unregistered in onDestroy, so each instance
        // registers it exactly once.
        registerReceiver(closeReceiver, filter);

        hintView = (TextView) findViewById(R.id.tv);
        slideButton = (SlideButton) findViewById(R.id.sb);
        slideButton.setOnSeekBarChangeListener(SendFlyActivity.this);
        Drawable thumb = ContextCompat.getDrawable(SendFlyActivity.this, R.drawable.seekbar_bg);
        slideButton.setProgressDrawable(thumb);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(closeReceiver);
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
        // Only a drag all the way to the maximum confirms. If the maximum is 100, a value of 99
        // only hides the hint.
        if (seekBar.getProgress() == seekBar.getMax()) {
            hintView.setVisibility(View.VISIBLE);
            hintView.setTextColor(Color.WHITE);
            hintView.setText("");
            // The send-fly flag is lowered and upPending is raised, both before the broadcast.
            // SendFlyCheckTask then starts, rather than a plain unlock timeout.
            AppConfig.sendFlyActive = false;
            AppConfig.upPending = true;
            // finish() only asks for the screen to close, so the broadcast and the new thread
            // below still run during this call.
            finish();
            sendBroadcast(new Intent("jiyi_unlock_action"));
            new Thread(new SendFlyCheckTask(this)).start();
        } else {
            hintView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // On release below the maximum, the bar goes back to 0 and the hint shows again in gray,
        // so a partial drag never sends the drone.
        if (seekBar.getProgress() != seekBar.getMax()) {
            seekBar.setProgress(0);
            hintView.setVisibility(View.VISIBLE);
            hintView.setTextColor(Color.GRAY);
        }
    }
}
