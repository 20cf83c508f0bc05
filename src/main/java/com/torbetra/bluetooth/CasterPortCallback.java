/*
 * Changes only the caster address. After "setMainframe" returns 0, it sends a caster command with
 * the new ip and port but reuses the user, password and node already held in the command
 * structure; a 0 "setCaster" reply then triggers setRover. When setRover returns true, ip, port,
 * work mode, data link and server type are stored, mHpcDiffHelp is started after a two-second
 * pause, and success is reported. A nonzero result or a false from setRover reports failure
 * through isSuccess and the optional listener.
 */
package com.torbetra.bluetooth;

import com.torbetra.command.WriteCommandCallback;

/**
 * Callback for caster port configuration
 */
class CasterPortCallback implements WriteCommandCallback {

    CasterPortCallback(GeneralBluetooth bluetooth, String ip, int port) {
        this.bluetooth = bluetooth;
        this.ip = ip;
        this.port = port;
    }

    /**
     * Dispatches on strCommand, which must not be null; names other than "setMainframe" and
     * "setCaster" leave all state unchanged.
     */
    @Override
    public void onWriteResults(String strCommand, int nResult) {
        if (strCommand.equals("setMainframe")) {
            if (nResult == 0) {// 设置参数成功
                // The credentials are read back from the command structure, so it must already
                // hold the values the device should keep; nothing here supplies new ones.
                byte[] message = bluetooth.mCommand.setCaster(ip, port,
                        bluetooth.mCommand.getCommandStructure().getUser(),
                        bluetooth.mCommand.getCommandStructure().getPwd(),
                        bluetooth.mCommand.getCommandStructure().getNode(), bluetooth.serverType);
                bluetooth.sendCommand(message);
            } else {
                // 设置主机参数失败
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
                    bluetooth.getCommandStructure().setIP(ip);// 所设置的IP地址
                    bluetooth.getCommandStructure().setPort(port);// 所设置的端口号
                    bluetooth.getCommandStructure().setGprsServerType(bluetooth.serverType);
                    try {
                        // Pauses the calling thread for 2000 ms; an interrupt is printed, and the
                        // start of mHpcDiffHelp still follows.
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

    private final String ip;
    private final int port;

    final GeneralBluetooth bluetooth;
}
