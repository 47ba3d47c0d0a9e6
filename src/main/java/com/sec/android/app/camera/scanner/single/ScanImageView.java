/*
 * Displays a bitmap through a MATRIX scale type and lets the user pinch-zoom and drag-pan it. Each
 * touch goes first to the scale detector, then to the text scan fragment's text extraction view,
 * and only if that view does not consume it is it mapped into unscaled coordinates and used to
 * pan. The matrix, scale, matrixValues and imageBounds are shared: scaleAt changes matrix and
 * scale, updateBounds derives imageBounds from the matrix, and setImageViewMatrix pushes the
 * matrix to the view and the change listener.
 */
package com.sec.android.app.camera.scanner.single;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.Optional;

import quicksetting.SwitchConsumer;

import app.scan.text.ImageScaleListener;
import app.callback.CallbackAdapter;
import elrelia.save.MatrixChangeListener;
import app.scan.text.ScaleEventListener;
import app.camera.listeners.TextScanFragment;

public class ScanImageView extends AppCompatImageView {

    public final ScaleGestureDetector scaleDetector;
    public MatrixChangeListener matrixChangeListener;
    public ArrayList polygonPoints;
    public CallbackAdapter touchEventListener;
    public ScaleEventListener scaleEventListener;
    public boolean cropVisible;

    /**
     * Cumulative zoom, held within 1 to 5 by scaleAt and reset to 1 by setImageBitmap; panning
     * happens only above 1.
     */
    public float scale;
    /**
     * Bitmap size in pixels, 0 with no bitmap; the pan and zoom clamps also use it as the view
     * extent.
     */
    public int imageWidth;
    public int imageHeight;
    public Bitmap image;

    /**
     * Image rectangle in view coordinates, refreshed by updateBounds before the pan clamp reads
     * it.
     */
    public final RectF imageBounds;
    /**
     * Position of the last ACTION_DOWN in unscaled coordinates, from which move deltas are
     * measured.
     */
    public final PointF lastTouch;
    public boolean touchDragging;
    public final Matrix matrix;
    public final float[] matrixValues;
    public static final int DEFAULT_VALUE = 0;

