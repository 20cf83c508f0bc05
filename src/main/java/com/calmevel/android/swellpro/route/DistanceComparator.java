package com.calmevel.android.swellpro.route;

import com.calmevel.android.swellpro.planning.geometry.PlanarPoint;

import java.util.Comparator;

// Orders crossings by their distance from the start of the leg
class DistanceComparator implements Comparator<PlanarPoint[]> {
    final RoutePlanner planner;
    final CommandResult from;

    DistanceComparator(RoutePlanner planner, CommandResult from) {
        this.planner = planner;
        this.from = from;
    }

    @Override
    public int compare(PlanarPoint[] a, PlanarPoint[] b) {
        return Double.compare(nearest(a), nearest(b));
    }

    private double nearest(PlanarPoint[] entry) {
        // A shared stretch is entered at its end nearer to the start, slot 1
        PlanarPoint p = entry[0] != null ? entry[0] : entry[1];
        return p.distanceTo(this.from.point);
    }
}
