/*
 * Click handler that removes one given view from the BaseActivity's container. It first attaches a
 * fade-in animation and calls MiscUtils.enableSecondaryFlags.
 */
package com.calmevel.android.swellpro.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.calmevel.android.swellpro.util.MiscUtils;
import com.calmevel.android.tta_pro.R;

class ViewRemoveClickListener implements View.OnClickListener {
    final BaseActivity activity;
    final View view;

    ViewRemoveClickListener(BaseActivity act, View view) {
        activity = act;
        this.view = view;
    }

    @Override
    public void onClick(View arg0) {
        Animation animation = AnimationUtils.loadAnimation(activity.context,
                R.anim.abc_fade_in);
        view.setAnimation(animation);
        MiscUtils.enableSecondaryFlags();
        // Removes the view passed at construction, not the clicked view arg0.
        activity.container.removeView(view);
    }
}
