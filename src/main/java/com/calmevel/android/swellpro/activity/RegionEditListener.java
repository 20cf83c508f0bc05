/*
 * Applies region-edit gestures to the working polygon. Each transform shifts one side of
 * activity.workPoints and redraws the edge markers. When the first obstacle list has points, it
 * moves the obstacle lines to match, then plans the route again. Clearing the region does nothing.
 * Obstacles are offset against the outline after the shift, and planning runs last so it sees both
 * updates.
 */
package com.calmevel.android.swellpro.activity;

import com.amap.api.maps.model.LatLng;
import com.calmevel.android.swellpro.util.geofence.MapRefresher;
import com.calmevel.android.swellpro.util.map.MapPolygonUtil;
import com.calmevel.android.swellpro.view.RegionView;

import java.util.ArrayList;

/**
 * The four transform methods differ only in the mode, 0 to 3, passed to both adjustRegion calls.
 */
class RegionEditListener implements RegionView.RegionListener {

  private GoogleChinaActivity activity;

  RegionEditListener(GoogleChinaActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRegionCleared() {

  }

  @Override
  public void transformRegion0() {
    ArrayList<LatLng> points = MapPolygonUtil.shiftPolygonSide(activity.workPoints, 0);
    // The result is copied into the existing list instead of being reassigned, so every holder of
    // activity.workPoints sees the new outline.
    activity.workPoints.clear();
    activity.workPoints.addAll(points);
    MapRefresher.drawEdgeMarkers(activity, activity.workPoints, activity.mapView);
    // Obstacles are offset only when the outer list is non-empty and its first entry has points.
    // get(0) is reached only after the size check.
    if (activity.obstacles.size() > 0) {
      if (activity.obstacles.get(0).size() > 0) {
        ArrayList<ArrayList<LatLng>> listList = MapPolygonUtil.offsetPathLines(activity.workPoints, activity.obstacles, 0);
        // Same clear-then-addAll pattern as workPoints, so the shared obstacles list instance is
        // kept.
        activity.obstacles.clear();
        activity.obstacles.addAll(listList);
      }
    }
    // Planning runs after every transform, whether or not the obstacles changed.
    activity.planRoute();
  }

  @Override
  public void transformRegion2() {
    // The methods are declared out of order, mode 2 before mode 1, and each passes its own number.
    ArrayList<LatLng> points = MapPolygonUtil.shiftPolygonSide(activity.workPoints, 2);
    activity.workPoints.clear();
    activity.workPoints.addAll(points);
    MapRefresher.drawEdgeMarkers(activity, activity.workPoints, activity.mapView);
    if (activity.obstacles.size() > 0) {
      if (activity.obstacles.get(0).size() > 0) {
        ArrayList<ArrayList<LatLng>> listList = MapPolygonUtil.offsetPathLines(activity.workPoints, activity.obstacles, 2);
        activity.obstacles.clear();
        activity.obstacles.addAll(listList);
      }
    }
    activity.planRoute();
  }

  @Override
  public void transformRegion1() {
    ArrayList<LatLng> points = MapPolygonUtil.shiftPolygonSide(activity.workPoints, 1);
    activity.workPoints.clear();
    activity.workPoints.addAll(points);
    // Edge markers are redrawn from the updated outline before any obstacle change.
    MapRefresher.drawEdgeMarkers(activity, activity.workPoints, activity.mapView);
    if (activity.obstacles.size() > 0) {
      if (activity.obstacles.get(0).size() > 0) {
        ArrayList<ArrayList<LatLng>> listList = MapPolygonUtil.offsetPathLines(activity.workPoints, activity.obstacles, 1);
        activity.obstacles.clear();
        activity.obstacles.addAll(listList);
      }
    }
    activity.planRoute();
  }

  @Override
  public void transformRegion3() {
    ArrayList<LatLng> points = MapPolygonUtil.shiftPolygonSide(activity.workPoints, 3);
    activity.workPoints.clear();
    activity.workPoints.addAll(points);
    MapRefresher.drawEdgeMarkers(activity, activity.workPoints, activity.mapView);
    if (activity.obstacles.size() > 0) {
      if (activity.obstacles.get(0).size() > 0) {
        ArrayList<ArrayList<LatLng>> listList = MapPolygonUtil.offsetPathLines(activity.workPoints, activity.obstacles, 3);
        activity.obstacles.clear();
        activity.obstacles.addAll(listList);
      }
    }
    activity.planRoute();
  }
}
