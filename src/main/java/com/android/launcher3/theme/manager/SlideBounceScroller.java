/*
 * Plays the bounce after a fling runs past the end of a ZKSlideView, then hands the remaining
 * overstep to the view's SlideScroller, which scrolls it back. The class is its own Scroller
 * interpolator, a sine curve whose start phase is set so the curve begins at the overstep that
 * already exists. run reposts itself each frame while view.touchMode is 4. Setting touchMode to
 * anything else stops the loop at the next frame.
 */
package com.android.launcher3.theme.manager;

import android.view.animation.Interpolator;
import android.widget.Scroller;

class SlideBounceScroller implements Interpolator, Runnable {
    final ZKSlideView view;
    int pendingOffset;
    private float startPhase;
    private Scroller scroller;
    private int lastX;

    public SlideBounceScroller(ZKSlideView view) {
        this.view = view;
        scroller = new Scroller(view.getContext(), this);
    }

    @Override
    public float getInterpolation(float x) {
        // The sine starts at offset / maxOffset when x is 0, peaks at x = 1 - startPhase, and ends
        // slightly below that peak.
        return (float) Math.sin((startPhase + x) * (Math.PI / 2.0d));
    }

    /**
     * velocity gives the sign and size of the bounce, limit caps its travel, and offset is the
     * overstep already reached.
     */
    public void startBounce(int velocity, int limit, int offset) {
        int direction = velocity > 0 ? 1 : 0;
        velocity = Math.abs(velocity);
        // This is capped at limit below, and the int product must stay within int range. For
        // example, bounceDuration 300 and velocity 2000 give 381.
        int distance = (int) (view.bounceDuration * 2 * velocity / Math.PI / 1000.0d);
        int maxOffset;
        // Travel over the limit is clamped, so a bounce never moves past limit pixels from its
        // start.
        if (distance > limit) {
            int scaled = (distance * velocity) / limit;
            maxOffset = limit;
        } else {
            maxOffset = distance;
        }
        offset = Math.abs(offset);
        // Capping offset at half of maxOffset keeps the asin argument at or below 0.5, so
        // startPhase is at most 1/3. For example, maxOffset 381 and offset 50 give a startPhase of
        // about 0.084.
        if (offset * 2 > maxOffset) {
            offset = maxOffset / 2;
        }
        if (direction != 0) {
            pendingOffset = offset;
        } else {
            pendingOffset = -offset;
        }
        // With this phase, the interpolator's value at time 0 is exactly offset / maxOffset.
        startPhase = (float) ((Math.asin((float) offset / maxOffset) * 2.0d) / Math.PI);
        if (direction == 0) {
            maxOffset = -maxOffset;
        }
        // A negative scroll counts down from Integer.MAX_VALUE, so the Scroller's position stays
        // non-negative and run only uses differences between frames.
        int startX = 0;
        if (maxOffset < 0) {
            startX = Integer.MAX_VALUE;
        }
        lastX = startX;
        // touchMode must be 4 before the post, or the first run would do nothing.
        view.touchMode = 4;
        scroller.startScroll(startX, 0, maxOffset, 0, view.bounceDuration);
        view.post(this);
    }

    private void stopBounce() {
        view.touchMode = -1;
        view.setScrollState(0);
    }

    @Override
    public void run() {
        if (view.touchMode == 4) {
            if (view.getChildCount() == 0) {
                stopBounce();
                return;
            }
            Scroller scroller = this.scroller;
            boolean more = scroller.computeScrollOffset();
            int x = scroller.getCurrX();
            int delta = lastX - x;
            // On the first frame the interpolator jumps straight to the existing offset. Adding
            // pendingOffset, which has the same size and the opposite effect, cancels that jump,
            // so the view does not leap.
            if (pendingOffset != 0) {
                delta += pendingOffset;
                pendingOffset = 0;
            }
            view.scrollByDelta(-delta, 0);
            view.invalidate();
            if (more) {
                lastX = x;
                view.post(this);
                return;
            }
            // When the bounce finishes, the overstep that is left is scrolled back by a lazily
            // created SlideScroller that is shared on the view.
            if (view.overstepScroller == null) {
                view.overstepScroller = new SlideScroller(view);
            }
            view.overstepScroller.startFling(view.getScrollRangeOverstep());
        }
    }
}
