/*
 * Once per second, while onPoll keeps returning true, bumps KboxFragment's retry counter and
 * passes the new count.
 */
package com.calmevel.android.swellpro.fragment;

class KboxPollTask implements Runnable {

    final KboxFragment owner;

    KboxPollTask(KboxFragment owner) {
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
