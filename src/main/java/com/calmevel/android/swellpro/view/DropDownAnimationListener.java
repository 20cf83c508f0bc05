package com.calmevel.android.swellpro.view;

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
        // 8 is View.GONE, so the drop-down stays visible while it animates and leaves the layout
        // only when the animation ends.
        owner.dropDownView.setVisibility(8);
    }

}
