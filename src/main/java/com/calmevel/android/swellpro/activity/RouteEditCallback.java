/*
 * Applies the route editor's arrow commands to the working polygon and any obstacle polygons. Each
 * handler refills workPoints and obstaclePolygons in place instead of assigning new lists, so the
 * activity keeps the same list objects and sees the new points. Edge markers are redrawn on
 * mapView after every shift. onCenter does nothing.
 */
package com.calmevel.android.swellpro.activity;

import com.calmevel.android.swellpro.util.geofence.MapRefresher;

import com.amap.api.maps.model.LatLng;
import com.calmevel.android.swellpro.util.map.MapOverlayManager;
import com.calmevel.android.swellpro.util.map.MapPolygonUtil;
import com.calmevel.android.swellpro.view.PathEditListener;

import java.util.ArrayList;

/**
 * Each arrow (onUp, onLeft, onDown, onRight: side 0 to 3) shifts that side of routePoints, redraws the vertices, and offsets the obstacle
 * polygons by the same side. It then recalculates the route last, so that step sees both changes.
 */
class RouteEditCallback implements PathEditListener {
    /**
     * The owner of workPoints, obstaclePolygons, mapView and planRoute; every handler reads and
     * changes these in place.
     */
    final GoogleChinaActivity activity;

    RouteEditCallback(GoogleChinaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeft() {
        // shifted must be a separate list from workPoints, because workPoints is cleared before
        // the copy and the same list would be emptied with it.
        ArrayList<LatLng> shifted = MapPolygonUtil.shiftPolygonSide(this.activity.workPoints, 1);
        this.activity.workPoints.clear();
        this.activity.workPoints.addAll(shifted);
        MapRefresher.drawEdgeMarkers(this.activity, this.activity.workPoints, this.activity.mapView);
        // Obstacles move only when there is at least one obstacle list and the first one is
        // non-empty. offsetPathLines receives the already-shifted workPoints.
        if (this.activity.obstaclePolygons.size() > 0 && ((ArrayList) this.activity.obstaclePolygons.get(0)).size() > 0) {
            ArrayList<ArrayList<LatLng>> obs = MapPolygonUtil.offsetPathLines(this.activity.workPoints, this.activity.obstaclePolygons, 1);
            this.activity.obstaclePolygons.clear();
            this.activity.obstaclePolygons.addAll(obs);
        }
        this.activity.planRoute();
    }

    @Override
    public void onRight() {
        // Same steps as onLeft, using side index 3.
        ArrayList<LatLng> shifted = MapPolygonUtil.shiftPolygonSide(this.activity.workPoints, 3);
        this.activity.workPoints.clear();
        this.activity.workPoints.addAll(shifted);
        MapRefresher.drawEdgeMarkers(this.activity, this.activity.workPoints, this.activity.mapView);
        if (this.activity.obstaclePolygons.size() > 0 && ((ArrayList) this.activity.obstaclePolygons.get(0)).size() > 0) {
            ArrayList<ArrayList<LatLng>> obs = MapPolygonUtil.offsetPathLines(this.activity.workPoints, this.activity.obstaclePolygons, 3);
            this.activity.obstaclePolygons.clear();
            this.activity.obstaclePolygons.addAll(obs);
        }
        this.activity.planRoute();
    }

    @Override
    public void onUp() {
        // Same steps as onLeft, using side index 0.
        ArrayList<LatLng> shifted = MapPolygonUtil.shiftPolygonSide(this.activity.workPoints, 0);
        this.activity.workPoints.clear();
        this.activity.workPoints.addAll(shifted);
        MapRefresher.drawEdgeMarkers(this.activity, this.activity.workPoints, this.activity.mapView);
        if (this.activity.obstaclePolygons.size() > 0 && ((ArrayList) this.activity.obstaclePolygons.get(0)).size() > 0) {
            ArrayList<ArrayList<LatLng>> obs = MapPolygonUtil.offsetPathLines(this.activity.workPoints, this.activity.obstaclePolygons, 0);
            this.activity.obstaclePolygons.clear();
            this.activity.obstaclePolygons.addAll(obs);
        }
        this.activity.planRoute();
    }

    @Override
    public void onDown() {
        // Same steps as onLeft, using side index 2.
        ArrayList<LatLng> shifted = MapPolygonUtil.shiftPolygonSide(this.activity.workPoints, 2);
        this.activity.workPoints.clear();
        this.activity.workPoints.addAll(shifted);
        MapRefresher.drawEdgeMarkers(this.activity, this.activity.workPoints, this.activity.mapView);
        if (this.activity.obstaclePolygons.size() > 0 && ((ArrayList) this.activity.obstaclePolygons.get(0)).size() > 0) {
            ArrayList<ArrayList<LatLng>> obs = MapPolygonUtil.offsetPathLines(this.activity.workPoints, this.activity.obstaclePolygons, 2);
            this.activity.obstaclePolygons.clear();
            this.activity.obstaclePolygons.addAll(obs);
        }
        this.activity.planRoute();
    }

    /**
     * The centre button is accepted but changes nothing.
     */
    @Override
    public void onCenter() {
    }
}
