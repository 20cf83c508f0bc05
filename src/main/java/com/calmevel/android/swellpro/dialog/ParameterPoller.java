/*
 * Repeating poll task for SeniorParameterFragment. Each run increments the fragment's retryCount,
 * passes the new count to pollRequest, and reposts itself on the fragment's handler 1000 ms later
 * only while pollRequest returns true.
 */
package com.calmevel.android.swellpro.dialog;

class ParameterPoller implements Runnable {
	final SeniorParameterFragment fragment;
	
	ParameterPoller(SeniorParameterFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		this.fragment.retryCount += 1;
		if (this.fragment.pollRequest(this.fragment.retryCount)) {
			this.fragment.handler.postDelayed(this, 1000L);
		}
	}
}
