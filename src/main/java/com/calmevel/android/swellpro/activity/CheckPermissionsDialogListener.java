/*
 * A dialog button listener that ignores which button was pressed and always opens the app's
 * settings through CheckPermissionsActivity.openAppSettings.
 */
package com.calmevel.android.swellpro.activity;

import android.content.DialogInterface;

class CheckPermissionsDialogListener implements DialogInterface.OnClickListener {
    final CheckPermissionsActivity activity;

    CheckPermissionsDialogListener(CheckPermissionsActivity checkPermissionsActivity) {
        this.activity = checkPermissionsActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.openAppSettings();
    }
}
