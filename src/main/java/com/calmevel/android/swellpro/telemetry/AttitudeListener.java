/*
 * Callback that receives three float angles and three int values in one call.
 */
package com.calmevel.android.swellpro.telemetry;

public interface AttitudeListener {
	void onAttitude(float angle_1, float angle_2, float angle_3, int deformer, int battery, int ethernet);
}
