/*
 * Dialog click handler that requests fine location permission for the rationale dialog's activity.
 * It passes the stored request code so the activity's permission result can be matched, then
 * clears the dialog's showing flag.
 */
package com.calmevel.android.swellpro.util;

import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

class LocationPermissionListener implements DialogInterface.OnClickListener {
    private final int requestCode;
    private final PermissionUtils.RationaleDialog dialog;

    LocationPermissionListener(PermissionUtils.RationaleDialog dialog, int requestCode) {
        this.dialog = dialog;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        ActivityCompat.requestPermissions(this.dialog.getActivity(), new String[]{"android.permission.ACCESS_FINE_LOCATION"}, this.requestCode);
        this.dialog.showing = false;
    }
}
