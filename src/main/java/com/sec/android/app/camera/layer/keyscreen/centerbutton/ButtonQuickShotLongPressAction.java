/*
 * Detects a long press on the quick-shot center button and reports drags that follow it. A down
 * event marks the action PREPARED and posts a message to a main-looper handler 500 ms later. If
 * the state is still PREPARED when the message arrives, the action becomes FINISHED and both
 * listeners are told. Leaving the button rect before then cancels the message, and an up or cancel
 * event resets the action to IDLE. onTouchEvent returns false for every event.
 */
package com.sec.android.app.camera.layer.keyscreen.centerbutton;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;

public class ButtonQuickShotLongPressAction extends AbstractButtonAction {
    /**
     * Message code tested in handleMessage; the literals 1 and 500 below carry the same values as
     * these two constants.
     */
    private static final int CHECK_SHUTTER_KEY_LONG_PRESSED_MSG = 1;
    private static final int SHUTTER_KEY_LONG_PRESSED_DURATION = 500;
    private final AbstractButtonAction.ActionEventListener mActionEventListener;
    private final QuickShotLongPressListener mQuickShotLongPressListener;
    private final Handler mLongPressHandler = new Handler(Looper.getMainLooper()) { // from class: com.sec.android.app.camera.layer.keyscreen.centerbutton.ButtonQuickShotLongPressAction.1
        @Override // android.os.Handler
        public void handleMessage(Message message) {
            // The state check drops a message that is handled after the state has already left
            // PREPARED.
            if (message.what == 1 && ButtonQuickShotLongPressAction.this.mCurrentActionState == AbstractButtonAction.ActionState.PREPARED) {
                ButtonQuickShotLongPressAction.this.mCurrentActionState = AbstractButtonAction.ActionState.FINISHED;
                // The action listener hears onFinished before the long-press listener gets
                // onLongPress.
                ButtonQuickShotLongPressAction.this.mActionEventListener.onFinished(ButtonQuickShotLongPressAction.this);
                ButtonQuickShotLongPressAction.this.mQuickShotLongPressListener.onLongPress();
            }
        }
    };

    public interface QuickShotLongPressListener {
        void onLongPress();

        void onMoveAfterLongPress(int i, int i2);
    }

    public ButtonQuickShotLongPressAction(Context context, AbstractButtonAction.ActionEventListener actionEventListener, QuickShotLongPressListener quickShotLongPressListener) {
        super(context);
        this.mActionEventListener = actionEventListener;
        this.mQuickShotLongPressListener = quickShotLongPressListener;
    }

    @Override // com.sec.android.app.camera.layer.keyscreen.centerbutton.AbstractButtonAction
    public boolean onTouchEvent(MotionEvent motionEvent, Rect rect) {
        // Masking with 255 strips the pointer index, leaving 0 for down, 1 for up, 2 for move and
        // 3 for cancel.
        int action = motionEvent.getAction() & 255;
        if (action != 0) {
            if (action == 2) {
                // The rect is compared with raw screen coordinates. Once FINISHED, leaving the
                // rect does not reset the state, so later drags keep reaching
                // onMoveAfterLongPress.
                if (!rect.contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY())) {
                    this.mLongPressHandler.removeMessages(1);
                    if (this.mCurrentActionState == AbstractButtonAction.ActionState.PREPARED) {
                        this.mCurrentActionState = AbstractButtonAction.ActionState.IDLE;
                    }
                }
                if (this.mCurrentActionState == AbstractButtonAction.ActionState.FINISHED) {
                    this.mQuickShotLongPressListener.onMoveAfterLongPress((int) motionEvent.getRawX(), (int) motionEvent.getRawY());
                }
                return false;
            }
            if (action != 1 && action != 3) {
                return false;
            }
            this.mLongPressHandler.removeMessages(1);
            this.mCurrentActionState = AbstractButtonAction.ActionState.IDLE;
            return false;
        } else {
            this.mCurrentActionState = AbstractButtonAction.ActionState.PREPARED;
            Handler handler = this.mLongPressHandler;
            handler.sendMessageDelayed(Message.obtain(handler, 1), 500L);
            return false;
        }
    }
}
