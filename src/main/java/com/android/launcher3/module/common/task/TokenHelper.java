package com.android.launcher3.module.common.task;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Per-install token sent with online requests: a random UUID made on first use and kept in
 * private preferences, so it stays the same until the app data is cleared.
 */
public class TokenHelper {

	private static final String PREFS_NAME = "online_token";
	private static final String KEY_TOKEN = "token";

	public static synchronized String getToken(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		String token = prefs.getString(KEY_TOKEN, null);
		if (token == null) {
			token = UUID.randomUUID().toString();
			prefs.edit().putString(KEY_TOKEN, token).commit();
		}
		return token;
	}
}
