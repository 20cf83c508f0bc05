/*
 * Sets a base position in two steps. A 0 result for "setMainframe" sends the location command with
 * baseB, baseL, baseH and baseAntH. A 0 result for "setLocation" stores work mode, data link and
 * those four values in the command structure and reports success. No caster or rover step is
 * involved, and a nonzero result at either step reports failure to the optional listener.
 */
package com.torbetra.bluetooth;

import com.torbetra.command.WriteCommandCallback;

class LocationCallback implements WriteCommandCallback {

    LocationCallback(GeneralBluetooth bluetooth, double baseB, double baseL, double baseH, double baseAntH) {
        this.bluetooth = bluetooth;
        this.baseB = baseB;
        this.baseL = baseL;
        this.baseH = baseH;
        this.baseAntH = baseAntH;
    }

    /**
     * strCommand must not be null; names other than the two handled are ignored without notifying
     * the listener.
     */
    @Override
    public void onWriteResults(String strCommand, int nResult) {
        if (strCommand.equals("setMainframe")) {
            if (nResult == 0) {// 设置主机参数成功
                byte[] message = bluetooth.mCommand.setLocation(baseB, baseL, baseH, baseAntH);
                bluetooth.sendCommand(message);
            } else {
                // 设置主机参数失败
                bluetooth.isSuccess = false;
                if (bluetooth.mOnSetStationListener != null)
                    bluetooth.mOnSetStationListener.OnSetStation(bluetooth.isSuccess);
            }
        } else if (strCommand.equals("setLocation")) {
            if (nResult == 0) {// 设置定位参数成功
                // The values are stored only after the device accepted the location, so a rejected
                // write leaves the earlier base values in the command structure.
                bluetooth.getCommandStructure().setWorkMode(bluetooth.mWorkMode);
                bluetooth.getCommandStructure().setDataLinKMode(bluetooth.mDataLink);
                bluetooth.getCommandStructure().setBaseAntH(baseAntH);
                bluetooth.getCommandStructure().setBaseB(baseB);
                bluetooth.getCommandStructure().setBaseL(baseL);
                bluetooth.getCommandStructure().setBaseH(baseH);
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

    private final double baseB;
    private final double baseL;
    private final double baseH;
    private final double baseAntH;

    final GeneralBluetooth bluetooth;
}
