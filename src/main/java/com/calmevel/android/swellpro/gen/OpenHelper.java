/*
 * Abstract open helper that hands DaoMaster.SCHEMA_VERSION to greenDAO's DatabaseOpenHelper and,
 * when the database is first created, calls DaoMaster.createAllTables with ifNotExists false.
 */
package com.calmevel.android.swellpro.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public abstract class OpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {

    public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory, DaoMaster.SCHEMA_VERSION);
    }

    @Override
    public void onCreate(org.greenrobot.greendao.database.Database db) {
        Log.i("greenDAO", "Creating tables for schema version " + DaoMaster.SCHEMA_VERSION);
        DaoMaster.createAllTables(db, false);
    }
}
