package com.calmevel.android.swellpro.planning.geometry;

import com.calmevel.android.swellpro.planning.math.MathUtils;

import java.util.ArrayList;
import java.util.List;

public class Polygon2 {
    private List<PlanarPoint> points;

    public Polygon2() {
        this.points = new ArrayList<>();
    }

    public Polygon2(List<PlanarPoint> points) {
        this.points = new ArrayList<>(points);
    }

    // A null vertex (two parallel neighbouring edges meet nowhere) is left out
    public void addPoint(PlanarPoint point) {
        if (point != null) {
            this.points.add(point);
        }
    }

    public int size() {
        return this.points.size();
    }

    public PlanarPoint getPoint(int index) {
        return this.points.get(index);
    }

    public List<PlanarPoint> getPoints() {
        return this.points;
    }

    // Index taken modulo the vertex count, so -1 is the last vertex
    public int normalizeIndex(int index) {
        int n = this.points.size();
        return ((index % n) + n) % n;
    }

    public PlanarPoint getPointCyclic(int index) {
        return this.points.get(normalizeIndex(index));
    }

    public int indexOf(PlanarPoint point) {
        return this.points.indexOf(point);
    }

    // Edge i runs from vertex i to vertex i+1; the last edge closes the ring
    public List<Segment> getSegments() {
        List<Segment> segments = new ArrayList<>();
        int n = this.points.size();
        if (n < 2) {
            return segments;
        }
        for (int i = 0; i < n; i++) {
            segments.add(new Segment(this.points.get(i), this.points.get((i + 1) % n)));
        }
        return segments;
    }

    // 1 for clockwise, -1 for counter-clockwise, 0 for no area
    public int orientation() {
        double sum = 0.0d;
        int n = this.points.size();
        for (int i = 0; i < n; i++) {
            PlanarPoint a = this.points.get(i);
            PlanarPoint b = this.points.get((i + 1) % n);
            sum += (b.x - a.x) * (b.y + a.y);
        }
        if (sum > 0.0d) {
            return 1;
        }
        return sum < 0.0d ? -1 : 0;
    }

    // Even-odd test; a point on an edge gives boundaryCounts
    public boolean contains(PlanarPoint p, boolean boundaryCounts) {
        if (findSegment(p) != null) {
            return boundaryCounts;
        }
        boolean inside = false;
        int n = this.points.size();
        int i = 0;
        int j = n - 1;
        while (i < n) {
            PlanarPoint pi = this.points.get(i);
            PlanarPoint pj = this.points.get(j);
            if ((pi.y > p.y) != (pj.y > p.y)) {
                double xCross = (((pj.x - pi.x) * (p.y - pi.y)) / (pj.y - pi.y)) + pi.x;
                if (p.x < xCross) {
                    inside = !inside;
                }
            }
            j = i;
            i++;
        }
        return inside;
    }

    // The first edge on which the point lies, or null
    public Segment findSegment(PlanarPoint p) {
        for (Segment segment : getSegments()) {
            if (segment.contains(p)) {
                return segment;
            }
        }
        return null;
    }

    /**
     * Where the segment meets the edges. Each entry is a crossing point in slot 0, or, where the
     * segment runs along an edge, slot 0 null and the two ends of the shared part in slots 1 and 2
     * (slot 1 nearer to the segment's start).
     */
    public List<PlanarPoint[]> intersections(Segment s) {
        List<PlanarPoint[]> result = new ArrayList<>();
        for (Segment edge : getSegments()) {
            PlanarPoint[] entry = meet(s, edge);
            if (entry == null) {
                continue;
            }
            boolean seen = false;
            if (entry[0] != null) {
                // A crossing through a vertex is found on both of its edges; keep it once
                for (PlanarPoint[] other : result) {
                    if (other[0] != null && other[0].equals(entry[0])) {
                        seen = true;
                        break;
                    }
                }
            }
            if (!seen) {
                result.add(entry);
            }
        }
        return result;
    }

    private static PlanarPoint[] meet(Segment s, Segment edge) {
        double len = s.length();
        if (MathUtils.isZero(len) || MathUtils.isZero(edge.length())) {
            return null;
        }
        PolarPoint line = s.toLine();
        if (PolarPoint.intersection(line, edge.toLine()) == null) {
            // Parallel: only a collinear overlap counts
            if (!MathUtils.isZero(line.distanceTo(edge.start))) {
                return null;
            }
            double t1 = s.parameterOf(edge.start);
            double t2 = s.parameterOf(edge.end);
            double lo = Math.max(0.0d, Math.min(t1, t2));
            double hi = Math.min(1.0d, Math.max(t1, t2));
            double tol = MathUtils.EPSILON / len;
            if (hi < lo - tol) {
                return null;
            }
            if (hi - lo <= tol) {
                return new PlanarPoint[]{s.pointAt(lo), null, null};
            }
            return new PlanarPoint[]{null, s.pointAt(lo), s.pointAt(hi)};
        }
        PlanarPoint p = edge.toLine().intersect(s);
        if (p == null || !edge.contains(p)) {
            return null;
        }
        return new PlanarPoint[]{p, null, null};
    }

    // At least three vertices and no two edges crossing other than neighbours at their shared vertex
    public boolean isValid() {
        int n = this.points.size();
        if (n < 3) {
            return false;
        }
        if (orientation() == 0) {
            return false;
        }
        List<Segment> segments = getSegments();
        for (int i = 0; i < n; i++) {
            for (int j = i + 1; j < n; j++) {
                Segment a = segments.get(i);
                Segment b = segments.get(j);
                PlanarPoint[] entry = meet(a, b);
                if (entry == null) {
                    continue;
                }
                if (entry[0] == null) {
                    // Edges running along each other
                    return false;
                }
                boolean neighbours = j == i + 1 || (i == 0 && j == n - 1);
                if (neighbours) {
                    PlanarPoint shared = j == i + 1 ? a.end : a.start;
                    if (entry[0].equals(shared)) {
                        continue;
                    }
                }
                return false;
            }
        }
        return true;
    }
}
