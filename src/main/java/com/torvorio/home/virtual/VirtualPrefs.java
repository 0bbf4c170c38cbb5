/*
 * Stores, per package name, a download URL and a display title in two separate private preference
 * files. Writes use commit, which saves synchronously before returning, and reads return null for
 * any package never stored. VirtualIconClickReceiver reads the title for its dialog and the URL
 * for the download.
 */
package com.torvorio.home.virtual;

import android.content.Context;
import android.content.SharedPreferences;

public class VirtualPrefs {

	private static SharedPreferences urlPrefs(Context context){
		return context.getSharedPreferences("com.torvorio.home.virtual_url", Context.MODE_PRIVATE);
	}
	
	private static SharedPreferences titlePrefs(Context context){
		return context.getSharedPreferences("com.torvorio.home.virtual_title", Context.MODE_PRIVATE);
	}
	
	/**
	 * Storing again for the same package replaces the earlier URL.
	 */
	public static void putUrl(Context context, String pkgName, String url){
		SharedPreferences.Editor editor = urlPrefs(context).edit();
		editor.putString(pkgName, url);
		editor.commit();
	}
	
	public static String getUrl(Context context, String pkgName){
		return urlPrefs(context).getString(pkgName, null);
	}
	
	public static void putTitle(Context context, String pkgName, String title){
		SharedPreferences.Editor editor = titlePrefs(context).edit();
		editor.putString(pkgName, title);
		editor.commit();
	}
	
	public static String getTitle(Context context, String pkgName){
		return titlePrefs(context).getString(pkgName, null);
	}
}
