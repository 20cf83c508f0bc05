package com.calmevel.android.swellpro.activity;

import android.content.DialogInterface;

/**
 * Any button on this dialog opens the app settings (same as CheckPermissionsDialogListener).
 */
class PermissionDialogListener implements DialogInterface.OnClickListener {

  private CheckPermissionsActivity activity;

  PermissionDialogListener(CheckPermissionsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.openAppSettings();
  }
}
