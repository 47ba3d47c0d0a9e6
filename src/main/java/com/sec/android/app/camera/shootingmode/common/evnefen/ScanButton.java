/*
 * Builds a labelled scan button whose click is forwarded to a listener, and whose label,
 * description and tooltip all come from one string chosen by a feature flag. The constructor
 * builds two animator sets once and keeps them for reuse. One is a hide set that shrinks and fades
 * the button together. The other is a press set that scales down to 0.9 and back after a start
 * delay. hide() cancels whatever is running and then either starts the hide set or hides the view
 * at once. Both paths clear the container's blur info. The background is picked from darkMode,
 * then the high-contrast setting.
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
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;

import app.databinding.ImageTextBinding;

import app.camera.ui.ButtonAccessibilityDelegate;

import com.sec.android.app.camera.R;


import app.interpolator.PresetPathInterpolator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Optional;

import app.camera2.DeviceUtils;

import app.evnefen.ScanButtonAnimListener;
import app.evnefen.ScanButtonAnimListener2;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

public class ScanButton extends RelativeLayout {

    /**
     * Told when the scan button is clicked; the intelligent view hands the click to its presenter.
     */
    public interface ScanButtonEventListener {
        void onScanButtonClicked();
    }

    public final ImageTextBinding binding;
    public boolean darkMode;
    /**
     * hide() cancels this when it is running; a null value is skipped.
     */
    public ValueAnimator flashAnimator;
    public AnimatorSet pressAnimatorSet;
    public AnimatorSet hideAnimatorSet;
    public ScanButtonEventListener eventListener;
    /**
     * Holds the press set and the hide set built at the end of the constructor.
     */
    public ArrayList<AnimatorSet> animatorSets;

    public ScanButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.binding = (ImageTextBinding) DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.shooting_mode_photo_intelligent_scan_button, this, true);
        binding.container.setOnClickListener(v -> {
            // Without a listener the click is ignored.
            if (eventListener != null) {
                eventListener.onScanButtonClicked();
            }
        });
        binding.container.semSetHoverPopupType(0);
        // One string id feeds the visible label, the content description and the tooltip, so they
        // always match.
        int buttonStringId = FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_PRO_SCAN)
                ? R.string.Title_pro_scan
                : R.string.scan;
        binding.label.setText(buttonStringId);
        binding.container.setContentDescription(getContext().getString(buttonStringId));
        binding.container.setTooltipText(getContext().getString(buttonStringId));
        ViewCompat.setAccessibilityDelegate(binding.container,
                new ButtonAccessibilityDelegate(this, 6));
        if (animatorSets != null) {
            for (AnimatorSet animatorSet : animatorSets) {
                if (animatorSet != null) {
                    animatorSet.cancel();
                    animatorSet.removeAllListeners();
                }
            }
        }
        hideAnimatorSet = null;
        pressAnimatorSet = null;
        // Hide scale and alpha animators share one duration and are played together by
        // hideAnimatorSet; they are built once and started only from hide().
        ValueAnimator hideSubButtonScaleAnimator = ValueAnimator.ofFloat(1f, 0f);
        hideSubButtonScaleAnimator.setDuration(getContext().getResources().getInteger(
                        R.integer.animation_duration_scene_detect_background_scale_down));
        hideSubButtonScaleAnimator.setInterpolator(new PathInterpolator(0.22f, 0.25f, 0f, 1.0f));
        hideSubButtonScaleAnimator.addUpdateListener(
                new ScanButtonAnimListener(this, 0));
        ValueAnimator hideSubButtonAlphaAnimator = ValueAnimator.ofFloat(1f, 0f);
        hideSubButtonAlphaAnimator.setDuration(getContext().getResources().getInteger(
                R.integer.animation_duration_scene_detect_background_scale_down));
        hideSubButtonAlphaAnimator.addUpdateListener(
                new ScanButtonAnimListener(this, 1));
        hideAnimatorSet = new AnimatorSet();
        hideAnimatorSet.addListener(new ScanButtonAnimListener2(this, 0));
        hideAnimatorSet.play(hideSubButtonScaleAnimator).with(hideSubButtonAlphaAnimator);
        // Press-down shrinks from full size to 0.9; press-up then restores 0.9 to 1.
        ValueAnimator pressDownAnimation = ValueAnimator.ofFloat(1f, 0.9f);
        pressDownAnimation.setInterpolator(new PresetPathInterpolator(1));
        pressDownAnimation.setDuration(getContext().getResources().getInteger(
                R.integer.animation_duration_text_scan_button_image_scale_down));
        pressDownAnimation.addUpdateListener(
                new ScanButtonAnimListener(this, 2));
        ValueAnimator pressUpAnimation = ValueAnimator.ofFloat(0.9f, 1f);
        pressUpAnimation.setInterpolator(new PresetPathInterpolator(4));
        pressUpAnimation.setDuration(getContext().getResources().getInteger(
                R.integer.animation_duration_text_scan_button_image_scale_up));
        pressUpAnimation.addUpdateListener(
                new ScanButtonAnimListener(this, 3));
        pressAnimatorSet = new AnimatorSet();
        // The delay comes before the press-down step starts, not between down and up.
        pressAnimatorSet.setStartDelay((long) getContext().getResources().getInteger(
                R.integer.animation_duration_text_scan_button_image_lottie_delay));
        // Sequential: press-up runs only after press-down ends.
        pressAnimatorSet.play(pressUpAnimation).after(pressDownAnimation);
        this.animatorSets = new ArrayList<>(Arrays.asList(pressAnimatorSet, hideAnimatorSet));
    }

    public final void hide(boolean animate) {
        // Only an already invisible button is skipped. An animated hide does not itself set
        // INVISIBLE here, so a second animated call made while the fade is running passes this
        // check and restarts the fade.
        if (getVisibility() == INVISIBLE) {
            return;
        }
        // Flash, press and hide animations are all stopped first so none overlaps the hide.
        Optional.ofNullable(flashAnimator).filter(ValueAnimator::isStarted).ifPresent(ValueAnimator::cancel);
        Optional.ofNullable(pressAnimatorSet).filter(AnimatorSet::isStarted).ifPresent(AnimatorSet::cancel);
        Optional.ofNullable(hideAnimatorSet).filter(AnimatorSet::isStarted).ifPresent(AnimatorSet::cancel);

        if (animate) {
            // The set was cancelled just above, so it is not started at this point and the fade
            // begins from full size.
            if (hideAnimatorSet != null && !hideAnimatorSet.isStarted()) {
                hideAnimatorSet.start();
            }
        } else {
            // Without animation the view disappears at once with no fade.
            setVisibility(INVISIBLE);
        }

        // Runs for both the animated and the immediate path.
        binding.container.semSetBlurInfo(null);
    }

    public final void updateBackground() {
        boolean isHighContrastDarkFont = DeviceUtils.isHighContrastFontEnabled(getContext());
        // A fresh drawable is loaded on each call, using the same dark, then high-contrast, then
        // light order as the scan button's sibling views.
        binding.container.setBackground(getContext().getDrawable(darkMode ? R.drawable.scan_button_background_dark
                : isHighContrastDarkFont ? R.drawable.scan_button_background_high_contrast
                        : R.drawable.scan_button_background_light));
    }

    public void setScanButtonEventListener(ScanButtonEventListener listener) {
        this.eventListener = listener;
    }

}
