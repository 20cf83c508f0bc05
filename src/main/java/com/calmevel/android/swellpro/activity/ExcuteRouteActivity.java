/*
 * Same slide-to-confirm screen as ExcuteActivity, but a full slide sends the route action string
 * and posts ExcuteRouteTimeoutTask instead. Sliding to the maximum sets AppFlags.executePending,
 * broadcasts, finishes and schedules the timeout. Letting go earlier returns the bar to 0 and
 * shows the status text in grey.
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

public class ExcuteRouteActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener{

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
		// Progress equal to the maximum is the only trigger. Every other value hides the status
		// text until the touch ends.
		if (seekBar.getProgress() == seekBar.getMax()) {
			statusText.setVisibility(View.VISIBLE);
			statusText.setTextColor(Color.WHITE);
			statusText.setText("\uefce");
			// The static flag is set before the broadcast and before finish(), so it outlives this
			// screen.
			AppFlags.executePending = true;
			sendBroadcast(new Intent("jiyi_excute_route_action"));
			ExcuteRouteActivity.this.finish();
			// The 3000 ms delayed task is queued on uiHandler after finish() is requested and
			// holds a reference to this activity.
			uiHandler.postDelayed(new ExcuteRouteTimeoutTask(ExcuteRouteActivity.this), 3000L);
		}else{
			statusText.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// A release at the maximum is skipped because the confirm already ran in
		// onProgressChanged.
		if (seekBar.getProgress() != seekBar.getMax()) {
			seekBar.setProgress(0);
			statusText.setVisibility(View.VISIBLE);
			statusText.setTextColor(Color.GRAY);
		}
		
	}

}
