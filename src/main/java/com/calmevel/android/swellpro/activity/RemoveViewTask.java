/*
 * Runnable that calls MiscUtils.enableAllFlags and then removes the given view from the activity's
 * container.
 */
package com.calmevel.android.swellpro.activity;

import android.view.View;

import com.calmevel.android.swellpro.util.MiscUtils;

class RemoveViewTask implements Runnable
{
	final BaseActivity activity;
	final View view;

	RemoveViewTask(BaseActivity baseActivity, View overlayView)
	{
		activity = baseActivity;
		view = overlayView;
	}

	@Override
	public void run()
	{
		MiscUtils.enableAllFlags();
		activity.container.removeView(view);
	}
}
