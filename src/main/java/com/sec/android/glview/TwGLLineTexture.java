/*
 * Draws a line segment of a given thickness as a one-pixel colored texture stretched into a
 * rectangle and rotated to the segment's angle. The constructor and setLine store the signed
 * end-minus-start offsets and set a bounding box whose sides are at least the thickness.
 * setVertices then builds a rectangle as long as the segment plus the thickness, places it
 * relative to that box, and rotates it by the angle of the offsets. setLine rebuilds vertices and
 * buffers directly, while color and thickness changes go through reLoad.
 */
package com.sec.android.glview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class TwGLLineTexture extends TwGLTexture {
    private Paint mPaint;
    private Canvas mCanvas;
    private int mColor;
    private float mThickness; // line thickness
    /**
     * Signed offsets whose signs decide the rotation angle in setVertices.
     */
    private float mOffsetX;
    private float mOffsetY;
    private static final int LINE_TEXTURE_STATIC_WIDTH = 1;
    private static final int LINE_TEXTURE_STATIC_HEIGHT = 1;

    /**
     * create filled line with rectangle
     */

    public TwGLLineTexture(TwGLContext glContext, float startX, float startY, float endX,
            float endY, int color, int thickness) {
        super(glContext, 0f, 0f, 1f, 1f);
        mOffsetX = endX - startX;
        mOffsetY = endY - startY;
        mColor = color;
        // Thickness values below 1 are raised to 1.
        if (thickness < 1) {
            mThickness = 1;
        } else {
            mThickness = (float) thickness;
        }
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        translateAbsolute((startX < endX) ? startX : endX, (startY < endY) ? startY : endY);
        // Each side of the box is at least the thickness, so a horizontal or vertical line still
        // gets a box with nonzero height or width.
        setSize(Math.abs(endX - startX) > mThickness ? Math.abs(endX - startX) : mThickness,
                Math.abs(endY - startY) > mThickness ? Math.abs(endY - startY) : mThickness);
    }

    @Override
    protected synchronized void setVertices() {
        float[] glCoordinate = new float[2];

        float x = getLeft();
        float y = getTop();

        // When offset X is zero, the line is vertical and its length is just |offsetY|.
        float defaultWidth = Math.abs(mOffsetY) + mThickness;
        if (mOffsetX != 0) {
            // offsetX / cos(angle) gives the segment length: offsets (30, 40) have cos ≈ 0.6, so
            // 30 / 0.6 = 50; for (-30, 40) the cosine is also negative, so -30 / -0.6 = 50.
            defaultWidth = mOffsetX / (float) Math.cos(-Math.atan2(mOffsetY, mOffsetX))
                    + mThickness;
        }
        // For offsets (30, 40) and thickness 2, the box is 30 by 40 and the length is 52, so x
        // moves left by (52 - 30 - 2) / 2 = 10 and y moves down by (40 - 2) / 2 = 19, which
        // centers the strip vertically.
        x -= (defaultWidth - (getRight() - x) - mThickness) / 2;
        y += (getBottom() - y - mThickness) / 2;

        TwGLUtil.getGLCoordinateFromScreenCoordinate(getContext(), glCoordinate, x,
                y);
        // Only the x and y slots of each three-float corner are written here, in the order
        // top-left, bottom-left, top-right, bottom-right in screen terms.
        mVertices[0] = glCoordinate[0];
        mVertices[1] = glCoordinate[1];

        TwGLUtil.getGLCoordinateFromScreenCoordinate(getContext(), glCoordinate, x,
                y + mThickness);
        mVertices[3] = glCoordinate[0];
        mVertices[4] = glCoordinate[1];

        TwGLUtil.getGLCoordinateFromScreenCoordinate(getContext(), glCoordinate,
                x + defaultWidth, y);
        mVertices[6] = glCoordinate[0];
        mVertices[7] = glCoordinate[1];

        TwGLUtil.getGLCoordinateFromScreenCoordinate(getContext(), glCoordinate,
                x + defaultWidth, y + mThickness);
        mVertices[9] = glCoordinate[0];
        mVertices[10] = glCoordinate[1];

        // The angle is truncated to whole degrees before being negated, so 53.13° becomes -53.
        rotateDegree((int) Math.toDegrees(Math.atan2(mOffsetY, mOffsetX)) * -1);
    }

    @Override
    protected Bitmap loadBitmap() {
        Bitmap bm = Bitmap.createBitmap(1, 1,
                Bitmap.Config.RGB_565);
        mCanvas = new Canvas(bm);
        mPaint.setColor(mColor);
        mCanvas.drawRect(0f, 0f, LINE_TEXTURE_STATIC_WIDTH, LINE_TEXTURE_STATIC_HEIGHT, mPaint);
        return bm;
    }

    public void setLine(float startX, float startY, float endX, float endY) {
        mOffsetX = endX - startX;
        mOffsetY = endY - startY;
        translateAbsolute((startX < endX) ? startX : endX, (startY < endY) ? startY : endY);
        setSize(Math.abs(endX - startX) > mThickness ? Math.abs(endX - startX) : mThickness,
                Math.abs(endY - startY) > mThickness ? Math.abs(endY - startY) : mThickness);
        setVertices();
        initBuffers();
    }

    public void setColor(int color) {
        // Skips reLoad when the color is unchanged.
        if (mColor != color) {
            mColor = color;
            reLoad();
        }
    }

    public int getColor() {
        return mColor;
    }

    public void setThickness(int thickness) {
        // Unlike the constructor, this applies no minimum of 1 and leaves the box size as it is
        // until the next setLine.
        mThickness = thickness;
        reLoad();
    }

    public float getThickness() {
        return mThickness;
    }
}
