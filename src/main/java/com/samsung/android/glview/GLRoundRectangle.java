package com.samsung.android.glview;

import android.opengl.GLES20;

/**
 * A rectangle outline with rounded corners of the given radius.
 */
public class GLRoundRectangle extends GLPrimitive {
    private static final int SEGMENTS_PER_CORNER = 8;
    private float mRadius;

    public GLRoundRectangle(GLContext glContext, float x, float y, float width, float height, int color,
            float thickness, float radius) {
        super(glContext, 0, 0, width, height, color, thickness);
        mRadius = radius;
        translateAbsolute(x, y);
    }

    public void setRadius(float radius) {
        mRadius = radius;
        invalidateShape();
    }

    public void setRect(float x, float y, float width, float height) {
        translateAbsolute(x, y);
        setSize(width, height);
        invalidateShape();
    }

    /**
     * Corner arcs clockwise from the top-left; the radius is limited to half the shorter side.
     */
    @Override
    protected float[] buildVertices(float left, float top, float right, float bottom) {
        float r = Math.max(0.0f, Math.min(mRadius, Math.min(right - left, bottom - top) / 2.0f));
        float[][] centers = {
                { left + r, top + r }, { right - r, top + r }, { right - r, bottom - r }, { left + r, bottom - r } };
        float[] startAngles = { 180.0f, 270.0f, 0.0f, 90.0f };
        float[] xy = new float[4 * (SEGMENTS_PER_CORNER + 1) * 2];
        int k = 0;
        for (int corner = 0; corner < 4; corner++) {
            for (int i = 0; i <= SEGMENTS_PER_CORNER; i++) {
                double angle = Math.toRadians(startAngles[corner] + 90.0 * i / SEGMENTS_PER_CORNER);
                xy[k++] = centers[corner][0] + (float) (r * Math.cos(angle));
                xy[k++] = centers[corner][1] + (float) (r * Math.sin(angle));
            }
        }
        return xy;
    }

    @Override
    protected int getDrawMode() {
        return GLES20.GL_LINE_LOOP;
    }
}
