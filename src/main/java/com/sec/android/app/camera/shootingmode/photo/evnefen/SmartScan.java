/*
 * Shows a four-corner scan outline over the camera preview and keeps it placed for the current
 * orientation. update takes eight interleaved x,y values, maps each corner through the given
 * Matrix, and hands the mapped centers to the child SmartScanRect, which draws the outline. The
 * layout starts hidden, and only an update made while it is hidden announces the outline for
 * accessibility before showing both the layout and the child. With the shrink flag set, update
 * also fades the child in and starts its shrink animation. updateOrientation stores an angle that
 * is applied on the next layout pass or when updatePreviewRect is called.
 */
package com.sec.android.app.camera.shootingmode.photo.evnefen;

import app.databinding.SmartScanBinding;
import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Constraints;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.factory.PointFFactory;
import com.sec.android.app.camera.util.factory.RectFFactory;

public class SmartScan extends ConstraintLayout {
    public static final int VERTEX_COUNT = 4;
    private static final int ALPHA_DURATION = 200;
    /**
     * Side of the square built around each corner in getPosition; read from resources while the
     * field initializes.
     */
    private final float IMAGE_SIZE = getResources().getDimension(R.dimen.smart_scan_image);
    /**
     * Scratch rectangle overwritten by every getPosition call, so each result must be used before
     * the next call.
     */
    private final RectF mRect = RectFFactory.create();

    private SmartScanBinding mViewBinding;
    private int mOrientation;

    public SmartScan(Context context) {
        super(context);
        init();
    }

    public SmartScan(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SmartScan(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Fade listener for update: the animated value runs from 0 to 1 and becomes the child's alpha.
     */
    private void onScanAnimationUpdate(ValueAnimator animation) {
        mViewBinding.scanRect.setAlpha((float) animation.getAnimatedValue());
    }

    /**
     * Center of a square of side size with the given top-left; e.g. top-left (100,200) and size 40
     * give (120,220).
     */
    private PointF getCenterPosition(PointF topLeft, float size) {
        return PointFFactory.create(topLeft.x + size / 2, topLeft.y + size / 2);
    }

    /**
     * Builds an IMAGE_SIZE square around the point, maps it with mapRect, and returns the top-left
     * of an IMAGE_SIZE square centered on the mapped box. Only the mapped center is kept, and the
     * size is reset. Example: IMAGE_SIZE 40, point (100,100), scale 2: the box 80..120 maps to
     * 160..240, the center is 200, and the method returns (180,180).
     */
    private PointF getPosition(PointF src, Matrix matrix) {
        src = PointFFactory.create(src.x, src.y);
        mRect.set(RectFFactory.create(src.x - IMAGE_SIZE / 2, src.y - IMAGE_SIZE / 2, src.x + IMAGE_SIZE / 2, src.y + IMAGE_SIZE / 2));
        matrix.mapRect(mRect);

        float centerX = mRect.left + mRect.width() / 2;
        float centerY = mRect.top + mRect.height() / 2;

        return PointFFactory.create(mRect.left = centerX - IMAGE_SIZE / 2, mRect.top = centerY - IMAGE_SIZE / 2);
    }

    private void init() {
        // Passing this with attach set to true adds the inflated children, scanRect and guideline,
        // directly to this layout.
        mViewBinding = SmartScanBinding.inflate(LayoutInflater.from(getContext()), this, true);

        mViewBinding.guideline.setGuidelinePercent(FeatureChecker.getGuidelinePercent(CameraLayoutParam.TOP_GUIDE_LINE));
        mViewBinding.guideline.setGuidelinePercent(FeatureChecker.getGuidelinePercent(CameraLayoutParam.BOTTOM_GUIDE_LINE));

        // Stays hidden until the first update; this hidden state is what lets update announce the
        // outline.
        setVisibility(View.INVISIBLE);
    }

    /**
     * Hides the layout as well as the child, so the next update announces again.
     */
    public void hide() {
        mViewBinding.scanRect.setVisibility(View.INVISIBLE);
        setVisibility(View.INVISIBLE);
    }

    public void reset() {
        mViewBinding.scanRect.reset();
    }

    public void startAutoScanAnimation() {
        mViewBinding.scanRect.startFillRectAnimation();
    }

    public void stopAutoScanAnimation() {
        mViewBinding.scanRect.stopFillRectAnimation();
    }

    /**
     * array must hold at least eight values in the order x0,y0..x3,y3, or the loop throws
     * ArrayIndexOutOfBoundsException. Each corner goes through getPosition and then
     * getCenterPosition, so modifiedArray holds the matrix-mapped centers.
     */
    public void update(float[] array, Matrix matrix, boolean isShirinkAniShowing) {
        float[] modifiedArray = new float[VERTEX_COUNT * 2];
        PointF[] pointArray = new PointF[VERTEX_COUNT];
        for (int i = 0; i < pointArray.length; i++) {
            pointArray[i] = getPosition(PointFFactory.create(array[2 * i], array[2 * i + 1]), matrix);
            PointF center = getCenterPosition(pointArray[i], IMAGE_SIZE);
            modifiedArray[2 * i] = center.x;
            modifiedArray[2 * i + 1] = center.y;
        }

        // This is checked before the setVisibility calls below, so only the step from hidden to
        // shown is announced.
        if (getVisibility() == INVISIBLE) {
            announceForAccessibility(getContext().getString(R.string.auto_rect_on));
        }
        mViewBinding.scanRect.setPoints(modifiedArray);
        mViewBinding.scanRect.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);

        // Without the flag there is no fade, and the child's alpha stays at its last value.
        if (!isShirinkAniShowing) {
            return;
        }

        // Each call creates a new animator that fades the child from 0 to 1 over ALPHA_DURATION
        // ms.
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0f, 1f);
        alphaAnimator.setDuration(ALPHA_DURATION);
        alphaAnimator.addUpdateListener(this::onScanAnimationUpdate);
        alphaAnimator.start();

        mViewBinding.scanRect.startShrinkRectAnimation();
    }

    /**
     * Builds wrap-content constraints for an angle. For 0 it centers horizontally with the bottom
     * on the guideline; for 90 it pins top and start to the parent; for -90 it pins top and end.
     * Any other value adds no constraints.
     */
    private void updateSmartScanButton(int degree) {
        ConstraintLayout.LayoutParams
                layoutParams = new Constraints.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // degree is the orientation in degrees: 0, 90 or -90
        switch (degree) {
            case 0:
                layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.bottomToBottom = mViewBinding.guideline.getId();
                break;
            case 90:
                layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                break;
            case -90:
                layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                break;
        }
    }

    public void updateOrientation(int orientation) {
        mOrientation = orientation;
        // The angle is applied on the next layout pass. The listener removes itself first, so it
        // runs once. If this is called several times before a layout, each listener reads the
        // latest mOrientation.
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                removeOnLayoutChangeListener(this);
                updateSmartScanButton(mOrientation);
            }
        });
    }

    /**
     * Applies the stored angle right away, without waiting for a layout pass.
     */
    public void updatePreviewRect() {
        updateSmartScanButton(mOrientation);
    }
}
