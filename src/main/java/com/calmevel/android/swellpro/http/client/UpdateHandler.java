/*
 * Receives DownloadThread's messages on the looper of the thread that created UpdateChecker: code
 * 1 copies owner.progress into the progress bar, code 2 calls installApk, and any other code is
 * ignored.
 */
package com.calmevel.android.swellpro.http.client;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {

    final UpdateChecker owner;

    UpdateHandler(UpdateChecker updateChecker) {
        owner = updateChecker;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                owner.progressBar.setProgress(owner.progress);
                break;
            case 2:
                owner.installApk();
                break;
            default:
                break;
        }
    }
}
