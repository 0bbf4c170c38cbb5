package com.android.launcher3.theme.manager;

// Releases the item view's preview image and its data
class ItemViewClearRunnable implements Runnable {
    final ThemeListItemView view;

    ItemViewClearRunnable(ThemeListItemView itemView) {
        view = itemView;
    }

    @Override
    public void run() {
        // The drawable must be cleared before the field is nulled. Afterwards preview is null, so
        // this runs once per view.
        view.preview.setImageDrawable(null);
        view.preview = null;
        view.name = null;
        view.data = null;
    }
}
