/*
 * Finishes the permissions activity when any button of its dialog is pressed, whichever button it
 * is.
 */
package com.calmevel.android.swellpro.activity;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {

  private CheckPermissionsActivity activity;

  FinishOnClickListener(CheckPermissionsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.finish();
  }
}
