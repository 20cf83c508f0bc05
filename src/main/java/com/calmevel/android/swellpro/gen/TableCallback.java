/*
 * Callback for the migration helper's table re-creation step that forwards dropping and creating
 * all tables to DaoMaster, passing the IF EXISTS and IF NOT EXISTS flags through unchanged and
 * logging after each step.
 */
package com.calmevel.android.swellpro.gen;

import android.util.Log;

class TableCallback implements com.github.yuweiguocn.library.greendao.MigrationHelper.ReCreateAllTableListener {
    final UpgradeOpenHelper helper;

    TableCallback(UpgradeOpenHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onCreateAllTables(org.greenrobot.greendao.database.Database database, boolean ifNotExists) {
        DaoMaster.createAllTables(database, ifNotExists);
        Log.i("greenDAO", "Upgrading schema from version ");
    }

    @Override
    public void onDropAllTables(org.greenrobot.greendao.database.Database database, boolean ifExists) {
        DaoMaster.dropAllTables(database, ifExists);
        Log.i("greenDAO", "Upgrading schema from version ");
    }
}
