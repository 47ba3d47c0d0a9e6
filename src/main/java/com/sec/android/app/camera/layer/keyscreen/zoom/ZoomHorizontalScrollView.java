/*
 * Horizontal scroll view that weakens flings, reports when a touch scroll starts and ends, and can
 * be scrolled by touch events taken from another view. Touch down fires onScrollStart. Touch up
 * polls scrollX every 50 ms and fires onScrollEnd once two reads match, so the end report waits
 * for a fling to settle. passTouchEvent turns raw drag deltas into scrollBy calls, with the axis
 * and sign set by display rotation.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.widget.HorizontalScrollView;

import java.util.Optional;

public class ZoomHorizontalScrollView extends HorizontalScrollView {
    private static final int TIME_TO_WAIT = 50;
    private static final float FLING_STRENGTH = 0.28f;

    private int mLastTouchPosition = 0;
    private boolean mIsIgnoreScrollEvent = false;
    private int mCurrentScrollX = 0;
    private ScrollEventListener mScrollEventListener;

    public ZoomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoomHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void fling(int velocity) {
        // For example, 1000 becomes 280; the cast truncates toward zero.
        velocity = (int) (velocity * FLING_STRENGTH);
        super.fling(velocity);
    }

    /**
     * The flag is only stored here; nothing in this class reads it.
     */
    public boolean isIgnoreScrollEvent() {
        return mIsIgnoreScrollEvent;
    }

    public void setIgnoreScrollEvent(boolean ignoreScrollEvent) {
        mIsIgnoreScrollEvent = ignoreScrollEvent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                mCurrentScrollX = 0;
                Optional.ofNullable(mScrollEventListener).ifPresent(ScrollEventListener::onScrollStart);
                break;
            }
            case MotionEvent.ACTION_UP: {
                checkScrollEnd();
                break;
            }
        }

        // Super always runs, so the listener calls add to normal scrolling rather than replace it.
        return super.onTouchEvent(motionEvent);
    }

    /**
     * A stored 0 means there is no earlier point, so the first move only records one, and a real
     * coordinate of 0 is treated the same way. For example, last 300 and now 280 scrolls by 20 at
     * rotation 0 or 270, and by -20 otherwise.
     */
    public void passTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mLastTouchPosition = 0;
        } else {
            if (getDisplay().getRotation() == Surface.ROTATION_0) {
                if (mLastTouchPosition != 0) {
                    scrollBy(mLastTouchPosition - (int) event.getRawX(), 0);
                }

                mLastTouchPosition = (int) event.getRawX();
            } else if (getDisplay().getRotation() == Surface.ROTATION_270) {
                if (mLastTouchPosition != 0) {
                    scrollBy(mLastTouchPosition - (int) event.getRawY(), 0);
                }

                mLastTouchPosition = (int) event.getRawY();
            } else {
                if (mLastTouchPosition != 0) {
                    scrollBy(-(mLastTouchPosition - (int) event.getRawY()), 0);
                }

                mLastTouchPosition = (int) event.getRawY();
            }
        }
    }

    public void setScrollEventListener(ScrollEventListener scrollEventListener) {
        mScrollEventListener = scrollEventListener;
    }

    /**
     * For example, 400 at touch up, 520 after 50 ms, and 520 again 50 ms later fires onScrollEnd.
     * The listener is read when the delayed task runs, not when it is posted.
     */
    private void checkScrollEnd() {
        mCurrentScrollX = getScrollX();

        postDelayed(() -> {
            int newScrollX = getScrollX();
            if (newScrollX == mCurrentScrollX) {
                if (mScrollEventListener != null) {
                    mScrollEventListener.onScrollEnd();
                }
            } else {
                mCurrentScrollX = newScrollX;
                checkScrollEnd();
            }
        }, TIME_TO_WAIT);
    }

    /**
     * This listener is used to handle the scroll event such as scroll end, scroll start.
     */
    public interface ScrollEventListener {
        void onScrollEnd();

        void onScrollStart();
    }
}
