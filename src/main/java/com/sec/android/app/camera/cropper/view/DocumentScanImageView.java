/*
 * Shows a document image under a zoom-and-pan matrix and draws a dimmed overlay, the crop polygon
 * and its corner handles on top. While a handle is dragged, it also shows a round close-up of that
 * point in a floating container. Every touch event goes to the scale detector first. Its location
 * is then rewritten into image-local units using the matrix translation and zoomScale, so handle
 * hit tests, drags and pan deltas all run unzoomed. imageMatrix, matrixValues and zoomScale are
 * shared by scaleAroundPoint, onTouchEvent and onDraw. The superclass touch state and the temp
 * point link ACTION_DOWN to the later ACTION_MOVE steps. The first free-form draw starts an intro
 * animation that any touch cancels.
 */
package com.sec.android.app.camera.cropper.view;

import accessibility.ButtonExpandAnimatorListener;


import app.camera.listeners.ScaleGestureHandler;


import app.util.AppUtils;

import cropper.CropAnimatorListener;
import cropper.CropAnimatorUpdateListener;
import app.crop.view.CropImageView;

import com.sec.android.app.camera.cropper.handle.Handle;
import com.sec.android.app.camera.cropper.handle.HandleHelper;

import com.sec.android.app.camera.cropper.polygon.Polygon;
import com.sec.android.app.camera.cropper.polygon.PolygonHelper;

