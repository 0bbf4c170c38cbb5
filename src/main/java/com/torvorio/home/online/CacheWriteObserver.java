/*
 * Takes a fetched response string from an observable request. If ResponseParser accepts it as
 * successful, it stores the string in the JSON cache provider and then tells the listener. A known
 * row id updates that row; -1 means no row was found, so a new row keyed by the stripped URL is
 * inserted. Responses that are not successful are neither stored nor reported.
 */
package com.torvorio.home.online;

import android.content.ContentUris;
import android.content.ContentValues;
import android.util.Log;

import java.util.Observable;
import java.util.Observer;

class CacheWriteObserver implements Observer {

	final JsonCacheManager manager;
	private final long rowId;
	private final String url;
	private final ResultListener listener;
	private final long requestId;
	private final String sourceUrl;

	/* package */CacheWriteObserver(JsonCacheManager manager, long rowId, String url, ResultListener listener, long requestId, String sourceUrl) {
		this.manager = manager;
		this.rowId = rowId;
		this.url = url;
		this.listener = listener;
		this.requestId = requestId;
		this.sourceUrl = sourceUrl;
	}

	@Override
	public void update(Observable observable, Object content) {
		// The notified content must be a String, or this cast throws.
		String result = (String) content;
		if(ResponseParser.isSuccess(result)){
			try {
				if (rowId != -1L) {
					ContentValues values = new ContentValues();
					values.put("content", result);
					values.put("lastmodify", ResponseParser.getLastModified(result));
					manager.context.getContentResolver().update(ContentUris.withAppendedId(Config.cacheUri, rowId), values, null, null);
				} else {
					ContentValues values = new ContentValues();
					values.put("content", result);
					values.put("url", OnlineUtils.stripReferer(url));
					values.put("lastmodify", ResponseParser.getLastModified(result));
					manager.context.getContentResolver().insert(Config.cacheUri, values);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// This point is reached even when the provider call above threw, so the listener still
			// gets the fresh result even though it was not cached.
			if (listener != null) {
				if (Config.verbose) {
					Log.i(JsonCacheManager.TAG, "" + result);
				}
				listener.onResult(requestId, sourceUrl, result);
			}
		}
	}

}
