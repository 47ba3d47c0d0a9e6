/*
 * Provides a scan-mode zoom button that shows the current ratio. The constructor inflates the
 * layout and wires the tap, tooltip and accessibility. It also builds two animator sets:
 * scaleDownSet shrinks background and image together and is used by hide; scaleUpSet dips the
 * image and returns it after a delay and is used by show. Each of hide and show cancels or skips
 * the other direction's running set. Taps go to eventListener, which must be set before the first
 * tap because the click lambda calls it without a null check.
 */
package com.sec.android.app.camera.shootingmode.scan;

import app.accessibility.delegate.SwitchPredicate;
import app.accessibility.delegate.ViewAccessibilityDelegate;

import app.animation.DispatchingPredicate;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.databinding.ZoomLevelBinding;

import animators.ActionConsumer;

import com.sec.android.app.camera.R;

import app.interpolator.PresetPathInterpolator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Optional;

import app.camera.scan.ScanZoomButtonAnimationListener;
import app.camera.scan.ScanZoomButtonAnimationEndListener;

public class ScanZoomButton extends RelativeLayout {
    /**
     * Told of a tap on the zoom button (ScanView hands a lambda).
     */
    @FunctionalInterface
    public interface ScanZoomButtonEventListener {
        void onClicked();
    }

    public final ZoomLevelBinding binding;
    public ValueAnimator valueAnimator;
    public ScanZoomButtonEventListener eventListener;
    /**
     * Holds both sets so a later rebuild can cancel them and drop their listeners.
     */
    public ArrayList<AnimatorSet> animatorSets;
    public AnimatorSet scaleUpSet;
    public AnimatorSet scaleDownSet;

