/*
 * Draws a four-cornered outline into an offscreen bitmap that is half the screen width on each
 * side, then uploads it as a texture. Size, layout, load, draw, reset and clear calls are
 * forwarded to that texture. setRect redraws the outline from new corner points each time it is
 * called.
 */
package com.sec.android.app.camera.glwidget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLBitmapTexture;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLView;

public class TwGLTrapezoid extends TwGLView {

    protected static int SCREEN_WIDTH = (int) TwGLContext.getDimension(R.dimen.screen_width);

    protected static int SCREEN_HEIGHT = (int) TwGLContext.getDimension(R.dimen.screen_height);

    private static final int TRAPEZIOD_LINE_COLOR = TwGLContext.getColor(R.color.trapeziod_line_color);

    private static final int DEFAULT_THICKNESS = (int) TwGLContext.getDimension(R.dimen.trapeziod_line_default_thickness);

    private static final int DRAW_LINE_OFFSET = (int) TwGLContext.getDimension(R.dimen.trapeziod_draw_line_offset);

    private TwGLBitmapTexture mTrapeziod = null;

    private final Path mPath = new Path();

    private Paint mPaint;

    private Canvas mCanvas;

    private Bitmap mTrapeziodBitmap;

    /**
     * The position and size arguments are ignored: the view sits at 0,0 and is sized to half the
     * screen width on both axes, matching the bitmap.
     */
    public TwGLTrapezoid(TwGLContext context, float x, float y, float width, float height) {
        super(context, 0, 0);
        
        // This runs before mTrapeziod exists, so the setSize override below skips the texture on
        // this call.
        setSize(SCREEN_WIDTH / 2.0f, SCREEN_WIDTH / 2.0f);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(TRAPEZIOD_LINE_COLOR);
        mPaint.setStrokeWidth(DEFAULT_THICKNESS);

        mTrapeziodBitmap = Bitmap.createBitmap(SCREEN_WIDTH / 2, SCREEN_WIDTH / 2, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mTrapeziodBitmap);
        mTrapeziod = new TwGLBitmapTexture(context, 0, 0, mTrapeziodBitmap);

        if (mTrapeziod != null) {
            mTrapeziod.mParent = this;
        }
    }

    /**
     * x and y are unused, and pointX must hold at least eight floats, four x,y pairs in drawing
     * order. The bitmap is cleared to transparent first so the previous outline does not remain.
     * The last segment ends DRAW_LINE_OFFSET above the first point instead of closing the path
     * exactly.
     */
    public synchronized void setRect(float x, float y, float[] pointX) {
        mTrapeziodBitmap.eraseColor(0x0);

        mPath.reset();
        mPath.moveTo(pointX[0], pointX[1]);
        mPath.lineTo(pointX[2], pointX[3]);
        mPath.lineTo(pointX[4], pointX[5]);
        mPath.lineTo(pointX[6], pointX[7]);
        mPath.lineTo(pointX[0], pointX[1] - DRAW_LINE_OFFSET);

        mCanvas.drawPath(mPath, mPaint);
        // Pushes the redrawn bitmap into the texture; without this, the screen keeps showing the
        // old outline.
        mTrapeziod.updateTexture(mTrapeziodBitmap, true);
    }

    @Override
    public void initSize() {
    }

    @Override
    public void setSize(float w, float h) {
        super.setSize(w, h);

        // Keeps the texture the same size as this view once the texture exists.
        if (mTrapeziod != null) {
            mTrapeziod.setSize(w, h);
        }
    }

    @Override
    protected void onLayoutUpdated() {
        super.onLayoutUpdated();

        if (mTrapeziod != null) {
            mTrapeziod.onLayoutUpdated();
        }
    }

    @Override
    protected boolean onLoad() {
        boolean b = true;
        if (mTrapeziod != null) {
            b &= mTrapeziod.load();
        }
        return b;
    }

    @Override
    protected void onDraw() {
        if (mTrapeziod != null) {
            mTrapeziod.draw(getMatrix(), getClipRect());
        }
    }

    @Override
    protected void onReset() {
        if (mTrapeziod != null) {
            mTrapeziod.reset();
        }
    }

    /**
     * Nulling the texture after clearing it makes later load, draw, reset, size and layout calls
     * skip it.
     */
    @Override
    public void clear() {
        if (mTrapeziod != null) {
            mTrapeziod.clear();
            mTrapeziod = null;
        }
        super.clear();
    }
}
