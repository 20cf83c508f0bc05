package com.calmevel.android.swellpro.route;

import com.calmevel.android.swellpro.planning.geometry.Segment;

import java.util.ArrayList;
import java.util.List;

// A polygon edge with the sweep-line crossings on it not yet flown, in sweep order
public class RouteSegment {
    public Segment edge;
    private List<CommandResult> points = new ArrayList<>();

    public RouteSegment(Segment edge) {
        this.edge = edge;
    }

    public void addPoint(CommandResult point) {
        this.points.add(point);
    }

    public List<CommandResult> getPoints() {
        return this.points;
    }

    // True when the point is the edge's end vertex
    public boolean isEndPoint(CommandResult point) {
        return point.point.equals(this.edge.end);
    }
}
