/*
 * Holds the registered gesture actions for the center button and passes every touch event to them
 * under one lock on the list. A touch-down enables all of them again. When one recognizes its
 * gesture it calls onFinished here, which resets the others so only that one sees the rest of the
 * gesture. Each setter appends a new action bound to this manager, with no check for duplicates.
 * resetCenterButtonAction empties the list, so listeners must be set again after it.
 */
package com.sec.android.app.camera.layer.keyscreen.centerbutton;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class ButtonActionManager implements AbstractButtonAction.ActionEventListener {

    private final ArrayList<AbstractButtonAction> mEventArray = new ArrayList<>();
    private final Context mContext;

    public ButtonActionManager(Context context) {
        mContext = context;
    }

    /**
     * True if any registered action is in FINISHED; an empty list gives false.
     */
    public boolean isButtonActionFinished() {
        synchronized (mEventArray) {
            for (AbstractButtonAction action : mEventArray) {
                if (AbstractButtonAction.ActionState.FINISHED.equals(action.mCurrentActionState)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * An action calls this when it reaches FINISHED, either inside onTouchEvent's loop or, for a
     * long press, from its main-looper handler. The monitor is reentrant, so the nested loop on
     * the same thread does not block. Every other action ends up IDLE and disabled.
     */
    @Override
    public void onFinished(AbstractButtonAction ended) {
        synchronized (mEventArray) {
            for (AbstractButtonAction buttonAction : mEventArray) {
                if (!buttonAction.equals(ended)) {
                    buttonAction.reset();
                }
            }
        }
    }

    public boolean onTouchEvent(View view, MotionEvent event) {
        boolean ret = false;
        synchronized (mEventArray) {
            for (AbstractButtonAction action : mEventArray) {
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                    action.mEnable = true;
                }
                // An action reset by onFinished earlier in this same loop is skipped for this
                // event.
                if (action.mEnable) {
                    // The result is true if any enabled action reported the event as consumed.
                    ret |= action.onTouchEvent(view, event);
                }
            }
        }
        return ret;
    }

    public void resetCenterButtonAction() {
        synchronized (mEventArray) {
            mEventArray.forEach(AbstractButtonAction::reset);
            mEventArray.clear();
        }
    }

    public void setLongPressListener(ButtonLongPressAction.LongPressListener listener) {
        synchronized (mEventArray) {
            mEventArray.add(new ButtonLongPressAction(mContext, this, listener));
        }
    }

    public void setSwipeDownListener(ButtonSwipeDownAction.SwipeDownListener listener) {
        synchronized (mEventArray) {
            mEventArray.add(new ButtonSwipeDownAction(mContext, this, listener));
        }
    }

    public void setSwipeLeftListener(ButtonSwipeLeftAction.SwipeLeftListener listener) {
        synchronized (mEventArray) {
            mEventArray.add(new ButtonSwipeLeftAction(mContext, this, listener));
        }
    }

    public void setSwipeRightListener(ButtonSwipeRightAction.SwipeRightListener listener) {
        synchronized (mEventArray) {
            mEventArray.add(new ButtonSwipeRightAction(mContext, this, listener));
        }
    }

    public void setSwipeUpListener(ButtonSwipeUpAction.SwipeUpListener listener) {
        synchronized (mEventArray) {
            mEventArray.add(new ButtonSwipeUpAction(mContext, this, listener));
        }
    }
}
