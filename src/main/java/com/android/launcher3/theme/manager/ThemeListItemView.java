/*
 * One grid cell holding a preview image, a marker for the theme in use and a title.
 * ThemeListFragment fills it through setContent, while bind loads an online theme's preview
 * asynchronously and saves its preview URL and title in Prefs under the package name plus
 * "_preview" and "_title", the keys ThemeListFragment and LocalThemeManagerDetailActivity read
 * later.
 */
package com.android.launcher3.theme.manager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.launcher3.cache.image.ImageFetcher;
import com.android.launcher3.cache.image.ImageRequestData;
import com.android.launcher3.common.util.prefs.Prefs;
import com.android.launcher3.common.base.thread.BackgroundTasks;
import com.android.launcher3.onlinetheme.OnLineTheme;
import com.android.launcher3.R;
import com.torvorio.home.online.CacheImageView;

public class ThemeListItemView extends LinearLayout  {
    
    protected CacheImageView previewView;
    protected ImageView currentView;
    protected TextView titleView;

    public ThemeListItemView(Context context) {
        super(context);
    }

    public ThemeListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child views are found here, so the cell must come from a layout with these ids;
        // until inflation finishes the getters return null.
        previewView = (CacheImageView) findViewById(R.id.theme_item_preview);
        currentView = (ImageView) findViewById(R.id.theme_item_current);
        titleView = (TextView) findViewById(R.id.theme_item_title);
    }
    
    public ImageView getCurrentView() {
        return currentView;
    }
    
    public void setContent(Drawable drawable, String name) {
        previewView.setImageDrawable(drawable);
        titleView.setText(name);
    }
    
    public void bind(OnLineTheme themeItem) {
        ImageRequestData data = new ImageRequestData(themeItem.previewUrl, OnLineTheme.defaultBitmap);
        ImageFetcher.getInstance(getContext()).loadImage(data, previewView);
        titleView.setText(themeItem.title);
        Prefs.putString(themeItem.packageName + "_preview", themeItem.previewUrl);
        Prefs.putString(themeItem.packageName + "_title", themeItem.title);
    }
    
    public void clearView() {
        // The clear is handed to the UI thread as an ItemViewClearRunnable, so callers need not be
        // on that thread.
        BackgroundTasks.runOnUiThread(new ItemViewClearRunnable(this));
    }
}
