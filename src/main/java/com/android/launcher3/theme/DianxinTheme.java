/*
 * Serves theme resources from theme packages whose content lives in a theme.zip asset. Drawables
 * and wallpaper ids come from the package's Resources by name. Previews come from a named drawable
 * first, and otherwise from an image decoded out of theme.zip and scaled to a fixed size. The
 * theme name comes from a string resource, or else from the "theme" key of an info JSON entry read
 * out of theme.zip. getThemeName chains getInfoJsonPath, extractEntry and getFileName.
 */
package com.android.launcher3.theme;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.android.launcher3.common.base.AppConfig;
import com.android.launcher3.task.BitmapTransformUtils;
import com.android.launcher3.task.IoUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电信主题资源
 */
public class DianxinTheme extends ThemeResources {

    /**
     * <默认构造函数>
     */
    public DianxinTheme(String packageName) {
        super(packageName);
    }

    /**
     * Looks the name up as a drawable identifier inside the theme package. The result is null for
     * a null name, for an id of 0 (no such drawable), or when the resource can't be loaded.
     */
    @Override
    public Drawable loadDrawable(String resName) {
        Drawable retDrawable = null;
        if (resName != null) {
            try {
                int resId = getResources().getIdentifier(resName, "drawable",
                        packageName);
                if (resId != 0) {
                    retDrawable = getResources().getDrawable(resId);
                }
            } catch (Resources.NotFoundException e) {
            }
        }

        return retDrawable;
    }

