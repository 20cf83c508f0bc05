/*
 * Polls the arm-fly dialog: each run increments its retryCount, and it runs again one second later
 * only while checkTimeout returns true.
 */
package com.calmevel.android.swellpro.dialog;

class ArmFlyPoller implements Runnable {

	private final ArmFlyDialogFragment armFlyDialogFragment;

	ArmFlyPoller(ArmFlyDialogFragment armFlyDialogFragment) {
		this.armFlyDialogFragment = armFlyDialogFragment;
	}

	@Override
	public void run() {
		if (this.armFlyDialogFragment.checkTimeout(++this.armFlyDialogFragment.retryCount)) {
			this.armFlyDialogFragment.handler.postDelayed(this, 1000);
		}
	}
}
