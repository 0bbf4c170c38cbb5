/*
 * Translates resource names used by the launcher into the names that theme packages such as
 * GoLauncherTheme actually contain. Static tables are filled once in the class initializer.
 * mapResourceName checks them in a fixed order: the two fixed indicator names, then the numbered
 * indicator set, the icon front and back sets, the name map, and finally the preview set. A name
 * matching none of them is returned unchanged.
 */
package com.android.launcher3.theme;

import android.text.TextUtils;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * 命名改造，主题包内的资源id名称各有差异，在加载资源时，根据设定的命名进行规范化处理
 */
public class ResNameMapper {
    /**
     * name map
     */
    private final static Map<String, String> nameMap = new LinkedHashMap<String, String>();
    private final static Map aliasMap = new LinkedHashMap();

    /**
     * dx indicator name set
     */
    private final static Set indicatorNames = new LinkedHashSet();

    /**
     * dx icon front & back name set
     */
    private final static Set iconFrontNames = new LinkedHashSet();
    private final static Set previewNames = new LinkedHashSet();
    private final static Set iconBackNames = new LinkedHashSet();

    static {
        // Keys are launcher-side names and values are the theme package's names. LinkedHashMap
        // keeps insertion order, but lookups only use containsKey and get.
        nameMap.put("com_android_calendar", "calendar");// 日历
        nameMap.put("com_android_camera", "camera");// 相机
        nameMap.put("com_android_browser", "browser");// 浏览器
        nameMap.put("com_android_contacts", "contacts");// 通讯录
        nameMap.put("com_android_deskclock", "clock");// 时钟
        nameMap.put("com_android_email", "email");// email
        nameMap.put("com_android_music", "music");// 音乐
        nameMap.put("com_android_settings", "settings");// 设置
        nameMap.put("com_cooliris_media", "gallery");// 图库
        nameMap.put("com_android_calculator2", "calculator");// 计算器

        nameMap.put("com_android_mms", "messaging");// 信息
        nameMap.put("com_android_contacts2", "phone");// 电话
        nameMap.put("com.android.vending", "market");// 谷歌市场
        nameMap.put("com.google.android.gm", "gmail");// gmail
        nameMap.put("com.google.android.talk", "gtalk");// gtalk
        nameMap.put("com.google.android.apps.maps", "maps");// 地图

        nameMap.put("dx_home_button_normal", "appfunchome");// home键
        nameMap.put("dx_all_apps_button_normal", "d_home");// tab_all_apps
        // Several keys can map to the same value, as here where both folder backgrounds become
        // "folderback". The mapping therefore cannot be inverted.
        nameMap.put("ic_recentinstall_folder_v2", "folderback");// 新应用文件夹正常背景
        nameMap.put("ic_recentopen_folder_v2", "folderback");// 文件夹打开状态背景

        nameMap.put("dx_wallpaper01", "default_wallpaper");// 默认壁纸
        nameMap.put("dx_dockbar_backgroud_workspace_port", "dock");// 桌面dock
        nameMap.put("dx_dockbar_backgroud_drawer_port", "homebg");// 应用功能表dock
        nameMap.put("dx_drawer_bckground", "funbg");// 应用功能表背景

        nameMap.put("overview", "themepreview");// 主题预览
        
        nameMap.put("dx_home", "icon");//应用图标统一
        
        // Both preview sizes map to the single "themepreview" drawable, so a package of this kind
        // supplies one image for both.
        nameMap.put("preview_small", "themepreview");
        nameMap.put("preview_big", "themepreview");

        // indicator
        indicatorNames.add("screen_indicator_1");
        indicatorNames.add("screen_indicator_2");
        indicatorNames.add("screen_indicator_3");
        indicatorNames.add("screen_indicator_4");
        indicatorNames.add("screen_indicator_5");
        indicatorNames.add("screen_indicator_6");
        indicatorNames.add("screen_indicator_7");
        indicatorNames.add("screen_indicator_8");
        indicatorNames.add("screen_indicator_9");

        // icon front
        iconFrontNames.add("dx_theme_icon_front_1");
        iconFrontNames.add("dx_theme_icon_front");
        iconFrontNames.add("dx_theme_icon_front_2");
        iconFrontNames.add("dx_theme_icon_front_3");
        iconFrontNames.add("dx_theme_icon_front_4");

        // icon back
        iconBackNames.add("dx_theme_icon_back");
        iconBackNames.add("dx_theme_icon_back_1");
        iconBackNames.add("dx_theme_icon_back_2");
        iconBackNames.add("dx_theme_icon_back_3");
        iconBackNames.add("dx_theme_icon_back_4");
    }

    /**
     * 资源id名称映射
     * 
     * @param name
     *            the resource id name
     * @return the mapped name, or the name itself if not found
     */

    public static String mapResourceName(String name) {
        // A null or empty name skips every table and is returned as is.
        if (!TextUtils.isEmpty(name)) {
            // The two fixed indicator names are tested before the sets. For example,
            // "screen_indicator_current" returns "screennow" without reaching the map.
            if ("screen_indicator_current".equals(name)) {
                return "screennow";
            } else if ("screen_indicator_other".equals(name)) {
                return "screenother";
            } else if (indicatorNames.contains(name)) {
                return "screenother";
            } else if (iconFrontNames.contains(name)) {
                return "iconupon";
            } else if (iconBackNames.contains(name)) {
                return "iconback";
            } else {
                // Every name that gets past the fixed names and the sets is logged under the tag
                // "wallpaper", whether or not it is found in the map.
                Log.d("wallpaper", "dxThemeRes: " + name);
                if (nameMap.containsKey(name)) {
                    return nameMap.get(name);
                } else if (previewNames.contains(name)) {
                    return "themepreview";
                } else {
                    return name;
                }
            }
        }
        return name;
    }
}
