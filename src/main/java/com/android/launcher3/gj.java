package com.android.launcher3;

/**
 * The app state: a() is the process-wide instance, m() the running Launcher (null when none).
 */
public class gj {

    private static final gj instance = new gj();

    private Launcher launcher;

    public static gj a() {
        return instance;
    }

    /** Registers the running Launcher, or clears it with null. */
    public void a(Launcher launcher) {
        this.launcher = launcher;
    }

    public Launcher m() {
        return launcher;
    }
}
