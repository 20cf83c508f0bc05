/*
 * Reapplies the caster settings already held in mCommand's command structure, then switches the
 * receiver with setRover. A zero "setMainframe" result sends setCaster from those stored values
 * and bluetooth.serverType. A zero "setCaster" result calls setRover. Only a true return saves the
 * mode, link and server type, waits two seconds, starts mHpcDiffHelp if present and reports true.
 * Every other outcome sets isSuccess false and notifies the set-station listener when one is set.
 */
package com.torbetra.bluetooth;

import com.torbetra.command.WriteCommandCallback;

class RoverStationCallback implements WriteCommandCallback {

    final GeneralBluetooth bluetooth;

    RoverStationCallback(GeneralBluetooth bluetooth) {
        this.bluetooth = bluetooth;
    }

    @Override
    public void onWriteResults(String id, int resultCode) {
        // Ids other than "setMainframe" and "setCaster" are ignored.
        if (id.equals("setMainframe")) {
            if (resultCode == 0) {
                // The caster values are read back unchanged, so this write repeats what the
                // command structure already holds.
                byte[] data4 = bluetooth.mCommand.setCaster(bluetooth.mCommand.getCommandStructure().getIP(), bluetooth.mCommand.getCommandStructure()
                        .getPort(), bluetooth.mCommand.getCommandStructure().getUser(), bluetooth.mCommand.getCommandStructure().getPwd(), bluetooth
                        .mCommand.getCommandStructure().getNode(), bluetooth.serverType);
                bluetooth.sendCommand(data4);
            } else {
                bluetooth.isSuccess = false;
                if (bluetooth.mOnSetStationListener != null) {
                    bluetooth.mOnSetStationListener.OnSetStation(bluetooth.isSuccess);
                }
            }
        } else if (id.equals("setCaster")) {
            if (resultCode == 0) {
                // On a false return nothing is saved and mHpcDiffHelp is not started.
                if (!bluetooth.setRover()) {
                    bluetooth.isSuccess = false;
                    if (bluetooth.mOnSetStationListener != null) {
                        bluetooth.mOnSetStationListener.OnSetStation(bluetooth.isSuccess);
                    }
                } else {
                    bluetooth.getCommandStructure().setWorkMode(bluetooth.mWorkMode);
                    bluetooth.getCommandStructure().setDataLinKMode(bluetooth.mDataLink);
                    // Caster connection details are not written here, since they came from the
                    // structure itself.
                    bluetooth.getCommandStructure().setGprsServerType(bluetooth.serverType);

                    try {
                        // Holds the thread that delivered this result for 2000 ms before start and
                        // the success report; an interruption is printed and the sequence
                        // continues.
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
                    bluetooth.mOnSetStationListener.OnSetStation(bluetooth
                            .isSuccess);
                }
            }
        }
    }
}
