/*
 * Opens or closes the block panel on a debounced click. Each click first resets the editing state:
 * the shared AppFlags, the scratch and work point lists, route and obstacle data, map markers, and
 * the length, area and time labels. If the panel is hidden, it then loads blocks near the current
 * location, slides the panel in and builds its create and edit buttons and its local and online
 * tabs. If the panel is shown, it slides the panel out and resets the block source. Both branches
 * flip AppFlags.blockPanelShown, which tracks whether the panel is shown.
 */
package com.calmevel.android.swellpro.activity;

import android.annotation.SuppressLint;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.config.AppFlags;
import com.calmevel.android.swellpro.util.DebouncedClickListener;
import com.calmevel.android.swellpro.util.PrefsStore;
import com.calmevel.android.swellpro.util.geofence.MapRefresher;
import com.calmevel.android.swellpro.util.map.MapPolygonUtil;

import org.osmdroid.views.overlay.Marker;

/**
 * 切换block
 */
class BlockButtonClickHandler extends DebouncedClickListener {
  final GoogleChinaActivity activity;

  BlockButtonClickHandler(GoogleChinaActivity activity) {
    this.activity = activity;
  }

  @SuppressLint("SetTextI18n")
  @Override
  protected void onDebouncedClick(View view) {
    AppFlags.isEditingBlock = false;
    AppFlags.isCreatingBlock = false;
    activity.rangeSeekBar.setVisibility(View.GONE);
    activity.scratchPoints.clear();
    activity.lastClickLatLng=null;
    activity.lastLatLng=null;
    MapRefresher.clearPoints(activity.mapView);
    activity.selectedBlock = null;
    activity.pointIndex=0;
    activity.usedArea=0;
    // The no-fly zone and its point lists are cleared only when the stored no-fly preference
    // equals "no". Otherwise they survive this reset.
    if(PrefsStore.getNoFlyZone(activity).equals("no")){
      MapPolygonUtil.clearNoFlyZone(activity.mapView);
      activity.noFlyPoints.clear();
      activity.noFlyCorners.clear();
      MapPolygonUtil.refreshOverlays(activity.mapView);
    }
    AppFlags.routeGenerated=false;
    AppFlags.noFlyReady=true;
    AppFlags.routeUploaded=false;
    AppFlags.needLocate=true;
    AppFlags.regionChanged=false;
    activity.firstDraw=true;
    activity.workPoints.clear();
    activity.droneHolder.setSelectedIndex(-1);
    // Each waypoint marker is taken off the map's overlays, but the waypointMarkers list itself
    // keeps them.
    for (Marker waypointMarker : activity.waypointMarkers) {
      activity.mapView.getOverlayManager().remove(waypointMarker);
    }
    AppFlags.lineDrawn=false;
    AppFlags.pointsDrawn=false;
    AppFlags.abDrawn=false;
    activity.roadLengthText.setText("L:");
    activity.areaText.setText(activity.getString(R.string.area_main));
    activity.roadTimeText.setText("T:N/A");
    activity.startBlock=0;
    activity.remainIndex=0;
    AppFlags.obstacleAdded=false;
    AppFlags.routeAdded=false;
    activity.obstaclePoints=null;
    if(activity.obstacles.size()>0){
      activity.obstacles.clear();
    }
    if(activity.obstaclePoints!=null){
      activity.obstaclePoints.clear();
    }
    activity.clearMarkers();
    activity.routeMarkers.clear();
    activity.obstacleLines.clear();
    if (!AppFlags.blockPanelShown) {
      if (activity.isLoggedIn()) {
        String username = PrefsStore.getUserName(activity);
        // Online blocks load only for a logged-in user (into remoteBlocks). Local blocks always
        // load (into localBlocks).
        activity.fieldPresenter.loadFieldBlocks(activity.myLocation, username);
      }
      // Point lines near myLocation load whether or not the user is logged in.
      activity.fieldPresenter.loadPointLinesByDistance(activity.myLocation);
      AppFlags.blockPanelShown = true;
      activity.routeLayout.setVisibility(View.VISIBLE);
      // Animating translationX to 0 over 300 ms slides the panel into place. The hide branch
      // animates to 1000 and pushes it off to the side while it stays VISIBLE.
      activity.routeLayout.animate()
              .setDuration(300)
              .translationX(0);
      View root = LayoutInflater.from(activity).inflate(R.layout.fragment_view_block, null);
      // Earlier panel content is removed before the new layout is added, so opening the panel
      // again does not stack views.
      activity.routeLayout.removeAllViews();
      activity.routeLayout.addView(root);
      TextView mCreateBlock = (TextView) activity.findChildView(R.id.tvCreateBlock, root);
      TextView mEditBlock = (TextView) activity.findChildView(R.id.tvEditBlock, root);
      mCreateBlock.setOnClickListener(this.activity);
      mEditBlock.setOnClickListener(this.activity);

      FrameLayout fragment = (FrameLayout) activity.findChildView(R.id.fragment, root);
      TabLayout tab_layout = (TabLayout) activity.findChildView(R.id.tabLayout, root);
      // Tabs are added local first, then online. Their positions 0 and 1 are the blockSource
      // values that BlockTabSelectListener stores.
      TabLayout.Tab tab = tab_layout.newTab();
      tab.setText(activity.getString(R.string.local));
      tab_layout.addTab(tab);
      TabLayout.Tab tab1 = tab_layout.newTab();
      tab1.setText(activity.getString(R.string.online));
      tab_layout.addTab(tab1);
      activity.setupList(fragment);
      tab_layout.addOnTabSelectedListener(new BlockTabSelectListener(this, fragment));
    } else {
      activity.routeLayout.animate()
              .setDuration(300)
              .translationX(1000);

      AppFlags.blockPanelShown = false;
      // 0 matches the first (local) tab, which TabLayout selects by default when the panel is next
      // built.
      activity.blockSource = 0;
    }
  }
}
