/*
 * Once per second, while the owner's tick keeps returning true, bumps BatteryFragment's retry
 * counter and passes the new count to it.
 */
package com.calmevel.android.swellpro.fragment;

class BatteryPollTask implements Runnable {

    final BatteryFragment owner;

    BatteryPollTask(BatteryFragment owner) {
        this.owner = owner;
    }

    public void run() {
        // 每秒轮询一次请求状态
        boolean ret = this.owner.onRequestTick(++this.owner.retryCount);
        if (ret) {
            this.owner.handler.postDelayed(this, 1000);
        }
    }
}
