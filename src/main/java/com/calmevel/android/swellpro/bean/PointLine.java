package com.calmevel.android.swellpro.bean;

/**
 * 本地地块: a saved field block with its route settings, one row of POINT_LINE (greenDAO entity,
 * see gen/PointLineDao). The screens read the same columns under their own names: the name is
 * kept in time, the boundary JSON in lines, the spacing and angle in seekValue and seekAngle, the
 * obstacle and work margins in obstacleSpace and workSpace, the start line in index, the type or
 * status in num, the start point still to fly in remain, and the last distance from the user in
 * distance (the lists sort by it).
 */
public class PointLine implements Comparable<PointLine> {
    private Long id;
    private String time;
    private String lines;
    private String obstacles;
    private long num;
    private String seekValue;
    private String seekAngle;
    private String obstacleSpace;
    private String workSpace;
    private String index;
    private String distance;
    private String remain;

    public PointLine() {
    }

    public PointLine(Long id, String time, String lines, String obstacles, long num, String seekValue,
                     String seekAngle, String obstacleSpace, String workSpace, String index) {
        this(id, time, lines, obstacles, num, seekValue, seekAngle, obstacleSpace, workSpace, index, null, null);
    }

    public PointLine(Long id, String time, String lines, String obstacles, long num, String seekValue,
                     String seekAngle, String obstacleSpace, String workSpace, String index,
                     String distance, String remain) {
        this.id = id;
        this.time = time;
        this.lines = lines;
        this.obstacles = obstacles;
        this.num = num;
        this.seekValue = seekValue;
        this.seekAngle = seekAngle;
        this.obstacleSpace = obstacleSpace;
        this.workSpace = workSpace;
        this.index = index;
        this.distance = distance;
        this.remain = remain;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getName() {
        return time;
    }

    public void setName(String name) {
        this.time = name;
    }

    public String getSn() {
        return time;
    }

    public String getLines() {
        return lines;
    }

    public void setLines(String lines) {
        this.lines = lines;
    }

    public String getPoints() {
        return lines;
    }

    public String getPointsJson() {
        return lines;
    }

    public String getBoundary() {
        return lines;
    }

    public String getWorkArea() {
        return lines;
    }

    public String getObstacles() {
        return obstacles;
    }

    public void setObstacles(String obstacles) {
        this.obstacles = obstacles;
    }

    public String getObstacleArea() {
        return obstacles;
    }

    public long getNum() {
        return num;
    }

    public void setNum(long num) {
        this.num = num;
    }

    public long getType() {
        return num;
    }

    public long getStatus() {
        return num;
    }

    public String getSeekValue() {
        return seekValue;
    }

    public void setSeekValue(String seekValue) {
        this.seekValue = seekValue;
    }

    public String getSpacing() {
        return seekValue;
    }

    public String getSeekAngle() {
        return seekAngle;
    }

    public void setSeekAngle(String seekAngle) {
        this.seekAngle = seekAngle;
    }

    public String getAngle() {
        return seekAngle;
    }

    public String getObstacleSpace() {
        return obstacleSpace;
    }

    public void setObstacleSpace(String obstacleSpace) {
        this.obstacleSpace = obstacleSpace;
    }

    public String getMargin() {
        return obstacleSpace;
    }

    public String getBarrierMargin() {
        return obstacleSpace;
    }

    public String getWorkSpace() {
        return workSpace;
    }

    public void setWorkSpace(String workSpace) {
        this.workSpace = workSpace;
    }

    public String getMargin2() {
        return workSpace;
    }

    public String getWorkMargin() {
        return workSpace;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getStartBlock() {
        return index;
    }

    public String getStartLine() {
        return index;
    }

    public String getStartIndex() {
        return index;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getRemain() {
        return remain;
    }

    public void setRemain(String remain) {
        this.remain = remain;
    }

    public String getStartPoint() {
        return remain;
    }

    /**
     * Nearer blocks first. A distance that is missing or not a number counts as 0.
     */
    @Override
    public int compareTo(PointLine other) {
        return Double.compare(distanceValue(this.distance), distanceValue(other.distance));
    }

    private static double distanceValue(String distance) {
        if (distance == null) {
            return 0;
        }
        try {
            return Double.parseDouble(distance);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
