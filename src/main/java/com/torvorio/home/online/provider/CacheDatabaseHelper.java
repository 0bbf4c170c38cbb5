/*
 * Creates the cache database file at schema version 1 with one table holding a URL, its content, a
 * last-modified value and an expiration value per row. onUpgrade does nothing, so a higher version
 * number would not change the stored schema.
 */
package com.torvorio.home.online.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.torvorio.home.online.Config;

public class CacheDatabaseHelper extends SQLiteOpenHelper {

	CacheDatabaseHelper(Context context) {
		super(context, "cache.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		if (Config.verbose)
			Log.d("DatabaseHelper", "creating new launcher database");

		createTable(db, false);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * Builds the CREATE TABLE statement column by column; with dropExisting true it first drops
	 * any existing table, erasing its rows, and onCreate always passes false.
	 */
	private final void createTable(SQLiteDatabase db, boolean dropExisting) {
		StringBuilder b = null;

		if (dropExisting) {
			b = new StringBuilder();
			b.append("DROP TABLE IF EXISTS ");
			b.append("cache_json");
			
			db.execSQL(b.toString());
		}
		b = new StringBuilder();

		b.append("CREATE TABLE ").append("cache_json").append(" (");
		// As the INTEGER PRIMARY KEY, _id is the rowid the provider's insert returns and appends
		// to URIs.
		b.append("_id").append(" INTEGER PRIMARY KEY,");
		b.append("url").append(" TEXT,");
		b.append("content").append(" TEXT,");
		b.append("lastmodify")
				.append(" LONG,");
		b.append("expiration").append(" LONG");

		b.append(")");

		db.execSQL(b.toString());
	}
}
