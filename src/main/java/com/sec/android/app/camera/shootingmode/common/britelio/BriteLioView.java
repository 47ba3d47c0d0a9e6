/*
 * Shows a lens-mode toggle button. The constructor inflates a data-bound layout into this view,
 * initialize wires the click, touch and accessibility handlers, and setBriteLioButtonState mirrors
 * a lens mode into the button's selection, spoken state and background. Showing and hiding animate
 * both the animation view and its button container through AnimatorSets kept in fields, and
 * cancelAnimators passes those sets to one shared action. The background is dark if darkBackground
 * is set, else high contrast if that setting is on, else light; updateBackground flips
 * darkBackground from the button's position.
 */
package com.sec.android.app.camera.shootingmode.common.britelio;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.camera.dialog.ClickHandler;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.AnimationUtil;

import app.camera.settings.Startable;

import app.databinding.LottieButtonBinding2;

import britelio.BriteLioAccessibilityDelegate;
import britelio.BriteLioAnimationUpdater;
import britelio.BriteLioAnimatorListener;
import britelio.BriteLioButton;
import britelio.BriteLioListener;
import britelio.LensMode;
import britelio.ScaleAlphaAnimationUpdater;

import java.util.Optional;

import app.listeners.ActionConsumer;

import app.camera.touch.CameraViewTouchListener;

import app.camera2.CameraUtil;
import app.camera2.DeviceUtils;

public class BriteLioView extends RelativeLayout implements BriteLioButton, BriteLioContract.View {
    public static final int DEFAULT_STATE;
    public final LottieButtonBinding2 binding;
    /**
     * This starts as NONE, so a first setBriteLioButtonState(NONE) returns early and leaves the
     * description, background and selection as the layout made them.
     */
    public LensMode buttonState;
    /**
     * Flipped by updateBackground; both background repaints read it.
     */
    public boolean darkBackground;
    /**
     * Each setPresenter overload fills its own field, separate from contractPresenter, and neither
     * overload reads the other field.
     */
    public BriteLioListener presenter;
    public BriteLioContract.Presenter contractPresenter;
    public AnimatorSet resetAnimator;
    public AnimatorSet showAnimator;
    public AnimatorSet updateAnimator;
    /**
     * Null until the first animated hide; each animated hide replaces it with a new set.
     */
    public AnimatorSet hideAnimator = null;
    /**
     * Handed to CameraUtil.getViewOffset when updateBackground works out the button's bottom edge;
     * it starts at 0.
     */
    public int offset = 0;

    static {
        DEFAULT_STATE = 0;
    }

    public BriteLioView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.buttonState = LensMode.NONE;
        this.darkBackground = false;
        // Attaching the inflated layout to this view makes the binding's views children of it from
        // construction on.
        this.binding = (LottieButtonBinding2) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.shooting_mode_common_focus_enhancer, this, true, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Only the view argument is changed; the BriteLioView argument is not read.
     */
    public static void resetViewScale(BriteLioView briteLioView, View view) {
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
        view.setAlpha(1.0f);
    }

    /**
     * Static entry to the private image setter; true picks the on drawable and false the off
     * drawable.
     */
    public static void updateButtonImage(BriteLioView briteLioView, boolean z) {
        briteLioView.setBriteLioButtonImageResource(z);
    }

    private void setBriteLioButtonImageResource(boolean z) {
        this.binding.animationView.setImageResource(z ? R.drawable.camera_scene_focus_enhancer_on : R.drawable.camera_scene_focus_enhancer_off);
    }

    /**
     * The content description and the tooltip are both the same title string. Only the state
     * description depends on the flag, reading on or off.
     */
    private void setBriteLioContentsDescription(boolean z) {
        this.binding.animationView.semSetHoverPopupType(0);
        this.binding.animationView.setContentDescription(getResources().getString(R.string.adaptive_lens_title));
        this.binding.animationView.setTooltipText(getResources().getString(R.string.adaptive_lens_title));
        this.binding.animationView.setStateDescription(getResources().getString(z ? R.string.tts_on : R.string.tts_off));
    }

