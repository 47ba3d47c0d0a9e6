/*
 * Shows a bitmap that the user can zoom and pan inside a centred crop area, and cuts that area out
 * of what is on screen. A single Matrix holds the image's scale and translation. scaleImage zooms
 * it and onTouchEvent pans it or picks up a crop handle, and each handled touch pushes the matrix
 * back through setImageMatrix. currentScale tracks the matrix scale within [minScale, maxScale].
 * setImageBitmap and a non-null cropSize are needed before panning or getCurrentBitmap give
 * meaningful results.
 */
package com.sec.android.app.camera.cropper.view;

import app.camera.listeners.ScaleGestureHandler;

import app.media.util.MediaUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SizeF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import app.util.AppUtils;

import com.sec.android.app.camera.setting.aboutpage.ResultDispatchConsumer;

import handle.CropHandleFinder;
import handle.DragHandle;

import cropper.CropImageView;

import g3.CropShape;

import java.util.Optional;

public class WidgetImageView extends CropImageView {

    /**
     * Pixel size of the current bitmap, taken in setImageBitmap and 0 until then.
     */
    public int imageWidth;
    public int imageHeight;
    /**
     * Pointer position at ACTION_DOWN in image coordinates; ACTION_MOVE pan offsets are measured
     * from it.
     */
    public PointF lastTouchPoint;
    public float currentScale;
    public float minScale;
    public float maxScale;
    public final ScaleGestureDetector scaleDetector;
    /**
     * On-screen rectangle of the image, rebuilt on each touch event from the matrix scale and
     * translation.
     */
    public final RectF imageBounds;
    public final Matrix imageMatrix;
    /**
     * Scratch array for Matrix.getValues, where entries 0 and 4 are the x and y scale and entries
     * 2 and 5 the x and y translation.
     */
    public final float[] matrixValues;
    public boolean dragging;
    /**
     * Size of the crop area, which panning and getCurrentBitmap treat as centred in the view.
     */
    public SizeF cropSize;

