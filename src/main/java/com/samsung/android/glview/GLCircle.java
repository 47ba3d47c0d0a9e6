package com.samsung.android.glview;

import android.opengl.GLES20;

/**
 * An ellipse inscribed in the view's box, as an outline or filled.
 */
public class GLCircle extends GLPrimitive {
    public static final int TYPE_CIRCLE_STROKE = 1;
    public static final int TYPE_CIRCLE_FILL = 2;
    private static final int SEGMENTS = 48;

    private int mCircleType;

    public GLCircle(GLContext glContext, float x, float y, float width, float height, int color, float thickness) {
        this(glContext, x, y, width, height, color, thickness, TYPE_CIRCLE_STROKE);
    }

    public GLCircle(GLContext glContext, float x, float y, float width, float height, int color, float thickness,
            int circleType) {
        super(glContext, x, y, width, height, color, thickness);
        mCircleType = circleType;
    }

    /**
     * Moves and sizes the circle's box.
     */
    public void setCircle(float left, float top, float width, float height) {
        moveLayoutAbsolute(left, top);
        setSize(width, height);
        invalidateShape();
    }

    @Override
    protected float[] buildVertices(float left, float top, float right, float bottom) {
        float cx = (left + right) / 2.0f;
        float cy = (top + bottom) / 2.0f;
        float rx = (right - left) / 2.0f;
        float ry = (bottom - top) / 2.0f;
        float[] xy = new float[SEGMENTS * 2];
        for (int i = 0; i < SEGMENTS; i++) {
            double angle = 2.0 * Math.PI * i / SEGMENTS;
            xy[i * 2] = cx + (float) (rx * Math.cos(angle));
            xy[i * 2 + 1] = cy + (float) (ry * Math.sin(angle));
        }
        return xy;
    }

    @Override
    protected int getDrawMode() {
        return mCircleType == TYPE_CIRCLE_FILL ? GLES20.GL_TRIANGLE_FAN : GLES20.GL_LINE_LOOP;
    }
}
