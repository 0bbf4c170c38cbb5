/*
 * Drives a ZKSlideView holding four 200x100 children through touch drags, flings and direct
 * scrolls, and checks which child ends up centred and what the scroll listener saw. The listener
 * records page events whose state is 3 or more as state:index, and sums the scroll deltas so the
 * total can be compared with the actual change in scroll. Animations are played frame by frame
 * while touchMode stays 4: each frame advances the clock 16 ms and runs one main-looper task, up
 * to 300 frames.
 */
package com.android.launcher3.theme.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The carousel centres, follows drags, flings, snaps and bounces back at its ends. */
@RunWith(RobolectricTestRunner.class)
public class ZKSlideViewTest {

    private ZKSlideView slide;
    private final List<String> pages = new ArrayList<>();
    private int scrolled;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        slide = new ZKSlideView(activity, Robolectric.buildAttributeSet().build());
        for (int i = 0; i < 4; i++) {
            slide.addView(new View(activity), new ViewGroup.LayoutParams(200, 100));
        }
        slide.setOnScrollListener(new SlideListener() {
            public void onPageScrolled(ZKSlideView view, int state, int index) {
                // States below 3 are dropped, so only the pairs the sequence assertion expects are
                // kept.
                if (state >= 3) {
                    pages.add(state + ":" + index);
                }
            }

            public void onPageSelected(ZKSlideView view, int index) {
            }

            public void onScrolled(ZKSlideView view, int delta) {
                scrolled += delta;
            }
        });
        activity.setContentView(slide);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The child whose centre is at the viewport's centre, or -1. */
    private int centred() {
        // The viewport centre in content coordinates is the scroll offset plus half of screenSize.
        int centre = slide.getScrollX() + slide.screenSize / 2;
        for (int i = 0; i < slide.getChildCount(); i++) {
            View c = slide.getChildAt(i);
            if (c.getLeft() + c.getWidth() / 2 == centre) {
                return i;
            }
        }
        return -1;
    }

    /** Drags from x to x + dx in 3 moves stepMs apart, releases, and plays out the animation. */
    private void drag(int x, int dx, long stepMs) {
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 4; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Each move adds a third of dx, and the up event repeats the third move's point. For x
            // 200 and dx -60 the points are 200, 180, 160, 140 and 140.
            MotionEvent e = MotionEvent.obtain(down, down + i * stepMs, action, x + dx * Math.min(i, 3) / 3, 50, 0);
            slide.dispatchTouchEvent(e);
            e.recycle();
        }
        // This runs at most 300 frames of 16 ms, about 4.8 s.
        for (int i = 0; i < 300 && slide.touchMode == 4; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    @Test
    public void dragsFlingsSnapsAndBouncesAcrossChildren() {
        assertEquals(0, centred());
        int start = slide.getScrollX();

        // Slow drags with 400 ms between moves snap. 60 px returns to child 0, while 150 px goes
        // on to child 1.
        drag(200, -60, 400);
        assertEquals(0, centred());
        drag(250, -150, 400);
        assertEquals(1, centred());
        // A fast 40 px drag, with 10 ms between moves, flings one child on.
        drag(250, -40, 10);
        assertEquals(2, centred());
        drag(250, -40, 10);
        assertEquals(3, centred());
        // A slow drag past the last child bounces back to child 3.
        drag(250, -100, 400);
        assertEquals(3, centred());
        drag(100, 40, 10);
        assertEquals(2, centred());
        // Only drags that change the child log anything: a 3 and then a 4 with the new index.
        // Snap-backs and bounces add nothing.
        assertEquals(List.of("3:1", "4:1", "3:2", "4:2", "3:3", "4:3", "3:2", "4:2"), pages);
        // The listener's deltas add up to the whole scroll change.
        assertEquals(slide.getScrollX() - start, scrolled);

        slide.scrollToChild(0);
        assertEquals(0, centred());
        // The new index takes effect only at the next layout, hence requestLayout and the idle.
        slide.setCurrentChildIndex(3);
        slide.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, centred());
    }

    @Test
    public void aFlingPastAnEndBouncesOnWithItsSpeed() {
        new SlideFlingRunnable(slide).startFling(-100, 150);
        Integer atEnd = null;
        int furthest = Integer.MAX_VALUE;
        for (int i = 0; i < 300 && slide.touchMode == 4; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            shadowOf(Looper.getMainLooper()).runOneTask();
            // The bounce takes over from the fling at the frame that runs past the first child.
            if (atEnd == null && slide.scroller != null) {
                atEnd = slide.getScrollX();
            }
            furthest = Math.min(furthest, slide.getScrollX());
        }
        // furthest below atEnd means the scroll kept falling after the bounce began, so the
        // fling's speed carried into it.
        assertTrue(atEnd + " then " + furthest, furthest < atEnd);
    }

    @Test
    public void snapsToTheNearerRestAndFindsOverstepOnlyPastAnEnd() {
        slide.scrollToChild(1);
        int centre = slide.getScrollX();
        // From child 1's rest, offsets of 40 and 108 are nearest that rest. An offset of 110 is
        // nearer the next rest, 106 further on, and -110 is likewise 106 from the previous one.
        slide.scrollTo(centre + 40, 0);
        assertEquals(-40, slide.getNearestBoundDistance());
        slide.scrollTo(centre + 108, 0);
        assertEquals(-108, slide.getNearestBoundDistance());
        slide.scrollTo(centre + 110, 0);
        assertEquals(106, slide.getNearestBoundDistance());
        slide.scrollTo(centre - 110, 0);
        assertEquals(-106, slide.getNearestBoundDistance());
        // Between the ends there is no overstep.
        assertEquals(0, slide.getOverstepDistance());

        slide.scrollToChild(0);
        // Being 30 px before child 0 gives an overstep of 30 back toward it. Being 30 px past
        // child 3 gives -30. Moving back inside gives 0.
        slide.scrollBy(-30, 0);
        assertEquals(30, slide.getOverstepDistance());
        slide.scrollBy(60, 0);
        assertEquals(0, slide.getOverstepDistance());
        slide.scrollToChild(3);
        slide.scrollBy(30, 0);
        assertEquals(-30, slide.getOverstepDistance());
    }
}
