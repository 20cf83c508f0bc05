// Stand-in for GreenDaoUpgradeHelper's com.github.yuweiguocn.library.greendao.MigrationHelper
// (library not served by any Maven registry), on greenDAO 3.2.2's Database. migrate() copies each
// listed DAO's table into a temporary table, has the listener drop and recreate all tables, then
// copies back the columns that the old and the new table have in common and drops the temporary
// tables.
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

public final class MigrationHelper {
    private static final String TAG = "MigrationHelper";
    private static final String SQLITE_MASTER = "sqlite_master";
    private static final String SQLITE_TEMP_MASTER = "sqlite_temp_master";

    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    @SafeVarargs
    public static void migrate(Database database, ReCreateAllTableListener listener,
                               Class<? extends AbstractDao<?, ?>>... daoClasses) {
        generateTempTables(database, daoClasses);
        // A null listener throws here, whereas the library then drops and recreates the listed
        // DAOs' tables through their own static methods; the library also offers a migrate without
        // a listener, which this stub lacks.
        listener.onDropAllTables(database, true);
        listener.onCreateAllTables(database, false);
        restoreData(database, daoClasses);
    }

    private static void generateTempTables(Database db, Class<? extends AbstractDao<?, ?>>[] daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String tableName = new DaoConfig(db, daoClass).tablename;
            if (!tableExists(db, false, tableName)) {
                Log.i(TAG, "new table, nothing to carry over: " + tableName);
                continue;
            }
            String tempTableName = tableName + "_TEMP";
            db.execSQL("DROP TABLE IF EXISTS \"" + tempTableName + "\";");
            db.execSQL("CREATE TEMPORARY TABLE \"" + tempTableName + "\" AS SELECT * FROM \"" + tableName + "\";");
        }
    }

    private static void restoreData(Database db, Class<? extends AbstractDao<?, ?>>[] daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String tableName = new DaoConfig(db, daoClass).tablename;
            String tempTableName = tableName + "_TEMP";
            if (!tableExists(db, true, tempTableName)) continue;
            List<String> oldColumns = columnNames(db, tempTableName);
            List<String> targetColumns = new ArrayList<>();
            List<String> sourceValues = new ArrayList<>();
            Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + tableName + "\")", null);
            try {
                int nameIndex = cursor.getColumnIndex("name");
                int notNullIndex = cursor.getColumnIndex("notnull");
                int defaultIndex = cursor.getColumnIndex("dflt_value");
                int pkIndex = cursor.getColumnIndex("pk");
                while (cursor.moveToNext()) {
                    String column = cursor.getString(nameIndex);
                    if (oldColumns.contains(column)) {
                        targetColumns.add("\"" + column + "\"");
                        sourceValues.add("\"" + column + "\"");
                    } else if (cursor.getInt(notNullIndex) == 1 && cursor.isNull(defaultIndex)
                            && cursor.getInt(pkIndex) == 0) {
                        // A new NOT NULL column (greenDAO's primitive fields) gets 0 in the old rows.
                        targetColumns.add("\"" + column + "\"");
                        sourceValues.add("0");
                    }
                }
            } finally {
                cursor.close();
            }
            if (!targetColumns.isEmpty()) {
                db.execSQL("INSERT INTO \"" + tableName + "\" (" + TextUtils.join(",", targetColumns)
                        + ") SELECT " + TextUtils.join(",", sourceValues) + " FROM \"" + tempTableName + "\";");
            }
            db.execSQL("DROP TABLE \"" + tempTableName + "\"");
        }
    }

    private static boolean tableExists(Database db, boolean temporary, String tableName) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + (temporary ? SQLITE_TEMP_MASTER : SQLITE_MASTER)
                + " WHERE type = ? AND name = ?", new String[]{"table", tableName});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static List<String> columnNames(Database db, String tableName) {
        List<String> columns = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + tableName + "\")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(nameIndex));
            }
        } finally {
            cursor.close();
        }
        return columns;
    }
}
