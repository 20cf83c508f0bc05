/*
 * Receives one sensor sample as three float values and three int values in a single call.
 */
package com.calmevel.android.swellpro.callback;

public interface SensorDataListener {
    void onSensorData(float fValue0, float fValue1, float fValue2, int nValue0, int nValue1, int nValue2);
}