    public final void cancelAnimators() {
        // Each non-null animator field is passed to the same ActionConsumer and null fields are
        // skipped, so this may be called before any animation exists.
        Optional.ofNullable(this.showAnimator).ifPresent(new ActionConsumer(16));
        Optional.ofNullable(this.hideAnimator).ifPresent(new ActionConsumer(16));
        Optional.ofNullable(this.updateAnimator).ifPresent(new ActionConsumer(16));
        Optional.ofNullable(this.resetAnimator).ifPresent(new ActionConsumer(16));
    }

    @Override
    public final void clear() {
    }

    /**
     * Turns the button to the screen orientation, as the mode views turn their own buttons.
     */
    public void onOrientationChanged(int orientation) {
        AnimationUtil.rotationAnimation(binding.animationView, orientation);
    }

    @Override
    public final void initialize() {
        // The description is taken from the current selection, so before any state change it
        // reflects the selection the layout starts with.
        this.binding.animationView.setOnClickListener(new ClickHandler(this, 5));
        this.binding.animationView.setOnTouchListener(new CameraViewTouchListener(this, 11));
        setBriteLioContentsDescription(this.binding.animationView.isSelected());
        this.binding.animationView.setAccessibilityDelegate(new BriteLioAccessibilityDelegate(this, 0));
    }

    @Override
    public void setBriteLioButtonState(LensMode lensMode) {
        if (this.buttonState == lensMode) {
            return;
        }
        this.buttonState = lensMode;
        LensMode lensMode2 = LensMode.WIDE_AUTO;
        // Only WIDE_AUTO counts as on; any other mode turns both the selection and the spoken
        // state off.
        setBriteLioContentsDescription(lensMode == lensMode2);
        boolean isDarkBackground = this.darkBackground;
        boolean highContrast = DeviceUtils.isHighContrastEnabled(getContext());
        // Dark takes precedence over high contrast, which takes precedence over light;
        // updateBackground applies the same order.
        this.binding.button.setBackgroundResource(isDarkBackground ? R.drawable.camera_scene_bg_dark : highContrast ? R.drawable.camera_scene_bg_high_contrast : R.drawable.camera_scene_bg_light);
        this.binding.animationView.setSelected(lensMode == lensMode2);
    }

    @Override
    public void setPresenter(Startable startable) {
        // Narrowing overload: a Startable that is not a BriteLioListener throws
        // ClassCastException here.
        setPresenter((BriteLioListener) startable);
    }

    public void setPresenter(BriteLioListener briteLioListener) {
        this.presenter = briteLioListener;
    }

    @Override
    public void setPresenter(BriteLioContract.Presenter presenter) {
        this.contractPresenter = presenter;
    }

    /**
     * The contract's state enum and the button's lens mode hold the same two states (NONE 0,
     * WIDE_AUTO 1) under one name each.
     */
    @Override
    public void setBriteLioButtonState(BriteLioButtonState state) {
        // Enum.valueOf matches by name and throws IllegalArgumentException for a name LensMode
        // lacks, so both enums must keep the same constant names.
        setBriteLioButtonState(LensMode.valueOf(state.name()));
    }

    @Override
    public void updateButtonBackground(int previewBottom) {
        // Forwards the preview bottom as the bound that updateBackground compares the button's
        // bottom edge against.
        updateBackground(previewBottom);
    }

