/*
 * Maps PointLine objects to rows of POINT_LINE for greenDAO's AbstractDao, keyed by a Long id.
 * Writes copy the entity's fields into a statement through bindValues, which has one overload for
 * Android's SQLiteStatement and one for greenDAO's DatabaseStatement. Reads either build a new
 * entity or refill an existing one from a cursor row. After an insert, the row id is stored back
 * into the entity. The short-named methods take untyped arguments and delegate to the typed ones.
 */
package com.calmevel.android.swellpro.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calmevel.android.swellpro.bean.PointLine;

import org.greenrobot.greendao.Property;

/**
 * Maps PointLine to POINT_LINE. Bind slot n in bindValues is cursor offset n-1 in readEntity and
 * ordinal n-1 in Properties, so all four must stay in the same column order.
 */
public class PointLineDao extends org.greenrobot.greendao.AbstractDao<PointLine, Long> {
    public static final String TABLENAME = "POINT_LINE";

    /**
     * Column metadata in table order: ordinal, Java type, field name, primary-key flag and column
     * name; id is the only key and maps to _id.
     */
    public static class Properties {
        public static final Property id = new Property(0, Long.class, "id", true, "_id");
        public static final Property time = new Property(1, String.class, "time", false, "TIME");
        public static final Property lines = new Property(2, String.class, "lines", false, "LINES");
        public static final Property obstacles = new Property(3, String.class, "obstacles", false, "OBSTACLES");
        /**
         * num is the only primitive field, so it can't be null and matches the NOT NULL column.
         */
        public static final Property num = new Property(4, long.class, "num", false, "NUM");
        public static final Property seekValue = new Property(5, String.class, "seekValue", false, "SEEK_VALUE");
        public static final Property seekAngle = new Property(6, String.class, "seekAngle", false, "SEEK_ANGLE");
        public static final Property obstacleSpace = new Property(7, String.class, "obstacleSpace", false, "OBSTACLE_SPACE");
        public static final Property workSpace = new Property(8, String.class, "workSpace", false, "WORK_SPACE");
        public static final Property index = new Property(9, String.class, "index", false, "INDEX");
        public static final Property distance = new Property(10, String.class, "distance", false, "DISTANCE");
        public static final Property remain = new Property(11, String.class, "remain", false, "REMAIN");
    }
    public PointLineDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Builds CREATE TABLE for all twelve columns; ifNotExists true adds IF NOT EXISTS, so an
     * existing table is left alone instead of raising an error.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every identifier is double-quoted, which lets the INDEX column use a name that is also
        // an SQL keyword; because _id is INTEGER PRIMARY KEY, SQLite assigns the rowid when a NULL
        // id is inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"POINT_LINE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + 
                "\"TIME\" TEXT," + 
                "\"LINES\" TEXT," + 
                "\"OBSTACLES\" TEXT," + 
                "\"NUM\" INTEGER NOT NULL ," + 
                "\"SEEK_VALUE\" TEXT," + 
                "\"SEEK_ANGLE\" TEXT," + 
                "\"OBSTACLE_SPACE\" TEXT," + 
                "\"WORK_SPACE\" TEXT," + 
                "\"INDEX\" TEXT," + 
                "\"DISTANCE\" TEXT," + 
                "\"REMAIN\" TEXT);"); 
    }

    /**
     * ifExists true adds IF EXISTS, so dropping a missing table does nothing instead of failing.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POINT_LINE\"";
        db.execSQL(sql);
    }

    /**
     * offset is where this table's columns begin in the cursor; a NULL _id returns null rather
     * than the 0 that getLong would give.
     */
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * A null entity yields a null key instead of throwing.
     */
    public Long getKey(PointLine entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * Writes the database-assigned row id into the entity and returns it boxed; for example, rowId
     * 7 sets getId() to 7 and returns 7L.
     */
    protected final Long updateKeyAfterInsert(PointLine entity, long rowId) {
        entity.setId(Long.valueOf(rowId));
        return rowId;
    }

    /**
     * Untyped form of getKey; the cast throws ClassCastException for anything but a PointLine.
     */
    public Object a(Object o) {
        return getKey((PointLine) o);
    }

    /**
     * Untyped form of updateKeyAfterInsert, using the same cast.
     */
    protected Object a(Object o, long rowId) {
        return updateKeyAfterInsert((PointLine) o, rowId);
    }

    /**
     * Binds the entity into a precompiled SQLiteStatement; nullable fields are bound only when
     * non-null, and an unbound slot is NULL in SQLite.
     */
    protected final void bindValues(SQLiteStatement stmt, PointLine entity) {
        // Clearing first matters because the statement is reused: otherwise an entity with a null
        // time would keep the previous entity's TIME in slot 2 instead of writing NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so on insert SQLite picks the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(2, time);
        }
 
        String lines = entity.getLines();
        if (lines != null) {
            stmt.bindString(3, lines);
        }
 
        String obstacles = entity.getObstacles();
        if (obstacles != null) {
            stmt.bindString(4, obstacles);
        }
        // getNum() is a primitive long, so it is bound with no null check and always fills the NOT
        // NULL column; 0 is written as 0, never as NULL.
        stmt.bindLong(5, entity.getNum());
 
        String seekValue = entity.getSeekValue();
        if (seekValue != null) {
            stmt.bindString(6, seekValue);
        }
 
        String seekAngle = entity.getSeekAngle();
        if (seekAngle != null) {
            stmt.bindString(7, seekAngle);
        }
 
        String obstacleSpace = entity.getObstacleSpace();
        if (obstacleSpace != null) {
            stmt.bindString(8, obstacleSpace);
        }
 
        String workSpace = entity.getWorkSpace();
        if (workSpace != null) {
            stmt.bindString(9, workSpace);
        }
 
        String index = entity.getIndex();
        if (index != null) {
            stmt.bindString(10, index);
        }

        String distance = entity.getDistance();
        if (distance != null) {
            stmt.bindString(11, distance);
        }

        String remain = entity.getRemain();
        if (remain != null) {
            stmt.bindString(12, remain);
        }
    }

    /**
     * Untyped form of the SQLiteStatement bindValues.
     */
    protected void a(SQLiteStatement stmt, Object o) {
        bindValues(stmt, (PointLine) o);
    }

    /**
     * Performs the same binding for greenDAO's DatabaseStatement; a change to one overload must be
     * mirrored in the other, or the two write paths store different rows.
     */
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, PointLine entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(2, time);
        }
 
        String lines = entity.getLines();
        if (lines != null) {
            stmt.bindString(3, lines);
        }
 
        String obstacles = entity.getObstacles();
        if (obstacles != null) {
            stmt.bindString(4, obstacles);
        }
        stmt.bindLong(5, entity.getNum());
 
        String seekValue = entity.getSeekValue();
        if (seekValue != null) {
            stmt.bindString(6, seekValue);
        }
 
        String seekAngle = entity.getSeekAngle();
        if (seekAngle != null) {
            stmt.bindString(7, seekAngle);
        }
 
        String obstacleSpace = entity.getObstacleSpace();
        if (obstacleSpace != null) {
            stmt.bindString(8, obstacleSpace);
        }
 
        String workSpace = entity.getWorkSpace();
        if (workSpace != null) {
            stmt.bindString(9, workSpace);
        }
 
        String index = entity.getIndex();
        if (index != null) {
            stmt.bindString(10, index);
        }

        String distance = entity.getDistance();
        if (distance != null) {
            stmt.bindString(11, distance);
        }

        String remain = entity.getRemain();
        if (remain != null) {
            stmt.bindString(12, remain);
        }
    }

    /**
     * Untyped form of the DatabaseStatement bindValues.
     */
    protected void a(org.greenrobot.greendao.database.DatabaseStatement stmt, Object o) {
        bindValues(stmt, (PointLine) o);
    }

    /**
     * Builds a new PointLine from the row; each nullable column is tested with isNull so that NULL
     * becomes null, for example a NULL _id gives a null id instead of 0.
     */
    public PointLine readEntity(Cursor cursor, int offset) {
        PointLine entity = new PointLine(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // time
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // lines
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // obstacles
            cursor.getLong(offset + 4), // num
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // seekValue
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // seekAngle
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // obstacleSpace
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // workSpace
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // index
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // distance
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // remain
        );
        return entity;
    }

    /**
     * Refills an existing entity from the row at offset, with the same column order as the
     * constructor call above.
     */
    protected void readEntity(Cursor cursor, PointLine entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLines(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setObstacles(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // NUM is NOT NULL, so it is read without an isNull check.
        entity.setNum(cursor.getLong(offset + 4));
        entity.setSeekValue(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSeekAngle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setObstacleSpace(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setWorkSpace(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIndex(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDistance(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRemain(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    /**
     * True whenever an id is set, including an id of 0.
     */
    protected boolean hasKey(PointLine entity) {
        return entity.getId() != null;
    }

    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Untyped form of readKey.
     */
    public Object c(Cursor cursor, int offset) {
        return readKey(cursor, offset);
    }

    /**
     * Untyped form of readEntity, returning a new PointLine.
     */
    public Object d(Cursor cursor, int offset) {
        return readEntity(cursor, offset);
    }
    
}
