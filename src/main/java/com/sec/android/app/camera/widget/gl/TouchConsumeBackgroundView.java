/*
 * Invisible GL view: sizing, reset and drawing do nothing, loading always reports success, and
 * every touch event reports as handled, so touches within its bounds are consumed here.
 */
package com.sec.android.app.camera.widget.gl;

import android.view.MotionEvent;

import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLView;

public class TouchConsumeBackgroundView extends TwGLView {
    public TouchConsumeBackgroundView(TwGLContext glContext, float x, float y, float width, float height) {
        super(glContext, x, y, width, height);
    }

    @Override
    public void initSize() {

    }

    @Override
    protected void onReset() {

    }

    @Override
    protected void onDraw() {

    }

    @Override
    protected boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    protected boolean onLoad() {
        return true;
    }
}
