/*
 * Callback that receives a log message with an int level and a tag.
 */
package com.calmevel.android.swellpro.telemetry;

public interface LogListener {
	void onLogMessage(int level, String tag, String msg);
}
