/*
 * Detects a long press on the center button. A down arms PREPARED and schedules message 1 on an
 * ActionHandler2 bound to the main looper, due after pressDelay. An up, a cancel, or a move once
 * the view is no longer pressed removes that message. If the message fires while still PREPARED,
 * ActionHandler2 completes the long press. No event is consumed.
 */
package app.common.util;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import app.camera2.CameraSettingsManager;
import app.camera2.VoiceAssistantManager;

public final class LongPressHandler extends GestureHandler {
    public final ActionHandler2 handler;
    public final int pressDelay;
    public final CameraSettingsManager presenter;
    public final TouchStateCallback centerButton;

    public LongPressHandler(Context context, CameraSettingsManager cs, TouchStateCallback cb) {
        super(context);
        this.handler = new ActionHandler2(this, Looper.getMainLooper(), 0);
        this.presenter = cs;
        this.centerButton = cb;
        // The delay is 1000 ms while the voice assistant is active and 500 ms otherwise, so
        // assisted users get twice as long.
        this.pressDelay = VoiceAssistantManager.isVoiceAssistantActive(context) ? 1000 : 500;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction() & 0xFF;
        ActionHandler2 h = this.handler;
        switch (action) {
            case 0:
                this.state = TouchState.PREPARED;
                // Message.obtain targets the handler with what 1, the only code ActionHandler2
                // reacts to. The delay is in milliseconds.
                h.sendMessageDelayed(Message.obtain(h, 1), (long) this.pressDelay);
                return false;
            case 1:
            case 3:
                h.removeMessages(1);
                this.state = TouchState.IDLE;
                return false;
            case 2:
                // Only a PREPARED press drops back to IDLE. A press that has already reached
                // FINISHED keeps that state until up or cancel.
                if (!view.isPressed()) {
                    h.removeMessages(1);
                    if (this.state == TouchState.PREPARED) {
                        this.state = TouchState.IDLE;
                    }
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public final void reset() {
        // Removing the pending message before the base reset means no long press can fire after
        // the handler has been reset.
        this.handler.removeMessages(1);
        super.reset();
    }
}
