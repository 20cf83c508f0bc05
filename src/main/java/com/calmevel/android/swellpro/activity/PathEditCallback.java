/*
 * Moves the planned area in response to four directional controls. Each direction passes its code
 * to MapPolygonUtil.shiftPolygonSide for the activity's pathPoints: up 1, right 2, down 3 and left
 * 0. The points are then replaced in place and the polygon is redrawn. When plan lines exist, they
 * are offset with the same code. refreshRoute then redraws from the updated data. Center does
 * nothing.
 */
package com.calmevel.android.swellpro.activity;

import com.amap.api.maps.model.LatLng;
import com.calmevel.android.swellpro.util.map.MapPolygonUtil;
import com.calmevel.android.swellpro.view.PathEditListener;

import java.util.ArrayList;

class PathEditCallback implements PathEditListener {
    final HomeActivity activity;

    PathEditCallback(HomeActivity context) {
        this.activity = context;
    }

    @Override
    public void onUp() {
        // The shifted copy is built from the current points before they are cleared. clear and
        // addAll keep the same list object that the activity holds.
        ArrayList<LatLng> newPolygon = MapPolygonUtil.shiftPolygonSide(this.activity.pathPoints, 1);
        this.activity.pathPoints.clear();
        this.activity.pathPoints.addAll(newPolygon);
        MapPolygonUtil.addPolygon(this.activity.aMap, this.activity.pathPoints);
        // The offset runs only when at least one line exists and the first line has points. With
        // no plan lines, the offset is skipped but refreshRoute still runs.
        if (this.activity.planLines.size() > 0 && this.activity.planLines.get(0).size() > 0) {
            ArrayList<ArrayList<LatLng>> removePolygons = MapPolygonUtil.offsetPathLines(this.activity.pathPoints, this.activity.planLines, 1);
            this.activity.planLines.clear();
            this.activity.planLines.addAll(removePolygons);
        }
        // refreshRoute comes last so it sees both the moved polygon and the offset lines.
        this.activity.refreshRoute();
    }

    @Override
    public void onDown() {
        // Same sequence as onUp with code 3, used for both the polygon and the line offset so the
        // two stay aligned.
        ArrayList<LatLng> newPolygon = MapPolygonUtil.shiftPolygonSide(this.activity.pathPoints, 3);
        this.activity.pathPoints.clear();
        this.activity.pathPoints.addAll(newPolygon);
        MapPolygonUtil.addPolygon(this.activity.aMap, this.activity.pathPoints);
        if (this.activity.planLines.size() > 0 && this.activity.planLines.get(0).size() > 0) {
            ArrayList<ArrayList<LatLng>> removePolygons = MapPolygonUtil.offsetPathLines(this.activity.pathPoints, this.activity.planLines, 3);
            this.activity.planLines.clear();
            this.activity.planLines.addAll(removePolygons);
        }
        this.activity.refreshRoute();
    }

    @Override
    public void onLeft() {
        // Same sequence with code 0, shifting the polygon and any plan lines together.
        ArrayList<LatLng> newPolygon = MapPolygonUtil.shiftPolygonSide(this.activity.pathPoints, 0);
        this.activity.pathPoints.clear();
        this.activity.pathPoints.addAll(newPolygon);
        MapPolygonUtil.addPolygon(this.activity.aMap, this.activity.pathPoints);
        if (this.activity.planLines.size() > 0 && this.activity.planLines.get(0).size() > 0) {
            ArrayList<ArrayList<LatLng>> removePolygons = MapPolygonUtil.offsetPathLines(this.activity.pathPoints, this.activity.planLines, 0);
            this.activity.planLines.clear();
            this.activity.planLines.addAll(removePolygons);
        }
        this.activity.refreshRoute();
    }

    @Override
    public void onRight() {
        // Same sequence with code 2. The polygon and line offsets must use the same code or the
        // lines drift from the area.
        ArrayList<LatLng> newPolygon = MapPolygonUtil.shiftPolygonSide(this.activity.pathPoints, 2);
        this.activity.pathPoints.clear();
        this.activity.pathPoints.addAll(newPolygon);
        MapPolygonUtil.addPolygon(this.activity.aMap, this.activity.pathPoints);
        if (this.activity.planLines.size() > 0 && this.activity.planLines.get(0).size() > 0) {
            ArrayList<ArrayList<LatLng>> removePolygons = MapPolygonUtil.offsetPathLines(this.activity.pathPoints, this.activity.planLines, 2);
            this.activity.planLines.clear();
            this.activity.planLines.addAll(removePolygons);
        }
        this.activity.refreshRoute();
    }

    @Override
    public void onCenter() {
    }
}
