/*
 * Runnable that counts one more retry on the fragment and, while retryRequest accepts that count,
 * reposts itself on the timeout handler one second later.
 */
package com.calmevel.android.swellpro.fragment;

class LiqPollTask implements Runnable {
    final LiqFragment fragment;

    LiqPollTask(LiqFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.retryCount += 1;
        if (fragment.retryRequest(fragment.retryCount)) {
            fragment.timeoutHandler.postDelayed(this, 1000);
        }
    }
}
