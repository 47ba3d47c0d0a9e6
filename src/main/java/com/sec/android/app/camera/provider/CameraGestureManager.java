/*
 * Turns raw touch events into four-way swipe and single-tap notifications for registered
 * listeners. Callers feed events through onTouchEvent, which forwards them to a GestureDetector
 * that calls back into this object's onDown, onScroll, onFling and onSingleTapUp. onDown decides
 * for each gesture whether swipes count, and a listener that consumes a scroll, fling or tap turns
 * swipes off until the next down event decides again. Directions are picked by the dominant axis
 * and passed on with TwGLContext's last orientation.
 */
package com.sec.android.app.camera.provider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.sec.android.glview.TwGLContext;
import com.sec.android.app.camera.R;

import java.util.concurrent.CopyOnWriteArrayList;

public class CameraGestureManager extends GestureDetector.SimpleOnGestureListener {

    public static final int SWIPE_DIRECTION_UNKNOWN = -1;
    public static final int SWIPE_DIRECTION_DOWN = 0;
    public static final int SWIPE_DIRECTION_LEFT = 1;
    public static final int SWIPE_DIRECTION_UP = 2;
    public static final int SWIPE_DIRECTION_RIGHT = 3;

    private static final String TAG = "CameraGestureManager";
    private static final float SCROLL_THRESHOLD_DISTANCE = TwGLContext.getDimension(R.dimen.scroll_threshold_distance);
    private static final float SWIPE_IGNORE_AREA = TwGLContext.getDimension(R.dimen.swipe_ignore_area);
    /**
     * Shared by all instances; no gesture handling here writes it, so it changes only through
     * setLastDirection.
     */
    private static int mLastDirection = -1;

    public interface GestureEventListener {
        public boolean onScrollDirection(int direction, int orientation, MotionEvent e2);

        public boolean onFlingDirection(int direction, int orientation);

        public boolean onSingleTapUp(MotionEvent e);
    }

    public static int getLastDirection() {
        return mLastDirection;
    }

    public static void setLastDirection(int lastDirection) {
        mLastDirection = lastDirection;
    }

    private GestureDetector mGestureDetector;
    /**
     * Gates scroll and fling dispatch. onDown resets it on each new gesture, so disableSwipeEvent
     * lasts only until the next down outside the ignore band.
     */
    private boolean mSwipeEventEnabled = true;

    /**
     * Copy-on-write, so listeners can be added or removed while a dispatch loop runs, and each
     * loop walks a snapshot. A listener added twice receives each event twice.
     */
    private final CopyOnWriteArrayList<GestureEventListener> mGestureListenerLists = new CopyOnWriteArrayList<GestureEventListener>();

    public CameraGestureManager(final Context context) {
        // The detector is built later on the main looper, so until that posted task runs,
        // onTouchEvent returns false and drops the events.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(() -> mGestureDetector = new GestureDetector(context, CameraGestureManager.this));
    }

