/*
 * Gives views their integer ids, used to find a view in an inflated hierarchy and to tell views
 * apart in click and other handlers. The 98 ids run without gaps from 2131755008 to 2131755105,
 * with the fields in name order. A name here can also name a resource of another type, such as
 * workspace in R$attr or workspace_cling in R$layout. That resource has a different value in its
 * own class.
 */
package com.torvorio.home;

public final class R$id {
    public static final int active = 2131755023;
    public static final int all_apps_cling_add_item = 2131755009;
    /**
     * The cling ids form groups: all_apps_cling_ items, folder_cling_ items, first_run_cling and
     * workspace_cling, plus the shared cling_dismiss and cling_scrim. cling_dismiss here is
     * 2131755010, while R$string.cling_dismiss is 2131427414.
     */
    public static final int all_apps_cling_title = 2131755008;
    public static final int animation_buffer = 2131755017;
    public static final int application_icon = 2131755011;
    /**
     * apps_customize_content, apps_customize_pane and apps_customize_pane_content are three
     * separate views. The pane id shares its name with the layout R$layout.apps_customize_pane,
     * whose value is 2130968582.
     */
    public static final int apps_customize_content = 2131755012;
    public static final int apps_customize_pane = 2131755047;
    public static final int apps_customize_pane_content = 2131755015;
    public static final int apps_customize_progress_bar = 2131755018;
    public static final int bottom_bar = 2131755063;
    public static final int bubble_content = 2131755029;
    public static final int cling_dismiss = 2131755010;
    public static final int cling_scrim = 2131755043;
    public static final int content = 2131755028;
    public static final int cropView = 2131755091;
    public static final int custom_content_hint = 2131755031;
    public static final int delete_target_text = 2131755024;
    /**
     * drag_layer, workspace, hotseat, qsb_bar, overview_panel and drag_target_bar name the main
     * screen views. workspace here is 2131755039, while R$attr.workspace is 2130772014.
     */
    public static final int drag_layer = 2131755038;
    public static final int drag_target_bar = 2131755055;
    public static final int empty_view = 2131755074;
    public static final int first_run_cling = 2131755044;
    /**
     * The three focused_hotseat_app ids name a bubble and its title and description views.
     */
    public static final int focused_hotseat_app_bubble = 2131755102;
    public static final int focused_hotseat_app_description = 2131755104;
    public static final int focused_hotseat_app_title = 2131755103;
    public static final int folder_cling = 2131755046;
    public static final int folder_cling_create_folder = 2131755033;
    public static final int folder_cling_title = 2131755032;
    public static final int folder_content = 2131755089;
    public static final int folder_icon_name = 2131755035;
    public static final int folder_name = 2131755057;
    public static final int hotseat = 2131755040;
    public static final int inactive = 2131755022;
    public static final int info_target_text = 2131755025;
    public static final int label = 2131755056;
    public static final int launcher = 2131755037;
    public static final int launcher_settings_button = 2131755054;
    public static final int layout = 2131755036;
    public static final int live_wallpaper_list = 2131755097;
    public static final int loading = 2131755092;
    public static final int local_theme_title = 2131755071;
    public static final int market_button = 2131755014;
    public static final int master_wallpaper_list = 2131755095;
    /**
     * menu_delete is the id of one item; whole menus have their own ids in R$menu.
     */
    public static final int menu_delete = 2131755105;
    public static final int online_theme_title = 2131755072;
    public static final int overview_panel = 2131755042;
    public static final int page_indicator = 2131755016;
    public static final int pager = 2131755061;
    public static final int preview_background = 2131755034;
    public static final int provider = 2131755027;
    public static final int provider_icon = 2131755026;
    public static final int qsb_bar = 2131755041;
    public static final int scroll_view = 2131755088;
    public static final int search_bar_hint = 2131755030;
    public static final int search_button = 2131755058;
    public static final int search_button_container = 2131755059;
    public static final int settings_button = 2131755053;
    public static final int tabs_container = 2131755013;
    /**
     * theme_button, wallpaper_button, widget_button and settings_button are view ids. R$drawable
     * also has wallpaper_button and widget_button, with other values.
     */
    public static final int theme_button = 2131755050;
    public static final int theme_delete_btn = 2131755065;
    /**
     * The theme_m ids name the details preview and use button, the current marker, preview, title,
     * wrapper and grid. The delete button is theme_delete_btn.
     */
    public static final int theme_m_current = 2131755067;
    public static final int theme_m_details_preview = 2131755062;
    public static final int theme_m_details_use_btn = 2131755064;
    public static final int theme_m_gridview = 2131755073;
    public static final int theme_m_preview = 2131755066;
    public static final int theme_m_title = 2131755068;
    public static final int theme_m_wrapper = 2131755069;
    public static final int third_party_wallpaper_list = 2131755098;
    public static final int top_bar = 2131755070;
    /**
     * The next thirteen ids name views in a download notification and an update dialog. They cover
     * the notification and its controller, progress bar and text, title, continue and cancel
     * actions, and the content area. They also cover the ok, cancel, close and ignore buttons and
     * a wifi indicator.
     */
    public static final int umeng_common_notification = 2131755079;
    public static final int umeng_common_notification_controller = 2131755076;
    public static final int umeng_common_progress_bar = 2131755081;
    public static final int umeng_common_progress_text = 2131755075;
    public static final int umeng_common_rich_notification_cancel = 2131755078;
    public static final int umeng_common_rich_notification_continue = 2131755077;
    public static final int umeng_common_title = 2131755080;
    public static final int umeng_update_content = 2131755084;
    public static final int umeng_update_id_cancel = 2131755086;
    public static final int umeng_update_id_close = 2131755083;
    public static final int umeng_update_id_ignore = 2131755087;
    public static final int umeng_update_id_ok = 2131755085;
    public static final int umeng_update_wifi_indicator = 2131755082;
    /**
     * voice_button, voice_button_container and voice_button_proxy are three ids, beside
     * search_button and search_button_container, which have no proxy.
     */
    public static final int voice_button = 2131755049;
    public static final int voice_button_container = 2131755060;
    public static final int voice_button_proxy = 2131755048;
    public static final int wallpaper_button = 2131755051;
    /**
     * The wallpaper ids name parts of the picker and the cropper: root, strip, scroll container,
     * the lists, image, icon and item label. cropView and loading are separate. Live and
     * third-party lists have their own ids beside master_wallpaper_list.
     */
    public static final int wallpaper_icon = 2131755101;
    public static final int wallpaper_image = 2131755099;
    public static final int wallpaper_item_label = 2131755100;
    public static final int wallpaper_list = 2131755096;
    public static final int wallpaper_root = 2131755090;
    public static final int wallpaper_scroll_container = 2131755094;
    public static final int wallpaper_strip = 2131755093;
    public static final int widget_button = 2131755052;
    public static final int widget_dims = 2131755021;
    public static final int widget_name = 2131755020;
    public static final int widget_preview = 2131755019;
    public static final int workspace = 2131755039;
    public static final int workspace_cling = 2131755045;
}
