/*
 * Draws a solid rectangle from a one-pixel texture of the chosen color, positioned and sized
 * through the base texture class. Corners may be given in any order, because the smaller
 * coordinates become the top-left and the absolute differences become the size.
 */
package com.sec.android.glview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class TwGLFillRectangle extends TwGLTexture {
    private Paint mPaint;
    private Canvas mCanvas;
    private int mColor;

    /**
     * create filled line with rectangle
     */
    public TwGLFillRectangle(TwGLContext glContext, float startX, float startY, float endX,
            float endY, int color) {
        super(glContext, 0f, 0f, 1f, 1f);
        mColor = color;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        translateAbsolute((startX < endX) ? startX : endX, (startY < endY) ? startY : endY);
        setSize(Math.abs(endX - startX), Math.abs(endY - startY));
    }

    @Override
    protected Bitmap loadBitmap() {
        // RGB_565 has no alpha channel, so any alpha in the color is dropped.
        Bitmap bm = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
        mCanvas = new Canvas(bm);
        mPaint.setColor(mColor);
        mCanvas.drawRect(0f, 0f, 1f, 1f, mPaint);
        return bm;
    }

    public void setLine(float startX, float startY, float endX, float endY) {
        translateAbsolute((startX < endX) ? startX : endX, (startY < endY) ? startY : endY);
        setSize(Math.abs(endX - startX), Math.abs(endY - startY));
        // Vertices and buffers are rebuilt after moving and resizing so that the new geometry
        // takes effect.
        setVertices();
        initBuffers();
    }

    public void setColor(int color) {
        mColor = color;
        // reLoad is called after storing the color, since loadBitmap reads mColor.
        reLoad();
    }

    public int getColor() {
        return mColor;
    }
}
