/*
 * Handles the negative button of the download progress dialog: it closes that dialog and sets the
 * owner's cancelled flag, which DownloadThread checks after each chunk it writes.
 */
package com.calmevel.android.swellpro.http.client;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {

    final UpdateChecker owner;

    DialogCancelListener(UpdateChecker updateChecker) {
        owner = updateChecker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.cancelled = true;
    }
}
