/*
 * Reads a theme from an installed package in the Panda format, mapping each launcher key through
 * PandaResourceNameMapper before looking up the drawable in that package. Previews are drawables
 * in the package, decoded scaled toward a target size. Icon layers blend with SRC_IN rather than
 * the base class's SRC_OUT.
 */
package com.android.launcher3.theme;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.android.launcher3.common.base.AppConfig;
import com.android.launcher3.cache.image.BitmapUtils;
import com.android.launcher3.task.IoUtils;

public class PandaThemeResources extends ThemeResources {

	public PandaThemeResources(String packageName) {
		super(packageName);
	}

	private String mapResourceName(String name) {
		return PandaResourceNameMapper.mapResourceName(name);
	}

	public Drawable loadDrawable(String name) {
		return ThemeUtils.getDrawableFromPackage(getResources(),
				mapResourceName(name), packageName);
	}

	public Drawable loadPreview(boolean big) {
		Drawable drawable = null;
		int previewWidth = 0;
		int previewHeight = 0;
		int previewId = 0;
		if (big) {
			previewWidth = ThemeUtils.PREVIEW_LARGE_DP;
			previewHeight = ThemeUtils.PREVIEW_XLARGE_DP;
			previewId = getResources().getIdentifier("preview2", "drawable",
					packageName);
		} else {
			previewWidth = ThemeUtils.PREVIEW_SMALL_DP;
			previewHeight = ThemeUtils.PREVIEW_MEDIUM_DP;
			previewId = getResources().getIdentifier("thumbnail", "drawable",
					packageName);
			// getIdentifier returns 0 for a missing name, so the small preview falls back to
			// preview2. If both are missing, previewId stays 0 and the method returns null.
			if (previewId == 0) {
				previewId = getResources().getIdentifier("preview2",
						"drawable", packageName);
			}
		}
		if (previewId > 0) {
			Bitmap bitmap = null;
			try {
				bitmap = BitmapUtils.decodeResource(IoUtils.getContext(),
						getResources(), previewId, previewWidth,
						previewHeight, 1);
			} catch (Throwable e) {
				if (AppConfig.DEBUG) {
					e.printStackTrace();
				}
				return null;
			}
			if (bitmap == null) {
				return null;
			}
			drawable = new BitmapDrawable(getResources(), bitmap);
		}
		return drawable;
	}

	@Override
	public int getWallpaperId() {
		return getResources().getIdentifier("wallpaper", "drawable",
				packageName);
	}

	@Override
	public PorterDuff.Mode getBlendMode() {
		return PorterDuff.Mode.SRC_IN;
	}

}
