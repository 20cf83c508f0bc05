/*
 * Shows a slide-to-confirm bar. Sliding it to the maximum sets the shared AppFlags.executePending
 * flag, sends a broadcast with the action string below, closes the screen and posts a timeout
 * task. Releasing short of the end snaps it back to 0. The seek bar callbacks drive all of this,
 * and statusText shows progress: hidden while sliding, grey after a release, white on confirm.
 */
package com.calmevel.android.swellpro.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.config.AppFlags;
import com.calmevel.android.swellpro.view.SlideButton;

public class ExcuteActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener{

	private TextView statusText;
	private SlideButton slideButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_excute);
		statusText = (TextView) findViewById(R.id.tv);
		slideButton = (SlideButton) findViewById(R.id.sb);
		slideButton.setOnSeekBarChangeListener(this);
		slideButton.setProgressDrawable(android.support.v4.content.ContextCompat.getDrawable(this, R.drawable.seekbar_bg));
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Only a full slide counts. Any lower progress hides statusText, which comes back grey
		// only when the touch is released.
		if (seekBar.getProgress() == seekBar.getMax()) {
			statusText.setVisibility(View.VISIBLE);
			statusText.setTextColor(Color.WHITE);
			statusText.setText("\uefce");
			// AppFlags is static, so this flag stays set after the activity finishes two lines
			// below.
			AppFlags.executePending = true;
			sendBroadcast(new Intent("jiyi_excute_action"));
			ExcuteActivity.this.finish();
			// The timeout task is posted on uiHandler with a 3000 ms delay after finish() has been
			// requested, and it gets this activity as its argument.
			uiHandler.postDelayed(new ExcuteTimeoutTask(ExcuteActivity.this), 3000L);
		}else{
			statusText.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// At the maximum, onProgressChanged has already confirmed, so only an incomplete slide is
		// reset here.
		if (seekBar.getProgress() != seekBar.getMax()) {
			seekBar.setProgress(0);
			statusText.setVisibility(View.VISIBLE);
			statusText.setTextColor(Color.GRAY);
		}
		
	}

}
