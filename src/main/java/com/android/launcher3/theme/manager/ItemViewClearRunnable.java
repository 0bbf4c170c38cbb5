package com.android.launcher3.theme.manager;

// Releases the item view's preview image and its views
class ItemViewClearRunnable implements Runnable {
    final ThemeListItemView view;

    ItemViewClearRunnable(ThemeListItemView itemView) {
        view = itemView;
    }

    @Override
    public void run() {
        // The drawable must be cleared before the field is nulled. Afterwards previewView is null, so
        // this runs once per view.
        view.previewView.setImageDrawable(null);
        view.previewView = null;
        view.titleView = null;
    }
}
