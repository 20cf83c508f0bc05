/*
 * Callback that receives two single bytes, a byte array and an int.
 */
package com.calmevel.android.swellpro.telemetry;

public interface GpsListener {
    void onGpsData(byte longitude_1, byte longitude_2, byte[] data, int longitude_4);
}
