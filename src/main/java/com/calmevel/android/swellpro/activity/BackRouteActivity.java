/*
 * The same slide-to-confirm flow and layout as BackActivity, with three differences on completing
 * the slide: it sends the second action string, sets AppFlags.returnPointPending and schedules a
 * BackRouteTimeoutTask after 3000 ms. finish() only requests that the activity close, so the flag
 * and the delayed task below still run within this callback.
 */
package com.calmevel.android.swellpro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.config.AppFlags;
import com.calmevel.android.swellpro.view.SlideButton;

public class BackRouteActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {

    private TextView tipView;
    private SlideButton slideButton;

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_route_back);
        tipView = findViewById(R.id.tv);
        slideButton = findViewById(R.id.sb);
        slideButton.setOnSeekBarChangeListener(this);
        slideButton.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.seekbar_bg));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // The tip is blanked and shown only at the moment the slider reaches its maximum. Below
        // that it stays hidden while dragging.
        if (seekBar.getProgress() == seekBar.getMax()) {
            tipView.setVisibility(View.VISIBLE);
            tipView.setTextColor(0xffffffff);
            tipView.setText("");
            sendBroadcast(new Intent("jiyi_keepback_action2"));
            finish();
            AppFlags.returnPointPending = true;
            uiHandler.postDelayed(new BackRouteTimeoutTask(this), 3 * 1000L);
        } else {
            tipView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // A release short of the end returns the slider to 0 and shows the tip in its idle text
        // colour. The reset itself re-enters onProgressChanged and hides the tip first, which is
        // why visibility is set after it.
        if (seekBar.getProgress() != seekBar.getMax()) {
            seekBar.setProgress(0);
            tipView.setVisibility(View.VISIBLE);
            tipView.setTextColor(0xff888888);
        }
    }
}
