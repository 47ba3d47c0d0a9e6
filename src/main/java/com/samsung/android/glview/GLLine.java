package com.samsung.android.glview;

import android.opengl.GLES20;

/**
 * A straight line. Built from a box, it runs along the box's long side through its middle;
 * setLine gives the two ends, relative to the view's position.
 */
public class GLLine extends GLPrimitive {
    private float[] mPoints = null;

    public GLLine(GLContext glContext, float x, float y, float width, float height, int color, float thickness) {
        super(glContext, x, y, width, height, color, thickness);
    }

    public void setLine(float startX, float startY, float endX, float endY) {
        mPoints = new float[] { startX, startY, endX, endY };
        invalidateShape();
    }

    @Override
    protected float[] buildVertices(float left, float top, float right, float bottom) {
        if (mPoints != null) {
            return new float[] { left + mPoints[0], top + mPoints[1], left + mPoints[2], top + mPoints[3] };
        }
        if (right - left >= bottom - top) {
            float y = (top + bottom) / 2.0f;
            return new float[] { left, y, right, y };
        }
        float x = (left + right) / 2.0f;
        return new float[] { x, top, x, bottom };
    }

    @Override
    protected int getDrawMode() {
        return GLES20.GL_LINES;
    }
}
