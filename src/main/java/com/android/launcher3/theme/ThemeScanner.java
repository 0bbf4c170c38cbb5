/*
 * Finds theme packages and tracks the current theme. getThemePackages merges installed packages
 * found by intent queries with theme files in the external themes directory, optionally drops
 * those that fail to load, sorts by install time and puts the default package first.
 * getCurrentTheme caches the ThemeLoader result. startObserving shares one ThemeDirObserver among
 * all listeners in the observers set.
 */
package com.android.launcher3.theme;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.FileObserver;

import com.android.launcher3.task.AppInfo;
import com.android.launcher3.task.IoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * 单例，负责主题的扫描
 * 
 */
public class ThemeScanner {
    protected static ThemeScanner instance = null;

    /**
     * Holds the result of getCurrentTheme. It is refreshed when empty or when the cached theme
     * reports it is no longer installed.
     */
    private static ThemeResources cachedTheme = null;

    private static FileObserver themeDirObserver = null;

    /**
     * Observers registered through startObserving. ThemeDirObserver reads this set to forward each
     * event, so registration here is what makes a listener receive events.
     */
    static HashSet<FileObserver> observers = new HashSet<FileObserver>();

    /**
     * 获取本地主题包，已经安装好的主题不再显示
     * 
     * @param validate
     *            true to remove invalid themes, false otherwise
     * @return the list of theme packages
     */
    public static ArrayList<String> listThemePackages(boolean validate) {
        ArrayList<String> retArr = new ArrayList<String>();
        // listFiles returns null when the directory is missing or unreadable, and that case yields
        // an empty list.
        File[] files = (new File(ThemeUtils.getExternalThemesDir())).listFiles();
        if (files != null && files.length != 0) {
            for (int i = 0; i < files.length; i++) {
                String f = ThemeUtils.stripZipExtension(files[i].getName());
                // A file is skipped when a package of the same name is installed, so an installed
                // theme is listed only once, from the intent queries.
                if (f != null && !AppInfo.isInstalled(IoUtils.getContext(), f)) {
                    if (validate) {
                        // Validation loads the theme through ThemeLoader. Each success is cached
                        // in loadedThemes, which also makes isThemeAvailable true for it.
                        ThemeResources res = ThemeLoader.getTheme(IoUtils.getContext(), f);
                        if (res != null) {
                            retArr.add(f);
                        }
                    } else {
                        retArr.add(f);
                    }
                }
            }
        }
        return retArr;
    }

    /**
     * 返回按安装时间排序的主题包名列表
     * 
     * @param validate
     *            是否无效的主题包不再显示
     * @return 主题包名列表，默认主题排第一
     */
    public static ArrayList<String> getThemePackages(boolean validate) {
        Context ctx = IoUtils.getContext();
        ArrayList<String> ret = new ArrayList<String>();
        List<ResolveInfo> resolveList = new ArrayList<ResolveInfo>();
        Intent intentDX = new Intent("com.dianxinos.theme.action.UNZIP_ASSETS"); // 电信
        Intent intentGP = new Intent("com.gau.go.launcherex.theme"); // 彩蛋主题
        Intent intentTraditional = new Intent("com.android.launcher.theme.action.launcher_started");
        Intent intentEx = new Intent("com.nd.android.pandahome.theme"); // 熊猫插件

        // Two queries look for broadcast receivers and two look for activities, matching how each
        // theme type declares itself. The four results are concatenated before deduplication.
        List<ResolveInfo> listDX = ctx.getPackageManager().queryBroadcastReceivers(
                intentDX, 0);
        List<ResolveInfo> listGP = ctx.getPackageManager().queryIntentActivities(intentGP, 0);
        List<ResolveInfo> listTraditional = ctx.getPackageManager().queryBroadcastReceivers(intentTraditional, 0);
        List<ResolveInfo> listEx = ctx.getPackageManager().queryIntentActivities(intentEx, 0);
        resolveList.addAll(listDX);
        resolveList.addAll(listGP);
        resolveList.addAll(listTraditional);
        resolveList.addAll(listEx);

        if (resolveList != null && resolveList.size() > 0) {
            Iterator<ResolveInfo> iter = resolveList.iterator();
            while (iter.hasNext()) {
                ResolveInfo resolveInfo = iter.next();
                // Deduplication keeps the first occurrence of each package. A package that answers
                // several queries appears once, at its earliest position.
                if (!ret.contains(resolveInfo.activityInfo.packageName)) {
                    ret.add(resolveInfo.activityInfo.packageName);
                }
            }
        }
        if (validate) {
            // 隐藏不能解析的第三方主题
            List<String> unparsed = new ArrayList<String>();
            for (String f : ret) {
                // Installed packages that fail ThemeUtils.isThemeAvailable are collected first and
                // removed together after the loop. This avoids modifying the list while iterating
                // over it.
                if (!ThemeUtils.isThemeAvailable(f, false)) {
                    unparsed.add(f);
                }
            }
            // 删除
            ret.removeAll(unparsed);
        }
        // 本地添加的主题
        ret.addAll(listThemePackages(validate));
        // 按安装时间排序
        ThemeUtils.sortByInstallTime(ctx, ret);
        ArrayList<String> retfinal = new ArrayList<String>();
        // 默认主题排第一
        retfinal.add("com.torvorio.home");
        retfinal.addAll(ret);
        return retfinal;
    }

    /**
     * The result is never null as long as loading the default theme succeeds, because a failed
     * lookup of the current theme falls back to getDefaultTheme.
     */
    public static ThemeResources getCurrentTheme() {
        if (cachedTheme == null || !cachedTheme.isInstalled()) {
            cachedTheme = ThemeLoader.getTheme(IoUtils.getContext(), ThemeManager.currentTheme);
        }
        if (cachedTheme == null) {
            cachedTheme = getDefaultTheme();
        }
        return cachedTheme;
    }

    public static ThemeResources getDefaultTheme() {
        return ThemeLoader.getTheme(IoUtils.getContext(), "com.torvorio.home");
    }

    /**
     * The directory watcher is created once, with the path of the first call, and later paths are
     * ignored. Watching starts only when the set is empty before the add. For example, registering
     * a second observer adds it without restarting the watch.
     */
    public static void startObserving(FileObserver observer, String path) {
        if (themeDirObserver == null) {
            themeDirObserver = new ThemeDirObserver(
                    path,
                    FileObserver.MODIFY | FileObserver.MOVED_FROM | FileObserver.MOVED_TO
                            | FileObserver.CREATE | FileObserver.DELETE);
        }
        if (observers.isEmpty()) {
            themeDirObserver.startWatching();
        }
        observers.add(observer);
    }
}
