/*
 * Once-per-second loop for a ParameterFragment: each run increments the fragment's timeoutCount
 * and passes the new count to sendRequest.
 */
package com.calmevel.android.swellpro.dialog;

class ParameterRefreshRunnable implements Runnable {
    final ParameterFragment fragment;

    ParameterRefreshRunnable(ParameterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ParameterFragment parameterFragment = this.fragment;
        int timeoutCount = parameterFragment.timeoutCount + 1;
        parameterFragment.timeoutCount = timeoutCount;
        // Reschedules itself on the fragment's handler 1000 ms later only while sendRequest
        // returns true.
        if (parameterFragment.sendRequest(timeoutCount)) {
            this.fragment.handler.postDelayed(this, 1000);
        }
    }
}
