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
        // Any event reloads the whole list and ignores the path. The reload and the adapter
        // notice run on the UI thread, where the grid reads the list; from any other thread both
        // are posted.
        if (ExceptionGuard.isUiThread()) {
            fragment.loadThemes();
            ((ThemeListAdapter) fragment.themeGrid.getAdapter()).notifyDataSetChanged();
        } else {
            BackgroundTasks.runOnUiThread(new ThemeDirRefresher(this));
        }
    }
}
