package com.calmevel.android.swellpro.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Entry point for the schema: holds the schema version and registers every DAO, so sessions
 * created from it can look up each DAO's config.
 */
public class DaoMaster extends AbstractDaoMaster {
	/** 12: POINT_LINE gained DISTANCE and REMAIN; UpgradeOpenHelper migrates older files. */
	public static final int SCHEMA_VERSION = 12;

	/** Creates underlying database table using DAOs. */
	public static void createAllTables(Database db, boolean ifNotExists) {
		PointLineDao.createTable(db, ifNotExists);
		WorkReportDao.createTable(db, ifNotExists);
		GpsPointDao.createTable(db, ifNotExists);
	}

	/** Drops underlying database table using DAOs. */
	public static void dropAllTables(Database db, boolean ifExists) {
		PointLineDao.dropTable(db, ifExists);
		WorkReportDao.dropTable(db, ifExists);
		GpsPointDao.dropTable(db, ifExists);
	}

	public static abstract class OpenHelper extends DatabaseOpenHelper {
		public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
			// The schema version must match the one passed in the DaoMaster constructor; raising it
			// makes an existing database run onUpgrade.
			super(context, name, factory, SCHEMA_VERSION);
		}

		@Override
		public void onCreate(Database db) {
			Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
			// Only runs on a fresh database, so tables are created without IF NOT EXISTS.
			createAllTables(db, false);
		}
	}

	public DaoMaster(SQLiteDatabase db) {
		this(new StandardDatabase(db));
	}

	public DaoMaster(Database db) {
		super(db, SCHEMA_VERSION);
		// A DAO must be registered here before DaoSession can fetch its config.
		registerDaoClass(PointLineDao.class);
		registerDaoClass(WorkReportDao.class);
		registerDaoClass(GpsPointDao.class);
	}

	public DaoSession newSession() {
		// Session scope caches loaded entities by key for the life of this session.
		return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
	}

	public DaoSession newSession(IdentityScopeType type) {
		return new DaoSession(db, type, daoConfigMap);
	}

}
