/*
 * Writes base-station coordinates in two steps. A successful "setMainframe" result sends
 * setLocation built from the stored baseB, baseL, baseH and baseAntH. A successful "setLocation"
 * result saves the work mode, data link and those four values in the command structure, then
 * reports true. A nonzero code at either step sets isSuccess to false and reports false to the
 * set-station listener when one is set.
 */
package com.torbetra.bluetooth;

import com.torbetra.command.WriteCommandCallback;

class LocationReadbackCallback implements WriteCommandCallback {
    final GeneralBluetooth bluetooth;
    private final double baseB;
    private final double baseL;
    private final double baseH;
    private final double baseAntH;

    LocationReadbackCallback(GeneralBluetooth generalBluetooth,double baseB, double baseL, double baseH, double baseAntH) {
        this.bluetooth=generalBluetooth;
        this.baseB = baseB;
        this.baseL = baseL;
        this.baseH = baseH;
        this.baseAntH = baseAntH;
    }

    @Override
    public void onWriteResults(String id,int resultCode){
        // Ids other than "setMainframe" and "setLocation" are ignored.
        if (id.equals("setMainframe")) {
            if (resultCode == 0) {
                // The location write is sent only after the mainframe write succeeds; its result
                // comes back with id "setLocation".
                byte[] dataSetLocation = bluetooth.mCommand.setLocation(baseB, baseL, baseH, baseAntH);
                bluetooth.sendCommand(dataSetLocation);
            } else {
                bluetooth.isSuccess = false;
                if (bluetooth.mOnSetStationListener != null) {
                    bluetooth.mOnSetStationListener.OnSetStation(bluetooth.isSuccess);
                }
            }
        } else if (id.equals("setLocation")) {
            if (resultCode == 0) {
                // The values saved are the ones this object was built with, not values read back
                // from the device.
                bluetooth.getCommandStructure().setWorkMode(bluetooth.mWorkMode);
                bluetooth.getCommandStructure().setDataLinKMode(bluetooth.mDataLink);
                bluetooth.getCommandStructure().setBaseAntH(baseAntH);
                bluetooth.getCommandStructure().setBaseB(baseB);
                bluetooth.getCommandStructure().setBaseL(baseL);
                bluetooth.getCommandStructure().setBaseH(baseH);

                bluetooth.isSuccess = true;
                if (bluetooth.mOnSetStationListener != null) {
                    bluetooth.mOnSetStationListener.OnSetStation(bluetooth.isSuccess);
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
