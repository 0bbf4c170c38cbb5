/*
 * Receives the raw theme-list response, parses the JSON object under "response" into OnLineTheme
 * items and stores them on the fragment. It then posts ThemeListRefreshTask to the UI thread to
 * build the adapter. A non-string result, JSON that fails to parse or a null parse result leaves
 * the fragment unchanged.
 */
package com.android.launcher3.onlinetheme;

import com.android.launcher3.common.base.thread.BackgroundTasks;
import com.torvorio.home.online.ResponseParser;
import com.torvorio.home.online.ResultListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ThemeDataCallback implements ResultListener {
	
	final ThemeListFragment fragment;
	
	ThemeDataCallback(ThemeListFragment frag) {
		fragment = frag;
	}

	@Override
	public void onResult(long taskId, String from, Object result) {
		if (result instanceof String) {
			String response = (String) result;
			try {
				JSONObject json = new JSONObject(response);
	            JSONObject dataObj = json.getJSONObject("response");
	            List<OnLineTheme> themes = ResponseParser.parseThemes(dataObj);
	            if(themes != null) {
	            	fragment.themes = themes;
	            	BackgroundTasks.runOnUiThread(new ThemeListRefreshTask(this));
	            }
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
