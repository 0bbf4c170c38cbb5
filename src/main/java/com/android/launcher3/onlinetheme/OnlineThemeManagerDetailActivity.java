/*
 * Shows one online theme from the launching intent with a preview image, a download-or-apply
 * button and a delete icon. onCreate decides installed by first comparing with the current theme
 * and then checking the scanned theme packages; updateButtons and loadPreview both read that flag.
 * A download is enqueued with the system DownloadManager into the external themes directory, and
 * downloadReceiver stays registered until onDownloadFinished. That method unregisters the
 * receiver, sets installed from whether a downloaded file exists and refreshes the buttons.
 * Applying a theme returns its package name to the caller as the activity result before finishing.
 */
package com.android.launcher3.onlinetheme;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.launcher3.R;
import com.android.launcher3.cache.image.ImageFetcher;
import com.android.launcher3.cache.image.ImageRequestData;
import com.android.launcher3.common.util.prefs.Prefs;
import com.android.launcher3.task.IoUtils;
import com.android.launcher3.lib.common.util.ToastUtils;
import com.android.launcher3.theme.ThemeLoader;
import com.android.launcher3.theme.ThemeManager;
import com.android.launcher3.theme.ThemeResources;
import com.android.launcher3.theme.ThemeScanner;
import com.android.launcher3.theme.ThemeUtils;
import com.torvorio.home.online.CacheImageView;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class OnlineThemeManagerDetailActivity extends Activity {
	
	protected String currentPackage;
	protected CacheImageView previewView;
	
	private ImageView deleteIcon;
	private Button actionButton;
	
	/**
	 * Set from the intent extra. onCreate finishes the activity when the extra is missing, so the
	 * other methods expect this to be non-null.
	 */
	OnLineTheme theme;
	long downloadId;
	/**
	 * True from enqueue until onDownloadFinished; onDestroy uses it to decide whether
	 * downloadReceiver still needs unregistering.
	 */
	boolean downloading = false;
	BroadcastReceiver downloadReceiver = new DownloadCompleteReceiver(this);
	
	/**
	 * Shared by all instances and loaded from resources only once; it is the placeholder passed
	 * with every preview image request.
	 */
	public static Bitmap defaultBitmap = null;
	
	/**
	 * Controls both the action button label and the delete icon; onCreate and onDownloadFinished
	 * set it.
	 */
	boolean installed = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		theme = getIntent().getParcelableExtra("online_theme_data");
		if(theme == null) {
			finish();
			return;
		}
		if(defaultBitmap == null) {
			BitmapDrawable holder = (BitmapDrawable) getResources().getDrawable(R.drawable.default_screenshot);
			defaultBitmap = holder.getBitmap();
		}
		setContentView(R.layout.fragment_theme_detail);
		ActionBar actionBar = getActionBar();
		// flip every display flag except DISPLAY_USE_LOGO, then flip DISPLAY_SHOW_TITLE
		actionBar.setDisplayOptions(actionBar.getDisplayOptions() ^ ~ActionBar.DISPLAY_USE_LOGO, ~ActionBar.DISPLAY_USE_LOGO);
		actionBar.setDisplayOptions(actionBar.getDisplayOptions() ^ ActionBar.DISPLAY_SHOW_TITLE, ActionBar.DISPLAY_SHOW_TITLE);
		actionBar.setTitle(theme.title);
		deleteIcon = (ImageView) findViewById(R.id.btn_delete);
		previewView = (CacheImageView) findViewById(R.id.detail_preview);
		actionButton = (Button) findViewById(R.id.action_btn);
		actionButton.setOnClickListener(new DownloadButtonClickListener(this));
		currentPackage = ThemeManager.currentTheme;
		// The theme currently in use counts as installed without a scan; any other theme is
		// installed only if its package name appears in the scanned package list.
		if(currentPackage != null && currentPackage.equals(theme.packageName)) {
			installed = true;
		}else {
			final List themes = ThemeScanner.getThemePackages(false);
			if(themes.indexOf(theme.packageName) == -1) {
				installed = false;
			}else {
				installed = true;
			}
		}
		// Both calls read installed, so they must come after the checks above.
		updateButtons();
		loadPreview();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(downloading) {
			unregisterReceiver(downloadReceiver);
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
			case android.R.id.home:
				this.finish();
				return true;
			default:
				return super.onOptionsItemSelected(menuItem);
		}
		
	}
	
	/**
	 * Picks the preview in this order: a bitmap for a URL saved in Prefs under packageName +
	 * "_preview"; for an installed theme, the preview packaged with it; then previewUrl, loaded
	 * into the view by the fetcher.
	 */
	private void loadPreview() {
		Bitmap bm = null;
		String packageName = theme.packageName;
		String imageUrl = Prefs.getString(packageName + "_preview", null);
		if(imageUrl != null) {
			bm = ImageFetcher.getInstance(this).getBitmap(new ImageRequestData(imageUrl, defaultBitmap));
		}
		// A null here means there was either no saved URL or no bitmap for it; both cases fall
		// through to the other sources.
		if(bm != null) {
			previewView.setImageDrawable(new BitmapDrawable(getResources(), bm));
		}else {
			if(installed) {
				final ThemeResources resources = ThemeLoader.getTheme(IoUtils.getContext(), packageName);
				// If an installed theme's resources fail to load, no preview is set and the view
				// keeps its inflated content.
				if(resources != null) {
					Drawable preview = resources.loadPreview(true);
					if(preview != null) {
						previewView.setImageDrawable(preview);
					}else {
						ImageFetcher.getInstance(this).loadImage(new ImageRequestData(theme.previewUrl, defaultBitmap), previewView);
						// Saving the URL lets the next visit try the Prefs lookup above first.
						Prefs.putString(packageName + "_preview", theme.previewUrl);
					}
				}
			}else {
				ImageFetcher.getInstance(this).loadImage(new ImageRequestData(theme.previewUrl, defaultBitmap), previewView);
				Prefs.putString(packageName + "_preview", theme.previewUrl);
			}
		}
	}
	
	/**
	 * Enqueues the theme archive and registers downloadReceiver so onDownloadFinished runs when
	 * this download completes. If the destination resolves outside the themes directory, the
	 * method returns without enqueuing or registering anything.
	 */
	final void startDownload() {
		String themesDir = String.valueOf(ThemeUtils.getExternalThemesDir());
		// The names are joined with no separator added: a themes dir of "/t/" and package "a.b"
		// give "/t/a.b.zk".
		File destination = new File(themesDir + theme.packageName + ".zk");
		if(!isWithinDir(new File(themesDir), destination)) {
			return;
		}
		DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
		Uri uri = Uri.parse(theme.downloadUrl);
		DownloadManager.Request req = new DownloadManager.Request(uri);
		req.setDestinationUri(Uri.fromFile(destination));
		// DownloadCompleteReceiver matches broadcasts against this id, so it is stored before the
		// receiver is registered.
		downloadId = dm.enqueue(req);
		IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		registerReceiver(downloadReceiver, filter);
		downloading = true;
	}
	
	/**
	 * Compares canonical paths, so "..", symbolic links and redundant separators are resolved
	 * before the prefix test. A separator is appended to the base so that "/t/themes2/x" is not
	 * treated as inside "/t/themes". An IOException while resolving counts as outside.
	 */
	private static boolean isWithinDir(File dir, File file) {
		try {
			String base = dir.getCanonicalPath();
			String path = file.getCanonicalPath();
			return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
	
	/**
	 * Called by DownloadCompleteReceiver for the matching id. Unregistering first and clearing
	 * downloading stops onDestroy from unregistering the receiver a second time.
	 */
	final void onDownloadFinished() {
		unregisterReceiver(downloadReceiver);
		downloading = false;
		// a failed or cancelled download has no file, and the theme stays to download
		installed = ((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).getUriForDownloadedFile(downloadId) != null;
		if(!installed) {
			return;
		}
		// Only a successful download reaches this point, so the toast never reports a failed one.
		updateButtons();
		ToastUtils.showToast(R.string.theme_download_completed, Toast.LENGTH_SHORT);
	}
	
	/**
	 * Sets the button label and the delete icon's visibility from installed. INVISIBLE keeps the
	 * icon's layout space, unlike GONE. Each call attaches a new DeleteClickListener that replaces
	 * the previous one.
	 */
	private void updateButtons() {
		if(installed) {
			actionButton.setText(getResources().getString(R.string.detail_btn_apply));
		}else {
			actionButton.setText(getResources().getString(R.string.detail_btn_download));
		}

		// delete button
		if(installed) {
			deleteIcon.setVisibility(View.VISIBLE);
		}else {
			deleteIcon.setVisibility(View.INVISIBLE);
		}
		deleteIcon.setOnClickListener(new DeleteClickListener(this));
	}
	
    /**
     * Applies the theme, returns its package name under extra_seleItem_PgkName with RESULT_OK, and
     * closes with a slide-out animation. Any exception is printed and finish is skipped, so the
     * screen stays open.
     */
    protected void applyTheme() {
		try {
			applyThemePackage(theme.packageName);
			Intent i = new Intent();
			i.putExtra("extra_seleItem_PgkName", theme.packageName);
			setResult(RESULT_OK, i);
			overridePendingTransition(0, R.anim.left_push_out);
			finish();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void applyThemePackage(String packageName) {
		// A null package name falls back to the default package given here.
		ThemeUtils.applyTheme(this, packageName == null ? "com.torvorio.home" : packageName);
		ToastUtils.showToast(this, R.string.applying_theme, Toast.LENGTH_SHORT);
	}
}
