/*
 * Handles the download dialog's negative button: it closes the dialog and sets cancelDownload, so
 * DownloadThread stops after its current chunk and never sends the install message.
 */
package com.calmevel.android.swellpro.http.util;

import android.content.DialogInterface;

class CancelUpdateListener implements DialogInterface.OnClickListener {
    final AppUpdater updater;

    CancelUpdateListener(AppUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        //设置取消状态
        updater.cancelDownload = true;
    }
}
