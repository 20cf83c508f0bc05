/*
 * Click handler for the update prompt's confirm button: it closes the prompt, then calls
 * showProgressDialog on the owner, which opens the progress dialog and starts the download thread.
 */
package com.calmevel.android.swellpro.http.client;

import android.app.AlertDialog;
import android.view.View;

class SureClickListener implements android.view.View.OnClickListener {

    final AlertDialog dialog;

    final UpdateChecker owner;

    SureClickListener(UpdateChecker updateChecker, AlertDialog alertDialog) {
        owner = updateChecker;
        dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        owner.showProgressDialog();
    }
}
