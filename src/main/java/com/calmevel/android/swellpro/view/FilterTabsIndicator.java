/*
 * Builds one TextView of equal width per title and sends its clicks, by id, to the DropDownMenu
 * given through setMenu. DropDownMenu calls setTitles, setTabText and setSelectedTab, and
 * selectedTab colours the matching tab blue and the others dark grey.
 */
package com.calmevel.android.swellpro.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The row of filter tabs above a DropDownMenu. Tab i has the view id i, which FilterTabClickListener
 * hands back to onTabClicked.
 */
public class FilterTabsIndicator extends LinearLayout {
    private DropDownMenu menu;
    private int selectedTab = -1;

    public FilterTabsIndicator(Context context) {
        this(context, null);
    }

    public FilterTabsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    void setMenu(DropDownMenu menu) {
        this.menu = menu;
    }

    void setTitles(String[] titles) {
        removeAllViews();
        // 10 dp is turned into pixels for the current screen, e.g. 20 px at density 2.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setId(i);
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setPadding(padding, padding, padding, padding);
            tab.setTextColor(Color.DKGRAY);
            tab.setOnClickListener(new FilterTabClickListener(this));
            // Width 0 with weight 1 gives each tab an equal share of the row: three tabs in 900 px
            // get 300 px each.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    void setTabText(int position, String text) {
        // Positions outside the built tabs are ignored.
        if (position >= 0 && position < getChildCount()) {
            ((TextView) getChildAt(position)).setText(text);
        }
    }

    void setSelectedTab(int position) {
        // -1, or any index with no tab, leaves every tab dark grey.
        selectedTab = position;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == selectedTab ? Color.rgb(0x33, 0xb5, 0xe5) : Color.DKGRAY);
        }
    }

    void onTabClicked(int position) {
        // Clicks before setMenu are dropped.
        if (menu != null) menu.switchMenu(position);
    }
}
