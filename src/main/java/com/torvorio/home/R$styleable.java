/*
 * Groups R$attr ids into one int array per custom view or element, with an index constant for each
 * attribute in that array. Code passes an array to obtainStyledAttributes, and each Name_attr
 * constant is that attribute's position in the returned values. For example, CellLayout_maxGap is
 * 4, and element 4 of CellLayout is 2130771978, which is R$attr.maxGap. Each array lists its ids
 * in ascending order, and each index constant points at the id of the attribute it is named after.
 */
package com.torvorio.home;

public final class R$styleable {
    /**
     * This array holds eight ids, 2130771992 to 2130771999. Indices 0 and 1 are the max app cell
     * counts, 2 to 5 are the widget gaps and counts, and 6 and 7 are the cling focus point.
     */
    public static final int[] AppsCustomizePagedView = {2130771992, 2130771993, 2130771994, 2130771995, 2130771996,
        2130771997, 2130771998, 2130771999};
    public static final int AppsCustomizePagedView_clingFocusedX = 6;
    public static final int AppsCustomizePagedView_clingFocusedY = 7;
    public static final int AppsCustomizePagedView_maxAppCellCountX = 0;
    public static final int AppsCustomizePagedView_maxAppCellCountY = 1;
    public static final int AppsCustomizePagedView_widgetCellHeightGap = 3;
    public static final int AppsCustomizePagedView_widgetCellWidthGap = 2;
    public static final int AppsCustomizePagedView_widgetCountX = 4;
    public static final int AppsCustomizePagedView_widgetCountY = 5;
    /**
     * The index constants below are listed by name, not by index, so cellWidth (0) comes after
     * cellHeight (1).
     */
    public static final int[] CellLayout = {2130771974, 2130771975, 2130771976, 2130771977, 2130771978};
    public static final int CellLayout_cellHeight = 1;
    public static final int CellLayout_cellWidth = 0;
    public static final int CellLayout_heightGap = 3;
    public static final int CellLayout_maxGap = 4;
    public static final int CellLayout_widthGap = 2;
    public static final int[] Cling = {2130771969};
    public static final int Cling_drawIdentifier = 0;
    /**
     * CustomClingText and CustomClingTitleText are empty arrays with no index constants. Reading
     * through them yields no attribute values, and any index is out of range.
     */
    public static final int[] CustomClingText = {};
    public static final int[] CustomClingTitleText = {};
    public static final int[] DrawableStateProxyView = {2130771968};
    public static final int DrawableStateProxyView_sourceViewId = 0;
    public static final int[] Extra = {2130772012, 2130772013};
    public static final int Extra_key = 0;
    public static final int Extra_value = 1;
    /**
     * Favorite holds twelve ids, 2130772000 to 2130772011. The last one, Favorite_downloadurl, is
     * at index 11.
     */
    public static final int[] Favorite = {2130772000, 2130772001, 2130772002, 2130772003, 2130772004, 2130772005,
        2130772006, 2130772007, 2130772008, 2130772009, 2130772010, 2130772011};
    public static final int Favorite_className = 0;
    public static final int Favorite_container = 2;
    public static final int Favorite_downloadurl = 11;
    public static final int Favorite_icon = 8;
    public static final int Favorite_packageName = 1;
    public static final int Favorite_screen = 3;
    public static final int Favorite_spanX = 6;
    public static final int Favorite_spanY = 7;
    public static final int Favorite_title = 9;
    public static final int Favorite_uri = 10;
    public static final int Favorite_x = 4;
    public static final int Favorite_y = 5;
    public static final int[] HolographicLinearLayout = {2130771982, 2130771983};
    public static final int HolographicLinearLayout_sourceImageViewId = 0;
    public static final int HolographicLinearLayout_stateHotwordOn = 1;
    /**
     * Hotseat reuses the cellCountX and cellCountY ids that Workspace also lists, but at indices 0
     * and 1 instead of 1 and 2. An index constant is therefore only valid with its own array:
     * Hotseat_cellCountX applied to Workspace values would read defaultScreen.
     */
    public static final int[] Hotseat = {2130771972, 2130771973};
    public static final int Hotseat_cellCountX = 0;
    public static final int Hotseat_cellCountY = 1;
    public static final int[] Include = {2130772014};
    public static final int Include_workspace = 0;
    /**
     * PageIndicator has a single id, as do Cling, Include and DrawableStateProxyView, so its only
     * valid index is 0.
     */
    public static final int[] PageIndicator = {2130771970};
    public static final int PageIndicator_windowSize = 0;
    /**
     * PagedView covers 2130771984 to 2130771991. The paddings sit at indices 2 to 5 in the order
     * top, bottom, left, right.
     */
    public static final int[] PagedView = {2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989,
        2130771990, 2130771991};
    public static final int PagedView_pageIndicator = 7;
    public static final int PagedView_pageLayoutHeightGap = 1;
    public static final int PagedView_pageLayoutPaddingBottom = 3;
    public static final int PagedView_pageLayoutPaddingLeft = 4;
    public static final int PagedView_pageLayoutPaddingRight = 5;
    public static final int PagedView_pageLayoutPaddingTop = 2;
    public static final int PagedView_pageLayoutWidthGap = 0;
    public static final int PagedView_pageSpacing = 6;
    public static final int[] StrokedTextView = {2130771979, 2130771980, 2130771981};
    public static final int StrokedTextView_strokeColor = 0;
    public static final int StrokedTextView_strokeTextColor = 1;
    public static final int StrokedTextView_strokeWidth = 2;
    /**
     * Workspace puts defaultScreen (2130771971) first, so its cell counts start at index 1.
     */
    public static final int[] Workspace = {2130771971, 2130771972, 2130771973};
    public static final int Workspace_cellCountX = 1;
    public static final int Workspace_cellCountY = 2;
    public static final int Workspace_defaultScreen = 0;
}
