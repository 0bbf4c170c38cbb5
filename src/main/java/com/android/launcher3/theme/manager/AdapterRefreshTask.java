/*
 * Runnable that tells the theme grid's adapter its data changed, so the grid rebinds its visible
 * items; the adapter must be a ThemeListAdapter.
 */
package com.android.launcher3.theme.manager;

class AdapterRefreshTask implements Runnable {
    final ThemeListFragment fragment;

    AdapterRefreshTask(ThemeListFragment f) {
        fragment = f;
    }

    @Override
    public void run() {
        ((ThemeListAdapter) fragment.themeGrid.getAdapter()).notifyDataSetChanged();
    }
}
