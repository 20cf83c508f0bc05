/*
 * Handles the prompt's update button: it closes the prompt, then opens the progress dialog, which
 * starts the download.
 */
package com.calmevel.android.swellpro.http.util;

import android.app.AlertDialog;
import android.view.View;

class ConfirmUpdateListener implements View.OnClickListener {
    final AppUpdater updater;
    final AlertDialog dialog;

    ConfirmUpdateListener(AppUpdater updater, AlertDialog dialog) {
        this.updater = updater;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        updater.showDownloadDialog();
    }
}
