/*
 * Holds the ids of 153 drawables: cling backgrounds and arrows, tab states, icons, page
 * indicators, theme-manager, update-dialog, wallpaper and widget-resize graphics. The ids run
 * without gaps from 2130837504 to 2130837656, in name order. Some names also occur in other R
 * classes, such as zk_icon in R$mipmap and wallpaper_button in R$id. They hold different values
 * there, so code must take the field from the class that matches the resource type it asks for.
 */
package com.torvorio.home;

public final class R$drawable {
    public static final int all_apps_button_icon = 2130837504;
    public static final int apps_customize_bg = 2130837505;
    public static final int arrow_dashed = 2130837506;
    public static final int baidu_map_icon = 2130837507;
    public static final int bg_appwidget_error = 2130837508;
    /**
     * bg_cling1 to bg_cling5 have consecutive values, 2130837509 to 2130837513. Only the field
     * names identify them, so code should name each field rather than add an offset to bg_cling1.
     */
    public static final int bg_cling1 = 2130837509;
    public static final int bg_cling2 = 2130837510;
    public static final int bg_cling3 = 2130837511;
    public static final int bg_cling4 = 2130837512;
    public static final int bg_cling5 = 2130837513;
    public static final int bg_cling_home = 2130837514;
    public static final int bg_cling_nakasi3 = 2130837515;
    public static final int bottom_bar_bkg = 2130837516;
    public static final int bottom_bar_button = 2130837517;
    public static final int bottom_bar_button_normal = 2130837518;
    public static final int bottom_bar_button_pressed = 2130837519;
    /**
     * cling comes with six cling_arrow_ images (up, down, left, right, start and end) and three
     * cling_button drawables. The start and end arrows are separate images from left and right.
     */
    public static final int cling = 2130837520;
    public static final int cling_arrow_down = 2130837521;
    public static final int cling_arrow_end = 2130837522;
    public static final int cling_arrow_left = 2130837523;
    public static final int cling_arrow_right = 2130837524;
    public static final int cling_arrow_start = 2130837525;
    public static final int cling_arrow_up = 2130837526;
    public static final int cling_button = 2130837527;
    public static final int cling_button_bg = 2130837528;
    public static final int cling_button_pressed = 2130837529;
    public static final int custom_content_page = 2130837530;
    public static final int default_wallpaper = 2130837531;
    public static final int default_widget_preview_holo = 2130837532;
    public static final int dxhot3_gift = 2130837533;
    public static final int focusable_view_bg = 2130837534;
    public static final int focused_bg = 2130837535;
    public static final int hand = 2130837536;
    public static final int home_press = 2130837537;
    public static final int homescreen_blue_normal_holo = 2130837538;
    public static final int homescreen_blue_strong_holo = 2130837539;
    public static final int hotseat_bg_panel = 2130837540;
    public static final int hotseat_scrubber_holo = 2130837541;
    public static final int hotseat_track_holo = 2130837542;
    /**
     * Many icons in the ic_ block come in a plain and a _pressed or _active form. Examples are
     * ic_setting with ic_setting_pressed, and ic_launcher_trashcan_normal_holo with
     * ic_launcher_trashcan_active_holo. Each form has its own id.
     */
    public static final int ic_actionbar_accept = 2130837543;
    public static final int ic_allapps = 2130837544;
    public static final int ic_allapps_pressed = 2130837545;
    public static final int ic_home_all_apps_holo_dark = 2130837546;
    public static final int ic_home_google_logo_normal_holo = 2130837547;
    public static final int ic_home_google_logo_pressed_holo = 2130837548;
    public static final int ic_home_search_normal_holo = 2130837549;
    public static final int ic_home_search_pressed_holo = 2130837550;
    public static final int ic_home_voice_search_holo = 2130837551;
    public static final int ic_home_voice_search_pressed_holo = 2130837552;
    public static final int ic_images = 2130837553;
    public static final int ic_launcher_clear_active_holo = 2130837554;
    public static final int ic_launcher_clear_normal_holo = 2130837555;
    public static final int ic_launcher_info_active_holo = 2130837556;
    public static final int ic_launcher_info_normal_holo = 2130837557;
    public static final int ic_launcher_market_holo = 2130837558;
    public static final int ic_launcher_trashcan_active_holo = 2130837559;
    public static final int ic_launcher_trashcan_normal_holo = 2130837560;
    /**
     * The page indicator uses three separate images: ic_pageindicator_add,
     * ic_pageindicator_current and ic_pageindicator_default.
     */
    public static final int ic_pageindicator_add = 2130837561;
    public static final int ic_pageindicator_current = 2130837562;
    public static final int ic_pageindicator_default = 2130837563;
    public static final int ic_qs_remote_display = 2130837564;
    public static final int ic_qs_remote_display_connected = 2130837565;
    public static final int ic_setting = 2130837566;
    public static final int ic_setting_icn = 2130837567;
    public static final int ic_setting_pressed = 2130837568;
    public static final int ic_theme_manager = 2130837569;
    public static final int ic_theme_manager_pressed = 2130837570;
    public static final int ic_wallpaper = 2130837571;
    public static final int ic_wallpaper_pressed = 2130837572;
    public static final int ic_widget = 2130837573;
    public static final int ic_widget_pressed = 2130837574;
    public static final int icon48x48_2 = 2130837575;
    public static final int info_target_selector = 2130837576;
    public static final int kwplayer_icon = 2130837577;
    /**
     * overscroll_glow_left and overscroll_glow_right give each side its own image, as do
     * page_hover_left_holo and page_hover_right_holo.
     */
    public static final int overscroll_glow_left = 2130837578;
    public static final int overscroll_glow_right = 2130837579;
    public static final int page_hover_left_holo = 2130837580;
    public static final int page_hover_right_holo = 2130837581;
    public static final int paged_view_indicator = 2130837582;
    /**
     * The portal drawables have separate ids for the container, the inner ring in holo and
     * nolip_holo forms, the outer ring and portal_ring_rest.
     */
    public static final int portal_container_holo = 2130837583;
    public static final int portal_ring_inner_holo = 2130837584;
    public static final int portal_ring_inner_nolip_holo = 2130837585;
    public static final int portal_ring_outer_holo = 2130837586;
    public static final int portal_ring_rest = 2130837587;
    /**
     * preview_big and preview_small are different ids from theme_m_preview_big_default and
     * theme_m_preview_small_default further down.
     */
    public static final int preview_big = 2130837588;
    public static final int preview_small = 2130837589;
    public static final int remove_target_selector = 2130837590;
    public static final int screenpanel = 2130837591;
    public static final int screenpanel_hover = 2130837592;
    public static final int search_bg_panel = 2130837593;
    public static final int search_frame = 2130837594;
    public static final int setting_button = 2130837595;
    /**
     * These eight tab drawables cover every mix of selected or unselected, pressed or not, and
     * focused or not (2 × 2 × 2 = 8). tab_widget_indicator_selector follows them.
     */
    public static final int tab_selected_focused_holo = 2130837596;
    public static final int tab_selected_holo = 2130837597;
    public static final int tab_selected_pressed_focused_holo = 2130837598;
    public static final int tab_selected_pressed_holo = 2130837599;
    public static final int tab_unselected_focused_holo = 2130837600;
    public static final int tab_unselected_holo = 2130837601;
    public static final int tab_unselected_pressed_focused_holo = 2130837602;
    public static final int tab_unselected_pressed_holo = 2130837603;
    public static final int tab_widget_indicator_selector = 2130837604;
    /**
     * The theme_m entries give the theme screens their action bar, button, current marker and
     * preview backgrounds. They also include a details bottom bar whose button has disable, normal
     * and pressed images.
     */
    public static final int theme_delete_button = 2130837605;
    public static final int theme_m_action_bar_bkg = 2130837606;
    public static final int theme_m_button = 2130837607;
    public static final int theme_m_current = 2130837608;
    public static final int theme_m_details_bottom_bar_bkg = 2130837609;
    public static final int theme_m_details_bottom_btn_bkg = 2130837610;
    public static final int theme_m_details_bottom_btn_bkg_disable = 2130837611;
    public static final int theme_m_details_bottom_btn_bkg_normal = 2130837612;
    public static final int theme_m_details_bottom_btn_bkg_pressed = 2130837613;
    public static final int theme_m_preview_big_default = 2130837614;
    public static final int theme_m_preview_bkg = 2130837615;
    public static final int theme_m_preview_bkg_normal = 2130837616;
    public static final int theme_m_preview_bkg_pressed = 2130837617;
    public static final int theme_m_preview_small_default = 2130837618;
    public static final int theme_manager_icon = 2130837619;
    /**
     * The tile picker has three states (focused, pressed and selected), and the top and bottom
     * tile shadows are separate images.
     */
    public static final int tile_picker_focused = 2130837620;
    public static final int tile_picker_pressed = 2130837621;
    public static final int tile_picker_selected = 2130837622;
    public static final int tile_shadow_bottom = 2130837623;
    public static final int tile_shadow_top = 2130837624;
    public static final int uc_icon = 2130837625;
    /**
     * The next seventeen entries are update-dialog and download graphics: three gradients, then ok
     * and cancel buttons that each have focused, normal and tap images plus a selector. After
     * these come a close selector and its normal and tap images, dialog and title backgrounds, and
     * a wifi indicator.
     */
    public static final int umeng_common_gradient_green = 2130837626;
    public static final int umeng_common_gradient_orange = 2130837627;
    public static final int umeng_common_gradient_red = 2130837628;
    public static final int umeng_update_button_cancel_bg_focused = 2130837629;
    public static final int umeng_update_button_cancel_bg_normal = 2130837630;
    public static final int umeng_update_button_cancel_bg_selector = 2130837631;
    public static final int umeng_update_button_cancel_bg_tap = 2130837632;
    public static final int umeng_update_button_close_bg_selector = 2130837633;
    public static final int umeng_update_button_ok_bg_focused = 2130837634;
    public static final int umeng_update_button_ok_bg_normal = 2130837635;
    public static final int umeng_update_button_ok_bg_selector = 2130837636;
    public static final int umeng_update_button_ok_bg_tap = 2130837637;
    public static final int umeng_update_close_bg_normal = 2130837638;
    public static final int umeng_update_close_bg_tap = 2130837639;
    public static final int umeng_update_dialog_bg = 2130837640;
    public static final int umeng_update_title_bg = 2130837641;
    public static final int umeng_update_wifi_disable = 2130837642;
    /**
     * uninstall_target_selector, remove_target_selector and info_target_selector are three
     * distinct drawables.
     */
    public static final int uninstall_target_selector = 2130837643;
    /**
     * wallpaper_01 is a single drawable, separate from default_wallpaper and from
     * R$array.wallpapers.
     */
    public static final int wallpaper_01 = 2130837644;
    public static final int wallpaper_button = 2130837645;
    public static final int wallpaper_tile_fg = 2130837646;
    public static final int widget_button = 2130837647;
    public static final int widget_container_holo = 2130837648;
    /**
     * widget_resize_frame_holo is one image, and each of the four sides (top, bottom, left and
     * right) has its own resize handle drawable.
     */
    public static final int widget_resize_frame_holo = 2130837649;
    public static final int widget_resize_handle_bottom = 2130837650;
    public static final int widget_resize_handle_left = 2130837651;
    public static final int widget_resize_handle_right = 2130837652;
    public static final int widget_resize_handle_top = 2130837653;
    public static final int widget_tile = 2130837654;
    public static final int workspace_bg = 2130837655;
    /**
     * zk_icon here is 2130837656, while R$mipmap.zk_icon is 2130903043. Loading the icon needs the
     * class that matches the resource type.
     */
    public static final int zk_icon = 2130837656;
}
