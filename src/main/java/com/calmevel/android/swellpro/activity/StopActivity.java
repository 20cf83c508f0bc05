/*
 * Shows a slide-to-confirm screen for keeping the drone stopped. Dragging the slider to its
 * maximum broadcasts a keep-stop action and closes the screen. Letting go short of the end resets
 * the slider to zero and shows the hint in gray.
 */
package com.calmevel.android.swellpro.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calmevel.android.swellpro.view.SlideButton;
import com.calmevel.android.tta_pro.R;

public class StopActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {

    private SlideButton slideButton;
    private TextView hintView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stop);
        hintView = (TextView) findViewById(R.id.tv);
        slideButton = (SlideButton) findViewById(R.id.sb);

        slideButton.setOnSeekBarChangeListener(StopActivity.this);
        Drawable thumb = ContextCompat.getDrawable(StopActivity.this, R.drawable.seekbar_bg);
        slideButton.setProgressDrawable(thumb);
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
        // Compares the bar's own progress with its maximum, so only a full drag confirms. Any
        // lower value just hides the hint.
        if (seekBar.getProgress() == seekBar.getMax()) {
            hintView.setVisibility(View.VISIBLE);
            hintView.setTextColor(Color.WHITE);
            hintView.setText("");
            // The broadcast goes out before finish(). finish() does not cut short the rest of this
            // call.
            sendBroadcast(new Intent("jiyi_keepstop_action"));
            finish();
        } else {
            hintView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // If released below the maximum, the bar goes back to 0, so a partial drag never sends the
        // keep-stop action.
        if (seekBar.getProgress() != seekBar.getMax()) {
            seekBar.setProgress(0);
            hintView.setVisibility(View.VISIBLE);
            hintView.setTextColor(Color.GRAY);
        }
    }
}
