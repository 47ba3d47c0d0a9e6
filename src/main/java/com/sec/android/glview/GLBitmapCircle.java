/*
 * Draws an anti-aliased, filled oval of the given color into an ARGB bitmap once, at construction.
 * It wraps that bitmap in a texture parented to this view and forwards size, layout, load, draw,
 * reset and clear to the texture. Once clear drops the texture, those texture calls are skipped.
 */
package com.sec.android.glview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.sec.android.app.camera.R;

public class GLBitmapCircle extends TwGLView {
    protected static int SCREEN_WIDTH = (int)TwGLContext.getDimension(R.dimen.screen_width);
    protected static int SCREEN_HEIGHT = (int)TwGLContext.getDimension(R.dimen.screen_height);
    /**
     * Serves both as the stroke width and as the oval's inset from each bitmap edge, so half of
     * the stroke stays inside the bitmap.
     */
    private static final int DEFAULT_THICKNESS = 1;

    private TwGLBitmapTexture mBitmapCircle = null;
    private final RectF mRect = new RectF();
    private Paint mPaint = new Paint();


    public GLBitmapCircle(TwGLContext glContext, float x, float y, float width, float height, int color) {
        super(glContext, x, y);

        mPaint.setAntiAlias(true);
        mPaint.setColor(color);
        mPaint.setStrokeWidth(DEFAULT_THICKNESS);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        // Width and height are truncated, so a width of 99.7 gives a 99-pixel-wide bitmap.
        Bitmap mBitmap = Bitmap.createBitmap((int)width,(int)height, Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(mBitmap);
        // RectF takes right and bottom, not a size, so a 100x100 bitmap gets an oval spanning
        // 1..99 on both axes.
        mRect.set(DEFAULT_THICKNESS, DEFAULT_THICKNESS,
                width - DEFAULT_THICKNESS, height - DEFAULT_THICKNESS);
        mCanvas.drawOval(mRect, mPaint);

        mBitmapCircle = new TwGLBitmapTexture(glContext, 0, 0, mBitmap);
        if (mBitmapCircle != null)
            mBitmapCircle.mParent = this;

        // Called after the texture exists, so the override below also sizes the texture.
        setSize(width, height);
    }

    @Override
    public void setSize(float w, float h) {
        super.setSize(w, h);
        if (mBitmapCircle != null)
            mBitmapCircle.setSize(w, h);
    }

    @Override
    public void initSize() {
        return;
    }

    @Override
    protected void onLayoutUpdated() {
        super.onLayoutUpdated();
        if (mBitmapCircle != null) {
            mBitmapCircle.onLayoutUpdated();
        }
    }

    @Override
    protected synchronized boolean onLoad() {
        boolean result = true;

        if (mBitmapCircle != null) {
            // Stays true when there is no texture, and becomes false only if its load fails.
            result &= mBitmapCircle.load();
        }
        return result;
    }

    @Override
    protected void onDraw() {
        if (mBitmapCircle != null) {
            // The texture is drawn with this view's matrix and clip, so it follows this view's
            // transform.
            mBitmapCircle.draw(getMatrix(), getClipRect());
        }
    }

    @Override
    protected void onReset() {
        if (mBitmapCircle != null) {
            mBitmapCircle.reset();
        }
    }

    @Override
    public synchronized void clear() {
        if (mBitmapCircle != null) {
            mBitmapCircle.clear();
            // Nulled so later calls skip the released texture.
            mBitmapCircle = null;
        }
        super.clear();
    }
}
