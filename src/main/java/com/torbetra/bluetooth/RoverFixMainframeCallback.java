/*
 * Handles a single write: a zero result for "setMainframe" calls setRoverFix directly, with no
 * caster write. A true return records the work mode and data link and reports true. Any nonzero
 * code or false return reports false to the set-station listener if one is set. Other ids are
 * ignored.
 */
package com.torbetra.bluetooth;

import com.torbetra.command.WriteCommandCallback;

class RoverFixMainframeCallback implements WriteCommandCallback {

    final GeneralBluetooth bluetooth;

    RoverFixMainframeCallback(GeneralBluetooth bluetooth) {
        this.bluetooth = bluetooth;
    }

    @Override
    public void onWriteResults(String id, int resultCode) {
        if (id.equals("setMainframe")) {
            if (resultCode == 0) {
                // The command structure is only changed when setRoverFix returns true.
                if (!bluetooth.setRoverFix()) {
                    bluetooth.isSuccess = false;
                    if (bluetooth.mOnSetStationListener != null) {
                        bluetooth.mOnSetStationListener.OnSetStation(bluetooth.isSuccess);
                    }
                } else {
                    bluetooth.getCommandStructure().setWorkMode(bluetooth.mWorkMode);
                    bluetooth.getCommandStructure().setDataLinKMode(bluetooth.mDataLink);
                    // Only mode and data link are saved; caster settings in the command structure
                    // stay as they were.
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
