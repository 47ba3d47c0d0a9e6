package com.sec.android.glview;

import android.opengl.GLES20;

/**
 * A regular polygon outline inscribed in the view's box and turned by a direction in radians.
 * The type gives the number of corners beyond one: 2 is a triangle, 3 a square and so on.
 */
public class TwGLPolygonTexture extends TwGLPrimitive {
    private final int mCorners;
    private float mDirection;

    public TwGLPolygonTexture(TwGLContext glContext, float x, float y, float width, float height, int polygonType,
            int color, float direction, float thickness) {
        super(glContext, x, y, width, height, color, thickness);
        mCorners = Math.max(3, polygonType + 1);
        mDirection = direction;
    }

    public void setDirection(float direction) {
        mDirection = direction;
        invalidateShape();
    }

    /**
     * The first corner points along the direction from the centre; the others follow evenly.
     */
    @Override
    protected float[] buildVertices(float left, float top, float right, float bottom) {
        float cx = (left + right) / 2.0f;
        float cy = (top + bottom) / 2.0f;
        float rx = (right - left) / 2.0f;
        float ry = (bottom - top) / 2.0f;
        float[] xy = new float[mCorners * 2];
        for (int i = 0; i < mCorners; i++) {
            double angle = mDirection + 2.0 * Math.PI * i / mCorners;
            xy[i * 2] = cx + (float) (rx * Math.cos(angle));
            xy[i * 2 + 1] = cy + (float) (ry * Math.sin(angle));
        }
        return xy;
    }

    @Override
    protected int getDrawMode() {
        return GLES20.GL_LINE_LOOP;
    }
}
