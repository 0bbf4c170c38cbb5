/*
 * FileObserver that forwards each event it receives to every observer in ThemeScanner.observers.
 * One directory watch therefore serves all registered listeners.
 */
package com.android.launcher3.theme;

import android.os.FileObserver;

import java.util.Iterator;

/**
 * Forwards every event it receives to all registered observers.
 */
class ThemeDirObserver extends FileObserver {
    ThemeDirObserver(String path, int mask) {
        super(path, mask);
    }

    @Override
    public void onEvent(int event, String path) {
        Iterator<FileObserver> itr = ThemeScanner.observers.iterator();
        while (itr.hasNext()) {
            itr.next().onEvent(event, path);
        }
    }
}
