/*
 * Gives each string resource an int id. The strings include labels, accessibility descriptions,
 * menu items, cling text, permission texts, theme-manager text, update-dialog messages and error
 * messages. The 157 ids run without gaps from 2131427328 to 2131427484. The fields are in name
 * order, with the capitalised names first, so they are not in value order. An id only selects the
 * text, and the platform picks that text for the current locale at lookup, so a name such as ok or
 * cancel does not show the wording.
 */
package com.torvorio.home;

public final class R$string {
    /**
     * UMAppUpdate to UMUpdateTitle are thirteen strings for an update dialog and an install
     * prompt. Their values, 2131427472 to 2131427484, are the top of the range.
     */
    public static final int UMAppUpdate = 2131427480;
    public static final int UMBreak_Network = 2131427472;
    public static final int UMDialog_InstallAPK = 2131427484;
    public static final int UMGprsCondition = 2131427478;
    public static final int UMIgnore = 2131427482;
    public static final int UMNewVersion = 2131427474;
    public static final int UMNotNow = 2131427481;
    public static final int UMTargetSize = 2131427477;
    public static final int UMToast_IsUpdating = 2131427483;
    public static final int UMUpdateContent = 2131427475;
    public static final int UMUpdateNow = 2131427479;
    public static final int UMUpdateSize = 2131427476;
    public static final int UMUpdateTitle = 2131427473;
    /**
     * The four accessibility_ strings describe buttons and are separate from visible labels such
     * as all_apps_button_label.
     */
    public static final int accessibility_all_apps_button = 2131427376;
    public static final int accessibility_delete_button = 2131427377;
    public static final int accessibility_search_button = 2131427374;
    public static final int accessibility_voice_search_button = 2131427375;
    public static final int activity_not_found = 2131427340;
    public static final int all_apps_button_label = 2131427367;
    public static final int all_apps_cling_add_item = 2131427411;
    public static final int all_apps_cling_title = 2131427410;
    public static final int all_apps_home_button_label = 2131427368;
    public static final int announce_selection = 2131427335;
    public static final int app_filter_class = 2131427328;
    public static final int application_name = 2131427329;
    public static final int apps_customize_apps_scroll_format = 2131427401;
    public static final int apps_customize_widgets_scroll_format = 2131427402;
    public static final int baidu_map_title = 2131427459;
    /**
     * The cab_ strings give one selection text for each item kind (app, folder, shortcut and
     * widget), plus menu labels for app info and delete.
     */
    public static final int cab_app_selection_text = 2131427382;
    public static final int cab_folder_selection_text = 2131427384;
    public static final int cab_menu_app_info = 2131427381;
    public static final int cab_menu_delete_app = 2131427380;
    public static final int cab_shortcut_selection_text = 2131427385;
    public static final int cab_widget_selection_text = 2131427383;
    /**
     * cancel and cancel_action are two separate strings, so changing one leaves the other as it
     * is.
     */
    public static final int cancel = 2131427443;
    public static final int cancel_action = 2131427353;
    public static final int chooser_wallpaper = 2131427431;
    public static final int cling_dismiss = 2131427414;
    /**
     * completely_out_of_space, out_of_space and hotseat_out_of_space are three separate messages.
     */
    public static final int completely_out_of_space = 2131427358;
    public static final int crop_wallpaper = 2131427339;
    public static final int custom_workspace_cling_description_1 = 2131427423;
    public static final int custom_workspace_cling_description_2 = 2131427425;
    public static final int custom_workspace_cling_title_1 = 2131427422;
    public static final int custom_workspace_cling_title_2 = 2131427424;
    public static final int debug_memory_activity = 2131427426;
    public static final int default_folder_name = 2131427456;
    public static final int default_scroll_format = 2131427399;
    public static final int default_theme_show_name = 2131427446;
    /**
     * The delete text is split into five strings: delete_target_label,
     * delete_target_uninstall_label, and delete_zone_label_ for workspace, all_apps and
     * all_apps_system_app.
     */
    public static final int delete_target_label = 2131427371;
    public static final int delete_target_uninstall_label = 2131427372;
    public static final int delete_zone_label_all_apps = 2131427370;
    public static final int delete_zone_label_all_apps_system_app = 2131427378;
    public static final int delete_zone_label_workspace = 2131427369;
    public static final int download_successed = 2131427454;
    public static final int dream_name = 2131427396;
    public static final int dummy_custom_cling_error_message = 2131427415;
    public static final int empty_title = 2131427452;
    public static final int external_drop_widget_error = 2131427348;
    /**
     * This is one of several _format strings, together with the scroll formats,
     * folder_name_format, widget_dims_format and workspace_description_format. The text of each
     * string, not its id, sets the number and kind of arguments it expects.
     */
    public static final int external_drop_widget_pick_format = 2131427347;
    public static final int external_drop_widget_pick_title = 2131427349;
    /**
     * The first_run_cling strings are a title, a description and three hints. The folder_cling and
     * workspace_cling strings have their own title and action texts.
     */
    public static final int first_run_cling_create_screens_hint = 2131427407;
    public static final int first_run_cling_custom_content_hint = 2131427405;
    public static final int first_run_cling_description = 2131427404;
    public static final int first_run_cling_search_bar_hint = 2131427406;
    public static final int first_run_cling_title = 2131427403;
    public static final int folder_cling_create_folder = 2131427413;
    public static final int folder_cling_move_item = 2131427441;
    public static final int folder_cling_title = 2131427412;
    /**
     * folder_opened, folder_closed, folder_renamed, folder_tap_to_close and folder_tap_to_rename
     * are separate from folder_name and default_folder_name.
     */
    public static final int folder_closed = 2131427419;
    public static final int folder_hint_text = 2131427397;
    public static final int folder_name = 2131427332;
    public static final int folder_name_format = 2131427421;
    public static final int folder_opened = 2131427416;
    public static final int folder_renamed = 2131427420;
    public static final int folder_tap_to_close = 2131427417;
    public static final int folder_tap_to_rename = 2131427418;
    public static final int gadget_error_text = 2131427394;
    public static final int group_applications = 2131427355;
    public static final int group_shortcuts = 2131427356;
    public static final int group_wallpapers = 2131427432;
    public static final int group_widgets = 2131427357;
    public static final int help_url = 2131427379;
    public static final int home = 2131427330;
    public static final int hotseat_out_of_space = 2131427360;
    public static final int info_target_label = 2131427373;
    public static final int invalid_hotseat_item = 2131427361;
    public static final int kwplayer_title = 2131427457;
    public static final int launcher_settings_button_text = 2131427430;
    public static final int local_theme_apply_btn = 2131427448;
    public static final int local_theme_title = 2131427450;
    public static final int long_press_widget_to_add = 2131427344;
    public static final int market = 2131427345;
    public static final int menu_add = 2131427433;
    public static final int menu_help = 2131427439;
    public static final int menu_item_add_item = 2131427354;
    public static final int menu_manage_apps = 2131427434;
    public static final int menu_notifications = 2131427437;
    public static final int menu_search = 2131427436;
    public static final int menu_settings = 2131427438;
    public static final int menu_wallpaper = 2131427435;
    public static final int ok = 2131427442;
    public static final int online_theme_download_btn = 2131427449;
    public static final int online_theme_title = 2131427451;
    public static final int out_of_space = 2131427359;
    /**
     * The permission texts come in four pairs, one for each of install_shortcut,
     * uninstall_shortcut, read_settings and write_settings. Each pair is one permdesc_ and one
     * permlab_ string.
     */
    public static final int permdesc_install_shortcut = 2131427387;
    public static final int permdesc_read_settings = 2131427391;
    public static final int permdesc_uninstall_shortcut = 2131427389;
    public static final int permdesc_write_settings = 2131427393;
    public static final int permlab_install_shortcut = 2131427386;
    public static final int permlab_read_settings = 2131427390;
    public static final int permlab_uninstall_shortcut = 2131427388;
    public static final int permlab_write_settings = 2131427392;
    public static final int pick_image = 2131427337;
    public static final int pick_wallpaper = 2131427338;
    public static final int rename_action = 2131427352;
    public static final int rename_folder_label = 2131427350;
    public static final int rename_folder_title = 2131427351;
    public static final int settings_button_text = 2131427429;
    /**
     * shortcut_installed, shortcut_uninstalled and shortcut_duplicate are three separate shortcut
     * messages.
     */
    public static final int shortcut_duplicate = 2131427364;
    public static final int shortcut_installed = 2131427362;
    public static final int shortcut_uninstalled = 2131427363;
    public static final int theme_button_text = 2131427445;
    public static final int theme_manager_title = 2131427444;
    public static final int theme_preview_btn = 2131427447;
    public static final int theme_set_theme_success = 2131427453;
    public static final int title_select_application = 2131427366;
    public static final int title_select_shortcut = 2131427365;
    public static final int toggle_weight_watcher = 2131427343;
    public static final int uc_title = 2131427458;
    public static final int uid_name = 2131427331;
    /**
     * From here, twelve strings hold pause, continue and cancel labels, notices for existing or
     * interrupted downloads, and download, patch and network messages.
     */
    public static final int umeng_common_action_cancel = 2131427464;
    public static final int umeng_common_action_continue = 2131427463;
    public static final int umeng_common_action_info_exist = 2131427460;
    public static final int umeng_common_action_pause = 2131427462;
    public static final int umeng_common_download_failed = 2131427469;
    public static final int umeng_common_download_finish = 2131427470;
    public static final int umeng_common_download_notification_prefix = 2131427465;
    public static final int umeng_common_info_interrupt = 2131427461;
    public static final int umeng_common_network_break_alert = 2131427468;
    public static final int umeng_common_patch_finish = 2131427471;
    public static final int umeng_common_start_download_notification = 2131427466;
    public static final int umeng_common_start_patch_notification = 2131427467;
    /**
     * uninstall_system_app_text is separate from delete_zone_label_all_apps_system_app, so the two
     * system-app messages change independently.
     */
    public static final int uninstall_system_app_text = 2131427395;
    public static final int update_not_this_version = 2131427455;
    /**
     * The wallpaper strings give an accessibility name, button text, a delete label and
     * instructions as four separate entries.
     */
    public static final int wallpaper_accessibility_name = 2131427334;
    public static final int wallpaper_button_text = 2131427428;
    public static final int wallpaper_delete = 2131427336;
    public static final int wallpaper_instructions = 2131427333;
    public static final int widget_adder = 2131427342;
    public static final int widget_button_text = 2131427427;
    public static final int widget_dims_format = 2131427346;
    public static final int widgets_tab_label = 2131427341;
    public static final int workspace_cling_move_item = 2131427409;
    public static final int workspace_cling_open_all_apps = 2131427440;
    public static final int workspace_cling_title = 2131427408;
    public static final int workspace_description_format = 2131427398;
    public static final int workspace_scroll_format = 2131427400;
}
