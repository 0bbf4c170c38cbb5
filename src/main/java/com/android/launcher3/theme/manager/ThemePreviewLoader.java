/*
 * Loads one theme's preview data through the fragment, then posts a ThemePreviewApplier to the UI
 * thread to show it.
 */
package com.android.launcher3.theme.manager;

import com.android.launcher3.common.base.thread.BackgroundTasks;

class ThemePreviewLoader implements Runnable {
    final ThemeListFragment fragment;
    private final String themePackage;

    ThemePreviewLoader(ThemeListFragment f, String pkg) {
        fragment = f;
        themePackage = pkg;
    }

    @Override
    public void run() {
        ThemeItemData item = fragment.loadThemeInfo(themePackage);
        // A null result posts nothing, so the item keeps its current content.
        if (item != null) {
            BackgroundTasks.runOnUiThread(new ThemePreviewApplier(this, themePackage, item));
        }
    }
}
