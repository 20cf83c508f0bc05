/*
 * Landing confirmation screen. Dragging the slide bar to its end sends the jiyi_keepdown_action
 * broadcast, sets AppFlags.landPending, closes the screen and schedules LandTimeoutTask. Releasing
 * the bar short of the end snaps it back to 0 and shows the hint in grey. The hint is hidden while
 * the bar is between the ends.
 */
package com.calmevel.android.swellpro.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.config.AppFlags;
import com.calmevel.android.swellpro.view.SlideButton;

public class LandActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {

    private SlideButton slideButton;

    private TextView statusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_land);
        statusText = (TextView) findViewById(R.id.tv);
        slideButton = (SlideButton) findViewById(R.id.sb);
        slideButton.setOnSeekBarChangeListener(this);
        slideButton.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.seekbar_bg));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The check compares the bar's own progress with its max, so it fires whenever the end is
        // reached, whether by touch or by code. fromUser is not consulted.
        if(seekBar.getProgress() == seekBar.getMax()){
            statusText.setVisibility(View.VISIBLE);
            statusText.setTextColor(Color.WHITE);
            statusText.setText("");
            // The landing broadcast and landPending flag are set before the delayed
            // LandTimeoutTask runs, 3000 ms later.
            Intent intent = new Intent("jiyi_keepdown_action");
            sendBroadcast(intent);
            // finish() only asks for the screen to close; the remaining lines in this branch still
            // run in this call.
            this.finish();
            AppFlags.landPending = true;
            uiHandler.postDelayed(new LandTimeoutTask(this), 3000);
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
        // Releasing short of the end resets progress to 0, which calls onProgressChanged again and
        // hides the text. The next two lines then show the text again in grey. For example, a
        // release at 60 of 100 ends with progress 0 and the hint visible.
        if(seekBar.getProgress() != seekBar.getMax()){
            seekBar.setProgress(0);
            statusText.setVisibility(View.VISIBLE);
            statusText.setTextColor(Color.GRAY);
        }
    }
}
