/*
 * Gives ids to fourteen color resources: icon and folder label colors, hover tints, cling circle
 * color, text shadows and the widget error color.
 */
package com.torvorio.home;

public final class R$color {
    public static final int apps_customize_icon_text_color = 2131230727;
    public static final int appwidget_error_color = 2131230723;
    public static final int bubble_dark_background = 2131230722;
    /**
     * delete_target_hover_tint and info_target_hover_tint have separate ids, so each tint resource
     * can be changed without touching the other.
     */
    public static final int delete_target_hover_tint = 2131230720;
    public static final int first_run_cling_circle_background_color = 2131230731;
    public static final int folder_items_text_color = 2131230729;
    public static final int info_target_hover_tint = 2131230721;
    public static final int outline_color = 2131230730;
    public static final int theme_local_white = 2131230732;
    public static final int theme_title_text_shadow = 2131230733;
    public static final int wallpaper_picker_translucent_gray = 2131230728;
    public static final int workspace_all_apps_and_delete_zone_text_color = 2131230724;
    public static final int workspace_all_apps_and_delete_zone_text_shadow_color = 2131230725;
    public static final int workspace_icon_text_color = 2131230726;
}
