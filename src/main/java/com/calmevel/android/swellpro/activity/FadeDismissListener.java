/*
 * Click listener that closes an overlay view: it sets a fade-in animation on the view, calls
 * DisplayUtils.onOverlayClosed and then removes the view from the activity's overlayHost.
 */
package com.calmevel.android.swellpro.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.util.DisplayUtils;

class FadeDismissListener implements View.OnClickListener {
    final BaseActivity activity;
    final View view;

    FadeDismissListener(BaseActivity baseActivity, View overlayView) {
        activity = baseActivity;
        view = overlayView;
    }

    @Override
    public void onClick(View clickedView) {
        Animation animation = AnimationUtils.loadAnimation(activity.context, R.anim.abc_fade_in);
        view.setAnimation(animation);
        DisplayUtils.onOverlayClosed();
        activity.overlayHost.removeView(view);
    }
}
