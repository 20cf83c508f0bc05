/*
 * Callback that delivers three byte arrays of firmware data in one call.
 */
package com.calmevel.android.swellpro.telemetry;

public interface FirmwareListener {
    void onFirmwareData(byte[] byte1, byte[] byte2, byte[] byte3);
}
