/*
 * Polls the dialog once a second: each run advances its poll counter, and the loop ends once
 * pollStatus returns false.
 */
package com.calmevel.android.swellpro.fragment;

class ArmFlyCountdown implements Runnable {

    final ArmFlyDialogFragment dialog;

    ArmFlyCountdown(ArmFlyDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if(dialog.pollStatus(++dialog.pollCount)) {
            dialog.handler.postDelayed(this, 1000);
        }
    }

}
