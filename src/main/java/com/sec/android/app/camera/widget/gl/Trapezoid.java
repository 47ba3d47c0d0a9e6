/*
 * Draws a closed four-point outline onto a screen-sized ARGB bitmap and shows it through a
 * TwGLBitmapTexture child. setRect repaints the whole bitmap and uploads it, and changeColor swaps
 * the stroke colour used by the next setRect. The remaining overrides forward size, tint, drawing,
 * layout, loading and reset to the texture while it exists. clear frees the texture and bitmap, so
 * setRect must not run after clear.
 */
package com.sec.android.app.camera.widget.gl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.sec.android.glview.TwGLBitmapTexture;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLView;
import com.sec.android.app.camera.R;

public class Trapezoid extends TwGLView {
    private TwGLBitmapTexture mTrapezoid = null;
    private Bitmap mTrapezoidBitmap;

    private Paint mPaint;
    private final int TRAPEZOID_LINE_COLOR = TwGLContext.getColor(R.color.trapeziod_line_color);
    private final int TRAPEZOID_LINE_WARNING_COLOR = TwGLContext.getColor(R.color.trapeziod_line_warning_color);
    private Canvas mCanvas;
    private final Path mPath = new Path();

    public Trapezoid(TwGLContext context, float x, float y, float width, float height) {
        super(context, 0, 0);
        // The view, bitmap and canvas all cover the screen width by the height without the
        // navigation bar, so vertex coordinates are given in screen pixels.
        setSize(TwGLContext.getScreenWidthPixels(), TwGLContext.getScreenHeightPixelsExceptNavigation());

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(TRAPEZOID_LINE_COLOR);
        mPaint.setStrokeWidth((int) TwGLContext.getDimension(R.dimen.trapeziod_line_default_thickness));
        mTrapezoidBitmap = Bitmap.createBitmap(TwGLContext.getScreenWidthPixels(), TwGLContext.getScreenHeightPixelsExceptNavigation(), Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mTrapezoidBitmap);
        mTrapezoid = new TwGLBitmapTexture(context, 0, 0, mTrapezoidBitmap);
        // Links the texture to this view as its parent.
        mTrapezoid.mParent = this;
    }

    /**
     * The colour change shows only after the next setRect, since the bitmap is redrawn nowhere
     * else.
     */
    public void changeColor(boolean focus) {
        if (focus) {
            mPaint.setColor(TRAPEZOID_LINE_WARNING_COLOR);
        } else {
            mPaint.setColor(TRAPEZOID_LINE_COLOR);
        }
    }

    @Override
    public void clear() {
        if (mTrapezoid != null) {
            mTrapezoid.clear();
            mTrapezoid = null;
        }

        if (mTrapezoidBitmap != null) {
            mTrapezoidBitmap.recycle();
            mTrapezoidBitmap = null;
        }

        if(mCanvas != null) {
            mCanvas = null;
        }

        super.clear();
    }

    @Override
    public void initSize() {}

    /**
     * Draw a Trapezoid
     *
     * @param width unused
     * @param height unused
     * @param point vertex coordinates of the Trapezoid as four x, y pairs
     */
    public synchronized void setRect(float width, float height, float[] point) {
        // Needs at least eight entries in point, and clears the whole bitmap first so the previous
        // outline does not stay behind.
        mTrapezoidBitmap.eraseColor(Color.TRANSPARENT);
        mPath.reset();
        mPath.moveTo(point[0], point[1]);
        mPath.lineTo(point[2], point[3]);
        mPath.lineTo(point[4], point[5]);
        mPath.lineTo(point[6], point[7]);
        mPath.lineTo(point[0], point[1] - (int) TwGLContext.getDimension(R.dimen.trapeziod_draw_line_offset)); // For full shape
        mCanvas.drawPath(mPath, mPaint);
        // Synchronized so two callers cannot interleave path, canvas and upload work on the shared
        // bitmap.
        mTrapezoid.updateTexture(mTrapezoidBitmap, true);
    }

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);

        if (mTrapezoid != null) {
            mTrapezoid.setSize(width, height);
        }
    }

    @Override
    public void setTint(int color) {
        super.setTint(color);

        if (mTrapezoid != null) {
            mTrapezoid.setTint(color);
        }
    }

    @Override
    protected void onDraw() {
        if (mTrapezoid != null) {
            mTrapezoid.draw(getMatrix(), getClipRect());
        }
    }

    @Override
    protected void onLayoutUpdated() {
        super.onLayoutUpdated();

        if (mTrapezoid != null) {
            mTrapezoid.onLayoutUpdated();
        }
    }

    @Override
    protected boolean onLoad() {
        boolean loaded = true;

        if (mTrapezoid != null) {
            // With no texture left, for example after clear, loading still reports success.
            loaded &= mTrapezoid.load();
        }
        return loaded;
    }

    @Override
    protected void onReset() {
        if (mTrapezoid != null) {
            mTrapezoid.reset();
        }
    }
}
