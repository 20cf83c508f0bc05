/*
 * Updates only the caster's ip and port, then runs the same setMainframe-then-setCaster sequence.
 * The user, password and node sent with setCaster are read from mCommand's command structure, so
 * they keep their current values. After setCaster succeeds and setRover returns true, the mode,
 * link, ip, port and server type are stored. The thread then sleeps two seconds, mHpcDiffHelp is
 * started if present, and the listener gets true. Any nonzero code or a false setRover reports
 * false instead.
 */
package com.torbetra.bluetooth;

import com.torbetra.command.WriteCommandCallback;

class CasterIpPortCallback implements WriteCommandCallback {
    final GeneralBluetooth bluetooth;
    private final String ip;
    private final int port;

    CasterIpPortCallback(GeneralBluetooth bluetooth, String ip, int port) {
        this.bluetooth = bluetooth;
        this.ip = ip;
        this.port = port;
    }

    @Override
    public void onWriteResults(String id, int resultCode) {
        // Results for any other id fall through with no state change and no callback.
        if (id.equals("setMainframe")) {
            if (resultCode == 0) {
                // 设置主机成功，下一步设置Caster
                byte[] dataSetCaster = bluetooth.mCommand.setCaster(ip, port, bluetooth.mCommand.getCommandStructure()
                        .getUser(), bluetooth.mCommand.getCommandStructure()
                        .getPwd(), bluetooth.mCommand.getCommandStructure()
                        .getNode(), bluetooth.serverType);
                // Sending setCaster is the only way onward from a successful mainframe write; its
                // own result comes back with id "setCaster".
                bluetooth.sendCommand(dataSetCaster);
            } else {
                bluetooth.isSuccess = false;
                if (bluetooth.mOnSetStationListener != null) {
                    bluetooth.mOnSetStationListener
                            .OnSetStation(bluetooth.isSuccess);
                }
            }
        } else if (id.equals("setCaster")) {
            if (resultCode == 0) {
                // 恢复成流动站
                if (!bluetooth.setRover()) {
                    bluetooth.isSuccess = false;
                    if (bluetooth.mOnSetStationListener != null) {
                        bluetooth.mOnSetStationListener
                                .OnSetStation(bluetooth.isSuccess);
                    }
                } else {
                    // User, password and node are not written back here, because they were taken
                    // from the command structure unchanged.
                    bluetooth.getCommandStructure().setWorkMode(bluetooth.mWorkMode);
                    bluetooth.getCommandStructure().setDataLinKMode(bluetooth.mDataLink);
                    bluetooth.getCommandStructure().setIP(ip);
                    bluetooth.getCommandStructure().setPort(port);
                    bluetooth.getCommandStructure().setGprsServerType(bluetooth.serverType);

                    try {
                        // The two-second sleep delays both the start call and the success
                        // notification on the thread that delivered this result.
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (bluetooth.mHpcDiffHelp != null) {
                        bluetooth.mHpcDiffHelp.start();
                    }
                    bluetooth.isSuccess = true;
                    if (bluetooth.mOnSetStationListener != null) {
                        bluetooth.mOnSetStationListener
                                .OnSetStation(bluetooth.isSuccess);
                    }
                }
            } else {
                bluetooth.isSuccess = false;
                if (bluetooth.mOnSetStationListener != null) {
                    bluetooth.mOnSetStationListener
                            .OnSetStation(bluetooth.isSuccess);
                }
            }
        }
    }
}
