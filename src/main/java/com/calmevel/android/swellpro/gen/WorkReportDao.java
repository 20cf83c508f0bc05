/*
 * Lets greenDAO store WorkReport entities in WORK_REPORT: eleven nullable fields and the required
 * EXIST flag under an autoincrement _id. Writing goes through the two bindValues overloads and
 * reading through the two readEntity overloads. Each field sits at the same position in the
 * Properties ordinals, the createTable column list, the bind slots and the cursor offsets, so
 * adding or moving a field means changing all of these places together.
 */
package com.calmevel.android.swellpro.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calmevel.android.swellpro.bean.WorkReport;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps WorkReport to WORK_REPORT. Bind slot n is cursor offset n-1 and property ordinal n-1.
 */
public class WorkReportDao extends AbstractDao<WorkReport, Long> {
    public static final String TABLENAME = "WORK_REPORT";

    /**
     * Ordinals run 0 to 12 without gaps, in the same order as the columns in createTable.
     */
    public static class Properties {
        public static final Property id = new Property(0, Long.class, "id", true, "_id");
        public static final Property place = new Property(1, String.class, "place", false, "PLACE");
        public static final Property mode = new Property(2, String.class, "mode", false, "MODE");
        public static final Property startTime = new Property(3, Long.class, "startTime", false, "START_TIME");
        public static final Property endTime = new Property(4, Long.class, "endTime", false, "END_TIME");
        public static final Property area = new Property(5, String.class, "area", false, "AREA");
        public static final Property mu_spray = new Property(6, String.class, "mu_spray", false, "MU_SPRAY");
        public static final Property dose_spray = new Property(7, String.class, "dose_spray", false, "DOSE_SPRAY");
        public static final Property path = new Property(8, String.class, "path", false, "PATH");
        public static final Property pump_path = new Property(9, String.class, "pump_path", false, "PUMP_PATH");
        public static final Property droneId = new Property(10, String.class, "droneId", false, "DRONE_ID");
        public static final Property username = new Property(11, String.class, "username", false, "USERNAME");
        /**
         * The only primitive property: it cannot be null, which is why its column is NOT NULL and
         * bindValues always binds it.
         */
        public static final Property exist = new Property(12, boolean.class, "exist", false, "EXIST");
    }

    public WorkReportDao(DaoConfig config) {
        super(config);
    }

    public WorkReportDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only EXIST carries NOT NULL; every other column accepts NULL, which is what an unbound
        // slot writes. AUTOINCREMENT makes SQLite choose a fresh id for a row inserted with _id
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"WORK_REPORT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"PLACE\" TEXT," +
                "\"MODE\" TEXT," +
                "\"START_TIME\" INTEGER," +
                "\"END_TIME\" INTEGER," +
                "\"AREA\" TEXT," +
                "\"MU_SPRAY\" TEXT," +
                "\"DOSE_SPRAY\" TEXT," +
                "\"PATH\" TEXT," +
                "\"PUMP_PATH\" TEXT," +
                "\"DRONE_ID\" TEXT," +
                "\"USERNAME\" TEXT," +
                "\"EXIST\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WORK_REPORT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WorkReport entity) {
        // Clearing first matters because each field below is bound only when non-null; without it
        // a null field would keep the value bound for the previous entity on the same statement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 NULL, so SQLite assigns the id on insert.
            stmt.bindLong(1, id);
        }
        String place = entity.getPlace();
        if (place != null) {
            // Each nullable field from here on follows the same pattern: bound when present, left
            // NULL otherwise.
            stmt.bindString(2, place);
        }
        String mode = entity.getMode();
        if (mode != null) {
            stmt.bindString(3, mode);
        }
        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(4, startTime);
        }
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(5, endTime);
        }
        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(6, area);
        }
        String mu_spray = entity.getMu_spray();
        if (mu_spray != null) {
            stmt.bindString(7, mu_spray);
        }
        String dose_spray = entity.getDose_spray();
        if (dose_spray != null) {
            stmt.bindString(8, dose_spray);
        }
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(9, path);
        }
        String pump_path = entity.getPump_path();
        if (pump_path != null) {
            stmt.bindString(10, pump_path);
        }
        String droneId = entity.getDroneId();
        if (droneId != null) {
            stmt.bindString(11, droneId);
        }
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(12, username);
        }
        // Stored as 1 for true and 0 for false, and bound unconditionally, so the NOT NULL column
        // always gets a value.
        stmt.bindLong(13, entity.getExist() ? 1L : 0L);
    }

    /**
     * The same binding for Android's SQLiteStatement; it must stay identical to the
     * DatabaseStatement version, slot for slot.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WorkReport entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String place = entity.getPlace();
        if (place != null) {
            stmt.bindString(2, place);
        }
        String mode = entity.getMode();
        if (mode != null) {
            stmt.bindString(3, mode);
        }
        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(4, startTime);
        }
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(5, endTime);
        }
        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(6, area);
        }
        String mu_spray = entity.getMu_spray();
        if (mu_spray != null) {
            stmt.bindString(7, mu_spray);
        }
        String dose_spray = entity.getDose_spray();
        if (dose_spray != null) {
            stmt.bindString(8, dose_spray);
        }
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(9, path);
        }
        String pump_path = entity.getPump_path();
        if (pump_path != null) {
            stmt.bindString(10, pump_path);
        }
        String droneId = entity.getDroneId();
        if (droneId != null) {
            stmt.bindString(11, droneId);
        }
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(12, username);
        }
        stmt.bindLong(13, entity.getExist() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row; the key is the first of
        // them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WorkReport readEntity(Cursor cursor, int offset) {
        // Arguments follow the WorkReport constructor's order. Each nullable column is tested with
        // isNull first, so a NULL comes back as null rather than whatever getLong or getString
        // yield for NULL; a row with END_TIME NULL, for example, gives an endTime of null.
        return new WorkReport(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id,
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // place,
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mode,
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // startTime,
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // endTime,
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // area,
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // mu_spray,
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // dose_spray,
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // path,
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // pump_path,
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // droneId,
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // username,
            cursor.getShort(offset + 12) != 0 // exist
        );
    }

    /**
     * Refills an existing WorkReport in place from the row at offset, field by field, in the same
     * order as the constructing readEntity above.
     */
    @Override
    public void readEntity(Cursor cursor, WorkReport entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPlace(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStartTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setEndTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setArea(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMu_spray(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDose_spray(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPath(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPump_path(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDroneId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUsername(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // Any nonzero stored value reads as true: 1 gives true, 0 gives false.
        entity.setExist(cursor.getShort(offset + 12) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(WorkReport entity, long rowId) {
        // Writes the id SQLite assigned back into the entity; a report inserted with a null id
        // that lands in row 12 then returns 12 from getId().
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WorkReport entity) {
        // A null entity yields a null key instead of an exception.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(WorkReport entity) {
        // True once the entity has an id, whether the caller set it or updateKeyAfterInsert did.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
