/*
 * Reapplies the caster settings already held in mCommand's command structure, then switches the
 * receiver with setRoverFix. A successful "setMainframe" result sends setCaster with the stored
 * ip, port, user, pwd and node plus the current serverType. A successful "setCaster" result calls
 * setRoverFix, and only a true return saves the work mode, data link and server type and reports
 * true. A nonzero code or a false setRoverFix reports false when a set-station listener is
 * present.
 */
package com.torbetra.bluetooth;

import com.torbetra.command.WriteCommandCallback;

class RoverFixCallback implements WriteCommandCallback {
    final GeneralBluetooth bluetooth;

    RoverFixCallback(GeneralBluetooth bluetooth) {
        this.bluetooth = bluetooth;
    }

    @Override
    public void onWriteResults(String id, int resultCode) {
        // Results for other ids are ignored.
        if (id.equals("setMainframe")) {
            if (resultCode == 0) {
                // Nothing here changes the caster details, so this command repeats what the
                // structure already holds.
                byte[] dataSetCaster = bluetooth.mCommand.setCaster(bluetooth.mCommand.getCommandStructure().getIP(), bluetooth.mCommand.getCommandStructure().getPort(), bluetooth.mCommand.getCommandStructure().getUser(), bluetooth.mCommand.getCommandStructure().getPwd(), bluetooth.mCommand.getCommandStructure().getNode(), bluetooth.serverType);
                bluetooth.sendCommand(dataSetCaster);
            } else {
                bluetooth.isSuccess = false;
                if (bluetooth.mOnSetStationListener != null) {
                    bluetooth.mOnSetStationListener.OnSetStation(bluetooth.isSuccess);
                }
            }
        } else if (id.equals("setCaster")) {
            if (resultCode == 0) {
                // setRoverFix's return value alone decides the outcome; on false the command
                // structure is left untouched.
                if (!bluetooth.setRoverFix()) {
                    bluetooth.isSuccess = false;
                    if (bluetooth.mOnSetStationListener != null) {
                        bluetooth.mOnSetStationListener.OnSetStation(bluetooth.isSuccess);
                    }
                } else {
                    bluetooth.getCommandStructure().setWorkMode(bluetooth.mWorkMode);
                    bluetooth.getCommandStructure().setDataLinKMode(bluetooth.mDataLink);
                    // This path reports success right away, without a sleep or an mHpcDiffHelp
                    // start.
                    bluetooth.getCommandStructure().setGprsServerType(bluetooth.serverType);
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
