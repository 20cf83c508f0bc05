package com.calmevel.android.swellpro.activity;

import android.support.design.widget.TabLayout;
import android.widget.FrameLayout;

/**
 * Only onTabSelected does anything. The other two are left empty.
 */
class BlockTabSelectListener implements TabLayout.OnTabSelectedListener {

  private FrameLayout fragment;
  private BlockButtonClickHandler owner;

  BlockTabSelectListener(final BlockButtonClickHandler owner, FrameLayout fragment) {
    this.owner = owner;
    this.fragment = fragment;
  }

  /**
   * Stores the tab position as blockSource, then redraws the block list in the same container.
   */
  @Override
  public void onTabSelected(TabLayout.Tab tab) {
    owner.activity.blockSource = tab.getPosition();
    owner.activity.setupList(fragment);
  }

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {

  }

  @Override
  public void onTabReselected(TabLayout.Tab tab) {

  }
}
