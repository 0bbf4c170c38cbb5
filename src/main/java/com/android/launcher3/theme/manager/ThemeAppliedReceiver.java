/*
 * Closes the activity hosting the owning ThemeListFragment whenever it fires; the fragment
 * registers it for the "com.torvorio.home.INTENT_ACTION_APPLY_THEME" action, so applying a theme
 * closes that screen.
 */
package com.android.launcher3.theme.manager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ThemeAppliedReceiver extends BroadcastReceiver {
    
    final ThemeListFragment fragment;

    ThemeAppliedReceiver(ThemeListFragment owner) {
        fragment = owner;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        Activity activity = fragment.getActivity();
        activity.finish();
    }
}
