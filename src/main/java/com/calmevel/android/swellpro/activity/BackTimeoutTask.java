/*
 * Same timeout report as the return-to-point task, but keyed on AppFlags.returnHomePending: if it
 * is still set when run, the flag is cleared and "back timeout" is broadcast.
 */
package com.calmevel.android.swellpro.activity;

import android.content.Intent;

import com.calmevel.android.swellpro.config.AppFlags;

class BackTimeoutTask implements Runnable
{
	final BackActivity activity;

	BackTimeoutTask(BackActivity backActivity)
	{
		activity = backActivity;
	}

	@Override
	public void run()
	{
		if (AppFlags.returnHomePending)
		{
			AppFlags.returnHomePending = false;
			Intent intent = new Intent("data");
			intent.putExtra("data", "back timeout");
			this.activity.sendBroadcast(intent);
		}
	}
}