    public void disableSwipeEvent() {
        mSwipeEventEnabled = false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // A touch that starts within SWIPE_IGNORE_AREA of the top or bottom edge disables swipes
        // for the whole gesture; any other touch re-enables them.
        if ((e.getY() < SWIPE_IGNORE_AREA) || (e.getY() > TwGLContext.getScreenHeightPixels() - SWIPE_IGNORE_AREA)) {
            mSwipeEventEnabled = false;
        } else {
            mSwipeEventEnabled = true;
        }

        return super.onDown(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean result = false;

        // Multi-touch gestures and missing start events are never treated as a fling.
        if (!mSwipeEventEnabled || e1 == null || e2 == null || e1.getPointerCount() > 1 || e2.getPointerCount() > 1) {
            return false;
        }

        if (e1.getPointerId(0) != e2.getPointerId(0)) {
            return false;
        }

        int direction = -1;
        // The larger velocity magnitude picks the axis, and equal magnitudes leave direction at
        // -1. Example: velocityX -800 and velocityY 300 give LEFT; positive Y points down the
        // screen.
        if (Math.abs(velocityX) > Math.abs(velocityY)) {
            if (velocityX > 0) {
                direction = CameraGestureManager.SWIPE_DIRECTION_RIGHT;
            } else if (velocityX < 0) {
                direction = CameraGestureManager.SWIPE_DIRECTION_LEFT;
            }
        } else if (Math.abs(velocityX) < Math.abs(velocityY)) {
            if (velocityY > 0) {
                direction = CameraGestureManager.SWIPE_DIRECTION_DOWN;
            } else if (velocityY < 0) {
                direction = CameraGestureManager.SWIPE_DIRECTION_UP;
            }
        }

        if (direction != -1) {
            int orientation = TwGLContext.getLastOrientation();
            for (GestureEventListener listener : mGestureListenerLists) {
                // The |= evaluates every call, so all listeners are notified even after one has
                // consumed the fling.
                result |= listener.onFlingDirection(direction, orientation);
            }

            if (result) {
                // ignore next event
                mSwipeEventEnabled = false;
            }
        }

        return result;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        if (!mSwipeEventEnabled) {
            Log.v(TAG, "onScroll : Ignored event because mSwipeEventEnabled is false");
            return false;
        }

        if (e1 == null || e2 == null) {
            return false;
        }

        // Different down times mean the two events belong to separate gestures.
        if (e1.getDownTime() != e2.getDownTime()) {
            Log.v(TAG, "onScroll : Ignored event because this scroll not occur in the same view");
            return false;
        }

        if (e1.getPointerCount() > 1 || e2.getPointerCount() > 1) {
            return false;
        }

        if (e1.getPointerId(0) != e2.getPointerId(0)) {
            return false;
        }

        // Uses the total displacement from the down event, not the per-callback distanceX and
        // distanceY, so a slow drag fires once its cumulative movement passes the threshold.
        float deltaX = e2.getX() - e1.getX();
        float deltaY = e2.getY() - e1.getY();
        boolean result = false;

        int direction = -1;

        // Example: deltaX -50 and deltaY 20 pick the horizontal axis and report LEFT only if 50
        // exceeds SCROLL_THRESHOLD_DISTANCE. Otherwise nothing is sent, and later scroll callbacks
        // try again with the larger displacement.
        if (Math.abs(deltaX) > Math.abs(deltaY)) {
            if (deltaX > SCROLL_THRESHOLD_DISTANCE) {
                direction = CameraGestureManager.SWIPE_DIRECTION_RIGHT;
            } else if (deltaX < -SCROLL_THRESHOLD_DISTANCE) {
                direction = CameraGestureManager.SWIPE_DIRECTION_LEFT;
            }
        } else if (Math.abs(deltaX) < Math.abs(deltaY)) {
            if (deltaY > SCROLL_THRESHOLD_DISTANCE) {
                direction = CameraGestureManager.SWIPE_DIRECTION_DOWN;
            } else if (deltaY < -SCROLL_THRESHOLD_DISTANCE) {
                direction = CameraGestureManager.SWIPE_DIRECTION_UP;
            }
        }

        if (direction != -1) {
            int orientation = TwGLContext.getLastOrientation();
            for (GestureEventListener listener : mGestureListenerLists) {
                result |= listener.onScrollDirection(direction, orientation, e2);
            }

            // onScroll fires many times during one drag, so disabling swipes here stops a consumed
            // drag from being reported again before the next down.
            if (result) {
                // ignore next event
                mSwipeEventEnabled = false;
            }
        }

        return result;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        boolean result = false;

        // Taps are dispatched whatever mSwipeEventEnabled holds and wherever the touch started.
        for (GestureEventListener listener : mGestureListenerLists) {
            result |= listener.onSingleTapUp(e);
        }

        if (result) {
            // ignore next event
            mSwipeEventEnabled = false;
        }
        return result;
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (mGestureDetector != null) {
            return mGestureDetector.onTouchEvent(event);
        }
        return false;
    }

    public void registerGestureEventListener(GestureEventListener listener) {
        mGestureListenerLists.add(listener);
    }

    public void unregisterGestureEventListener(GestureEventListener listener) {
        mGestureListenerLists.remove(listener);
    }
}
