/*
 * Lets greenDAO store GpsPoint rows in a table whose only column is the autoincrement _id.
 * greenDAO's AbstractDao calls bindValues when writing an entity, readKey and readEntity when
 * reading a cursor row, and updateKeyAfterInsert once SQLite has assigned the new row id.
 * createTable and dropTable create and remove the table itself.
 */
package com.calmevel.android.swellpro.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calmevel.android.swellpro.bean.GpsPoint;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps GpsPoint to GPS_POINT.
 */
public class GpsPointDao extends AbstractDao<GpsPoint, Long> {
    public static final String TABLENAME = "GPS_POINT";

    public static class Properties {
        /**
         * Ordinal 0 is the primary key, mapped to the "_id" column, which is the first and only
         * column the cursor methods read.
         */
        public static final Property id = new Property(0, Long.class, "id", true, "_id");
    }

    public GpsPointDao(DaoConfig config) {
        super(config);
    }

    public GpsPointDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With AUTOINCREMENT, inserting a row whose _id is left NULL makes SQLite pick a new id
        // above every one used before.
        db.execSQL("CREATE TABLE " + constraint + "\"GPS_POINT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GPS_POINT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GpsPoint entity) {
        // Clearing first means a null id leaves slot 1 NULL instead of keeping the value bound for
        // an earlier entity on the same statement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GpsPoint entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GpsPoint readEntity(Cursor cursor, int offset) {
        return new GpsPoint(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    public void readEntity(Cursor cursor, GpsPoint entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected final Long updateKeyAfterInsert(GpsPoint entity, long rowId) {
        // Copies the SQLite row id into the entity, so a GpsPoint inserted with a null id and
        // given row 7 afterwards reports getId() of 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GpsPoint entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(GpsPoint entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
