/*
 * Wraps an outer connection listener so that a success first starts a chain of device reads
 * instead of being reported at once. On success it records the flag, installs a fresh byte
 * listener, sends readMainframe and adds a connection check task. On failure the false result goes
 * straight to the wrapped listener.
 */
package com.torbetra.bluetooth;

import com.torbetra.util.TaskManager;

class GpsConnectedHandler implements OnGpsConnectedListener {

    final GeneralBluetooth bluetooth;
    private final OnGpsConnectedListener listener;

    GpsConnectedHandler(GeneralBluetooth bluetooth, OnGpsConnectedListener listener) {
        this.bluetooth = bluetooth;
        this.listener = listener;
    }

    @Override
    public void OnGpsConnected(boolean isSuccess) {
        bluetooth.gpsConnected = isSuccess;
        if (isSuccess) {
            bluetooth.mByteListener = new GeneralBluetooth.ByteReceiveListener(bluetooth);
            bluetooth.setByteReceiveListener(bluetooth.mByteListener);
            bluetooth.addLastListener();
            // With mCommand null, nothing is sent and no check task is added, so this success is
            // not passed on here.
            if (bluetooth.mCommand != null) {
                byte[] data = bluetooth.mCommand.readMainframe();
                bluetooth.sendCommand(data);
                TaskManager.getInstance().addListener(new GpsConnectionCheckTask(bluetooth));
            }
        } else {
            listener.OnGpsConnected(isSuccess);
        }
    }
}
