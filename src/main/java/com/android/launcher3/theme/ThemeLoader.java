/*
 * Creates ThemeResources objects for a package name and caches them in static maps. The default
 * package gets one shared DefaultThemeResources instance. An installed package is classified by
 * ThemeUtils probes of its components. An uninstalled package is loaded from a theme file on
 * storage through PluginManager, then classified by matching its manifest intent filters.
 * ThemeScanner and WallpaperApplyTask obtain themes through getTheme.
 */
package com.android.launcher3.theme;

import android.content.Context;
import android.content.Intent;

import com.android.launcher3.theme.info.ComponentFilter;
import com.android.launcher3.theme.info.PluginManager;
import com.android.launcher3.theme.info.PluginPackage;
import com.android.launcher3.task.AppInfo;
import com.android.launcher3.task.IoUtils;
import com.android.launcher3.common.base.AppConfig;
import com.android.launcher3.a.a.filelog.Logger;

import java.io.File;
import java.util.HashMap;

/**
 * 主题管理类<br>
 * 
 * <br>
 * 类描述：管理主题的加载
 * 
 */
public class ThemeLoader {
    /**
     * 已加载好的主题
     */
    private static HashMap<String, ThemeResources> loadedThemes = new HashMap<String, ThemeResources>();

    /**
     * 已安装的主题
     */
    private static HashMap<String, ThemeResources> installedThemes = new HashMap<String, ThemeResources>();

    /**
     * 默认主题
     */
    private static DefaultThemeResources defaultTheme = null;

    /**
     * 创建主题对象
     * 
     * @param ctx
     *            Context
     * @param pkgName
     *            String
     * @return ThemeResources
     */
    public static ThemeResources getTheme(Context ctx, String pkgName) {
        // A null result means the package could not be classified or loaded. Callers such as
        // ThemeScanner.getCurrentTheme fall back to the default theme.
        ThemeResources ret = null;

        // A null package name is treated as a request for the default theme.
        if (pkgName == null) {
            pkgName = "com.torvorio.home";
        }

        if (ThemeUtils.isDefaultTheme(pkgName)) {
            // The default theme is created on first request and the same instance is returned
            // afterwards.
            if (defaultTheme == null) {
                defaultTheme = new DefaultThemeResources("com.torvorio.home");
                ret = defaultTheme;
            } else {
                ret = defaultTheme;
            }
        } else {
            if (AppInfo.isInstalled(ctx, pkgName)) {
                if (installedThemes.containsKey(pkgName)) {
                    ret = installedThemes.get(pkgName);
                } else {
                    // The probes run in a fixed order, and the first match decides the type:
                    // unzip-assets receiver, then GO theme, then Panda theme, then
                    // launcher-started receiver. An unmatched package is not cached, so it is
                    // probed again on the next call.
                    if (ThemeUtils.hasUnzipReceiver(ctx, pkgName)) {
                        // 电信主题
                        ret = new DianxinTheme(pkgName);
                    } else if (ThemeUtils.hasGoLauncherTheme(ctx, pkgName)) {
                        // GO主题
                        ret = new GoLauncherTheme(pkgName);
                    } else if (ThemeUtils.hasPandaHomeTheme(ctx, pkgName)) {
                        // 熊猫插件
                        ret = new PandaThemeResources(pkgName);
                    } else if (ThemeUtils.hasLauncherStartedReceiver(ctx, pkgName)) {
                        ret = new AssetThemeResources(pkgName);
                    }
                    if (ret != null) {
                        installedThemes.put(pkgName, ret);
                    }
                }
            } else {
                // 当前主题会改变，所以不从缓存读取
                if (!ThemeUtils.isCurrentTheme(pkgName) && loadedThemes.containsKey(pkgName)) {
                    ret = loadedThemes.get(pkgName);
                } else {
                    // A null result is not cached, so a file that fails to load is retried on
                    // every request.
                    ret = loadTheme(pkgName);
                    if (ret != null) {
                        loadedThemes.put(pkgName, ret);
                    }
                }
            }
        }

        return ret;
    }

    /**
     * A theme stored as a file counts as available only after it has been loaded successfully into
     * loadedThemes. A file that was never requested reports false.
     */
    public static boolean isThemeAvailable(String pkgName) {
        return ThemeUtils.isDefaultTheme(pkgName)
                || AppInfo.isInstalled(IoUtils.getContext(), pkgName)
                || loadedThemes.containsKey(pkgName);
    }

