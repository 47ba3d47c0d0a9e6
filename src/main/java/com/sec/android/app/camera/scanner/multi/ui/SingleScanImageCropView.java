/*
 * Shows a scanned page with an editable four-corner crop polygon and lets the user drag its corner
 * and mid-edge handles. onDraw dims the whole view, fills the polygon with overlay-blended white,
 * strokes its border, and draws corner drawables and rotated edge handles. onTouchEvent maps each
 * event through zoomMatrix into content coordinates, then pans the image or moves a handle,
 * writing cropState.points. After each handled event the matrix is reapplied and the view redrawn.
 * Edge drags pass through the magnet engine (fed by setImageBitmap), snapping, sorting and a
 * validity check. A round magnifier is cut from a snapshot of the view and scaled in and out by
 * showAnimator and hideAnimator.
 */
package com.sec.android.app.camera.scanner.multi.ui;

import base.BaseFeatureConfig;

import app.geometry.GeometryUtils;
import app.scanner.corners.HandleHitTester;
import app.scanner.corners.PointAdjuster;
import app.scanner.geometry.FreeFormScanResult;
import app.scanner.geometry.PointSetBase;

import logging.DebugLogger;

import elrelia.save.ScanBaseImageView;
import elrelia.save.CropViewAnimationUpdater;
import elrelia.save.CropViewAnimatorListener2;
import elrelia.save.PaintResetListener;
import elrelia.save.PointDrawer;
import elrelia.save.ScanViewStartListener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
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
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.sec.android.app.camera.cropper.util.PathUtil;
import com.sec.android.app.camera.cropper.view.DocumentScanImageView;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.scanner.multi.interfaces.CropMode;

import java.util.ArrayList;
import java.util.Arrays;

import peltenor.atl.magnetengine.VZMagnetEngine;

/**
 * The fields are public, and the listener and updater objects built below receive this view.
 * zoomMatrix and zoomScale describe the same zoom and are reset together in refreshCrop.
 */
public class SingleScanImageCropView extends ScanBaseImageView {
    /**
     * Both animators are reused for every touch. Their listeners are cleared before each new run
     * so handlers from earlier gestures do not pile up.
     */
    public final ValueAnimator showAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
    public final ValueAnimator hideAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
    /**
     * Divides touch coordinates and stroke widths. It is 1 when not zoomed, and refreshCrop puts
     * it back to 1.
     */
    public float zoomScale = 1.0f;
    /**
     * Refreshed at the start of each touch from the matrix translation and scale. Panning clamps
     * its deltas against it.
     */
    public final RectF imageBounds;
    public final Matrix zoomMatrix;
    /**
     * Holds the nine entries of zoomMatrix. Index 0 and 4 are the X and Y scale, and index 2 and 5
     * are the X and Y translation.
     */
    public final float[] matrixValues;
    /**
     * Set on ACTION_DOWN and cleared on up, cancel and pointer-up. Panning needs it to be true.
     */
    public boolean isPanning;
    /**
     * The mapped ACTION_DOWN position. Pan deltas and the corner drag distance are measured from
     * it.
     */
    public PointF touchStart;
    public int imageWidth;
    public int imageHeight;
    /**
     * True until the first touch. While true, every corner is drawn at activeScale.
     */
    public boolean isUntouched = true;
    /**
     * Scale passed to PointDrawer.drawScaled for every corner before the first touch, and
     * afterwards only for the selected handle.
     */
    public float activeScale;
    /**
     * Built once in onDraw. While it is non-null it is not built again. Any touch cancels it.
     */
    public AnimatorSet animatorSet;
    /**
     * Receives each bitmap in setImageBitmap and adjusts corner ratios during edge drags.
     */
    public VZMagnetEngine magnetEngine;

    /**
     * Field initializers run after the super constructor, so getContext() is already available
     * here.
     */
    public Paint pathPaint = createPathPaint(getContext());
    public Paint overlayPaint;
    public Paint polygonPaint;

    public static final int DEFAULT_FLAG = 0;
    public Paint handleFillPaint;
    public Paint handleStrokePaint;


    /**
     * The four values are used as absolute distances around the point, not as ratios. Example:
     * point (100,200) with 20, 30, 40, 50 gives Rect(80,170,140,250), truncated to int.
     */
    public static Rect createTouchRect(PointF pointF, float widthLeftRatio, float heightTopRatio,
                                       float widthRightRatio, float heightBottomRatio) {
        Rect rect = new Rect();
        rect.left = (int) (pointF.x - widthLeftRatio);
        rect.top = (int) (pointF.y - heightTopRatio);
        rect.right = (int) (pointF.x + widthRightRatio);
        rect.bottom = (int) (pointF.y + heightBottomRatio);
        return rect;
    }

    /**
     * Runs 0 to 1 over 300 ms. The listener and updater receive mode 0, the corner-button stage of
     * the intro sequence.
     */
    private ValueAnimator getCornerButtonAnimation() {

        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);

        animator.setDuration(300L);
        animator.addListener(new CropViewAnimatorListener2(this, 0));

        animator.addUpdateListener(new CropViewAnimationUpdater(this, 0));

        //Set the path interpolator
        DebugLogger.applyPathInterpolator(0.4f, 0.6f, 0.0f, 1.6f, animator);

