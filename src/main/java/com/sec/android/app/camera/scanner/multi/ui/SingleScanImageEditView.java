/*
 * Shows one scanned image for crop editing, drawing it through a view-owned matrix and routing
 * each touch either to a crop handle drag or to a pan of the zoomed image. onTouchEvent passes the
 * raw event to the scale detector, rebuilds displayRect from the matrix, then rewrites the event
 * into image coordinates before ACTION_DOWN picks a handle and ACTION_MOVE drags or pans.
 * setImageBitmap must run before touches, since the pan clamps and scaled sizes depend on the
 * stored bitmap dimensions. refreshCrop drops any zoom by resetting the matrix.
 */
package com.sec.android.app.camera.scanner.multi.ui;

import app.scanner.corners.HandleHitTester;
import app.scanner.corners.PointAdjuster;

import app.scanner.geometry.ScanResult2;

import elrelia.save.AnimationMarker;
import elrelia.save.BaseScanImageView;

import app.geometry.GeometryUtils;

import solverex.ImageScaleListener;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class SingleScanImageEditView extends BaseScanImageView {
    /**
     * Image bounds in view coordinates, rebuilt from the matrix at the start of every handled
     * touch and read by the pan clamp.
     */
    public final RectF displayRect;
    public final Matrix matrix;
    public final float[] matrixValues;
    public ScaleGestureDetector scaleDetector;
    /**
     * Zoom factor used to map touches into image space; panning is allowed only while it is above
     * 1.
     */
    public float scale;
    public int imageWidth;
    public int imageHeight;
    public boolean isPanning;
    /**
     * Touch-down position in image coordinates; pan offsets and the corner slow-down distance are
     * both measured from it.
     */
    public PointF touchDownPoint;

    public SingleScanImageEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.scale = 1.0f;
        this.displayRect = new RectF();
        this.matrix = new Matrix();
        this.matrixValues = new float[9];
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * Returns the shift that brings position back into the allowed range, or 0 when already
     * inside. Content wider than bound: bound 100, content 150 gives range [-50, 0], so position
     * 10 returns -10. Narrower content: bound 100, content 60 gives [0, 40], so position 50
     * returns -10.
     */
    public static float calculateClampOffset(float position, float bound, float contentSize) {
        float lowerBound;
        float upperBound;
        if (contentSize <= bound) {
            lowerBound = 0.0f;
            upperBound = bound - contentSize;
        } else {
            upperBound = 0.0f;
            lowerBound = bound - contentSize;
        }
        if (position < lowerBound) {
            return lowerBound - position;
        }
        if (position > upperBound) {
            return upperBound - position;
        }
        return 0.0f;
    }

    @Override
    public final void refreshCrop() {
        // Skips the reset when the view is not zoomed.
        if (this.scale != 1.0f) {
            this.matrix.reset();
            setImageMatrix(this.matrix);
            this.scale = 1.0f;
        }
    }

    public void setScaleDetector(AnimationMarker animationMarker) {
        this.scaleDetector = new ScaleGestureDetector(getContext(), new ImageScaleListener(1, this, animationMarker));
    }

    public float getScaledImageWidth() {
        return this.imageWidth * this.scale;
    }

    public float getScaledImageHeight() {
        return this.imageHeight * this.scale;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Everything the superclass draws is rendered under the current pan and zoom.
        canvas.setMatrix(matrix);
        super.onDraw(canvas);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        float dx, dy;
        float pivotX, pivotY;

        // Returning false leaves the event unconsumed, so no later events of this gesture arrive
        // here.
        if (!isEnabled() || this.cropState == null) {
            return false;
        }

        // Runs before setLocation below, so the detector still sees screen coordinates.
        if (this.scaleDetector != null) {
            this.scaleDetector.onTouchEvent(event);
        }

        Matrix matrix = this.matrix;
        float[] values = this.matrixValues;
        matrix.getValues(values);

        if (getDrawable() != null) {
            // Entries 2 and 5 hold the translation, 0 and 4 the x and y scale. Translation -100,
            // scale 2 and width 400 give left -100 and right 700.
            float translationX = values[2];
            float translationY = values[5];
            float scaledRight = translationX + this.imageWidth * values[0];
            float scaledBottom = translationY + this.imageHeight * values[4];
            this.displayRect.set(translationX, translationY, scaledRight, scaledBottom);
        }

        values = this.matrixValues;
        // Maps to image pixels using the scale field: a touch at x 300 with translation -100 and
        // scale 2 becomes (300 + 100) / 2 = 200.
        event.setLocation((event.getX() - values[2]) / this.scale, (event.getY() - values[5]) / this.scale);

        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                this.touchDownPoint = new PointF(event.getX(), event.getY());

                this.activePoint = HandleHitTester.findHandle(event.getX(), event.getY(), this.cropState);
                if (this.activePoint != null) {
                    // When a matching index exists, the active handle is swapped for the entry in
                    // the shared handle list.
                    int index = GeometryUtils.findMatchingPointIndex(this.cropState, this.activePoint.index);
                    if (index != -1) {
                        this.activePoint = (PointAdjuster) HandleHitTester.handles.get(index);
                    }
                }
                float prevX = event.getX();
                float prevY = event.getY();
                // tempPoint holds the last position a handle was moved to; move deltas are taken
                // from it.
                this.tempPoint.set(prevX, prevY);

                this.isPanning = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.activePoint == null && this.scale > 1.0f && this.isPanning) {
                    dx = event.getX() - this.touchDownPoint.x;
                    dy = event.getY() - this.touchDownPoint.y;
                    RectF rect = this.displayRect;
                    float left = rect.left;
                    float maxWidth = this.imageWidth;
                    // A pan may not pull the left edge past 0: left -30 with dx 50 clamps dx to
                    // 30. The right edge is kept from moving inside the image width the same way.
                    if (left <= 0.0f && left + dx > 0.0f) {
                        dx = -left;
                    } else {
                        float right = rect.right;
                        if (right >= maxWidth && right + dx < maxWidth) {
                            dx = maxWidth - right;
                        }
                    }
                    float top = rect.top;
                    float maxHeight = this.imageHeight;
                    if (top <= 0.0f && top + dy > 0.0f) {
                        dy = -top;
                    } else {
                        float bottom = rect.bottom;
                        if (bottom >= maxHeight && bottom + dy < maxHeight) {
                            dy = maxHeight - bottom;
                        }
                    }
                    matrix.postTranslate(dx, dy);
                }

                dx = event.getX();
                dy = event.getY();

                if (this.activePoint != null) {
                    int matchIndex = GeometryUtils.findMatchingPointIndex(this.cropState, this.activePoint.index);
                    // With no match the current handle is kept; otherwise the listed handle
                    // replaces it and is used only if not null.
                    if (matchIndex == -1 || (this.activePoint = (PointAdjuster) HandleHitTester.handles.get(matchIndex)) != null) {
                        PointF direction;
                        double pointDiff;
                        if (this.activePoint.index > 3) {
                            direction = new PointF(dx - this.tempPoint.x, dy - this.tempPoint.y);
                            pointDiff = 0.0;
                        } else {
                            // Corner handles move at half speed until dragged more than 50px from the touch-down point
                            pivotX = dx - this.touchDownPoint.x;
                            pivotY = dy - this.touchDownPoint.y;
                            pointDiff = Math.sqrt(pivotX * pivotX + pivotY * pivotY);
                            if (pointDiff > 50.0) {
                                direction = new PointF(dx - this.tempPoint.x, dy - this.tempPoint.y);
                            } else {
                                direction = new PointF((dx - this.tempPoint.x) / 2.0f, (dy - this.tempPoint.y) / 2.0f);
                            }
                        }
                        // computePoint turns the delta into a target point, which moveCorner then
                        // applies to the crop state.
                        PointF appliedPoint = this.activePoint.computePoint(this.viewRect, this.cropState, direction);
                        this.activePoint.moveCorner(this.viewRect, this.cropState, appliedPoint);

                        // In slow mode tempPoint advances only halfway: from 100 with the finger
                        // at 110 it becomes 105, so the next event at 110 moves the handle (110 -
                        // 105) / 2 = 2.5.
                        if (this.activePoint.index <= 3 && !(pointDiff > 50.0)) {
                            this.tempPoint.set(this.tempPoint.x + (dx - this.tempPoint.x) / 2.0f,
                                    this.tempPoint.y + (dy - this.tempPoint.y) / 2.0f);
                        } else {
                            this.tempPoint.set(dx, dy);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one of several fingers ends panning, so the finger left down does not
                // pan.
                this.isPanning = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.isPanning = false;
                // Reports the tap for accessibility at the end of each gesture.
                performClick();
                break;
            default:
                // Any other action, such as a second finger going down, drops the active handle.
                this.activePoint = null;
                break;
        }

        // The matrix is pushed and the view redrawn after every event, and true keeps the rest of
        // the gesture coming here.
        setImageMatrix(matrix);
        invalidate();
        return true;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        // Stores raw pixel sizes, which the pan clamp and the scaled-size getters read.
        this.imageWidth = bitmap.getWidth();
        this.imageHeight = bitmap.getHeight();
    }

    @Override
    public void setMinCropSizeByType(ScanResult2 scanResult) {
    }
}
