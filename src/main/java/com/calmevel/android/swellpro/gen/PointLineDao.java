package com.calmevel.android.swellpro.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calmevel.android.swellpro.entity.PointEntity;

/**
 * Maps PointEntity to POINT_LINE. Bind slot n in bindValues is cursor offset n-1 in readEntity and
 * ordinal n-1 in Properties, so all four must stay in the same column order.
 */
public class PointLineDao extends org.greenrobot.greendao.a_2 {
    public static final String TABLENAME = "POINT_LINE";
    public PointLineDao(org.greenrobot.greendao.b.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(org.greenrobot.greendao.a.a_2 db, boolean ifNotExists) {
        // NUM is the only NOT NULL column. Every other column except _id is nullable TEXT.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.a("CREATE TABLE " + constraint + "\"POINT_LINE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + 
                "\"TIME\" TEXT," + 
                "\"LINES\" TEXT," + 
                "\"OBSTACLES\" TEXT," + 
                "\"NUM\" INTEGER NOT NULL ," + 
                "\"SEEK_VALUE\" TEXT," + 
                "\"SEEK_ANGLE\" TEXT," + 
                "\"OBSTACLE_SPACE\" TEXT," + 
                "\"WORK_SPACE\" TEXT," + 
                "\"INDEX\" TEXT);"); 
    }

    public static void dropTable(org.greenrobot.greendao.a.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POINT_LINE\"";
        db.a(sql);
    }

    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0. A NULL _id comes back as null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * A null entity, or an entity with no id yet, yields null.
     */
    public Long getKey(PointEntity entity) {
        return entity != null ? entity.a() : null;
    }

    /**
     * Writes the new row id back into the entity so later updates and deletes address the same
     * row.
     */
    protected final Long updateKeyAfterInsert(PointEntity entity, long rowId) {
        entity.a(Long.valueOf(rowId));
        return rowId;
    }

    @Override
    public Object a(Object o) {
        return getKey((PointEntity) o);
    }

    @Override
    protected Object a(Object o, long rowId) {
        return updateKeyAfterInsert((PointEntity) o, rowId);
    }

    protected final void bindValues(SQLiteStatement stmt, PointEntity entity) {
        // Bindings are cleared first because the statement can be reused. A null field is then
        // left unbound and is written as NULL instead of a previous row's value.
        stmt.clearBindings();

        Long id = entity.a();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String time = entity.b();
        if (time != null) {
            stmt.bindString(2, time);
        }
 
        String lines = entity.c();
        if (lines != null) {
            stmt.bindString(3, lines);
        }
 
        String obstacles = entity.d();
        if (obstacles != null) {
            stmt.bindString(4, obstacles);
        }
        // num is a primitive long and is always bound, which matches the NOT NULL column.
        stmt.bindLong(5, entity.e());
 
        String seekValue = entity.f();
        if (seekValue != null) {
            stmt.bindString(6, seekValue);
        }
 
        String seekAngle = entity.g();
        if (seekAngle != null) {
            stmt.bindString(7, seekAngle);
        }
 
        String obstacleSpace = entity.h();
        if (obstacleSpace != null) {
            stmt.bindString(8, obstacleSpace);
        }
 
        String workSpace = entity.i();
        if (workSpace != null) {
            stmt.bindString(9, workSpace);
        }
 
        String index = entity.j();
        if (index != null) {
            stmt.bindString(10, index);
        }
    }

    @Override
    protected void a(SQLiteStatement stmt, Object o) {
        bindValues(stmt, (PointEntity) o);
    }

    /**
     * Same binding for greenDAO's statement wrapper. The slot numbers must match the
     * SQLiteStatement overload above.
     */
    protected final void bindValues(org.greenrobot.greendao.a.c stmt, PointEntity entity) {
        stmt.c();
 
        Long id = entity.a();
        if (id != null) {
            stmt.a(1, id.longValue());
        }
 
        String time = entity.b();
        if (time != null) {
            stmt.a(2, time);
        }
 
        String lines = entity.c();
        if (lines != null) {
            stmt.a(3, lines);
        }
 
        String obstacles = entity.d();
        if (obstacles != null) {
            stmt.a(4, obstacles);
        }
        stmt.a(5, entity.e());
 
        String seekValue = entity.f();
        if (seekValue != null) {
            stmt.a(6, seekValue);
        }
 
        String seekAngle = entity.g();
        if (seekAngle != null) {
            stmt.a(7, seekAngle);
        }
 
        String obstacleSpace = entity.h();
        if (obstacleSpace != null) {
            stmt.a(8, obstacleSpace);
        }
 
        String workSpace = entity.i();
        if (workSpace != null) {
            stmt.a(9, workSpace);
        }
 
        String index = entity.j();
        if (index != null) {
            stmt.a(10, index);
        }
    }

    @Override
    protected void a(org.greenrobot.greendao.a.c stmt, Object o) {
        bindValues(stmt, (PointEntity) o);
    }

    public PointEntity readEntity(Cursor cursor, int offset) {
        // Offsets are relative to offset, so column k of this entity is read at offset + k. Only
        // num is read without a null check.
        PointEntity entity = new PointEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // time
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // lines
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // obstacles
            cursor.getLong(offset + 4), // num
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // seekValue
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // seekAngle
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // obstacleSpace
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // workSpace
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // index
        );
        return entity;
    }

    @Override
    public Object c(Cursor cursor, int offset) {
        return readKey(cursor, offset);
    }

    @Override
    public Object d(Cursor cursor, int offset) {
        return readEntity(cursor, offset);
    }
    
}
