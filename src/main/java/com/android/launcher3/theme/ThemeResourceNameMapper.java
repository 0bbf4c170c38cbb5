/*
 * Translates launcher resource keys into the names used by asset-based themes; AssetThemeResources
 * applies it before each drawable lookup. A static table holds only the names that differ, and
 * keys it does not list come back unchanged. Indicator keys get their own rules before the table
 * is consulted.
 */
package com.android.launcher3.theme;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ThemeResourceNameMapper {

	private static final Map<String, String> nameMap = new LinkedHashMap<String, String>();
	private static final Set indicatorNames = new LinkedHashSet();
	private static final Set iconBackNames = new LinkedHashSet();
	static {
		// store only different mappings here.
		// the engine will handle the default behavior
		nameMap.put("com_android_calendar", "app_com_android_calendar");
		nameMap.put("com_android_camera", "app_com_android_camera");
		nameMap.put("com_android_browser", "app_com_android_browser");
		nameMap.put("com_android_contacts", "app_com_android_contacts");
		nameMap.put("com_android_deskclock", "app_com_android_deskclock");
		nameMap.put("com_android_email", "app_com_android_email");
		nameMap.put("com_android_music", "app_com_android_music");
		nameMap.put("com_android_settings", "app_com_android_settings");
		nameMap.put("com_cooliris_media", "app_com_cooliris_media");
		nameMap.put("com_android_calculator2", "app_com_android_calculator2");
		nameMap.put("com_android_mms", "app_com_android_mms");
		nameMap.put("com_android_contacts2", "app_com_android_contacts2");
	
		// These keys keep their dots, so only an exactly matching dotted name is translated.
		nameMap.put("com.android.vending", "app_com_android_vending");
		nameMap.put("com.google.android.gm", "app_com_google_android_gm");
		nameMap.put("com.google.android.talk", "app_com_google_android_talk");
		nameMap.put("com.google.android.apps.maps",
				"app_com_google_android_apps_maps");		
	
		nameMap.put("dx_all_apps_button_normal",
				"icon_drawer");
		// Three folder keys share one target, so a theme supplies a single folder icon for all of
		// them.
		nameMap.put("ic_launcher_folder_back_v2",
				"icon_folder");
		nameMap.put("ic_recentinstall_folder_v2",
				"icon_folder");
		nameMap.put("ic_recentopen_folder_v2",
				"icon_folder");	
		
		// dx_wallpaper01 maps to workspace_bg, the same name AssetThemeResources.getWallpaperId
		// looks up directly.
		nameMap.put("dx_wallpaper01", "workspace_bg");
		nameMap.put("dx_dockbar_backgroud_workspace_port",
				"workspace_dockbar_bg");		
		nameMap.put("dx_dockbar_backgroud_drawer_port",
				"drawer_dockbar_bg");
		
		nameMap.put("dx_theme_icon_front", "icon_fg");
		nameMap.put("dx_theme_icon_back", "icon_bg");
		
		nameMap.put("dx_home", "icon");
		
		// overview and preview1 are also the base names of the asset files that
		// AssetThemeResources.loadPreview opens.
		nameMap.put("preview_small", "overview");
		nameMap.put("preview_big", "preview1");
		
		// A key equal to its target leaves the name unchanged on lookup.
		nameMap.put("overview", "overview");
		
		indicatorNames.add("screen_indicator_1");
		indicatorNames.add("screen_indicator_2");
		indicatorNames.add("screen_indicator_3");
		indicatorNames.add("screen_indicator_4");
		indicatorNames.add("screen_indicator_5");
		indicatorNames.add("screen_indicator_6");
		indicatorNames.add("screen_indicator_7");
		indicatorNames.add("screen_indicator_8");
		indicatorNames.add("screen_indicator_9");
		
		iconBackNames.add("dx_theme_icon_back");
		iconBackNames.add("dx_theme_icon_back_1");
		iconBackNames.add("dx_theme_icon_back_2");
		iconBackNames.add("dx_theme_icon_back_3");
		iconBackNames.add("dx_theme_icon_back_4");
	}

	public static String mapResourceName(String name) {
		if (!TextUtils.isEmpty(name)) {
			// Example: screen_indicator_current becomes drawer_indicator_current, while
			// screen_indicator_other and screen_indicator_1 to 9 all become drawer_indicator, so a
			// theme supplies one image for every non-current indicator. A null or empty name
			// passes through.
			if ("screen_indicator_current".equals(name)) {
				name = "drawer_indicator_current";
			} else if ("screen_indicator_other".equals(name)) {
				name = "drawer_indicator";
			} else if (indicatorNames.contains(name)) {
				name = "drawer_indicator";
			} else if (nameMap.containsKey(name)) {
				name = nameMap.get(name);
			}
		}
		return name;
	}
}
