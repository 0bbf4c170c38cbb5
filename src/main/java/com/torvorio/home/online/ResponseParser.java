/*
 * Reads the JSON documents returned by the online service: theme lists from a datas array, and the
 * status and lastModified values inside a responseHeader object.
 */
package com.torvorio.home.online;

import com.android.launcher3.onlinetheme.OnLineTheme;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {
	/**
	 * Returns null when json is null or has no datas array. Otherwise it returns a list, possibly
	 * empty, that leaves out entries which are not objects or which parseTheme rejects.
	 */
	public static List<OnLineTheme> parseThemes(JSONObject json) {
		List<OnLineTheme> themes = null;
		if (json != null) {
			JSONArray datas = json.optJSONArray("datas");
			if (datas != null) {
				themes = new ArrayList<>();
				int count = datas.length();
				for (int i = 0; i < count; i++) {
					JSONObject jsonObj = datas.optJSONObject(i);
					OnLineTheme theme = parseTheme(jsonObj);
					if (theme != null) {
						themes.add(theme);
					}
				}
			}
		}
		return themes;
	}

	public static OnLineTheme parseTheme(JSONObject jsonObj) {
		OnLineTheme theme = null;
		if (jsonObj != null) {
			try {
				OnLineTheme parsed = new OnLineTheme();
				// title, pkg, preview and url are required, and a missing one throws, so the whole
				// theme is dropped as null. download is optional and becomes an empty string when
				// absent.
				parsed.title = jsonObj.getString("title");
				parsed.packageName = jsonObj.getString("pkg");
				parsed.previewUrl = jsonObj.getString("preview");
				parsed.downloadUrl = jsonObj.optString("download");
				parsed.url = jsonObj.getString("url");
				theme = parsed;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return theme;
	}
	
	public static boolean isForbidden(String response) {
		boolean isForbidden = false;
		if (response != null && !"".equals(response)) {
			try {
				JSONObject json = new JSONObject(response);
				// True only when status is not "ok" and equals "403". A missing header or
				// unparsable text leaves it false.
				if (json.getJSONObject("responseHeader").getString("status").equals("ok") || !((new JSONObject(response)).getJSONObject("responseHeader").getString("status").equals("403"))) {
					isForbidden = false;
				} else {
					isForbidden = true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		return isForbidden;
	}

	public static boolean isSuccess(String response) {
		boolean isValid = true;
		if (response != null && !"".equals(response)) {
			try {
				// Example: status 200 gives true. A header with errcode 200 but no status falls
				// back to true. Status 500 gives false without checking errcode. Null, empty or
				// unparsable text gives false.
				isValid = (new JSONObject(response)).getJSONObject("responseHeader").getInt("status") == 200;
			} catch (Exception e) {
				try {
					isValid = (new JSONObject(response)).getJSONObject("responseHeader").getInt("errcode") == 200;
				} catch (JSONException e2) {
					if (Config.verbose) {
						e.printStackTrace();
					}
					isValid = false;
				}
			}
		} else {
			isValid = false;
		}
		return isValid;
	}

	public static long getLastModified(String response) {
		long lastModified = -1L;
		if (response != null && !"".equals(response)) {
			try {
				// Stays -1 when the text is empty, is not JSON, or lacks
				// responseHeader.lastModified.
				lastModified = (new JSONObject(response)).getJSONObject("responseHeader").getLong("lastModified");
			} catch (JSONException e) {
				if (Config.verbose) {
					e.printStackTrace();
				}
			} catch (RuntimeException e) {
				if (Config.verbose) {
					e.printStackTrace();
				}
			}
		}
		return lastModified;
	}
}