    /**
     * Each size first tries a named drawable in the theme's Resources, then falls back to the
     * preview image inside the theme.zip asset. Every failure path ends in the shared return null
     * at the bottom.
     */
    @Override
    public Drawable loadPreview(boolean large) {
        if (large) {
            try {
                // The large preview drawable is decoded to a Bitmap and wrapped in a new
                // BitmapDrawable, rather than returned as a drawable directly.
                int resId = getResources().getIdentifier("preview_big",
                        "drawable", packageName);
                if (resId != 0) {
                    Bitmap preview = BitmapFactory.decodeResource(
                            getResources(), resId);
                    return new BitmapDrawable(getResources(), preview);
                }

                // theme.zip is an asset of the theme package, so it is opened through a context
                // created for that package, not through the launcher's own assets.
                Context ctx = IoUtils.getContext().createPackageContext(packageName, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
                Bitmap preview = ThemeUtils.decodePreview(
                        ctx.getAssets().open("theme.zip"), 1);
                if (preview == null) {
                    return null;
                }
                // The bitmap is rescaled unless both dimensions already match exactly. For
                // example, a 200×300 image would be scaled to PREVIEW_LARGE_DP by
                // PREVIEW_XLARGE_DP.
                if (preview.getWidth() != ThemeUtils.PREVIEW_LARGE_DP
                        || preview.getHeight() != ThemeUtils.PREVIEW_XLARGE_DP) {
                    preview = BitmapTransformUtils.scaleBitmap(preview,
                            ThemeUtils.PREVIEW_LARGE_DP,
                            ThemeUtils.PREVIEW_XLARGE_DP, preview.getConfig(),
                            true);
                }
                return new BitmapDrawable(getResources(), preview);
            } catch (Resources.NotFoundException e) {
                // 继续
            } catch (PackageManager.NameNotFoundException e) {
                if (AppConfig.DEBUG) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                if (AppConfig.DEBUG) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                // The small preview drawable is returned as loaded, unlike the large one, which is
                // decoded and rewrapped.
                int resId = getResources().getIdentifier("preview_small",
                        "drawable", packageName);
                if (resId != 0) {
                    return getResources().getDrawable(resId);
                }

                Context ctx = IoUtils.getContext().createPackageContext(packageName, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
                // The small fallback uses ThemeUtils.readPreview, whereas the large one uses
                // decodePreview with a sampling of 1. The result is scaled to PREVIEW_SMALL_DP by
                // PREVIEW_MEDIUM_DP.
                Bitmap preview = ThemeUtils.readPreview(ctx.getAssets().open(
                        "theme.zip"));
                if (preview == null) {
                    return null;
                }
                if (preview.getWidth() != ThemeUtils.PREVIEW_SMALL_DP
                        || preview.getHeight() != ThemeUtils.PREVIEW_MEDIUM_DP) {
                    preview = BitmapTransformUtils.scaleBitmap(preview,
                            ThemeUtils.PREVIEW_SMALL_DP,
                            ThemeUtils.PREVIEW_MEDIUM_DP, preview.getConfig(),
                            true);
                }
                return new BitmapDrawable(getResources(), preview);
            } catch (Resources.NotFoundException e) {
                // 继续
            } catch (PackageManager.NameNotFoundException e) {
                if (AppConfig.DEBUG) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                if (AppConfig.DEBUG) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * The name is cached in themeName, so the package is read only until a name is found. If both
     * sources fail, themeName stays null and the next call tries again.
     */
    @Override
    public String getThemeName() {
        if (themeName == null) {
            try {
                Context ctx = IoUtils.getContext().createPackageContext(packageName, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
                // A string resource named app_show_name takes priority. The JSON inside theme.zip
                // is read only when that identifier is 0.
                int id = ctx.getResources().getIdentifier("app_show_name", "string", packageName);
                if (id != 0) {
                    themeName = ctx.getResources().getString(id);
                } else {
                    AssetManager assetManager = ctx.getAssets();
                    // substring(1) drops the leading slash that getInfoJsonPath adds, because
                    // extractEntry compares against bare file names. For example, "/info.json"
                    // becomes "info.json".
                    InputStream is = extractEntry(assetManager.open("theme.zip"),
                            getInfoJsonPath(IoUtils.getContext()).substring(1));
                    // Without the entry the lookup fails, and the name stays null.
                    if (is == null) {
                        return null;
                    }
                    InputStreamReader inputStreamReader = new InputStreamReader(is);
                    BufferedReader breader = new BufferedReader(inputStreamReader);
                    char[] cc = new char[1024];
                    int len = 0;
                    StringWriter sw = new StringWriter();
                    // The extracted entry is copied into a string 1024 chars at a time before JSON
                    // parsing. The stream is an in-memory copy, so this loop never touches the
                    // zip.
                    while ((len = breader.read(cc)) > 0) {
                        sw.write(cc, 0, len);
                    }
                    breader.close();
                    sw.close();
                    String ret = sw.toString();
                    try {
                        JSONObject obj = new JSONObject(ret);
                        // getString throws when the "theme" key is missing. That case is handled
                        // like malformed JSON: it is logged in debug builds and leaves the name
                        // null.
                        themeName = obj.getString("theme");
                    } catch (JSONException e) {
                        if (AppConfig.DEBUG) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                if (AppConfig.DEBUG) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                if (AppConfig.DEBUG) {
                    e.printStackTrace();
                }
            }
        }
        return themeName;
    }

    /**
     * Only the zh_CN locale gets a locale-suffixed entry name, "/info.json.zh_CN". Every other
     * locale, and a null context, falls back to "/info.json".
     */
    private String getInfoJsonPath(Context ctx) {
        String localeName = "";
        if (ctx != null) {
            localeName = "." + ThemeUtils.getLocaleName(ctx);
        }
        if (".zh_CN".equals(localeName)) {
            return "/info.json" + localeName;
        } else {
            return "/info.json";
        }
    }

    /**
     * Returns the first non-directory entry whose last path segment equals entryName, fully read
     * into memory. Returns null when nothing matches or the archive can't be read. An exception
     * inside one entry is logged and the scan moves on. The archive is closed in every case.
     */
    private InputStream extractEntry(InputStream zipFile, String entryName) {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(zipFile))) {
            ZipEntry entry = null;
            byte[] buffer = new byte[65536];
            while ((entry = in.getNextEntry()) != null) {
                try {
                    String name = entry.getName();
                    name = getFileName(name);
                    // getFileName keeps only the part after the last separator, so nesting inside
                    // the archive is ignored. With Android's "/" separator, "theme/info.json"
                    // yields "info.json".
                    if (entry.isDirectory() || name == null) {
                        continue;
                    }
                    if (name.equals(entryName)) {
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        int n = 0;
                        // ZipInputStream.read stops at the end of the current entry, so this loop
                        // copies exactly the matching entry. The 64 KiB buffer is reused for every
                        // read.
                        while ((n = in.read(buffer)) > 0) {
                            bos.write(buffer, 0, n);
                        }
                        bos.flush();
                        bos.close();
                        return new ByteArrayInputStream(bos.toByteArray());
                    }
                } catch (Exception e) {
                    if (AppConfig.DEBUG) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            if (AppConfig.DEBUG) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * With no separator, lastIndexOf gives -1, and substring(0) returns the whole name.
     */
    private String getFileName(String name) {
        int index = name.lastIndexOf(File.separator);
        return name.substring(index + 1);
    }

    /**
     * getIdentifier yields 0 when the package has no dx_wallpaper01 drawable. Callers treat 0 as
     * meaning there is no wallpaper.
     */
    @Override
    public int getWallpaperId() {
        return getResources().getIdentifier("dx_wallpaper01", "drawable",
                packageName);
    }
}
