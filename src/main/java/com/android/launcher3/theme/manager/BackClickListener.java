package com.android.launcher3.theme.manager;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final LocalThemeManagerDetailActivity activity;

    BackClickListener(LocalThemeManagerDetailActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        // All back handling lives in the activity's goBack.
        activity.goBack();
    }
}
