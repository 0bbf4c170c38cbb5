package com.android.launcher3.theme.manager;

import com.android.launcher3.common.base.thread.BackgroundTasks;

class ThemePreviewLoader implements Runnable {
    final ThemeListFragment fragment;
    private final String themeName;

    ThemePreviewLoader(ThemeListFragment f, String name) {
        fragment = f;
        themeName = name;
    }

    @Override
    public void run() {
        ThemeItemData item = fragment.loadThemeInfo(themeName);
        if (item != null) {
            // Nothing is posted when no info loads, so the row is left untouched.
            BackgroundTasks.runOnUiThread(new ThemePreviewApplier(this, themeName, item));
        }
    }
}
