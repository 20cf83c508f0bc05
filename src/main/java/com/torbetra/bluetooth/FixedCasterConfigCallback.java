/*
 * Performs the same two-step caster write as the network setup, but the final switch uses
 * setRoverFix and no helper is started. A 0 result for "setMainframe" sends the caster command
 * built from the given ip, port, user, pwd and node. A 0 result for "setCaster" followed by a true
 * from setRoverFix stores those values with work mode, data link and server type, and reports
 * success. Any nonzero result or a false from setRoverFix reports failure through isSuccess and
 * the listener, when one is set.
 */
package com.torbetra.bluetooth;

import com.torbetra.command.WriteCommandCallback;

/**
 * Callback for fixed station caster configuration
 */
class FixedCasterConfigCallback implements WriteCommandCallback {

    FixedCasterConfigCallback(GeneralBluetooth bluetooth, String ip, int port, String user, String pwd, String node) {
        this.bluetooth = bluetooth;
        this.ip = ip;
        this.port = port;
        this.user = user;
        this.pwd = pwd;
        this.node = node;
    }

    /**
     * strCommand must be non-null; other command names are ignored, and an nResult of 0 is the
     * only success value.
     */
    @Override
    public void onWriteResults(String strCommand, int nResult) {
        if (strCommand.equals("setMainframe")) {
            if (nResult == 0) {// 设置参数成功
                byte[] message = bluetooth.mCommand.setCaster(ip, port, user, pwd, node, bluetooth.serverType);
                bluetooth.sendCommand(message);
            } else {
                bluetooth.isSuccess = false;
                if (bluetooth.mOnSetStationListener != null)
                    bluetooth.mOnSetStationListener.OnSetStation(bluetooth.isSuccess);
            }
        } else if (strCommand.equals("setCaster")) {
            if (nResult == 0)
            {
                // setRoverFix runs synchronously inside this callback, so its boolean decides the
                // single report the listener receives for this sequence.
                if (bluetooth.setRoverFix() == false) {
                    bluetooth.isSuccess = false;
                    if (bluetooth.mOnSetStationListener != null)
                        bluetooth.mOnSetStationListener.OnSetStation(bluetooth.isSuccess);
                } else {
                    // No pause or mHpcDiffHelp start follows, so success is reported as soon as
                    // these settings are stored.
                    bluetooth.getCommandStructure().setWorkMode(bluetooth.mWorkMode);
                    bluetooth.getCommandStructure().setDataLinKMode(bluetooth.mDataLink);
                    bluetooth.getCommandStructure().setIP(ip);// 所设置的IP地址
                    bluetooth.getCommandStructure().setPort(port);// 所设置的端口号
                    bluetooth.getCommandStructure().setUser(user);// 设置所用的用户名
                    bluetooth.getCommandStructure().setPwd(pwd);// 设置所用的密码
                    bluetooth.getCommandStructure().setNode(node);// 设置所用的节点
                    bluetooth.getCommandStructure().setGprsServerType(bluetooth.serverType);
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
