/*
 * Configures a base station number. After "setMainframe" returns 0, it sends the station number
 * command with bluetooth.mBaseID; after the "setStationNumber" reply returns 0, it calls
 * setRoverFix. If that returns true, work mode, data link and mBaseID are stored in the command
 * structure and success is reported. A nonzero result or a false from setRoverFix reports failure.
 */
package com.torbetra.bluetooth;

import com.torbetra.command.WriteCommandCallback;

/**
 * Callback for UHF base station ID configuration
 */
class StationNumberCallback implements WriteCommandCallback {

    StationNumberCallback(GeneralBluetooth bluetooth) {
        this.bluetooth = bluetooth;
    }

    /**
     * strCommand must not be null; names other than the two handled are ignored.
     */
    @Override
    public void onWriteResults(String strCommand, int nResult) {
        if (strCommand.equals("setMainframe")) {
            if (nResult == 0) {// 设置主机参数成功
                // mBaseID is read from the shared object at send time, not captured at
                // construction, so a change made before this reply alters the number sent.
                byte[] message = bluetooth.mCommand.setStationNumber(bluetooth.mBaseID);// 设置组号
                bluetooth.sendCommand(message);
            } else {
                // 设置主机参数失败
                bluetooth.isSuccess = false;
                if (bluetooth.mOnSetStationListener != null)
                    bluetooth.mOnSetStationListener.OnSetStation(bluetooth.isSuccess);
            }
        } else if (strCommand.equals("setStationNumber")) {// 设置组号
            if (nResult == 0) {
                if (bluetooth.setRoverFix() == false) {
                    bluetooth.isSuccess = false;
                    if (bluetooth.mOnSetStationListener != null)
                        bluetooth.mOnSetStationListener.OnSetStation(bluetooth.isSuccess);
                } else {
                    bluetooth.getCommandStructure().setWorkMode(bluetooth.mWorkMode);
                    bluetooth.getCommandStructure().setDataLinKMode(bluetooth.mDataLink);
                    // mBaseID is read again here, so the stored ID matches the one sent only if
                    // the field did not change while the write was pending.
                    bluetooth.getCommandStructure().setUhfBaseID(bluetooth.mBaseID);
                    bluetooth.isSuccess = true;
                    if (bluetooth.mOnSetStationListener != null)
                        bluetooth.mOnSetStationListener.OnSetStation(bluetooth.isSuccess);
                }
            } else {
                bluetooth.isSuccess = false;
                if (bluetooth.mOnSetStationListener != null)
                    bluetooth.mOnSetStationListener.OnSetStation(bluetooth.isSuccess);
            }
        }
    }

    final GeneralBluetooth bluetooth;
}
