/*
 * Base state for one center-button gesture. Each subclass here moves mCurrentActionState from IDLE
 * to PREPARED on touch-down and to FINISHED once it recognizes its gesture. The manager reads
 * these package-private fields directly, and mEnable decides whether events reach the action.
 */
package com.sec.android.app.camera.layer.keyscreen.centerbutton;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public abstract class AbstractButtonAction {

    ActionState mCurrentActionState;
    boolean mEnable;
    final Context mContext;

    public AbstractButtonAction(Context context) {
        mEnable = true;
        mCurrentActionState = ActionState.IDLE;
        mContext = context;
    }

    public enum ActionState {
        IDLE,
        PREPARED,
        FINISHED
    }

    public interface ActionEventListener {
        void onFinished(AbstractButtonAction ended);
    }

    public abstract boolean onTouchEvent(View v, MotionEvent event);

    /**
     * Also disables the action, so the manager skips it until the next ACTION_DOWN enables it
     * again.
     */
    public void reset() {
        mEnable = false;
        mCurrentActionState = ActionState.IDLE;
    }
}
