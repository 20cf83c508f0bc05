// Stand-in for Tencent MTA's com.tencent.stat.StatService (analytics SDK, not served by any Maven
// registry). It sends nothing anywhere: the page tracking that BriteVelApp turns on only writes a
// debug log line per page shown and left, and only while StatConfig's debug switch is on.
package com.tencent.stat;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

public class StatService {
    private static final String TAG = "StatService";

    public static void registerActivityLifecycleCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new PageTracker());
    }

    static final class PageTracker implements Application.ActivityLifecycleCallbacks {
        @Override public void onActivityResumed(Activity activity) {
            if (StatConfig.isDebugEnable()) Log.d(TAG, "page start: " + activity.getClass().getSimpleName());
        }

        @Override public void onActivityPaused(Activity activity) {
            if (StatConfig.isDebugEnable()) Log.d(TAG, "page end: " + activity.getClass().getSimpleName());
        }

        @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override public void onActivityStarted(Activity activity) {
        }

        @Override public void onActivityStopped(Activity activity) {
        }

        @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override public void onActivityDestroyed(Activity activity) {
        }
    }
}
