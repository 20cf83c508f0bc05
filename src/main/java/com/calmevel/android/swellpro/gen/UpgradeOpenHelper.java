/*
 * Upgrades an existing database whose stored version is older than SCHEMA_VERSION, keeping saved
 * rows instead of starting empty.
 */
package com.calmevel.android.swellpro.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.github.yuweiguocn.library.greendao.MigrationHelper;

import org.greenrobot.greendao.database.Database;

public class UpgradeOpenHelper extends DaoMaster.OpenHelper {

    public UpgradeOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }


    /**
     * Called when the stored schema version differs from DaoMaster.SCHEMA_VERSION.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");

        // MigrationHelper copies the rows of the two listed DAOs' tables aside and has the
        // callback drop and recreate every table. It then copies the saved rows back into the
        // matching columns, so GpsPoint rows are not carried over.
        MigrationHelper.migrate(db, new SchemaUpgradeCallback(this), PointLineDao.class, WorkReportDao.class);
    }
}
