/*
 * Runs on the UI thread after ThemePreviewLoader has loaded a theme's data, and shows the preview
 * and name on the grid item for that theme.
 */
package com.android.launcher3.theme.manager;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

class ThemePreviewApplier implements Runnable {
    final ThemePreviewLoader loader;
    private final ThemeItemData item;
    private final String themePackage;

    ThemePreviewApplier(ThemePreviewLoader l, String pkg, ThemeItemData itemData) {
        loader = l;
        themePackage = pkg;
        item = itemData;
    }

    @Override
    public void run() {
        // Results that arrive after the view has gone (unbindAll sets loading) are dropped.
        if (!loader.fragment.loading) {
            // The item is looked up by its package tag. If the view has been recycled to another
            // theme, none is found and the result is dropped.
            ThemeListItemView view = (ThemeListItemView) loader.fragment.themeGrid.findViewWithTag(themePackage);
            if (view != null) {
                // The loaded bitmap is wrapped with the fragment's resources so it is scaled for
                // the screen density.
                Drawable preview = new BitmapDrawable(loader.fragment.getResources(), item.bitmap);
                view.setContent(preview, item.name);
            }
        }
    }
}
