/*
 * Translates launcher resource keys into the names used by themes in the Panda format;
 * PandaThemeResources applies it before each drawable lookup. A static table holds only the names
 * that differ. Any key it does not list is returned unchanged, so the theme package is searched
 * under the launcher's own name. Several keys can share one target, as all the icon background
 * keys do.
 */
package com.android.launcher3.theme;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class PandaResourceNameMapper {

	private static final Map<String, String> nameMap = new LinkedHashMap<String, String>();
	private static final Set indicatorNames = new LinkedHashSet();
	private static final Set iconBackNames = new LinkedHashSet();
	static {
		// store only different mappings here.
		// the engine will handle the default behavior

		nameMap.put("com_android_calendar",
				"com_android_calendar_com_android_calendar_calendaractivity");
		// These app keys use the underscore form that resolveThemeKey produces. Each target joins
		// a package name with an activity name.
		nameMap.put("com_android_camera",
				"com_android_camera_com_android_camera_camera");
		nameMap.put("com_android_browser",
				"com_android_browser_com_android_browser_browseractivity");
		nameMap.put(
				"com_android_contacts",
				"com_android_contacts_com_android_contacts_dialtactscontactsentryactivity");
		
		// A second contacts key maps to a different activity name than the first one.
		nameMap.put("com_android_contacts2", "com_android_contacts_com_android_contacts_dialtactsactivity");
		
		nameMap.put("com_android_deskclock",
				"com_android_alarmclock_com_android_alarmclock_alarmclock");
		nameMap.put("com_android_email",
				"com_android_email_com_android_email_activity_welcome");
		nameMap.put("com_android_music",
				"com_android_music_com_android_music_musicbrowseractivity");
		nameMap.put("com_android_settings",
				"com_android_settings_com_android_settings_settings");

		nameMap.put("com_cooliris_media",
				"com_android_camera_com_android_camera_gallerypicker");
		nameMap.put("com_android_calculator2",
				"com_android_calculator2_com_android_calculator2_calculator");
		nameMap.put("com_android_mms",
				"com_android_mms_com_android_mms_ui_conversationlist");
		// These two keys keep their dots, so they match only a caller that passes the dotted
		// package name unchanged.
		nameMap.put(
				"com.android.vending",
				"com_android_vending_com_android_vending_assetbrowseractivity");
		nameMap.put(
				"com.google.android.apps.maps",
				"com_google_android_apps_maps_com_google_android_maps_mapsactivity");

		// Keys for launcher elements such as the all-apps button and the folder icons map to the
		// names the theme package uses for them.
		nameMap.put("dx_all_apps_button_normal",
				"pandahome_style_icon_tray_expand");
		nameMap.put("ic_launcher_folder_back_v2",
				"panda_folder_background");
		nameMap.put("ic_launcher_folder_open_v2",
				"ic_launcher_folder_open");
		nameMap.put("ic_recentinstall_folder_v2",
				"latest_install_app_live_folder");
		nameMap.put("ic_recentopen_folder_v2",
				"often_used_live_folder");		

		// Wallpaper, drawer, dock and icon mask keys follow; dx_theme_icon_mask is the key
		// ThemeManager.loadIconMask asks for.
		nameMap.put("dx_wallpaper01", "wallpaper");
		nameMap.put("dx_drawer_bckground", "drawer");
		nameMap.put("dx_dockbar_backgroud_workspace_port",
				"pandahome_style_dock_bg");
		nameMap.put("dx_theme_icon_mask", "panda_icon_cut_mask");
		nameMap.put("dx_theme_icon_front", "panda_icon_foreground_mask");
		nameMap.put("dx_theme_icon_back", "panda_icon_background_mask");

		// previews:
		nameMap.put("preview_small", "thumbnail");
		// These targets are the same names PandaThemeResources.loadPreview looks up directly.
		nameMap.put("preview_big", "preview2");

		nameMap.put("dx_home", "theme_icon");

		indicatorNames.add("screen_indicator_1");
		indicatorNames.add("screen_indicator_2");
		indicatorNames.add("screen_indicator_3");
		indicatorNames.add("screen_indicator_4");
		indicatorNames.add("screen_indicator_5");
		indicatorNames.add("screen_indicator_6");
		indicatorNames.add("screen_indicator_7");
		indicatorNames.add("screen_indicator_8");
		indicatorNames.add("screen_indicator_9");

		// The base key and its four numbered variants all map to one background mask in
		// mapResourceName.
		iconBackNames.add("dx_theme_icon_back");
		iconBackNames.add("dx_theme_icon_back_1");
		iconBackNames.add("dx_theme_icon_back_2");
		iconBackNames.add("dx_theme_icon_back_3");
		iconBackNames.add("dx_theme_icon_back_4");
	}

	public static String mapResourceName(String name) {
		if (!TextUtils.isEmpty(name)) {
			// Example: dx_theme_icon_back_3 is not in nameMap but is in iconBackNames, so it
			// becomes panda_icon_background_mask. A null or empty name returns as given, and
			// indicator keys pass through unchanged because nameMap does not hold them.
			if ("dx_theme_icon_back".equals(name)) {
				name = "panda_icon_background_mask";
			} else if (iconBackNames.contains(name)) {
				name = "panda_icon_background_mask";
			} else if (nameMap.containsKey(name)) {
				name = nameMap.get(name);
			}
		}
		return name;
	}
}
