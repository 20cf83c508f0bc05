/*
 * Callback interface for raw frames, command frames, speed changes, and parameter update and
 * report values.
 */
package com.calmevel.android.swellpro.callback;

public interface ProtocolCallback {
    void onRawFrame(byte b0, byte b1, byte data[], int i);

    void onCommandFrame(byte i, int j, byte data[], byte b1, byte b2, byte b3);

    void onSpeedChanged(float f1);

    void onParamUpdate(float f1, byte b);

    void onParamReport(float f1, byte b);
}
