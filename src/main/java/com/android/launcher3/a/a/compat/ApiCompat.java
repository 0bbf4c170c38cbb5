/*
 * Resolves, once when the class is first initialized, a set of platform constants and hidden or
 * newer methods by reflection, and exposes them as static fields. Each lookup sits in its own try,
 * except the six styleable ones, which share one, and a failure leaves the hard-coded default or
 * null in place. Method fields stay null when the method is not found, so callers must check them
 * before invoking. init() only exists to trigger that static block on demand. setCanvasBitmap adds
 * a version check around Canvas.setBitmap for null bitmaps.
 */
package com.android.launcher3.a.a.compat;

import android.appwidget.AppWidgetHost;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import com.android.launcher3.a.a.filelog.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Used to access missing api for current device
 */
@SuppressWarnings("ALL")
public class ApiCompat {
    // app widget provider related
    public static int[] appWidgetProviderInfoStyleable;
    /**
     * Index of each attribute within appWidgetProviderInfoStyleable; the values are only
     * meaningful when that array was found, and each index stays 0 otherwise.
     */
    public static int appWidgetConfigureAttr;
    public static int appWidgetInitialLayoutAttr;
    public static int appWidgetMinHeightAttr;
    public static int appWidgetMinWidthAttr;
    public static int appWidgetUpdatePeriodAttr;

    // app management
    public static final String manageAllAppsAction;

    // setting
    public static final String mobileDataSetting;
    /**
     * Read from BRIGHTNESS_ON on android.os.Power or android.os.PowerManager, else 255.
     */
    public static final int brightnessOn;
    /**
     * Hotspot state codes read from WifiManager when the field exists, otherwise the defaults
     * named in the static block (12, 13, 14).
     */
    public static final int wifiApStateEnabling;
    public static final int wifiApStateEnabled;
    public static final int wifiApStateFailed;

    // intent
    public static String changedPackageListExtra;
    /**
     * Set from the Intent constant of the same meaning when declared, otherwise from the literal
     * action string in the static block.
     */
    public static String externalAppsAvailableAction;
    public static String externalAppsUnavailableAction;

    // motion event
    @SuppressWarnings("WeakerAccess")
    public static int pointerIndexShift;
    /**
     * With the defaults, shift 8 and mask 0xFF00, the pointer index of an action is (action &
     * mask) >> shift; for example action 0x0105 gives (0x0100) >> 8 = 1.
     */
    @SuppressWarnings("WeakerAccess")
    public static int pointerIndexMask;

    // hidden or newer methods looked up by reflection
    static Method bitmapSameAsMethod;
    static Method xVelocityWithIdMethod;
    static Method xVelocityMethod;
    static Method currentToCanonicalPackageNamesMethod;
    static Method globalSearchActivityMethod;
    static Method getMobileDataEnabledMethod;
    static Method setMobileDataEnabledMethod;
    static Method getWifiApStateMethod;
    static Method setWifiApEnabledMethod;
    static Method clearViewsMethod;

