/*
 * Recognizes a long press with a delayed message on the main looper. Touch-down posts the message;
 * sliding off the button, lifting or cancelling removes it. If the message arrives while the
 * action is still PREPARED, the action becomes FINISHED, tells the manager and then calls the
 * long-press listener. The wait is 500 ms, or 1000 ms when a screen reader is enabled.
 */
package com.sec.android.app.camera.layer.keyscreen.centerbutton;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.sec.android.app.camera.util.VoiceAssistantManager;

public class ButtonLongPressAction extends AbstractButtonAction {

    private final AbstractButtonAction.ActionEventListener mActionEventListener;

    private final LongPressListener mLongPressListener;

    private final int mLongPressDuration;

    public interface LongPressListener {
        void onLongPress();
    }

    /**
     * Runs on the main thread. The PREPARED check also makes a message that outlives a reset do
     * nothing, because reset sets IDLE.
     */
    private final Handler mLongPressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CHECK_SHUTTER_KEY_LONG_PRESSED_MSG:
                    if (mCurrentActionState == ActionState.PREPARED) {
                        mCurrentActionState = ActionState.FINISHED;
                        // The manager resets the other actions before the listener runs, so they
                        // ignore the rest of this gesture.
                        mActionEventListener.onFinished(ButtonLongPressAction.this);
                        mLongPressListener.onLongPress();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public ButtonLongPressAction(Context context, AbstractButtonAction.ActionEventListener listener, LongPressListener onLongPressListener) {
        super(context);
        mActionEventListener = listener;
        mLongPressListener = onLongPressListener;
        mLongPressDuration = VoiceAssistantManager.isScreenReaderEnabled(context) ? SHUTTER_KEY_TALKBACK_LONG_PRESSED_DURATION : SHUTTER_KEY_LONG_PRESSED_DURATION;
    }

    @Override
    public boolean onTouchEvent(View view, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                mCurrentActionState = ActionState.PREPARED;
                mLongPressHandler.sendMessageDelayed(Message.obtain(mLongPressHandler, CHECK_SHUTTER_KEY_LONG_PRESSED_MSG),
                        mLongPressDuration);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Moving while the view is no longer pressed abandons the pending press.
                if (!view.isPressed()) {
                    mLongPressHandler.removeMessages(CHECK_SHUTTER_KEY_LONG_PRESSED_MSG);
                    if (mCurrentActionState == ActionState.PREPARED) {
                        mCurrentActionState = ActionState.IDLE;
                        return false;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLongPressHandler.removeMessages(CHECK_SHUTTER_KEY_LONG_PRESSED_MSG);
                mCurrentActionState = ActionState.IDLE;
                break;
        }
        // Always false, so this action never makes the manager report an event as consumed.
        return false;
    }

    private static final int CHECK_SHUTTER_KEY_LONG_PRESSED_MSG = 1;
    private static final int SHUTTER_KEY_LONG_PRESSED_DURATION = 500;
    private static final int SHUTTER_KEY_TALKBACK_LONG_PRESSED_DURATION = 1000;
}
