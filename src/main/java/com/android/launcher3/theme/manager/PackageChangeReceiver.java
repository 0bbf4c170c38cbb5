/*
 * Passes every broadcast it receives to the owning ThemeListFragment's handlePackageEvent, which
 * decides whether the package is a theme and what to refresh.
 */
package com.android.launcher3.theme.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PackageChangeReceiver extends BroadcastReceiver {
    
    final ThemeListFragment fragment;

    PackageChangeReceiver(ThemeListFragment owner) {
        fragment = owner;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.handlePackageEvent(intent);
    }
}
