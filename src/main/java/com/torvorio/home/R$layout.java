/*
 * Gives ids to the layout files the app inflates: the main launcher screen and its panes, folders,
 * clings, theme screens, wallpaper picker items and the update dialog. The 42 ids cover 2130968576
 * to 2130968617 with no gaps. The fields are mostly in name order, but wallpaper_cropper and
 * wallpaper_picker sit among the theme_m entries and carry the higher values 2130968610 and
 * 2130968611.
 */
package com.torvorio.home;

public final class R$layout {
    public static final int actionbar_set_wallpaper = 2130968576;
    public static final int add_list_item = 2130968577;
    public static final int all_apps_button = 2130968578;
    public static final int all_apps_cling = 2130968579;
    public static final int application = 2130968580;
    public static final int apps_customize_application = 2130968581;
    public static final int apps_customize_pane = 2130968582;
    public static final int apps_customize_progressbar = 2130968583;
    public static final int apps_customize_widget = 2130968584;
    public static final int appwidget_error = 2130968585;
    public static final int custom_content_page_indicator_marker = 2130968586;
    public static final int custom_workspace_cling = 2130968587;
    public static final int drop_target_bar = 2130968588;
    public static final int external_widget_drop_list_item = 2130968589;
    public static final int first_run_cling = 2130968590;
    public static final int folder_cling = 2130968591;
    public static final int folder_icon = 2130968592;
    public static final int hotseat = 2130968593;
    /**
     * launcher here is a layout id, while R$id.launcher (2131755037) is the id of a view.
     */
    public static final int launcher = 2130968594;
    public static final int market_button = 2130968595;
    public static final int overview_panel = 2130968596;
    public static final int page_indicator = 2130968597;
    public static final int page_indicator_marker = 2130968598;
    public static final int qsb_bar = 2130968599;
    public static final int rename_folder = 2130968600;
    public static final int search_bar = 2130968601;
    public static final int tab_widget_indicator = 2130968602;

    public static final int theme_m_activity_main = 2130968603;

    public static final int wallpaper_cropper = 2130968610;

    public static final int wallpaper_picker = 2130968611;

    public static final int theme_m_detail_layout = 2130968604;

    public static final int theme_m_list_item_layout = 2130968605;

    public static final int theme_m_list_layout = 2130968606;

    /**
     * The download notification layout and the update dialog layout below hold the views whose ids
     * are in R$id.
     */
    public static final int umeng_common_download_notification = 2130968607;

    public static final int umeng_update_dialog = 2130968608;

    public static final int user_folder = 2130968609;

    public static final int wallpaper_picker_image_picker_item = 2130968612;

    public static final int wallpaper_picker_item = 2130968613;

    public static final int wallpaper_picker_live_wallpaper_item = 2130968614;

    public static final int wallpaper_picker_third_party_item = 2130968615;

    /**
     * workspace_cling and workspace_screen are the two highest layout ids. workspace_cling also
     * exists in R$id as a view id, with another value.
     */
    public static final int workspace_cling = 2130968616;

    public static final int workspace_screen = 2130968617;
}
