/*
 * Exposes the single cache database as a content provider, mapping each URI to a table and
 * selection through UriQuery and running the SQL through the helper's writable database. Writes
 * notify observers of the changed URI unless its notify query parameter turns that off, and query
 * cursors are registered on the URI so they see those notifications. The helper is created in
 * onCreate and must exist before any other method runs.
 */
package com.torvorio.home.online.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

public class BabyProvider extends ContentProvider {

	public static String TAG = BabyProvider.class.getSimpleName();

	private SQLiteOpenHelper dbHelper;

	@Override
	public boolean onCreate() {
		dbHelper = new CacheDatabaseHelper(getContext());

		return true;
	}

	@Override
	public String getType(Uri uri) {

		UriQuery query = new UriQuery(uri, null, null);

		// The null selection passed above means any selection comes only from what UriQuery
		// derives from the URI itself; none gives a dir type, otherwise an item type.
		return TextUtils.isEmpty(query.selection) ? "vnd.android.cursor.dir/"
				+ query.table : "vnd.android.cursor.item/" + query.table;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		UriQuery query = new UriQuery(uri, selection, selectionArgs);

		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

		qb.setTables(query.table);

		Cursor result = qb.query(dbHelper.getWritableDatabase(), projection,
				query.selection, query.selectionArgs, null, null, sortOrder);

		result.setNotificationUri(getContext().getContentResolver(), uri);

		return result;
	}

	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		Uri result = null;

		UriQuery query = new UriQuery(uri);

		long rowId = dbHelper.getWritableDatabase().insert(query.table, null,
				initialValues);

		// SQLite returns -1 on a failed insert, in which case null is returned and nobody is
		// notified.
		if (rowId > 0) {
			result = ContentUris.withAppendedId(uri, rowId);

			notifyChanged(result);
		}

		return result;
	}

	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		int result = 0;

		UriQuery query = new UriQuery(uri);

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		db.beginTransaction();
		try {

			for (ContentValues initialValues : values) {
				long rowId = db.insert(query.table, null, initialValues);

				// One failed row returns 0 before setTransactionSuccessful, so endTransaction in
				// finally rolls back every row already inserted and no notification is sent.
				if (rowId < 0) {

					return result;
				}
			}

			db.setTransactionSuccessful();
		} finally {

			db.endTransaction();
		}

		notifyChanged(uri);
		// Reached only when every row went in, so the count equals the array length; an empty
		// array commits nothing and still notifies.
		result = values.length;

		return result;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int result = 0;

		UriQuery query = new UriQuery(uri, selection, selectionArgs);

		result = dbHelper.getWritableDatabase().delete(query.table,
				query.selection, query.selectionArgs);

		if (result > 0) {

			notifyChanged(uri);
		}

		return result;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		UriQuery query = new UriQuery(uri, selection, selectionArgs);
		int result = dbHelper.getWritableDatabase().update(query.table, values,
				query.selection, query.selectionArgs);

		if (result > 0) {

			notifyChanged(uri);
		}

		return result;
	}

	private void notifyChanged(Uri uri) {

		String notify = uri.getQueryParameter("notify");

		// A missing parameter counts as true; any other value, such as notify=false, suppresses
		// the change notification.
		if (notify == null || "true".equals(notify)) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
	}
}
