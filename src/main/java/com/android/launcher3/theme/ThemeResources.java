/*
 * Base for a theme read from an installed package. Subclasses supply drawables by launcher key,
 * previews and a wallpaper id, while this class resolves and caches the package's Resources and
 * the theme's display name. When the package cannot be found, getResources logs the problem and
 * hands back the launcher's own resources instead. Indicators are fetched through loadDrawable
 * with two fixed keys.
 */
package com.android.launcher3.theme;

import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import com.android.launcher3.common.base.AppConfig;
import com.android.launcher3.a.a.filelog.Logger;
import com.android.launcher3.task.IoUtils;

public abstract class ThemeResources {

	protected String packageName = null;
	protected String themeName = null;
	protected Resources resources = null;	

	public abstract Drawable loadDrawable(String key);

	public abstract Drawable loadPreview(boolean bigPreview);

	public abstract int getWallpaperId();

	public ThemeResources(String packageName) {
		this.packageName = packageName;
	}

	public void setResources(Resources resources) {
		this.resources = resources;
	}

	public Resources getResources() {
		// A failed lookup leaves the field null, so the next call asks the package manager again
		// and logs again.
		if (resources == null) {
			try {
				resources = IoUtils.getContext().getPackageManager()
						.getResourcesForApplication(packageName);
			} catch (PackageManager.NameNotFoundException e) {
				if (AppConfig.DEBUG) {
					e.printStackTrace();
				}
			}
		}
		Resources res;
		if (resources == null) {
			Logger.error("Theme (" + packageName
					+ ") is error,so use default Resources!");
			res = IoUtils.getContext().getResources();
		} else {
			res = resources;
		}
		return res;
	}	

	public boolean isInstalled() {
		return ThemeUtils.isCurrentTheme(packageName);
	}	

	public String getThemeName() {
		String[] labelFragments = { "桌面", "Launcher EX", "点心主题-", "点心主题" };
		// The app label is cached after the first call; each call then strips every listed
		// fragment with replaceAll.
		if (themeName == null) {
			themeName = ThemeUtils.getAppLabel(packageName);
		}
		if (themeName != null) {
			for (String fragment : labelFragments) {
				themeName = themeName.replaceAll(fragment, "");
			}
		}
		return themeName;
	}

	public void applyDimensions() {
		
	}

	public PorterDuff.Mode getBlendMode() {
		return PorterDuff.Mode.SRC_OUT;
	}

	public Drawable getIndicator(boolean current) {
		Drawable indicator = null;
		if (current) {
			indicator = loadDrawable("screen_indicator_current");
		} else {
			indicator = loadDrawable("screen_indicator_other");
		}
		return indicator;
	}
}
