/*
 * A zoom-level text label shows itself either instantly or with a linear fade plus spring scale
 * and slide animations. Its translation and pivot follow its rotation and a bottom margin picked
 * by mode. show records the position and rotation, and setRotation recomputes the translation
 * whenever the angle changes. Running springs are tracked in fields so that cancelAnimations can
 * stop them. The mode flags only take effect on the next show, setRotation change or
 * updateTranslation.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Range;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;

import app.databinding.StrokedTextBinding3;

import com.sec.android.app.camera.R;

import app.camera.touch.CameraViewTouchListener;

import java.util.Optional;

import app.camera.dispatch2.ConfigPredicate;

import zoom.ViewHolderCallbackConsumer;

import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;

public class ZoomTextView extends LinearLayout {

    public static final int DEFAULT_VALUE = 0;
    public final StrokedTextBinding3 binding;
    public boolean scanMode;
    public boolean resizableMode;
    public boolean hidden;
    /**
     * This is the pixel position passed to show, compared against the bottom guide line when the
     * margin is chosen.
     */
    public int position;
    /**
     * The last rotation, truncated to int. Only -90 and 90 get the sideways layout, and any other
     * angle is treated as upright.
     */
    public int rotationDegrees;
    /**
     * These stay null until the first animated show; cancelAnimations checks for null.
     */
    public SpringAnimation scaleXAnimation;
    public SpringAnimation scaleYAnimation;
    public SpringAnimation translationYAnimation;

    public ZoomTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.zoom_text_view, this, true);
        setOnTouchListener(new CameraViewTouchListener(this, 8));
    }

    /**
     * Precedence runs resizable, then scan, then hidden, and only after those the guide-line test.
     */
    private float getZoomTextBottomMargin() {
        if (resizableMode)
            return getResources().getDimension(R.dimen.overlay_layout_zoom_group_text_resizable_bottom_margin);
        else if (scanMode)
            return getResources().getDimension(R.dimen.overlay_layout_zoom_group_text_scan_mode_bottom_margin);
        else if (hidden)
            return 0;
        // The guide line is a ratio of the parent's height, so the parent must be a View. A ratio
        // of 0.8 with height 2000 gives 1600.
        int bottomGuideLine = Math.round(FeatureChecker.getFloat(CameraLayoutParam.BOTTOM_GUIDE_LINE) * ((View) getParent()).getHeight());
        // Only keep the margin when the text sits near the bottom guide line.
        if (new Range<>(bottomGuideLine - 10, bottomGuideLine + 10).contains(position)) {
            return getResources().getDimension(R.dimen.overlay_layout_zoom_group_text_bottom_margin);
        }
        return 0;
    }

    public final void cancelAnimations() {
        animate().cancel();
        Optional.ofNullable(scaleXAnimation).filter(new ConfigPredicate(18))
                .ifPresent(new ViewHolderCallbackConsumer(18));
        Optional.ofNullable(scaleYAnimation).filter(new ConfigPredicate(18))
                .ifPresent(new ViewHolderCallbackConsumer(18));
        Optional.ofNullable(translationYAnimation).filter(new ConfigPredicate(18))
                .ifPresent(new ViewHolderCallbackConsumer(18));
    }

    public final void show(int position, int currentRotation, boolean animateAlpha) {
        this.position = position;
        if (!animateAlpha) {
            // Running animations are cancelled first so they cannot overwrite the snapped values.
            cancelAnimations();
            setAlpha(1);
            setScaleX(1);
            setScaleY(1);
            // setRotation recomputes translation only on an angle change, so the explicit call
            // covers the unchanged case.
            setRotation(currentRotation);
            updateTranslation(getWidth(), getHeight());
            setVisibility(VISIBLE);
            return;
        }

        // The animated path starts from invisible and zero size. Alpha fades linearly over 200 ms
        // while the springs grow the scale to 1.
        setAlpha(0);
        setScaleX(0);
        setScaleY(0);
        setVisibility(VISIBLE);
        animate()
                .withLayer()
                .setInterpolator(new LinearInterpolator())
                .setDuration(200L)
                .alpha(1.0F);
        setRotation(currentRotation);

        scaleXAnimation = new SpringAnimation(this, DynamicAnimation.SCALE_X, 1.0F);
        scaleYAnimation = new SpringAnimation(this, DynamicAnimation.SCALE_Y, 1.0F);
        scaleXAnimation.getSpring().setStiffness(400);
        scaleXAnimation.getSpring().setDampingRatio(0.9F);
        scaleXAnimation.animateToFinalPosition(1.0F);
        scaleYAnimation.getSpring().setStiffness(400);
        scaleYAnimation.getSpring().setDampingRatio(0.9F);
        scaleYAnimation.animateToFinalPosition(1.0F);

        // The slide-up runs only when the text is upright. It starts offset down by the animation
        // distance and springs to its resting Y. The spring is softer than the scale springs, with
        // stiffness 200 against 400 and damping 0.7 against 0.9, so it bounces more.
        if (currentRotation == 0) {
            setTranslationY(getResources().getDimension(R.dimen.overlay_layout_zoom_group_text_translation_animation_distance));
            float animatedHeight = getHeight();
            float zoomTextBottomMargin = getZoomTextBottomMargin();
            float targetValue = (rotationDegrees == -90 || rotationDegrees == 90)
                    ? animatedHeight / 2
                    : -zoomTextBottomMargin;

            translationYAnimation = new SpringAnimation(this, DynamicAnimation.TRANSLATION_Y, targetValue);
            translationYAnimation.getSpring().setStiffness(200);
            translationYAnimation.getSpring().setDampingRatio(0.7F);
            translationYAnimation.animateToFinalPosition(targetValue);
        }
    }

    public final void updateTranslation(float width, float height) {
        float zoomTextBottomMargin = getZoomTextBottomMargin();
        // For -90 the label shifts right by half its width plus the margin; for 90 it shifts left
        // by the same amount. With width 100 and margin 20, translationX is 70 or -70 and pivotX
        // is -20 or 120. Upright gives 0 and 50.
        setTranslationX(rotationDegrees == -90 ? width / 2 + zoomTextBottomMargin : (rotationDegrees == 90 ? -width / 2 - zoomTextBottomMargin : 0));
        setPivotX(rotationDegrees == -90 ? -zoomTextBottomMargin : (rotationDegrees == 90 ? width + zoomTextBottomMargin : width / 2));

        // Y is left alone while the slide spring runs, so the two don't fight. The spring's target
        // then sets the final Y.
        if (translationYAnimation == null || !translationYAnimation.isRunning()) {
            setTranslationY(rotationDegrees == -90 || rotationDegrees == 90 ? height / 2 : -zoomTextBottomMargin);
            // Upright, the pivot is raised by the margin to match the lifted translation: height
            // 60 and margin 20 give a translationY of -20 and a pivotY of 10.
            setPivotY(rotationDegrees == -90 || rotationDegrees == 90 ? height / 2 : height / 2 - zoomTextBottomMargin);
        }
    }

    public void setResizableMode(boolean enabled) {
        resizableMode = enabled;
    }

    @Override
    public void setRotation(float rotation) {
        // The new angle is stored before updateTranslation reads it. The comparison uses the old
        // angle because super has not been called yet.
        rotationDegrees = (int) rotation;
        if (rotation != getRotation()) {
            updateTranslation(getWidth(), getHeight());
        }
        super.setRotation(rotation);
    }

    /**
     * Only stores the flag; the margin is read on the next translation update.
     */
    public void setScanMode(boolean enabled) {
        scanMode = enabled;
    }
}
