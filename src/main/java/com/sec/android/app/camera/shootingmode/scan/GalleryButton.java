/*
 * Sets up a tappable gallery button whose click is forwarded to one registered listener, plus
 * three animations around it. The constructor builds a scale-down set (two 1-to-0 animators run
 * together, end listener tagged 0) and a scale-up set (1 to 0.9 and back to 1 after a start
 * delay), keeping both in animatorSets. show and hide first cancel whichever of the visibility,
 * scale-up and scale-down animations is running, then set visibility; show can also run a 200 ms
 * linear 0-to-1 animation. updateBackground derives darkMode from where the frame sits against a
 * background edge and picks the matching drawable.
 */
package com.sec.android.app.camera.shootingmode.scan;

import app.accessibility.delegate.ViewAccessibilityDelegate;

import app.camera.scan.GalleryButtonAnimationEndListener;
import app.camera.scan.GalleryButtonAnimationListener;

import app.camera2.CameraUtil;
import app.camera2.DeviceUtils;

import app.databinding.FrameLayoutBinding2;

import app.interpolator.PresetPathInterpolator;

import app.popup.ComposeMath;

import android.animation.Animator;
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

import com.sec.android.app.camera.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Optional;

public class GalleryButton extends RelativeLayout {
    /**
     * Told of a tap on the button (ScanView hands a lambda).
     */
    @FunctionalInterface
    public interface GalleryButtonEventListener {
        void onClicked();
    }

    public final FrameLayoutBinding2 binding;
    public final ArrayList<AnimatorSet> animatorSets;
    /**
     * Chosen by updateBackground or set directly through setDarkMode; true selects the dark
     * background drawable.
     */
    public boolean darkMode;
    public GalleryButtonEventListener eventListener;
    public AnimatorSet scaleDownAnimatorSet;
    public AnimatorSet scaleUpAnimatorSet;
    /**
     * Created afresh on each animated show and kept so that a later show or hide can cancel it
     * while it runs.
     */
    public ValueAnimator visibilityAnimator;

