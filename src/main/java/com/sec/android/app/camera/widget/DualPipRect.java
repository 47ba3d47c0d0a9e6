/*
 * Floating rectangle that the user drags inside a clamped area and that switches between a small
 * and an expanded size. Touches arrive in raw screen coordinates and are remapped for the screen
 * rotation. They move the view through translation, and mPosition mirrors that translation; each
 * handled event is then forwarded to the listener. Callers set the screen size, rotation and drag
 * area first, because the remapping and clamping read them. Pip state 2 freezes the rectangle:
 * touches are refused and both resize methods return early.
 */
package com.sec.android.app.camera.widget;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import accessibility.PipRectListener;

import com.sec.android.app.camera.R;

import feature.FeatureChecker;
import app.feature2.CameraLayoutParam;

/**
 * Draggable frame moved by translation inside mBounds. Type 0 only drags. Other types also handle
 * taps: a single tap posts the single-click runnable, and a second tap within the double-tap
 * timeout cancels it and reports a double click.
 */
public class DualPipRect extends FrameLayout implements View.OnTouchListener {
    /**
     * Drag area in translation coordinates; updatePosition keeps the whole rectangle inside it,
     * and the quadrant test splits it in half.
     */
    public final Rect mBounds = new Rect();
    public static final int NONE = 0;
    public int mScreenWidth;
    public int mScreenHeight;
    /**
     * Null between gestures, so the first move measures from mDownPoint and later moves measure
     * from the previous move point.
     */
    public Point mLastPoint = null;
    public Point mDownPoint;
    /**
     * Top-left offset matching the view's translation; methods that change it reapply the
     * translation on the changed axis.
     */
    public final Point mPosition = new Point();
    /**
     * Only 90 and -90 remap touches; any other value uses the raw coordinates as they are.
     */
    public int mScreenRotation = 0;
    /**
     * Type 0 drags only and uses the small size; in updatePipRectSize, type 1 uses the small size
     * and type 2 the expanded size.
     */
    public int mPipType = 0;
    // Pip state 2 disables touch handling and resizing
    public int mPipState = 0;
    /**
     * Both size pairs are read from dimensions once, in the constructor.
     */
    public final int mPipRectWidth;
    public final int mPipRectHeight;
    public final int mExpandedPipRectWidth;
    public final int mExpandedPipRectHeight;
    public PipRectListener mTouchListener;
    // A single click (no second tap within the double-tap timeout); pip state 2 suppresses it, and
    // with no listener the click is dropped.
    public final Runnable mDisplayPopupRunnable = () -> {
        Log.v("DualPipRect", "handleSingleClick");
        if (mPipState != 2 && mTouchListener != null) {
            mTouchListener.onPipRectSingleClick();
        }
    };

    public DualPipRect(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        setOnTouchListener(this);
        mPipRectWidth = (int) getContext().getResources().getDimension(R.dimen.multi_recording_list_pip_rect_width);
        mPipRectHeight = (int) getContext().getResources().getDimension(R.dimen.multi_recording_list_pip_rect_height);
        mExpandedPipRectWidth = (int) getContext().getResources().getDimension(R.dimen.multi_recording_list_pip_rect_expanded_width);
        mExpandedPipRectHeight = (int) getContext().getResources().getDimension(R.dimen.multi_recording_list_pip_rect_expanded_height);
    }

