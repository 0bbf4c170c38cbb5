/*
 * Gives ids to three XML resources: default_workspace, launcher_settings and update_workspace.
 */
package com.torvorio.home;

public final class R$xml {
    public static final int default_workspace = 2131099648;

    public static final int launcher_settings = 2131099649;

    public static final int update_workspace = 2131099650;
}
