package com.sec.android.glview;

import android.opengl.GLES20;

/**
 * An outline through four free corners, such as a detected document's edges. The corners are
 * given in screen pixels together with their bounding box, which becomes the view's area.
 */
public class TwGLQuadrangle extends TwGLPrimitive {
    /** x, y of the four corners, relative to the bounding box. */
    private final float[] mCorners = new float[8];

    public TwGLQuadrangle(TwGLContext glContext, float x, float y, float width, float height, int color, float thickness) {
        super(glContext, 0, 0, width, height, color, thickness);
        translateAbsolute(x, y);
        mCorners[2] = width;
        mCorners[4] = width;
        mCorners[5] = height;
        mCorners[7] = height;
    }

    /**
     * points holds x, y of the four corners in order, in screen pixels; left, top, width and
     * height are their bounding box.
     */
    public synchronized void setPoints(float[] points, float left, float top, float width, float height) {
        for (int i = 0; i < 4; i++) {
            mCorners[i * 2] = points[i * 2] - left;
            mCorners[i * 2 + 1] = points[i * 2 + 1] - top;
        }
        translateAbsolute(left, top);
        setSize(width, height);
        invalidateShape();
    }

    /**
     * Moves one corner, index 0 to 3, to (x, y); the bounding box is given anew.
     */
    public synchronized void setPoint(float x, float y, float left, float top, float width, float height, int index) {
        float oldLeft = getTranslateXOwn();
        float oldTop = getTranslateYOwn();
        for (int i = 0; i < 4; i++) {
            mCorners[i * 2] += oldLeft - left;
            mCorners[i * 2 + 1] += oldTop - top;
        }
        mCorners[index * 2] = x - left;
        mCorners[index * 2 + 1] = y - top;
        translateAbsolute(left, top);
        setSize(width, height);
        invalidateShape();
    }

    private float getTranslateXOwn() {
        return mParent != null ? getTranslateX() - mParent.getTranslateX() : getTranslateX();
    }

    private float getTranslateYOwn() {
        return mParent != null ? getTranslateY() - mParent.getTranslateY() : getTranslateY();
    }

    @Override
    protected float[] buildVertices(float left, float top, float right, float bottom) {
        float[] xy = new float[8];
        for (int i = 0; i < 4; i++) {
            xy[i * 2] = left + mCorners[i * 2];
            xy[i * 2 + 1] = top + mCorners[i * 2 + 1];
        }
        return xy;
    }

    @Override
    protected int getDrawMode() {
        return GLES20.GL_LINE_LOOP;
    }
}
