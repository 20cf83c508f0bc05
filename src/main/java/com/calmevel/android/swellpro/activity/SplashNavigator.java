/*
 * Runs after the splash screen. When a non-blank user id is stored it opens UserInfoActivity;
 * otherwise it marks the user as logged out and opens LoginActivity. The splash activity is
 * finished in both cases.
 */
package com.calmevel.android.swellpro.activity;

import android.content.Context;

import com.calmevel.android.swellpro.http.app.user.ui.LoginActivity;
import com.calmevel.android.swellpro.http.app.user.ui.UserInfoActivity;
import com.calmevel.android.swellpro.http.util.StringUtils;
import com.calmevel.android.swellpro.util.PrefsStore;

class SplashNavigator implements Runnable
{
	final SplashActivity activity;

	SplashNavigator(SplashActivity splashActivity)
	{
		activity = splashActivity;
	}

	@Override
	public void run()
	{
		Context appContext = activity.getApplicationContext();
		// A stored user id means the user is logged in
		if (StringUtils.allNotBlank(new String[]
			{ PrefsStore.getUserId(appContext) }))
		{
			activity.startTargetActivity(activity, UserInfoActivity.class);
		}
		else
		{
			PrefsStore.setLogin(activity.context, false);
			activity.startTargetActivity(activity, LoginActivity.class);
		}
		// Finishing takes the splash activity off the back stack, so Back does not return to it.
		activity.finish();
	}
}
