package com.calmevel.android.swellpro.view;

import android.view.View;
import android.view.animation.Animation;

import com.calmevel.android.swellpro.util.SimpleAnimationListener;

class DropDownAnimationListener extends SimpleAnimationListener {
    final DropDownMenu owner;

    DropDownAnimationListener(DropDownMenu dropdownmenu) {
        super();
        owner = dropdownmenu;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The drop-down stays visible while it animates and leaves the layout
        // only when the animation ends.
        owner.dropDownView.setVisibility(View.GONE);
    }

}