    public RectF getPipRectCoordinates() {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // The y value is made relative to a guide line at a fraction of the screen height; e.g.
        // screen height 2000 and a fraction of 0.1 shift the top up by 200. The size comes from
        // the layout params, not from the measured view.
        int newY = mPosition.y - (int) (mScreenHeight * FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE));
        return new RectF(mPosition.x, newY, mPosition.x + layoutParams.width, newY + layoutParams.height);
    }

    public int getPipType() {
        return mPipType;
    }

    public int getPipState() {
        return mPipState;
    }

    public void setDualPipRectEventListener(PipRectListener touchListener) {
        mTouchListener = touchListener;
    }

    public void setPipType(int pipType) {
        mPipType = pipType;
    }

    public void setPipState(int pipState) {
        mPipState = pipState;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the event unhandled here, and the listener is not told of it.
        if (mPipState == 2) {
            return false;
        }

        final int x = (int) event.getRawX();
        final int y = (int) event.getRawY();
        Point point = new Point(x, y);
        // Map raw screen coordinates into the rotated layout
        if (mScreenRotation == 90) {
            // Example at 90: screen width 1080 and raw point (100, 300) map to (780, 100).
            point = new Point(mScreenWidth - (int) event.getRawY(), (int) event.getRawX());
        } else if (mScreenRotation == -90) {
            point = new Point((int) event.getRawY(), mScreenHeight - (int) event.getRawX());
        }

        // Type 0 drags on every move with no slop test and never reports clicks.
        if (mPipType == 0) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    mDownPoint = point;
                    break;
                case MotionEvent.ACTION_MOVE:
                    updatePosition(point);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mLastPoint = null;
                    break;
            }
            if (mTouchListener != null) {
                mTouchListener.onPipRectTouch(event);
            }
        } else {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    mDownPoint = point;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    // Moves within the touch slop of the down point return early, so they neither
                    // drag nor reach the listener.
                    if (Math.abs(mDownPoint.x - point.x) < touchSlop && Math.abs(mDownPoint.y - point.y) < touchSlop) {
                        return true;
                    }

                    updatePosition(point);
                    // A real drag cancels any single click still pending from an earlier tap.
                    getHandler().removeCallbacks(mDisplayPopupRunnable);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mLastPoint = null;

                    int touchSlop2 = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    // An up within slop of the down point counts as a tap even after dragging away
                    // and back; if a single click is still pending from the previous tap, this tap
                    // turns it into a double click.
                    if (Math.abs(mDownPoint.x - point.x) < touchSlop2 && Math.abs(mDownPoint.y - point.y) < touchSlop2) {
                        if (getHandler().hasCallbacks(mDisplayPopupRunnable)) {
                            getHandler().removeCallbacks(mDisplayPopupRunnable);

                            Log.v("DualPipRect", "handleDoubleClick");
                            if (mTouchListener != null) {
                                mTouchListener.onPipRectDoubleClick();
                            }
                        } else {
                            getHandler().postDelayed(mDisplayPopupRunnable, ViewConfiguration.getDoubleTapTimeout());
                        }
                    }
                    break;
            }
            if (mTouchListener != null) {
                mTouchListener.onPipRectTouch(event);
            }
        }

        return true;
    }

    public final void setPosition(int x, int y) {
        mPosition.x = x;
        mPosition.y = y;
        setTranslationX(mPosition.x);
        setTranslationY(mPosition.y);
    }

    public final void updatePosition(Point point) {
        if (mLastPoint == null) {
            // The first move adds the offset from the down point; e.g. down at (100, 100) and a
            // move to (130, 90) shift the position by (30, -10).
            mPosition.x = mPosition.x + point.x - mDownPoint.x;
            mPosition.y = mPosition.y + point.y - mDownPoint.y;
        } else {
            mPosition.x = mPosition.x + point.x - mLastPoint.x;
            mPosition.y = mPosition.y + point.y - mLastPoint.y;
        }

        mLastPoint = point;
        // Clamps run left then right (and top then bottom), so when the area is narrower than the
        // view the far edge wins; e.g. right 1000 and width 300 pull x 800 back to 700.
        if (mPosition.x < mBounds.left) {
            mPosition.x = mBounds.left;
        }
        if (mPosition.x + getWidth() > mBounds.right) {
            mPosition.x = mBounds.right - getWidth();
        }
        if (mPosition.y < mBounds.top) {
            mPosition.y = mBounds.top;
        }
        if (mPosition.y + getHeight() > mBounds.bottom) {
            mPosition.y = mBounds.bottom - getHeight();
        }

        setTranslationX(mPosition.x);
        setTranslationY(mPosition.y);
    }

    public final void setPipRectArea(int left, int right, int top, int bottom) {
        mBounds.left = left;
        mBounds.right = right;
        mBounds.top = top;
        mBounds.bottom = bottom;
    }

    public final void setScreenSize(int screenWidth, int screenHeight) {
        mScreenWidth = screenWidth;
        mScreenHeight = screenHeight;
    }

    public final void setScreenRotation(int screenRotation) {
        mScreenRotation = screenRotation;
    }

    public final void resetPipRectSize() {
        if (mPipState == 2) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (mPipType == 1) {
            // Keeps the right edge fixed: x 500 at width 400, shrinking to 300, moves x to 600, so
            // the edge stays at 900. Only x is adjusted; y and the translation on y are left
            // alone.
            mPosition.x = mPosition.x + layoutParams.width - mPipRectWidth;
            layoutParams.width = mPipRectWidth;
            layoutParams.height = mPipRectHeight;
        } else {
            mPosition.x = mPosition.x + layoutParams.width - mExpandedPipRectWidth;
            layoutParams.width = mExpandedPipRectWidth;
            layoutParams.height = mExpandedPipRectHeight;
        }
        setTranslationX(mPosition.x);
        setLayoutParams(layoutParams);
    }

    private int getPipRectQuadrantPosition() {
        // The halves are sizes of the area and are compared with the top-left corner, without
        // adding mBounds.left or top.
        int pipRectAreaWidthHalf = (mBounds.right - mBounds.left) / 2;
        int pipRectAreaHeightHalf = (mBounds.bottom - mBounds.top) / 2;

        // The checks run in this order, so a corner exactly on both halves counts as top right.
        if (mPosition.x >= pipRectAreaWidthHalf && mPosition.y <= pipRectAreaHeightHalf) {
            return PIPRECT_POSITION.TOP_RIGHT;
        } else if (mPosition.x <= pipRectAreaWidthHalf && mPosition.y <= pipRectAreaHeightHalf) {
            return PIPRECT_POSITION.TOP_LEFT;
        } else if (mPosition.x <= pipRectAreaWidthHalf && mPosition.y >= pipRectAreaHeightHalf) {
            return PIPRECT_POSITION.BOTTOM_LEFT;
        } else {
            return PIPRECT_POSITION.BOTTOM_RIGHT;
        }
    }

    public final void updatePipRectSize() {
        if (mPipState == 2) {
            return;
        }
        // Type 0 takes the small size without moving; types other than 0, 1 and 2 leave everything
        // unchanged.
        if (mPipType == 0) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.width = mPipRectWidth;
            layoutParams.height = mPipRectHeight;
            setLayoutParams(layoutParams);
        } else if (mPipType == 1) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            int pipRectQuadrantPos = getPipRectQuadrantPosition();
            // Keep the corner nearest to the screen edge anchored while resizing
            switch (pipRectQuadrantPos) {
                case PIPRECT_POSITION.TOP_RIGHT:
                    mPosition.x = mPosition.x + layoutParams.width - mPipRectWidth;
                    break;
                case PIPRECT_POSITION.TOP_LEFT:
                    break;
                case PIPRECT_POSITION.BOTTOM_LEFT:
                    mPosition.y = mPosition.y + layoutParams.height - mPipRectHeight;
                    break;
                // Example: shrinking from 400 by 300 to 300 by 200 adds 100 to both x and y, so
                // the bottom-right corner stays put.
                case PIPRECT_POSITION.BOTTOM_RIGHT:
                    mPosition.x = mPosition.x + layoutParams.width - mPipRectWidth;
                    mPosition.y = mPosition.y + layoutParams.height - mPipRectHeight;
                    break;
            }

            layoutParams.width = mPipRectWidth;
            layoutParams.height = mPipRectHeight;
            setLayoutParams(layoutParams);
            setTranslationX(mPosition.x);
            setTranslationY(mPosition.y);
        } else if (mPipType == 2) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            int pipRectQuadrantPos = getPipRectQuadrantPosition();

            switch (pipRectQuadrantPos) {
                case PIPRECT_POSITION.TOP_RIGHT:
                    mPosition.x = mPosition.x + layoutParams.width - mExpandedPipRectWidth;
                    break;
                case PIPRECT_POSITION.TOP_LEFT:
                    break;
                case PIPRECT_POSITION.BOTTOM_LEFT:
                    mPosition.y = mPosition.y + layoutParams.height - mExpandedPipRectHeight;
                    break;
                case PIPRECT_POSITION.BOTTOM_RIGHT:
                    mPosition.x = mPosition.x + layoutParams.width - mExpandedPipRectWidth;
                    mPosition.y = mPosition.y + layoutParams.height - mExpandedPipRectHeight;
                    break;
            }

            layoutParams.width = mExpandedPipRectWidth;
            layoutParams.height = mExpandedPipRectHeight;
            setLayoutParams(layoutParams);
            setTranslationX(mPosition.x);
            setTranslationY(mPosition.y);
        }
    }

    private static final class RunnableEvent {
        public static final int DISPLAY_POPUP = 15;
    }

    /**
     * Quadrant codes returned by getPipRectQuadrantPosition; only their identity matters.
     */
    private static final class PIPRECT_POSITION {
        private static final int TOP_RIGHT = 1;
        private static final int TOP_LEFT = 2;
        private static final int BOTTOM_LEFT = 3;
        private static final int BOTTOM_RIGHT = 4;
    }
}
