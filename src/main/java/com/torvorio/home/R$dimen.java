/*
 * Names each dimension resource (sizes, paddings, margins, offsets and gaps) with an int id, which
 * code passes to a resource lookup to get a measured value. The 65 ids run without gaps from
 * 2131492864 to 2131492928. The fields are ordered by name, with capitalised names first, so file
 * order is not value order. The ints here are lookup keys, not sizes.
 */
package com.torvorio.home;

public final class R$dimen {
    /**
     * BigIcon, SmallIcon and the orignIcon pairs further down each keep width and height as
     * separate entries, so one can change without the other.
     */
    public static final int BigIconHeight = 2131492923;
    public static final int BigIconWidth = 2131492924;
    public static final int SmallIconHeight = 2131492925;
    public static final int SmallIconWidth = 2131492926;
    public static final int app_icon_size = 2131492890;
    public static final int app_widget_preview_label_margin_left = 2131492903;
    public static final int app_widget_preview_label_margin_right = 2131492904;
    public static final int app_widget_preview_label_margin_top = 2131492902;
    public static final int app_widget_preview_padding_left = 2131492899;
    public static final int app_widget_preview_padding_right = 2131492900;
    public static final int app_widget_preview_padding_top = 2131492901;
    /**
     * These four entries set the page-layout gaps and the top and bottom paddings for the
     * apps-customize pane. There is no left or right padding entry here, although R$attr defines
     * both pageLayoutPaddingLeft and pageLayoutPaddingRight.
     */
    public static final int apps_customize_pageLayoutHeightGap = 2131492912;
    public static final int apps_customize_pageLayoutPaddingBottom = 2131492914;
    public static final int apps_customize_pageLayoutPaddingTop = 2131492913;
    public static final int apps_customize_pageLayoutWidthGap = 2131492911;
    public static final int apps_customize_page_indicator_height = 2131492891;
    public static final int apps_customize_page_indicator_margin = 2131492892;
    public static final int apps_customize_page_indicator_offset = 2131492893;
    public static final int apps_customize_tab_bar_height = 2131492888;
    public static final int apps_customize_tab_bar_margin_top = 2131492889;
    public static final int change_icon_theme_preview_height = 2131492865;
    public static final int change_icon_theme_preview_width = 2131492864;
    public static final int change_icon_theme_title_margin_top = 2131492866;
    public static final int clingPunchThroughGraphicCenterRadius = 2131492874;
    public static final int cling_text_block_offset_x = 2131492876;
    public static final int cling_text_block_offset_y = 2131492877;
    public static final int default_app_widget_padding = 2131492918;
    /**
     * dragViewOffsetX, dragViewOffsetY and dragViewScale are all dimension resources, so the scale
     * is also fetched as a dimension rather than as an integer.
     */
    public static final int dragViewOffsetX = 2131492896;
    public static final int dragViewOffsetY = 2131492897;
    public static final int dragViewScale = 2131492898;
    public static final int drop_target_drag_padding = 2131492894;
    /**
     * The dynamic_grid entries give the edge margin, the search bar height and maximum width, and
     * the page indicator height as four separate values.
     */
    public static final int dynamic_grid_edge_margin = 2131492867;
    public static final int dynamic_grid_page_indicator_height = 2131492870;
    public static final int dynamic_grid_search_bar_height = 2131492869;
    public static final int dynamic_grid_search_bar_max_width = 2131492868;
    public static final int folderClingMarginTop = 2131492875;
    public static final int folder_name_padding = 2131492909;
    public static final int folder_preview_padding = 2131492908;
    /**
     * There are three icon-size variants, orignIcon, orignIcon360 and orignIconGo, each as its own
     * width and height pair. A lookup must use the orign spelling exactly as written here.
     */
    public static final int orignIconHeight = 2131492927;
    public static final int orignIconHeight360 = 2131492921;
    public static final int orignIconHeightGo = 2131492919;
    public static final int orignIconWidth = 2131492928;
    public static final int orignIconWidth360 = 2131492922;
    public static final int orignIconWidthGo = 2131492920;
    public static final int overview_mode_page_offset = 2131492883;
    public static final int overview_panel_bottom_padding = 2131492881;
    public static final int overview_panel_buttonSpacing = 2131492882;
    public static final int scroll_zone = 2131492895;
    public static final int shortcut_preview_padding_left = 2131492905;
    public static final int shortcut_preview_padding_right = 2131492906;
    public static final int shortcut_preview_padding_top = 2131492907;
    public static final int status_bar_height = 2131492917;
    public static final int toolbar_button_horizontal_padding = 2131492885;
    public static final int toolbar_button_vertical_padding = 2131492884;
    public static final int toolbar_external_icon_height = 2131492887;
    public static final int toolbar_external_icon_width = 2131492886;
    public static final int wallpaperItemIconSize = 2131492873;
    public static final int wallpaperThumbnailHeight = 2131492872;
    public static final int wallpaperThumbnailWidth = 2131492871;
    public static final int wallpaper_chooser_grid_height = 2131492916;
    public static final int wallpaper_chooser_grid_width = 2131492915;
    /**
     * workspace_max_gap, workspace_page_spacing and workspace_spring_loaded_page_spacing are
     * distinct entries, so normal and spring-loaded page spacing can be set apart.
     */
    public static final int workspace_max_gap = 2131492878;
    public static final int workspace_overscroll_drawable_padding = 2131492879;
    public static final int workspace_page_spacing = 2131492910;
    public static final int workspace_spring_loaded_page_spacing = 2131492880;
}
