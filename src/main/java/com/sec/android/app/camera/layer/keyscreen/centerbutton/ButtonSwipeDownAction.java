/*
 * Tracks a downward drag that starts on the center button, taking "down" along the screen axis
 * that matches the display rotation. Once the raw drag passes a threshold and the listener agrees
 * to start, the action becomes FINISHED, the manager resets the others, and later moves report a
 * scaled offset. When the offset passes the button size it is capped and onSwipeDownReachMax
 * fires; after that, moves are clamped and consumed. Lift or cancel reports the last offset.
 */
package com.sec.android.app.camera.layer.keyscreen.centerbutton;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.util.factory.PointFFactory;

public class ButtonSwipeDownAction extends AbstractButtonAction {

    private float mLastPosY;
    private PointF mDownPoint;
    private final AbstractButtonAction.ActionEventListener mActionEventListener;
    private final SwipeDownListener mSwipeDownListener;
    /**
     * Set once the offset first exceeds maxSize; cleared only on touch-down.
     */
    private boolean mIsReachedMax = false;

    public interface SwipeDownListener {
        boolean onSwipeDownStart();

        void onSwipeMove(float dy);

        void onSwipeDownReachMax();

        void onSwipeDownEnd(float dy);
    }

    /**
     * The drag distance is multiplied by this, so the reported offset grows faster than the finger
     * moves.
     */
    private static final float SWIPE_DOWN_TOUCH_RATIO = 1.5f;

    public ButtonSwipeDownAction(Context context, AbstractButtonAction.ActionEventListener listener, SwipeDownListener swipeDownListener) {
        super(context);
        mActionEventListener = listener;
        mSwipeDownListener = swipeDownListener;
    }

    /**
     * Returns 1.5 times the raw drag along the down axis: raw X grows at ROTATION_90, shrinks at
     * ROTATION_270, and raw Y grows otherwise. Example: down at y=100 and now y=160 at rotation 0
     * gives 90. Returns 0 when there is no display.
     */
    private float getPosition(MotionEvent event, PointF downPoint) {
        if (mContext.getDisplay() == null) {
            return 0.0f;
        }
        int rotation = mContext.getDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_90:
                return (event.getRawX() - downPoint.x) * SWIPE_DOWN_TOUCH_RATIO;
            case Surface.ROTATION_270:
                return (downPoint.x - event.getRawX()) * SWIPE_DOWN_TOUCH_RATIO;
            default:
                return (event.getRawY() - downPoint.y) * SWIPE_DOWN_TOUCH_RATIO;
        }
    }

    /**
     * Compares the unscaled raw drag with the threshold along the same axis as getPosition; false
     * when there is no display.
     */
    private boolean isSwipeDownStartCondition(MotionEvent event, PointF downPoint, float threshold) {
        if (mContext.getDisplay() == null) {
            return false;
        }
        int rotation = mContext.getDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_90:
                return event.getRawX() > downPoint.x + threshold;
            case Surface.ROTATION_270:
                return downPoint.x > event.getRawX() + threshold;
            default:
                return event.getRawY() > downPoint.y + threshold;
        }
    }

    @Override
    public boolean onTouchEvent(View view, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                mCurrentActionState = ActionState.PREPARED;
                mIsReachedMax = false;
                mLastPosY = 0;
                mDownPoint = PointFFactory.create(event.getRawX(), event.getRawY());
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // No touch-down has been recorded, so there is nothing to measure from.
                if (mDownPoint == null) {
                    return false;
                }
                float threshold = mContext.getResources().
                        getDimension(AppResources.dimen.base_menu_center_button_pull_down_threshold);
                float maxSize = mContext.getResources().
                        getDimension(AppResources.dimen.base_menu_center_button_size);
                // After the cap is hit, every move is reported clamped to 0 through maxSize,
                // including moves back toward the start, and is consumed.
                if (mIsReachedMax) {
                    mLastPosY = getPosition(event, mDownPoint) - threshold;
                    if (mLastPosY > maxSize) {
                        mLastPosY = maxSize;
                    } else if (mLastPosY < 0) {
                        mLastPosY = 0;
                    }
                    mSwipeDownListener.onSwipeMove(mLastPosY);
                    return true;
                }

                if (isSwipeDownStartCondition(event, mDownPoint, threshold)) {
                    if (mCurrentActionState == ActionState.PREPARED) {
                        // If the listener refuses, the state stays PREPARED, so the start is asked
                        // again on the next move past the threshold.
                        if (!mSwipeDownListener.onSwipeDownStart()) {
                            return false;
                        }
                        mCurrentActionState = ActionState.FINISHED;
                        mActionEventListener.onFinished(this);
                    } else if (mCurrentActionState == ActionState.FINISHED) {
                        // The raw drag already exceeds the threshold here, so 1.5 times it minus
                        // the threshold is positive and needs no lower clamp. Example: threshold
                        // 20 and a drag of 60 give 90 - 20 = 70.
                        mLastPosY = getPosition(event, mDownPoint) - threshold;
                        if (mLastPosY > maxSize) {
                            mLastPosY = maxSize;
                            mIsReachedMax = true;
                        }
                        mSwipeDownListener.onSwipeMove(mLastPosY);
                        // Fires only once, because later moves take the capped branch above.
                        if (mIsReachedMax) {
                            mSwipeDownListener.onSwipeDownReachMax();
                            return true;
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // The end of a started swipe is reported as consumed.
                if (mCurrentActionState == ActionState.FINISHED) {
                    mSwipeDownListener.onSwipeDownEnd(mLastPosY);
                    mCurrentActionState = ActionState.IDLE;
                    return true;
                }
                mCurrentActionState = ActionState.IDLE;
                mDownPoint = null;
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                if (mCurrentActionState == ActionState.FINISHED) {
                    mSwipeDownListener.onSwipeDownEnd(mLastPosY);
                }
                mCurrentActionState = ActionState.IDLE;
                mDownPoint = null;
                break;
            }
        }
        return false;
    }
}
