/*
 * Runs AppUpdater's download messages on the thread whose Looper was current when the handler was
 * created, which is the thread that built the AppUpdater. Message 1 copies downloadProgress into
 * progressBar, message 2 starts installApk, and any other value is ignored.
 */
package com.calmevel.android.swellpro.http.util;

import android.os.Handler;
import android.os.Message;

/**
 * 消息处理类
 */

class UpdateHandler extends Handler {
    final AppUpdater updater;

    UpdateHandler(AppUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                updater.progressBar.setProgress(updater.downloadProgress);
                break;
            case 2:
                updater.installApk();
                break;
            default:
                break;
        }
    }
}