    static {
        // The system loader is used for the internal R$styleable and the nested Settings classes;
        // the Power lookups below use Class.forName instead.
        ClassLoader cl = ClassLoader.getSystemClassLoader();
        Class<?> clazz;

        // app widget provider info
        try {
            // One try covers all six lookups, so the first missing class or field skips every
            // later one; the array then stays null and the remaining indices stay 0.
            clazz = cl.loadClass("com.android.internal.R$styleable");

            Field f1 = clazz.getDeclaredField("AppWidgetProviderInfo");
            appWidgetProviderInfoStyleable = (int[])f1.get(null);

            Field f2 = clazz.getDeclaredField("AppWidgetProviderInfo_configure");
            appWidgetConfigureAttr = (int)f2.get(null);

            Field f3 = clazz.getDeclaredField("AppWidgetProviderInfo_initialLayout");
            appWidgetInitialLayoutAttr = (int)f3.get(null);

            Field f4 = clazz.getDeclaredField("AppWidgetProviderInfo_minHeight");
            appWidgetMinHeightAttr = (int)f4.get(null);

            Field f5 = clazz.getDeclaredField("AppWidgetProviderInfo_minWidth");
            appWidgetMinWidthAttr = (int)f5.get(null);

            Field f6 = clazz.getDeclaredField("AppWidgetProviderInfo_updatePeriodMillis");
            appWidgetUpdatePeriodAttr = (int)f6.get(null);

        } catch (Exception e) {
        }

        // app management

        // Just set a default value here -- do not care if it exist
        String tm = "android.settings.MANAGE_ALL_APPLICATIONS_SETTINGS";
        // The field is static, so get(null) needs no instance; if it is absent, the literal
        // assigned above is kept.
        try {
            Field s1 = Settings.class.getDeclaredField("ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS");
            tm = (String)s1.get(null);
        } catch (Exception e) {
        }
        manageAllAppsAction = tm;

        // setting
        String s = null;
        try {
            // Settings$Secure is tried first; Settings$Global is consulted only when that lookup
            // throws, and the literal "mobile_data" is used when both fail.
            clazz = cl.loadClass("android.provider.Settings$Secure");
            Field s1 = clazz.getDeclaredField("MOBILE_DATA");
            s = (String)s1.get(null);
        } catch (Exception e) {
            try {
                clazz = cl.loadClass("android.provider.Settings$Global");
                Field s1 = clazz.getDeclaredField("MOBILE_DATA");
                s = (String)s1.get(null);
            } catch (Exception e2) {
                s = "mobile_data"; // just set a default one
            }
        }
        mobileDataSetting = s;

        int tv = 255;
        try {
            // Only a ClassNotFoundException here moves on to PowerManager; if android.os.Power
            // exists but lacks the field, the catch below keeps 255 without trying PowerManager.
            clazz = Class.forName("android.os.Power");
            Field f = clazz.getDeclaredField("BRIGHTNESS_ON");
            tv = f.getInt(null);
        } catch (ClassNotFoundException e) {
            try {
                clazz = Class.forName("android.os.PowerManager");
                Field f = clazz.getDeclaredField("BRIGHTNESS_ON");
                tv = f.getInt(null);
            } catch (ClassNotFoundException e2) {
            } catch (NoSuchFieldException e2) {
            } catch (IllegalArgumentException e2) {
            } catch (IllegalAccessException e2) {
            }
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
        brightnessOn = tv;

        // WIFI_AP_STATE_ENABLING, default 12
        int ws = 12;
        try {
            Field f = WifiManager.class.getDeclaredField("WIFI_AP_STATE_ENABLING");
            ws = f.getInt(null);
        } catch (Exception e) {
        }
        wifiApStateEnabling = ws;

        // WIFI_AP_STATE_ENABLED, default 13
        int ws2 = 13;
        try {
            Field f = WifiManager.class.getDeclaredField("WIFI_AP_STATE_ENABLED");
            ws2 = f.getInt(null);
        } catch (Exception e) {
        }
        wifiApStateEnabled = ws2;

        // WIFI_AP_STATE_FAILED, default 14
        int ws3;
        try {
            Field f = WifiManager.class.getDeclaredField("WIFI_AP_STATE_FAILED");
            ws3 = f.getInt(null);
        } catch (Exception e) {
            ws3 = 14;
        }
        wifiApStateFailed = ws3;

        // intent related
        // EXTRA_CHANGED_PACKAGE_LIST
        String cpl;
        try {
            Field f = Intent.class.getDeclaredField("EXTRA_CHANGED_PACKAGE_LIST");
            cpl = (String)f.get(null);
        } catch (Exception e) {
            cpl = "android.intent.extra.changed_package_list";
        }
        changedPackageListExtra = cpl;

        // ACTION_EXTERNAL_APPLICATIONS_AVAILABLE
        String av;
        try {
            Field f = Intent.class.getDeclaredField("ACTION_EXTERNAL_APPLICATIONS_AVAILABLE");
            av = (String)f.get(null);
        } catch (Exception e) {
            av = "android.intent.action.EXTERNAL_APPLICATIONS_AVAILABLE";
        }
        externalAppsAvailableAction = av;

        // ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE
        String unav;
        try {
            Field f = Intent.class.getDeclaredField("ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE");
            unav = (String)f.get(null);
        } catch (Exception e) {
            unav = "android.intent.action.EXTERNAL_APPLICATIONS_UNAVAILABLE";
        }
        externalAppsUnavailableAction = unav;

        // The boxed Integer from get(null) is unboxed; 8 is used when the field is missing.
        int _pis;
        try {
            Field f = android.view.MotionEvent.class.getDeclaredField("ACTION_POINTER_INDEX_SHIFT");
            _pis = (Integer)f.get(null);
        } catch (Exception e) {
            _pis = 8;
        }
        pointerIndexShift = _pis;

        // MotionEvent#ACTION_POINTER_INDEX_MASK = 0X0000FF00
        int _pim;
        try {
            Field f = android.view.MotionEvent.class.getDeclaredField("ACTION_POINTER_INDEX_MASK");
            _pim = (Integer)f.get(null);
        } catch (Exception e) {
            _pim = 0xFF00;
        }
        pointerIndexMask = _pim;

        // init more static methods
        try {
            bitmapSameAsMethod = Bitmap.class.getDeclaredMethod("sameAs", Bitmap.class);
        } catch (Exception e) {
        }

        try {
            // Each overload is looked up on its own, so a missing one leaves only its field null.
            xVelocityWithIdMethod = VelocityTracker.class.getDeclaredMethod("getXVelocity", int.class);
        } catch (Exception e) {
        }
        try {
            xVelocityMethod = VelocityTracker.class.getDeclaredMethod("getXVelocity");
        } catch (Exception e) {
        }

        try {
            currentToCanonicalPackageNamesMethod = PackageManager.class.getDeclaredMethod(
                "currentToCanonicalPackageNames", String[].class);
        } catch (Exception e) {
        }

        try {
            globalSearchActivityMethod = PackageManager.class.getDeclaredMethod(
                "getGlobalSearchActivity");
        } catch (Exception e) {
        }

        // The field stays null when ConnectivityManager does not declare this method; the same
        // pattern holds for the next three lookups.
        try {
            getMobileDataEnabledMethod = ConnectivityManager.class.getDeclaredMethod(
                "getMobileDataEnabled");
        } catch (NoSuchMethodException e) {
        }

        try {
            setMobileDataEnabledMethod = ConnectivityManager.class.getDeclaredMethod(
                "setMobileDataEnabled", boolean.class);
        } catch (NoSuchMethodException e) {
        }

        try {
            getWifiApStateMethod = WifiManager.class.getDeclaredMethod("getWifiApState");
        } catch (NoSuchMethodException e) {
        }

        try {
            setWifiApEnabledMethod = WifiManager.class.getDeclaredMethod(
                "setWifiApEnabled", WifiConfiguration.class, boolean.class);
        } catch (NoSuchMethodException e) {
        }

        try {
            clearViewsMethod = AppWidgetHost.class.getDeclaredMethod("clearViews");
            // Lets the later invoke skip Java access checks, so the call works even if clearViews
            // is not public.
            clearViewsMethod.setAccessible(true);

        } catch (NoSuchMethodException e) {
        }
    }

    /**
     * Force static codes to be called
     */
    public static void init() {
        // Calling any static method runs the static initializer first, so reaching this line means
        // every lookup above has already completed; the log line only records it.
        Logger.info("Init MissedAPI");
    }

    // A null bitmap is only passed on to Canvas.setBitmap for API level 14 and above
    public static void setCanvasBitmap(Canvas canvas, Bitmap bitmap) {
        // With a null bitmap, below API 14 the canvas is left unchanged; from API 14 up the null
        // is passed on to Canvas.setBitmap.
        if (bitmap != null) { // just delegate when bitmap is not null
            canvas.setBitmap(bitmap);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // do nothing currently
        } else { // works for API LEVEL >=14 only
            canvas.setBitmap(null);
        }
    }

}
