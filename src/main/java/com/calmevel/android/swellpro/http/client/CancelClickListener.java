/*
 * Click handler for the update prompt's cancel button; it only dismisses the AlertDialog that
 * UpdateChecker.showUpdateDialog passed in, so no download is started.
 */
package com.calmevel.android.swellpro.http.client;

import android.app.AlertDialog;
import android.view.View;

class CancelClickListener implements android.view.View.OnClickListener {

    final AlertDialog dialog;

    final UpdateChecker owner;

    CancelClickListener(UpdateChecker updateChecker, AlertDialog alertDialog) {
        owner = updateChecker;
        dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
