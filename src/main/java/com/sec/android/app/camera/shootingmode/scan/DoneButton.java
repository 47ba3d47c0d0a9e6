/*
 * Builds a button whose tap is forwarded to one registered DoneButtonEventListener, and prepares
 * two animator sets for it in the constructor. The hide set runs two 1-to-0 value animators side
 * by side, feeding update listeners tagged 0 and 1, with a dispatch listener tagged 12 on the set.
 * The show set waits a resource-defined start delay, then takes a value from 1 down to 0.9 and
 * back up to 1. Both sets are kept in animatorSets and exposed as public fields; nothing in this
 * class starts them.
 */
package com.sec.android.app.camera.shootingmode.scan;

import app.animation.AnimatorDispatchListener;
import app.animation.LayoutListener;

import app.accessibility.delegate.ViewAccessibilityDelegate;

import app.camera.scan.DoneButtonAnimationListener;

import app.databinding.TitleBaseBinding;

import app.interpolator.PresetPathInterpolator;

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

import com.sec.android.app.camera.R;

import java.util.ArrayList;
import java.util.Arrays;

public class DoneButton extends RelativeLayout {
    /**
     * Told of a tap on the button (ScanView hands a lambda).
     */
    @FunctionalInterface
    public interface DoneButtonEventListener {
        void onClicked();
    }

    /**
     * Inflated view tree attached to this layout: container gets taps, tooltip and accessibility
     * settings, and label is watched for layout passes.
     */
    public final TitleBaseBinding binding;
    public final ArrayList<AnimatorSet> animatorSets;
    public AnimatorSet hideAnimatorSet;
    public AnimatorSet showAnimatorSet;
    /**
     * Must be set through setDoneButtonEventListener before the first tap, since the click lambda
     * calls it without a null check.
     */
    public DoneButtonEventListener eventListener;

    public DoneButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.shooting_mode_scan_done_button, this, true,
                DataBindingUtil.getDefaultComponent());

        binding.container.setOnClickListener(v -> eventListener.onClicked());

        // One string serves as both tooltip and content description, so hover and screen readers
        // announce the same text.
        String tooltipText = getResources().getString(R.string.scan_preview_next);
        binding.container.semSetHoverPopupType(0);
        binding.container.setTooltipText(tooltipText);
        binding.container.setContentDescription(tooltipText);
        ViewCompat.setAccessibilityDelegate(binding.container, new ViewAccessibilityDelegate(this, 2));

        animatorSets = new ArrayList<>();
        if (animatorSets != null) {
            for (AnimatorSet animSet : animatorSets) {
                if (animSet != null) {
                    animSet.cancel();
                    animSet.removeAllListeners();
                }
            }
        }
        hideAnimatorSet = null;
        showAnimatorSet = null;

        // Hide animation: value falls from 1 to 0 over the scene-detect scale-down duration, eased
        // by a cubic path with control points (0.22, 0.25) and (0, 1).
        ValueAnimator animHideIn = ValueAnimator.ofFloat(1.0f, 0.0f);
        animHideIn.setDuration(getContext().getResources().getInteger(R.integer.animation_duration_scene_detect_background_scale_down));
        animHideIn.setInterpolator(new PathInterpolator(0.220f, 0.250f, 0.0f, 1.0f));
        animHideIn.addUpdateListener(new DoneButtonAnimationListener(this, 0));

        // Same range and duration but no interpolator is set, so it runs with the ValueAnimator
        // default easing.
        ValueAnimator animSecondHideIn = ValueAnimator.ofFloat(1.0f, 0.0f);
        animSecondHideIn.setDuration(getContext().getResources().getInteger(R.integer.animation_duration_scene_detect_background_scale_down));
        animSecondHideIn.addUpdateListener(new DoneButtonAnimationListener(this, 1));

        hideAnimatorSet = new AnimatorSet();
        hideAnimatorSet.addListener(new AnimatorDispatchListener(this, 12));
        // with() starts both animators together; their equal durations make them finish at the
        // same moment.
        hideAnimatorSet.play(animHideIn).with(animSecondHideIn);

        // Show animation, first half: shrink from 1 to 0.9 with preset path 1.
        ValueAnimator animImageDown = ValueAnimator.ofFloat(1.0f, 0.9f);
        animImageDown.setInterpolator(new PresetPathInterpolator(1));
        animImageDown.setDuration(getContext().getResources().getInteger(R.integer.animation_duration_text_scan_button_image_scale_down));
        animImageDown.addUpdateListener(new DoneButtonAnimationListener(this, 2));

        ValueAnimator animImageUp = ValueAnimator.ofFloat(0.9f, 1.0f);
        animImageUp.setInterpolator(new PresetPathInterpolator(4));
        animImageUp.setDuration(getContext().getResources().getInteger(R.integer.animation_duration_text_scan_button_image_scale_up));
        animImageUp.addUpdateListener(new DoneButtonAnimationListener(this, 3));

        showAnimatorSet = new AnimatorSet();
        showAnimatorSet.setStartDelay(getContext().getResources().getInteger(R.integer.animation_duration_text_scan_button_image_lottie_delay));
        // after() makes the shrink finish fully before the grow back to 1 begins, and the whole
        // sequence starts only once the configured start delay has passed.
        showAnimatorSet.play(animImageUp).after(animImageDown);

        // This layout listener tagged 6 is registered once here and not removed anywhere in this
        // class.
        binding.label.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, 6));

        // Order is show then hide, so anything iterating animatorSets meets them in that order.
        animatorSets.addAll(Arrays.asList(showAnimatorSet, hideAnimatorSet));
    }

    public void setDoneButtonEventListener(DoneButtonEventListener eventListener) {
        this.eventListener = eventListener;
    }
}
