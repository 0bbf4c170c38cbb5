/*
 * Shows one installed theme, named by the "local_theme_pkg" extra, with its name as the action-bar
 * title, a large preview, and apply and delete buttons whose listeners receive this activity. The
 * preview comes from the theme's own resources or, failing that, from a URL that
 * ThemeListItemView.bind saved in Prefs. Applying passes the package to ThemeUtils.applyTheme,
 * returns it to the caller as the result and closes the screen.
 */
package com.android.launcher3.theme.manager;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.android.launcher3.lib.common.util.ToastUtils;
import com.android.launcher3.cache.image.ImageFetcher;
import com.android.launcher3.cache.image.ImageRequestData;
import com.android.launcher3.common.util.prefs.Prefs;
import com.android.launcher3.onlinetheme.OnlineThemeManagerDetailActivity;
import com.android.launcher3.theme.ThemeManager;
import com.android.launcher3.theme.ThemeLoader;
import com.android.launcher3.theme.ThemeResources;
import com.android.launcher3.theme.ThemeUtils;
import com.android.launcher3.R;
import com.torvorio.home.online.CacheImageView;

public class LocalThemeManagerDetailActivity extends Activity {
    
    protected CacheImageView previewView;
    protected String currentTheme;
    private ThemeResources themeResources;
    String themePackage;
    private Button actionButton;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        
        Intent intent = getIntent();
        
        themePackage = intent.getStringExtra("local_theme_pkg");
        
        // Without a package there is nothing to show, so the activity closes before any layout is
        // inflated.
        if (themePackage == null) {
            finish();
            return;
        }
            
        setContentView(R.layout.local_theme_detail);

        themeResources = ThemeLoader.getTheme(this, themePackage);
        // If the theme can't be loaded, the inflated layout stays up with no title, preview or
        // button handlers, and themeResources stays null, so loadPreview must not run.
        if (themeResources == null)
            return;
        
        ActionBar actionBar = getActionBar();
        int flags = actionBar.getDisplayOptions();
        actionBar.setDisplayOptions(flags ^ ~ActionBar.DISPLAY_USE_LOGO, ~ActionBar.DISPLAY_USE_LOGO);
        flags = actionBar.getDisplayOptions();
        // With DISPLAY_SHOW_TITLE as the mask, XOR with the current options flips only the title
        // bit: a shown title becomes hidden and a hidden one becomes shown.
        actionBar.setDisplayOptions(flags ^ ActionBar.DISPLAY_SHOW_TITLE, ActionBar.DISPLAY_SHOW_TITLE);
        actionBar.setTitle(themeResources.getThemeName());
        previewView = (CacheImageView) findViewById(R.id.local_detail_wallpaper);
        actionButton = (Button) findViewById(R.id.local_detail_action_button);
        actionButton.setOnClickListener(new ApplyClickListener(this));
        View deleteButton = findViewById(R.id.local_detail_delete_button);
        deleteButton.setOnClickListener(new DeleteClickListener(this));
        currentTheme = ThemeManager.currentTheme;
        loadPreview();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean success = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                success = super.onOptionsItemSelected(item);
                break;
        }
        return success;
    }
    
    private void loadPreview() {
        Bitmap previewBmp = null;
        // The theme's own preview wins, and the stored URL is tried only when it gives null; if
        // neither yields an image, the view keeps what the layout gave it.
        Drawable previewDrawable = themeResources.loadPreview(true);
        if (previewDrawable != null) {
            previewView.setImageDrawable(previewDrawable);
        } else {
            // The key is the package plus "_preview", e.g. "my.theme_preview", the same key
            // ThemeListItemView.bind writes.
            String previewUrl = Prefs.getString(themePackage + "_preview", null);
            Bitmap defaultBitmap = OnlineThemeManagerDetailActivity.defaultBitmap;
            if (previewUrl != null) {
                ImageFetcher imageFetcher = ImageFetcher.getInstance(this);
                ImageRequestData data = new ImageRequestData(previewUrl, defaultBitmap);
                previewBmp = imageFetcher.getBitmap(data);
            }
            if (previewBmp != null) {
                previewView.setImageDrawable(new BitmapDrawable(this.getResources(), previewBmp));
            }
        }
    }
 
    protected void applyTheme() {
        try {
            applyThemePackage(themePackage);
            // RESULT_OK carries the applied package under "extra_seleItem_PgkName", so a caller
            // that started this screen for a result learns which theme is now in use.
            Intent data = new Intent();
            data.putExtra("extra_seleItem_PgkName", themePackage);
            setResult(Activity.RESULT_OK, data);
            overridePendingTransition(0, R.anim.push_down_out);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * A null package falls back to "com.torvorio.home", the same package ThemeListFragment uses as
     * the built-in theme.
     */
    private void applyThemePackage(String pkg) {
        if (pkg == null) {
            pkg = "com.torvorio.home";
        }
        ThemeUtils.applyTheme(this, pkg);
        ToastUtils.showToast(this, R.string.theme_applied_toast, Toast.LENGTH_SHORT);
    }
}
