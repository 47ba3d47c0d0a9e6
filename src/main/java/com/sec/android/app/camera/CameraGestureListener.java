/*
 * Turns fling gestures into left or right swipe directions and forwards double taps to one
 * settable listener. Fling listeners are kept in a list, and each is given the detected direction
 * along with the orientation value read from GLContext. The thresholds are read once from
 * dimension resources through GLContext when the class is loaded, so GLContext must be able to
 * supply dimensions at that point.
 */
package com.sec.android.app.camera;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.sec.android.glview.GLContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CameraGestureListener extends GestureDetector.SimpleOnGestureListener {

    public interface FlingEventListener {
        boolean onFlingDirection(int direction, int orientation);
    }

    public static final int SWIPE_DIRECTION_RIGHT = 0;
    public static final int SWIPE_DIRECTION_LEFT = 1;
    public static final int SWIPE_DIRECTION_UNKNOWN = -1;

    public static final float SWIPE_THRESHOLD_DISTANCE = GLContext.getDimension(R.dimen.swipe_threshold_distance);
    public static final float SWIPE_THRESHOLD_VELOCITY = GLContext.getDimension(R.dimen.swipe_threshold_velocity);
    public static final float SWIPE_THRESHOLD_VELOCITY_PORTRAIT = GLContext
            .getDimension(R.dimen.swipe_threshold_velocity_portrait);

    /**
     * Duplicates are allowed: a listener registered twice is called twice per fling, and each
     * unregister removes one entry.
     */
    private List<FlingEventListener> mFlingListenerLists = new ArrayList<FlingEventListener>();
    private DoubleTapEventListener mDoubleTapListener;

    public interface DoubleTapEventListener {
        boolean onDoubleTap(float x, float y);
    }

    CameraGestureListener() {
    }

    public void registerFlingEventListener(FlingEventListener listener) {
        mFlingListenerLists.add(listener);
    }

    public void unregisterFlingEventListener(FlingEventListener listener) {
        mFlingListenerLists.remove(listener);
    }

    public void setDoubleTapEventListener(DoubleTapEventListener listener) {
        mDoubleTapListener = listener;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // With no listener set, double taps are reported as not consumed.
        if (mDoubleTapListener != null) {
            return mDoubleTapListener.onDoubleTap(e.getX(), e.getY());
        }
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean consumed = false;
        if (e1 == null || e2 == null)
            return consumed; // If event is null, event will be ignored
        // Multi-touch flings are ignored, as are the negative coordinates checked below.
        if (e1.getPointerCount() > 1 || e2.getPointerCount() > 1)
            return consumed;
        float e1x = e1.getX();
        float e1y = e1.getY();
        float e2x = e2.getX();
        float e2y = e2.getY();

        if (e1x < 0 || e1y < 0 || e2x < 0 || e2y < 0) {
            Log.i("CameraGestureListener", "onFling (minus value) X or Y [e1x, e1y], [e2x, e2y] : [" + e1x + ", " + e1y
                    + "], [" + e2x + ", " + e2y + "]");
            return consumed;
        }

        float distanceX = e2x - e1x;
        float distanceY = e2y - e1y;
        int direction = SWIPE_DIRECTION_UNKNOWN;
        int displayRotation = GLContext.getLastOrientation();
        // For even orientation values the swipe must be horizontal. Vertical travel beyond the
        // distance threshold cancels it, and a fast horizontal fling chooses the side: with a
        // threshold of 100, dx = +200 gives RIGHT and dx = -200 gives LEFT.
        if (displayRotation % 2 == 0) {
            if (Math.abs(distanceY) > SWIPE_THRESHOLD_DISTANCE)
                return consumed;
            if (Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                if (distanceX > SWIPE_THRESHOLD_DISTANCE) {
                    direction = SWIPE_DIRECTION_RIGHT;
                } else if (distanceX < -SWIPE_THRESHOLD_DISTANCE) {
                    direction = SWIPE_DIRECTION_LEFT;
                }
            }
        } else {
            // For odd orientation values the vertical axis is used, with its own velocity
            // threshold. Downward travel (positive dy) maps to LEFT and upward travel to RIGHT.
            if (Math.abs(distanceX) > SWIPE_THRESHOLD_DISTANCE)
                return consumed;
            if (Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY_PORTRAIT) {
                if (distanceY > SWIPE_THRESHOLD_DISTANCE) {
                    direction = SWIPE_DIRECTION_LEFT;
                } else if (distanceY < -SWIPE_THRESHOLD_DISTANCE) {
                    direction = SWIPE_DIRECTION_RIGHT;
                }
            }
        }

        // Listener return values are ignored; the fling counts as consumed whenever a direction
        // was found, even if no listener is registered.
        if (direction != SWIPE_DIRECTION_UNKNOWN) {
            Iterator<FlingEventListener> iter = mFlingListenerLists.iterator();
            while (iter.hasNext()) {
                iter.next().onFlingDirection(direction, displayRotation);
            }
            consumed = true;
        }
        return consumed;
    }

    /**
     * Removes only the fling listeners; the double-tap listener stays set.
     */
    public void clear() {
        mFlingListenerLists.clear();
    }
}
