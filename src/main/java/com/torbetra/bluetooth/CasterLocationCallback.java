/*
 * Runs a three-step base setup. A 0 result for "setMainframe" sends a caster command whose user
 * and node are the serial number read from the command structure and whose password is a fixed
 * literal. A 0 for "setCaster" then sends the location command with the stored base coordinates
 * and antenna height. A 0 for "setLocation" copies work mode, data link, coordinates, ip, port and
 * server type into the command structure and reports success. A nonzero result at any step sets
 * isSuccess false and tells the listener, if one is registered.
 */
package com.torbetra.bluetooth;

import com.torbetra.command.WriteCommandCallback;

class CasterLocationCallback implements WriteCommandCallback {

    CasterLocationCallback(GeneralBluetooth bluetooth, String ip, int port, double baseB, double baseL, double baseH, double baseAntH) {
        this.bluetooth = bluetooth;
        this.ip = ip;
        this.port = port;
        this.baseB = baseB;
        this.baseL = baseL;
        this.baseH = baseH;
        this.baseAntH = baseAntH;
    }

    /**
     * strCommand must be non-null because equals is called on it; unrecognised command names fall
     * through without any change to state.
     */
    @Override
    public void onWriteResults(String strCommand, int nResult) {
        if (strCommand.equals("setMainframe")) {
            if (nResult == 0) {// 设置主机参数成功
                byte[] message = bluetooth.mCommand.setCaster(ip, port,
                        bluetooth.mCommand.getCommandStructure().getSn(), "CASTER_PASSWORD",
                        bluetooth.mCommand.getCommandStructure().getSn(), bluetooth.serverType);
                bluetooth.sendCommand(message);
            } else {
                // 设置主机参数失败
                bluetooth.isSuccess = false;
                if (bluetooth.mOnSetStationListener != null)
                    bluetooth.mOnSetStationListener.OnSetStation(bluetooth.isSuccess);
            }
        } else if (strCommand.equals("setCaster")) {
            if (nResult == 0) {// 设置参数成功
                // isSuccess becomes true here, but the listener hears nothing until the
                // "setLocation" reply, which sets isSuccess again either way.
                bluetooth.isSuccess = true;
                byte[] message = bluetooth.mCommand.setLocation(baseB, baseL, baseH, baseAntH);
                bluetooth.sendCommand(message);
            } else {
                bluetooth.isSuccess = false;
                if (bluetooth.mOnSetStationListener != null)
                    bluetooth.mOnSetStationListener.OnSetStation(bluetooth.isSuccess);
            }
        } else if (strCommand.equals("setLocation")) {
            if (nResult == 0) {// 设置定位参数成功
                // From the caster step only ip, port and server type are stored; user, password
                // and node are not written back, so they keep their earlier values.
                bluetooth.getCommandStructure().setWorkMode(bluetooth.mWorkMode);
                bluetooth.getCommandStructure().setDataLinKMode(bluetooth.mDataLink);
                bluetooth.getCommandStructure().setBaseAntH(baseAntH);
                bluetooth.getCommandStructure().setBaseB(baseB);
                bluetooth.getCommandStructure().setBaseL(baseL);
                bluetooth.getCommandStructure().setBaseH(baseH);

                bluetooth.getCommandStructure().setIP(ip);// 所设置的IP地址
                bluetooth.getCommandStructure().setPort(port);// 所设置的端口号
                bluetooth.getCommandStructure().setGprsServerType(bluetooth.serverType);

                bluetooth.isSuccess = true;
                if (bluetooth.mOnSetStationListener != null)
                    bluetooth.mOnSetStationListener.OnSetStation(bluetooth.isSuccess);
            } else {
                bluetooth.isSuccess = false;
                if (bluetooth.mOnSetStationListener != null)
                    bluetooth.mOnSetStationListener.OnSetStation(bluetooth.isSuccess);
            }
        }
    }

    private final String ip;
    private final int port;
    private final double baseB;
    private final double baseL;
    private final double baseH;
    private final double baseAntH;

    final GeneralBluetooth bluetooth;
}
