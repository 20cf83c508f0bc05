/*
 * Writes new caster details held from construction and then switches the receiver with
 * setRoverFix. A successful "setMainframe" result sends setCaster with the stored ip, port, user,
 * pwd and node plus bluetooth.serverType. A successful "setCaster" result calls setRoverFix. Only
 * when it returns true are the mode, link, all five caster values and the server type saved and
 * true reported. Any nonzero code or a false return reports false.
 */
package com.torbetra.bluetooth;

import com.torbetra.command.WriteCommandCallback;

class RoverFixCasterCallback implements WriteCommandCallback {
    final GeneralBluetooth bluetooth;
    private final String ip;
    private final int port;
    private final String user;
    private final String pwd;
    private final String node;

    RoverFixCasterCallback(GeneralBluetooth bluetooth, String ip, int port, String user, String pwd, String node) {
        this.bluetooth = bluetooth;
        this.ip = ip;
        this.port = port;
        this.user = user;
        this.pwd = pwd;
        this.node = node;
    }

    @Override
    public void onWriteResults(String id, int resultCode) {
        // Ids other than "setMainframe" and "setCaster" get no handling.
        if (id.equals("setMainframe")) {
            if (resultCode == 0) {
                // setCaster is sent only after a zero mainframe result; its outcome returns with
                // id "setCaster".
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
                // On a false return the new caster values are not saved, so the command structure
                // keeps its previous details.
                if (!bluetooth.setRoverFix()) {
                    bluetooth.isSuccess = false;
                    if (bluetooth.mOnSetStationListener != null) {
                        bluetooth.mOnSetStationListener.OnSetStation(bluetooth.isSuccess);
                    }
                } else {
                    bluetooth.getCommandStructure().setWorkMode(bluetooth.mWorkMode);
                    bluetooth.getCommandStructure().setDataLinKMode(bluetooth.mDataLink);
                    // The constructor values replace the stored ones here, so a later sequence
                    // that reads the command structure will send these.
                    bluetooth.getCommandStructure().setIP(ip);
                    bluetooth.getCommandStructure().setPort(port);
                    bluetooth.getCommandStructure().setUser(user);
                    bluetooth.getCommandStructure().setPwd(pwd);
                    bluetooth.getCommandStructure().setNode(node);
                    bluetooth.getCommandStructure().setGprsServerType(bluetooth.serverType);
                    // Success is reported straight after saving, without any delay or mHpcDiffHelp
                    // start.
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
