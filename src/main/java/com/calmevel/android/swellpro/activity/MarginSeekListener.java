/*
 * Listener for the margin seek arc: each move sets the activity's margin from the arc progress and
 * shows it formatted as a height, and releasing the arc calls hover when a drone is connected.
 */
package com.calmevel.android.swellpro.activity;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.config.AppFlags;
import com.calmevel.android.swellpro.util.UnitFormatter;
import com.calmevel.android.swellpro.view.SeekArc;

class MarginSeekListener implements com.calmevel.android.swellpro.view.SeekArcListener
{
	final BaseActivity activity;

	MarginSeekListener(BaseActivity baseActivity)
	{
		activity = baseActivity;
	}

	@Override
	public void onStartTrackingTouch(SeekArc seekArc)
	{
	}

	@Override
	public void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser)
	{
		// Progress steps are tenths, starting at 0.5
		this.activity.margin = (float) ((5 + progress) / 10.0D);
		// Progress 15 gives a margin of (5 + 15) / 10.0 = 2.0, and progress 0 gives the smallest
		// margin, 0.5.
		String str = UnitFormatter.formatHeight(this.activity.margin);
		this.activity.marginText.setText(this.activity.getString(R.string.margin2) + ":" + str);
	}

	@Override
	public void onStopTrackingTouch(SeekArc seekArc)
	{
		if (AppFlags.connected)
		{
			activity.hover();
		}
	}
}
