package com.calmevel.android.swellpro.route;

import java.util.Comparator;

// Orders the points of one sweep line along it (by x, then y)
class RoutePointComparator implements Comparator<CommandResult> {
    final RoutePlanner planner;

    RoutePointComparator(RoutePlanner planner) {
        this.planner = planner;
    }

    @Override
    public int compare(CommandResult a, CommandResult b) {
        return a.point.compareTo(b.point);
    }
}
