/*
 * A placeholder item with no content: it starts non-draggable, and its init, clearContent and
 * setMute do nothing.
 */
package com.sec.android.app.camera.widget.gl;

import com.samsung.android.glview.GLContext;

public class EmptyItem extends Item {

    public EmptyItem(GLContext glContext) {
        super(glContext);
        setDraggable(false);
    }

    @Override
    protected void init() {

    }

    @Override
    protected void clearContent() {

    }

    @Override
    public void setMute(boolean mute) {

    }
}
