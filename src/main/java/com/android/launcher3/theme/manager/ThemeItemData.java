/*
 * Holds one theme's preview bitmap and display name, as returned by the fragment's loadThemeInfo.
 */
package com.android.launcher3.theme.manager;

import android.graphics.Bitmap;

public class ThemeItemData {
    public Bitmap bitmap;
    public String name;
}
