/*
 * Callback passing header fields, a payload byte array, a checksum and status bytes.
 */
package com.calmevel.android.swellpro.telemetry;

public interface BatteryListener {
	void onBatteryData(byte header_1, int header_2, byte[] data, byte checksum, byte byte1, byte status);
}
