package com.torvorio.home.online.provider;

import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

/**
 * Table, selection and selection arguments for a provider URI. "/cache_json" keeps the given
 * selection; "/cache_json/<id>" adds "_id=?" with the id as the first argument.
 */
public class UriQuery {
	public final String table;
	public final String selection;
	public final String[] selectionArgs;

	public UriQuery(Uri uri, String where, String[] args) {
		List<String> segments = uri.getPathSegments();
		if (segments.isEmpty() || segments.size() > 2
				|| !"cache_json".equals(segments.get(0))) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		table = segments.get(0);

		if (segments.size() == 1) {
			selection = where;
			selectionArgs = args;
		} else {
			selection = TextUtils.isEmpty(where) ? "_id=?" : "_id=? AND (" + where + ")";
			int count = args == null ? 0 : args.length;
			selectionArgs = new String[count + 1];
			selectionArgs[0] = segments.get(1);
			if (count > 0)
				System.arraycopy(args, 0, selectionArgs, 1, count);
		}
	}

	public UriQuery(Uri uri) {
		this(uri, null, null);
	}
}
