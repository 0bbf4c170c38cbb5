package com.android.launcher3.theme.manager;

import android.os.FileObserver;
import com.android.launcher3.task.ExceptionGuard;
import com.android.launcher3.common.base.thread.BackgroundTasks;

class ThemeDirObserver extends FileObserver {
    final ThemeListFragment fragment;

    ThemeDirObserver(ThemeListFragment f, String path) {
        super(path);
        fragment = f;
    }

    @Override
    public void onEvent(int event, String path) {
        // Any event reloads the whole list and ignores the path. The reload runs before the
        // adapter is notified, which happens directly only on the UI thread.
        fragment.loadThemes();
        if (ExceptionGuard.isUiThread()) {
            ((ThemeListAdapter) fragment.themeGrid.getAdapter()).notifyDataSetChanged();
        } else {
            BackgroundTasks.runOnUiThread(new ThemeDirRefresher(this));
        }
    }
}
