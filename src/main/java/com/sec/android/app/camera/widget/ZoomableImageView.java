/*
 * Shows a drawable through one Matrix built from two factors: baseScale, which fitImageToView sets
 * so the whole image fits and is centered, and zoomLevel, kept from 1 to 5, on top of it.
 * Pinching, the double-tap animation and one-finger dragging all post their scale or shift onto
 * drawMatrix. After each change, clampTranslation moves the image so it stays centered along an
 * axis where it is smaller than the view, and covers the view edge to edge where it is larger. A
 * size change or a new non-null bitmap refits the image and resets the zoom.
 */
package com.sec.android.app.camera.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class ZoomableImageView extends AppCompatImageView {
    public static final int INITIAL_STATE = 0;
    public final Matrix drawMatrix;
    public final GestureDetector gestureDetector;
    public final PointF lastTouch;
    /**
     * Scratch buffer for Matrix.getValues; indices 2 and 5 hold the x and y translation that
     * clampTranslation reads.
     */
    public final float[] matrixValues;
    public final ScaleGestureDetector scaleDetector;
    public float baseScale;
    public boolean dragging;
    public int viewHeight;
    public int viewWidth;
    public ValueAnimator zoomAnimator;
    /**
     * Zoom relative to the fitted size. The matrix scale must stay equal to baseScale times
     * zoomLevel, since clamping and dragging compute the drawn size from these two fields.
     */
    public float zoomLevel;

    public ZoomableImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.zoomLevel = 1.0f;
        this.dragging = false;
        this.lastTouch = new PointF();
        this.baseScale = 1.0f;
        this.drawMatrix = new Matrix();
        this.matrixValues = new float[9];
        setScaleType(ImageView.ScaleType.MATRIX);
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float previousZoom = zoomLevel;
                zoomLevel = previousZoom * factor;
                float newZoom = zoomLevel;
                // Keep the zoom level within [1, 5] and scale only by what is left.
                if (newZoom > 5.0f) {
                    // For example, at zoom 4 a pinch factor of 1.5 would give 6, so zoom becomes 5
                    // and the matrix is scaled by 1.25 only.
                    zoomLevel = 5.0f;
                    factor = 5.0f / previousZoom;
                } else if (newZoom < 1.0f) {
                    zoomLevel = 1.0f;
                    factor = 1.0f / previousZoom;
                }
                drawMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                clampTranslation();
                return true;
            }
        });
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Zooms to 5 from the fitted size and back to 1 from any zoom; the 0.01 margin
                // treats float drift just above 1 as unzoomed.
                float newZoom = zoomLevel > 1.01f ? 1.0f : 5.0f;
                final float focusX = e.getX();
                final float focusY = e.getY();
                if (zoomAnimator != null && zoomAnimator.isRunning()) {
                    zoomAnimator.cancel();
                }
                zoomAnimator = ValueAnimator.ofFloat(zoomLevel, newZoom);
                zoomAnimator.setDuration(200L);
                zoomAnimator.addUpdateListener(anim -> {
                    float v = (Float) anim.getAnimatedValue();
                    // The ratio is taken against the zoom before this frame, so postScale builds on
                    // the existing matrix. For example, zoom 2.0 moving to 2.5 scales by 1.25 about
                    // the tapped point.
                    float det = v / zoomLevel;
                    zoomLevel = v;
                    drawMatrix.postScale(det, det, focusX, focusY);
                    clampTranslation();
                    setImageMatrix(drawMatrix);
                });
                zoomAnimator.start();
                return true;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector go on to report taps and double taps.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Confirmed single taps arrive only once a double tap is ruled out, so a double
                // tap does not also click.
                performClick();
                return true;
            }
        });
    }

    // Returns the shift needed to keep the image centered or its edges inside the view.
    public static float clampOffset(float value, float viewSize, float imageSize) {
        // With view 1000 and image 600 both bounds are 200, so a value of 150 returns 50; with
        // image 1500 the range is -500 to 0, so 20 returns -20.
        float min, max;
        if (imageSize <= viewSize) {
            min = (viewSize - imageSize) / 2.0f;
            max = min;
        } else {
            min = viewSize - imageSize;
            max = 0.0f;
        }
        if (value < min) {
            return min - value;
        }
        if (value > max) {
            return max - value;
        }
        return 0.0f;
    }

    public final void fitImageToView() {
        // With no size yet there is nothing to fit; onSizeChanged calls this again once the view
        // has one.
        if (getDrawable() == null || this.viewWidth == 0 || this.viewHeight == 0) {
            return;
        }
        int imgW = getDrawable().getIntrinsicWidth();
        int imgH = getDrawable().getIntrinsicHeight();
        // Takes the smaller ratio so both sides fit: a 4000 by 3000 image in a 1080 by 1920 view
        // gets 0.27, drawing 1080 by 810 with dy 555.
        float fitScale = Math.min((float) this.viewWidth / imgW, (float) this.viewHeight / imgH);
        this.baseScale = fitScale;
        float scaledW = imgW * fitScale;
        float scaledH = imgH * fitScale;
        float dx = (this.viewWidth - scaledW) / 2.0f;
        float dy = (this.viewHeight - scaledH) / 2.0f;
        this.drawMatrix.reset();
        this.drawMatrix.postScale(this.baseScale, this.baseScale);
        this.drawMatrix.postTranslate(dx, dy);
        this.zoomLevel = 1.0f;
        setImageMatrix(this.drawMatrix);
    }

    public final void clampTranslation() {
        if (getDrawable() == null) {
            return;
        }
        this.drawMatrix.getValues(this.matrixValues);
        float transX = this.matrixValues[2];
        float transY = this.matrixValues[5];
        float scaledW = getDrawable().getIntrinsicWidth() * this.baseScale * this.zoomLevel;
        float scaledH = getDrawable().getIntrinsicHeight() * this.baseScale * this.zoomLevel;
        float dx = clampOffset(transX, this.viewWidth, scaledW);
        float dy = clampOffset(transY, this.viewHeight, scaledH);
        if (dx != 0.0f || dy != 0.0f) {
            this.drawMatrix.postTranslate(dx, dy);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
        fitImageToView();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        // 0 is ACTION_DOWN; it stops a running double-tap zoom so the finger takes over, and
        // records the start point for dragging.
        if (action == 0) {
            if (this.zoomAnimator != null && this.zoomAnimator.isRunning()) {
                this.zoomAnimator.cancel();
            }
            this.dragging = true;
            this.lastTouch.set(event.getX(), event.getY());
        }
        // Both detectors see every event before the drag step, which checks the scale detector so
        // that a pinch is not also panned.
        this.gestureDetector.onTouchEvent(event);
        this.scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case 1:
                this.dragging = false;
                break;
            case 2:
                if (this.dragging && this.zoomLevel > 1.0f && !this.scaleDetector.isInProgress()) {
                    float dx = event.getX() - this.lastTouch.x;
                    float dy = event.getY() - this.lastTouch.y;
                    if (getDrawable() != null) {
                        float scaledW = getDrawable().getIntrinsicWidth() * this.baseScale * this.zoomLevel;
                        float scaledH = getDrawable().getIntrinsicHeight() * this.baseScale * this.zoomLevel;
                        // Along an axis where the zoomed image still fits in the view, the finger
                        // moves nothing, as clamping would center it again anyway.
                        if (scaledW <= this.viewWidth) {
                            dx = 0.0f;
                        }
                        if (scaledH <= this.viewHeight) {
                            dy = 0.0f;
                        }
                        this.drawMatrix.postTranslate(dx, dy);
                        clampTranslation();
                    }
                    // Deltas are taken from the last move, not from the down point.
                    this.lastTouch.set(event.getX(), event.getY());
                    break;
                }
                break;
            case 3:
            // Cancel and a secondary pointer going up end the drag; panning resumes only on the
            // next ACTION_DOWN.
            case 6:
                this.dragging = false;
                break;
        }
        setImageMatrix(this.drawMatrix);
        return true;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // With no bitmap the matrix goes back to identity and zoom to 1.
        if (bm == null) {
            this.zoomLevel = 1.0f;
            this.drawMatrix.reset();
            setImageMatrix(this.drawMatrix);
        } else {
            fitImageToView();
        }
    }
}
