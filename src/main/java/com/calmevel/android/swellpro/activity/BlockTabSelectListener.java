package com.calmevel.android.swellpro.activity;

import android.support.design.widget.TabLayout;
import android.widget.FrameLayout;

/**
 * Only c does anything. a and b are left empty.
 */
class BlockTabSelectListener implements TabLayout.c_2 {

  private FrameLayout fragment;
  private BlockButtonClickHandler owner;

  BlockTabSelectListener(final BlockButtonClickHandler owner, FrameLayout fragment) {
    this.owner = owner;
    this.fragment = fragment;
  }

  /**
   * Stores the tab position as blockTabIndex, then redraws the block list in the same container.
   */
  @Override
  public void c(TabLayout.Tab tab) {
    owner.activity.blockTabIndex = tab.getPosition();
    owner.activity.showBlockList(fragment);
  }

  @Override
  public void a(TabLayout.Tab tab) {

  }

  @Override
  public void b(TabLayout.Tab tab) {

  }
}
