/*
 * Logs an error message and throwable, then shows them in a short Toast on the main thread. The
 * Toast uses the application context stored by init, which must run before the first report.
 */
package com.cyrenex.android.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ErrorHandler {
	private static String LOG_TAG = "POP_ERROR";
	private static Context context;
	
	public static void handleError(final String msg) {
		handleError(msg,null);
	}

	public static void handleError(final String msg, final Throwable t) {
		// Example: msg null and a throwable with message "x" give "Error:x".
		String text = "Error";
		if (msg != null) {
			Ulog.w(LOG_TAG, msg);
			text = msg;
		}
		if (t != null) {
			Ulog.w(LOG_TAG, t);
			text = text + ":" + t.getMessage();
		}
		// The Toast is posted to the main thread, so any thread may report and return at once.
		final String shown = text;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, shown, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	public synchronized static void init(Context context){
		ErrorHandler.context=context.getApplicationContext();
	}
}
