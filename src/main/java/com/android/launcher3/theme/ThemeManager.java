/*
 * Holds the launcher's theme state as static fields shared across the theme code: the current
 * theme package, cell and icon sizes, the front and back icon series, the icon mask, label style
 * and several integer switches. init fills them once, and its order matters. The current theme is
 * read first because the icon lists and the apply-default switch depend on isDefaultTheme. The
 * theme's applyDimensions runs last so it can replace the icon size. setTheme only records a new
 * choice; it does not reload the other fields.
 */
package com.android.launcher3.theme;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.android.launcher3.R;
import com.android.launcher3.common.util.prefs.Prefs;
import com.android.launcher3.task.IoUtils;
import com.android.launcher3.common.base.thread.BackgroundTasks;

import java.util.ArrayList;

public class ThemeManager {

	// common
	public static int cellWidth;
	public static int cellHeight;
	public static int iconWidth;
	public static int iconHeight;
	public static boolean useDefaultTheme = true;

	public static String currentTheme = null;
	public static int defaultSkin = -1;
	public static int applyDefaultSwitch = 0;
	public static int blackAndWhiteSwitch = 0;
	public static boolean initialized = false;

	// icon support
	public static ArrayList<Drawable> frontIcons = new ArrayList<Drawable>();
	public static ArrayList<Drawable> backIcons = new ArrayList<Drawable>();
	public static Drawable iconMask = null;

	// label support
	public static int labelTextSize = 13;
	public static int labelTextColor = Color.parseColor("#FFFFFF");
	public static int labelShadowSize = 13;
	public static int labelShadowColor = Color.parseColor("#FFFFFF");

	public static boolean needsRefresh = false;

	public static void init(Context context) {
		// Once initialized is set, later calls return without reloading anything.
		if (!initialized) {
			loadCurrentTheme(context);
			loadIconMask();
			applyDefaultSwitch = loadApplyDefaultSwitch(context);
			cellWidth = (int) context.getResources().getDimension(
					R.dimen.cell_width);
			cellHeight = (int) context.getResources().getDimension(
					R.dimen.cell_height);
			iconWidth = loadIconWidth(context);
			iconHeight = loadIconHeight(context);
			defaultSkin = loadDefaultSkin(context);
			blackAndWhiteSwitch = loadBlackAndWhiteSwitch(context);
			initialized = true;
			// This runs after initialized is set; for an asset-based theme it overwrites the
			// iconWidth and iconHeight loaded above.
			ThemeScanner.getCurrentTheme().applyDimensions();
		}
	}

	public static void loadCurrentTheme(Context context) {
		// When the preference is missing, the value already in currentTheme is kept; it starts as
		// null, and null counts as the default theme.
		currentTheme = Prefs.getString("current_theme",
				currentTheme);
	}

	private static void loadIconMask() {
		loadIconLists();
		iconMask = ThemeScanner.getCurrentTheme().loadDrawable(
				"dx_theme_icon_mask");
	}

	private static void loadIconLists() {
		Context context = IoUtils.getContext();
		// The built-in theme reads its icon series from the launcher's own resources, and any
		// other theme reads them through ThemeUtils.getDrawableSeries.
		if (isDefaultTheme()) {
			frontIcons = ThemeUtils.getLocalDrawableSeries(context,
					"dx_theme_icon_front");
			backIcons = ThemeUtils.getLocalDrawableSeries(context,
					"dx_theme_icon_back");
		} else {
			backIcons = ThemeUtils.getDrawableSeries(context,
					"dx_theme_icon_back");
			frontIcons = ThemeUtils.getDrawableSeries(context,
					"dx_theme_icon_front");
		}
	}

	public static boolean isDefaultTheme() {
		return currentTheme == null
				|| currentTheme.equals("com.torvorio.home");
	}

	/**
	 * Like the other load methods, this both assigns its static field and returns it, so init
	 * stores the same value again. A theme-supplied dimension wins; otherwise the launcher's
	 * app_icon_height is used. The result is truncated to int, so 47.5 becomes 47.
	 */
	private static int loadIconHeight(Context context) {
		Float themeIconHeight = ThemeUtils.getThemeDimension(context,
				"appIconHeight");
		if (themeIconHeight == null) {
			iconHeight = (int) context.getResources().getDimension(
					R.dimen.app_icon_height);
		} else {
			iconHeight = (int) themeIconHeight.floatValue();
		}
		return iconHeight;
	}

	private static int loadIconWidth(Context context) {
		Float themeIconWidth = ThemeUtils.getThemeDimension(context,
				"appIconWidth");
		if (themeIconWidth == null) {
			iconWidth = (int) context.getResources().getDimension(
					R.dimen.app_icon_width);
		} else {
			iconWidth = (int) themeIconWidth.floatValue();
		}
		return iconWidth;
	}

	private static int loadBlackAndWhiteSwitch(Context context) {
		Integer themeSwitch = ThemeUtils.getThemeInteger(context,
				"blackAndWhiteSwitch");
		if (themeSwitch == null) {
			blackAndWhiteSwitch = context.getResources().getInteger(
					R.integer.black_and_white_switch);
		} else {
			blackAndWhiteSwitch = themeSwitch.intValue();
		}
		return blackAndWhiteSwitch;
	}

	private static int loadDefaultSkin(Context context) {
		Integer themeSwitch = ThemeUtils.getThemeInteger(context,
				"defaultSkin");
		if (themeSwitch == null) {
			defaultSkin = context.getResources().getInteger(
					R.integer.default_skin);
		} else {
			defaultSkin = themeSwitch.intValue();
		}
		return defaultSkin;
	}

	public static int loadApplyDefaultSwitch(Context context) {
		Integer themeSwitch = ThemeUtils.getThemeInteger(context,
				"applyDefaultSwitch");
		if (themeSwitch == null) {
			// With no theme value, the default theme uses apply_default_switch and any other theme
			// uses custom_apply_default_switch, since isSpecialDevice returns false.
			if (isDefaultTheme() || isSpecialDevice(context)) {
				applyDefaultSwitch = context.getResources().getInteger(
						R.integer.apply_default_switch);
			} else {
				applyDefaultSwitch = context.getResources().getInteger(
						R.integer.custom_apply_default_switch);
			}
		} else {
			applyDefaultSwitch = themeSwitch.intValue();
		}
		return applyDefaultSwitch;
	}

	private static boolean isSpecialDevice(Context context) {
		return false;
	}

	// Icon Substrate

	public static boolean hasFrontIcons() {
		// A null list and an empty list both count as having no icons.
		return frontIcons != null && frontIcons.size() > 0;
	}

	public static boolean hasBackIcons() {
		return backIcons != null && backIcons.size() > 0;
	}

	public static void setTheme(Context context, String packageName) {
		// A null package selects the built-in theme.
		if (packageName == null) {
			packageName = "com.torvorio.home";
		}
		currentTheme = packageName;
		// The new value is saved at once in Prefs, which loadCurrentTheme reads. The
		// shared-preferences file copy is written later by PreferenceWriter on a background task.
		Prefs.putString("current_theme", packageName);
		BackgroundTasks.execute(new PreferenceWriter(context, packageName));
	}

}
