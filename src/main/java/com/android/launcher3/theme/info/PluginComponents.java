package com.android.launcher3.theme.info;

import java.util.ArrayList;

/**
 * The components of a plugin, as the intent filters they declare.
 */
public class PluginComponents {
    public ArrayList<ComponentFilter> filters = new ArrayList<ComponentFilter>();
}