    public GalleryButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.shooting_mode_scan_gallery_button, this, true,
                DataBindingUtil.getDefaultComponent());

        // Calls the listener without a null check, so setGalleryButtonEventListener must run
        // before the first tap.
        binding.frameLayout.setOnClickListener(v -> eventListener.onClicked());

        String tooltipText = getResources().getString(R.string.scan_gallery);
        binding.frameLayout.semSetHoverPopupType(0);
        binding.frameLayout.setTooltipText(tooltipText);
        binding.frameLayout.setContentDescription(tooltipText);
        ViewCompat.setAccessibilityDelegate(binding.frameLayout, new ViewAccessibilityDelegate(this, 3));

        animatorSets = new ArrayList<>();
        if (animatorSets != null) {
            for (AnimatorSet animSet : animatorSets) {
                if (animSet != null) {
                    animSet.cancel();
                    animSet.removeAllListeners();
                }
            }
        }
        scaleDownAnimatorSet = null;
        scaleUpAnimatorSet = null;

        // Scale-down pair: both animators go from 1 to 0 over the same duration, only this one
        // with the cubic path easing.
        ValueAnimator animHideIn = ValueAnimator.ofFloat(1.0f, 0.0f);
        animHideIn.setDuration(getContext().getResources().getInteger(R.integer.animation_duration_scene_detect_background_scale_down));
        animHideIn.setInterpolator(new PathInterpolator(0.220f, 0.250f, 0.0f, 1.0f));
        animHideIn.addUpdateListener(new GalleryButtonAnimationListener(this, 0));

        ValueAnimator animSecondHideIn = ValueAnimator.ofFloat(1.0f, 0.0f);
        animSecondHideIn.setDuration(getContext().getResources().getInteger(R.integer.animation_duration_scene_detect_background_scale_down));
        animSecondHideIn.addUpdateListener(new GalleryButtonAnimationListener(this, 1));

        scaleDownAnimatorSet = new AnimatorSet();
        // End listener tagged 0 is attached to the set, not to either animator, so it is told when
        // the pair as a whole ends.
        scaleDownAnimatorSet.addListener(new GalleryButtonAnimationEndListener(this, 0));
        scaleDownAnimatorSet.play(animHideIn).with(animSecondHideIn);

        ValueAnimator animImageDown = ValueAnimator.ofFloat(1.0f, 0.9f);
        animImageDown.setInterpolator(new PresetPathInterpolator(1));
        animImageDown.setDuration(getContext().getResources().getInteger(R.integer.animation_duration_text_scan_button_image_scale_down));
        animImageDown.addUpdateListener(new GalleryButtonAnimationListener(this, 2));

        ValueAnimator animImageUp = ValueAnimator.ofFloat(0.9f, 1.0f);
        animImageUp.setInterpolator(new PresetPathInterpolator(4));
        animImageUp.setDuration(getContext().getResources().getInteger(R.integer.animation_duration_text_scan_button_image_scale_up));
        animImageUp.addUpdateListener(new GalleryButtonAnimationListener(this, 3));

        // Scale-up set: 1 to 0.9, then after that finishes 0.9 back to 1, both delayed by the
        // configured start delay.
        scaleUpAnimatorSet = new AnimatorSet();
        scaleUpAnimatorSet.setStartDelay(getContext().getResources().getInteger(R.integer.animation_duration_text_scan_button_image_lottie_delay));
        scaleUpAnimatorSet.play(animImageUp).after(animImageDown);
        animatorSets.addAll(Arrays.asList(scaleUpAnimatorSet, scaleDownAnimatorSet));
    }

    /**
     * Returns early when already INVISIBLE, so repeated hides leave animators untouched; otherwise
     * it cancels the running animations before hiding, keeping the button's layout space since
     * INVISIBLE is used rather than GONE.
     */
    public final void hide() {
        if (getVisibility() == View.INVISIBLE) {
            return;
        }
        // Each chain is a null-safe cancel-if-running: a field that was never created, or an
        // animator that is idle, is skipped.
        Optional.ofNullable(visibilityAnimator).filter(Animator::isRunning).ifPresent(Animator::cancel);
        Optional.ofNullable(scaleUpAnimatorSet).filter(AnimatorSet::isRunning).ifPresent(AnimatorSet::cancel);
        Optional.ofNullable(scaleDownAnimatorSet).filter(AnimatorSet::isRunning).ifPresent(AnimatorSet::cancel);

        setVisibility(View.INVISIBLE);
    }

    /**
     * Unlike hide there is no early return, so each call cancels and, when animated, replays the
     * fade from 0 even if the button is already visible.
     */
    public final void show(boolean isAnimated) {
        Optional.ofNullable(visibilityAnimator).filter(Animator::isRunning).ifPresent(Animator::cancel);
        Optional.ofNullable(scaleUpAnimatorSet).filter(AnimatorSet::isRunning).ifPresent(AnimatorSet::cancel);
        Optional.ofNullable(scaleDownAnimatorSet).filter(AnimatorSet::isRunning).ifPresent(AnimatorSet::cancel);

        setVisibility(View.VISIBLE);

        if (isAnimated) {
            visibilityAnimator = new ValueAnimator();
            visibilityAnimator = ValueAnimator.ofFloat(0, 1);
            ComposeMath.setLinearInterpolator(visibilityAnimator);
            // Fixed 200 ms rather than a resource value; the fraction rises linearly from 0 to 1
            // and feeds the update listener tagged 4, with end listener tagged 1.
            visibilityAnimator.setDuration(200);
            visibilityAnimator.addUpdateListener(new GalleryButtonAnimationListener(this, 4));
            visibilityAnimator.addListener(new GalleryButtonAnimationEndListener(this, 1));
            visibilityAnimator.start();

        }
    }

    /**
     * Light when the frame's offset lies above backgroundTop, dark once it sits at or below it
     * with its bottom past the edge. Example: backgroundTop 500, frame at 520 with height 100
     * gives 620 > 500, so dark; frame at 480 gives light. A zero-height frame exactly at 500
     * matches neither branch, and darkMode keeps its earlier value.
     */
    public final void updateBackground(int backgroundTop, int orientation) {
        int viewY = CameraUtil.getViewOffset(binding.frameLayout, orientation, getHeight());
        if (viewY < backgroundTop) {
            darkMode = false;
        } else if ((viewY + binding.frameLayout.getHeight()) > backgroundTop) {
            darkMode = true;
        }

        // High contrast only changes the light case; in dark mode the dark drawable is used
        // regardless.
        boolean isAccessibilityHighContrastOn = DeviceUtils.isHighContrastEnabled(getContext());
        int backgroundDrawable = darkMode ? R.drawable.camera_scene_bg_dark
                : (isAccessibilityHighContrastOn ? R.drawable.camera_scene_bg_high_contrast : R.drawable.camera_scene_bg_light);
        binding.frameLayout.setBackgroundResource(backgroundDrawable);
    }

    /**
     * Sets the flag only; the drawable changes on the next updateBackground call.
     */
    public void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
    }

    public void setGalleryButtonEventListener(GalleryButtonEventListener eventListener) {
        this.eventListener = eventListener;
    }
}
