/*
 * Loads no-fly data for HomeActivity on its own thread. It rebuilds a saved four-corner zone from
 * preferences into noFlyDraft and draws it, then makes a marker for each zone from NoFlyZones. The
 * markers are wrapped in a RegionOverlay on aMap with the activity as listener, and the zones are
 * drawn. All results are written into activity fields.
 */
package com.calmevel.android.swellpro.activity;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.calmevel.android.swellpro.model.NoFlyZone;
import com.calmevel.android.swellpro.bean.map.MarkerItem;
import com.calmevel.android.swellpro.bean.map.ClusterItem;
import com.calmevel.android.swellpro.bean.region.RegionBounds;
import com.calmevel.android.swellpro.bean.map.RegionOverlay;
import com.calmevel.android.swellpro.util.DisplayUtils;
import com.calmevel.android.swellpro.util.PrefsStore;
import com.calmevel.android.swellpro.util.map.MapPolygonUtil;
import com.calmevel.android.swellpro.util.geofence.NoFlyZones;

import java.util.ArrayList;
import java.util.List;

//加载地图禁飞区
class RegionLoadThread extends Thread {
    final HomeActivity activity;

    RegionLoadThread(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void run() {
        // A stored value of "no" means there is no saved zone; any other value is parsed as
        // RegionBounds JSON holding four corners.
        String prefs = PrefsStore.getNoFlyZone(this.activity);
        if (!prefs.equals("no")) {
            Gson gson = new Gson();
            RegionBounds fromJson = (RegionBounds) gson.fromJson(prefs, RegionBounds.class);
            // Corners are appended in order 1 to 4 without clearing noFlyDraft first, so any
            // earlier entries stay in front.
            this.activity.noFlyDraft.add(new LatLng(fromJson.getLat1(), fromJson.getLng1()));
            this.activity.noFlyDraft.add(new LatLng(fromJson.getLat2(), fromJson.getLng2()));
            this.activity.noFlyDraft.add(new LatLng(fromJson.getLat3(), fromJson.getLng3()));
            this.activity.noFlyDraft.add(new LatLng(fromJson.getLat4(), fromJson.getLng4()));
            // Four points were just added, so this check passes; drawNoFlyZone is told the zone
            // has 4 corners.
            if (this.activity.noFlyDraft.size() >= 4) {
                // route is then replaced in place by the ordered corners MapPolygonUtil.drawNoFlyZone draws.
                ArrayList<LatLng> path = MapPolygonUtil.drawNoFlyZone(this.activity.aMap, 4, this.activity.noFlyDraft, this.activity);
                this.activity.noFlyDraft.clear();
                this.activity.noFlyDraft.addAll(path);
            }
        }
        List<ClusterItem> items = new ArrayList<>();
        List<NoFlyZone> loadZones = NoFlyZones.loadZones();
        for (int i = 0; i < loadZones.size(); i++) {
            int[] coordinates = loadZones.get(i).getCoordinates();
            // Zone coordinates are stored as degrees times 10,000,000. For example, 225000000
            // becomes 22.5.
            LatLng latLng = new LatLng(((double) coordinates[0]) / 10000000.0d, ((double) coordinates[1]) / 10000000.0d, false);
            // A new converter is made for each zone, and each point is converted from the GPS
            // coordinate type before it becomes a marker.
            CoordinateConverter coordinateConverter = new CoordinateConverter(this.activity);
            coordinateConverter.coord(latLng);
            // Marker titles are "test" followed by the zone index, for example "test0" for the
            // first zone.
            items.add(new MarkerItem(coordinateConverter.from(CoordinateConverter.CoordType.GPS).convert(), "test" + i));
        }
        HomeActivity homeActivity = this.activity;
        AMap aMap = this.activity.aMap;
        // 100 dp converted to pixels for this device is passed to RegionOverlay.
        int dpToPx = DisplayUtils.dpToPx(this.activity.getApplicationContext(), 100.0f);
        Context applicationContext = this.activity.getApplicationContext();
        homeActivity.regionOverlay = new RegionOverlay(aMap, items, dpToPx, applicationContext);
        this.activity.regionOverlay.setMapObjectListener(this.activity);
        this.activity.regionOverlay.setMapEventListener(this.activity);
        // The zones are drawn from the same loadZones list that produced the markers, so both come
        // from a single load.
        NoFlyZones.drawZones(this.activity.aMap, this.activity, loadZones);
    }
}
