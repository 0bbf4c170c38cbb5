/*
 * Two debug-time helpers. enableStrictMode, in debug builds above GINGERBREAD only, sets
 * StrictMode thread and VM policies that detect all supported violations and only log them.
 * clearPreloadedDrawables reads the static sPreloadedDrawables field of Resources by reflection
 * and, when it holds a LongSparseArray, calls that array's clear method reflectively. If the field
 * is missing, reads as null or holds another type, it returns and changes nothing.
 */
package com.android.launcher3.a.a.filelog;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.os.Build;
import android.os.StrictMode;
import android.util.LongSparseArray;

import com.android.launcher3.common.base.AppConfig;
import com.android.launcher3.common.base.reflect.ReflectUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Workaround for debug usage <br>
 * Does all "unsafe" things here on your own risk
 */
public class Workarounds {

    /**
     * Enable android StrictMode for debug version
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static void enableStrictMode() {
        // The comparison is strict, so a device on GINGERBREAD itself does not enable StrictMode.
        if (AppConfig.DEBUG && Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            try {
                // check class existence first
                Class<?> c = ClassLoader.getSystemClassLoader().loadClass("android.os.StrictMode");

                // loadClass throws rather than returning null, so reaching this point means the
                // class was found.
                if (c != null) {
                    StrictMode.ThreadPolicy.Builder tpb = new StrictMode.ThreadPolicy.Builder();
                    tpb.detectAll().penaltyLog();
                    StrictMode.setThreadPolicy(tpb.build());

                    StrictMode.VmPolicy.Builder vpb = new StrictMode.VmPolicy.Builder();
                    vpb.detectAll().penaltyLog();
                    StrictMode.setVmPolicy(vpb.build());
                }

            } catch (ClassNotFoundException e) {
            } catch (SecurityException e) {
            } catch (IllegalArgumentException e) {
            }

        }
    }

    /**
     * Clears the preloaded drawables cache of Resources, if present
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void clearPreloadedDrawables() {
        Class<?> resCls = Resources.class;

        Field f = ReflectUtils.findField(resCls, "sPreloadedDrawables");
        if (f == null) {
            return; // not proceed
        }

        Object pdo;
        try {
            pdo = f.get(null);
        } catch (Exception e) {
            pdo = null;
        }

        if (pdo == null || (!(pdo instanceof LongSparseArray))) {
            return; // not proceed
        }

        // An empty parameter array selects the no-argument clear overload.
        Method clear = ReflectUtils.findMethod(LongSparseArray.class, "clear", new Class[0]);
        if (clear != null) {
            try {
                clear.invoke(pdo);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
