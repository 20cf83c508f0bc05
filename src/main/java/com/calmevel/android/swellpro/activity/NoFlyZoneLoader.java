/*
 * A background thread that loads no-fly data onto HomeActivity's AMap. A saved zone from the
 * "no_fly" preference is drawn as a buffer circle. Then each zone from MapOverlayHelper.buildZones
 * becomes a marker at its first two scaled coordinates, converted from GPS to AMap coordinates.
 * The markers feed a new RegionOverlay, with the activity as its object and event listener, and
 * last the zones themselves are drawn.
 */
package com.calmevel.android.swellpro.activity;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.CoordinateConverter.CoordType;
import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.calmevel.android.swellpro.model.NoFlyZone;
import com.calmevel.android.swellpro.model.nofly.NoFlyZoneData;
import com.calmevel.android.swellpro.bean.map.ClusterItem;
import com.calmevel.android.swellpro.bean.map.MarkerItem;
import com.calmevel.android.swellpro.bean.map.RegionOverlay;
import com.calmevel.android.swellpro.util.MiscUtils;
import com.calmevel.android.swellpro.util.PrefsHelper;
import com.calmevel.android.swellpro.util.map.MapOverlayHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 载入禁飞区
 */
class NoFlyZoneLoader extends Thread {
    final HomeActivity activity;

    NoFlyZoneLoader(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void run() {
        // "no" is both the default and the value stored when a zone is deleted, so it means there
        // is no saved zone.
        String noFlyZoneString = (String) PrefsHelper.getPreference(this.activity, "no_fly", "no");
        assert noFlyZoneString != null;
        if (!noFlyZoneString.equals("no")) {
            // The preference holds JSON for NoFlyZoneData, whose latitude, longitude and radius
            // place the circle.
            NoFlyZoneData bean = (NoFlyZoneData) new Gson().fromJson(noFlyZoneString, NoFlyZoneData.class);
            MapOverlayHelper.addBufferCircle(new LatLng(bean.getLatitude(), bean.getLongitude()), bean.getRadius(), this.activity.aMap);
        }
        List<ClusterItem> markers = new ArrayList<>();
        List<NoFlyZone> mbrZones = MapOverlayHelper.buildZones();
        for (int i = 0; i < mbrZones.size(); i++) {
            int[] coordinates = mbrZones.get(i).getCoordinates();
            // Coordinates are integers scaled by 10,000,000, so 225431234 becomes 22.5431234
            // degrees.
            LatLng latLng = new LatLng(((double) coordinates[0]) / 10000000.0d, ((double) coordinates[1]) / 10000000.0d, false);
            CoordinateConverter converter = new CoordinateConverter(this.activity);
            // A new converter is made for each zone, and each point is converted from GPS
            // coordinates before it becomes a marker titled "test" plus its index.
            converter.coord(latLng);
            LatLng desLatLng = converter.from(CoordType.GPS).convert();
            markers.add(new MarkerItem(desLatLng, "test" + i));
        }
        // 100 dp is converted to pixels for the overlay. The activity is registered as both
        // listeners before the zones are drawn.
        this.activity.noFlyOverlay = new RegionOverlay(this.activity.aMap, markers, MiscUtils.dpToPx(this.activity.getApplicationContext(), 100.0f), this.activity.getApplicationContext());
        this.activity.noFlyOverlay.setMapObjectListener(this.activity);
        this.activity.noFlyOverlay.setMapEventListener(this.activity);
        MapOverlayHelper.drawZones(this.activity.aMap, this.activity, mbrZones);
    }
}
