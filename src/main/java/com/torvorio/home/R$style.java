/*
 * Gives ids to styles and themes for clings, drop targets, the search bar, tabs and workspace
 * icons. The 23 ids run without gaps from 2131623936 to 2131623958, and Theme_MyTheme has the
 * lowest value.
 */
package com.torvorio.home;

public final class R$style {
    public static final int ClingAltTitleText = 2131623942;
    public static final int ClingButton = 2131623940;
    public static final int ClingHintText = 2131623944;
    public static final int ClingText = 2131623943;
    public static final int ClingTitleText = 2131623941;
    public static final int CustomClingTitleText = 2131623957;

    public static final int CustomClingText = 2131623958;

    public static final int DropTargetButton = 2131623953;
    public static final int DropTargetButtonContainer = 2131623952;
    public static final int MarketButton = 2131623956;
    public static final int QSBBar = 2131623949;
    public static final int SearchButton = 2131623951;
    public static final int SearchDropTargetBar = 2131623950;
    /**
     * Theme_MyTheme, Theme_WallpaperCropper and Theme are three separate themes. Theme comes after
     * the other two both in this file and in value.
     */
    public static final int Theme_MyTheme = 2131623936;

    public static final int Theme_WallpaperCropper = 2131623937;

    public static final int WallpaperCropperActionBar = 2131623938;

    public static final int Theme = 2131623939;

    public static final int TabIndicator = 2131623954;
    public static final int TabIndicator_AppsCustomize = 2131623955;
    /**
     * WorkspaceIcon has Portrait, Landscape and AppsCustomize variants, and each variant has its
     * own id.
     */
    public static final int WorkspaceIcon = 2131623945;
    public static final int WorkspaceIcon_AppsCustomize = 2131623948;
    public static final int WorkspaceIcon_Landscape = 2131623947;
    public static final int WorkspaceIcon_Portrait = 2131623946;
}
