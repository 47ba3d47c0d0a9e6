/*
 * Turns a drag's screen position into a horizontal scroll value for the zoom slider and can make
 * that value stick at the boundaries between zoom areas. initialize records the touch-down
 * location and the starting scroll offset, and each later getScrollValue measures the finger's
 * travel from that anchor. When an area-start table is set and keepStartZoomValue is true, a move
 * out of the area holding the previous value is clamped to that area's edge. The value is held
 * there until the drag passes a threshold beyond the edge, and it is then released one unit past
 * the edge. The previous value, the blocked flag, the blocked edge and the anchor location are
 * shared across calls.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom.slider;

import com.sec.android.app.camera.R;
import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import android.content.Context;
import android.util.Range;
import android.util.SparseIntArray;
import android.view.MotionEvent;


import java.util.Optional;

public class ZoomSliderMagneticScrollHelper {

    private int mInitialLocation;
    private int mInitialScrollX;
    private int mOrientation;
    private int mPreviousScrollValue = Integer.MIN_VALUE;
    private int mScrollBlockScrollValue = Integer.MIN_VALUE;
    private boolean mIsScrollBlocked;
    private final Context mContext;
    private boolean mScrollValueInitialized;
    private SparseIntArray mAreaStartValueArray = new SparseIntArray();

    public ZoomSliderMagneticScrollHelper(Context context) {
        mContext = context;
    }

    // Stops the scroll at the edge of the area that contained the previous scroll value.
    private int checkScrollBlock(int scrollValue) {
        // There is nothing to clamp against on the first value of a drag or without area starts.
        if (mPreviousScrollValue == Integer.MIN_VALUE || mAreaStartValueArray.size() == 0) {
            return scrollValue;
        }
        int scrollBlockScrollValue = scrollValue;
        // Ranges are built from consecutive table entries and are inclusive at both ends. With
        // starts 0, 100, 200, a previous value of 50 and a request of 130, the value is clamped to
        // 100 and the block begins.
        for (int i = 0; i < mAreaStartValueArray.size() - 1; i++) {
            Range<Integer> targetRange = new Range<>(mAreaStartValueArray.valueAt(i), mAreaStartValueArray.valueAt(i + 1));
            if (targetRange.contains(mPreviousScrollValue)) {
                if (scrollBlockScrollValue > targetRange.getUpper()) {
                    scrollBlockScrollValue = targetRange.getUpper();
                    mIsScrollBlocked = true;
                    mScrollBlockScrollValue = targetRange.getUpper();
                    break;
                } else if (scrollBlockScrollValue < targetRange.getLower()) {
                    scrollBlockScrollValue = targetRange.getLower();
                    mIsScrollBlocked = true;
                    mScrollBlockScrollValue = targetRange.getLower();
                    break;
                }
            }
        }
        return scrollBlockScrollValue;
    }

    /**
     * Picks the raw axis that runs along the slider: negated raw Y on tablets, raw Y mirrored by
     * displayWidth at 90, raw Y at -90, and raw X otherwise.
     */
    private int getLocationOnScreen(MotionEvent event, int displayWidth) {
        if (ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET)) {
            return (int) (-event.getRawY());
        }

        float location;
        if (mOrientation == 90) {
            location = displayWidth - event.getRawY();
        } else if (mOrientation == -90) {
            location = event.getRawY();
        } else {
            location = event.getRawX();
        }
        return (int) location;
    }

    private int getNextScrollValue(int scrollValue) {
        if (!mIsScrollBlocked) {
            return scrollValue;
        }

        int threshold = (int) mContext.getResources().getDimension(R.dimen.zoom_magnetic_threshold);
        int nextScrollValue = mScrollBlockScrollValue;
        // With a block at 100 and a threshold of 20, values from 80 to 120 stay at 100. A value of
        // 121 releases to 101 and lowers mInitialLocation by 20, so the same finger position now
        // computes 101 and the drag continues without a jump. Stepping one past the edge puts the
        // previous value inside the neighbouring range only, so checkScrollBlock does not clamp
        // again at that edge.
        if (scrollValue > mScrollBlockScrollValue + threshold) {
            mIsScrollBlocked = false;
            mInitialLocation -= threshold;
            nextScrollValue = mScrollBlockScrollValue + 1;
            mPreviousScrollValue = nextScrollValue;
        } else if (scrollValue < mScrollBlockScrollValue - threshold) {
            mIsScrollBlocked = false;
            mInitialLocation += threshold;
            nextScrollValue = mScrollBlockScrollValue - 1;
            mPreviousScrollValue = nextScrollValue;
        }
        return nextScrollValue;
    }

    public void clear() {
        // Clears the stored table in place, so the object that was passed to
        // setAreaStartValueArray is emptied as well.
        Optional.ofNullable(mAreaStartValueArray).ifPresent(SparseIntArray::clear);
    }

    public int getScrollValue(MotionEvent event, int displayWidth, boolean keepStartZoomValue) {
        int locationOnScreen = getLocationOnScreen(event, displayWidth);
        // Moving toward a smaller screen location raises the value. For example, an anchor of 500,
        // a start offset of 300 and a current location of 450 give 350.
        int scrollValue = mInitialLocation - locationOnScreen + mInitialScrollX;
        // Without the magnetic behaviour, the raw value is returned and the previous-value state
        // is left untouched.
        if (!keepStartZoomValue || mAreaStartValueArray.size() == 0) {
            return scrollValue;
        }

        int nextScrollValue;
        if (mIsScrollBlocked) {
            nextScrollValue = getNextScrollValue(scrollValue);
        } else {
            nextScrollValue = checkScrollBlock(scrollValue);
        }

        // Stored so that the next call can find which area the drag is currently in.
        mPreviousScrollValue = nextScrollValue;
        return nextScrollValue;
    }

    /**
     * Must run at the start of each drag, before getScrollValue, because it clears any block left
     * over from the previous drag.
     */
    public void initialize(MotionEvent event, int initScrollX, int displayWidth) {
        mScrollValueInitialized = true;
        mIsScrollBlocked = false;
        mPreviousScrollValue = Integer.MIN_VALUE;
        mScrollBlockScrollValue = Integer.MIN_VALUE;
        mInitialLocation = getLocationOnScreen(event, displayWidth);
        mInitialScrollX = initScrollX;
    }

    public boolean isScrollValueInitialized() {
        return mScrollValueInitialized;
    }

    public void onOrientationChanged(int orientation) {
        mOrientation = orientation;
    }

    /**
     * Leaves the anchor location unchanged and only clears the initialized flag and the start
     * offset.
     */
    public void resetScrollValue() {
        mScrollValueInitialized = false;
        mInitialScrollX = 0;
    }

    /**
     * Stores the given table itself, and its key order sets the order of the areas.
     */
    public void setAreaStartValueArray(SparseIntArray sparseIntArray) {
        mAreaStartValueArray = sparseIntArray;
    }

    public void setInitScrollX(int value) {
        mInitialScrollX = value;
    }
}
