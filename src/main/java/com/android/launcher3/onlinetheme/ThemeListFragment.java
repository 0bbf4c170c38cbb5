/*
 * Shows the online theme catalogue in a grid. onCreateView inflates the layout and calls
 * loadThemes; its callback later fills themes and calls setupAdapter on the UI thread, and until
 * then the grid has no adapter. Each cell is bound through bindItem, which marks the theme in use.
 * A tap opens OnlineThemeManagerDetailActivity with that theme as a parcelable extra.
 */
package com.android.launcher3.onlinetheme;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.android.launcher3.R;
import com.android.launcher3.theme.ThemeManager;
import com.android.launcher3.theme.manager.ThemeListItemView;
import com.torvorio.home.online.JsonCacheManager;

import java.util.List;

public class ThemeListFragment extends Fragment {
	
	/**
	 * Null until the network callback assigns it; the adapter and openDetail both index into it,
	 * so neither can run before then.
	 */
	List<OnLineTheme> themes;
	protected byte[] placeholderBytes = new byte[0];
	protected String currentPackage;
	
	protected GridView gridView;
	protected ThemeListAdapter adapter;
	protected boolean loaded = false;
	protected LayoutInflater inflater;
	
	public static Bitmap defaultBitmap = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		View v = inflater.inflate(R.layout.online_theme_manager_activity, container, false);
		defaultBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.default_thumbnail)).getBitmap();
		
		// hide the overlay
		v.findViewById(R.id.theme_progress_overlay).setVisibility(View.GONE);
		
		gridView = (GridView) v.findViewById(R.id.theme_list);
		gridView.setOnItemClickListener(new ThemeItemClickListener(this));
		
		// Read once each time the view is created, so a theme applied later is marked only after
		// the view is rebuilt.
		currentPackage = ThemeManager.currentTheme;
		
		loadThemes();
		
		return v;
	}
	
	protected void openDetail(int position) {
		Intent i = new Intent(getActivity(), OnlineThemeManagerDetailActivity.class);
		i.setPackage("com.torvorio.home");
		i.putExtra("online_theme_data", themes.get(position));
		startActivity(i);
	}
	
	protected void loadThemes() {
		JsonCacheManager dlMgr = JsonCacheManager.getInstance(getActivity());
		// The store address is a setting; the system property themestore.url overrides it.
		String url = System.getProperty("themestore.url", "https://api.themestore.example/v1.0/themes");
		dlMgr.load(0L, url, new ThemeDataCallback(this));
	}
	
	protected void setupAdapter() {
		adapter = new ThemeListAdapter(this);
		gridView.setAdapter(adapter);
	}
	
	protected View createItemView(ViewGroup parent) {
		return inflater.inflate(R.layout.online_theme_list_item, parent, false);
	}
	
	public void bindItem(final OnLineTheme theme, final ThemeListItemView viewHolder) {
		viewHolder.setTag(theme);
		viewHolder.bind(theme);
		// The current theme gets its marker shown; when no current theme is recorded, the default
		// package is marked instead. For currentPackage "x.y", only the cell whose packageName is
		// "x.y" shows the marker.
		if((currentPackage != null && currentPackage.equals(theme.packageName))
				|| (currentPackage == null && "com.torvorio.home".equals(theme.packageName))) {
			viewHolder.getCurrentView().setVisibility(View.VISIBLE);
		}else {
			// GONE is set explicitly because a recycled cell may still show the marker from the
			// theme it held before.
			viewHolder.getCurrentView().setVisibility(View.GONE);
		}
	}
}