    public WidgetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.currentScale = 1.0f;
        this.minScale = 1.0f;
        this.maxScale = 5.0f;
        this.scaleDetector = new ScaleGestureDetector(this.getContext(), new ScaleGestureHandler(this, 2));
        this.imageBounds = new RectF();
        this.imageMatrix = new Matrix();
        this.matrixValues = new float[9];
        // MATRIX makes ImageView draw with the matrix given to setImageMatrix instead of fitting
        // the image to the view.
        this.setScaleType(ImageView.ScaleType.MATRIX);
    }

    /**
     * Zooms about the pivot, then shifts the image back if the new translation falls outside the
     * range clampOffset allows.
     */
    public static void scaleImage(WidgetImageView view, float scaleFactor, float pivotX, float pivotY) {
        Log.i("WidgetImageView", "scaleImage" + scaleFactor);
        float previousScale = view.currentScale;
        view.currentScale = previousScale * scaleFactor;
        // The factor is recomputed so the product lands exactly on the limit; for example, scale 4
        // with factor 1.5 would give 6, so the factor becomes 5 / 4 = 1.25.
        if (view.currentScale > view.maxScale) {
            view.currentScale = view.maxScale;
            scaleFactor = view.maxScale / previousScale;
        } else if (view.currentScale < view.minScale) {
            view.currentScale = view.minScale;
            scaleFactor = view.minScale / previousScale;
        }
        view.imageMatrix.postScale(scaleFactor, scaleFactor, pivotX, pivotY);
        view.imageMatrix.getValues(view.matrixValues);
        float translateX = view.matrixValues[2];
        float translateY = view.matrixValues[5];
        // Only translation is corrected here, so the scale chosen above is kept.
        float offsetX = clampOffset(translateX, view.imageWidth, view.getScaledImageWidth());
        float offsetY = clampOffset(translateY, view.imageHeight, view.getScaledImageHeight());
        if (offsetX == 0.0f && offsetY == 0.0f) {
            return;
        }
        Matrix matrix = view.imageMatrix;
        matrix.postTranslate(offsetX, offsetY);
    }

    /**
     * Returns the correction that moves {@code offset} back into the allowed range
     * for content of {@code contentSize} inside {@code containerSize}, or 0 if it is already inside.
     */
    public static float clampOffset(float offset, float containerSize, float contentSize) {
        // When content is larger the allowed range is [container - content, 0], and otherwise [0,
        // container - content]. With container 100 and content 150, offset 10 returns -10 and
        // offset -70 returns 20.
        float minOffset = containerSize - contentSize;
        float maxOffset;
        if (contentSize <= containerSize) {
            maxOffset = minOffset;
            minOffset = 0.0f;
        } else {
            maxOffset = 0.0f;
        }
        if (offset < minOffset) {
            return -offset + minOffset;
        }
        if (offset > maxOffset) {
            return -offset + maxOffset;
        }
        return 0.0f;
    }

    private float getScaledImageHeight() {
        return this.imageHeight * this.currentScale;
    }

    private float getScaledImageWidth() {
        return this.imageWidth * this.currentScale;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // After each layout pass the listener runs only if a crop size has been set.
        Optional.ofNullable(this.cropSize).ifPresent(new ResultDispatchConsumer(this, 17));
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Touches are ignored and left unconsumed until the view is enabled and a polygon model
        // exists.
        if (this.isEnabled() && this.polygonModel != null) {
            // The scale detector gets the event before setLocation below changes it, so it sees
            // view coordinates.
            this.scaleDetector.onTouchEvent(event);
            this.imageMatrix.getValues(this.matrixValues);
            if (this.getDrawable() != null) {
                float left = this.matrixValues[2];
                float top = this.matrixValues[5];
                float right = this.imageWidth * this.matrixValues[0] + left;
                float bottom = this.imageHeight * this.matrixValues[4] + top;
                this.imageBounds.set(left, top, right, bottom);
            }
            float translateX = this.matrixValues[2];
            float translateY = this.matrixValues[5];
            // Maps the pointer into unscaled image space so handle lookup and pan offsets do not
            // depend on the current translation or zoom.
            event.setLocation((event.getX() - translateX) / this.currentScale, (event.getY() - translateY) / this.currentScale);
            int actionMasked = event.getActionMasked();
            if (actionMasked == 0) {
                this.lastTouchPoint = new PointF(event.getX(), event.getY());
                // A handle that is found is swapped for the shared handle at the matching polygon
                // point index, so the drag moves that stored handle.
                DragHandle dragHandle = CropHandleFinder.findHandle(event.getX(), event.getY(), this.polygonModel, this.currentScale);
                this.pointMapper = dragHandle;
                if (dragHandle != null) {
                    int matchingIndex = MediaUtils.findMatchingPointIndex(this.polygonModel, dragHandle.point);
                    if (matchingIndex != -1) {
                        this.pointMapper = (DragHandle) CropHandleFinder.handles.get(matchingIndex);
                    }
                }
                this.tempPoint.set(event.getX(), event.getY());
                this.dragging = true;
            } else if (actionMasked != 1) {
                if (actionMasked == 2) {
                    // Panning happens only while no crop handle is held.
                    if (this.pointMapper == null && this.dragging) {
                        float x = event.getX() - this.lastTouchPoint.x;
                        float y = event.getY() - this.lastTouchPoint.y;
                        // Horizontal and vertical margin between the view edge and the centred
                        // crop area; for example, view width 1080 and crop width 800 give 140.
                        int width = (this.getWidth() - (int) this.cropSize.getWidth()) / 2;
                        int height = (this.getHeight() - (int) this.cropSize.getHeight()) / 2;
                        // Keep the image covering the centred crop area while panning
                        float left = this.imageBounds.left;
                        // An edge that already covers the margin is stopped at it. With left 100,
                        // margin 140 and x 60, the edge would reach 160, so x becomes 40 and the
                        // left edge lands on 140.
                        if (left <= width && left + x > width) {
                            x = -left + width;
                        } else {
                            float right = this.imageBounds.right;
                            if (right >= this.getWidth() - width && this.imageBounds.right + x < this.getWidth() - width) {
                                x = (getWidth() - this.imageBounds.right) - width;
                            }
                        }
                        float top = this.imageBounds.top;
                        if (top <= height && top + y > height) {
                            y = -top + height;
                        } else {
                            float bottom = this.imageBounds.bottom;
                            if (bottom >= this.getHeight() - height && this.imageBounds.bottom + y < this.getHeight() - height) {
                                y = (getHeight() - this.imageBounds.bottom) - height;
                            }
                        }
                        this.imageMatrix.postTranslate(x, y);
                    }
                } else if (actionMasked == 3 || actionMasked == 6) {
                    // ACTION_CANCEL (3) and ACTION_POINTER_UP (6) end panning but keep the held
                    // handle.
                    this.dragging = false;
                } else {
                    // Other masked actions, such as a second pointer going down, release the handle.
                    this.pointMapper = null;
                }
            } else {
                // ACTION_UP ends panning, logs the event and reports a click.
                this.dragging = false;
                AppUtils.sendSaLog("7052");
                performClick();
            }
            // Every handled action, including a scale gesture, reapplies the matrix and redraws.
            this.setImageMatrix(this.imageMatrix);
            this.invalidate();
            return true;
        }
        return false;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setMatrix(this.imageMatrix);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        // The bitmap must not be null, because its size is read right after.
        this.imageWidth = bitmap.getWidth();
        this.imageHeight = bitmap.getHeight();
        // A zoomed view is reset to the identity matrix and scale 1; at scale 1 any existing
        // translation is kept.
        if (this.currentScale != 1.0f) {
            this.imageMatrix.reset();
            this.setImageMatrix(this.imageMatrix);
            this.currentScale = 1.0f;
        }
    }

    public Bitmap getCurrentBitmap() {
        // Renders the whole view, as currently zoomed and panned, into a view-sized bitmap, so the
        // view must already have a non-zero size.
        Bitmap bitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        SizeF sizeF = this.cropSize;
        int cropWidth = (int) sizeF.getWidth();
        int cropHeight = (int) sizeF.getHeight();
        // The crop is clamped to the rendered size so the centred cut stays inside the bitmap.
        if (cropWidth > bitmap.getWidth()) {
            cropWidth = bitmap.getWidth();
        }
        if (cropHeight > bitmap.getHeight()) {
            cropHeight = bitmap.getHeight();
        }
        // Cuts the centred crop rectangle; for example, a 1080x1920 view and an 800x800 crop start
        // at (140, 560).
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - cropWidth) / 2, (bitmap.getHeight() - cropHeight) / 2, cropWidth, cropHeight);
    }

    /**
     * Overrides the parent hook with no action, whatever the shape.
     */
    @Override
    public void setMinCropSizeByType(CropShape cropShape) {
    }
}
