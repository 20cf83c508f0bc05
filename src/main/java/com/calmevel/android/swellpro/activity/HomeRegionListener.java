package com.calmevel.android.swellpro.activity;

import com.amap.api.maps.model.LatLng;
import com.calmevel.android.swellpro.util.geofence.MapUtils;
import com.calmevel.android.swellpro.view.RegionView;

import java.util.ArrayList;

/**
 * Listener for the four region shift controls. Each transformRegionN does the same steps and
 * differs only in the direction index 0 to 3 passed to MapUtils.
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
        ArrayList<LatLng> lines = MapUtils.shiftRegion(this.activity.fenceLine, 0);
        // Contents are replaced in place, so the same list instance stays in use.
        this.activity.fenceLine.clear();
        this.activity.fenceLine.addAll(lines);
        MapUtils.drawRegion(this.activity.fenceLine, this.activity.map);

        // Skips the plan shift when there is no plan or its first segment is empty.
        if (this.activity.planPoints.size() > 0 && this.activity.planPoints.get(0).size() > 0) {
            ArrayList<ArrayList<LatLng>> planpoints = MapUtils.shiftPlanPoints(this.activity.fenceLine, this.activity.planPoints, 0);
            this.activity.planPoints.clear();
            this.activity.planPoints.addAll(planpoints);
        }
        this.activity.refreshRoute();
    }

    @Override
    public void transformRegion1() {
        ArrayList<LatLng> list = MapUtils.shiftRegion(this.activity.fenceLine, 1);
        this.activity.fenceLine.clear();
        this.activity.fenceLine.addAll(list);
        MapUtils.drawRegion(this.activity.fenceLine, this.activity.map);

        if (this.activity.planPoints.size() > 0 && this.activity.planPoints.get(0).size() > 0) {
            ArrayList<ArrayList<LatLng>> planpoints = MapUtils.shiftPlanPoints(this.activity.fenceLine, this.activity.planPoints, 1);
            this.activity.planPoints.clear();
            this.activity.planPoints.addAll(planpoints);
        }

        this.activity.refreshRoute();
    }

    @Override
    public void transformRegion2() {
        ArrayList<LatLng> list = MapUtils.shiftRegion(this.activity.fenceLine, 2);
        this.activity.fenceLine.clear();
        this.activity.fenceLine.addAll(list);
        MapUtils.drawRegion(this.activity.fenceLine, this.activity.map);

        if (this.activity.planPoints.size() > 0 && this.activity.planPoints.get(0).size() > 0) {
            ArrayList<ArrayList<LatLng>> planpoints = MapUtils.shiftPlanPoints(this.activity.fenceLine, this.activity.planPoints, 2);
            this.activity.planPoints.clear();
            this.activity.planPoints.addAll(planpoints);
        }

        this.activity.refreshRoute();
    }

    @Override
    public void transformRegion3() {
        ArrayList<LatLng> list = MapUtils.shiftRegion(this.activity.fenceLine, 3);
        this.activity.fenceLine.clear();
        this.activity.fenceLine.addAll(list);
        MapUtils.drawRegion(this.activity.fenceLine, this.activity.map);

        if (this.activity.planPoints.size() > 0 && this.activity.planPoints.get(0).size() > 0) {
            ArrayList<ArrayList<LatLng>> planpoints = MapUtils.shiftPlanPoints(this.activity.fenceLine, this.activity.planPoints, 3);
            this.activity.planPoints.clear();
            this.activity.planPoints.addAll(planpoints);
        }

        this.activity.refreshRoute();
    }

    @Override
    public void onRegionCleared() {
    }
}
