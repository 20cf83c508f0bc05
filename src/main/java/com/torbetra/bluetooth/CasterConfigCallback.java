/*
 * Drives a two-step caster setup on the shared GeneralBluetooth. When the "setMainframe" write
 * reports 0, it sends a caster command built from the stored ip, port, user, pwd and node; when
 * the "setCaster" reply reports 0, it calls setRover. Only after setRover returns true are the
 * accepted settings copied into the command structure, mHpcDiffHelp started after a two-second
 * pause, and success reported. A nonzero result or a false from setRover ends the sequence with
 * isSuccess false, and the listener is told if one is set.
 */
package com.torbetra.bluetooth;

import com.torbetra.command.WriteCommandCallback;

/**
 * Callback for caster configuration result
 */
class CasterConfigCallback implements WriteCommandCallback {

    CasterConfigCallback(GeneralBluetooth bluetooth, String ip, int port, String user, String pwd, String node) {
        this.bluetooth = bluetooth;
        this.ip = ip;
        this.port = port;
        this.user = user;
        this.pwd = pwd;
        this.node = node;
    }

    /**
     * Dispatches on the command name, so strCommand must not be null because equals is called on
     * it. Names other than the two handled ones change nothing. An nResult of 0 counts as success
     * and any other value as failure.
     */
    @Override
    public void onWriteResults(String strCommand, int nResult) {
        if (strCommand.equals("setMainframe")) {
            if (nResult == 0) {// 设置主机参数成功
                byte[] message = bluetooth.mCommand.setCaster(ip, port, user, pwd, node, bluetooth.serverType);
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
                    // The settings are written only here, after the device accepted them and
                    // setRover succeeded, so a failed step leaves the previous values in the
                    // command structure.
                    bluetooth.getCommandStructure().setWorkMode(bluetooth.mWorkMode);
                    bluetooth.getCommandStructure().setDataLinKMode(bluetooth.mDataLink);
                    bluetooth.getCommandStructure().setIP(ip);// 所设置的IP地址
                    bluetooth.getCommandStructure().setPort(port);// 所设置的端口号
                    bluetooth.getCommandStructure().setUser(user);// 设置所用的用户名
                    bluetooth.getCommandStructure().setPwd(pwd);// 设置所用的密码
                    bluetooth.getCommandStructure().setNode(node);// 设置所用的节点
                    bluetooth.getCommandStructure().setGprsServerType(bluetooth.serverType);
                    try {
                        // Blocks the calling thread for 2 * 1000 = 2000 ms before mHpcDiffHelp is
                        // started; an interrupt only prints its trace, and the sequence still
                        // continues.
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
    private final String user;
    private final String pwd;
    private final String node;

    final GeneralBluetooth bluetooth;
}
