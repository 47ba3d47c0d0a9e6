/*
 * Rectangle overlay that claims every touch: any point counts as inside, and hit-testing always
 * returns this view.
 */
package com.sec.android.app.camera.glwidget;

import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLRectangle;
import com.sec.android.glview.TwGLView;

public class TwGLOverlayRectangle extends TwGLRectangle {

    public TwGLOverlayRectangle(TwGLContext glContext, float x, float y, float width, float height,
            int rect_color, float strokeWidth, int rectangletype) {
        super(glContext, x, y, width, height, rect_color, strokeWidth, rectangletype);
    }

    @Override
    public synchronized boolean contains(float x, float y) {
        return true;
    }

    /**
     * Returning itself, rather than searching children, ends coordinate lookup here.
     */
    @Override
    public synchronized TwGLView findViewByCoordinate(float x, float y) {
        return this;
    }
}
