/*
 * Two callbacks: a status with four numbers, and a command with payload and checksum.
 */
package com.calmevel.android.swellpro.telemetry;

public interface SprayListener {
    void onSprayStatus(short value_2, int value_3, int value_4, short value_5);

    void onSprayCommand(int value_2, byte[] data, byte checksum);
}
