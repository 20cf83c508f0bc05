/*
 * Timeout for deleting a no-fly zone: if AppFlags.deletingNoFly is still set when this runs, the
 * text goes back to the delete label, deleting ends, deleting is allowed again and a timeout toast
 * is shown.
 */
package com.calmevel.android.swellpro.activity;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.config.AppFlags;
import com.cyrenex.android.common.util.ToastUtils;

class DeleteTimeoutTask implements Runnable
{
	final GoogleChinaActivity activity;

	DeleteTimeoutTask(GoogleChinaActivity googleChinaActivity)
	{
		activity = googleChinaActivity;
	}

	@Override
	public void run()
	{
		if (AppFlags.deletingNoFly)
		{
			this.activity.noFlyText.setText(activity.getString(R.string.delete_no_fly));
			AppFlags.deletingNoFly = false;
			AppFlags.deleteNoFlyEnabled = true;
			ToastUtils.showToast(activity, activity.getString(R.string.timeout));
		}
	}
}
