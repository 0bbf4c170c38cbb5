package com.android.launcher3;

import android.app.Application;

import com.android.launcher3.task.IoUtils;

/**
 * The app's Application: hands the app context to the code that asks IoUtils for it.
 */
public class LauncherApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        IoUtils.init(this);
    }
}
