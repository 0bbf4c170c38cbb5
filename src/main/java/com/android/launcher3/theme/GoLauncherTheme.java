/*
 * Serves theme resources from packages that use the GO-style resource naming. Requested names pass
 * through ResNameMapper before each identifier lookup. Previews are located by trying several
 * drawable names, then decoded with a size bound. The page indicator is scaled down when it is
 * taller than ThemeUtils.MARGIN_DP. applyDimensions writes the icon size into ThemeManager's
 * static fields.
 */
package com.android.launcher3.theme;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.android.launcher3.R;
import com.android.launcher3.cache.image.BitmapUtils;
import com.android.launcher3.task.BitmapTransformUtils;
import com.android.launcher3.task.IoUtils;
import com.android.launcher3.common.base.AppConfig;

/**
 * 彩蛋主题资源
 * 
 */
public class GoLauncherTheme extends ThemeResources {

    public GoLauncherTheme(String packageName) {
        super(packageName);
    }

    /**
     * 对资源名称做映射，以适应默认资源id命名
     */
    private String mapResourceName(String resName) {
        return ResNameMapper.mapResourceName(resName);
    }

    /**
     * The launcher-side name is translated first. For example, "dx_wallpaper01" is looked up as
     * "default_wallpaper", and "com_android_camera" as "camera".
     */
    @Override
    public Drawable loadDrawable(String resName) {
        return ThemeUtils.getDrawableFromPackage(getResources(), mapResourceName(resName),
                packageName);
    }

    /**
     * The large size tries themepreview1, preview1, screen_preview_1, p1 and then themepreview,
     * stopping at the first positive id. The small size only tries themepreview. If no name
     * resolves, the result is null.
     */
    @Override
    public Drawable loadPreview(boolean large) {
        int sampling = 1;
        Drawable retDrawable = null;
        int width;
        int height;
        int resId = 0;

        if (large) {
            width = ThemeUtils.PREVIEW_LARGE_DP;
            height = ThemeUtils.PREVIEW_XLARGE_DP;
            resId = getResources().getIdentifier("themepreview1",
                    "drawable", packageName);
            if (resId <= 0) {
                resId = getResources().getIdentifier("preview1",
                        "drawable", packageName);
            }
            if (resId <= 0) {
                resId = getResources().getIdentifier("screen_preview_1",
                        "drawable", packageName);
            }
            if (resId <= 0) {
                resId = getResources().getIdentifier("p1",
                        "drawable", packageName);
            }
            if (resId <= 0) {
                resId = getResources().getIdentifier("themepreview",
                        "drawable", packageName);
            }
        } else {
            width = ThemeUtils.PREVIEW_SMALL_DP;
            height = ThemeUtils.PREVIEW_MEDIUM_DP;
            resId = getResources().getIdentifier("themepreview",
                    "drawable", packageName);
        }

        if (resId <= 0) {
            return null;
        }
        Bitmap preview = null;

        try {
            // 限制图像大小
            preview = BitmapUtils.decodeResource(IoUtils.getContext(), getResources(), resId,
                    width, height, sampling);
        } catch (Throwable e) {
            if (AppConfig.DEBUG) {
                e.printStackTrace();
            }
            return null;
        }

        if (preview == null) {
            retDrawable = null;
        } else {
            retDrawable = new BitmapDrawable(getResources(), preview);
        }

        return retDrawable;
    }

    @Override
    public int getWallpaperId() {
        return getResources().getIdentifier("default_wallpaper", "drawable",
                packageName);
    }

    /**
     * The icon size is published through ThemeManager's static iconWidth and iconHeight. Both are
     * derived from the 168 px base width and height dimens.
     */
    @Override
    public void applyDimensions() {
        ThemeManager.iconWidth = ThemeUtils.getAppIconWidth(R.dimen.base_development_width_168_px);
        ThemeManager.iconHeight = ThemeUtils.getAppIconHeight(R.dimen.base_development_height_168_px);
    }

    /**
     * The selected and unselected states map to "screennow" and "screenother" in the theme
     * package. A missing drawable or a failed decode yields null.
     */
    @Override
    public Drawable getIndicator(boolean isSelected) {
        Drawable result = null;
        int resId = 0;
        int maxSize = ThemeUtils.MARGIN_DP;

        if (isSelected) {
            resId = getResources().getIdentifier(
                    mapResourceName("screen_indicator_current"),
                    "drawable", packageName);
        } else {
            resId = getResources().getIdentifier(
                    mapResourceName("screen_indicator_other"),
                    "drawable", packageName);
        }

        if (resId <= 0) {
            return null;
        }

        Bitmap indi = BitmapFactory.decodeResource(getResources(), resId);
        if (indi == null) {
            return result;
        }
        if (indi.getHeight() > maxSize) {
            // Height is capped at maxSize, and width is scaled in proportion with integer
            // division. For example, a 60×40 bitmap with maxSize 20 gives newWidth 60*20/40 = 30,
            // so the result is 30×20.
            int newWidth = indi.getWidth() * maxSize / indi.getHeight();
            indi = BitmapTransformUtils.scaleBitmap(indi, newWidth,
                    maxSize, indi.getConfig(), true);
        }
        result = new BitmapDrawable(getResources(), indi);

        return result;
    }
}
