/*
 * Once per second, while the owner's tick keeps returning true, bumps FirmwareFragment's retry
 * counter and passes the new count to it.
 */
package com.calmevel.android.swellpro.fragment;

class FirmwarePollTask implements Runnable {

    final FirmwareFragment owner;

    FirmwarePollTask(FirmwareFragment owner) {
        this.owner = owner;
    }

    public void run() {
        // 每秒轮询一次请求状态
        boolean b = this.owner.handleRequestTick(++this.owner.retryCount);
        if (b) {
            this.owner.handler.postDelayed(this, 1000);
        }
    }
}
