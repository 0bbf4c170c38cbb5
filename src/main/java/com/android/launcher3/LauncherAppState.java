package com.android.launcher3;

/**
 * The app state: getInstance() is the process-wide instance, getLauncher() the running Launcher
 * (null when none).
 */
public class LauncherAppState {

    private static final LauncherAppState instance = new LauncherAppState();

    private Launcher launcher;

    public static LauncherAppState getInstance() {
        return instance;
    }

    /** Registers the running Launcher, or clears it with null. */
    public void setLauncher(Launcher launcher) {
        this.launcher = launcher;
    }

    public Launcher getLauncher() {
        return launcher;
    }
}
