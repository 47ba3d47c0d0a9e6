package com.samsung.android.glview;

import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES20;

/**
 * A rectangle outline or filled rectangle in one colour. The position is held as a translation
 * of a view at (0, 0), so setRect and translateAbsolute move it.
 */
public class GLRectangle extends GLPrimitive {
    public static final int TYPE_RECTANGLE_STROKE = 1;
    public static final int TYPE_RECTANGLE_CORRECTION_STROKE = 2;
    public static final int TYPE_RECTANGLE_FILL = 3;

    private int mRectangleType;

    /**
     * An outline whose corners are filled, so thick lines meet cleanly.
     */
    public GLRectangle(GLContext glContext, float x, float y, float width, float height, int color, float thickness) {
        this(glContext, x, y, width, height, color, thickness, TYPE_RECTANGLE_CORRECTION_STROKE);
    }

    public GLRectangle(GLContext glContext, float x, float y, float width, float height, int color, float thickness,
            int rectangleType) {
        super(glContext, 0, 0, width, height, color, thickness);
        mRectangleType = rectangleType;
        translateAbsolute(x, y);
    }

    @Override
    protected float[] buildVertices(float left, float top, float right, float bottom) {
        return new float[] { left, top, left, bottom, right, bottom, right, top };
    }

    @Override
    protected int getDrawMode() {
        return mRectangleType == TYPE_RECTANGLE_FILL ? GLES20.GL_TRIANGLE_FAN : GLES20.GL_LINE_LOOP;
    }

    public int getRectangleType() {
        return mRectangleType;
    }

    public void setRectangleType(int rectangleType) {
        mRectangleType = rectangleType;
        invalidateShape();
    }

    public void setRect(float x, float y, float width, float height) {
        translateAbsolute(x, y);
        setSize(width, height);
        invalidateShape();
    }

    public void setRect(RectF rect) {
        setRect(rect.left, rect.top, rect.width(), rect.height());
    }

    public void setRect(Rect rect) {
        setRect(rect.left, rect.top, rect.width(), rect.height());
    }
}
