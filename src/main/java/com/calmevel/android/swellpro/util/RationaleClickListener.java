/*
 * Handles the confirm button of the location-permission rationale dialog. It asks the system for
 * ACCESS_FINE_LOCATION on the dialog's activity, tagged with the stored request code, then marks
 * the dialog as no longer showing.
 */
package com.calmevel.android.swellpro.util;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

/**
 * 权限说明对话框的确认点击监听
 */
class RationaleClickListener implements DialogInterface.OnClickListener {
    final PermissionUtils.RationaleDialog dialog;
    final int requestCode;

    RationaleClickListener(PermissionUtils.RationaleDialog dialog, int requestCode) {
        this.dialog = dialog;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ActivityCompat.requestPermissions(dialog.getActivity(),
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                requestCode);
        dialog.showing = false;
    }
}
