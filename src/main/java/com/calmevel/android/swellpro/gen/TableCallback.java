package com.calmevel.android.swellpro.gen;

import android.util.Log;

/**
 * Supplies the create and drop steps for the upgrade routine. Both delegate to DaoMaster, so they
 * cover the same tables.
 */
class TableCallback implements com.github.a.a.a.b_2 {
    final UpgradeOpenHelper helper;

    TableCallback(UpgradeOpenHelper helper) {
        this.helper = helper;
    }

    @Override
    public void a(org.greenrobot.greendao.a.a_2 database, boolean ifNotExists) {
        DaoMaster.createAllTables(database, ifNotExists);
        Log.i("greenDAO", "Upgrading schema from version ");
    }

    @Override
    public void b(org.greenrobot.greendao.a.a_2 database, boolean ifExists) {
        DaoMaster.dropAllTables(database, ifExists);
        Log.i("greenDAO", "Upgrading schema from version ");
    }
}
