package com.android.launcher3.theme.info;

import android.content.IntentFilter;

/**
 * One intent filter declared in a plugin's manifest, with the kind of component that declares it.
 */
public class ComponentFilter {
    /** The filter belongs to an activity. */
    public static final int TYPE_ACTIVITY = 1;
    /** The filter belongs to a receiver. */
    public static final int TYPE_RECEIVER = 4;

    public int componentType;
    public IntentFilter intentFilter;

    public ComponentFilter(int componentType, IntentFilter intentFilter) {
        this.componentType = componentType;
        this.intentFilter = intentFilter;
    }
}
