// Stand-in for Tencent Bugly's com.tencent.bugly.crashreport.CrashReport (crash-reporting service). The real SDK
// uploads to its own servers as soon as it starts, which no run here may reach: this one reports nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {
    }

    public static class UserStrategy {
        public UserStrategy(Context context) {
        }

        public UserStrategy setUploadProcess(boolean uploadProcess) {
            return this;
        }
    }
}
