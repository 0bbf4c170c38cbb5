/*
 * The snapshot holds no live state, so it goes stale after the view scrolls or lays out again.
 */
package com.android.launcher3.theme.manager;

/**
 * Snapshot of a ZKSlideView's scroll position and of the sizes and bounds
 * of the current child and its neighbours, taken when created.
 */
public class SlideSnapshot {
    final ZKSlideView view;
    final int scrollX;
    final int viewCenter;
    final int currentIndex;
    final int currentWidth;
    final int prevWidth;
    final int nextWidth;
    final int currentLeft;
    final int currentCenter;
    final int currentRight;
    final int prevBoundary;
    final int nextBoundary;

    public SlideSnapshot(ZKSlideView view) {
        this.view = view;
        scrollX = view.getScrollX();
        // The center of the visible area, in the same scroll coordinates as childOffset.
        viewCenter = (view.screenSize / 2) + scrollX;
        currentIndex = view.getCurrentChildIndex();
        // A missing current child counts as width 0.
        currentWidth = (view.getChildAt(currentIndex) == null) ? 0 : view.getChildAt(currentIndex).getWidth();
        // -1 marks that there is no neighbour on that side, and the boundaries below test for it.
        prevWidth = (currentIndex <= 0) ? -1 : view.getChildAt(currentIndex - 1).getWidth();
        nextWidth = (currentIndex >= view.getChildCount() - 1) ? -1 : view.getChildAt(currentIndex + 1).getWidth();
        currentLeft = view.childOffset;
        currentRight = view.childOffset + currentWidth;
        currentCenter = view.childOffset + (currentWidth / 2);
        // The midpoint of the previous child, which crossing means that child is nearer. For
        // example, offset 1000, previous width 400 and interval 20 give 780. When there is no
        // neighbour, the extreme int values make the boundary unreachable.
        prevBoundary = (prevWidth < 0) ? Integer.MIN_VALUE : view.childOffset - prevWidth + (prevWidth / 2) - view.getChildInterval();
        // The midpoint of the next child. For example, offset 1000, current width 500, next width
        // 400 and interval 20 give 1720.
        nextBoundary = (nextWidth < 0) ? Integer.MAX_VALUE : view.childOffset + currentWidth + (nextWidth / 2) + view.getChildInterval();
    }
}
