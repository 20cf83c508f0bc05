/*
 * Unlock confirmation screen with a slide-to-end bar. Reaching the end sets AppFlags.upPending,
 * closes the screen, sends jiyi_unlock_action and schedules LaunchUpTimeoutTask. The screen also
 * closes itself when a jiyi_close_action broadcast arrives, through a receiver registered in
 * onCreate and unregistered in onDestroy.
 */
package com.calmevel.android.swellpro.activity;

import com.calmevel.android.swellpro.DroneHolder;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.config.AppFlags;
import com.calmevel.android.swellpro.view.SlideButton;

public class LaunchActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {

    private SlideButton slideButton;

    private TextView statusText;

    private org.britevel.core.drone.Drone drone;

    private BroadcastReceiver closeReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unlock_dialog);
        drone = DroneHolder.drone;
        IntentFilter filter = new IntentFilter();
        filter.addAction("jiyi_close_action");
        // The receiver registered here is unregistered in onDestroy. The two calls must stay
        // paired, because unregisterReceiver throws IllegalArgumentException for a receiver that
        // is not registered.
        closeReceiver = new CloseReceiver(this);
        registerReceiver(closeReceiver, filter);
        statusText = (TextView) findViewById(R.id.tv);
        slideButton = (SlideButton) findViewById(R.id.sb);
        slideButton.setOnSeekBarChangeListener(this);
        slideButton.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.seekbar_bg));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(closeReceiver);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is compared with the max, so reaching the end by touch or by code triggers the
        // unlock. fromUser is ignored.
        if(seekBar.getProgress() == seekBar.getMax()){
            statusText.setVisibility(View.VISIBLE);
            statusText.setTextColor(Color.WHITE);
            statusText.setText("");
            // upPending is set before the unlock broadcast goes out. LaunchUpTimeoutTask runs
            // 3000 ms later.
            AppFlags.upPending = true;
            // finish() only asks for the screen to close, so the broadcast and the delayed task
            // below still go out in this call.
            this.finish();
            Intent intent = new Intent("jiyi_unlock_action");
            sendBroadcast(intent);
            uiHandler.postDelayed(new LaunchUpTimeoutTask(this), 3000);
        }
        else{
            statusText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if(seekBar.getProgress() != seekBar.getMax()){
            // Resetting to 0 calls onProgressChanged again, which hides the text. The lines that
            // follow then show it again in grey. For example, a release at 60 of 100 ends at 0
            // with the grey hint visible.
            seekBar.setProgress(0);
            statusText.setVisibility(View.VISIBLE);
            statusText.setTextColor(Color.GRAY);
        }
    }

    /**
     * Closes the Activity it was given, but only for jiyi_close_action, the one action that the
     * registered filter admits.
     */
    private class CloseReceiver extends BroadcastReceiver {

        private Activity activity;

        public CloseReceiver(Activity target){
            activity = target;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d("XXX", "action = " + action);
            if(action.equals("jiyi_close_action")){
                activity.finish();
            }
        }
    }
}
