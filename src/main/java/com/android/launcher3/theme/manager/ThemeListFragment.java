/*
 * Shows the installed themes found by ThemeScanner in a grid, filling each cell through bindItem
 * with a preview, a title and a marker for the theme in use. Cell content comes from infoCache
 * first, then is loaded directly for the default theme, then from the preview URL and title saved
 * in Prefs, and otherwise a placeholder is shown while a ThemePreviewLoader runs in the
 * background. Package install and removal broadcasts, an apply-theme broadcast and a FileObserver
 * on the external themes directory keep the list current or close the screen. The receivers
 * registered in onCreateView are released by unbindAll from onDestroyView.
 */
package com.android.launcher3.theme.manager;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.FileObserver;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.android.launcher3.task.ExceptionGuard;
import com.android.launcher3.task.IoUtils;
import com.android.launcher3.cache.image.ImageFetcher;
import com.android.launcher3.cache.image.ImageRequestData;
import com.android.launcher3.common.util.prefs.Prefs;
import com.android.launcher3.common.base.thread.BackgroundTasks;
import com.android.launcher3.onlinetheme.OnLineTheme;
import com.android.launcher3.theme.ThemeManager;
import com.android.launcher3.theme.ThemeLoader;
import com.android.launcher3.theme.ThemeResources;
import com.android.launcher3.theme.ThemeScanner;
import com.android.launcher3.theme.ThemeUtils;
import com.android.launcher3.R;

import java.util.List;
import java.util.WeakHashMap;

public class ThemeListFragment extends Fragment {

    protected LayoutInflater inflater;
    protected ThemeListAdapter adapter;
    protected GridView themeGrid;
    protected List<String> themeList;
    protected String currentTheme;
    /**
     * Keys are held weakly, so an entry can vanish once its package String is no longer strongly
     * referenced elsewhere; readers treat a miss as normal and rebuild the entry.
     */
    protected WeakHashMap<String, ThemeItemData> infoCache = new WeakHashMap<>();
    /**
     * A zero-length array used only as a monitor: every read and write of infoCache in this class
     * synchronizes on it, because WeakHashMap is not synchronized itself.
     */
    protected byte[] cacheLock = new byte[0];
    protected boolean loading = false;
    
