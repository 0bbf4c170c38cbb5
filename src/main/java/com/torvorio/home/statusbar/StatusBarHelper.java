/*
 * setTransparentStatusBar checks the SDK level, then probes a hidden framework field by reflection
 * through hasNativeFlag. It sets the decor view's system UI visibility only when both checks pass.
 */
package com.torvorio.home.statusbar;

import android.app.Activity;
import android.os.Build;

import java.lang.reflect.Field;

public class StatusBarHelper {
    // Transparency is applied only where the framework exposes the
    // transparentize status bar transaction with a positive value.

    static private boolean hasNativeFlag(String className, String fieldName)
    {
        try
        {
            Class holderClass = Class.forName(className);
            Field field = holderClass.getDeclaredField(fieldName);
            field.setAccessible(true);

            // The field is static, so the object passed to getInt is ignored. Any failure, such as
            // a missing class or field, falls through to false.
            int nativeFlag = field.getInt(holderClass);
            if (nativeFlag > 0)
                return true;
        }
        catch (Exception e)
        {
        }
        return false;
    }

    static public void setTransparentStatusBar(Activity activity) {
        if (isIcsOrLater()) {
            boolean supportedTransparencyMode =
                hasNativeFlag("com.android.internal.statusbar.IStatusBarService$Stub", "TRANSACTION_transparentizeStatusBar");

            // setSystemUiVisibility replaces all current visibility flags with this single value.
            if (supportedTransparencyMode)
                activity.getWindow().getDecorView().setSystemUiVisibility(0x00001000);
        }
    }

    public static boolean isIcsOrLater() {
        return (getSdkVersion() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH);
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
