/*
 * Stacks a FilterTabsIndicator above a FrameLayout that holds one child view per adapter position.
 * openPosition is the shared state: switchMenu shows only the child at the tapped index and turns
 * off load-more on the refresh view. closeMenu turns load-more back on and starts a fade, and
 * closeNow does the same reset at once. Taps do nothing until setMenuAdapter has run, because
 * switchMenu returns while adapter is null.
 */
package com.calmevel.android.swellpro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * A row of filter tabs with a panel below it: a tap on a tab opens that tab's view from the
 * adapter, a second tap or closeMenu closes it. While a panel is open the list below does not
 * load more.
 */
public class DropDownMenu extends LinearLayout {
    private final FilterTabsIndicator tabs;
    FrameLayout dropDownView;
    private MenuAdapter adapter;
    private RefreshLayout refreshView;
    /**
     * -1 means no panel is open, and it also clears the tab highlight through setSelectedTab.
     */
    private int openPosition = -1;

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabs = new FilterTabsIndicator(context);
        tabs.setMenu(this);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        dropDownView = new FrameLayout(context);
        dropDownView.setVisibility(GONE);
        addView(dropDownView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setMenuAdapter(MenuAdapter adapter) {
        this.adapter = adapter;
        // Resets first, so that openPosition never points at a child that removeAllViews is about
        // to drop and load-more is not left turned off.
        closeNow();
        dropDownView.removeAllViews();
        int count = adapter.getMenuCount();
        String[] titles = new String[count];
        for (int i = 0; i < count; i++) {
            titles[i] = adapter.getMenuTitle(i);
            View view = adapter.getView(i, dropDownView);
            // switchMenu picks children by index, so position i matches child i only when every
            // returned view is added here in order.
            if (view.getParent() == null) dropDownView.addView(view);
            view.setVisibility(GONE);
        }
        tabs.setTitles(titles);
    }

    public void setRefreshView(RefreshLayout refreshView) {
        this.refreshView = refreshView;
    }

    public void setPositionIndicatorText(int position, String text) {
        tabs.setTabText(position, text);
    }

    void switchMenu(int position) {
        if (adapter == null) return;
        // A second tap on the open tab closes the panel instead of reopening it.
        if (position == openPosition) {
            closeMenu();
            return;
        }
        for (int i = 0; i < dropDownView.getChildCount(); i++) {
            dropDownView.getChildAt(i).setVisibility(i == position ? VISIBLE : GONE);
        }
        openPosition = position;
        tabs.setSelectedTab(position);
        // Stops a closing fade that may still be running, so it cannot act on the panel that is
        // now opening.
        dropDownView.clearAnimation();
        dropDownView.setVisibility(VISIBLE);
        if (refreshView != null) refreshView.setEnableLoadMore(false);
    }

    public void closeMenu() {
        // Returning when nothing is open keeps the load-more switch in step with switchMenu's
        // disable.
        if (openPosition < 0) return;
        if (refreshView != null) refreshView.setEnableLoadMore(true);
        openPosition = -1;
        tabs.setSelectedTab(-1);
        // The panel's visibility is not changed here; only a 200 ms fade from opaque to
        // transparent starts.
        Animation fade = new AlphaAnimation(1f, 0f);
        fade.setDuration(200);
        fade.setAnimationListener(new DropDownAnimationListener(this));
        dropDownView.startAnimation(fade);
    }

    private void closeNow() {
        // Load-more is turned back on only if a panel was open, since only switchMenu turned it
        // off.
        if (openPosition >= 0 && refreshView != null) refreshView.setEnableLoadMore(true);
        openPosition = -1;
        tabs.setSelectedTab(-1);
        dropDownView.setVisibility(GONE);
    }

    /**
     * The tabs of a DropDownMenu: their count, titles and the view each one opens.
     */
    public interface MenuAdapter {
        int getMenuCount();

        String getMenuTitle(int position);

        View getView(int position, FrameLayout parentContainer);
    }
}