    public ScanImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.scale = 1.f;
        this.scaleDetector = new ScaleGestureDetector(this.getContext(), new ImageScaleListener(this, DEFAULT_VALUE));
        this.imageBounds = new RectF();
        this.lastTouch = new PointF();
        this.matrix = new Matrix();
        this.matrixValues = new float[9];
        this.setScaleType(ScaleType.MATRIX);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setMatrix(this.matrix);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Returns false so the event is reported as unhandled while the view is disabled.
        if (!this.isEnabled()) {
            return false;
        }
        // The detector sees the raw event before setLocation below rewrites its coordinates, so
        // pinch focus points stay in view pixels.
        this.scaleDetector.onTouchEvent(event);
        this.matrix.getValues(this.matrixValues);
        this.updateBounds(this.matrixValues);
        if (this.touchEventListener != null) {
            // The text scan fragment's CallbackAdapter (kind 3); any other target throws
            // ClassCastException here.
            TextScanFragment fragment = (TextScanFragment) this.touchEventListener.target;
            int[] location = new int[2];
            fragment.binding.scanImage.getLocationInWindow(location);
            fragment.binding.textExtraction.setParentLocation(location);
            // When the text view consumes the touch, this view returns without panning or
            // reapplying its matrix.
            if (fragment.binding.textExtraction.handleTouch(event)) {
                return true;
            }
        }
        // Map the touch into the unscaled image coordinates
        float x = this.matrixValues[2];
        float y = this.matrixValues[5];
        // setLocation rewrites the caller's event. Example: translation 100, scale 2 and a touch
        // at 300 give (300 − 100) / 2 = 100.
        event.setLocation((event.getX() - x) / this.scale, (event.getY() - y) / this.scale);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float touchX = event.getX();
                float yd = event.getY();
                this.lastTouch.set(touchX, yd);
                this.touchDragging = true;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Only a zoomed image that was touched down on pans; touchDragging is set true
                // only by ACTION_DOWN.
                if (this.scale > 1.f && this.touchDragging) {
                    float dx = event.getX() - this.lastTouch.x;
                    float dy = event.getY() - this.lastTouch.y;
                    // An edge already past the view's side may move back to it but not beyond:
                    // left at −30 with dx 50 gives dx 30, leaving left at 0.
                    if (this.imageBounds.left <= 0 && this.imageBounds.left + dx > 0) {
                        dx = -this.imageBounds.left;
                    } else if (this.imageBounds.right >= this.imageWidth && this.imageBounds.right + dx < this.imageWidth) {
                        dx = this.imageWidth - this.imageBounds.right;
                    }
                    if (this.imageBounds.top <= 0 && this.imageBounds.top + dy > 0) {
                        dy = -this.imageBounds.top;
                    } else if (this.imageBounds.bottom >= this.imageHeight && this.imageBounds.bottom + dy < this.imageHeight) {
                        dy = this.imageHeight - this.imageBounds.bottom;
                    }
                    this.matrix.postTranslate(dx, dy);
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // Lifting one finger of a multi-finger gesture stops the pan until the next
                // ACTION_DOWN.
                this.touchDragging = false;
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                this.touchDragging = false;
                // Only a real lift counts as a click; a cancel just ends the drag.
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    this.performClick();
                }
                break;
            }
        }
        // Runs for every event that gets this far, even without a change, so the listener hears
        // each one.
        this.setImageViewMatrix(this.matrix);
        this.invalidate();
        return true;
    }

    private float getScaledImageHeight() {
        return this.imageHeight * this.scale;
    }

    private float getScaledImageWidth() {
        return this.imageWidth * this.scale;
    }

    private void setImageViewMatrix(Matrix matrix) {
        this.setImageMatrix(matrix);
        // The listener, if set, is notified through a SwitchConsumer carrying the matrix.
        Optional.ofNullable(this.matrixChangeListener)
                .ifPresent(new SwitchConsumer(matrix, 21));
    }

    /**
     * Reads only the translation and scale entries: with translation (−50, −20), scale 2 and a
     * 400×300 image, the bounds are (−50, −20, 750, 580).
     */
    public final void updateBounds(float[] values) {
        float left = values[Matrix.MTRANS_X];
        float top = values[Matrix.MTRANS_Y];
        float right = left + (values[Matrix.MSCALE_X] * this.imageWidth);
        float bottom = top + (values[Matrix.MSCALE_Y] * this.imageHeight);
        this.imageBounds.set(left, top, right, bottom);
    }

    public boolean getCropVisibility() {
        return this.cropVisible;
    }

    /**
     * Returns a fresh copy shifted into window coordinates, so callers may change it freely.
     */
    public RectF getCurrentBounds() {
        int[] locations = new int[2];
        RectF bounds = new RectF(this.imageBounds);
        this.getLocationInWindow(locations);
        bounds.offset(locations[0], locations[1]);
        return bounds;
    }

    public ArrayList<PointF> getPolygonPointList() {
        // Returns the stored list itself, not a copy.
        return this.polygonPoints;
    }

    public void setCropVisibility(boolean crop) {
        // Skipping an unchanged value avoids a needless redraw.
        if (this.cropVisible == crop) {
            return;
        }
        this.cropVisible = crop;
        this.invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        this.image = bm;
        // A null bitmap leaves the image size at zero.
        this.imageWidth = bm != null ? bm.getWidth() : 0;
        this.imageHeight = bm != null ? bm.getHeight() : 0;
        // A zoomed matrix is reset so the new image starts unscaled; the bounds are then
        // recomputed for the new size.
        if (this.scale != 1.f) {
            this.matrix.reset();
            this.setImageViewMatrix(this.matrix);
            this.scale = 1.f;
        }
        this.matrix.getValues(this.matrixValues);
        this.updateBounds(this.matrixValues);
    }

    public void setImageTouchEventListener(CallbackAdapter listener) {
        this.touchEventListener = listener;
    }

    public void setMatrixChangeListener(MatrixChangeListener listener) {
        this.matrixChangeListener = listener;
    }

    public void setScaleEventListener(ScaleEventListener listener) {
        this.scaleEventListener = listener;
    }

    // Returns the offset that brings the translation back inside the allowed range
    public static float clampTranslation(float translation, float viewSize, float scaledSize) {
        float min, max;
        // Small content may sit anywhere inside the view, while large content must cover it. With
        // viewSize 400 and scaledSize 800 the range is −400 to 0: translation 50 returns −50 and
        // translation −500 returns 100.
        if (scaledSize <= viewSize) {
            min = 0;
            max = viewSize - scaledSize;
        } else {
            min = viewSize - scaledSize;
            max = 0;
        }
        if (translation < min) {
            return -translation + min;
        }
        if (translation > max) {
            return -translation + max;
        }
        return 0;
    }

    public static void scaleAt(ScanImageView view, float scaleBy, float pivotX, float pivotY) {
        float lastScale = view.scale;
        view.scale *= scaleBy;
        float factor;
        // Clamps scale to 1 to 5 and applies only the ratio actually reached: scale 4 times 1.5
        // would be 6, so factor becomes 5 / 4 = 1.25 and scale becomes 5.
        if (view.scale > 5.f) {
            factor = 5.f / lastScale;
            view.scale = 5.f;
        } else if (view.scale < 1.f) {
            factor = 1.f / lastScale;
            view.scale = 1.f;
        } else {
            factor = scaleBy;
        }
        view.matrix.postScale(factor, factor, pivotX, pivotY);
        view.matrix.getValues(view.matrixValues);
        float tx = view.matrixValues[2];
        float ty = view.matrixValues[5];
        // After zooming about the pivot, the translation is pulled back into range, with the
        // bitmap size as the view extent.
        float dx = clampTranslation(tx, view.imageWidth, view.getScaledImageWidth());
        float dy = clampTranslation(ty, view.imageHeight, view.getScaledImageHeight());
        if (dx != 0.f || dy != 0.f) {
            view.matrix.postTranslate(dx, dy);
        }
    }
}
