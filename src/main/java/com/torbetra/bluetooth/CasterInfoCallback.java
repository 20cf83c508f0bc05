/*
 * Points the receiver at a caster server in two writes, using the connection details captured at
 * construction. A successful "setMainframe" result sends a setCaster command built from the stored
 * ip, port, user, pwd and node plus bluetooth.serverType. A successful "setCaster" result then
 * calls setRover, and only a true return saves the settings and reports true. On every failure
 * path bluetooth.isSuccess is set to false, and the set-station listener is told if one is set.
 */
package com.torbetra.bluetooth;

import com.torbetra.command.WriteCommandCallback;

class CasterInfoCallback implements WriteCommandCallback {
    final GeneralBluetooth bluetooth;
    private final String ip;
    private final int port;
    private final String user;
    private final String pwd;
    private final String node;

    CasterInfoCallback(GeneralBluetooth bluetooth, String ip, int port, String user, String pwd, String node) {
        this.bluetooth = bluetooth;
        this.ip = ip;
        this.port = port;
        this.user = user;
        this.pwd = pwd;
        this.node = node;
    }

    @Override
    public void onWriteResults(String id, int resultCode) {
        // Ids other than "setMainframe" and "setCaster" are ignored, so no state changes and no
        // listener is called for them.
        if (id.equals("setMainframe")) {
            // Zero is the only result code treated as success; any nonzero code goes straight to
            // the failure branch.
            if (resultCode == 0) {
                byte[] dataSetCaster = bluetooth.mCommand.setCaster(ip, port, user, pwd, node, bluetooth.serverType);
                bluetooth.sendCommand(dataSetCaster);
            } else {
                bluetooth.isSuccess = false;
                if (bluetooth.mOnSetStationListener != null) {
                    bluetooth.mOnSetStationListener.OnSetStation(bluetooth.isSuccess);
                }
            }
        } else if (id.equals("setCaster")) {
            if (resultCode == 0) {
                if (!bluetooth.setRover()) {
                    bluetooth.isSuccess = false;
                    if (bluetooth.mOnSetStationListener != null) {
                        bluetooth.mOnSetStationListener.OnSetStation(bluetooth.isSuccess);
                    }
                } else {
                    // Settings reach the command structure only after setRover returns true, so a
                    // failed switch leaves the earlier values there.
                    bluetooth.getCommandStructure().setWorkMode(bluetooth.mWorkMode);
                    bluetooth.getCommandStructure().setDataLinKMode(bluetooth.mDataLink);
                    bluetooth.getCommandStructure().setIP(ip);
                    bluetooth.getCommandStructure().setPort(port);
                    bluetooth.getCommandStructure().setUser(user);
                    bluetooth.getCommandStructure().setPwd(pwd);
                    bluetooth.getCommandStructure().setNode(node);
                    bluetooth.getCommandStructure().setGprsServerType(bluetooth.serverType);

                    try {
                        // Blocks the thread that delivered this result for 2000 ms before start
                        // and the success callback; an interruption is printed and the flow
                        // carries on.
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (bluetooth.mHpcDiffHelp != null) {
                        bluetooth.mHpcDiffHelp.start();
                    }
                    bluetooth.isSuccess = true;
                    if (bluetooth.mOnSetStationListener != null) {
                        bluetooth.mOnSetStationListener.OnSetStation(bluetooth.isSuccess);
                    }
                }
            } else {
                bluetooth.isSuccess = false;
                if (bluetooth.mOnSetStationListener != null) {
                    bluetooth.mOnSetStationListener.OnSetStation(bluetooth.isSuccess);
                }
            }
        }
    }
}
