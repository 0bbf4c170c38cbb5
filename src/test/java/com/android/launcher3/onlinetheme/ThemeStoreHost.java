package com.android.launcher3.onlinetheme;

import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.android.launcher3.TestSupport;
import com.torvorio.home.online.CacheImageView;
import com.torvorio.themestore.ThemeStore;

import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The host's side of the online themes, for the tests and the start: starts the theme store
 * stand-in and points the app at it, and performs what DownloadManager was asked to do.
 */
public final class ThemeStoreHost {

    private ThemeStoreHost() {
    }

    /**
     * Starts the store on a free port and sets themestore.url to it. The request singletons are
     * cleared so that they are built on this test's application.
     */
    public static ThemeStore startStore() throws Exception {
        ThemeStore store = ThemeStore.start(0);
        System.setProperty("themestore.url", store.url());
        for (String name : new String[] {"JsonCacheManager", "RequestDispatcher", "NetworkServiceAgent"}) {
            Field f = Class.forName("com.torvorio.home.online." + name).getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        return store;
    }

    /**
     * Performs the enqueued downloads that have not run yet: fetches each URI into its destination,
     * marks it successful and sends ACTION_DOWNLOAD_COMPLETE.
     */
    public static void completeDownloads(Context context) throws Exception {
        ShadowDownloadManager dm = shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
        for (long id = 0; id < dm.getRequestCount(); id++) {
            DownloadManager.Request request = dm.getRequest(id);
            if (request == null || shadowOf(request).getStatus() == DownloadManager.STATUS_SUCCESSFUL) {
                continue;
            }
            try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream()) {
                Files.copy(in, new File(shadowOf(request).getDestination().getPath()).toPath(),
                        StandardCopyOption.REPLACE_EXISTING);
            }
            shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
            context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app run until the view (a grid: once it has cells) shows loaded images only. */
    public static void awaitImages(View view) throws InterruptedException {
        TestSupport.settleUntil(() -> imagesLoaded(view));
    }

    static boolean imagesLoaded(View view) {
        if (view instanceof CacheImageView) {
            // The placeholder is an AsyncDrawable; a loaded image fades in or is a BitmapDrawable.
            Drawable d = ((CacheImageView) view).getDrawable();
            return d instanceof TransitionDrawable || (d != null && d.getClass() == BitmapDrawable.class);
        }
        boolean loaded = !(view instanceof GridView) || ((GridView) view).getChildCount() > 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            loaded &= imagesLoaded(((ViewGroup) view).getChildAt(i));
        }
        return loaded;
    }
}
