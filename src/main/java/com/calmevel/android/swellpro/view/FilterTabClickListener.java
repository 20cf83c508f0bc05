/*
 * Forwards each tab click to the owning FilterTabsIndicator, which identifies the tab only by the
 * clicked view's id.
 */
package com.calmevel.android.swellpro.view;

import android.view.View;

class FilterTabClickListener implements android.view.View.OnClickListener {
    final FilterTabsIndicator owner;

    FilterTabClickListener(FilterTabsIndicator indicator) {
        owner = indicator;
    }

    @Override
    public void onClick(View view) {
        owner.onTabClicked(view.getId());
    }
}