    /**
     * Loads a theme from a file on storage instead of an installed package. The resulting object
     * gets the plugin's Resources and label, because there are no installed package Resources to
     * use.
     */
    private static ThemeResources loadTheme(String pkgName) {
        if (pkgName == null) {
            return null;
        }

        String apkPath;
        // Only the current theme may be read from its copied location, and only when that copy
        // exists. Every other package uses the path from getThemeZipPath.
        if (pkgName.equals(ThemeManager.currentTheme)) {
            if (new File(ThemeUtils.getCopiedThemePath(pkgName)).exists()) {
                apkPath = ThemeUtils.getCopiedThemePath(pkgName);
            } else {
                apkPath = ThemeUtils.getThemeZipPath(pkgName);
            }
        } else {
            apkPath = ThemeUtils.getThemeZipPath(pkgName);
        }
        ThemeResources ret = null;
        File f = new File(apkPath);
        if (f.exists()) {
            PluginManager pm = PluginManager.getInstance();
            Intent pandaIntent = new Intent("com.nd.android.pandahome.theme");
            Intent gpIntent = new Intent("com.gau.go.launcherex.theme");
            Intent tdIntent = new Intent("com.android.launcher.theme.action.launcher_started");
            Intent dxIntent = new Intent("com.dianxinos.theme.action.UNZIP_ASSETS");
            // The load flag depends on whether the path lies under /data/.
            int flag = apkPath.startsWith("/data/") ? 65539 : 3;
            boolean success = pm.loadPlugin(apkPath, flag);
            if (success) {
                PluginPackage plugin = pm.getPluginByPath(apkPath);
                // The package name declared inside the file must equal the requested name. On a
                // mismatch the theme is rejected with null.
                if (plugin != null && !pkgName.equals(plugin.packageInfo.packageName)) {
                    // 插件apk包名与文件名对应不上，此apk存在欺骗行为
                    return null;
                }
                // 查找主题类型
                for (ComponentFilter item : plugin.components.filters) {
                    if (item.componentType == ComponentFilter.TYPE_ACTIVITY) {
                        if (item.intentFilter.match(pandaIntent.getAction(),
                                pandaIntent.getType(),
                                pandaIntent.getScheme(),
                                pandaIntent.getData(),
                                pandaIntent.getCategories(),
                                "PIF") >= 0) {
                            // 熊猫
                            ret = new PandaThemeResources(plugin.packageInfo.packageName);
                        } else if (item.intentFilter.match(gpIntent.getAction(),
                                gpIntent.getType(),
                                gpIntent.getScheme(),
                                gpIntent.getData(),
                                gpIntent.getCategories(),
                                "PIF") >= 0) {
                            ret = new GoLauncherTheme(plugin.packageInfo.packageName);
                        }
                    } else if (item.componentType == ComponentFilter.TYPE_RECEIVER) {
                        if (item.intentFilter.match(tdIntent.getAction(),
                                tdIntent.getType(),
                                tdIntent.getScheme(),
                                tdIntent.getData(),
                                tdIntent.getCategories(),
                                "PIF") >= 0) {
                            ret = new AssetThemeResources(plugin.packageInfo.packageName);
                        } else if (item.intentFilter.match(dxIntent.getAction(),
                                dxIntent.getType(),
                                dxIntent.getScheme(),
                                dxIntent.getData(),
                                dxIntent.getCategories(),
                                "PIF") >= 0) {
                            ret = new DianxinTheme(plugin.packageInfo.packageName);
                        }
                    }
                }
                if (ret != null) {
                    // The label comes from the plugin package. Setting the Resources makes later
                    // drawable and wallpaper lookups go to the loaded file rather than to an
                    // installed package.
                    ret.themeName = ThemeUtils.getPackageLabel(plugin);
                    ret.setResources(plugin.resources);
                }
            }
        }

        // Failures are logged only in debug builds. The log includes the path and whether the file
        // existed, which separates a missing file from a failed parse.
        if (ret == null && AppConfig.DEBUG) {
            Logger.error("create pandora theme failed!! pkgName=" + pkgName + ",apkPath="
                    + apkPath + ",file.exists()=" + f.exists());
        }
        return ret;
    }
}
