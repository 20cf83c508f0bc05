/*
 * Reapplies the caster settings already in the command structure. A 0 result for "setMainframe"
 * sends a caster command built from the stored ip, port, user, password and node plus the current
 * server type. A 0 result for "setCaster" calls setRoverFix; if that returns true, only work mode,
 * data link and server type are written back and success is reported. Nonzero results or a false
 * from setRoverFix report failure.
 */
package com.torbetra.bluetooth;

import com.torbetra.command.WriteCommandCallback;

/**
 * Callback for fixed rover station setup
 */
class FixedRoverCallback implements WriteCommandCallback {

    FixedRoverCallback(GeneralBluetooth bluetooth) {
        this.bluetooth = bluetooth;
    }

    /**
     * Expects a non-null strCommand; any name other than the two handled leaves isSuccess
     * untouched and notifies nobody.
     */
    @Override
    public void onWriteResults(String strCommand, int nResult) {
        if (strCommand.equals("setMainframe")) {
            if (nResult == 0) {// 设置参数成功
                // Nothing is passed to the constructor, so the command structure must already hold
                // the caster values before the sequence starts.
                byte[] message = bluetooth.mCommand.setCaster(bluetooth.mCommand.getCommandStructure().getIP(), bluetooth.mCommand.getCommandStructure()
                        .getPort(), bluetooth.mCommand.getCommandStructure().getUser(), bluetooth.mCommand.getCommandStructure().getPwd(), bluetooth.mCommand.getCommandStructure().getNode(), bluetooth.serverType);
                bluetooth.sendCommand(message);
            } else {
                bluetooth.isSuccess = false;
                if (bluetooth.mOnSetStationListener != null)
                    bluetooth.mOnSetStationListener.OnSetStation(bluetooth.isSuccess);
            }
        } else if (strCommand.equals("setCaster")) {
            if (nResult == 0)
            {
                if (bluetooth.setRoverFix() == false) {
                    bluetooth.isSuccess = false;
                    if (bluetooth.mOnSetStationListener != null)
                        bluetooth.mOnSetStationListener.OnSetStation(bluetooth.isSuccess);
                } else {
                    // ip, port and credentials are not rewritten because they were read from this
                    // same structure in the first step.
                    bluetooth.getCommandStructure().setWorkMode(bluetooth.mWorkMode);
                    bluetooth.getCommandStructure().setDataLinKMode(bluetooth.mDataLink);
                    bluetooth.getCommandStructure().setGprsServerType(bluetooth.serverType);
                    bluetooth.isSuccess = true;
                    if (null != bluetooth.mOnSetStationListener)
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
