package com.android.launcher3.theme.info;

import android.content.pm.PackageInfo;
import android.content.res.Resources;

/**
 * A plugin APK read from a file without installing it: its package info, its Resources and its
 * components' intent filters.
 */
public class PluginPackage {
    public PackageInfo packageInfo;
    public Resources resources;
    public PluginComponents components = new PluginComponents();

    /** The file's modification time when it was read, so a replaced file is read again. */
    long lastModified;
}
