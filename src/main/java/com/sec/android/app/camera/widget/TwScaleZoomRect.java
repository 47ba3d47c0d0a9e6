/*
 * Draws a square frame and an "Nx" zoom label centered in the view, both rotated to follow device
 * orientation. The frame's half-size grows linearly with the zoom value from setZoomValue, with
 * ZOOM_STEP converting zoom steps into a ratio. An OrientationEventListener, enabled on init and
 * on attach and disabled on detach, snaps readings to quarter turns and invalidates the view when
 * the value changes. Nothing is drawn until the first known orientation arrives.
 */
package com.sec.android.app.camera.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.OrientationEventListener;
import android.view.View;

import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLContext;

public class TwScaleZoomRect extends View {
    /**
     * Read once at class load from dimension resources through TwGLContext and truncated to int.
     */
    public static final int MAX_ZOOM_RATIO = (int)TwGLContext.getDimension(R.dimen.max_zoom_ratio);
    public static final int MIN_ZOOM_RATIO = (int)TwGLContext.getDimension(R.dimen.min_zoom_ratio);
    public static final int MAX_ZOOM_LEVEL = (int)TwGLContext.getDimension(R.dimen.max_zoom_level);
    /**
     * Float division, so the fraction is kept: (8 - 1) / 3 gives about 2.33. Equal ratios still
     * give a step of 0.
     */
    public static final float ZOOM_STEP = (float) (MAX_ZOOM_RATIO - MIN_ZOOM_RATIO) / MAX_ZOOM_LEVEL;

    private Paint mLinePaint;
    private RectF mRect;
    /**
     * Last value passed to setZoomValue, divided by ZOOM_STEP in onDraw.
     */
    private int zoomValue = 0;

    private OrientationEventListener mOrientationListener = null;
    /**
     * Stays ORIENTATION_UNKNOWN until the listener reports, which keeps onDraw from drawing; after
     * that it holds 0, 90, 180 or 270.
     */
    private int mLastOrientation = OrientationEventListener.ORIENTATION_UNKNOWN;

    public TwScaleZoomRect(Context context) {
        super(context);
        init();
    }

    void init() {
        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setARGB(0xFF, 0xFF, 0xFF, 0xFF);
        mLinePaint.setStrokeWidth((int) TwGLContext.getDimension(R.dimen.zoom_rect_line_width));
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setTextSize(TwGLContext.getDimension(R.dimen.zoom_text_size));

        setOrientationListener();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mLastOrientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }

        // Both centers use integer division before widening to float, so an odd size loses half a
        // pixel.
        float hcenter = getHeight() / 2;
        float wcenter = getWidth() / 2;
        int offset = ((int) TwGLContext.getDimension(R.dimen.zoom_rect_line_width)) / 2;
        float tempWidth = TwGLContext.getDimension(R.dimen.zoom_rect_width);
        float textUpperMargin = TwGLContext.getDimension(R.dimen.zoom_text_upper_margin);

        // The base width times the factor zoomValue / ZOOM_STEP + 1 gives the half-size. With a
        // step of 2.0 and zoomValue 4, the factor is 3, so the frame reaches 3 * tempWidth on each
        // side of the center.
        float left = wcenter - (tempWidth * ((zoomValue / ZOOM_STEP) + 1));
        float top = hcenter - (tempWidth * ((zoomValue / ZOOM_STEP) + 1));
        float right = wcenter + (tempWidth * ((zoomValue / ZOOM_STEP) + 1));
        float bottom = hcenter + (tempWidth * ((zoomValue / ZOOM_STEP) + 1));

        mRect = new RectF(left, top, right, bottom);
        // Inset by half the stroke width so the outer edge of the stroke lies on the computed
        // bounds.
        mRect.inset(offset, offset);

        // Rotates by 360 - orientation about the frame center; the text drawn next is rotated as
        // well.
        canvas.rotate(360 - mLastOrientation, (left + right) / 2, (top + bottom) / 2);
        canvas.drawRect(mRect, mLinePaint);
        // The label shows the same factor, such as 3.0x, and sits below the frame's lower edge by
        // the upper margin.
        canvas.drawText(
                Float.toString((zoomValue / ZOOM_STEP) + 1) + "x",
                wcenter - TwGLContext.getDimension(R.dimen.zoom_text_pos_x),
                hcenter + textUpperMargin + (tempWidth * ((zoomValue / ZOOM_STEP) + 1)),
                mLinePaint);
    }

    /**
     * Only stores the value; the frame changes on the next redraw, such as after an orientation
     * change or invalidate().
     */
    public void setZoomValue(int currentzoomValue) {
        zoomValue = currentzoomValue;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-enables the listener after a detach disabled it, reusing the existing instance.
        setOrientationListener();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Readings are snapped and shifted by 90 degrees as in TwImageButton, so a raw 200 rounds to
     * 180 and becomes 270. A NullPointerException in the callback is swallowed.
     */
    private void setOrientationListener () {
        if (mOrientationListener == null) {
            mOrientationListener = new OrientationEventListener(getContext()) {

                @Override
                public void onOrientationChanged(int orientation) {
                    try {
                        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN)
                            return;

                        int nOrientation = roundOrientation(orientation) + 90;

                        if (nOrientation >= 360)
                            nOrientation = nOrientation - 360;

                        if (nOrientation != mLastOrientation) {
                            boolean autoRotation = true;
                            if (autoRotation) {
                                mLastOrientation = nOrientation;
                                invalidate();
                            }
                        }
                    } catch (NullPointerException e) {
                        // ignored
                    }
                }
            };
        }
        mOrientationListener.enable();
    }

    /**
     * Same quarter-turn buckets as TwImageButton: readings under 45 or at 315 and above give 0,
     * and the others give 90, 180 or 270 in 90-degree bands centered on those values.
     */
    private int roundOrientation(int orientationInput) {
        int orientation = orientationInput;

        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            orientation = 0;
        }

        orientation = orientation % 360;
        int retVal;

        if (orientation < 45) {
            retVal = 0;
        } else if (orientation < 135) {
            retVal = 90;
        } else if (orientation < 225) {
            retVal = 180;
        } else if (orientation < 315) {
            retVal = 270;
        } else {
            retVal = 0;
        }

        return retVal;
    }
}
