package com.android.launcher3.theme.manager;

/**
 * Reloads the theme list and notifies the list adapter when run. The adapter must be a
 * ThemeListAdapter or the cast fails.
 */
class ThemeDirRefresher implements Runnable {
    final ThemeDirObserver observer;

    ThemeDirRefresher(ThemeDirObserver o) {
        observer = o;
    }

    @Override
    public void run() {
        observer.fragment.loadThemes();
        ((ThemeListAdapter) observer.fragment.themeGrid.getAdapter()).notifyDataSetChanged();
    }
}
