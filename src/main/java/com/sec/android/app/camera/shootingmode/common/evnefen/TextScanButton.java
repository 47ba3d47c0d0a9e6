/*
 * Builds the camera's text scan button. It inflates the button layout into this RelativeLayout and
 * forwards clicks to a registered listener. It sets the tooltip and accessibility label from the
 * multi-scan feature flag and builds two animation sets, neither of which is started here. The
 * background set shrinks and fades the background at the same time, while the image set dips the
 * image to 0.9 scale and springs back after a delay. Both sets are kept together in animatorSets,
 * and updateBackground picks the button drawable from darkMode and the system high-contrast
 * setting.
 */
package com.sec.android.app.camera.shootingmode.common.evnefen;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.PathInterpolator;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.databinding.ButtonBaseBinding;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.evnefen.TextScanButtonAnimListener;
import app.evnefen.TextScanButtonUpdateListener;
import app.interpolator.PresetPathInterpolator;
import app.camera2.DeviceUtils;

import com.sec.android.app.camera.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class TextScanButton extends RelativeLayout {

    /**
     * Told when the text scan button is clicked; the intelligent view hands the click to its
     * presenter.
     */
    public interface TextScanButtonEventListener {
        void onTextScanButtonClicked();
    }

    /**
     * Groups both sets, image set first, so they can be cancelled and cleared as one list.
     */
    public ArrayList<AnimatorSet> animatorSets;
    public final ButtonBaseBinding binding;
    public AnimatorSet backgroundAnimSet;
    /**
     * Read only by updateBackground, where it outranks high contrast; nothing here assigns it, so
     * it must be set before that call to take effect.
     */
    public boolean darkMode;
    /**
     * May be null, in which case clicks are dropped.
     */
    public TextScanButtonEventListener eventListener;
    public AnimatorSet imageAnimSet;
    public ValueAnimator sceneAnimator;

    public TextScanButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflated with attachToParent true, so the layout's root is added under this view and
        // binding.button is the clickable child that gets every listener below.
        this.binding = (ButtonBaseBinding) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.shooting_mode_photo_intelligent_text_scan_button, this, true, DataBindingUtil.getDefaultComponent());
        this.binding.button.setOnClickListener(v -> {
            // Without a listener the click is ignored.
            if (eventListener != null) {
                eventListener.onTextScanButtonClicked();
            }
        });
        this.binding.button.semSetHoverPopupType(0);
        // Multi-scan devices label the button as text scan only, others as document scan and text;
        // tooltip and content description are always set to the same string.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_MULTI_SCAN)) {
            this.binding.button.setTooltipText(getContext().getString(R.string.Title_scan_text));
            this.binding.button.setContentDescription(getContext().getString(R.string.Title_scan_text));
        } else {
            this.binding.button.setTooltipText(getContext().getString(R.string.Title_document_scan_and_text));
            this.binding.button.setContentDescription(getContext().getString(R.string.Title_document_scan_and_text));
        }
        // Cancel any existing animations before building new ones
        if (this.animatorSets != null) {
            Iterator<AnimatorSet> it = this.animatorSets.iterator();
            while (it.hasNext()) {
                AnimatorSet set = it.next();
                if (set != null) {
                    set.cancel();
                    set.removeAllListeners();
                }
            }
        }
        this.backgroundAnimSet = null;
        this.imageAnimSet = null;
        // The background scale runs from 1 to 0 on a cubic Bézier with control points (0.22, 0.25)
        // and (0, 1).
        ValueAnimator backgroundScaleDownAnim = ValueAnimator.ofFloat(1.0f, 0.0f);
        backgroundScaleDownAnim.setDuration((long) context.getResources().getInteger(R.integer.animation_duration_scene_detect_background_scale_down));
        backgroundScaleDownAnim.setInterpolator(new PathInterpolator(0.22f, 0.25f, 0.0f, 1.0f));
        backgroundScaleDownAnim.addUpdateListener(new TextScanButtonUpdateListener(this, 0));
        // The alpha fades 1 to 0 over the same resource duration but with the animator's default
        // interpolator, so at a given moment it is not at the same fraction as the scale.
        ValueAnimator backgroundAlphaDownAnim = ValueAnimator.ofFloat(1.0f, 0.0f);
        backgroundAlphaDownAnim.setDuration((long) context.getResources().getInteger(R.integer.animation_duration_scene_detect_background_scale_down));
        backgroundAlphaDownAnim.addUpdateListener(new TextScanButtonUpdateListener(this, 1));
        this.backgroundAnimSet = new AnimatorSet();
        this.backgroundAnimSet.addListener(new TextScanButtonAnimListener(this, 0));
        // with() starts both animators together, and the set's listener (index 0) hears the start
        // and end of the pair as one.
        this.backgroundAnimSet.play(backgroundScaleDownAnim).with(backgroundAlphaDownAnim);
        // The image first scales 1 to 0.9, then back from 0.9 to 1; each half has its own duration
        // resource and preset interpolator (1 for the press-in, 4 for the release).
        ValueAnimator scaleDownAnim = ValueAnimator.ofFloat(1.0f, 0.9f);
        scaleDownAnim.setInterpolator(new PresetPathInterpolator(1));
        scaleDownAnim.setDuration((long) context.getResources().getInteger(R.integer.animation_duration_text_scan_button_image_scale_down));
        scaleDownAnim.addUpdateListener(new TextScanButtonUpdateListener(this, 2));
        ValueAnimator scaleUpAnim = ValueAnimator.ofFloat(0.9f, 1.0f);
        scaleUpAnim.setInterpolator(new PresetPathInterpolator(4));
        scaleUpAnim.setDuration((long) context.getResources().getInteger(R.integer.animation_duration_text_scan_button_image_scale_up));
        scaleUpAnim.addUpdateListener(new TextScanButtonUpdateListener(this, 3));
        this.imageAnimSet = new AnimatorSet();
        // The delay is applied once per start of the set, before the scale-down begins.
        this.imageAnimSet.setStartDelay((long) context.getResources().getInteger(R.integer.animation_duration_text_scan_button_image_lottie_delay));
        // after() chains the scale-up to begin only when the scale-down ends, so the whole image
        // run lasts the delay plus both durations.
        this.imageAnimSet.play(scaleUpAnim).after(scaleDownAnim);
        ArrayList<AnimatorSet> arrayList = new ArrayList<>();
        Collections.addAll(arrayList, this.imageAnimSet, this.backgroundAnimSet);
        this.animatorSets = arrayList;
    }

    /**
     * darkMode wins over high contrast: dark mode with high contrast on still gets the dark
     * background, and the light one is used only when both are off.
     */
    public final void updateBackground() {
        int contrastStatus;
        boolean isHighContrast = DeviceUtils.isHighContrastEnabled(getContext());
        if (this.darkMode) {
            contrastStatus = R.drawable.camera_scene_bg_dark;
        } else if (isHighContrast) {
            contrastStatus = R.drawable.camera_scene_bg_high_contrast;
        } else {
            contrastStatus = R.drawable.camera_scene_bg_light;
        }
        this.binding.button.setBackgroundResource(contrastStatus);
    }

    public void setTextScanButtonEventListener(TextScanButtonEventListener eventListener) {
        this.eventListener = eventListener;
    }
}
