/*
 * Each run increments the fragment's retryCount, passes it to handleRetry, and reposts itself
 * after 1 second while that returns true.
 */
package com.calmevel.android.swellpro.fragment;

class RequestRetryRunnable implements Runnable {
    final RemoteFragment fragment;

    RequestRetryRunnable(RemoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

        if (fragment.handleRetry(++fragment.retryCount))
            fragment.handler.postDelayed(this, 1000);
    }
}
