package com.calmevel.android.swellpro;

import com.calmevel.android.swellpro.util.storage.crash.CrashReporter;

/**
 * 全局异常处理: writes the trace of an uncaught exception to the LogCat folder, then hands it to
 * the handler that was the default before ErrorReportApp installed this one.
 */
class CrashHandler implements Thread.UncaughtExceptionHandler {
    final ErrorReportApp app;

    CrashHandler(ErrorReportApp app) {
        this.app = app;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        new CrashReporter(e).writeStackTrace();
        if (app.defaultHandler != null) {
            app.defaultHandler.uncaughtException(t, e);
        }
    }
}
