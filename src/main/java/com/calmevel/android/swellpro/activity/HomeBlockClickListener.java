/*
 * On each debounced click, clears the home screen's route and field editing state, then shows or
 * hides the block selection panel. Flags in AppFlags, the path and work point lists, obstacles,
 * markers, the adapter selection and the length, area and time labels are reset first. If the
 * panel was hidden, blocks are requested through fieldPresenter and the panel is rebuilt with
 * local and online tabs that HomeBlockTabListener handles. Otherwise the panel slides off and
 * listMode returns to 0.
 */
package com.calmevel.android.swellpro.activity;

import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.config.AppFlags;
import com.calmevel.android.swellpro.util.DebouncedClickListener;
import com.calmevel.android.swellpro.util.DisplayUtils;
import com.calmevel.android.swellpro.util.PrefsStore;
import com.calmevel.android.swellpro.util.map.MapPolygonUtil;

class HomeBlockClickListener extends DebouncedClickListener {
    final HomeActivity activity;
    HomeBlockClickListener(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    protected void onDebouncedClick(View view) {
        AppFlags.routeDrawing = false;
        AppFlags.pointSelecting = false;
        activity.rangeSeekBar.setVisibility(View.GONE);

        activity.planPoints.clear();

        AppFlags.blockReady = true;
        AppFlags.checkRunning = false;
        activity.selectedMarker = null;
        activity.routeLine = null;
        MapPolygonUtil.clearShapes();

        // 5. 重置标记和状态
        activity.selectedIndex = 0;
        activity.startPointIndex = 0;
        activity.startLineIndex = 0;

        // Flight lines, route markers and map markers are cleared only when the no-fly-zone
        // setting reads "no"; any other value keeps them.
        if (PrefsStore.getNoFlyZone(activity).equals("no")) {
            MapPolygonUtil.removeNoFlyZone();
            activity.flightLines.clear();
            activity.routeMarkers.clear();
            MapPolygonUtil.clearMarkers();
        }

        AppFlags.markerTapped = false;
        AppFlags.editMode = false;
        AppFlags.routeLoaded = true;
        activity.pathPoints.clear();

        // 6. 切断定时器和状态

        if (activity.pointAdapter != null) activity.pointAdapter.selectedIndex = -1;
        AppFlags.timerRunning = false;
        AppFlags.planning = false;
        AppFlags.locked = false;

        // 7. 清空 UI 显示数据
        activity.lengthText.setText("L:");
        activity.areaText.setText(activity.getString(R.string.area_main));
        activity.roadTimeText.setText("T:N/A");
        // 8. 重置段落与排除项状态
        activity.selectedSegment = 0;
        activity.areaOffset = 0;
        AppFlags.splitMode = false;
        AppFlags.polygonMode = false;
        activity.draftObstacle = null;

        // Obstacle polygons are emptied so that the area offset summed during later marker drags
        // starts with no obstacles.
        if (activity.obstacles.size() > 0) {
            activity.obstacles.clear();
        }
        if (activity.draftObstacle != null) {
            activity.draftObstacle.clear();
        }

        activity.clearAllMarkers();

        activity.pointMarkers.clear();
        activity.workPoints.clear();

        // blockPanelVisible is set to true before the panel is built, so the next click takes the
        // hide branch.
        if (!AppFlags.blockPanelVisible) {
            // The user name is read either way, but field blocks are requested only when location
            // is enabled. Point lines are requested from lastLocation regardless.
            String mobile = PrefsStore.getUserName(activity);
            if (DisplayUtils.isLocationEnabled(activity)) {
                activity.fieldPresenter.loadFieldBlocks(activity.lastLocation, mobile);
            }
            activity.fieldPresenter.loadPointLinesByDistance(activity.lastLocation);
            //加载块选择面板
            AppFlags.blockPanelVisible = true;
            activity.routeLayout.setVisibility(View.VISIBLE);
            activity.routeLayout.animate().setDuration(300).translationX(0);
            View flightBlock = LayoutInflater.from(activity).inflate(R.layout.fragment_view_block, null);
            // Removing the old children first keeps repeated opens from stacking copies of the
            // panel layout.
            activity.routeLayout.removeAllViews();
            activity.routeLayout.addView(flightBlock);
            TextView tvCreate = (TextView) activity.findChildView(R.id.tvCreateBlock, flightBlock);
            TextView tvEdit = (TextView) activity.findChildView(R.id.tvEditBlock, flightBlock);
            tvCreate.setOnClickListener(activity);
            tvEdit.setOnClickListener(activity);
            FrameLayout frameLayout = (FrameLayout) activity.findChildView(R.id.fragment, flightBlock);
            TabLayout tabLayout = (TabLayout) activity.findChildView(R.id.tabLayout, flightBlock);
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(activity.getString(R.string.local));
            tabLayout.addTab(tab);
            TabLayout.Tab tab1 = tabLayout.newTab();
            tab1.setText(activity.getString(R.string.online));
            tabLayout.addTab(tab1);
            // The list is built directly because the tab listener is attached after the tabs are
            // added, so the first tab's automatic selection does not trigger it.
            activity.setupListView(frameLayout);
            tabLayout.setOnTabSelectedListener(new HomeBlockTabListener(this, frameLayout));
        } else{ //点击块图标块面板 则会隐藏
            // Hiding slides the panel 1000 px to the right over 300 ms without changing its
            // visibility; listMode 0 matches the local tab.
            activity.routeLayout.animate().setDuration(300).translationX(1000);
            AppFlags.blockPanelVisible = false;
            activity.listMode = 0;
        }


    }
}
