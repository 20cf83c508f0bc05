package com.calmevel.android.swellpro.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.calmevel.android.swellpro.R;

/**
 * The pages of a settings screen (layout_set_normal): one page at a time in fragSettingPage. A
 * page is made the first time it is chosen and kept, hidden, while another one shows.
 */
abstract class SettingPages {
    private final FragmentManager fragmentManager;
    private final Fragment[] pages;
    private int current = -1;

    SettingPages(FragmentManager fragmentManager, int pageCount) {
        this.fragmentManager = fragmentManager;
        this.pages = new Fragment[pageCount];
    }

    /** A new fragment for the page at position. */
    abstract Fragment createPage(int position);

    final void showPage(int position) {
        if (position < 0 || position >= pages.length || position == current) return;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (current >= 0 && pages[current] != null) transaction.hide(pages[current]);
        if (pages[position] == null) {
            pages[position] = createPage(position);
            transaction.add(R.id.fragSettingPage, pages[position]);
        } else {
            transaction.show(pages[position]);
        }
        transaction.commitAllowingStateLoss();
        current = position;
    }
}
