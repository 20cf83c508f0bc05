package com.calmevel.android.swellpro.activity;

import com.amap.api.maps.model.LatLng;
import com.calmevel.android.swellpro.util.map.MapPolygonUtil;
import com.calmevel.android.swellpro.view.RegionView;

import java.util.ArrayList;

/**
 * Listener for the four region shift controls. Each transformRegionN does the same steps and
 * differs only in the direction index 0 to 3 passed to MapPolygonUtil.
 */
class HomeRegionListener implements RegionView.RegionListener {
    final HomeActivity activity;

    HomeRegionListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void transformRegion0() {
        // The fence is shifted and redrawn first, and the plan points are shifted afterwards
        // against the already shifted fence. The route is refreshed last.
        ArrayList<LatLng> lines = MapPolygonUtil.shiftPolygonSide(this.activity.fenceLine, 0);
        // Contents are replaced in place, so the same list instance stays in use.
        this.activity.fenceLine.clear();
        this.activity.fenceLine.addAll(lines);
        MapPolygonUtil.addPolygon(this.activity.map, this.activity.fenceLine);

        // Skips the plan shift when there is no plan or its first segment is empty.
        if (this.activity.planPoints.size() > 0 && this.activity.planPoints.get(0).size() > 0) {
            ArrayList<ArrayList<LatLng>> planpoints = MapPolygonUtil.offsetPathLines(this.activity.fenceLine, this.activity.planPoints, 0);
            this.activity.planPoints.clear();
            this.activity.planPoints.addAll(planpoints);
        }
        this.activity.refreshRoute();
    }

    @Override
    public void transformRegion1() {
        ArrayList<LatLng> list = MapPolygonUtil.shiftPolygonSide(this.activity.fenceLine, 1);
        this.activity.fenceLine.clear();
        this.activity.fenceLine.addAll(list);
        MapPolygonUtil.addPolygon(this.activity.map, this.activity.fenceLine);

        if (this.activity.planPoints.size() > 0 && this.activity.planPoints.get(0).size() > 0) {
            ArrayList<ArrayList<LatLng>> planpoints = MapPolygonUtil.offsetPathLines(this.activity.fenceLine, this.activity.planPoints, 1);
            this.activity.planPoints.clear();
            this.activity.planPoints.addAll(planpoints);
        }

        this.activity.refreshRoute();
    }

    @Override
    public void transformRegion2() {
        ArrayList<LatLng> list = MapPolygonUtil.shiftPolygonSide(this.activity.fenceLine, 2);
        this.activity.fenceLine.clear();
        this.activity.fenceLine.addAll(list);
        MapPolygonUtil.addPolygon(this.activity.map, this.activity.fenceLine);

        if (this.activity.planPoints.size() > 0 && this.activity.planPoints.get(0).size() > 0) {
            ArrayList<ArrayList<LatLng>> planpoints = MapPolygonUtil.offsetPathLines(this.activity.fenceLine, this.activity.planPoints, 2);
            this.activity.planPoints.clear();
            this.activity.planPoints.addAll(planpoints);
        }

        this.activity.refreshRoute();
    }

    @Override
    public void transformRegion3() {
        ArrayList<LatLng> list = MapPolygonUtil.shiftPolygonSide(this.activity.fenceLine, 3);
        this.activity.fenceLine.clear();
        this.activity.fenceLine.addAll(list);
        MapPolygonUtil.addPolygon(this.activity.map, this.activity.fenceLine);

        if (this.activity.planPoints.size() > 0 && this.activity.planPoints.get(0).size() > 0) {
            ArrayList<ArrayList<LatLng>> planpoints = MapPolygonUtil.offsetPathLines(this.activity.fenceLine, this.activity.planPoints, 3);
            this.activity.planPoints.clear();
            this.activity.planPoints.addAll(planpoints);
        }

        this.activity.refreshRoute();
    }

    @Override
    public void onRegionCleared() {
    }
}
