/*
 * Keeps the left and right guide lines in step with their draggable markers: while either guide
 * marker is dragged, the middle vertex of that line's point list follows it and the line is
 * redrawn.
 */
package com.calmevel.android.swellpro.activity;

import org.osmdroid.views.overlay.Marker;

/**
 * Only onMarkerDrag changes anything; onMarkerDragStart and onMarkerDragEnd do nothing.
 */
class BoundaryDragListener implements Marker.OnMarkerDragListener {
    final GoogleChinaActivity activity;

    BoundaryDragListener(GoogleChinaActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onMarkerDragStart(Marker marker) {

    }

    // Moves the middle point of the dragged guide line to the marker's position.
    @Override
    public void onMarkerDrag(Marker marker) {
        // Index 1 is the middle vertex only when the list holds exactly three points, so with any
        // other size the drag leaves the line unchanged.
        if (marker.equals(activity.leftGuideMarker) && activity.leftGuidePoints.size() == 3) {
            activity.leftGuideMarker.setPosition(marker.getPosition());
            activity.leftGuidePoints.set(1, activity.leftGuideMarker.getPosition());
            activity.leftGuideLine.setPoints(activity.leftGuidePoints);
            activity.leftGuideMarker.showInfoWindow();
        }

        if (marker.equals(activity.rightGuideMarker) && activity.rightGuidePoints.size() == 3) {
            activity.rightGuideMarker.setPosition(marker.getPosition());
            activity.rightGuidePoints.set(1, activity.rightGuideMarker.getPosition());
            activity.rightGuideLine.setPoints(activity.rightGuidePoints);
            activity.rightGuideMarker.showInfoWindow();
        }
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {

    }
}