        return animator;
    }

    /**
     * Example: with a starting alpha of 128, the alpha is 64 halfway through the linear run and
     * 128 at the end.
     */
    private ValueAnimator getOverlayPaintAnimation() {
        int startAlpha = overlayPaint.getAlpha();

        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);

        //Load the duration from resources
        int duration = getResources().getInteger(R.integer.document_scan_animation_duration);

        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());

        // The overlay paint fades in up to the alpha it had when the animation was built.
        animator.addUpdateListener(animation -> {
            overlayPaint.setAlpha((int) ((Float) animation.getAnimatedValue() * startAlpha));
            invalidate();
        });

        return animator;
    }

    private ValueAnimator getPathPaintAnimation() {
        // Width and colour are set before the animator reads getColor(), so the colour animates
        // from 0 (transparent) to the resource colour. onDraw overwrites the stroke width on every
        // frame.
        pathPaint.setStrokeWidth(getContext().getResources().getDimension(
                R.dimen.scan_cropper_border_thickness));
        pathPaint.setColor(ContextCompat.getColor(getContext(), R.color.document_scan_path_color));

        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), 0, pathPaint.getColor());

        //Load the duration from resources
        int duration = getResources().getInteger(R.integer.document_scan_animation_duration);

        animator.setDuration(duration);

        // Mode 2 tells the shared updater class that this is the path stage.
        animator.addUpdateListener(new CropViewAnimationUpdater(this, 2));

        //Set the interpolator to linear
        animator.setInterpolator(new LinearInterpolator());

        return animator;
    }

    /**
     * The canvas is scaled by zoomMatrix, so dividing by zoomScale keeps the on-screen border
     * thickness constant. Example: a 4 px dimension at zoom 2 strokes 2 units, which still shows
     * as 4 px.
     */
    private float getPathStrokeWidth() {
        return getContext().getResources().getDimension(
                R.dimen.scan_cropper_border_thickness) / zoomScale;
    }

    private ValueAnimator getPolygonPaintAnimation() {
        // Same transparent-to-colour fade as the path, with updater mode 1 for the polygon stage.
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), 0, polygonPaint.getColor());

        //Load the duration from resources
        int duration = getResources().getInteger(R.integer.document_scan_animation_duration);

        animator.setDuration(duration);
        animator.addUpdateListener(new CropViewAnimationUpdater(this, 1));
        animator.setInterpolator(new LinearInterpolator());

        return animator;
    }

    private float getScaledImageHeight() {
        return imageHeight * zoomScale;
    }

    private float getScaledImageWidth() {
        return imageWidth * zoomScale;
    }

    public SingleScanImageCropView(Context context, AttributeSet attrs) {
        // Builds the overlay fill (semi-opaque black), the polygon and handle paints, and the
        // matrix state. MATRIX scale type is needed, or setImageMatrix(zoomMatrix) would have no
        // effect.
        super(context, attrs);
        Context context2 = getContext();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(ContextCompat.getColor(context2, R.color.colorBlackWithOpacity));
        paint.setStyle(Paint.Style.FILL);
        overlayPaint = paint;
        polygonPaint = createPolygonPaint(getContext());
        Context context3 = getContext();
        Paint paint2 = new Paint();
        paint2.setAntiAlias(true);
        paint2.setStyle(Paint.Style.FILL);
        paint2.setColor(ContextCompat.getColor(context3, R.color.handler_inside_color));
        handleFillPaint = paint2;
        handleStrokePaint = createHandleStrokePaint(getContext());

        this.imageBounds = new RectF();
        this.zoomMatrix = new Matrix();
        this.matrixValues = new float[9];
        setScaleType(ScaleType.MATRIX);

    }

    @Override
    public final void refreshCrop() {
        // Only acts when zoomed. It restores the identity matrix and scale 1 together so touch
        // mapping stays consistent.
        if (this.zoomScale != 1.0f) {
            this.zoomMatrix.reset();
            setImageMatrix(this.zoomMatrix);
            this.zoomScale = 1.0f;
        }
    }

    @Override
    public final void resetState() {
        // Rebuilds the system gesture exclusion rects so edge-swipe system gestures do not steal
        // drags near the handles.
        ArrayList<Rect> systemGestureExclusionRects = new ArrayList<>();

        // Sorts a copy so cropState.points keeps its own order. An empty list returns early. The
        // code below reads indices 0 to 3, so four points are expected.
        ArrayList points = BaseFeatureConfig.copyList(cropState.points);
        if (points.isEmpty()) {
            return;
        }
        GeometryUtils.sortByAngleAroundCentroid(points);

        // The margins are mirrored per corner. Points 0 and 3 take the left margin on their left,
        // while 1 and 2 swap left and right. Points 0 and 1 take the top margin above them, while
        // 2 and 3 swap top and bottom.
        float touchRectLeftMargin = getResources().getDimension(R.dimen.scan_crop_touch_rect_left_margin);
        float touchRectTopMargin = getResources().getDimension(R.dimen.scan_crop_touch_rect_top_margin);
        float touchRectRightMargin = getResources().getDimension(R.dimen.scan_crop_touch_rect_right_margin);
        float touchRectBottomMargin = getResources().getDimension(R.dimen.scan_crop_touch_rect_bottom_margin);

        systemGestureExclusionRects.add(createTouchRect((PointF) points.get(0), touchRectLeftMargin, touchRectTopMargin,
                touchRectRightMargin, touchRectBottomMargin));
        systemGestureExclusionRects.add(createTouchRect((PointF) points.get(1), touchRectRightMargin, touchRectTopMargin,
                touchRectLeftMargin, touchRectBottomMargin));
        systemGestureExclusionRects.add(createTouchRect((PointF) points.get(2), touchRectRightMargin, touchRectBottomMargin,
                touchRectLeftMargin, touchRectTopMargin));
        systemGestureExclusionRects.add(createTouchRect((PointF) points.get(3), touchRectLeftMargin, touchRectBottomMargin,
                touchRectRightMargin, touchRectTopMargin));

        // Add additional exclusion rects for edge midpoints
        PointF firstMidPoint = new PointF((((PointF) points.get(0)).x + ((PointF) points.get(3)).x) / 2.0f,
                (((PointF) points.get(0)).y + ((PointF) points.get(3)).y) / 2.0f);
        // Only the edges 3–0 and 1–2 get a midpoint rect. Example: corners (0,0) and (0,100) give
        // the midpoint (0,50).
        systemGestureExclusionRects.add(createCenterRect(firstMidPoint));
        PointF secondMidPoint = new PointF((((PointF) points.get(1)).x + ((PointF) points.get(2)).x) / 2.0f,
                (((PointF) points.get(1)).y + ((PointF) points.get(2)).y) / 2.0f);
        systemGestureExclusionRects.add(createCenterRect(secondMidPoint));

        setSystemGestureExclusionRects(systemGestureExclusionRects);
    }

    // Helper method to create center exclusion rect
    public final Rect createCenterRect(PointF point) {
        // Centres a rect of the touch-rect width and height on the point, clamped to 0..imageWidth
        // and 0..imageHeight. Example: x 10 with width 40 gives left max(-10,0)=0 and right 30.
        Rect rect = new Rect();

        rect.left = Math.max((int) (point.x - getResources().getDimension(R.dimen.scan_crop_touch_rect_width) / 2), 0);
        rect.top = Math.max((int) (point.y - getResources().getDimension(R.dimen.scan_crop_touch_rect_height) / 2), 0);
        rect.right = Math.min((int) (point.x + getResources().getDimension(R.dimen.scan_crop_touch_rect_width) / 2), imageWidth);
        rect.bottom = Math.min((int) (point.y + getResources().getDimension(R.dimen.scan_crop_touch_rect_height) / 2), imageHeight);

        return rect;
    }

    public final void positionMagnifier(int x, int y, FrameLayout magnifierContainer) {
        FrameLayout rootLayout = getRootView().findViewById(R.id.crop_root_layout);

        // Half the size difference between the root layout and this view. This turns view
        // coordinates into root coordinates when the view is centred.
        int paddingX = (rootLayout.getWidth() - getWidth()) / 2;
        int paddingY = (rootLayout.getHeight() - getHeight()) / 2;

        int magnifierRadius = (int) getResources().getDimension(R.dimen.scan_round_bitmap_radius);
        int margin = (int) getResources().getDimension(R.dimen.scan_cropper_magnifier_margin);

        // The bubble's left edge sits one radius left of the point, and its top sits two radii
        // plus the margin above it, so the bubble floats over the finger. Example: x 100, paddingX
        // 20, radius 60 gives X 60.
        magnifierContainer.setX(x + paddingX - magnifierRadius);
        magnifierContainer.setY(y + paddingY - magnifierRadius * 2 - margin);
    }

    public final void showMagnifier(boolean animate) {
        // No magnifier is shown while the hit type is 2.
        if (HandleHitTester.hitType == 2) {
            return;
        }
        int areaIndex = 0;
        // Indices below 4 are corners. A higher index minus the point count gives an edge's first
        // corner, and the next corner wraps modulo the count. Example: with 4 points, index 7 uses
        // corners 3 and 0, and the magnifier centres on their midpoint.
        int x = getSelectedHandle().index < 4 ? (int) ((PointF) this.cropState.points.get(getSelectedHandle().index)).x :
                (int) ((((PointF) this.cropState.points.get(getSelectedHandle().index - this.cropState.points.size())).x +
                        ((PointF) this.cropState.points.get((getSelectedHandle().index - this.cropState.points.size() + 1) % this.cropState.points.size())).x) / 2);
        int y = (getSelectedHandle().index < 4 ? (int) ((PointF) this.cropState.points.get(getSelectedHandle().index)).y :
                (int) ((((PointF) this.cropState.points.get(getSelectedHandle().index - this.cropState.points.size())).y +
                        ((PointF) this.cropState.points.get((getSelectedHandle().index - this.cropState.points.size() + 1) % this.cropState.points.size())).y) / 2));


        ImageView imageView = getRootView().findViewById(R.id.image);
        // Draws the whole view, which runs onDraw again, into a bitmap the size of the view. The
        // magnifier is cut from this snapshot.
        Bitmap viewBitmapSource = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
        this.draw(new Canvas(viewBitmapSource));

        int radius = getResources().getDimensionPixelOffset(R.dimen.scan_round_bitmap_radius);
        int color = getResources().getColor(R.color.default_black_color, null);

        // Doubling the snapshot and the coordinates gives 2x magnification inside the bubble.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(viewBitmapSource, viewBitmapSource.getWidth() * 2, viewBitmapSource.getHeight() * 2, true);

        int scaledX = x * 2;
        int scaledY = y * 2;

        int offsetX = 0;

        int startX, width, startY, height;

        // Near the left or right edge, the window is clamped to the bitmap and narrowed. Example:
        // radius 60 and scaledX 20 give width 80 from startX 0. areaIndex and offsetX then become
        // the left and top where the crop is drawn into the circle.
        if (scaledX < radius || scaledX > scaledBitmap.getWidth() - radius) {
            startX = 0;
            width = radius * 2;

            if (scaledX < radius) {
                width = radius + scaledX;

                areaIndex = DocumentScanImageView.cropOffset(radius, width, 0, 0, areaIndex);  // Vùng trục X
                offsetX = DocumentScanImageView.cropOffset(radius, width, 0, 90, offsetX);  // Vùng trục Y
            }

            if (scaledX > scaledBitmap.getWidth() - radius) {
                // Example: bitmap width 1000, scaledX 980, radius 60 give width 80 and startX 920.
                width = scaledBitmap.getWidth() - scaledX + radius;
                startX = scaledBitmap.getWidth() - width;

                areaIndex = DocumentScanImageView.cropOffset(radius, width, 0, 180, areaIndex);  // Vùng trục X
                offsetX = DocumentScanImageView.cropOffset(radius, width, 0, 270, offsetX);  // Vùng trục Y
            }
        } else {
            // Away from the edges, the window is a 2r square centred on the point.
            startX = scaledX - radius;
            width = radius * 2;
        }

        // The same clamping is applied vertically, with startY and height in place of startX and
        // width.
        if (scaledY < radius || scaledY > scaledBitmap.getHeight() - radius) {
            startY = 0;
            height = radius * 2;

            if (scaledY < radius) {
                height = radius + scaledY;

                offsetX = DocumentScanImageView.cropOffset(radius, height, 0, 0, offsetX);  // Vùng trục Y
                areaIndex = DocumentScanImageView.cropOffset(radius, height, 0, 270, areaIndex);  // Vùng trục X
            }

            if (scaledY > scaledBitmap.getHeight() - radius) {
                height = scaledBitmap.getHeight() - scaledY + radius;
                startY = scaledBitmap.getHeight() - height;

                areaIndex = DocumentScanImageView.cropOffset(radius, height, 0, 90, areaIndex);  // Vùng trục X
                offsetX = DocumentScanImageView.cropOffset(radius, height, 0, 180, offsetX);  // Vùng trục Y
            }
        } else {
            startY = scaledY - radius;
            height = radius * 2;
        }
        // These checks only log. Execution continues to createBitmap with the same values.
        if(startX + width > scaledBitmap.getWidth()) {
            Log.e("BitmapUtil",
                    androidx.collection.a_2.w(startX, width, "getRoundCropBitmap - startX : ", ", deltaWidth : ", ", x : ")
                    .append(scaledX).append(", bitmapWidth : ").append(scaledBitmap.getWidth()).toString());
        }

        if(startY + height > scaledBitmap.getHeight()) {
            Log.e("BitmapUtil",
                    androidx.collection.a_2.w(startY, height, "getRoundCropBitmap - startY : ", ", deltaHeight : ", ", y : ")
                    .append(scaledY).append(", bitmapHeight : ").append(scaledBitmap.getHeight()).toString());
        }

        Matrix matrix = new Matrix();
        // A zero rotation leaves the matrix as identity, so createBitmap only copies the window,
        // with filtering on.
        matrix.postRotate(0);

        // Create the rectangular crop bitmap
        Bitmap rectBitmap = Bitmap.createBitmap(scaledBitmap,
                startX,
                startY,
                width,
                height,
                matrix, true);

        // Create a round bitmap with circle mask
        Bitmap roundBitmap = Bitmap.createBitmap(radius * 2, radius * 2, Bitmap.Config.ARGB_8888);
        // The output is always a 2r square. The circle is drawn first, and SRC_IN then keeps the
        // crop only where the circle has alpha, which gives the round bubble.
        Canvas canvas = new Canvas(roundBitmap);

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        // Make the background transparent
        canvas.drawARGB(0, 0, 0, 0);

        // Draw the circle background
        paint.setColor(color);
        canvas.drawCircle(radius, radius, radius, paint);

        // Set the xfermode to SRC_IN for the bitmap
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        // Draw the cropped rect bitmap onto the round mask
        canvas.drawBitmap(rectBitmap, areaIndex, offsetX, paint);

        // The round image goes into the image view inside the point_image container. That
        // container is what the animators scale.
        imageView.setImageBitmap(roundBitmap);
        FrameLayout magnifierContainer = getRootView().findViewById(R.id.point_image);

        // Only ACTION_DOWN passes true. Moves call with false and reposition the container
        // directly on each event.
        if (animate) {
            showAnimator.setDuration(400); // Set animation duration
            DebugLogger.applyPathInterpolator(0.2f, 0.2f, 0.0f, 1.2f, showAnimator);
            showAnimator.setStartDelay(0L);
            showAnimator.removeAllUpdateListeners();
            showAnimator.removeAllListeners();
            showAnimator.addUpdateListener(animation -> {
                magnifierContainer.setScaleX((Float) animation.getAnimatedValue());
                magnifierContainer.setScaleY((Float) animation.getAnimatedValue());
            });
            showAnimator.addListener(new ScanViewStartListener(this, magnifierContainer, x, y));
            showAnimator.start();
        } else {
            positionMagnifier(x, y, magnifierContainer);
        }

        // Made visible in both paths. The hide animation sets it back to INVISIBLE when it ends.
        magnifierContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The image is drawn by super first. The overlay, polygon and handles below are then drawn
        // through zoomMatrix, so they zoom and pan with the image.
        canvas.setMatrix(this.zoomMatrix);
        if (this.getDrawable() != null) {
            // The intro sequence is built only once, and only in FREE_FORM mode. The overlay, path
            // and polygon fades run together, followed by the corner animation. PaintResetListener
            // receives this view when the set ends.
            if (FreeFormScanResult.DEFAULT_SHAPE == CropMode.FREE_FORM && animatorSet == null) {
                AnimatorSet animationSet = new AnimatorSet();

                animationSet.play(getOverlayPaintAnimation())
                        .with(getPathPaintAnimation())
                        .with(getPolygonPaintAnimation())
                        .before(getCornerButtonAnimation());

                animationSet.addListener(new PaintResetListener(this));
                animatorSet = animationSet;
                animationSet.start();
            }
            ArrayList points = this.cropState.points;

            // The dim layer covers the whole view. The polygon is drawn into a fresh offscreen
            // bitmap and composited with the same overlay-mode paint, so the region inside the
            // crop is brightened.
            canvas.drawRect(new Rect(0, 0, this.getWidth(), this.getHeight()), this.overlayPaint);
            Paint polygonPaint = this.polygonPaint;
            Bitmap polygonBitmap = Bitmap.createBitmap

                    (this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas polygonCanvas = new Canvas(polygonBitmap);
            Path polygonPath = PathUtil.buildPath(points);
            polygonCanvas.drawPath(polygonPath, polygonPaint);
            canvas.drawBitmap(polygonBitmap, 0.0f, 0.0f, polygonPaint);
            // The stroke width is recomputed every frame so it follows the current zoomScale.
            this.pathPaint.setStrokeWidth(this.getPathStrokeWidth());
            Paint pathPaint = this.pathPaint;
            canvas.drawPath(PathUtil.buildPath(points), pathPaint);
            Drawable cornerDrawable = AppCompatResources.getDrawable(getContext(), R.drawable.corner_handle);
            // Before the first touch, all corners are enlarged. After it, only the corner whose
            // index equals the selected handle's index is enlarged, so an edge handle (index 4 and
            // up) enlarges no corner.
            if (isUntouched) {
                for (PointF point : (ArrayList<PointF>) points) {
                    PointDrawer.drawScaled(canvas, cornerDrawable, point, activeScale);
                }
            } else {
                int drawIndex = 0;
                for (PointF point : (ArrayList<PointF>) points) {
                    PointAdjuster selectedHandle = getSelectedHandle();
                    boolean isActive = selectedHandle != null && selectedHandle.index == drawIndex;
                    PointDrawer.drawScaled(canvas, cornerDrawable, point, isActive ? activeScale : 1.0f);
                    drawIndex++;
                }
            }
            // The handle border shares the zoom-corrected width of the crop path.
            this.handleStrokePaint.setStrokeWidth(this.getPathStrokeWidth()); // Set stroke width based on zoom

            Paint insideHandlePaint = this.handleFillPaint;        // Paint để tô bên trong (lấy màu từ handler_inside_color)
            Paint strokeHandlePaint = this.handleStrokePaint;    // Paint để vẽ viền

            // Kích thước handles
            float handleWidth = getResources().getDimension(R.dimen.scan_cropper_center_handler_width);
            float handleHeight = getResources().getDimension(R.dimen.scan_cropper_center_handler_height);

            // Each edge i to i+1, wrapping the last back to the first, gets a rounded handle at
            // its midpoint, rotated to the edge direction.
            int pointsCount = points.size();
            RectF tempRectF = new RectF(); // Đối tượng tạm để tái sử dụng, tối ưu hiệu suất

            for (int i = 0; i < pointsCount; i++) {
                PointF p1 = (PointF) points.get(i);
                PointF p2 = (PointF) points.get((i + 1) % pointsCount); // Điểm tiếp theo trong danh sách, wrap around

                // Tính toán trung điểm của cạnh (nơi vẽ handle)
                PointF midPoint = new PointF((p1.x + p2.x) / 2, (p1.y + p2.y) / 2);

                // Tính toán góc xoay của cạnh (nó chính là góc của handle)
                float deltaX = p2.x - p1.x;
                float deltaY = p2.y - p1.y;
                // Example: an edge from (0,0) to (0,100) gives atan2(100,0) = 90 degrees, so the
                // handle lies along the vertical edge.
                float rotationAngle = (float) Math.toDegrees(Math.atan2(deltaY, deltaX));

                // save and restore keep this edge's translate and rotate from affecting the next
                // edge.
                canvas.save();
                canvas.translate(midPoint.x, midPoint.y); // Đưa trục tọa độ về trung điểm cạnh
                canvas.rotate(rotationAngle);            // Xoay theo góc của cạnh

                // Vẽ hình chữ nhật đại diện cho handle
                // Hình chữ nhật được vẽ centered quanh điểm (0,0) sau khi đã dịch chuyển và xoay
                tempRectF.set(-handleWidth / 2, -handleHeight / 2, handleWidth / 2, handleHeight / 2);

                // Vẽ phần nhân tố (inside)
                canvas.drawRoundRect(tempRectF, 10, 10, insideHandlePaint);
                // Vẽ phần viền (stroke)
                canvas.drawRoundRect(tempRectF, 10, 10, strokeHandlePaint);
                canvas.restore();

            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the event pass to other views. Otherwise every event is consumed.
        if (!this.isEnabled() || this.cropState == null) {
            return false;
        }
        this.zoomMatrix.getValues(this.matrixValues);
        if (this.getDrawable() != null) {
            // Current on-screen image rectangle: the translation plus the image size times the
            // scale.
            this.imageBounds.set(this.matrixValues[2], this.matrixValues[5], (this.imageWidth * this.matrixValues[0]) + this.matrixValues[2], (this.imageHeight * this.matrixValues[4]) + this.matrixValues[5]);
        }
        // Rewrites the event in place into content coordinates, so every getX and getY below is
        // unzoomed. Example: translation 50, zoom 2 and screen x 250 give 100.
        event.setLocation((event.getX() - this.matrixValues[2]) / this.zoomScale, (event.getY() - this.matrixValues[5]) / this.zoomScale);

        // Any touch ends the untouched look and stops the intro animations.
        this.isUntouched = false;
        AnimatorSet animatorSet = this.animatorSet;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        // Action codes: 0 down, 1 up, 2 move, 3 cancel, 6 pointer up. Anything else falls to
        // default.
        switch (event.getActionMasked()) {
            case 0: {
                touchStart = new PointF(event.getX(), event.getY());
                // The hit handle can be replaced by the one at the index
                // SingleScanImageEditView.e0 returns. A result of -1 keeps the hit handle.
                setSelectedHandle(HandleHitTester.findHandle(event.getX(), event.getY(), this.cropState));
                PointAdjuster hitHandle = getSelectedHandle();
                if (hitHandle != null) {
                    int matchingIndex = SingleScanImageEditView.e0(this.cropState, hitHandle.index);
                    if (matchingIndex != -1) {
                        PointAdjuster matchingHandle = (PointAdjuster) HandleHitTester.handles.get(matchingIndex);
                        setSelectedHandle(matchingHandle);
                    }
                }
                // This is the baseline that move deltas are measured from.
                getTouchPoint().set(event.getX(), event.getY());
                if (getSelectedHandle() != null) {
                    showMagnifier(true);
                }
                // Set even when a handle was hit. Panning also requires that no handle is
                // selected.
                this.isPanning = true;
                break;
            }
            case 1: // Action up and action cancel
            case 3: {
                // Exclusion rects are rebuilt around the final point positions.
                resetState();
                this.isPanning = false;
                PointAdjuster pointAdjuster = getSelectedHandle();
                if (pointAdjuster != null) {
                    // Indices above 3 are logged as line-handle adjustments, and the rest as
                    // corner adjustments.
                    SaLogUtil.sendSaLog(pointAdjuster.index > 3 ? SaLogEventId.SCAN_ADJUST_LINE_HANDLER :
                            SaLogEventId.SCAN_ADJUST_CORNER_HANDLER);
                }

                // Lets click listeners and accessibility services see the release.
                performClick();

                FrameLayout frameLayoutReleaseTouch = getRootView().findViewById(R.id.point_image);
                // Same 400 ms as the show animation, scaling the container from 1 back to 0.
                hideAnimator.setDuration(400);
                hideAnimator.setInterpolator(new PathInterpolator(0.22f, 0.25f, 0.0f, 1.0f));
                hideAnimator.removeAllUpdateListeners();
                hideAnimator.removeAllListeners();
                hideAnimator.addUpdateListener(animation -> {
                    frameLayoutReleaseTouch.setScaleX((Float) animation.getAnimatedValue());
                    frameLayoutReleaseTouch.setScaleY((Float) animation.getAnimatedValue());
                });
                // The hide cancels the show, so the two never drive the magnifier at once; at the
                // end the magnifier is hidden but keeps its space.
                hideAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        showAnimator.cancel();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        frameLayoutReleaseTouch.setVisibility(View.INVISIBLE);
                    }
                });
                hideAnimator.start();
                break;
            }
            case 2: // Case 2 (action move)
            { // Use block scope for declarations
                // A. Panning logic
                if (getSelectedHandle() == null && zoomScale > 1 && isPanning) {
                    // Panning only happens with no handle selected, zoom above 1 and isPanning
                    // set. The delta is clamped so an edge already past the view origin stops
                    // exactly there. Example: left -30 with deltaX 50 gives deltaX 30. The right
                    // and bottom edges are clamped against imageWidth and imageHeight.
                    float deltaX = event.getX() - touchStart.x;
                    float deltaY = event.getY() - touchStart.y;
                    if (imageBounds.left <= 0 && imageBounds.left + deltaX > 0) {
                        deltaX = -imageBounds.left;
                    } else if (imageBounds.right >= imageWidth && imageBounds.right + deltaX < imageWidth) {
                        deltaX = imageWidth - imageBounds.right;
                    }
                    if (imageBounds.top <= 0 && imageBounds.top + deltaY > 0) {
                        deltaY = -imageBounds.top;
                    } else if (imageBounds.bottom >= imageHeight && imageBounds.bottom + deltaY < imageHeight) {
                        deltaY = imageHeight - imageBounds.bottom;
                    }
                    // Applied in screen space, after the existing scale.
                    zoomMatrix.postTranslate(deltaX, deltaY);
                    // Moving the matrix by delta shifts later mapped coordinates by
                    // delta/zoomScale. Setting touchStart to the mapped position minus that amount
                    // means a finger that stays still gives a zero delta on the next move.
                    // Example: x 100, delta 20, zoom 2 gives 90.
                    touchStart.set(event.getX() - deltaX / zoomScale, event.getY() - deltaY / zoomScale);
                }
                // B. Point/Line editing logic
                float moveX = event.getX();
                float moveY = event.getY();

                // With no handle selected, only the pan above applies. The break still reaches
                // setImageMatrix and invalidate.
                if (getSelectedHandle() == null) {
                    break; // Go to setImageMatrix/invalidate at the end
                }

                // Switch to the matching handle if there is one
                int syncPointIndex = SingleScanImageEditView.e0(cropState, getSelectedHandle().index);
                // Handles above index 7 stop the move here.
                if (syncPointIndex != -1) {
                    setSelectedHandle((PointAdjuster) HandleHitTester.handles.get(syncPointIndex));
                    if (getSelectedHandle() == null || getSelectedHandle().index > 7) {
                        break; // Go to setImageMatrix/invalidate at the end
                    }
                }

                // Calculate distance moved from start of current interaction
                double distanceMoved = 0;

                // Edge handle: both corners of the edge move by the same offset. Snapshots are
                // kept as ratios of the view size for the magnet engine.
                if (getSelectedHandle().index > 3) { // Edge handles handling
                    PointF moveOffset = new PointF(moveX - getTouchPoint().x, moveY - getTouchPoint().y);
                    PointF[] originalPointsRatios = new PointF[4];
                    for (int i = 0; i < 4; i++) {
                        originalPointsRatios[i] = new
                                PointF(((PointF) cropState.points.get(i)).x / getWidth(), ((PointF) cropState.points.get(i)).y / getHeight());
                    }
                    // Example: with 4 points, handle index 5 gives corners [1,2], and index 7
                    // gives [3,0].
                    int[] originalEdgeIndices = new int[]{
                            getSelectedHandle().index - cropState.points.size(),
                            (getSelectedHandle().index - cropState.points.size() + 1) % cropState.points.size()
                    };
                    // computePoint turns the finger delta into the offset added to both corners of
                    // the edge.
                    PointF calcPoint = getSelectedHandle().computePoint(getLayoutRect(), cropState, moveOffset);
                    ArrayList newPoints = BaseFeatureConfig.copyList(cropState.points);
                    PointF[] newPointsRatios = new PointF[4];
                    int baseIndex = getSelectedHandle().index - newPoints.size();
                    int nextIndex = (baseIndex + 1) % newPoints.size();
                    newPoints.set(baseIndex, new PointF(((PointF)newPoints.get(baseIndex)).x + calcPoint.x, ((PointF)newPoints.get(baseIndex)).y + calcPoint.y));
                    newPoints.set(nextIndex, new PointF(((PointF)newPoints.get(nextIndex)).x + calcPoint.x, ((PointF)newPoints.get(nextIndex)).y + calcPoint.y));
                    for (int i = 0; i < 4; i++) {
                        newPointsRatios[i] = new PointF(((PointF)newPoints.get(i)).x / getWidth(), ((PointF)newPoints.get(i)).y / getHeight());
                    }
                    // The engine receives the old ratios, the dragged edge and the proposed
                    // ratios. Its result is read back from newPointsRatios and scaled to pixels.
                    magnetEngine.getAdjustedCoords(originalPointsRatios, originalEdgeIndices, newPointsRatios);
                    PointF[] detectedPoints = new PointF[]{
                            new PointF(newPointsRatios[0].x * getWidth(), newPointsRatios[0].y * getHeight()),
                            new PointF(newPointsRatios[1].x * getWidth(), newPointsRatios[1].y * getHeight()),
                            new PointF(newPointsRatios[2].x * getWidth(), newPointsRatios[2].y * getHeight()),
                            new PointF(newPointsRatios[3].x * getWidth(), newPointsRatios[3].y * getHeight())
                    };
                    ArrayList calculatedSnapPoints = new ArrayList<>(Arrays.asList(detectedPoints));
                    // The snap uses the view size, not the bitmap size.
                    GeometryUtils.snapPointsToEdges(calculatedSnapPoints, new Size(getWidth(), getHeight()));
                    // Points are re-sorted after snapping, so index 0..3 keeps the same angular
                    // order that resetState and the edge index arithmetic rely on.
                    GeometryUtils.sortByAngleAroundCentroid(calculatedSnapPoints);
                    int selectedIndex = getSelectedHandle().index;
                    // Points are committed only when the new polygon passes validation. Otherwise
                    // cropState keeps its old points, but touchPoint still advances below.
                    if (PointAdjuster.isValidPolygon(cropState, calculatedSnapPoints)) {
                        cropState.setPoints(calculatedSnapPoints);
                        PointF cursorOffset = new PointF();
                        // How far the edge's first corner really moved after snapping and sorting.
                        // It is added to touchPoint so the next move delta is measured from the
                        // snapped position, not the raw finger.
                        cursorOffset.x = ((PointF) cropState.points.get(originalEdgeIndices[0])).x - originalPointsRatios[originalEdgeIndices[0]].x * getWidth();
                        cursorOffset.y = ((PointF) cropState.points.get(originalEdgeIndices[0])).y - originalPointsRatios[originalEdgeIndices[0]].y * getHeight();
                        calcPoint.x = 0.0f;
                        calcPoint.y = 0.0f;
                        // Adjust moveX/moveY based on snap
                        moveX = getTouchPoint().x + cursorOffset.x;
                        moveY = cursorOffset.y + getTouchPoint().y;
                        // Called with a zero offset, because the new points are already set.
                        getSelectedHandle().moveCorner(getLayoutRect(), cropState, calcPoint);
                    }
                } else if (getSelectedHandle().index <= 3) { // Corner handles handling
                    // The distance is measured from the down position, not the last event. Until
                    // the finger is more than 50 units away, each delta is halved. Example: delta
                    // 10 moves the corner by 5.
                    distanceMoved = Math.sqrt(((moveY - touchStart.y) * (moveY - touchStart.y)) + ((moveX - touchStart.x) * (moveX - touchStart.x)));

                    PointF movePoint;
                    if (distanceMoved > 50) {
                        movePoint = new PointF(moveX - getTouchPoint().x, moveY - getTouchPoint().y);
                    } else {
                        movePoint = new PointF((moveX - getTouchPoint().x) / 2.0f, (moveY - getTouchPoint().y) / 2.0f);
                    }
                    // computePoint turns the possibly halved delta into the offset that moveCorner
                    // applies to cropState.
                    PointF calcPoint = getSelectedHandle().computePoint(getLayoutRect(), cropState, movePoint);
                    getSelectedHandle().moveCorner(getLayoutRect(), cropState, calcPoint);
                }

                // Update touchPoint for the next move event delta; small corner moves are smoothed
                if (getSelectedHandle().index <= 3 && !(distanceMoved > 50)) {
                    // Small corner moves advance the touch point through androidx.collection.a_2.a
                    // with factor 2.0f. Edge moves and large corner moves jump straight to moveX
                    // and moveY.
                    getTouchPoint().set(androidx.collection.a_2.a(moveX, getTouchPoint().x, 2.0f, getTouchPoint().x),
                            androidx.collection.a_2.a(moveY, getTouchPoint().y, 2.0f, getTouchPoint().y));
                } else {
                    getTouchPoint().set(moveX, moveY);
                }

                // The magnifier snapshot is re-rendered on every move, without animation.
                showMagnifier(false);
                break;
            } // End of ACTION_MOVE case block

            case 6: {
                // After a pointer-up, moves with no handle selected no longer pan until the next
                // down.
                isPanning = false; // Panning stops on pointer up
                break;
            }

            default: // Other actions reset the active handle
            {
                // Any other action, such as a second pointer going down, drops the selected
                // handle.
                setSelectedHandle(null);
                break;
            }
        } // End of switch

        // Runs for every action, so pan translations and handle moves show at once.
        setImageMatrix(this.zoomMatrix);
        invalidate();

        return true;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // The bitmap must be non-null, because its width and height are read. Its size bounds
        // panning and the centre rects.
        super.setImageBitmap(bitmap);
        this.imageWidth = bitmap.getWidth();
        this.imageHeight = bitmap.getHeight();

        VZMagnetEngine engine = this.magnetEngine;
        // The engine only sees the bitmap if setMagnetEngine was called first.
        if (engine != null) {
            engine.execute(bitmap);
        }
    }

    @Override
    public void setMagnetEngine(VZMagnetEngine engine) {
        this.magnetEngine = engine;
    }

    @Override
    public void setMinCropSizeByType(PointSetBase scanResult2) {
        // The threshold comes from the centre-handle width, used as a minimum crop size.
        try {
            // If the resource is missing, the existing capacity is scaled by scale instead.
            // Exclusion rects are then rebuilt from the current points.
            scanResult2.threshold = (int) getResources().getDimension(R.dimen.scan_cropper_center_handler_width);
        } catch (Resources.NotFoundException e) {
            Log.w("SingleScanImageCropView", "drawBitmap : there is no corner drawable.");
            scanResult2.threshold = Math.round(scanResult2.threshold * getScale());
        }
        resetState();
    }

    // The view's paints (moved out of kotlin.jvm.internal.s_2, its a0, b0 and c0, under the names
    // the first commit's calls give them): the handle stroke, the path and the polygon.
    public static Paint createHandleStrokePaint(Context context) {
        // The stroke width set here is replaced in onDraw by the zoom-corrected path width.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ContextCompat.getColor(context, R.color.handler_stroke_color));
        paint.setStrokeWidth(context.getResources().getDimension(R.dimen.border_thickness));
        return paint;
    }

    public static Paint createPathPaint(Context context) {
        // The white colour is replaced by the path colour resource once getPathPaintAnimation
        // runs.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(context.getResources().getDimension(R.dimen.border_thickness));
        paint.setColor(ContextCompat.getColor(context, R.color.white_color));
        return paint;
    }

    public static Paint createPolygonPaint(Context context) {
        // OVERLAY blending applies both when the polygon is drawn into the offscreen bitmap and
        // when that bitmap is composited onto the view.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(ContextCompat.getColor(context, R.color.white_color));
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
        return paint;
    }
}
