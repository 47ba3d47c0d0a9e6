package com.samsung.android.glview;

import android.view.MotionEvent;

/**
 * A button that toggles between selected and not selected on every click, showing its pressed
 * image while selected.
 */
public class GLSelectButton extends GLButton {

    public GLSelectButton(GLContext glContext, float x, float y, float width, float height) {
        super(glContext, x, y, width, height);
    }

    public GLSelectButton(GLContext glContext, float x, float y, int offId, int onId, int highlightId) {
        super(glContext, x, y, offId, onId, 0, highlightId);
    }

    public GLSelectButton(GLContext glContext, float x, float y, int normalId, int pressedId, int dimId,
            int highlightId) {
        super(glContext, x, y, normalId, pressedId, dimId, highlightId);
    }

    public GLSelectButton(GLContext glContext, float x, float y, float width, float height, int normalId,
            int pressedId, int dimId) {
        super(glContext, x, y, width, height, normalId, pressedId, dimId);
    }

    public GLSelectButton(GLContext glContext, float x, float y, float width, float height, int normalId,
            int pressedId, int dimId, int highlightId) {
        super(glContext, x, y, width, height, normalId, pressedId, dimId, highlightId);
    }

    public boolean getSelected() {
        return isSelected();
    }

    /**
     * Every release inside the button toggles the selection before the click is reported.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && isPressed() && !isDim() && isClickable()) {
            setSelected(!isSelected());
        }
        return super.onTouchEvent(event);
    }
}
