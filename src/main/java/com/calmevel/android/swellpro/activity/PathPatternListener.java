package com.calmevel.android.swellpro.activity;

import com.google.android.gms.maps.model.LatLng;
import com.calmevel.android.swellpro.util.map.SurveyPolygonHelper;
import com.calmevel.android.swellpro.view.PathEditListener;

import java.util.ArrayList;

/**
 * Each direction moves routeBasePoints through shiftPoints with a fixed code: up 0, left 1,
 * down 2, right 3. The route is then rebuilt.
 */
class PathPatternListener implements PathEditListener {
    final FlightActivity activity;

    PathPatternListener(FlightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeft() {
        ArrayList<LatLng> route = SurveyPolygonHelper.shiftPoints(activity.routeBasePoints, 1);
        // This works because shiftPoints returns its own shared list, not routeBasePoints. Clearing first would otherwise
        // empty the result too. The list is refilled in place, so holders of routeBasePoints see
        // the new order.
        activity.routeBasePoints.clear();
        activity.routeBasePoints.addAll(route);
        activity.recalculateRoute();

    }

    @Override
    public void onRight() {
        ArrayList<LatLng> route = SurveyPolygonHelper.shiftPoints(activity.routeBasePoints, 3);
        activity.routeBasePoints.clear();
        activity.routeBasePoints.addAll(route);
        activity.recalculateRoute();
    }

    @Override
    public void onUp() {
        ArrayList<LatLng> route = SurveyPolygonHelper.shiftPoints(activity.routeBasePoints, 0);
        activity.routeBasePoints.clear();
        activity.routeBasePoints.addAll(route);
        activity.recalculateRoute();

    }

    @Override
    public void onDown() {
        ArrayList<LatLng> route = SurveyPolygonHelper.shiftPoints(activity.routeBasePoints, 2);
        activity.routeBasePoints.clear();
        activity.routeBasePoints.addAll(route);
        activity.recalculateRoute();
    }

    /**
     * A center press does nothing.
     */
    @Override
    public void onCenter() {

    }
}
