/*
 * Waits 3000 ms on the running thread and then, unless AppConfig.sendFlyCheckPassed has become
 * true meanwhile, broadcasts a bare "jiyi_check_action3" intent. The flag is read but never
 * changed here, so each run can broadcast again.
 */
package com.calmevel.android.swellpro.activity;

import android.content.Intent;
import android.os.SystemClock;

import com.calmevel.android.swellpro.config.AppConfig;

class SendFlyCheckTask implements Runnable {
    final SendFlyActivity activity;

    SendFlyCheckTask(SendFlyActivity sendFlyActivity) {
        this.activity = sendFlyActivity;
    }

    @Override
    public void run() {
        SystemClock.sleep(3000);
        if (!AppConfig.sendFlyCheckPassed) {
            Intent intent = new Intent("jiyi_check_action3");
            this.activity.sendBroadcast(intent);
        }
    }
}
