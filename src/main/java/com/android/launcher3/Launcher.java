package com.android.launcher3;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.launcher3.theme.ThemeManager;
import com.android.launcher3.theme.manager.ThemeManagerActivity;

/**
 * The home activity: registers with the app state, loads the theme state and opens the theme
 * manager.
 */
public class Launcher extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherAppState.getInstance().setLauncher(this);
        ThemeManager.init(this);
        startActivity(new Intent(this, ThemeManagerActivity.class));
    }

    @Override
    protected void onDestroy() {
        if (LauncherAppState.getInstance().getLauncher() == this) {
            LauncherAppState.getInstance().setLauncher(null);
        }
        super.onDestroy();
    }
}
