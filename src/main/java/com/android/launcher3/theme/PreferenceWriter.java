/*
 * Writes the chosen theme package under "current_theme" into the open_shared_pre preferences file.
 * ThemeManager.setTheme hands it to BackgroundTasks after saving the same value in Prefs.
 */
package com.android.launcher3.theme;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

class PreferenceWriter implements Runnable {

	private final Context context;
	private final String themePackageName;

	PreferenceWriter(Context context, String themePackageName) {
		this.context = context;
		this.themePackageName = themePackageName;
	}

	@Override
	public void run() {
		try {
			SharedPreferences preferens = context.getSharedPreferences(
					"open_shared_pre", Context.MODE_WORLD_READABLE);
			Editor editor = preferens.edit();
			editor.putString("current_theme", themePackageName);
			editor.commit();
		} catch (Exception e) {
			// write failures are ignored
		}
	}
}
