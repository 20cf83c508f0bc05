/*
 * Once per second, while onPoll keeps returning true, bumps JRtkFragment's retry counter and
 * passes the new count.
 */
package com.calmevel.android.swellpro.fragment;

class JRtkPollTask implements Runnable {

    final JRtkFragment owner;

    JRtkPollTask(JRtkFragment owner) {
        this.owner = owner;
    }

    public void run() {
        // 每秒轮询一次请求状态
        boolean b = this.owner.onPoll(++this.owner.retryCount);
        if (b) {
            this.owner.handler.postDelayed(this, 1000);
        }
    }

}
