/*
 * Detects the finger leaving the top of the center button by more than a threshold, in view-local
 * Y and regardless of rotation. If that happens while PREPARED and the listener accepts, the
 * action becomes FINISHED and the manager resets the others. Each later move, including that one,
 * forwards raw coordinates, and lift or cancel ends the swipe. It never consumes events.
 */
package com.sec.android.app.camera.layer.keyscreen.centerbutton;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.util.factory.PointFFactory;

public class ButtonSwipeUpAction extends AbstractButtonAction {

    /**
     * Only its presence is used, to tell whether a touch-down was seen; its coordinates are never
     * read.
     */
    private PointF mDownPoint;
    private final SwipeUpListener mSwipeUpListener;
    private final ActionEventListener mActionEventListener;

    public interface SwipeUpListener {
        boolean onSwipeUp();

        void onMoveAfterSwipeUp(int rawX, int rawY);

        void onUpAfterSwipeUp();
    }

    public ButtonSwipeUpAction(Context context,
                               AbstractButtonAction.ActionEventListener listener,
                               SwipeUpListener swipeUpListener) {
        super(context);
        mActionEventListener = listener;
        mSwipeUpListener = swipeUpListener;
    }

    @Override
    public boolean onTouchEvent(View view, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                mCurrentActionState = ActionState.PREPARED;
                mDownPoint = PointFFactory.create(event.getX(), event.getY());
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (mDownPoint == null) {
                    return false;
                }
                float threshold = mContext.getResources().
                        getDimension(AppResources.dimen.base_menu_floating_shutter_button_move_thresh_hold);
                // Y is relative to the view's top, so with a threshold of 40 a move to y=-50
                // qualifies, wherever the touch went down.
                if (event.getY() < -threshold) {
                    if (mCurrentActionState == ActionState.PREPARED) {
                        // A refusal keeps the state PREPARED, so the check repeats on later moves.
                        if (mSwipeUpListener.onSwipeUp()) {
                            mCurrentActionState = ActionState.FINISHED;
                            mActionEventListener.onFinished(this);
                        }
                    }
                }

                if (mCurrentActionState == ActionState.FINISHED) {
                    mSwipeUpListener.onMoveAfterSwipeUp((int) event.getRawX(), (int) event.getRawY());
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (mCurrentActionState == ActionState.FINISHED) {
                    mSwipeUpListener.onUpAfterSwipeUp();
                }
                mCurrentActionState = ActionState.IDLE;
                mDownPoint = null;
                break;
            }
        }
        return false;
    }
}
