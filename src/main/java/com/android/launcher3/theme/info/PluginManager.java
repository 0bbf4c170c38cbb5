package com.android.launcher3.theme.info;

import android.content.IntentFilter;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageParser;

import com.android.launcher3.a.a.filelog.Logger;
import com.android.launcher3.task.IoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads plugin APKs (theme files) that are not installed and keeps them by file path.
 */
public class PluginManager {

    private static PluginManager instance = null;

    private final HashMap<String, PluginPackage> plugins = new HashMap<String, PluginPackage>();

    public static synchronized PluginManager getInstance() {
        if (instance == null) {
            instance = new PluginManager();
        }
        return instance;
    }

    /**
     * Reads the APK at apkPath: package info, Resources over the file and the intent filters of
     * its activities (flag PackageManager.GET_ACTIVITIES) and receivers (GET_RECEIVERS); other
     * flag bits are ignored. A file read before is kept unless it changed since. Returns false
     * when the file can't be read as an APK.
     */
    public synchronized boolean loadPlugin(String apkPath, int flags) {
        File file = new File(apkPath);
        PluginPackage plugin = plugins.get(apkPath);
        if (plugin != null && plugin.lastModified == file.lastModified()) {
            return true;
        }
        PackageManager pm = IoUtils.getContext().getPackageManager();
        PackageInfo pi = pm.getPackageArchiveInfo(apkPath,
                flags & (PackageManager.GET_ACTIVITIES | PackageManager.GET_RECEIVERS));
        if (pi == null || pi.applicationInfo == null) {
            Logger.error("loadPlugin: not an apk " + apkPath);
            return false;
        }
        pi.applicationInfo.sourceDir = apkPath;
        pi.applicationInfo.publicSourceDir = apkPath;
        plugin = new PluginPackage();
        plugin.packageInfo = pi;
        plugin.lastModified = file.lastModified();
        try {
            plugin.resources = pm.getResourcesForApplication(pi.applicationInfo);
            PackageParser.Package parsed = new PackageParser().parsePackage(file, 0);
            if ((flags & PackageManager.GET_ACTIVITIES) != 0) {
                addFilters(plugin, parsed.activities, pi.activities, ComponentFilter.TYPE_ACTIVITY);
            }
            if ((flags & PackageManager.GET_RECEIVERS) != 0) {
                addFilters(plugin, parsed.receivers, pi.receivers, ComponentFilter.TYPE_RECEIVER);
            }
        } catch (Exception e) {
            Logger.error("loadPlugin failed: " + apkPath, e);
            return false;
        }
        plugins.put(apkPath, plugin);
        return true;
    }

    public synchronized PluginPackage getPluginByPath(String apkPath) {
        return plugins.get(apkPath);
    }

    /**
     * Adds the filters of the parsed components that the manifest declares; the parser may add
     * components of its own, which are skipped.
     */
    private static void addFilters(PluginPackage plugin, ArrayList<PackageParser.Activity> parsed,
            ComponentInfo[] declared, int type) {
        if (parsed == null || declared == null) {
            return;
        }
        for (PackageParser.Activity component : parsed) {
            boolean inManifest = false;
            for (ComponentInfo info : declared) {
                inManifest |= component.className.equals(info.name);
            }
            if (inManifest) {
                for (IntentFilter filter : component.intents) {
                    plugin.components.filters.add(new ComponentFilter(type, filter));
                }
            }
        }
    }
}
