/*
 * Shows and hides a single close-style image button that sits over the camera preview. show()
 * clears any running animation, restores full scale and opacity, refreshes the background and
 * makes the view visible, then optionally runs a 0→1 animator. dismiss() either plays a scale and
 * alpha fade from 1 to 0 or calls hide() at once. hide() makes the view invisible, restores its
 * appearance and tells the listener. darkMode, showAnimator and hideAnimatorSet are shared across
 * these calls, and the background always depends on darkMode first, then the high-contrast
 * setting.
 */
package com.sec.android.app.camera.shootingmode.common.evnefen;

import app.animation.AnimatorDispatchListener;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.PathInterpolator;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import app.databinding.ImageButtonBinding;

import app.camera.ui.AnimatorActionListener;

import app.camera2.DeviceUtils;

import com.sec.android.app.camera.R;

import app.interpolator.PresetPathInterpolator;

import java.util.Optional;

import app.evnefen.LiveTranslateAnimListener;

public class LiveTranslateButton extends RelativeLayout {
    /** Told when the button has gone, after an animated or an immediate dismiss. */
    public interface LiveTranslateEventListener {
        void onHidden();
    }

    /**
     * Inflated with attachToRoot true, so the layout becomes this view's child; closeButton is the
     * only part used here.
     */
    public final ImageButtonBinding binding;
    /**
     * Set only through updateDarkMode; when true it overrides the high-contrast background in
     * updateBackground.
     */
    public boolean darkMode;
    /**
     * Replaced on each animated show(); the field keeps only the latest animator so
     * cancelAnimations can stop it.
     */
    public ValueAnimator showAnimator;
    /**
     * Replaced on each animated dismiss(); isHideAnimating reads only this latest set.
     */
    public AnimatorSet hideAnimatorSet;
    /**
     * May stay null, in which case hide() notifies nobody.
     */
    public LiveTranslateEventListener eventListener;

    public LiveTranslateButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        this.binding = (ImageButtonBinding) DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.shooting_mode_photo_intelligent_live_translate_button, this, true);
        // darkMode is still false here, so the first background is high-contrast or light.
        updateBackground();
        binding.closeButton.setOnClickListener(v -> dismiss(true));

        binding.closeButton.semSetHoverPopupType(0);
        binding.closeButton.setTooltipText(getContext().getString(R.string.live_translate));
        binding.closeButton.setContentDescription(getContext().getString(R.string.live_translate));
    }

    /**
     * Null fields and animators that are not running are skipped, so this is harmless before the
     * first show or dismiss.
     */
    public final void cancelAnimations() {
        Optional.ofNullable(showAnimator).filter(ValueAnimator::isStarted)
                .ifPresent(ValueAnimator::cancel);
        Optional.ofNullable(hideAnimatorSet).filter(AnimatorSet::isStarted)
                .ifPresent(AnimatorSet::cancel);
    }

    public final void hide() {
        setVisibility(INVISIBLE);
        // Restores full scale and opacity while hidden, so a later show without animation does not
        // appear faded or shrunk.
        resetAppearance();
        if (eventListener != null) {
            eventListener.onHidden();
        }
    }

    public final void dismiss(boolean animate) {
        // An invisible button is left alone, so the listener is not told twice, and repeated
        // animated dismisses during a running fade are ignored; a non-animated dismiss still cuts
        // the fade short and hides at once.
        if (getVisibility() != VISIBLE || animate && isHideAnimating()) {
            return;
        }

        // Stops a running show animation so it cannot fight the fade-out.
        cancelAnimations();
        if (animate) {
            int duration = getResources().getInteger(
                    com.sec.android.app.camera.R.integer.animation_duration_scene_detect_background_scale_down);
            // Scale and alpha both run from 1 to 0 over the same resource duration and are played
            // together below.
            ValueAnimator hideSubButtonScaleAnimator = ValueAnimator.ofFloat(1f, 0f);
            hideSubButtonScaleAnimator.setDuration(duration);
            hideSubButtonScaleAnimator.setInterpolator(
                    new PathInterpolator(0.22f, 0.25f, 0f, 1.0f));
            hideSubButtonScaleAnimator.addUpdateListener(
                    new LiveTranslateAnimListener(this, 1));

            ValueAnimator hideSubButtonAlphaAnimator = ValueAnimator.ofFloat(1f, 0f);
            hideSubButtonAlphaAnimator.setDuration(duration);
            hideSubButtonAlphaAnimator.addUpdateListener(
                    new LiveTranslateAnimListener(this, 2));

            hideAnimatorSet = new AnimatorSet();
            hideAnimatorSet.addListener(new AnimatorActionListener(this, 5));
            hideAnimatorSet.play(hideSubButtonScaleAnimator).with(hideSubButtonAlphaAnimator);
            hideAnimatorSet.start();
        } else {
            hide();
        }
    }

    public final boolean isHideAnimating() {
        return hideAnimatorSet != null && hideAnimatorSet.isStarted();
    }

    public final void resetAppearance() {
        this.binding.closeButton.setScaleX(1f);
        this.binding.closeButton.setScaleY(1f);
        this.binding.closeButton.setAlpha(1f);
    }

    public final void show(boolean animate) {
        cancelAnimations();
        // Clears any scale and alpha left over from a cut-short dismiss before the view becomes
        // visible again.
        resetAppearance();
        updateBackground();

        // Made visible before the animation starts; with animate false the button simply appears
        // at full size.
        setVisibility(VISIBLE);
        if (animate) {
            showAnimator = ValueAnimator.ofFloat(0f, 1f);
            showAnimator.setInterpolator(new PresetPathInterpolator(0.4f, 0.4f, 0f, 1.4f));
            showAnimator.setDuration(getResources().getInteger(
                    R.integer.animation_duration_text_scan_button_scale));
            showAnimator.addUpdateListener(new LiveTranslateAnimListener(this, 0));
            showAnimator.addListener(new AnimatorDispatchListener(this, 26));
            showAnimator.start();
        }
    }

    public final void updateBackground() {
        // Priority is dark, then high contrast, then light: with darkMode false and high contrast
        // enabled the high-contrast drawable is used.
        boolean isHighContrastDarkFont = DeviceUtils.isHighContrastFontEnabled(getContext());
        binding.closeButton.setBackgroundResource(darkMode ? R.drawable.camera_scene_bg_dark
                : isHighContrastDarkFont ? R.drawable.camera_scene_bg_high_contrast
                        : R.drawable.camera_scene_bg_light);
    }

    /**
     * At most one switch per call. Dark goes to light when top + getHeight() <= previewHeight,
     * and light goes to dark when top + getHeight() > previewHeight. The background is reloaded
     * only when the mode changes.
     */
    public final void updateDarkMode(int top, int previewHeight) {
        // Example: top 1800, height 120, previewHeight 1900 gives bottom 1920 > 1900, so a light
        // button turns dark; with top 1700 the bottom is 1820 and a dark button turns light.
        int bottom = top + getHeight();
        if (darkMode && bottom <= previewHeight) {
            darkMode = false;
            updateBackground();
        } else if (!darkMode && bottom > previewHeight) {
            darkMode = true;
            updateBackground();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Stops animations and restores scale and opacity so a reattached view does not start
        // frozen mid-fade.
        cancelAnimations();
        resetAppearance();
        super.onDetachedFromWindow();
    }

    public void setLiveTranslateButtonEventListener(LiveTranslateEventListener listener) {
        this.eventListener = listener;
    }
}
