/*
 * Resends the caster settings already held in the command structure. A 0 result for "setMainframe"
 * sends a caster command built from its stored ip, port, user, password and node; a 0 for
 * "setCaster" then calls setRover. If that returns true, work mode, data link and server type are
 * stored, mHpcDiffHelp is started after a two-second pause, and success is reported. A nonzero
 * result or a false from setRover reports failure through isSuccess and the optional listener.
 */
package com.torbetra.bluetooth;

import com.torbetra.command.WriteCommandCallback;

/**
 * Callback for setting stored caster station
 */
class StoredCasterCallback implements WriteCommandCallback {

    StoredCasterCallback(GeneralBluetooth bluetooth) {
        this.bluetooth = bluetooth;
    }

    /**
     * strCommand must be non-null; names other than the two handled leave all state unchanged.
     */
    @Override
    public void onWriteResults(String strCommand, int nResult) {
        if (strCommand.equals("setMainframe")) {
            if (nResult == 0) {
                // All five caster values come from existing state, so the command structure must
                // be filled before this sequence begins.
                byte[] message = bluetooth.mCommand.setCaster(bluetooth.mCommand.getCommandStructure().getIP(), bluetooth.mCommand.getCommandStructure()
                        .getPort(), bluetooth.mCommand.getCommandStructure().getUser(), bluetooth.mCommand.getCommandStructure().getPwd(), bluetooth.mCommand.getCommandStructure().getNode(), bluetooth.serverType);
                bluetooth.sendCommand(message);
            } else {
                bluetooth.isSuccess = false;
                if (bluetooth.mOnSetStationListener != null)
                    bluetooth.mOnSetStationListener.OnSetStation(bluetooth.isSuccess);
            }
        } else if (strCommand.equals("setCaster")) {
            if (nResult == 0) {// 设置参数成功
                if (bluetooth.setRover() == false) {
                    bluetooth.isSuccess = false;
                    if (bluetooth.mOnSetStationListener != null)
                        bluetooth.mOnSetStationListener.OnSetStation(bluetooth.isSuccess);
                } else {
                    bluetooth.getCommandStructure().setWorkMode(bluetooth.mWorkMode);
                    bluetooth.getCommandStructure().setDataLinKMode(bluetooth.mDataLink);
                    bluetooth.getCommandStructure().setGprsServerType(bluetooth.serverType);
                    // Holds the calling thread for 2000 ms before starting mHpcDiffHelp; an
                    // interrupt only prints its trace, and the sequence continues.
                    try {
                        Thread.sleep(2 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (null != bluetooth.mHpcDiffHelp) {
                        bluetooth.mHpcDiffHelp.start();
                    }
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
