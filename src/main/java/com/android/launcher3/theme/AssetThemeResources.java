/*
 * Reads a theme from another installed package whose resource names follow the
 * ThemeResourceNameMapper scheme. Each launcher key is translated to the package's own name before
 * the drawable lookup. Previews come from JPEG files in that package's assets rather than from
 * drawables, are decoded scaled toward a target size, and end in null on any failure instead of an
 * exception. applyDimensions writes icon sizes straight into ThemeManager's shared static fields.
 */
package com.android.launcher3.theme;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.android.launcher3.R;
import com.android.launcher3.common.base.AppConfig;
import com.android.launcher3.cache.image.BitmapUtils;
import com.android.launcher3.task.IoUtils;

import java.io.IOException;
import java.io.InputStream;

public class AssetThemeResources extends ThemeResources {

	public AssetThemeResources(String packageName) {
		super(packageName);
	}

	private String mapResourceName(String key) {
		return ThemeResourceNameMapper.mapResourceName(key);
	}

	public Drawable loadDrawable(String key) {
		return ThemeUtils.getDrawableFromPackage(getResources(),
				mapResourceName(key), packageName);
	}

	public Drawable loadPreview(boolean big) {
		Resources res = getResources();
		int previewWidth = 0;
		int previewHeight = 0;
		String previewName = null;
		Drawable drawable = null;
		// The big preview is decoded toward PREVIEW_LARGE_DP wide by PREVIEW_XLARGE_DP high, the
		// small one toward PREVIEW_SMALL_DP by PREVIEW_MEDIUM_DP.
		if (big) {
			previewName = "preview/preview1.jpg";
			previewWidth = ThemeUtils.PREVIEW_LARGE_DP;
			previewHeight = ThemeUtils.PREVIEW_XLARGE_DP;
		} else {
			previewName = "preview/overview.jpg";
			previewWidth = ThemeUtils.PREVIEW_SMALL_DP;
			previewHeight = ThemeUtils.PREVIEW_MEDIUM_DP;
		}
		try {
			InputStream is = res.getAssets().open(previewName);
			try {
				Bitmap bitmap = BitmapUtils.decodeSampledStream(
						IoUtils.getContext(), is, previewWidth, previewHeight,
						1);
				if (bitmap == null) {
					return null;
				}
				drawable = new BitmapDrawable(res, bitmap);
			} catch (Throwable e) {
				if (AppConfig.DEBUG) {
					e.printStackTrace();
				}
			} finally {
				if (is != null) {
					is.close();
				}
			}
		} catch (IOException e) {
			if (AppConfig.DEBUG) {
				e.printStackTrace();
			}
		}
		return drawable;
	}

	@Override
	public int getWallpaperId() {
		return getResources().getIdentifier("workspace_bg", "drawable",
				packageName);
	}

	@Override
	public void applyDimensions() {
		// ThemeManager.init calls this last, so these sizes replace the icon sizes init has just
		// loaded.
		ThemeManager.iconWidth = ThemeUtils.getAppIconWidth(R.dimen.orignIconWidth360);
		ThemeManager.iconHeight = ThemeUtils
				.getAppIconHeight(R.dimen.orignIconHeight360);
	}
}
