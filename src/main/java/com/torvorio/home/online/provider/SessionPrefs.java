/*
 * Returns the stored session id from the app's private preferences, or null if none stored.
 */
package com.torvorio.home.online.provider;

import android.content.Context;

public class SessionPrefs {
	public static String getSid(Context context) {
		return context.getSharedPreferences("torvorio_home_cache",
				Context.MODE_PRIVATE).getString("sid", null);
	}
}
