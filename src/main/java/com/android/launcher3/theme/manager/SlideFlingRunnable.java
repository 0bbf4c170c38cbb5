/*
 * Runs a ZKSlideView fling as a linear Scroller animation that is advanced one frame per posted
 * run while view.touchMode is 4. When the fling ends inside the content, the view snaps to the
 * nearest page if page snapping is on, and otherwise the scroll stops. When it runs past the end
 * and bouncing is allowed, the speed that is left and the overstep go to the view's
 * SlideBounceScroller. Setting touchMode to any value but 4 ends the loop.
 */
package com.android.launcher3.theme.manager;

import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

/**
 * The runnable that will be used by the ZKSlideView that uses a linear interpolator.
 * It will be responsible for running the fling animation.
 */
class SlideFlingRunnable implements Runnable {

    private final Scroller scroller;
    final ZKSlideView view;
    private int lastX;
    private int velocity;

    SlideFlingRunnable(ZKSlideView view) {
        this.view = view;
        scroller = new Scroller(view.getContext(), new LinearInterpolator());
    }

    /**
     * distance is the scroll distance. Negative distances count down from Integer.MAX_VALUE, so
     * only frame differences matter. The speed in px/s, signed like the distance, is kept for a
     * bounce.
     */
    void startFling(int distance, int duration) {
        // Integer division: duration must be positive. For example, distance 600 over 300 ms gives
        // 2000 px/s.
        velocity = distance * 1000 / duration;
        int startX = distance < 0 ? Integer.MAX_VALUE : 0;
        lastX = startX;
        scroller.startScroll(startX, 0, distance, 0, duration);
        // touchMode must be set before posting, because run ignores every other mode.
        view.touchMode = 4;
        view.post(this);
    }

    private void stopFling() {
        view.touchMode = -1;
        view.setScrollState(0);
        // The callback is also removed, so a run that is already posted cannot scroll after the
        // stop.
        view.removeCallbacks(this);
    }

    /**
     * The view snaps to a page only when its page snap distance is nonzero; otherwise the scroll
     * just stops.
     */
    private void settle() {
        if (view.getPageSnapDistance() != 0) {
            view.snapToNearest();
        } else {
            stopFling();
        }
    }

    @Override
    public void run() {
        switch (view.touchMode) {
            case 4: {
                final Scroller settleScroller = scroller;
                boolean stillSettling = settleScroller.computeScrollOffset();
                final int currentX = settleScroller.getCurrX();
                int delta = lastX - currentX;
                // Each frame's step is clamped to one pixel less than the content width. For
                // example, width 720 and no padding allow at most 719 pixels either way.
                int step = delta > 0 ? Math.min(view.getWidth() - view.getPaddingRight() - view.getPaddingLeft() - 1, delta)
                        : Math.max(-(view.getWidth() - view.getPaddingRight() - view.getPaddingLeft() - 1), delta);
                // The fling treats a true result as having passed the scroll range.
                boolean pastEnd = view.scrollByDelta(-step, 0);
                // A zero step while scrollState is 4 is reported to the view as the scroll having
                // settled.
                if (step == 0 && view.scrollState == 4) {
                    view.onScrollSettled();
                }
                // The loop continues only while the Scroller still runs and the end has not been
                // passed.
                if (stillSettling && !pastEnd) {
                    view.invalidate();
                    lastX = currentX;
                    view.post(this);
                } else if (pastEnd) {
                    boolean bounce = view.interceptable && view.bounceEnabled;
                    if (bounce) {
                        final int overstep = view.getScrollRangeOverstep();
                        // The speed that is left scales linearly with the time that is left. For
                        // example, 2000 px/s with 100 of 300 ms left gives 666.
                        int velocityX = velocity
                                * (settleScroller.getDuration() - settleScroller.timePassed())
                                / settleScroller.getDuration();
                        if (view.scroller == null) {
                            view.scroller = new SlideBounceScroller(view);
                        }
                        // With no overstep there is nothing to bounce back from, so the view
                        // settles instead.
                        if (overstep != 0) {
                            // The bounce may travel at most half of one pixel less than the
                            // content width. For example, width 720 gives 359.
                            int bounceLimit = (view.getWidth() - view.getPaddingRight() - view.getPaddingLeft() - 1) / 2;
                            view.scroller.startBounce(velocityX, bounceLimit, overstep);
                            break;
                        } else {
                            settle();
                            break;
                        }
                    } else {
                        settle();
                    }
                } else {
                    settle();
                }
            }
        }

    }
}
