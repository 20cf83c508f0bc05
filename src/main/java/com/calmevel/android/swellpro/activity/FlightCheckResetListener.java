/*
 * Resets the flight-check screen's route planning state and shows or hides the block selection
 * panel on each debounced click. The click first clears the drawing flags, obstacle and route
 * lists, map markers, counters and the length, area and time labels. It then reads
 * AppFlags.blockPanelVisible to decide whether to slide the panel in or out. Opening the panel
 * starts block loads through the activity's presenter and rebuilds the panel view with local and
 * online tabs, whose selection FlightTabListener handles. The reset runs before the toggle, so
 * both opening and closing discard the current route.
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
import com.calmevel.android.swellpro.util.geofence.MapDrawer;

class FlightCheckResetListener extends DebouncedClickListener {
    final FlightCheckActivity activity;
    FlightCheckResetListener(FlightCheckActivity flightCheckActivity) {
        activity = flightCheckActivity;
    }

    @Override
    protected void onDebouncedClick(View view) {
        AppFlags.routeDrawing = false;
        AppFlags.pointSelecting = false;
        activity.rangeSeekBar.setVisibility(View.GONE);
        // 2. 清空当前障碍区数据
        activity.obstacleAreas.clear();

        // 5. 重置标记和状态
        activity.selectedMarker = null;
        activity.selectedPolyline = null;
        MapDrawer.clearAllMarkers();
        activity.startBlock = 0;
        activity.remain = 0;
        activity.pointIndex = 0;
        // Polylines, point markers and number markers are cleared only when the stored no-fly-zone
        // setting is "no"; for any other value they stay on the map.
        if (PrefsStore.getNoFlyZone(activity).equals("no")) {
            MapDrawer.clearPolylines();
            activity.pointMarkers.clear();
            MapDrawer.clearNumberMarkers();
        }
        AppFlags.markerTapped = false;
        AppFlags.blockReady = true;
        AppFlags.editMode = false;
        AppFlags.routeLoaded = true;
        AppFlags.checkRunning = false;
        activity.expandedRoute.clear();

        if (activity.blockAdapter != null) activity.blockAdapter.selectedIndex = -1;
        // Each plan marker is cast to the map model type before remove() is called, so this list must
        // hold only that type.
        for (Object overlay : activity.planMarkers) {
            ((com.google.android.gms.maps.model.Marker) overlay).remove();
        }

        // 6. 切断定时器和状态

        AppFlags.timerRunning = false;
        AppFlags.planning = false;
        AppFlags.locked = false;
        // 7. 清空 UI 显示数据
        activity.routeLengthText.setText("L:");
        activity.areaText.setText(activity.getString(R.string.area_main));
        activity.routeTimeText.setText("T:N/A");
        // 8. 重置段落与排除项状态
        activity.selectedSegment = 0;
        activity.totalDistance = 0;
        AppFlags.splitMode = false;
        AppFlags.polygonMode = false;
        activity.obstaclePoints = null;

        if (activity.obstacles.size() > 0) {
            activity.obstacles.clear();
        }
        if (activity.obstaclePoints != null) {
            activity.obstaclePoints.clear();
        }
        activity.routePoints.clear();

        activity.clearRouteOverlays();
        // When the panel is hidden, this branch opens it. blockPanelVisible is set to true before
        // the view is built, so the next click takes the else branch.
        if (!AppFlags.blockPanelVisible) {
            // Field blocks are requested only when location is enabled, keyed by the stored user
            // name; point lines are requested from the same location either way.
            if (DisplayUtils.isLocationEnabled(activity)) {
                String mobile = PrefsStore.getUserName(activity);
                activity.presenter.loadFieldBlocks(activity.location, mobile);
            }
            activity.presenter.loadPointLinesByDistance(activity.location);
            //加载块选择面板
            AppFlags.blockPanelVisible = true;
            activity.routeLayout.setVisibility(View.VISIBLE);
            // Slides the panel to its resting position over 300 ms; the hide branch moves it 1000
            // px to the right.
            activity.routeLayout.animate().setDuration(300).translationX(0);
            View flightBlock = LayoutInflater.from(activity).inflate(R.layout.fragment_view_block, null);
            // Old children are removed so that opening the panel again does not stack a second
            // copy of the inflated layout.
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
            // Tab positions are 0 for local and 1 for online. The tab listener stores this
            // position as blockSource.
            tabLayout.addTab(tab);
            TabLayout.Tab tab1 = tabLayout.newTab();
            tab1.setText(activity.getString(R.string.online));
            tabLayout.addTab(tab1);
            // The block list is built here directly because the tab listener is attached only
            // after both tabs are added, so the automatic selection of the first tab does not
            // reach it.
            activity.initBlockList(frameLayout);
            tabLayout.setOnTabSelectedListener(new FlightTabListener(this, frameLayout));
        } else{ //点击块图标块面板 则会隐藏
            activity.routeLayout.animate().setDuration(300).translationX(1000);
            AppFlags.blockPanelVisible = false;
            // Resets the source to 0, the local tab's position, to match the tab that is selected
            // first when the panel opens again.
            activity.blockSource = 0;
        }
    }
}
