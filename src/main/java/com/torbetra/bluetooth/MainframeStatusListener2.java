/*
 * Forwards each server connection status to bluetooth.onServerStatusListener and, for status 200,
 * starts a mainframe write with work mode 1, data link 4 and serverType 0. sendCommand's boolean
 * result is kept in isSuccess. A false result is reported at once to the set-station listener if
 * one is set.
 */
package com.torbetra.bluetooth;

import com.torbetra.hpcdif.OnServerConnectedStatusListener;

class MainframeStatusListener2 implements OnServerConnectedStatusListener {

    final GeneralBluetooth bluetooth;

    MainframeStatusListener2(GeneralBluetooth bluetooth) {
        this.bluetooth = bluetooth;
    }

    @Override
    public void onStatusChanaged(int status, String op) {
        if (bluetooth.onServerStatusListener != null) {
            bluetooth.onServerStatusListener.onStatusChanaged(status, op);
        }
        // No other status triggers a write; they are only forwarded.
        switch (status) {
            case 200:
                bluetooth.mWorkMode = 1;
                bluetooth.mDataLink = 4;
                // Later setCaster commands built from bluetooth.serverType carry this 0.
                bluetooth.serverType = 0;
                byte[] data = bluetooth.mCommand.setMainframe(bluetooth.mWorkMode, bluetooth.mDataLink);
                bluetooth.isSuccess = false;
                bluetooth.isSuccess = bluetooth.sendCommand(data);
                if (!bluetooth.isSuccess && bluetooth.mOnSetStationListener != null) {
                    bluetooth.mOnSetStationListener.OnSetStation(bluetooth.isSuccess);
                }
                break;
        }
    }
}
