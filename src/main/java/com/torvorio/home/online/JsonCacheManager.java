/*
 * Serves cached JSON for a URL and then refreshes it. fetch reads the cache provider row for the
 * stripped URL and hands any cached content to the listener at once. It then dispatches a typed
 * StatefulObservable that carries the URL and the row's last-modified value. A CacheWriteObserver
 * on that request later updates or inserts the row with a successful response and reports it, so a
 * cache hit can give the listener two callbacks.
 */
package com.torvorio.home.online;

import android.content.Context;
import android.database.Cursor;

import com.torvorio.home.online.provider.SelectionUtils;

public class JsonCacheManager {

	public static String TAG = "ContentManager";

	private static JsonCacheManager instance = null;

	Context context;

	private RequestDispatcher dispatcher;

	public JsonCacheManager(Context c) {
		this.context = c;
		this.dispatcher = RequestDispatcher.getInstance(c);
	}

	public static JsonCacheManager getInstance(Context c) {
		if (instance == null) {
			// If there is no instance yet and the context is null, null is returned and nothing is
			// created.
			if (c == null) {
				return null;
			}
			instance = new JsonCacheManager(c);
		}
		return instance;
	}

	public void load(final long id, final String url, final ResultListener r) {
		fetch(id, url, r, 65536, null);
	}

	private void fetch(long id, String url, final ResultListener r, final int type, final String extra) {
		// A null URL is answered with a null result straight away, and nothing is queried or
		// dispatched.
		if (url == null) {
			if (r != null) {
				r.onResult(id, url, null);
			}
			return;
		}
		// rowId stays -1 and cached stays null when no row matches or the query throws, which
		// later leads to an insert instead of an update.
		long rowId = -1;
		String cached = null;
		Cursor c = null;
		try {
			String filter = SelectionUtils.buildSelection("url",new String[] {OnlineUtils.stripReferer(url)});
			c = context.getContentResolver().query(Config.cacheUri, new String[] {
					"_id", "content" }, filter, null, null);
			if (c != null && c.moveToFirst()) {
				rowId = c.getLong(0);
				cached = c.getString(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		// A cached row is handed to the listener at once. The request is always dispatched too, and
		// the row decides between update and insert.
		if (cached != null && r != null) {
			r.onResult(id, url, cached);
		}
		enqueueTask(id, url, r, rowId, type, extra);
	}

	private void enqueueTask(final long id, final String url, final ResultListener r, final long rowId, final int type, final String extra) {
		StatefulObservable observable = null;
		// Only types 65536 and 65537 build a request. Any other type leaves observable null, so
		// nothing is dispatched and the listener gets no fresh result.
		if (type == 65536) {
			observable = new StatefulObservable(0L, type);
			observable.setPayload(new Object[] { url, queryLastModified(url, type) });
		}
		if (type == 65537) {
			observable = new StatefulObservable(0L, type);
			observable.setPayload(new Object[] { url, queryLastModified(url, type), extra });
		}
		if (observable != null) {
			observable.addObserver(new CacheWriteObserver(this, rowId, url, r, id, url));
			dispatcher.dispatch(observable);
		}
	}

	/**
	 * Returns the lastmodify column of the matching row, or -1 when there is no row or the query
	 * fails.
	 */
	private long queryLastModified(String url, int type) {
		Cursor c = null;
		try {
			String filter = SelectionUtils.buildSelection("url",new String[] { OnlineUtils.stripReferer(url) });
			c = context.getContentResolver().query(Config.cacheUri, new String[] { "lastmodify" }, filter, null, null);
			if (c != null && c.moveToFirst()) {
				return c.getLong(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return -1;
	}
}
