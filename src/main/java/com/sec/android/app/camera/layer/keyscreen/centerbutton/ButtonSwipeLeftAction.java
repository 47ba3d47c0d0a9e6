/*
 * Detects a leftward swipe from the center button in view-local X, with the direction reversed at
 * ROTATION_270. If the finger passes the threshold while PREPARED and the listener accepts, the
 * action becomes FINISHED and the manager resets the others. From then on every move, including
 * that one, passes raw screen coordinates to the listener, and lift or cancel ends the swipe.
 */
package com.sec.android.app.camera.layer.keyscreen.centerbutton;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import com.sec.android.app.camera.AppResources;

public class ButtonSwipeLeftAction extends AbstractButtonAction {

    private PointF mDownPoint;
    private final SwipeLeftListener mSwipeLeftListener;
    private final ActionEventListener mActionEventListener;

    public interface SwipeLeftListener {
        boolean onSwipeLeft();

        void onMoveAfterSwipeLeft(int rawX, int rawY);

        void onUpAfterSwipeLeft();
    }

    public ButtonSwipeLeftAction(Context context,
                                 AbstractButtonAction.ActionEventListener listener,
                                 SwipeLeftListener swipeLeftListener) {
        super(context);
        mActionEventListener = listener;
        mSwipeLeftListener = swipeLeftListener;
    }

    /**
     * Example at rotation 0: a touch-down at x=200 with threshold 30 starts once x falls below
     * 170; at ROTATION_270 x must rise above 230.
     */
    private boolean isSwipeLeftStartCondition(MotionEvent event, PointF downPoint, float threshold) {
        if (mContext.getDisplay().getRotation() != Surface.ROTATION_270) {
            return event.getX() < downPoint.x - threshold;
        } else {
            return event.getX() > downPoint.x + threshold;
        }
    }

    @Override
    public boolean onTouchEvent(View view, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                mCurrentActionState = ActionState.PREPARED;
                mDownPoint = new PointF(event.getX(), event.getY());
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (mDownPoint == null) {
                    return false;
                }
                // Uses the same threshold resource as the swipe-down action.
                float threshold = mContext.getResources().
                        getDimension(AppResources.dimen.base_menu_center_button_pull_down_threshold);

                if (isSwipeLeftStartCondition(event, mDownPoint, threshold)) {
                    if (mCurrentActionState == ActionState.PREPARED) {
                        // A refusal keeps the state PREPARED, so the listener is asked again on
                        // the next qualifying move.
                        if (mSwipeLeftListener.onSwipeLeft()) {
                            mCurrentActionState = ActionState.FINISHED;
                            mActionEventListener.onFinished(this);
                        }
                    }
                }

                if (mCurrentActionState == ActionState.FINISHED) {
                    // Raw coordinates are truncated to int.
                    mSwipeLeftListener.onMoveAfterSwipeLeft((int) event.getRawX(), (int) event.getRawY());
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (mCurrentActionState == ActionState.FINISHED) {
                    mSwipeLeftListener.onUpAfterSwipeLeft();
                }
                mCurrentActionState = ActionState.IDLE;
                mDownPoint = null;
                break;
            }
        }
        // Always false, so this action never marks an event as consumed.
        return false;
    }
}
