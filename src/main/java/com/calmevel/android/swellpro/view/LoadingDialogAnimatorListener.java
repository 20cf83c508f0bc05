/*
 * Closes its LoadingDialog when the rotation animator ends, which happens once the repeat count
 * derived from maxTime runs out.
 */
package com.calmevel.android.swellpro.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class LoadingDialogAnimatorListener extends AnimatorListenerAdapter {
    final LoadingDialog owner;

    LoadingDialogAnimatorListener(LoadingDialog loadingdialog) {
        owner = loadingdialog;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        owner.dismiss();
    }
}
