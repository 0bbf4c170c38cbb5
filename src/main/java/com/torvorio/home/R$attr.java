/*
 * Gives each custom XML attribute an integer id, and R$styleable gathers these ids into one array
 * per view. The 47 values run without gaps from 2130771968 to 2130772014. The fields are sorted by
 * name, so fields that sit next to each other here rarely have neighbouring values. Each field is
 * a static final int with a constant initializer. Java therefore copies the number into every
 * class that reads it, and a changed value only reaches code that is compiled again.
 */
package com.torvorio.home;

public final class R$attr {
    /**
     * Both R$styleable.Hotseat and R$styleable.Workspace list this id, at index 0 in the first and
     * index 1 in the second.
     */
    public static final int cellCountX = 2130771972;
    public static final int cellCountY = 2130771973;
    public static final int cellHeight = 2130771975;
    public static final int cellWidth = 2130771974;
    public static final int className = 2130772000;
    public static final int clingFocusedX = 2130771998;
    public static final int clingFocusedY = 2130771999;
    public static final int container = 2130772002;
    public static final int defaultScreen = 2130771971;
    public static final int downloadurl = 2130772011;
    public static final int drawIdentifier = 2130771969;
    public static final int heightGap = 2130771977;
    public static final int icon = 2130772008;
    public static final int key = 2130772012;
    public static final int maxAppCellCountX = 2130771992;
    public static final int maxAppCellCountY = 2130771993;
    public static final int maxGap = 2130771978;
    public static final int packageName = 2130772001;
    public static final int pageIndicator = 2130771991;
    public static final int pageLayoutHeightGap = 2130771985;
    public static final int pageLayoutPaddingBottom = 2130771987;
    public static final int pageLayoutPaddingLeft = 2130771988;
    public static final int pageLayoutPaddingRight = 2130771989;
    public static final int pageLayoutPaddingTop = 2130771986;
    public static final int pageLayoutWidthGap = 2130771984;
    public static final int pageSpacing = 2130771990;
    public static final int screen = 2130772003;
    public static final int sourceImageViewId = 2130771982;
    /**
     * This is the lowest attribute value, and it is the only element of
     * R$styleable.DrawableStateProxyView.
     */
    public static final int sourceViewId = 2130771968;
    public static final int spanX = 2130772006;
    public static final int spanY = 2130772007;
    public static final int stateHotwordOn = 2130771983;
    public static final int strokeColor = 2130771979;
    public static final int strokeTextColor = 2130771980;
    public static final int strokeWidth = 2130771981;
    public static final int title = 2130772009;
    public static final int uri = 2130772010;
    public static final int value = 2130772013;
    public static final int widgetCellHeightGap = 2130771995;
    public static final int widgetCellWidthGap = 2130771994;
    public static final int widgetCountX = 2130771996;
    public static final int widgetCountY = 2130771997;
    public static final int widthGap = 2130771976;
    public static final int windowSize = 2130771970;
    /**
     * This is the highest attribute value and the only entry of R$styleable.Include. It is a
     * different number from R$id.workspace, although the two share a name.
     */
    public static final int workspace = 2130772014;
    public static final int x = 2130772004;
    public static final int y = 2130772005;
}
