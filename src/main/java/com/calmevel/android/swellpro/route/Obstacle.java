package com.calmevel.android.swellpro.route;

import com.calmevel.android.swellpro.planning.geometry.Polygon2;

public class Obstacle {
    // Type 1 is an area the route goes around; RoutePlanner clips only that type
    public static final int TYPE_AVOID = 1;

    public Polygon2 polygon;
    public int type;

    public Obstacle(Polygon2 polygon) {
        this.polygon = polygon;
        this.type = TYPE_AVOID;
    }
}
