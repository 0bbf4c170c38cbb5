/*
 * Holds the id of the only menu resource, cab_delete_wallpapers.
 */
package com.torvorio.home;

public final class R$menu {
    public static final int cab_delete_wallpapers = 2131689472;
}
