/*
 * Passes MigrationHelper's drop and recreate steps on to DaoMaster, so a migration rebuilds all
 * three tables with the current schema.
 */
package com.calmevel.android.swellpro.gen;

import android.util.Log;

import com.github.yuweiguocn.library.greendao.MigrationHelper;

import org.greenrobot.greendao.database.Database;

class SchemaUpgradeCallback implements MigrationHelper.ReCreateAllTableListener {

    final UpgradeOpenHelper helper;

    SchemaUpgradeCallback(UpgradeOpenHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onCreateAllTables(Database db, boolean ifNotExists) {
        // MigrationHelper supplies ifNotExists; when it is true, tables that already exist are
        // kept and not recreated.
        DaoMaster.createAllTables(db, ifNotExists);
        Log.i("greenDAO", "Upgrading schema from version ");
    }

    @Override
    public void onDropAllTables(Database db, boolean ifExists) {
        DaoMaster.dropAllTables(db, ifExists);
        Log.i("greenDAO", "Upgrading schema from version ");
    }
}
