/*
 * Gives integer ids to four array resources, among them the wallpapers list and the icon_name_map
 * array.
 */
package com.torvorio.home;

public final class R$array {
    public static final int entries_list_preference = 2131165184;
    public static final int entriesvalue_list_preference = 2131165185;
    public static final int icon_name_map = 2131165186;
    public static final int wallpapers = 2131165187;
}
