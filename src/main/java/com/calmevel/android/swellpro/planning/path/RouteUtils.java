package com.calmevel.android.swellpro.planning.path;

import com.calmevel.android.swellpro.planning.geometry.PlanarPoint;
import com.calmevel.android.swellpro.planning.geometry.Polygon2;
import com.calmevel.android.swellpro.planning.geometry.Segment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RouteUtils {

    /**
     * Shortest way from one point to another that stays inside the polygon (its border allowed) and
     * out of the obstacles (their borders allowed); obstacles may be null. The result starts with
     * from and ends with to, with the polygon and obstacle corners it turns at in between. When no
     * such way exists (a point lies outside), the straight leg is returned.
     */
    public static List<PlanarPoint> findPath(Polygon2 polygon, PlanarPoint from, PlanarPoint to, List<Polygon2> obstacles) {
        List<PlanarPoint> path = new ArrayList<>();
        path.add(from);
        if (from.equals(to) || isClear(polygon, obstacles, from, to)) {
            path.add(to);
            return path;
        }
        List<PlanarPoint> nodes = new ArrayList<>();
        nodes.add(from);
        nodes.add(to);
        nodes.addAll(polygon.getPoints());
        if (obstacles != null) {
            for (Polygon2 obstacle : obstacles) {
                nodes.addAll(obstacle.getPoints());
            }
        }
        int n = nodes.size();
        double[] dist = new double[n];
        int[] prev = new int[n];
        boolean[] done = new boolean[n];
        for (int i = 0; i < n; i++) {
            dist[i] = Double.MAX_VALUE;
            prev[i] = -1;
        }
        dist[0] = 0.0d;
        // Dijkstra over the points that see each other
        while (true) {
            int current = -1;
            for (int i = 0; i < n; i++) {
                if (!done[i] && dist[i] < Double.MAX_VALUE && (current == -1 || dist[i] < dist[current])) {
                    current = i;
                }
            }
            if (current == -1 || current == 1) {
                break;
            }
            done[current] = true;
            for (int i = 0; i < n; i++) {
                if (done[i] || i == current) {
                    continue;
                }
                double d = dist[current] + nodes.get(current).distanceTo(nodes.get(i));
                if (d < dist[i] && isClear(polygon, obstacles, nodes.get(current), nodes.get(i))) {
                    dist[i] = d;
                    prev[i] = current;
                }
            }
        }
        if (prev[1] == -1) {
            path.add(to);
            return path;
        }
        List<PlanarPoint> reversed = new ArrayList<>();
        for (int i = 1; i != 0; i = prev[i]) {
            reversed.add(nodes.get(i));
        }
        Collections.reverse(reversed);
        path.addAll(reversed);
        return path;
    }

    // True when the leg a-b stays inside the polygon and outside every obstacle
    private static boolean isClear(Polygon2 polygon, List<Polygon2> obstacles, PlanarPoint a, PlanarPoint b) {
        Segment leg = new Segment(a, b);
        List<Double> cuts = new ArrayList<>();
        cuts.add(0.0d);
        cuts.add(1.0d);
        addCuts(polygon, leg, cuts);
        if (obstacles != null) {
            for (Polygon2 obstacle : obstacles) {
                addCuts(obstacle, leg, cuts);
            }
        }
        Collections.sort(cuts);
        // Between two neighbouring cuts the leg is wholly inside or wholly outside each ring
        for (int i = 0; i < cuts.size() - 1; i++) {
            double t0 = cuts.get(i);
            double t1 = cuts.get(i + 1);
            if (t1 - t0 <= 0.0d) {
                continue;
            }
            PlanarPoint mid = leg.pointAt((t0 + t1) / 2.0d);
            if (!polygon.contains(mid, true)) {
                return false;
            }
            if (obstacles != null) {
                for (Polygon2 obstacle : obstacles) {
                    if (obstacle.contains(mid, false)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    private static void addCuts(Polygon2 ring, Segment leg, List<Double> cuts) {
        for (PlanarPoint[] entry : ring.intersections(leg)) {
            for (PlanarPoint p : entry) {
                if (p != null) {
                    double t = leg.parameterOf(p);
                    if (t > 0.0d && t < 1.0d) {
                        cuts.add(t);
                    }
                }
            }
        }
    }
}
