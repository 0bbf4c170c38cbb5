/*
 * Scrolls a ZKSlideView by a given overstep, usually the one left when SlideBounceScroller
 * finishes, using a linear Scroller. Each posted run moves the view by one frame's difference and
 * reposts while view.touchMode is 4. It reports reaching the first or last child, and reports the
 * scroll as settled when a frame produces no movement. At the end it resets touchMode to -1 and
 * the scroll state to 0.
 */
package com.android.launcher3.theme.manager;

import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

// Scrolls the view by a given distance at a linear rate
class SlideScroller implements Runnable {
    final ZKSlideView view;
    private Scroller scroller;
    private int lastX;

    public SlideScroller(ZKSlideView view) {
        this.view = view;
        scroller = new Scroller(view.getContext(), new LinearInterpolator());
    }

    /**
     * Plays out an overstep distance, and the duration grows with it. For example, overstep -30,
     * snapDurationPerPixel 2 and snapDuration 200 give 260.
     */
    public void startFling(int overstep) {
        int duration = (Math.abs(overstep) * view.snapDurationPerPixel) + view.snapDuration;
        int startX = 0;
        // A negative overstep counts down from Integer.MAX_VALUE, so only differences between
        // frames matter.
        if (overstep < 0) {
            startX = Integer.MAX_VALUE;
        }
        lastX = startX;
        // touchMode must be 4 before the post, or run does nothing.
        view.touchMode = 4;
        scroller.startScroll(startX, 0, overstep, 0, duration);
        view.post(this);
    }

    private void stopScroll() {
        view.touchMode = -1;
        view.setScrollState(0);
    }

    @Override
    public void run() {
        if (view.touchMode == 4) {
            // With no children there is nothing to scroll, so the animation ends at once.
            if (view.getChildCount() == 0) {
                stopScroll();
                return;
            }
            Scroller scroller = this.scroller;
            boolean more = scroller.computeScrollOffset();
            int x = scroller.getCurrX();
            int delta = lastX - x;
            // Moving backward on the first child, or forward on the last, counts as reaching an
            // edge.
            if ((view.currentIndex == 0 && delta < 0) || (view.currentIndex == view.getChildCount() - 1 && delta > 0)) {
                view.onEdgeReached();
            }
            view.scrollByDelta(-delta, 0);
            // A frame with no movement is reported both as settled and as an edge.
            if (delta == 0) {
                view.onScrollSettled();
                view.onEdgeReached();
            }
            view.invalidate();
            if (more) {
                lastX = x;
                view.post(this);
                return;
            }
            // Reached only when the Scroller has finished; it leaves the view idle.
            stopScroll();
        }
    }
}