    @Override
    public boolean isBriteLioButtonVisible() {
        // Only the animation view is checked, not the button container.
        return this.binding.animationView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void cancelAnimation() {
        cancelAnimators();
    }

    /**
     * With animation, scale and alpha go from 1 to 0 together over 200 ms and the end listener
     * hides both views and resets their scale; without, both views are hidden at once.
     */
    @Override
    public void hideBriteLioButton(boolean animate) {
        Log.d("BriteLioView", "hideBriteLioButton : " + animate);
        // A previous hide still running is cancelled before a new set replaces it.
        Optional.ofNullable(this.hideAnimator).ifPresent(new ActionConsumer(16));
        // The non-animated path resets no scale or alpha, and hideAnimator keeps the set from the
        // last animated hide.
        if (animate) {
            Animator[] animators = new Animator[2];
            ValueAnimator scaleAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
            animators[0] = scaleAnimator;
            scaleAnimator.setDuration(200L);
            // Only the scale animator gets this curve; the alpha animator keeps the ValueAnimator
            // default interpolator.
            scaleAnimator.setInterpolator(new PathInterpolator(0.22f, 0.25f, 0.0f, 1.0f));
            scaleAnimator.addUpdateListener(new ScaleAlphaAnimationUpdater(this, 0));
            ValueAnimator alphaAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
            animators[1] = alphaAnimator;
            alphaAnimator.setDuration(200L);
            alphaAnimator.addUpdateListener(new ScaleAlphaAnimationUpdater(this, 1));
            // A new set is built on each call, so the field names the latest hide for the next
            // pass of cancelAnimators.
            this.hideAnimator = new AnimatorSet();
            this.hideAnimator.addListener(new BriteLioAnimatorListener(this, 0));
            this.hideAnimator.playTogether(animators);
            this.hideAnimator.start();
        } else {
            this.binding.button.setVisibility(View.INVISIBLE);
            this.binding.animationView.setVisibility(View.INVISIBLE);
        }
    }

    public final void showBriteLioButton() {
        Log.d("BriteLioView", "showBriteLioButton");
        // The hide animator is handed to the shared action before the visibility check, so this
        // happens even when the button is already visible.
        Optional.ofNullable(this.hideAnimator).ifPresent(new ActionConsumer(16));
        // An already visible button gets no second show animation and keeps its current image.
        if (this.binding.animationView.getVisibility() == View.VISIBLE) {
            return;
        }
        // The image follows buttonState when the show begins; setBriteLioButtonState itself does
        // not change this image.
        setBriteLioButtonImageResource(this.buttonState == LensMode.WIDE_AUTO);
        // Because the views turn visible before the animators start, a second call made while this
        // show runs stops at the visibility check above.
        this.binding.animationView.setVisibility(View.VISIBLE);
        this.binding.button.setVisibility(View.VISIBLE);
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        ofFloat.setDuration(getContext().getResources().getInteger(R.integer.animation_duration_focus_enhancer_show));
        // With a second control point at y 1.4 the curve rises above 1 before settling, so the
        // scale briefly overshoots full size. Its duration comes from a resource, while the
        // alpha's is fixed at 200 ms.
        ofFloat.setInterpolator(new PathInterpolator(0.4f, 0.4f, 0.0f, 1.4f));
        ofFloat.addUpdateListener(new BriteLioAnimationUpdater(this, 0));
        ValueAnimator ofFloat2 = ValueAnimator.ofFloat(0.0f, 1.0f);
        ofFloat2.setDuration(200L);
        ofFloat2.addUpdateListener(new BriteLioAnimationUpdater(this, 1));
        this.showAnimator = new AnimatorSet();
        this.showAnimator.addListener(new BriteLioAnimatorListener(this, 1));
        this.showAnimator.playTogether(ofFloat, ofFloat2);
        this.showAnimator.start();
    }

    // Uses the dark background while the button reaches below the given bottom bound
    public void updateBackground(int combinedBottomPaddingPx) {
        // Light turns dark once the bottom edge (offset + height) passes the bound; dark turns
        // light once the bottom edge is back at or above it. For example, with a bound of 100 and
        // a height of 40, offset 70 turns a light button dark, and any offset of 60 or less turns
        // a dark one light.
        int viewOffset = CameraUtil.getViewOffset(this, this.offset, ((View) getParent()).getHeight());
        int viewBottom = this.binding.animationView.getHeight() + viewOffset;
        boolean z2 = this.darkBackground;
        if (z2 && viewBottom <= combinedBottomPaddingPx) {
            this.darkBackground = false;
        } else if (!z2 && viewBottom > combinedBottomPaddingPx) {
            this.darkBackground = true;
        }
        // The background is set on every call, whether darkBackground changed or not.
        boolean isDarkBackground = this.darkBackground;
        boolean highContrast = DeviceUtils.isHighContrastEnabled(getContext());
        this.binding.button.setBackgroundResource(isDarkBackground ? R.drawable.camera_scene_bg_dark : highContrast ? R.drawable.camera_scene_bg_high_contrast : R.drawable.camera_scene_bg_light);
    }
}
