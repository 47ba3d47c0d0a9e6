/*
 * An ImageButton that reports pressed-state changes to an optional BooleanCallback. setPressed
 * reads the old state before delegating, and calls onToggle with the new value only when the state
 * actually flips.
 */
package com.sec.android.app.camera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import app.camera.ui.BooleanCallback;

import java.util.Optional;

public class RecordingControlButton extends ImageButton {
    public static final int DEFAULT_STATE = 0;
    public BooleanCallback pressedChangeListener;

    public RecordingControlButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        // Must be read before super.setPressed, which updates isPressed.
        int isPressedChanged = this.isPressed() != pressed ? 1 : 0;
        super.setPressed(pressed);

        // notify only when the pressed state actually changed
        if (isPressedChanged != 0) {
            Optional.ofNullable(pressedChangeListener).ifPresent(listener -> listener.onToggle(pressed));
        }
    }

    public void setPressedChangeListener(BooleanCallback listener) {
        pressedChangeListener = listener;
    }
}
