/*
 * Holds the image cache's debug-log flag, which stays false whatever AppConfig.DEBUG is.
 */
package com.android.launcher3.cache.image;

import com.android.launcher3.common.base.AppConfig;

public class LogConfig {
    public static final boolean DEBUG = AppConfig.DEBUG && false;
}
