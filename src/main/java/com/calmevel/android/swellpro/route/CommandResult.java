package com.calmevel.android.swellpro.route;

import com.calmevel.android.swellpro.planning.geometry.PlanarPoint;

// One point of a planned route, with the state the planner's walk keeps on it
public class CommandResult {
    public PlanarPoint point;
    public RouteSegment routeSegment;
    public ParallelLine parallelLine;
    public boolean isClockwise;
    public boolean onParallelLine;
    public boolean turnPoint;
    public boolean needsTransit;
    public boolean onObstacleEdge;

    public CommandResult(PlanarPoint point) {
        this.point = point;
    }

    /**
     * Called when the walk has reached this point: it is used up on its polygon edge, so the edge's
     * remaining points are the ones still to fly and an edge with none left is passed over.
     */
    public void update() {
        if (this.routeSegment != null) {
            this.routeSegment.getPoints().remove(this);
        }
    }
}
