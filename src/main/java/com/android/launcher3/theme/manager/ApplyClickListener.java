/*
 * Sends a click on whatever view it is set on to applyTheme of the detail activity it was built
 * with.
 */
package com.android.launcher3.theme.manager;

import android.view.View;

class ApplyClickListener implements View.OnClickListener {
    final LocalThemeManagerDetailActivity activity;

    ApplyClickListener(LocalThemeManagerDetailActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        // The action button applies the shown theme.
        activity.applyTheme();
    }
}
