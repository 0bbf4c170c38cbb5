/*
 * Gives ids to four mipmaps. zk_icon here has a different value from R$drawable.zk_icon.
 */
package com.torvorio.home;

public final class R$mipmap {
    public static final int ic_launcher_application = 2130903040;
    public static final int ic_launcher_home = 2130903041;
    public static final int ic_launcher_wallpaper = 2130903042;
    public static final int zk_icon = 2130903043;
}
