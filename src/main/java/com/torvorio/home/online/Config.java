/*
 * Holds static settings shared by the online code: logging flags, the cache directory and the
 * cache provider URI.
 */
package com.torvorio.home.online;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

public class Config {

    public static boolean debug = false;
    
    /**
     * Copied from debug once at class load, so later changes to debug do not change it.
     */
    public static boolean verbose = debug;
    
    public static final String cacheDir = Environment.getExternalStorageDirectory() + "/baby/";
    
    public static final Uri cacheUri = Uri.parse("content://com.torvorio.home.cache/cache_json");

    private static Context appContext = null;

    public static Boolean enabled = null;

}
