package com.android.launcher3.theme;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.android.launcher3.R;

/**
 * Shared page-indicator drawables, reloaded for the current theme by loadIndicators.
 */
public class ThemeDrawables {
	public static Drawable indicatorCurrent;
	public static Drawable indicatorOther;

	public static void loadIndicators(Context context) {
		// got theme indicators for launcher
		String currentTheme = ThemeManager.currentTheme;
		// query default theme?
		if (ThemeManager.isDefaultTheme()) {
			// got it and apply it!
			indicatorCurrent = context.getResources().getDrawable(
					R.drawable.screen_indicator_current);
			indicatorOther = context.getResources().getDrawable(
					R.drawable.screen_indicator_other);
		} else {
			// the previous theme's indicators go, so a failed load falls back below
			indicatorCurrent = indicatorOther = null;
			// not default, load the theme's resources
			ThemeResources resources = ThemeLoader.getTheme(context,
					currentTheme);
			if (resources != null && resources.getResources() != null) {
				// query indicators and apply it
				indicatorCurrent = resources.getIndicator(true);
				indicatorOther = resources.getIndicator(false);
			}
			// Cant find indicators ? then got default theme ones
			if (indicatorCurrent == null || indicatorOther == null) {
				indicatorCurrent = context.getResources().getDrawable(
						R.drawable.screen_indicator_current);
				indicatorOther = context.getResources().getDrawable(
						R.drawable.screen_indicator_other);
			}
		}
	}
}
