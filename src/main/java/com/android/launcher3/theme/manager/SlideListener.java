package com.android.launcher3.theme.manager;

/**
 * Callbacks for a ZKSlideView's scroll progress, each scroll step and each newly selected page.
 */
public interface SlideListener {
    void onPageScrolled(ZKSlideView view, int state, int index);
    void onPageSelected(ZKSlideView view, int index);
    void onScrolled(ZKSlideView view, int delta);
}
