/*
 * Enables multidex as the base context is attached, then on startup keeps the previous default
 * uncaught-exception handler and installs a CrashHandler as the process-wide default.
 */
package com.calmevel.android.swellpro;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

public class ErrorReportApp extends MultiDexApplication {
    private Thread.UncaughtExceptionHandler crashHandler = new CrashHandler(this);
    Thread.UncaughtExceptionHandler defaultHandler;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Read before replacing it, since reading it after the next call would return crashHandler
        // itself.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }


}
