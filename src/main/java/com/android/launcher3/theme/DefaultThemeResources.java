/*
 * Describes the launcher's built-in theme, with its package fixed to the launcher's own. Previews
 * and the theme name come from the launcher's resources. loadDrawable always returns null, so
 * getIndicator yields null for both indicators.
 */
package com.android.launcher3.theme;

import android.graphics.drawable.Drawable;

import com.android.launcher3.R;
import com.android.launcher3.task.IoUtils;

public class DefaultThemeResources extends ThemeResources {

	// the given package name is ignored; the built-in theme is always used
	public DefaultThemeResources(String packageName) {
		super("com.torvorio.home");
	}

	@Override
	public boolean isInstalled() {
		// Counts as installed whenever ThemeUtils reports the current theme as the default one.
		return ThemeUtils.isDefaultTheme(ThemeManager.currentTheme);
	}

	public Drawable loadDrawable(String key) {
		return null;
	}

	@Override
	public Drawable loadPreview(boolean bigPreview) {
		Drawable drawable = null;
		if (bigPreview) {
			drawable = IoUtils.getContext().getResources()
					.getDrawable(R.drawable.preview);
		} else {
			drawable = IoUtils.getContext().getResources()
					.getDrawable(R.drawable.preview_small);
		}
		return drawable;
	}

	@Override
	public String getThemeName() {
		return IoUtils.getContext().getResources()
				.getString(R.string.res_default_theme);
	}

	@Override
	public int getWallpaperId() {
		return getResources().getIdentifier("default_wallpaper",
				"drawable", packageName);
	}

}