    public ScanZoomButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        binding = (ZoomLevelBinding) DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.shooting_mode_scan_zoom_button, this, true, DataBindingUtil.getDefaultComponent());
        binding.zoomContainer.setOnClickListener(v -> eventListener.onClicked());
        final String accessibilityTag = getResources().getString(R.string.scan_zoom_level);
        binding.zoomContainer.semSetHoverPopupType(0);
        binding.zoomContainer.setTooltipText(accessibilityTag);
        binding.zoomContainer.setContentDescription(accessibilityTag);
        ViewCompat.setAccessibilityDelegate(binding.zoomContainer, new ViewAccessibilityDelegate(this, 4));

        // Release any animator sets from an earlier setup before building new ones
        Optional.ofNullable(this.animatorSets).ifPresent(animatorSets ->
                animatorSets.forEach(animator -> Optional.ofNullable(animator).ifPresent(animatorSet -> {
                    animatorSet.cancel();
                    animatorSet.removeAllListeners();
                })));

        // Both set fields are cleared before being rebuilt below.
        scaleUpSet = scaleDownSet = null;

        // Background and image share one duration resource. Only the background gets the custom
        // path curve; the image keeps ValueAnimator's default accelerate-decelerate interpolator.
        ValueAnimator backgroundScaleDown = ValueAnimator.ofFloat(1.0f, 0.0f);
        backgroundScaleDown.setDuration(getContext().getResources().getInteger(R.integer.animation_duration_scene_detect_background_scale_down));
        backgroundScaleDown.setInterpolator(new PathInterpolator(0.22f, 0.25f, 0.0f, 1.0f));
        backgroundScaleDown.addUpdateListener(new ScanZoomButtonAnimationListener(this, 2));

        ValueAnimator imageScaleDown = ValueAnimator.ofFloat(1.0f, 0.0f);
        imageScaleDown.setDuration(getContext().getResources().getInteger(R.integer.animation_duration_scene_detect_background_scale_down));
        imageScaleDown.addUpdateListener(new ScanZoomButtonAnimationListener(this, 3));

        scaleDownSet = new AnimatorSet();
        scaleDownSet.addListener(new ScanZoomButtonAnimationEndListener(this, 0));
        scaleDownSet.play(backgroundScaleDown).with(imageScaleDown);

        // Goes from 1.0 down to 0.9; the next animator goes back from 0.9 to 1.0.
        ValueAnimator imageScaleUp = ValueAnimator.ofFloat(1.0f, 0.9f);
        imageScaleUp.setInterpolator(new PresetPathInterpolator(1));
        imageScaleUp.setDuration(getContext().getResources().getInteger(R.integer.animation_duration_text_scan_button_image_scale_down));
        imageScaleUp.addUpdateListener(new ScanZoomButtonAnimationListener(this, 0));

        ValueAnimator imageScaleDownAnimator = ValueAnimator.ofFloat(0.9f, 1.0f);
        imageScaleDownAnimator.setInterpolator(new PresetPathInterpolator(4));
        imageScaleDownAnimator.setDuration(getContext().getResources().getInteger(R.integer.animation_duration_text_scan_button_image_scale_up));
        imageScaleDownAnimator.addUpdateListener(new ScanZoomButtonAnimationListener(this, 1));

        scaleUpSet = new AnimatorSet();
        // The start delay runs once, before the first animator. The total is the delay plus both
        // durations, because after() plays the two in sequence.
        scaleUpSet.setStartDelay(getContext().getResources().getInteger(R.integer.animation_duration_text_scan_button_image_lottie_delay));
        scaleUpSet.play(imageScaleDownAnimator).after(imageScaleUp);

        animatorSets = new ArrayList<>(Arrays.asList(scaleUpSet, scaleDownSet));
    }

    /**
     * Does nothing when the view is already INVISIBLE. Otherwise valueAnimator and both sets pass
     * through the predicate and consumer objects before the view is hidden.
     */
    public final void hide(boolean withAnimation) {
        if (getVisibility() != View.INVISIBLE) {
            Optional.ofNullable(valueAnimator).filter(new SwitchPredicate(18)).ifPresent(new ActionConsumer(14));
            Optional.ofNullable(scaleUpSet).filter(new DispatchingPredicate(3)).ifPresent(new ActionConsumer(0));
            Optional.ofNullable(scaleDownSet).filter(new DispatchingPredicate(3)).ifPresent(new ActionConsumer(0));

            // Without animation the view hides at once. With animation, scaleDownSet is started
            // only if it is not already running, and the view stays visible here.
            if (!withAnimation) {
                setVisibility(View.INVISIBLE);
            } else {
                Optional.ofNullable(scaleDownSet).filter((animator) -> !animator.isStarted()).ifPresent(AnimatorSet::start);
            }
        }
    }

    /**
     * A running shrink is cancelled and the button is shown at full size and alpha. With
     * withAnimation, the image then dips and returns (scaleUpSet); a set already running is left
     * to finish.
     */
    public final void show(boolean withAnimation) {
        Optional.ofNullable(scaleDownSet).filter(AnimatorSet::isStarted).ifPresent(AnimatorSet::cancel);
        // Resets the container's scale and alpha before it becomes visible, so a cancelled shrink
        // does not leave it small.
        binding.zoomContainer.setScaleX(1.0f);
        binding.zoomContainer.setScaleY(1.0f);
        binding.zoomContainer.setAlpha(1.0f);
        setVisibility(View.VISIBLE);
        if (withAnimation) {
            Optional.ofNullable(scaleUpSet).filter((animator) -> !animator.isStarted()).ifPresent(AnimatorSet::start);
        }
    }

    /**
     * Shows the zoom value (1000 is 1x) as a ratio with one decimal: 2500 reads "2.5x".
     */
    public final void updateZoomValue(int zoomValue) {
        // Dividing by 1000.0f keeps the fraction. The default locale can make the separator a
        // comma, for example "2,5x".
        binding.zoomText.setText(String.format(Locale.getDefault(), "%.1fx", zoomValue / 1000.0f));
    }

    public void setScanZoomButtonEventListener(ScanZoomButtonEventListener listener) {
        eventListener = listener;
    }
}
