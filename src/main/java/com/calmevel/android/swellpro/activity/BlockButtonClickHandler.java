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

  /**
   * Every click first drops block editing, A/B points, the route, markers and counters. It then
   * opens or closes the block panel.
   */
  @SuppressLint("SetTextI18n")
  @Override
  protected void onDebouncedClick(View view) {
    AppFlags.isEditingBlock = false;
    AppFlags.isCreatingBlock = false;
    activity.blockEditView.setVisibility(View.GONE);
    activity.editPoints.clear();
    activity.pointA=null;
    activity.pointB=null;
    MapRefresher.clearPoints(activity.mapView);
    activity.selectedBlockId = 0;
    activity.currentLine=0;
    activity.lineCount=0;
    // No-fly zones are cleared only when the stored preference is exactly "no". Otherwise they
    // stay on the map.
    if(PrefsStore.getNoFlyZone(activity).equals("no")){
      MapPolygonUtil.clearNoFlyZone(activity.mapView);
      activity.noFlyZones.clear();
      activity.noFlyOverlays.clear();
      MapPolygonUtil.refreshOverlays(activity.mapView);
    }
    AppFlags.routeGenerated=false;
    AppFlags.noFlyReady=true;
    AppFlags.routeUploaded=false;
    AppFlags.needLocate=true;
    AppFlags.regionChanged=false;
    activity.needRedraw=true;
    activity.regionPoints.clear();
    activity.drone.setSelectedIndex(-1);
    for (Marker waypointMarker : activity.waypointOverlays) {
      activity.mapView.getOverlayManager().remove(waypointMarker);
    }
    AppFlags.lineDrawn=false;
    AppFlags.pointsDrawn=false;
    AppFlags.abDrawn=false;
    activity.tvLength.setText("L:");
    activity.tvArea.setText(activity.getString(R.string.area_main));
    activity.tvTime.setText("T:N/A");
    activity.routeIndex=0;
    activity.routeTotal=0;
    AppFlags.obstacleAdded=false;
    AppFlags.routeAdded=false;
    activity.routePoints=null;
    if(activity.obstacles.size()>0){
      activity.obstacles.clear();
    }
    if(activity.routePoints!=null){
      activity.routePoints.clear();
    }
    activity.clearRoute();
    activity.routeMarkers.clear();
    activity.routeLines.clear();
    if (!AppFlags.blockPanelShown) {
      if (activity.isLoggedIn()) {
        String username = PrefsStore.getUserName(activity);
        // Online blocks load only for a logged-in user. Local blocks always load into the same
        // blockList.
        activity.blockLoader.loadOnlineBlocks(activity.blockList, username);
      }
      activity.blockLoader.loadLocalBlocks(activity.blockList);
      AppFlags.blockPanelShown = true;
      activity.blockPanel.setVisibility(View.VISIBLE);
      activity.blockPanel.animate()
              .setDuration(300)
              .translationX(0);
      // A fresh layout is inflated each time the panel opens. removeAllViews stops views from
      // earlier openings from stacking up.
      View root = LayoutInflater.from(activity).inflate(R.layout.fragment_view_block, null);
      activity.blockPanel.removeAllViews();
      activity.blockPanel.addView(root);
      TextView mCreateBlock = (TextView) activity.findView(R.id.tvCreateBlock, root);
      TextView mEditBlock = (TextView) activity.findView(R.id.tvEditBlock, root);
      mCreateBlock.setOnClickListener(this.activity);
      mEditBlock.setOnClickListener(this.activity);

      FrameLayout fragment = (FrameLayout) activity.findView(R.id.fragment, root);
      TabLayout tab_layout = (TabLayout) activity.findView(R.id.tabLayout, root);
      // Tab order fixes the index stored in blockTabIndex: local is 0 and online is 1.
      TabLayout.Tab tab = tab_layout.newTab();
      tab.setText(activity.getString(R.string.local));
      tab_layout.addTab(tab);
      TabLayout.Tab tab1 = tab_layout.newTab();
      tab1.setText(activity.getString(R.string.online));
      tab_layout.addTab(tab1);
      // The first list is drawn directly here, before the tab listener is attached.
      activity.showBlockList(fragment);
      tab_layout.addOnTabSelectedListener(new BlockTabSelectListener(this, fragment));
    } else {
      // The panel stays VISIBLE. It is only slid 1000 px aside over 300 ms.
      activity.blockPanel.animate()
              .setDuration(300)
              .translationX(1000);

      AppFlags.blockPanelShown = false;
      // Reset so the stored index matches the first tab when the panel opens again.
      activity.blockTabIndex = 0;
    }
  }
}
