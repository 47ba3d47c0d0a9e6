/*
 * Tracks a rightward drag from the center button in raw screen X, with the direction reversed at
 * ROTATION_270. Past the threshold the listener is asked to start; the action then becomes
 * FINISHED and the others are reset. Later moves report a 1.5-times scaled offset, and once it
 * exceeds the button size it is clamped and moves are consumed. A refused start sends the action
 * to IDLE for the rest of the gesture.
 */
package com.sec.android.app.camera.layer.keyscreen.centerbutton;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import com.sec.android.app.camera.AppResources;

public class ButtonSwipeRightAction extends AbstractButtonAction {

    private float mLastPosX;
    private PointF mDownPoint;
    /**
     * Set once the offset first exceeds maxSize; cleared only on touch-down.
     */
    private boolean mIsReachedMax = false;
    private final ActionEventListener mActionEventListener;
    private final SwipeRightListener mSwipeRightListener;

    private static final float SWIPE_RIGHT_TOUCH_RATIO = 1.5f;

    public interface SwipeRightListener {
        boolean onSwipeRightStart();

        void onSwipeMove(float deltaX);

        void onSwipeRightReachMax();

        void onSwipeRightEnd(float deltaX);
    }

    public ButtonSwipeRightAction(Context context,
                                  AbstractButtonAction.ActionEventListener listener,
                                  SwipeRightListener swipeRightListener) {
        super(context);
        mActionEventListener = listener;
        mSwipeRightListener = swipeRightListener;
    }

    /**
     * Example at rotation 0: down at x=300 and now x=360 gives 90; at ROTATION_270, moving to
     * x=240 gives the same.
     */
    private float getPosition(MotionEvent event, PointF downPoint) {
        if (mContext.getDisplay().getRotation() != Surface.ROTATION_270) {
            return (event.getRawX() - downPoint.x) * SWIPE_RIGHT_TOUCH_RATIO;
        } else {
            return (downPoint.x - event.getRawX()) * SWIPE_RIGHT_TOUCH_RATIO;
        }
    }

    /**
     * Uses the unscaled raw drag, so the finger must be more than threshold pixels past the down
     * point.
     */
    private boolean isSwipeRightStartCondition(MotionEvent event, PointF downPoint, float threshold) {
        if (mContext.getDisplay().getRotation() != Surface.ROTATION_270) {
            return event.getRawX() > downPoint.x + threshold;
        } else {
            return event.getRawX() < downPoint.x - threshold;
        }
    }

    @Override
    public boolean onTouchEvent(View view, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                mCurrentActionState = ActionState.PREPARED;
                mIsReachedMax = false;
                mLastPosX = 0;
                mDownPoint = new PointF(event.getRawX(), event.getRawY());
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Without a recorded touch-down there is nothing to measure from.
                if (mDownPoint == null) {
                    return false;
                }
                float threshold = mContext.getResources().
                        getDimension(AppResources.dimen.base_menu_center_button_pull_down_threshold);
                float maxSize = mContext.getResources().
                        getDimension(AppResources.dimen.base_menu_center_button_size);
                // Once capped, every move is clamped to 0 through maxSize and consumed.
                if (mIsReachedMax) {
                    mLastPosX = getPosition(event, mDownPoint) - threshold;
                    if (mLastPosX > maxSize) {
                        mLastPosX = maxSize;
                    } else if (mLastPosX < 0) {
                        mLastPosX = 0;
                    }
                    mSwipeRightListener.onSwipeMove(mLastPosX);
                    return true;
                }

                if (isSwipeRightStartCondition(event, mDownPoint, threshold)) {
                    if (mCurrentActionState == ActionState.PREPARED) {
                        if (!mSwipeRightListener.onSwipeRightStart()) {
                            // IDLE rather than PREPARED, so no later move in this gesture can
                            // start the swipe.
                            mCurrentActionState = ActionState.IDLE;
                            return false;
                        }
                        mCurrentActionState = ActionState.FINISHED;
                        mActionEventListener.onFinished(this);
                    } else if (mCurrentActionState == ActionState.FINISHED) {
                        mLastPosX = getPosition(event, mDownPoint) - threshold;
                        // The value that first exceeds maxSize is passed on uncapped; only later
                        // moves, through the branch above, are clamped.
                        if (mLastPosX > maxSize) {
                            mIsReachedMax = true;
                        }
                        mSwipeRightListener.onSwipeMove(mLastPosX);
                        // onSwipeRightReachMax fires once, because the next move takes the capped
                        // branch.
                        if (mIsReachedMax) {
                            mSwipeRightListener.onSwipeRightReachMax();
                            return true;
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // A started swipe ends with its last offset, and the event is reported as
                // consumed.
                if (mCurrentActionState == ActionState.FINISHED) {
                    mSwipeRightListener.onSwipeRightEnd(mLastPosX);
                    mCurrentActionState = ActionState.IDLE;
                    return true;
                }
                mCurrentActionState = ActionState.IDLE;
                mDownPoint = null;
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                if (mCurrentActionState == ActionState.FINISHED) {
                    mSwipeRightListener.onSwipeRightEnd(mLastPosX);
                }
                mCurrentActionState = ActionState.IDLE;
                mDownPoint = null;
                break;
            }
        }
        return false;
    }
}
