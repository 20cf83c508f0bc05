/*
 * Keeps one SQLite helper for the process, with three tables. waypoint and cloudLog hold JSON text
 * queues, and networkFlow holds per-track flow sizes. getInstance builds the helper once and opens
 * a writable database that every data method reuses. Those methods are synchronized on the single
 * instance, so calls run one at a time. The queues are drained in batches: a query returns the
 * lowest ids up to a limit, and a matching delete removes the id range of that batch.
 */
package com.qx.wz.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.qx.wz.data.model.CloudLog;
import com.qx.wz.data.model.Waypoint;

import java.util.ArrayList;
import java.util.List;

public final class TrackDatabaseHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "wz.db";
	private static final int DB_VERSION = 2;
	/**
	 * Only the context from the first getInstance call is used; later calls ignore theirs.
	 */
	private static TrackDatabaseHelper instance;
	private SQLiteDatabase database;

	private TrackDatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	public static synchronized TrackDatabaseHelper getInstance(Context context) {
		if (instance == null) {
			instance = new TrackDatabaseHelper(context);
			// Opening here runs onCreate or onUpgrade when needed, before any query uses the
			// field.
			instance.database = instance.getWritableDatabase();
		}
		return instance;
	}

	public final synchronized long sumFlowSize(long trackId, String category) {
		Cursor cursor = database.rawQuery(
				"SELECT sum(flow_size) as flow_sizes FROM networkFlow WHERE track_id = ? and category = ?",
				new String[] { String.valueOf(trackId), category });
		long sum = 0L;
		// SUM returns a single row; the 0L default covers a cursor that has no row.
		if (cursor.moveToNext()) {
			sum = cursor.getLong(cursor.getColumnIndex("flow_sizes"));
		}
		cursor.close();
		return sum;
	}

	public final synchronized long insertCloudLog(String jsonValue) {
		ContentValues values = new ContentValues();
		values.put("json_value", jsonValue);
		// SQLiteDatabase.insert returns the new row id, or -1 on failure.
		return this.database.insert("cloudLog", null, values);
	}

	public final synchronized long insertNetworkFlow(String appKey, String deviceId, long trackId, String category, long flowSize, String extra) {
		ContentValues values = new ContentValues();
		// ntrip_user_id is always written as 0.
		values.put("ntrip_user_id", Integer.valueOf(0));
		values.put("appKey", appKey);
		values.put("device_id", deviceId);
		values.put("track_id", Long.valueOf(trackId));
		values.put("category", category);
		values.put("flow_size", Long.valueOf(flowSize));
		values.put("extra", extra);
		return this.database.insert("networkFlow", null, values);
	}

	public final synchronized List<Long> queryTrackIds() {
		List<Long> list = new ArrayList<Long>();
		// DISTINCT yields each track id once; no ORDER BY, so order is unspecified.
		Cursor cursor = this.database.rawQuery("SELECT DISTINCT track_id FROM networkFlow", new String[0]);
		while (cursor.moveToNext()) {
			list.add(cursor.getLong(cursor.getColumnIndex("track_id")));
		}

		cursor.close();
		return list;
	}

	/**
	 * 打桩点query
	 * */
	public final synchronized List<Waypoint> queryWaypoints(int limit) {
		List<Waypoint> list = new ArrayList<Waypoint>();
		Cursor cursor = this.database.rawQuery(
				"SELECT * FROM waypoint ORDER BY ID LIMIT ?", new String[] { String.valueOf(limit) });
		while (cursor.moveToNext()) {
			long id = cursor.getLong(cursor.getColumnIndex("id"));
			String jsonValue = cursor.getString(cursor.getColumnIndex("json_value"));
			list.add(new Waypoint(id, jsonValue));
		}
		cursor.close();
		return list;
	}

	public final synchronized void deleteNetworkFlow(long trackId) {
		// Removes every networkFlow row of that track.
		this.database.delete("networkFlow", "track_id = ?", new String[] { String.valueOf(trackId) });
	}

	public final synchronized void deleteWaypoints(List<Waypoint> list) {
		if ((list != null) && !list.isEmpty()) {
			// Deletes the inclusive id range from the first to the last element, relying on the
			// ascending order of queryWaypoints; for ids 5 and 9 any stored row 6 to 8 is also
			// deleted. A null or empty list does nothing.
			long left = list.get(0).getId();
			long right = list.get(-1 + list.size()).getId();
			this.database.delete("waypoint", "id >= ? and id <= ?",
					new String[] { String.valueOf(left), String.valueOf(right) });
		}
	}

	public final synchronized List<CloudLog> queryCloudLogs(int limit) {
		ArrayList<CloudLog> list = new ArrayList<CloudLog>();
		Cursor cursor = this.database.rawQuery(
				"SELECT * FROM cloudLog ORDER BY ID LIMIT ?",
				new String[] { String.valueOf(limit) });
		while (cursor.moveToNext()) {
			long id = cursor.getLong(cursor
					.getColumnIndex("id"));
			String jsonValue = cursor.getString(cursor
					.getColumnIndex("json_value"));
			list.add(new CloudLog(id, jsonValue));
		}
		cursor.close();
		return list;
	}

	public final synchronized void deleteCloudLogs(List<CloudLog> list) {
		if ((list != null) && !list.isEmpty()) {
			// Same inclusive range delete as deleteWaypoints, relying on the ascending order of
			// queryCloudLogs.
			long left = list.get(0).getId();
			long right = list.get(-1 + list.size()).getId();
			this.database.delete("cloudLog", "id >= ? and id <= ?",
					new String[] { String.valueOf(left),
							String.valueOf(right) });
		}
	}

	@Override
	public final void onCreate(SQLiteDatabase database) {
		// AUTOINCREMENT keeps ids rising without reuse, which the batch range deletes depend on.
		database.execSQL("CREATE TABLE IF NOT EXISTS waypoint ( id INTEGER PRIMARY KEY AUTOINCREMENT, json_value TEXT);");
		database.execSQL("CREATE TABLE IF NOT EXISTS cloudLog ( id INTEGER PRIMARY KEY AUTOINCREMENT, json_value TEXT);");
		database.execSQL("CREATE TABLE IF NOT EXISTS networkFlow ( id INTEGER PRIMARY KEY AUTOINCREMENT, appKey TEXT, device_id TEXT, ntrip_user_id INTEGER, track_id INTEGER, category TEXT, flow_size INTEGER, extra TEXT );");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		// Any version increase drops all three tables and recreates them, so stored rows are lost
		// rather than migrated.
		if (oldVersion < newVersion) {
			database.execSQL("DROP TABLE IF EXISTS waypoint");
			database.execSQL("DROP TABLE IF EXISTS cloudLog");
			database.execSQL("DROP TABLE IF EXISTS networkFlow");
			onCreate(database);
		}
	}
}
