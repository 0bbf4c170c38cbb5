/*
 * Lays children out side by side with a fixed gap and scrolls horizontally so the current child is
 * centered within a width of screenSize, the shorter display side. Dragging moves the content, and
 * release hands off to a SlideScroller or SlideFlingRunnable that settles on a child or pulls back
 * from an end. Position math reads a SlideSnapshot of the current child, its neighbours and the
 * view center, and progress goes to a SlideListener through onScrolled and onPageScrolled.
 * setCurrentChildIndex and onLayout keep currentIndex, lastIndex and childOffset in step.
 */
package com.android.launcher3.theme.manager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class ZKSlideView extends ViewGroup {

    private float density;
    private int contentWidth;
    int screenSize;

    int currentIndex = 0;
    private int lastIndex = 0;

    int childOffset = 0;
    private int childInterval = 0;

    /**
     * The last state reported; this class sets 1 when a drag starts, 3 while crossing toward
     * another child and 4 when the index changes.
     */
    int scrollState = 0;
    private SlideListener scrollListener;
    private int scrollDuration = 150;

    // -1: at rest, 0: pressed, 3: dragging
    int touchMode = -1;
    private int touchDownX;
    private int touchDownY;
    private int activePointerId = -1;
    private VelocityTracker velocityTracker;
    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    boolean interceptable = true;
    boolean bounceEnabled = true;
    int snapDurationPerPixel = 0;
    SlideBounceScroller scroller;
    SlideScroller overstepScroller;
    int snapDuration = 120;
    int bounceDuration = 70;
    
    private SlideFlingRunnable flingScroller;

    public ZKSlideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ZKSlideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        setFocusable(true);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        density = getContext().getResources().getDisplayMetrics().density;
        // The gap between children is 16dp, e.g. 48 pixels at density 3.
        childInterval = (int) (16 * density);
        
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        // The shorter display side, e.g. 1080 on a 1080×2340 display in either orientation, serves
        // as the viewport width for centering and bounds.
        screenSize = screenWidth >= screenHeight ? screenHeight : screenWidth;
    }

    public void setVelocityScale(double scale) {
        // Each call multiplies the current values, so scales compound: 0.5 twice turns 150 into 75
        // and then 37; bounceDuration is left unchanged.
        scrollDuration = (int) (scrollDuration * scale);
        snapDuration = (int) (snapDuration * scale);
    }

    public void setOnScrollListener(SlideListener listener) {
        scrollListener = listener;
    }
    
    public SlideListener getOnScrollListener() {
        return scrollListener;
    }

    public void setScrollState(int state) {
        if (state != scrollState) {
            scrollState = state;
            if (scrollListener != null) {
                scrollListener.onPageScrolled(this, state, getCurrentChildIndex());
            }
        }
    }

    public void updateScroll(int state, int index) {
        scrollState = state;
        if (scrollListener != null) {
            // Reports only when the index differs from the one last seen, but lastIndex is
            // recorded every time, so repeated calls for one index notify once.
            if (lastIndex != index) {
                scrollListener.onPageScrolled(this, state, index);
            }
        }
        lastIndex = index;
    }

    /**
     * Unlike updateScroll, this always notifies, after the index has moved.
     */
    public void notifyIndexChanged(int state, int index) {
        setCurrentChildIndex(index);

        scrollState = state;
        if (scrollListener != null) {
            scrollListener.onPageScrolled(this, state, index);
        }
    }

    public void scrollToChild(int index) {
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        setCurrentChildIndex(index);
        View child = getChildAt(index);
        int childWidth = child.getWidth();
        // Centers the child: for children 300 wide with a gap of 48 and index 2, childOffset is
        // 696 and (300 - 1080) / 2 = -390, so scrollX becomes 306 and the child spans 390 to 690
        // of a 1080 viewport.
        int width = (childWidth - screenSize) / 2;
        scrollTo(width + childOffset, 0);
        onScrollSettled();
    }
    
    protected void onScrollSettled() {
        // do nothing
    }
    
    protected void onEdgeReached() {
        // do nothing
    }

    public int getCurrentChildIndex() {
        return currentIndex;
    }

    public void setCurrentChildIndex(int index) {
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        currentIndex = index;
        lastIndex = index;
        recomputeOffsets();
        View child = getChildAt(index);
        child.requestFocus();
    }

    private void recomputeOffsets() {
        // Only visible children advance the offset, each by its width plus the gap, so for widths
        // 300, 300 and 300 with a gap of 48 the offsets are 0, 348 and 696; a GONE current child
        // takes the offset of the next visible one.
        int currentChildIndex = getCurrentChildIndex();
        int offset = 0;
        int interval = getChildInterval();
        int N = getChildCount();
        for (int i = 0; i < N; i++) {
            View child = getChildAt(i);
            if (i == currentChildIndex) {
                childOffset = offset;
            }
            if (child.getVisibility() != GONE) {
                offset += child.getWidth() + interval;
            }
        }
    }

    public void setChildInterval(int interval) {
        childInterval = interval;
    }

    public int getChildInterval() {
        return childInterval;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width = 0;
        int height = 0;
        int CN = getChildCount();
        for (int i = 0; i < CN; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                width += child.getMeasuredWidth();
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        int measuredWidth = resolveSize(width, widthMeasureSpec);
        int measuredHeight = resolveSize(height, heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childWidth = 0;
        int offset = 0;
        int childTop = 0;
        int interval = getChildInterval();
        int N = getChildCount();
        for (int i = 0; i < N; i++) {
            View child = getChildAt(i);
            if (i == getCurrentChildIndex()) {
                childOffset = offset;
            }
            if (child.getVisibility() != GONE) {
                childWidth = child.getMeasuredWidth();
                child.layout(offset, childTop, offset + childWidth, childTop + child.getMeasuredHeight());
                offset += childWidth + interval;
            }
        }
        // The span from the first child's left to the last visible child's right, e.g. 3 × 348 -
        // 48 = 996; with no visible children it is -interval.
        contentWidth = offset - interval;
        // Every layout pass puts the current child back in the center, replacing any partial drag
        // position.
        scrollToChild(getCurrentChildIndex());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int CN = getChildCount();
        if (CN <= 0)
            return true;

        final int action = ev.getAction();

        if (velocityTracker == null)
            velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(ev);

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                final int x = (int) ev.getX();
                final int y = (int) ev.getY();
                touchMode = 0;
                touchDownX = x;
                touchDownY = y;
                break;
                
            case MotionEvent.ACTION_MOVE: {
                if (activePointerId == -1) {
                    break;
                }
                final int pointerIndex = ev.findPointerIndex(activePointerId);
                if (pointerIndex == -1) {
                    break;
                }
                int xr, delta;

                xr = (int) ev.getX(pointerIndex);
                delta = xr - touchDownX;

                // While dragging (mode 3) each move scrolls by the change since the last move,
                // because touchDownX advances each time. While only pressed (mode 0) touchDownX
                // stays at the down point until the slop is passed, so the first scroll covers the
                // whole distance moved so far, slop included.
                switch (touchMode) {
                    case 3:
                        // Content moves opposite to the finger: dragging right by 20 pixels gives
                        // delta 20 and scrollBy(-20), lowering scrollX.
                        scrollByDelta(-delta, 0);
                        touchDownX = xr;
                        break;
                        
                    case 0:
                        if (checkDrag(delta)) {
                            scrollByDelta(-delta, 0);
                            touchDownX = xr;
                        }
                        break;
                }
                
                break;
            }

            case MotionEvent.ACTION_CANCEL:
                snapToNearest();
                break;
                
            case MotionEvent.ACTION_UP: {
                // Any mode but dragging counts as a tap: this view's click runs, and if it reports
                // no handler the parent's click runs instead, then the position settles.
                switch (touchMode) {
                    case 0:
                    case 1:
                    case 2:
                        touchMode = -1;
                        if (!performClick()) {
                            ((View) getParent()).performClick();
                        }
                        snapToNearest();
                        break;
                        
                    case 3:
                        final VelocityTracker velocityTracker = this.velocityTracker;
                        // Velocity in pixels per second, capped at maxFlingVelocity.
                        velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);

                        int initialVelocity = (int) velocityTracker.getXVelocity();
                        int overstepDistance = getOverstepDistance();
                        // A nonzero overstep takes priority over any fling and is pulled back;
                        // otherwise a release faster than minFlingVelocity flings toward the next
                        // target and a slower one snaps.
                        if (overstepDistance != 0) {
                            if (overstepScroller == null) {
                                overstepScroller = new SlideScroller(this);
                            }
                            overstepScroller.startFling(overstepDistance);
                        } else {
                            if (Math.abs(initialVelocity) > minFlingVelocity) {
                                final int distance = computeFlingDistance(initialVelocity);
                                if (flingScroller == null) {
                                    flingScroller = new SlideFlingRunnable(this);
                                }
                                flingScroller.startFling(distance, scrollDuration);
                            } else {
                                snapToNearest();
                            }
                        }
                        break;
                }
            }
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
            default:
                break;
        }
        // A release or cancel ends the gesture, so its tracker goes back to the pool.
        if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP
                || (action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_CANCEL) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        return true;
    }

    private boolean checkDrag(int delta) {
        boolean accept = false;
        // The slop is measured from the down point; passing it switches to drag mode and reports
        // state 1.
        if (Math.abs(delta) > touchSlop) {
            touchMode = 3;
            setScrollState(1);
            accept = true;
        }
        return accept;
    }

    public boolean scrollByDelta(int delta, int duration) {
        int CN = getChildCount();
        if (CN == 0) {
            return true;
        }

        if (scrollListener != null) {
            scrollListener.onScrolled(this, delta);
        }

        scrollBy(delta, 0);

        // Pushing outward at either end calls onEdgeReached, e.g. index 0 with a negative delta.
        if ((currentIndex == 0 && delta < 0)
                || (currentIndex == CN - 1 && delta > 0)) {
            onEdgeReached();
        }
        
        SlideSnapshot snapshot = new SlideSnapshot(this);
        
        // Two thresholds follow the move: passing currentRight or currentLeft reports the coming
        // index with state 3, and reaching nextBoundary or prevBoundary makes it current with
        // state 4.
        int nextIndex = -1;
        if (delta > 0 && snapshot.viewCenter > snapshot.currentRight) {
            nextIndex = snapshot.currentIndex + 1;
        } else if (delta < 0 && snapshot.viewCenter < snapshot.currentLeft) {
            nextIndex = snapshot.currentIndex - 1;
        }
        if (nextIndex >= 0 && nextIndex != lastIndex) {
            updateScroll(3, nextIndex);
        }

        nextIndex = -1;
        if (delta > 0 && snapshot.viewCenter >= snapshot.nextBoundary) {
            nextIndex = snapshot.currentIndex + 1;
        } else if (delta < 0 && snapshot.viewCenter <= snapshot.prevBoundary) {
            nextIndex = snapshot.currentIndex - 1;
        }
        if (nextIndex >= 0 && nextIndex != snapshot.currentIndex) {
            notifyIndexChanged(4, nextIndex);
        }
        // True when the view now sits past an end and needs pulling back.
        return getOverstepDistance() != 0;
    }

    private int computeFlingDistance(int velocity) {
        int distance = 0;
        SlideSnapshot snapshot = new SlideSnapshot(this);
        // A negative velocity heads toward the next child: past the current center it goes on to
        // nextBoundary, otherwise back to the current center; a positive velocity mirrors this
        // toward prevBoundary. If that side's width in the snapshot is negative, the distance
        // stays 0.
        if (velocity < 0 && snapshot.nextWidth >= 0) {
            if (snapshot.viewCenter >= snapshot.currentCenter) {
                distance = snapshot.nextBoundary - snapshot.viewCenter;
            } else {
                distance = snapshot.currentCenter - snapshot.viewCenter;
            }
        } else if (velocity > 0 && snapshot.prevWidth >= 0) {
            if (snapshot.viewCenter <= snapshot.currentCenter) {
                distance = snapshot.prevBoundary - snapshot.viewCenter;
            } else {
                distance = snapshot.currentCenter - snapshot.viewCenter;
            }
        }
        return distance;
    }

    int getScrollRangeOverstep() {
        int distance = 0;
        int startLeft = getScrollX();
        // Positive when scrolled left of 0, e.g. scrollX -40 gives 40; with contentWidth 2000 and
        // screenSize 1080 the right limit is 920, so scrollX 1000 gives -80.
        if (startLeft < 0) {
            distance = -startLeft;
        } else if (startLeft > contentWidth - screenSize) {
            distance = contentWidth - screenSize - startLeft;
        }
        return distance;
    }

    final int getOverstepDistance() {

        int distance = 0;
        SlideSnapshot snapshot = new SlideSnapshot(this);
        
        // With both prevWidth and nextWidth negative the view is always pulled to the current
        // center; with only one negative, only movement past the center on that side is pulled
        // back. Zero means no overstep.
        if (snapshot.prevWidth < 0 && snapshot.nextWidth < 0) {
            distance = snapshot.currentCenter - snapshot.viewCenter;
        } else if (snapshot.prevWidth < 0) {
            if (snapshot.viewCenter < snapshot.currentCenter) {
                distance = snapshot.currentCenter - snapshot.viewCenter;
            }
        } else if (snapshot.nextWidth < 0) {
            if (snapshot.viewCenter > snapshot.currentCenter) {
                distance = snapshot.currentCenter - snapshot.viewCenter;
            }
        }
        return distance;
    }
    
    int getPageSnapDistance() {
        int startLeft = getScrollX();
        // Java's % keeps the sign of scrollX: with screenSize 1080, scrollX 1500 leaves 420 and
        // moves -420 to 1080, 1700 leaves 620 and moves +460 to 2160, and -100 moves +100 to 0.
        int remainder = startLeft % screenSize;

        int distance;

        if (remainder < screenSize / 2) {
            distance = -remainder;
        } else {
            distance = screenSize - remainder;
        }

        return distance;
    }

    final int getNearestBoundDistance() {
        int distance = 0;
        SlideSnapshot snapshot = new SlideSnapshot(this);
        // Picks the shorter move, back to the current center or on to the neighbour boundary on
        // the side the center has drifted to, with ties going to the center; e.g. a current
        // distance of -200 against a next boundary 150 away gives 150.
        int currentDistance = snapshot.currentCenter - snapshot.viewCenter;
        if (snapshot.viewCenter > snapshot.currentCenter && snapshot.nextWidth >= 0) {
            distance = snapshot.nextBoundary - snapshot.viewCenter;
        } else if (snapshot.viewCenter < snapshot.currentCenter && snapshot.prevWidth >= 0) {
            distance = snapshot.prevBoundary - snapshot.viewCenter;
        }

        if (Math.abs(distance) >= Math.abs(currentDistance)) {
            distance = currentDistance;
        }
        return distance;
    }

    final void snapToNearest() {
        int distance = getNearestBoundDistance();
        if (overstepScroller == null) {
            overstepScroller = new SlideScroller(this);
        }
        overstepScroller.startFling(distance);
    }
}
