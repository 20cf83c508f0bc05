/*
 * Callback that receives a speed value as a single short in one call.
 */
package com.calmevel.android.swellpro.telemetry;

public interface SpeedListener {
	void onSpeed(short speed);
}
