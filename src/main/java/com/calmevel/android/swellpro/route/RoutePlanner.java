/*
 * Plans a back-and-forth coverage route over a polygon and bends it around obstacles. planPath
 * shifts every edge along its left or right normal, intersects the shifted edges into an offset
 * polygon, and lays parallel sweep lines across it starting from a chosen edge. Each crossing of a
 * line with an edge becomes a CommandResult shared by a RouteSegment and a ParallelLine.
 * generatePathPoints walks those crossings through findStartPoint and nextPoint, alternating
 * between moves along a sweep line and moves along an edge. The result is clipped obstacle by
 * obstacle into the path field, which every planPath call clears and refills.
 */
package com.calmevel.android.swellpro.route;

import android.content.Context;
import android.util.Log;

import com.calmevel.android.swellpro.plan.PlanCoordinates;
import com.calmevel.android.swellpro.planning.geometry.Distance;
import com.calmevel.android.swellpro.planning.geometry.PlanarPoint;
import com.calmevel.android.swellpro.planning.geometry.PolarPoint;
import com.calmevel.android.swellpro.planning.geometry.Polygon2;
import com.calmevel.android.swellpro.planning.geometry.Segment;
import com.calmevel.android.swellpro.planning.math.MathUtils;
import com.calmevel.android.swellpro.planning.path.RouteUtils;
import com.calmevel.android.swellpro.util.map.MapPolygonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class RoutePlanner {
    private Context context;
    /**
     * Boundary built from the constructor points; planning sweeps an offset copy of it, but
     * generatePathPoints uses this one for containment checks and transit paths.
     */
    private Polygon2 polygon;
    /**
     * May be null, in which case planPath skips obstacle clipping; otherwise the obstacles are
     * applied in list order.
     */
    private List<Obstacle> obstacles;
    /**
     * Result list owned by the planner: planPath clears and refills this same instance and returns
     * it, so a list returned earlier changes on the next call.
     */
    private List<CommandResult> path;

    /**
     * Receives every point as generatePathPoints appends it, including repeated turn points and
     * transit points, before any obstacle clipping; pathSize is the list length after the add, so
     * the first call gets 1.
     */
    public interface PathListener {
        void onPointAdded(int pathSize, CommandResult result);
    }

    /**
     * The points are wrapped in a Polygon2 at once; obstacles is kept by reference and may be
     * null.
     */
    public RoutePlanner(List<PlanarPoint> points, List<Obstacle> obstacles, Context context) {
        this.polygon = new Polygon2(points);
        this.obstacles = obstacles;
        this.path = new ArrayList();
        this.context = context;
    }

    // Shifts the constant term of the line x1*x + x2*y + y3 = 0 so that the line moves OCDistance towards point c
    public static double offsetCoordinate(double x1, double x2, double y3, PlanarPoint c, double OCDistance) {
        // Scaling by the normal's length turns the shift into a true distance: for y = 0 written
        // as 0x + 1y + 0 = 0, c = (0, 5) and distance 2, the value at c is 5 > 0, so the constant
        // becomes -2, giving the line y = 2, which is nearer to c.
        double DeltaL = Math.sqrt((x1 * x1) + (x2 * x2)) * OCDistance;
        // The sign of the line's value at c tells which side c lies on; lowering the constant
        // moves the line towards the side where that value is positive.
        if ((x1 * c.x) + (x2 * c.y) + y3 > 0.0d) {
            return y3 - DeltaL;
        }
        return y3 + DeltaL;
    }

    /**
     * Moves both end points by the same vector, so the result is parallel to s and has the same
     * length.
     */
    private Segment translateSegment(Segment s, double dist_x, double dist_y) {
        return new Segment(new PlanarPoint(s.start.x + dist_x, s.start.y + dist_y), new PlanarPoint(s.end.x + dist_x, s.end.y + dist_y));
    }

    /**
     * Chooses the point after currentPoint and sets its flags in place before calling update() on
     * it. A point whose onParallelLine flag is set moves next along its sweep line to the
     * neighbour in the sorted line, in the direction given by isClockwise. A cleared flag means
     * the next move goes to the following crossing on the same edge. When neither move is
     * possible, it jumps to the nearest segment that still has points and flags needsTransit.
     * Returns null when no line or segment offers a point.
     */
    private static CommandResult nextPoint(Polygon2 polygon, List<RouteSegment> routeSegments, List<ParallelLine> parallePath, CommandResult currentPoint, Context context) {
        CommandResult commandResult;
        String str;
        if (currentPoint == null) {
            // No current point yet: start on the first non-empty parallel line, at the end chosen by the first edge's direction
            for (ParallelLine pLine : parallePath) {
                // Index 0 or the last index of the sorted line; the last is taken when the first
                // edge runs towards smaller x, or is vertical and runs towards smaller y.
                int pos = 0;
                if (pLine.points.size() > 0) {
                    RouteSegment routeSegment = routeSegments.get(0);
                    PlanarPoint beginPoint = routeSegment.edge.start;
                    PlanarPoint endPoint = routeSegment.edge.end;
                    if (!MathUtils.isEqual(beginPoint.x, endPoint.x)) {
                        if (beginPoint.x - endPoint.x > 0.0d) {
                            pos = pLine.points.size() - 1;
                        }
                    } else if (beginPoint.y - endPoint.y > 0.0d) {
                        pos = pLine.points.size() - 1;
                    }
                    CommandResult firstPoint = pLine.points.get(pos);
                    int positionOfSegment = routeSegments.indexOf(firstPoint.routeSegment);
                    int positionOfLine = parallePath.indexOf(pLine);
                    // Parity of the point's place in its sorted line sets the direction: an even
                    // index walks to the next higher index and an odd one to the previous, so on a
                    // line with two crossings it heads to the other crossing.
                    if (firstPoint.parallelLine.points.indexOf(firstPoint) % 2 == 0) {
                        firstPoint.isClockwise = true;
                    } else {
                        firstPoint.isClockwise = false;
                    }
                    firstPoint.onParallelLine = true;
                    firstPoint.turnPoint = false;
                    firstPoint.update();
                    Log.d("NextPoint", "在线段" + positionOfSegment + "平行线" + positionOfLine + "获取第一个点");
                    return firstPoint;
                }
            }
            return null;
        }
        RouteSegment currentRouteSegment = currentPoint.routeSegment;
        ParallelLine currentLine = currentPoint.parallelLine;
        int positionOfSegment = routeSegments.indexOf(currentRouteSegment);
        int positionOfLine = parallePath.indexOf(currentLine);
        String tag = "NextPoint";
        // A set onParallelLine means the next move runs along this point's sweep line; a cleared
        // one means it runs along its edge.
        if (currentPoint.onParallelLine) {
            int beginSize = currentLine.points.indexOf(currentPoint);
            int pointSize = currentLine.points.size();
            // With isClockwise the walk climbs the sorted line and ends at its last index; without
            // it the walk descends and ends at index 0.
            boolean hasNextOnLine = currentPoint.isClockwise ? beginSize + 1 != pointSize : beginSize - 1 != -1;
            if (!hasNextOnLine) {
                // The line is used up in this direction, so the walk continues on the segment
                // whose first point is cheapest to reach through the polygon; needsTransit makes
                // generatePathPoints insert the route between the two points.
                RouteSegment nextSegment = findNearestSegment(polygon, routeSegments, currentRouteSegment, currentPoint);
                if (nextSegment != null && nextSegment.getPoints().size() > 0) {
                    commandResult = (CommandResult) nextSegment.getPoints().get(0);
                    commandResult.onParallelLine = true;
                    commandResult.turnPoint = false;
                    if (commandResult.parallelLine.points.indexOf(commandResult) % 2 == 0) {
                        commandResult.isClockwise = true;
                    } else {
                        commandResult.isClockwise = false;
                    }
                    commandResult.needsTransit = true;
                    commandResult.update();
                    Log.d(tag, "平行线" + positionOfLine + "已完,在下一个线段" + routeSegments.indexOf(nextSegment) + "上获取下一个点 isClockwise=" + commandResult.isClockwise + "  还有" + nextSegment.getPoints().size());
                    return commandResult;
                }
                return null;
            }
            if (currentPoint.isClockwise) {
                commandResult = currentLine.points.get(beginSize + 1);
            } else {
                commandResult = currentLine.points.get(beginSize - 1);
            }
            // Always false here because currentPoint is on the line branch, so the step after this
            // one goes along the new point's edge; the direction flips and the point counts as a
            // turn.
            commandResult.onParallelLine = currentPoint.onParallelLine ? false : true;
            commandResult.isClockwise = !currentPoint.isClockwise;
            RouteSegment nextAVLS = commandResult.routeSegment;
            int nextPositionOfSegment = routeSegments.indexOf(nextAVLS);
            commandResult.turnPoint = true;
            commandResult.update();
            str = "在平行线上获取下一个点" + (currentPoint.isClockwise ? beginSize + 1 : beginSize - 1) + " isClockwise=" + commandResult.isClockwise + " 线段 " + nextPositionOfSegment + "还有" + nextAVLS.getPoints().size();
        } else {
            // Position of the current point in its edge's point list; the next edge move goes to
            // the entry after it.
            int indexPoint = currentRouteSegment.getPoints().indexOf(currentPoint);
            // At the edge's end point or its last listed point no further edge move exists, so the
            // same nearest-segment jump as for a finished line is made.
            if (currentRouteSegment.isEndPoint(currentPoint) || indexPoint == currentRouteSegment.getPoints().size() - 1) {
                RouteSegment nextSegment = findNearestSegment(polygon, routeSegments, currentRouteSegment, currentPoint);
                if (nextSegment != null && nextSegment.getPoints().size() > 0) {
                    commandResult = (CommandResult) nextSegment.getPoints().get(0);
                    commandResult.onParallelLine = true;
                    commandResult.turnPoint = false;
                    if (commandResult.parallelLine.points.indexOf(commandResult) % 2 == 0) {
                        commandResult.isClockwise = true;
                    } else {
                        commandResult.isClockwise = false;
                    }
                    commandResult.needsTransit = true;
                    commandResult.update();
                    Log.d(tag, "线段" + positionOfSegment + "已完,在下一个线段" + routeSegments.indexOf(nextSegment) + "上获取下一个点 isClockwise=" + commandResult.isClockwise + "  还有" + nextSegment.getPoints().size());
                    return commandResult;
                }
                return null;
            }
            CommandResult nextResult = (CommandResult) currentRouteSegment.getPoints().get(indexPoint + 1);
            // Always true here, so the next step crosses along this point's sweep line and keeps
            // the current direction.
            nextResult.onParallelLine = currentPoint.onParallelLine ? false : true;
            nextResult.isClockwise = currentPoint.isClockwise;
            nextResult.turnPoint = false;
            nextResult.update();
            str = "在线段" + positionOfSegment + "上获取下一个点" + (indexPoint + 1) + " isClockwise=" + nextResult.isClockwise + " 还有" + currentRouteSegment.getPoints().size();
            commandResult = nextResult;
        }
        Log.d(tag, str);
        return commandResult;
    }

    /**
     * Seeds the walk on the first sweep line, which generateSweepLines always builds through the
     * chosen edge itself, so its crossings can include that edge's ends. pointSection 0 starts at
     * the edge's start and any other value at its end. If no crossing equals that point, the
     * line's first crossing is used; null results only when the line has no crossings. The walk
     * direction comes from comparing the chosen end with the other end.
     */
    private CommandResult findStartPoint(List<RouteSegment> segmentList, List<ParallelLine> parallelLines, int beginPosition, int pointSection) {
        PlanarPoint beginPoint;
        RouteSegment routeSegment = segmentList.get(beginPosition);
        if (pointSection == 0) {
            beginPoint = routeSegment.edge.start;
        } else {
            beginPoint = routeSegment.edge.end;
        }
        PlanarPoint endPoint = pointSection == 0 ? routeSegment.edge.end : routeSegment.edge.start;
        CommandResult commandResult = null;
        ParallelLine line = parallelLines.get(0);
        Iterator<CommandResult> it = line.points.iterator();
        // The loop runs to the end, so if several crossings equal beginPoint the last of them
        // wins.
        while (it.hasNext()) {
            CommandResult point = it.next();
            if (point.point.equals(beginPoint)) {
                commandResult = point;
            }
        }
        if (commandResult == null && line.points.size() > 0) {
            commandResult = line.points.get(0);
        }
        if (commandResult != null) {
            int positionOfSegment = segmentList.indexOf(commandResult.routeSegment);
            int positionOfLine = parallelLines.indexOf(line);
            int positionOfCommandResult = commandResult.parallelLine.points.indexOf(commandResult);
            // A chosen end that compares lower than the other end walks up the sorted line
            // (isClockwise true); otherwise the walk goes down.
            if (beginPoint.compareTo(endPoint) < 0) {
                commandResult.isClockwise = true;
            } else {
                commandResult.isClockwise = false;
            }
            commandResult.onParallelLine = true;
            commandResult.turnPoint = false;
            commandResult.update();
            Log.d("NextPoint", "在线段" + positionOfSegment + "平行线" + positionOfLine + "获取第一个点");
        }
        return commandResult;
    }

    // Picks the segment with remaining points whose first point is closest to the current point along the polygon
    private static RouteSegment findNearestSegment(Polygon2 polygon, List<RouteSegment> routeSegments, RouteSegment currentRouteSegment, CommandResult currentPoint) {
        // Every segment that still has points is a candidate, the current one included; each
        // candidate costs one RouteUtils.findPath call, so a jump grows with the number of edges.
        double distanceLength = 0.0d;
        RouteSegment nearestSegment = null;
        boolean isFirst = false;
        Iterator<RouteSegment> it = routeSegments.iterator();
        while (it.hasNext()) {
            RouteSegment candidate = it.next();
            if (candidate.getPoints().size() > 0) {
                CommandResult startPoint = (CommandResult) candidate.getPoints().get(0);
                List<PlanarPoint> path = RouteUtils.findPath(polygon, currentPoint.point, startPoint.point, null);
                Distance dis = Distance.ofPath(path);
                double distance = dis.value();
                // The first candidate seeds the minimum, and later ones replace it only when
                // strictly shorter, so on a tie the earlier segment in edge order wins; with no
                // candidate the result is null.
                if (!isFirst) {
                    isFirst = true;
                    nearestSegment = candidate;
                    distanceLength = distance;
                }
                if (distance < distanceLength) {
                    nearestSegment = candidate;
                    distanceLength = distance;
                }
            }
        }
        return nearestSegment;
    }

    /**
     * Builds lines parallel to edge ab, dA apart, from ab out to p on one side and to q on the
     * other, each count being floor(distance / dA) capped at 2000. For example, d_ap = 0, d_aq =
     * 25 and dA = 10 give three lines at offsets 0, 10 and 20 towards q. When p is off the edge
     * line, the p side holds offsets 0 to k_ap and the q side starts at dA, so offset 0 appears
     * once. The list always starts with the line through ab and is never empty.
     */
    private List<ParallelLine> generateSweepLines(Segment ab, PlanarPoint p, PlanarPoint q, double dA) {
        List<ParallelLine> sweepLines = new ArrayList<>();
        List<ParallelLine> linesP = new ArrayList<>();
        int firstIndex = 0;
        double d_ap = ab.toLine().distanceTo(p);
        double d_aq = ab.toLine().distanceTo(q);
        int k_ap = (int) (d_ap / dA);
        int k_aq = (int) (d_aq / dA);
        PolarPoint Yab = ab.toLine();
        // A p lying on the edge line needs no lines on its side, and the q side then supplies the
        // offset 0 line.
        if (!MathUtils.isZero(d_ap)) {
            if (k_ap > 2000) {
                k_ap = 2000;
            }
            for (int k = 0; k < k_ap + 1; k++) {
                double x1 = Yab.coefficientA();
                double x2 = Yab.coefficientB();
                double y3 = offsetCoordinate(Yab.coefficientA(), Yab.coefficientB(), Yab.constant(), p, k * dA);
                PolarPoint Yab_x1x2y3 = new PolarPoint(x1, x2, y3);
                ParallelLine aLine = new ParallelLine(Yab_x1x2y3);
                linesP.add(aLine);
            }
            // The line through the edge itself is already added, so skip it on the q side
            firstIndex = 1;
        }
        sweepLines.addAll(linesP);
        List<ParallelLine> linesQ = new ArrayList<>();
        int maxK = k_aq > 2000 ? 2000 : k_aq;
        for (int k = firstIndex; k < maxK + 1; k++) {
            double x1 = Yab.coefficientA();
            double x2 = Yab.coefficientB();
            double y3 = offsetCoordinate(Yab.coefficientA(), Yab.coefficientB(), Yab.constant(), q, k * dA);
            PolarPoint Yab_x1x2y3 = new PolarPoint(x1, x2, y3);
            ParallelLine aLine = new ParallelLine(Yab_x1x2y3);
            linesQ.add(aLine);
        }
        sweepLines.addAll(linesQ);
        return sweepLines;
    }

    /**
     * Turns the sweep lines into an ordered route. First, every crossing of a line with an edge of
     * pPath is created and linked to both. Then the walk from findStartPoint is flattened into a
     * list. Transit jumps receive the polygon path between their two points, and a crossing is
     * listed only if the original polygon contains it.
     */
    private List<CommandResult> generatePathPoints(List<ParallelLine> sweepLines, Polygon2 pPath, int beginPosition, int pointSection, PathListener pathListener) {
        List<CommandResult> listPath = new ArrayList<>();
        List<RouteSegment> listRouteSegment = new ArrayList<>();
        // One RouteSegment per offset-polygon edge, in edge order, so beginPosition indexes this
        // list the same way.
        for (Segment ffShape : pPath.getSegments()) {
            listRouteSegment.add(new RouteSegment(ffShape));
        }
        int counter = 0;
        // Intersect every sweep line with the polygon edges
        Iterator<ParallelLine> lineIterator = sweepLines.iterator();
        while (lineIterator.hasNext()) {
            ParallelLine line = lineIterator.next();
            int i = 0;
            while (true) {
                if (i >= listRouteSegment.size()) {
                    break;
                }
                RouteSegment segment = listRouteSegment.get(i);
                // A null result means the line misses this edge; otherwise the crossing is stored
                // on both the edge and the line so either can be walked later.
                PlanarPoint point = line.equation.intersect(segment.edge);
                if (point != null) {
                    CommandResult commandResult = new CommandResult(point);
                    commandResult.routeSegment = segment;
                    commandResult.parallelLine = line;
                    segment.addPoint(commandResult);
                    line.points.add(commandResult);
                    counter++;
                }
                i++;
            }
            // Sorting along the line is what makes neighbouring indices the crossings that
            // nextPoint travels between.
            Collections.sort(line.points, new RoutePointComparator(this));
            // The counter is checked only after a whole line is done, so the total can pass 2000;
            // once it does, later lines get no crossings and the walk never reaches them.
            if (counter >= 2000) {
                break;
            }
        }
        CommandResult currentPoint = findStartPoint(listRouteSegment, sweepLines, beginPosition, pointSection);
        while (currentPoint != null) {
            CommandResult previousPoint = listPath.size() >= 1 ? listPath.get(listPath.size() - 1) : null;
            // With A and B already listed, a turn point C yields A, B, B, C; with only A listed, C
            // follows it directly.
            if (previousPoint != null && currentPoint.turnPoint && listPath.size() % 2 == 0) {
                listPath.add(previousPoint);
                if (pathListener != null) {
                    pathListener.onPointAdded(listPath.size(), previousPoint);
                }
            }
            if (previousPoint != null && currentPoint.needsTransit) {
                // Moving to another segment: insert the route along the polygon between both points
                List<PlanarPoint> path = RouteUtils.findPath(this.polygon, previousPoint.point, currentPoint.point, null);
                // Every path point after the first is appended as a non-turn point; a path of two
                // or fewer points adds nothing.
                if (path.size() > 2) {
                    Iterator<PlanarPoint> pathIterator = path.subList(1, path.size()).iterator();
                    while (pathIterator.hasNext()) {
                        PlanarPoint pPathPoint = pathIterator.next();
                        CommandResult cPathPoint = new CommandResult(pPathPoint);
                        cPathPoint.turnPoint = false;
                        listPath.add(cPathPoint);
                        if (pathListener != null) {
                            pathListener.onPointAdded(listPath.size(), cPathPoint);
                        }
                    }
                }
            }
            // The test uses the original polygon, not the offset one the crossings came from, so
            // crossings outside it still steer the walk but are not listed.
            if (this.polygon.contains(currentPoint.point, true)) {
                listPath.add(currentPoint);
                if (pathListener != null) {
                    pathListener.onPointAdded(listPath.size(), currentPoint);
                }
            }
            currentPoint = nextPoint(this.polygon, listRouteSegment, sweepLines, currentPoint, this.context);
        }
        return listPath;
    }

    /**
     * Sums the straight distances between consecutive points; an empty or one-point list gives 0.
     */
    public double pathLength(List<PlanarPoint> path) {
        PlanarPoint prevPoint = null;
        double length = 0.0d;
        for (PlanarPoint point : path) {
            if (prevPoint != null) {
                length += prevPoint.distanceTo(point);
            }
            prevPoint = point;
        }
        return length;
    }

    /**
     * Runs the whole pipeline and returns the shared path field. beginPosition indexes an edge of
     * the offset polygon, which sets both the sweep direction and the starting edge, and
     * pointSection picks that edge's start (0) or its end. Sweep lines are spaced by
     * spaceBetweenTwoContinuousPoint. With fewer than two polygon points the cleared, empty list
     * comes back at once.
     */
    public List<CommandResult> planPath(int beginPosition, int pointSection, double spaceBetweenTwoContinuousPoint, double spaceBetweenSweepLine, PathListener pathListener) {
        PlanarPoint p;
        PlanarPoint q;
        List<CommandResult> path;
        double dist_y;
        double dist_x;
        if (this.path != null) {
            this.path.clear();
        }
        if (this.polygon.size() < 2) {
            return this.path;
        }
        MapPolygonUtil.prepare();
        LinkedList<Segment> listSegments = new LinkedList<>();
        for (Segment segment : this.polygon.getSegments()) {
            // Orientation -1 takes each edge's left normal; any other value takes the right one.
            if (this.polygon.orientation() == -1) {
                dist_x = segment.leftNormal().dx;
                dist_y = segment.leftNormal().dy;
            } else {
                dist_x = segment.rightNormal().dx;
                dist_y = segment.rightNormal().dy;
            }
            listSegments.add(translateSegment(segment, dist_x, dist_y));
        }
        // Build the offset polygon from the intersections of neighbouring translated edges
        Polygon2 normalPolygon = new Polygon2();
        for (int i2 = 0; i2 < listSegments.size(); i2++) {
            // Vertex i is where shifted edge i meets shifted edge i-1, wrapping so that vertex 0
            // uses the last edge; adding the size before subtracting keeps the modulo
            // non-negative.
            normalPolygon.addPoint(PolarPoint.intersection(listSegments.get(i2).toLine(), listSegments.get(((listSegments.size() + i2) - 1) % listSegments.size()).toLine()));
        }
        // The sweep runs parallel to this edge, and its slope is used to measure width across the
        // sweep.
        Segment segment1 = normalPolygon.getSegments().get(beginPosition);
        double k = segment1.toLine().slope();
        double qMax = 0.0d;
        PlanarPoint pFar = normalPolygon.getPoint(0);
        PlanarPoint qFar = normalPolygon.getPoint(1);
        // Find the two vertices farthest apart across the sweep direction
        Iterator<PlanarPoint> it = normalPolygon.getPoints().iterator();
        while (it.hasNext()) {
            PlanarPoint pPolyPoint = it.next();
            // A line through each vertex with the edge's slope; the vertex pair farthest from such
            // a line spans the polygon across the sweep. The search is quadratic in the vertex
            // count and defaults to vertices 0 and 1 if no distance beats zero.
            PolarPoint prv = new PolarPoint(pPolyPoint, k);
            for (PlanarPoint PolyEle : normalPolygon.getPoints()) {
                double lDistOpposite = prv.distanceTo(PolyEle);
                if (MathUtils.compare(lDistOpposite, qMax) == 1) {
                    qMax = lDistOpposite;
                    qFar = PolyEle;
                    pFar = pPolyPoint;
                }
            }
        }
        // p becomes the extreme vertex nearer to the edge line and q the farther one.
        if (segment1.toLine().distanceTo(pFar) < segment1.toLine().distanceTo(qFar)) {
            p = pFar;
            q = qFar;
        } else {
            p = qFar;
            q = pFar;
        }
        List<ParallelLine> sweepLines = generateSweepLines(segment1, p, q, spaceBetweenTwoContinuousPoint);
        path = generatePathPoints(sweepLines, normalPolygon, beginPosition, pointSection, pathListener);
        // The listener has already seen every point before this clipping, so obstacle detours
        // reach callers only through the returned list.
        if (this.obstacles != null) {
            path = clipToObstacles(path, this.obstacles);
        }
        this.path.addAll(path);
        Log.d("NextPoint", "总共" + this.path.size() + "个点");
        return this.path;
    }

    // Returns the inner vertices of the shorter way around the polygon between two boundary points
    public List<PlanarPoint> shortestPath(PlanarPoint startPoint, PlanarPoint endPoint, Polygon2 polygon) {
        List<PlanarPoint> listPath = new ArrayList<>();
        Segment startSegment = polygon.findSegment(startPoint);
        Segment endSegment = polygon.findSegment(endPoint);
        // Either point lying on no polygon edge yields an empty list.
        if (endSegment == null || startSegment == null) {
            return listPath;
        }
        List<PlanarPoint> listPath1 = new ArrayList<>();
        listPath1.add(startPoint);
        // Ascending walk from the vertex ending the start edge to the vertex starting the end
        // edge; for a square v0 to v3 with the start on edge v0 to v1 and the end on edge v2 to
        // v3, it lists start, v1, v2, end.
        int ascendStart = polygon.indexOf(startSegment.end);
        int ascendEnd = polygon.indexOf(endSegment.start);
        Log.d("ShortestPath", "ascendIndex:start=" + ascendStart + " end=" + ascendEnd);
        for (int ascendPos = ascendStart; ascendPos <= polygon.size() + 1; ascendPos++) {
            listPath1.add(polygon.getPointCyclic(ascendPos));
            if (ascendEnd == polygon.normalizeIndex(ascendPos)) {
                break;
            }
        }
        listPath1.add(endPoint);
        List<PlanarPoint> listPath2 = new ArrayList<>();
        listPath2.add(startPoint);
        // Descending walk from the vertex starting the start edge to the vertex ending the end
        // edge, going the other way round the polygon.
        int descendStart = polygon.indexOf(startSegment.start);
        int descendEnd = polygon.indexOf(endSegment.end);
        Log.d("ShortestPath", "descendIndex:start=" + descendStart + " end=" + descendEnd);
        for (int descendPos = descendStart; descendPos <= polygon.size(); descendPos--) {
            listPath2.add(polygon.getPointCyclic(descendPos));
            if (descendEnd == polygon.normalizeIndex(descendPos)) {
                break;
            }
        }
        listPath2.add(endPoint);
        double dis1 = pathLength(listPath1);
        double dis2 = pathLength(listPath2);
        int position = 0;
        // On equal lengths the descending way is taken; either way the first and last entries,
        // which are the two given points, are dropped, leaving only polygon vertices.
        if (dis1 >= dis2) {
            Iterator<PlanarPoint> it = listPath2.iterator();
            while (it.hasNext()) {
                PlanarPoint point = it.next();
                if (position > 0 && position < listPath2.size() - 1) {
                    listPath.add(point);
                }
                position++;
            }
            return listPath;
        }
        for (PlanarPoint planarPoint : listPath1) {
            if (position > 0 && position < listPath1.size() - 1) {
                listPath.add(planarPoint);
            }
            position++;
        }
        return listPath;
    }

    /**
     * Rebuilds the path so it avoids one obstacle polygon. A first pass splits each leg at its
     * crossings with the obstacle, keeps only points outside it and marks crossings as
     * obstacle-edge points. A second pass copies those points and inserts the shorter way round
     * the obstacle border wherever two edge points are joined by a leg whose midpoint lies inside.
     * A turn flag on a leg's end passes to the leg's first crossing when the leg starts outside.
     */
    public List<CommandResult> clipToObstacle(List<CommandResult> path, Obstacle obs) {
        LinkedList<CommandResult> listResult = new LinkedList<>();
        List<CommandResult> pointsToCheck = new ArrayList<>();
        // Only type 1 obstacles are clipped; any other type leaves the path as it is. A path of
        // fewer than two points gives an empty list.
        if (obs.type == 1) {
            // Split every leg of the path where it enters or leaves the obstacle
            for (int i = 0; i < path.size() - 1; i++) {
                CommandResult from = path.get(i);
                CommandResult to = path.get(i + 1);
                boolean isInObstacleBeain = obs.polygon.contains(from.point, true);
                boolean isInObstacleEnd = obs.polygon.contains(to.point, true);
                Segment seg1 = new Segment(from.point, to.point);
                // The path's first point is kept only when it lies outside; every later point
                // enters as the end of its leg.
                if (i == 0 && !isInObstacleBeain) {
                    CommandResult startResult = new CommandResult(from.point);
                    startResult.onObstacleEdge = false;
                    pointsToCheck.add(startResult);
                }
                List<PlanarPoint[]> intersectPoints = obs.polygon.intersections(seg1);
                // Sorting by distance from the leg start puts the crossings in travel order.
                Collections.sort(intersectPoints, new DistanceComparator(this, from));
                Log.d("CrossPoint", "no=" + i + "-isInObstacleBeain=" + isInObstacleBeain + "-isInObstacleEnd=" + isInObstacleEnd + "-intersectPoints size=" + intersectPoints.size());
                // A leg that touches the inside without crossings adds only its end, as an edge
                // point, when it runs from outside to inside; a leg lying wholly inside adds
                // nothing.
                if ((isInObstacleBeain || isInObstacleEnd) && intersectPoints.size() == 0) {
                    CommandResult commandResult = null;
                    if (isInObstacleEnd && !isInObstacleBeain) {
                        commandResult = new CommandResult(to.point);
                        PlanCoordinates.yToLatitude(commandResult.point.y);
                        PlanCoordinates.xToLongitude(commandResult.point.x);
                    }
                    if (commandResult != null) {
                        commandResult.onObstacleEdge = true;
                        if (to.turnPoint && !isInObstacleBeain) {
                            commandResult.turnPoint = true;
                        }
                        pointsToCheck.add(commandResult);
                    }
                }
                if (intersectPoints.size() > 0) {
                    int k = 0;
                    for (PlanarPoint[] pnt : intersectPoints) {
                        CommandResult crossPoint;
                        // An entry with a null first element carries two points, both added as
                        // edge points; otherwise its first element is the single crossing.
                        if (pnt[0] == null) {
                            CommandResult cmdIn = new CommandResult(pnt[1]);
                            cmdIn.onObstacleEdge = true;
                            // Only the first crossing of the leg, k equal to 0, can take over the
                            // leg end's turn flag.
                            if (to.turnPoint && !isInObstacleBeain && k == 0) {
                                cmdIn.turnPoint = true;
                            }
                            pointsToCheck.add(cmdIn);
                            crossPoint = new CommandResult(pnt[2]);
                            crossPoint.onObstacleEdge = true;
                        } else {
                            crossPoint = new CommandResult(pnt[0]);
                            crossPoint.onObstacleEdge = true;
                            if (to.turnPoint && !isInObstacleBeain && k == 0) {
                                crossPoint.turnPoint = true;
                            }
                        }
                        pointsToCheck.add(crossPoint);
                        k++;
                    }
                }
                // End points inside the obstacle are dropped, so the path resumes at the next
                // crossing or outside point.
                if (!isInObstacleEnd) {
                    CommandResult endResult = new CommandResult(to.point);
                    endResult.turnPoint = to.turnPoint;
                    pointsToCheck.add(endResult);
                }
            }
            int pathIndex = 0;
            // Where a leg between two boundary points runs through the obstacle, go around its border instead
            for (int index = 0; index < pointsToCheck.size() - 1; index++) {
                CommandResult first = pointsToCheck.get(index);
                CommandResult second = pointsToCheck.get(index + 1);
                Segment leg = new Segment(first.point, second.point);
                // The first collected point starts the result, and each pair then adds its second
                // point, giving one entry per collected point plus any detour vertices.
                if (index == 0) {
                    listResult.add(new CommandResult(first.point));
                }
                // Two edge points with the midpoint of their leg inside mean the straight leg
                // would cut through the obstacle, so it is replaced by a walk along the border.
                if (first.onObstacleEdge && second.onObstacleEdge && obs.polygon.contains(leg.midpoint(), false)) {
                    pathIndex++;
                    Log.d("ShortestPath", "index:" + pathIndex);
                    List<PlanarPoint> plist = shortestPath(first.point, second.point, obs.polygon);
                    Log.d("ShortestPath", "path size:" + plist.size());
                    for (PlanarPoint lpnt : plist) {
                        listResult.add(new CommandResult(lpnt));
                    }
                }
                CommandResult commandResult = new CommandResult(second.point);
                commandResult.turnPoint = second.turnPoint;
                listResult.add(commandResult);
            }
        }
        return obs.type == 1 ? listResult : path;
    }

    /**
     * Each obstacle receives the previous obstacle's output, so later obstacles also see detours
     * added for earlier ones; an empty obstacle list returns path itself.
     */
    public List<CommandResult> clipToObstacles(List<CommandResult> path, List<Obstacle> obstacles) {
        List<CommandResult> result = path;
        if (obstacles.size() > 0) {
            for (Obstacle obstacle : obstacles) {
                result = clipToObstacle(result, obstacle);
            }
        }
        return result;
    }
}
