/*
 * Applies a shift from RegionView to HomeActivity's working area. The polygon in pathPoints is
 * shifted and redrawn on aMap, any planned lines in planLines are offset to match, and then the
 * route is refreshed. Both lists are activity state and are updated in place rather than replaced.
 */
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
        // shiftPolygonSide builds its result from the current points. Copying the result back with
        // clear and addAll keeps the same pathPoints list object, so any other holder of that list
        // sees the shifted shape.
        ArrayList<LatLng> lines = MapPolygonUtil.shiftPolygonSide(this.activity.pathPoints, 0);
        this.activity.pathPoints.clear();
        this.activity.pathPoints.addAll(lines);
        // The polygon is redrawn from the updated points before the plan lines are touched, and
        // offsetPathLines below also receives the already shifted pathPoints.
        MapPolygonUtil.addPolygon(this.activity.aMap, this.activity.pathPoints);

        // Offsetting runs only when there is at least one plan line and the first line holds
        // points. With no plan, or an empty first line, planLines is left as it was.
        if (this.activity.planLines.size() > 0 && this.activity.planLines.get(0).size() > 0) {
            ArrayList<ArrayList<LatLng>> planpoints = MapPolygonUtil.offsetPathLines(this.activity.pathPoints, this.activity.planLines, 0);
            this.activity.planLines.clear();
            this.activity.planLines.addAll(planpoints);
        }
        // refreshRoute runs whether or not the plan lines were offset.
        this.activity.refreshRoute();
    }

    @Override
    public void transformRegion1() {
        ArrayList<LatLng> list = MapPolygonUtil.shiftPolygonSide(this.activity.pathPoints, 1);
        this.activity.pathPoints.clear();
        this.activity.pathPoints.addAll(list);
        MapPolygonUtil.addPolygon(this.activity.aMap, this.activity.pathPoints);

        // The same direction index 1 goes to both calls, so the polygon and the plan lines move
        // the same way. Each of the other methods likewise passes one index to both calls.
        if (this.activity.planLines.size() > 0 && this.activity.planLines.get(0).size() > 0) {
            ArrayList<ArrayList<LatLng>> planpoints = MapPolygonUtil.offsetPathLines(this.activity.pathPoints, this.activity.planLines, 1);
            this.activity.planLines.clear();
            this.activity.planLines.addAll(planpoints);
        }

        this.activity.refreshRoute();
    }

    @Override
    public void transformRegion2() {
        ArrayList<LatLng> list = MapPolygonUtil.shiftPolygonSide(this.activity.pathPoints, 2);
        this.activity.pathPoints.clear();
        this.activity.pathPoints.addAll(list);
        MapPolygonUtil.addPolygon(this.activity.aMap, this.activity.pathPoints);

        if (this.activity.planLines.size() > 0 && this.activity.planLines.get(0).size() > 0) {
            ArrayList<ArrayList<LatLng>> planpoints = MapPolygonUtil.offsetPathLines(this.activity.pathPoints, this.activity.planLines, 2);
            this.activity.planLines.clear();
            this.activity.planLines.addAll(planpoints);
        }

        this.activity.refreshRoute();
    }

    @Override
    public void transformRegion3() {
        ArrayList<LatLng> list = MapPolygonUtil.shiftPolygonSide(this.activity.pathPoints, 3);
        this.activity.pathPoints.clear();
        this.activity.pathPoints.addAll(list);
        MapPolygonUtil.addPolygon(this.activity.aMap, this.activity.pathPoints);

        if (this.activity.planLines.size() > 0 && this.activity.planLines.get(0).size() > 0) {
            ArrayList<ArrayList<LatLng>> planpoints = MapPolygonUtil.offsetPathLines(this.activity.pathPoints, this.activity.planLines, 3);
            this.activity.planLines.clear();
            this.activity.planLines.addAll(planpoints);
        }

        this.activity.refreshRoute();
    }

    /**
     * Clearing the region makes no change to pathPoints or planLines here.
     */
    @Override
    public void onRegionCleared() {
    }
}