    private boolean viewCreated = false;
    private boolean resumed = false;
    private BroadcastReceiver packageReceiver = new PackageChangeReceiver(this);
    private BroadcastReceiver themeReceiver = new ThemeAppliedReceiver(this);
    /**
     * Built at field initialization, before any view exists; it is handed to
     * ThemeScanner.startObserving only in onCreateView.
     */
    private FileObserver themeDirObserver = new ThemeDirObserver(this, ThemeUtils.getExternalThemesDir());
    private Drawable placeholderDrawable = null;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.theme_list, group, false);
        viewCreated = true;
        this.inflater = inflater;
        
        // The list is filled before the adapter is created, so themeList is ready when the grid
        // first asks for items; loading is synchronous, which is why the progress view is hidden
        // at once.
        loadThemes();
        
        View progressView = v.findViewById(R.id.zk_theme_progress);
        progressView.setVisibility(View.GONE);
        
        themeGrid = (GridView) v.findViewById(R.id.theme_grid);
        themeGrid.setOnItemClickListener(new ThemeItemClickListener(this));
        adapter = new ThemeListAdapter(this);
        themeGrid.setAdapter(adapter);
        
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a "package:" data URI, and a filter with no data scheme would
        // not match them.
        intentFilter.addDataScheme("package");
        getActivity().registerReceiver(packageReceiver, intentFilter);
        
        IntentFilter filter = new IntentFilter("com.torvorio.home.INTENT_ACTION_APPLY_THEME");
        getActivity().registerReceiver(themeReceiver, filter);

        ThemeScanner.startObserving(themeDirObserver, ThemeUtils.getExternalThemesDir());

        return v;
    }
    
    protected void loadThemes() {
        currentTheme = ThemeManager.currentTheme;
        // currentTheme is refreshed together with the list so the in-use marker and the entries
        // come from the same moment.
        themeList = ThemeScanner.getThemePackages(false);
    }
    
    protected void openThemeDetail(int index) {
        Intent i = new Intent(getActivity(), LocalThemeManagerDetailActivity.class);
        i.setPackage("com.torvorio.home");
        i.putExtra("is_local", true);
        // index has to be a valid position in themeList; the detail screen reads the package back
        // from "local_theme_pkg".
        i.putExtra("local_theme_pkg", themeList.get(index));
        startActivity(i);
    }
    
    /**
     * Returns null when the theme can't be loaded or when neither its preview nor the fallback
     * icon is a BitmapDrawable; only a built entry is cached, so a null result is tried again on
     * the next bind.
     */
    protected ThemeItemData loadThemeInfo(String pkg) {
        ThemeResources res = ThemeLoader.getTheme(getActivity().getApplicationContext(), pkg);
        if (res == null) {
            return null;
        }
        
        ThemeItemData data = null;
        
        Drawable previewDrawable = res.loadPreview(false);
        if (previewDrawable == null) {
            previewDrawable = getResources().getDrawable(R.drawable.icon_hudong);
        }
            
        if (previewDrawable != null && previewDrawable instanceof BitmapDrawable) {
            data = new ThemeItemData();
            data.bitmap = ((BitmapDrawable) previewDrawable).getBitmap();
            data.name = res.getThemeName();
            synchronized (cacheLock) {
                infoCache.put(pkg, data);
            }
        }

        return data;
    }
    
    protected View createItemView(ViewGroup parent) {
        return inflater.inflate(R.layout.theme_list_item, parent, false);
    }
    
    protected boolean isThemePackage(String pkg) {
        return ThemeUtils.isThemePackage(pkg);
    }
    
    /**
     * Removing the theme in use reverts both state and applied theme to "com.torvorio.home".
     */
    protected void clearIfCurrent(String pkg) {
        if (pkg != null && pkg.equals(ThemeManager.currentTheme)) {
            ThemeUtils.applyTheme(IoUtils.getContext(), "com.torvorio.home");
        }
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbindAll();
    }

    /**
     * Clears every visible cell, empties themeList, unregisters both receivers registered in
     * onCreateView and sets loading, so previews that arrive later are dropped.
     */
    private void unbindAll() {
        loading = true;
        int count = themeGrid.getChildCount();
        for (int i = 0; i < count; i++) {
            if (themeGrid.getChildAt(i) instanceof ThemeListItemView) {
                ThemeListItemView itemView = (ThemeListItemView) themeGrid.getChildAt(i);
                itemView.clearView();
            }
        }
        themeList.clear();
        getActivity().unregisterReceiver(packageReceiver);
        getActivity().unregisterReceiver(themeReceiver);
    }
    
    public void bindItem(String pkg, ThemeListItemView itemView) {
        if (pkg == null) {
            pkg = "com.torvorio.home";
        }
        // The tag records which package the cell was last bound to.
        itemView.setTag(pkg);
        loadItemContent(pkg, itemView);
        // Example: with currentTheme null only the "com.torvorio.home" cell shows the marker; with
        // currentTheme "a.b" only the cell bound to "a.b" does.
        if ((currentTheme != null && currentTheme.equals(pkg))
                || (currentTheme == null && "com.torvorio.home".equals(pkg))) {
            itemView.getCurrentView().setVisibility(View.VISIBLE);
        } else {
            itemView.getCurrentView().setVisibility(View.GONE);
        }
    }

    private void loadItemContent(String pkg, ThemeListItemView itemView) {
        ThemeItemData data = null;
        synchronized (cacheLock) {
            data = infoCache.get(pkg);
        }
        if (data != null) {
            itemView.setContent(new BitmapDrawable(getResources(), data.bitmap), data.name);
        } else if (ThemeUtils.isDefaultTheme(pkg) && (data = loadThemeInfo(pkg)) != null) {
            itemView.setContent(new BitmapDrawable(getResources(), data.bitmap), data.name);
        } else {
            Bitmap previewBmp = null;
            String previewUrl = Prefs.getString(pkg + "_preview", null);
            if (previewUrl != null) {
                ImageFetcher imageFetcher = ImageFetcher.getInstance(getActivity());
                ImageRequestData requestData = new ImageRequestData(previewUrl, OnLineTheme.defaultBitmap);
                previewBmp = imageFetcher.getBitmap(requestData);
            }
            String title = Prefs.getString(pkg + "_title", null);
            // A cache entry needs both the stored bitmap and the stored title; with either missing
            // the cell falls back to the placeholder.
            if (previewBmp != null && title != null) {
                data = new ThemeItemData();
                data.bitmap = previewBmp;
                data.name = title;
                synchronized (cacheLock) {
                    infoCache.put(pkg, data);
                }
                itemView.setContent(new BitmapDrawable(getResources(), previewBmp), title);
            } else {
                // The placeholder is fetched once per fragment and shared by every cell still
                // waiting for its preview.
                if (placeholderDrawable == null) {
                    placeholderDrawable = getResources().getDrawable(R.drawable.icon_hudong);
                }
                if (ThemeLoader.isThemeAvailable(pkg)) {
                    ThemeResources res = ThemeLoader.getTheme(IoUtils.getContext(), pkg);
                    // When the theme can be loaded its name shows before the preview arrives;
                    // otherwise the title stays empty.
                    String name = res == null ? "" : res.getThemeName();
                    itemView.setContent(placeholderDrawable, name);
                } else {
                    itemView.setContent(placeholderDrawable, "");
                }
                // Each pass through this branch schedules a ThemePreviewLoader, so a cell rebound
                // before its preview arrives queues another load.
                BackgroundTasks.runInBackground(new ThemePreviewLoader(this, pkg));
            }
        }
    }

    void handlePackageEvent(Intent intent) {
        Uri data = intent.getData();
        if (data != null) {
            // For a "package:" URI the scheme-specific part is the bare name, e.g.
            // "package:com.example.theme" gives "com.example.theme".
            String pkg = data.getSchemeSpecificPart();
            if (pkg != null && isThemePackage(pkg)) {
                boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
                // A removal that is part of an update carries EXTRA_REPLACING, so the in-use theme
                // is reset only when the package is really gone.
                if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction()) && !replacing) {
                    clearIfCurrent(pkg);
                }
                loadThemes();
                // The grid adapter is touched only on the UI thread; a call from elsewhere posts
                // an AdapterRefreshTask instead.
                if (ExceptionGuard.isUiThread()) {
                    ((ThemeListAdapter) themeGrid.getAdapter()).notifyDataSetChanged();
                } else {
                    BackgroundTasks.runOnUiThread(new AdapterRefreshTask(this));
                }
            }
        }
    }
}
