package com.calmevel.android.swellpro.gen;

import org.greenrobot.greendao.f;

/**
 * Each entry gives the ordinal, Java type, property name, primary-key flag and column name.
 * Ordinals must equal the cursor offsets used in readEntity, and only id is the key.
 */
public class PointLineDao$Properties {
    public static final f id = new f(0, Long.class, "id", true, "_id");
    public static final f time = new f(1, String.class, "time", false, "TIME");
    public static final f lines = new f(2, String.class, "lines", false, "LINES");
    public static final f obstacles = new f(3, String.class, "obstacles", false, "OBSTACLES");
    public static final f num = new f(4, long.class, "num", false, "NUM");
    public static final f seekValue = new f(5, String.class, "seekValue", false, "SEEK_VALUE");
    public static final f seekAngle = new f(6, String.class, "seekAngle", false, "SEEK_ANGLE");
    public static final f obstacleSpace = new f(7, String.class, "obstacleSpace", false, "OBSTACLE_SPACE");
    public static final f workSpace = new f(8, String.class, "workSpace", false, "WORK_SPACE");
    public static final f index = new f(9, String.class, "index", false, "INDEX");
}