import elrelia.save.ModeAnimatorListener;
import elrelia.save.MultiAnimatorUpdater;
import elrelia.save.ScaleAnimatorUpdater;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.cropper.util.CropConstants;
import com.sec.android.app.camera.cropper.util.PathUtil;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class DocumentScanImageView extends CropImageView {
    /**
     * Both animators are single reused instances, so each method that starts one first removes its
     * old listeners.
     */
    public final ValueAnimator showAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
    public final ValueAnimator hideAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
    /**
     * Fed every event in onTouchEvent before the event location is rewritten, so it sees raw view
     * coordinates.
     */
    public final ScaleGestureDetector scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureHandler(this, 1));
    /**
     * The only matrix applied, both to the canvas in onDraw and through setImageMatrix. Scale sits
     * at value indices 0 and 4, translation at 2 and 5.
     */
    public final Matrix imageMatrix = new Matrix();
    /**
     * Scratch array; every reader calls getValues on imageMatrix first so the entries are current.
     */
    public final float[] matrixValues = new float[9];
    /**
     * The displayed image rectangle in view pixels, recomputed on each touch event while a
     * drawable is set; the pan clamp in ACTION_MOVE reads its edges.
     */
    public final RectF imageBounds = new RectF();
    /**
     * Bitmap pixel size recorded in setImageBitmap and used as the reference size for zoom and pan
     * clamping; both stay 0 until a bitmap is set.
     */
    public int imageHeight;
    public int imageWidth;
    /**
     * Last handle taken from the touch state; startCornerAnimation does nothing while this is
     * null.
     */
    public Handle selectedHandle;
    public ValueAnimator cornerAnimator;
    /**
     * Created on ACTION_DOWN; ACTION_MOVE reads it both as the pan origin and to measure drag
     * distance.
     */
    public PointF touchDownPoint;
    /**
     * Scale that onDraw applies to corner drawables: to every corner while uniformHandles is true,
     * afterwards only to the touched one.
     */
    public float handleScale;
    /**
     * Cumulative zoom, kept within [1, 5] by scaleAroundPoint. Touch coordinates and the polygon
     * stroke width are divided by it.
     */
    public float zoomScale = 1.0f;
    /**
     * True until the first touch event; onTouchEvent sets it to false and nothing here sets it
     * back.
     */
    public boolean uniformHandles = true;
    /**
     * Intro animation built once in onDraw; being non-null stops it from being rebuilt, and every
     * touch event cancels it.
     */
    public AnimatorSet animatorSet;
    /**
     * Set on ACTION_DOWN and cleared on ACTION_UP, ACTION_CANCEL and ACTION_POINTER_UP. Once a
     * second finger lifts, panning stays off until the next ACTION_DOWN.
     */
    public boolean panEnabled;

    public static final int DEFAULT_INDEX = 0;

    public DocumentScanImageView(Context context, AttributeSet attrs) {
       super(context, attrs);
       // MATRIX scale type is needed for the setImageMatrix calls to take effect.
       setScaleType(ScaleType.MATRIX);
    }

   /**
    * Multiplies zoomScale by factor, clamps the result, then applies the matching factor to the
    * matrix around the pivot. Example: zoomScale 4 with factor 1.5 gives 6, so zoomScale becomes 5
    * and the factor applied is 5/4 = 1.25. The translation is then pulled back into range using
    * imageWidth and imageHeight as the reference size.
    */
   public static void scaleAroundPoint(DocumentScanImageView imageView, float factor, float pivotX, float pivotY) {
        float previousScale = imageView.zoomScale;
        float currentScale = previousScale * factor;
        imageView.zoomScale = currentScale;
        // keep the zoom level between 1x and 5x
        if (currentScale > 5.0f) {
            imageView.zoomScale = 5.0f;
            factor = 5.0f / previousScale;
        } else if (imageView.zoomScale < 1.0f) {
            imageView.zoomScale = 1.0f;
            factor = 1.0f / previousScale;
        }
        // postScale multiplies onto the existing matrix, so zoomScale must remain the product of
        // all applied factors for the two to agree.
        imageView.imageMatrix.postScale(factor, factor, pivotX, pivotY);
        imageView.imageMatrix.getValues(imageView.matrixValues);
        float curTransX = imageView.matrixValues[2];
        float curTransY = imageView.matrixValues[5];

        // Index 2 is the x translation and index 5 the y translation; each gets the correction
        // needed to bring it back into its allowed range.
        float deltaX = clampTranslation(curTransX, imageView.imageWidth, imageView.getScaledImageWidth());
        float deltaY = clampTranslation(curTransY, imageView.imageHeight, imageView.getScaledImageHeight());

        if (deltaX != 0 || deltaY != 0) {
            imageView.imageMatrix.postTranslate(deltaX, deltaY);
        }
    }

    private float getScaledImageWidth() {
        return this.imageWidth * this.zoomScale;
    }

    private float getScaledImageHeight() {
        return this.imageHeight * this.zoomScale;
    }

    /**
     * Returns the amount to add to the translation, not the clamped value, and returns 0 when the
     * translation is already in range. Content larger than the reference size: reference 1000,
     * scaled 2000 gives range [-1000, 0], so -1200 returns 200. Content smaller: scaled 800 gives
     * range [0, 200], so 250 returns -50.
     */
    public static float clampTranslation(float currentTranslation, float viewContentSize, float scaledContentSize) {
        float min;
        float max;
        float delta = 0.0f;
        if (scaledContentSize <= viewContentSize) {
            min = 0.0f;
            max = viewContentSize - scaledContentSize;
        } else {
            min = viewContentSize - scaledContentSize;
            max = 0.0f;
        }

        if (currentTranslation < min) {
           delta = -currentTranslation + min;
        } else if (currentTranslation > max) {
           delta = -currentTranslation + max;
        }

        return delta;
    }

    /**
     * Animates between two scales over 400 ms through an update listener bound to this view.
     * ACTION_DOWN runs 1.0 to 2.2 and ACTION_UP or ACTION_CANCEL runs 2.2 back to 1.0.
     */
    public final void startCornerAnimation(float fromScale, float toScale) {
        if (this.selectedHandle == null) {
            Log.w("DocumentScanImageView", "startCornerAnimation : there is no handle for animation, return.");
            return;
        }

        // A still-running animator is cancelled first so two animators never drive the same value
        // at once.
        if (this.cornerAnimator != null && (this.cornerAnimator.isStarted() || this.cornerAnimator.isRunning())) {
            this.cornerAnimator.cancel();
        }

        ValueAnimator cornerAlphaAnimator = ValueAnimator.ofFloat(fromScale, toScale);
        this.cornerAnimator = cornerAlphaAnimator;
        cornerAlphaAnimator.setDuration(400);
        this.cornerAnimator.setInterpolator(new PathInterpolator(0.22f, 0.25f, 0.0f, 1.0f));
        this.cornerAnimator.addUpdateListener(new CropAnimatorUpdateListener(this, 1));
        this.cornerAnimator.start();
        invalidate();
    }

    /**
     * Runs the shared hideAnimator from 1 to 0 on the preview container, which is looked up from
     * the root view on each call.
     */
    public final void animateLayoutOut(int duration) {
        FrameLayout cropContainerLayout = (FrameLayout) getRootView().findViewById(R.id.layout_crop_container);
        hideAnimator.setDuration(duration);
        hideAnimator.setInterpolator(new PathInterpolator(0.22f, 0.25f, 0.0f, 1.0f));
        // Listeners are cleared first because the animator is reused; otherwise each call would
        // add another updater and mode listener.
        hideAnimator.removeAllUpdateListeners();
        hideAnimator.removeAllListeners();
        hideAnimator.addUpdateListener(new ScaleAnimatorUpdater(cropContainerLayout, 3));
        hideAnimator.addListener(new ModeAnimatorListener(4, this, cropContainerLayout));
        hideAnimator.start();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Replaces the canvas matrix with imageMatrix so the overlay, polygon and handles below
        // are drawn in the same image-local units that onTouchEvent produces.
        canvas.setMatrix(this.imageMatrix);

        if (getDrawable() != null) {
            Bitmap bitmap;
            ArrayList<PointF> polygonPoints = getCropData().getPointList();

            // The intro set is built only once. It plays the overlay, line and polygon colour
            // animations together, then the corner button animation after them.
            if (getCropData().getType() == CropConstants.PolygonType.FREE_FORM &&
                    this.animatorSet == null) {
                animatorSet = new AnimatorSet();
                animatorSet
                    .play(getOverlayPaintAnimation())
                    .with(getPathPaintAnimation())
                    .with(getPolygonPaintAnimation())
                    .before(getCornerButtonAnimation());
                animatorSet.addListener(new CropAnimatorListener(this, 1));
                animatorSet.start();
            }

            Paint gridPaint2 = getDimPaint();
            int canvasWidth = getWidth();
            int canvasHeight = getHeight();

            // Dim overlay the size of the view, drawn through the image matrix like everything
            // else below.
            canvas.drawRect(
                    new Rect(
                        0,
                        0,
                        canvasWidth,
                        canvasHeight),
                    gridPaint2);
            Paint handleInteriorPaint = getHandlePaint();
            int width = getWidth();
            int height = getHeight();

            // The polygon is filled with the handle paint into an offscreen bitmap the size of the
            // view, which is then composited onto the canvas with that same paint. The bitmap is
            // created again on every draw.
            Path cropPath = PathUtil.buildPath(polygonPoints);
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas maskCanvas = new Canvas(bitmap);
            maskCanvas.drawPath(cropPath, handleInteriorPaint);

            canvas.drawBitmap(
                    bitmap,
                    0,
                    0,
                    handleInteriorPaint);
            // Stroke width is set on every draw so that it tracks the current zoom.
            getLinePaint().setStrokeWidth(getPathStrokeWidth());
            canvas.drawPath(
                    PathUtil.buildPath(polygonPoints),
                    getLinePaint());

            Drawable cornerDrawable = AppCompatResources.getDrawable(getContext(), 2131233434);
            // Every corner uses handleScale until the first touch. After that, only the handle at
            // The touched handle is scaled and the others are drawn at 1.0.
            if (this.uniformHandles) {
                for (PointF cornerPoint : polygonPoints) {
                    elrelia.save.PointDrawer.drawScaled(
                            canvas,
                            cornerDrawable,
                            cornerPoint,
                            this.handleScale);
                }
            } else {
                // pIndex follows the point list order, which assumes handle ids are indices into
                // that list; updatePreview relies on the same assumption.
                int pIndex = 0;
                for (PointF cornerPoint : polygonPoints) {
                    float scale =
                        getTouchState() != null &&
                            getTouchState().getHandleId() == pIndex ?
                                this.handleScale : 1.0f;
                    elrelia.save.PointDrawer.drawScaled(
                            canvas,
                            cornerDrawable,
                            cornerPoint,
                            scale);

                    pIndex++;
                }
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the event unconsumed, so a disabled view or one without crop data
        // ignores the gesture.
        if (!isEnabled() || getCropData() == null) {
            return false;
        }

        // The scale detector must see the event before setLocation below rewrites its coordinates
        // into image-local units.
        this.scaleDetector.onTouchEvent(event);
        this.imageMatrix.getValues(this.matrixValues);

        // Image bounds in view pixels are the translation plus bitmap size times scale. Example:
        // width 1000, scaleX 2 and tx -300 give left -300 and right 1700.
        if (getDrawable() != null) {
            float lordaVoX = this.matrixValues[2];
            float lordaVoY = this.matrixValues[5];

            float imageScaleX = this.matrixValues[0];
            float imageScaleY = this.matrixValues[4];

            float xDisplacement = this.imageWidth * imageScaleX;
            float yDisplacement = this.imageHeight * imageScaleY;

            RectF imageBounds = this.imageBounds;
            imageBounds.set(
                    lordaVoX,
                    lordaVoY,
                    lordaVoX + xDisplacement,
                    lordaVoY + yDisplacement);
        }

        // Maps view coordinates to image-local ones as (x - tx) / zoomScale. Example: x 600, tx
        // -300 and zoom 2 give 450. Every later step of this event reads the rewritten location.
        float imageLocalOffsetX = this.matrixValues[2];
        float imageLocalOffsetY = this.matrixValues[5];
        event.setLocation(
                (event.getX() - imageLocalOffsetX) / this.zoomScale,
                (event.getY() - imageLocalOffsetY) / this.zoomScale);

        // Any touch ends the uniform handle scaling and stops the intro animation, even if it is
        // only half done.
        this.uniformHandles = false;
        AnimatorSet animatorSet = this.animatorSet;
        if (animatorSet != null) {
           animatorSet.cancel();
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.touchDownPoint = new PointF(event.getX(), event.getY());

                Handle handle =
                    HandleHelper.getTouchedHandle(
                            event.getX(),
                            event.getY(),
                            getCropData(),
                            this.zoomScale);
                // When no handle is hit, the touch state becomes null, which turns this gesture
                // into a pan candidate.
                setTouchState(handle);
                if (handle != null) {
                    // A result other than -1 is used as an index into the shared handle list, and
                    // that handle replaces the one that was hit.
                    int matchingPointIndex = PolygonHelper.reorderPolygonPoint(getCropData(), handle.getHandleId());
                    if (matchingPointIndex != -1) {
                        setTouchState(HandleHelper.getHandleList().get(matchingPointIndex));
                    }
                }

                this.selectedHandle = getTouchState();
                // The temp point anchors incremental handle movement; each ACTION_MOVE measures
                // from it and then advances it.
                getTempPoint().set(event.getX(), event.getY());
                if (getTouchState() != null) {
                    int index = getTouchState().getHandleId();
                    // updatePreview indexes the point list by handle id, so it is called only when
                    // the id falls within [0, size) of that list.
                    if ((getCropData().getPointList() == null ? -1 : 0) <= index &&
                            index < getCropData().getPointList().size() + (getCropData().getPointList() == null ? -1 : 0)) {
                        updatePreview(true);
                    }
                }

                startCornerAnimation(1.0f, 2.2f);
                // Panning is allowed only after an ACTION_DOWN; ACTION_MOVE also requires no
                // grabbed handle and zoomScale above 1.
                this.panEnabled = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Pans only when no handle is held, the view is zoomed in and panning is still
                // enabled.
                if (getTouchState() == null && this.zoomScale > 1.0f && this.panEnabled) {
                    float deltaX = event.getX() - this.touchDownPoint.x;
                    float deltaY = event.getY() - this.touchDownPoint.y;
                    float leftEdge = this.imageBounds.left;

                    // adjust horizontal translation during movement,
                    // if required, to fit bounds.
                    if (leftEdge <= 0 && leftEdge + deltaX > 0) {
                        deltaX = -leftEdge;
                    } else {
                        float rightEdge = this.imageBounds.right;
                        if (rightEdge >= this.imageWidth && rightEdge + deltaX < this.imageWidth) {
                            deltaX = this.imageWidth - rightEdge;
                        }
                    }

                    float topEdge = this.imageBounds.top;
                    if (topEdge <= 0 && topEdge + deltaY > 0) {
                        deltaY = -topEdge;
                    } else {
                        float bottomEdge = this.imageBounds.bottom;
                        if (bottomEdge >= this.imageHeight && bottomEdge + deltaY < this.imageHeight) {
                            deltaY = this.imageHeight - bottomEdge;
                        }
                    }

                    // adjust matrix for translation
                    this.imageMatrix.postTranslate(deltaX, deltaY);
                    // the reference point follows the finger under the new translation,
                    // so the next move only adds its own step.
                    this.touchDownPoint.set(
                            event.getX() - deltaX / this.zoomScale,
                            event.getY() - deltaY / this.zoomScale);
                }

        // Handle dragging below runs on every ACTION_MOVE, after any pan step above.
        float currentX = event.getX();
        float currentY = event.getY();
        if (getTouchState() != null) {
            float xResolved;
            float yResolved;
            int pointIndex = getTouchState().getHandleId();

            // The held handle can be swapped for another one mid-drag, the same way as on
            // ACTION_DOWN.
            int matchingPoint =
                PolygonHelper.reorderPolygonPoint(getCropData(), pointIndex);
            if (matchingPoint != -1) {
                setTouchState(HandleHelper.getHandleList().get(matchingPoint));
            }

            if (getTouchState() != null) {
                this.selectedHandle = getTouchState();
                PointF pointMapperTarget;
                double distance;

                // Handle ids above 3 always move with the full finger offset. Setting distance to
                // 0 here still sends them down the full-rate branch at the temp point update,
                // because that test checks the id first.
                if (getTouchState().getHandleId() > 3) {
                    pointMapperTarget =
                        new PointF(
                                currentX - getTempPoint().x,
                                currentY - getTempPoint().y);
                    distance = 0;
                } else {
                    float dx = (currentX - this.touchDownPoint.x);
                    float dy = (currentY - this.touchDownPoint.y);
                    // Distance is measured in image-local units from the ACTION_DOWN point,
                    // against a fixed threshold of 50.
                    distance = Math.sqrt(dy * dy + dx * dx);

                    // corner handles follow at half speed until the finger moved far enough
                    if (distance > 50) {
                        // Example of the half-speed rule: temp x 100 and current x 110 within the
                        // threshold give a requested offset of 5; beyond the threshold the offset
                        // is 10.
                        pointMapperTarget =
                                new PointF(
                                    currentX - getTempPoint().x,
                                    currentY - getTempPoint().y);
                    } else {
                        pointMapperTarget =
                                new PointF(
                                    (currentX - getTempPoint().x) / 2,
                                    (currentY - getTempPoint().y) / 2);
                    }
                }

                // getDelta turns the requested offset into the offset that move applies, with both
                // calls given the view rect and crop data.
                PointF targetPoint = getTouchState().getDelta(
                        getViewRect(),
                        getCropData(),
                        pointMapperTarget);
                getTouchState().move(
                        getViewRect(),
                        getCropData(),
                        targetPoint);

                // The temp point advances by exactly the amount requested. At full rate it jumps
                // to the finger. At half rate it moves halfway, so temp 100 and current 110 give
                // 105, and the remaining 5 is carried into the next move.
                if (getTouchState().getHandleId() > 3 || distance > 50) {
                    yResolved = currentY;
                    xResolved = currentX;
                    getTempPoint().set(xResolved, yResolved);
                } else {
                    float f13 = getTempPoint().x;
                    float xDiff = currentX - f13;
                    xResolved = f13 + xDiff / 2;

                    float f14 = getTempPoint().y;
                    float yDiff = currentY - f14;
                    yResolved = f14 + yDiff / 2;
                    getTempPoint().set(xResolved, yResolved);
                }

                // The id is read again because the reorder above may have replaced the held
                // handle.
                pointIndex = getTouchState().getHandleId();
                if ((getCropData().getPointList() == null ? -1 : 0) <= pointIndex &&
                        pointIndex < getCropData().getPointList().size() + (getCropData().getPointList() == null ? -1 : 0)) {
                    updatePreview(false);
                }
            }
        }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing ends panning, shrinks the corner back, calls performClick for
                // accessibility and hides the preview container over 400 ms.
                this.panEnabled = false;
                AppUtils.sendSaLog("7052");
                startCornerAnimation(2.2f, 1.0f);
                performClick();
                animateLayoutOut(400);
                break;
            // Lifting one of two fingers turns panning off, so the finger that stays down does not
            // drag the image after a pinch.
            case MotionEvent.ACTION_POINTER_UP:
                this.panEnabled = false;
                break;
            // Other actions, such as a second finger going down, clear the touch state so that no
            // handle follows a pinch.
            default:
                setTouchState(null);
        }

        // The matrix is pushed to the ImageView after every handled event so that zoom and pan
        // changes show up.
        setImageMatrix(this.imageMatrix);
        invalidate();
        return true;
    }

    /**
     * Cuts a square of side 2 * radius around the touched point from a bitmap, rotates it to the
     * image orientation, masks it to a circle and puts it in the preview ImageView. It then shows
     * the container, or moves it to the other side when needed. The point list is read in
     * resized-bitmap pixels.
     */
    public final void updatePreview(boolean isExpanding) {
        int orientation;
        PointF position = (PointF) getCropData().getPointList().get(getTouchState().getHandleId());
        int imageX = (int) position.x;
        int imageY = (int) position.y;
        int bitmapWidth;
        int bitmapHeight;
        Bitmap sourceBitmap;

        ImageView previewImageView = (ImageView) getRootView().findViewById(R.id.preview_image);
        int scaledWidth = getResizedBitmap().getWidth();
        int scaledHeight = getResizedBitmap().getHeight();

        // Below scale 1 the original bitmap is used, so the orientation is the sum of the original
        // and rotated orientations, kept non-negative. Example: 270 + 180 + 360 = 810, and 810 %
        // 360 = 90.
        if (getScale() < 1.0f) {
            orientation = ((getOriginalImageOrientation() + getRotatedImageOrientation()) + 360) % 360;
        } else {
            orientation = getOriginalImageOrientation();
        }

        int rimageX = imageX;
        int rimageY = imageY;

        // Converts the point into the unrotated bitmap's pixels, swapping width and height for
        // quarter turns. Example at 90 with resized width 400: point (100, 50) becomes (50, 300).
        // Any other orientation leaves the point unchanged.
        switch (orientation) {
            case 90:

                scaledWidth = getResizedBitmap().getHeight();
                scaledHeight = getResizedBitmap().getWidth();
                rimageX = imageY;
                rimageY = getResizedBitmap().getWidth() - imageX;
                break;
            case 180:
                rimageX = getResizedBitmap().getWidth() - imageX;
                rimageY = getResizedBitmap().getHeight() - imageY;
                break;
            case 270:
                scaledWidth = getResizedBitmap().getHeight();
                scaledHeight = getResizedBitmap().getWidth();
                rimageX = getResizedBitmap().getHeight() - imageY;
                rimageY = imageX;
                break;
        }

        if (getScale() < 1.0f) {
            // Rescales the point to original-bitmap pixels. Example: original width 4000,
            // scaledWidth 1000 and x 250 give 1000.
            rimageX = Math.round(
                    (float) (getOriginalBitmap().getWidth() * rimageX) /
                        scaledWidth);
            rimageY =
                Math.round(
                        (float) (getOriginalBitmap().getHeight() * rimageY) /
                            scaledHeight);

            sourceBitmap = getOriginalBitmap();
        } else {
            sourceBitmap = getResizedBitmap();
        }
        bitmapWidth = sourceBitmap.getWidth();
        bitmapHeight = sourceBitmap.getHeight();

        int radius = getResources().getDimensionPixelOffset(R.dimen.preview_image_radius);
        int previewColor = getResources().getColor(R.color.preview_zoom_background_color, null);
        // The crop window is 2 * radius pixels on each side, centred on the point unless it is cut
        // at a bitmap edge below.
        int pixelCount = radius * 2;
        int cropX = 0;
        int cropY = 0;
        int pixelHeight = pixelCount;
        int pixelWidth = pixelCount;

        int posX = 0;
        int posY = 0;

        // At the left edge the window starts at 0 with width rimageX + radius. At the right edge
        // its width is bitmapWidth - rimageX + radius and it ends at the edge. Example: radius 50
        // and x 20 give width 70, and at orientation 0 posX becomes 100 - 70 = 30, so the point
        // stays centred. Each edge is tied to one orientation for x and another for y because
        // rotation moves the cut side.
        if (rimageX < radius || rimageX > (bitmapWidth - radius)) {
            if (rimageX < radius) {
                pixelWidth = rimageX + radius;
                posX = cropOffset(
                        radius,
                        pixelWidth,
                        orientation,
                        0,
                        posX);

                posY = cropOffset(
                        radius,
                        pixelWidth,
                        orientation,
                        90,
                        posY);
            }

            if (rimageX > (bitmapWidth - radius)) {
                pixelWidth = (bitmapWidth - rimageX) + radius;
                cropX = bitmapWidth - pixelWidth;

                posX = cropOffset(
                        radius,
                        pixelWidth,
                        orientation,
                        180,
                        posX);

                posY = cropOffset(
                        radius,
                        pixelWidth,
                        orientation,
                        270,
                        posY);
            }

        } else {
            cropX = rimageX - radius;

            // the crop lies fully inside the bitmap horizontally,
            // so no drawing offset is needed.
            posY = 0;
            posX = 0;
        }

        // The same edge handling applies vertically, with the orientations for each edge shifted
        // so the padding lands on the side that rotation produces.
        if (rimageY < radius || rimageY > (bitmapHeight - radius)) {
            if (rimageY < radius) {
                pixelHeight = rimageY + radius;
                posY = cropOffset(
                        radius,
                        pixelHeight,
                        orientation,
                        0,
                        posY);

                posX = cropOffset(
                        radius,
                        pixelHeight,
                        orientation,
                        270,
                        posX);
            }
            if (rimageY > (bitmapHeight - radius)) {
                pixelHeight = (bitmapHeight - rimageY) + radius;
                cropY = bitmapHeight - pixelHeight;

                posX = cropOffset(
                        radius,
                        pixelHeight,
                        orientation,
                        90,
                        posX);

                posY = cropOffset(
                        radius,
                        pixelHeight,
                        orientation,
                        180, posY);
            }
        } else {
            cropY = rimageY - radius;
        }

        // These checks only log. If the window does run past the bitmap, Bitmap.createBitmap below
        // throws IllegalArgumentException.
        if (cropX + pixelWidth > bitmapWidth) {
            Log.e(
                    "BitmapUtil",
                    "getRoundCropBitmap - startX : " +
                        cropX +
                        ", deltaWidth : " +
                        pixelWidth +
                        ", x : " +
                        rimageX +
                        ", bitmapWidth : " +
                        bitmapWidth);
        }

        if (cropY + pixelHeight > bitmapHeight) {
            Log.e(
                    "BitmapUtil",
                    "getRoundCropBitmap - startY : " +
                        cropY +
                        ", deltaHeight : " +
                        pixelHeight +
                        ", y : " +
                        rimageY +
                        ", bitmapHeight : " +
                        bitmapHeight);
        }

        Matrix rotationMatrix = new Matrix();
        // Rotating by the orientation turns the cut-out upright to match the displayed image; the
        // filter flag smooths the result.
        rotationMatrix.postRotate(orientation);
        Bitmap cropBitmap = Bitmap.createBitmap(
                sourceBitmap,
                cropX,
                cropY,
                pixelWidth,
                pixelHeight,
                rotationMatrix,
                true);
        Bitmap bitmap2 = Bitmap.createBitmap(pixelCount, pixelCount, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap2);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // Draws a filled circle, then switches to SRC_IN so the crop is kept only where the circle
        // is, which gives a round preview with transparent corners.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(previewColor);
        canvas.drawCircle(radius, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        canvas.drawBitmap(cropBitmap, posX, posY, paint);
        previewImageView.setImageBitmap(bitmap2);

        FrameLayout cropContainerLayout = (FrameLayout) getRootView().findViewById(R.id.layout_crop_container);
        int animationDuration = 400;
        int animationDelay = 0;
        // Visibility 0 is VISIBLE. When the container is showing, not hiding, and the point is on
        // the same side as the container, the container is hidden over 250 ms and the show
        // animation starts after a 250 ms delay.
        if (cropContainerLayout.getVisibility() == 0 && !this.hideAnimator.isRunning()) {
            int middleX = getWidth() / 2;
            int middleY = (getWidth() / 2) + getLeft();
            if ((imageX > middleX && cropContainerLayout.getX() > middleY) ||
                    (imageX < middleX && cropContainerLayout.getX() < middleY)) {
                isExpanding = true;
                animationDelay = 250;
                animationDuration = 250;
                animateLayoutOut(250);
            }
        }

        // showAnimator is reused, so its old listeners are removed. imageX goes to the expand
        // listener created with this view and the container.
        if (isExpanding) {
            this.showAnimator.setDuration(animationDuration);
            this.showAnimator.setInterpolator(new PathInterpolator(0.2f, 0.2f, 0.0f, 1.2f));
            this.showAnimator.setStartDelay(animationDelay);
            this.showAnimator.removeAllUpdateListeners();
            this.showAnimator.removeAllListeners();
            this.showAnimator.addUpdateListener(
                    new ScaleAnimatorUpdater(
                            cropContainerLayout,
                            2));
            this.showAnimator.addListener(
                    new ButtonExpandAnimatorListener(
                            this,
                            cropContainerLayout,
                            imageX));
            this.showAnimator.start();
        }

        // The container is made visible at once, before any delayed show animation starts.
        cropContainerLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        this.imageWidth = bitmap.getWidth();
        this.imageHeight = bitmap.getHeight();
        // A zoomed view is reset to the identity matrix, so a new bitmap always starts at zoom 1
        // with no pan.
        if (this.zoomScale != 1.0f) {
            Matrix matrix = this.imageMatrix;
            matrix.reset();
            setImageMatrix(matrix);
            this.zoomScale = 1.0f;
        }
    }

    @Override
    public void setMinCropSizeByType(Polygon cropShape) {
        String str;

        try {
            Drawable drawable =
                AppCompatResources.getDrawable(getContext(), R.drawable.ic_ts_corner_02_mtrl);
            // The minimum crop size is the larger intrinsic side of the corner drawable, rounded
            // up, so the polygon cannot shrink below one handle.
            cropShape.setMinCropSize((int) Math.ceil(Math.max(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight())));
        } catch (Resources.NotFoundException unused) {
            str = "DocumentScanImageView";
            Log.w(str, "drawBitmap : there is no corner drawable.");
            // When the drawable is missing, the existing minimum is scaled by getScale and
            // rounded.
            cropShape.setMinCropSize(Math.round(cropShape.getMinCropSize() * getScale()));
        }
    }

    /**
     * Runs 0 to 1 linearly over the configured duration; the dim paint's current alpha is handed
     * to the updater as its reference value.
     */
    private ValueAnimator getOverlayPaintAnimation() {
        int defaultColor = getDimPaint().getAlpha();
        ValueAnimator overlayAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        overlayAnimator.setDuration(
                getResources().getInteger(R.integer.crop_pre_preview_overlay_shrink_duration));
        overlayAnimator.setInterpolator(new LinearInterpolator());
        overlayAnimator.addUpdateListener(new MultiAnimatorUpdater(this, defaultColor, 3));
        return overlayAnimator;
    }

    /**
     * Sets the line stroke width and colour to white, then animates its colour from 0, which is
     * fully transparent, up to white.
     */
    private ValueAnimator getPathPaintAnimation() {
        Paint paint = getLinePaint();
        paint.setStrokeWidth(getContext().getResources().getDimension(R.dimen.crop_stroke_width));
        paint.setColor(ContextCompat.getColor(getContext(), R.color.c_white));
        ValueAnimator pathAnimator =
            ValueAnimator.ofObject(new ArgbEvaluator(), 0, paint.getColor());
        pathAnimator.setDuration(
                getResources().getInteger(R.integer.crop_pre_preview_overlay_shrink_duration));
        pathAnimator.setInterpolator(new LinearInterpolator());
        pathAnimator.addUpdateListener(new CropAnimatorUpdateListener(this, 2));
        return pathAnimator;
    }

    /**
     * Animates the handle paint colour from fully transparent up to its current colour, over the
     * same duration as the overlay.
     */
    private ValueAnimator getPolygonPaintAnimation() {
        ValueAnimator polygonAnimator =
            ValueAnimator.ofObject(
                    new ArgbEvaluator(),
                    0,
                    getHandlePaint().getColor());
        polygonAnimator.setDuration(
                getResources().getInteger(
                    R.integer.crop_pre_preview_overlay_shrink_duration));
        polygonAnimator.setInterpolator(new LinearInterpolator());
        polygonAnimator.addUpdateListener(
                new CropAnimatorUpdateListener(
                    this,
                    3));
        return polygonAnimator;
    }

    /**
     * Runs 300 ms after the three colour animations; the last control value above 1 makes the
     * interpolation overshoot before settling at 1.
     */
    private ValueAnimator getCornerButtonAnimation() {
        ValueAnimator buttonAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);

        buttonAnimator.setInterpolator(new PathInterpolator(0.4f, 0.6f, 0.0f, 1.6f));
        buttonAnimator.setDuration(300L);
        buttonAnimator.addListener(new CropAnimatorListener(this, 0));
        buttonAnimator.addUpdateListener(new CropAnimatorUpdateListener(this, 0));
        return buttonAnimator;
    }

    /**
     * Where a window cut at the bitmap's edge is drawn inside the 2*radius square: shifted by the
     * cut-off part when the image orientation is the one given for that edge, else unchanged (as
     * BitmapUtil.getRoundCropBitmap places it; com.bumptech.glide.c_2.o is declared nowhere).
     */
    public static int cropOffset(int radius, int partSize, int orientation, int edgeOrientation, int current) {
        // Example: radius 50, partSize 70 and a matching orientation give 100 - 70 = 30; otherwise
        // the current offset is returned unchanged.
        return orientation == edgeOrientation ? radius * 2 - partSize : current;
    }

    /**
     * Dividing by zoomScale cancels the canvas scale so the line looks the same width on screen.
     * Example: a 4 px stroke at zoom 2 becomes 2 units, which are drawn as 4 px.
     */
    private float getPathStrokeWidth() {
        return getContext().getResources().getDimension(R.dimen.crop_stroke_width) / this.zoomScale;
    }
}
