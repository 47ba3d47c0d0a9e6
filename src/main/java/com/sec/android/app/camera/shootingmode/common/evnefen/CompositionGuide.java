/*
 * Draws a composition guide made of a target marker with a center dot, a line and a reached line,
 * plus a frame for the current position that shows either a dot image or a Lottie dot. Callers
 * drive it through updatePosition(point, angle, state, rotation type). A changed rotation type
 * re-applies the anchor translation to the target views, updateState records the state and speaks
 * for states 2 and 3, updateVisuals fades and swaps the pieces for that state, and then the frame
 * is moved. Fades start a ValueAnimator from the current alpha and skip starting when one toward
 * the same end is already running; in updateVisuals and fadeTo, the opposite running fade is
 * cancelled first.
 */
package com.sec.android.app.camera.shootingmode.common.evnefen;


import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.popup.ComposeMath;

import animators.ActionConsumer;

import com.sec.android.app.camera.R;

import app.databinding.TargetCompositionBinding;

import app.evnefen.CompositionGuideAlphaListener;
import app.evnefen.CompositionGuideEndListener;

import java.util.Optional;

import app.accessibility.delegate.SwitchPredicate;

import app.camera2.VoiceAssistantManager;

public class CompositionGuide extends RelativeLayout {

    /**
     * Told once each time the guide enters the reached state (2).
     */
    public interface TargetReachedListener {
        void onTargetReached();
    }

    public static final int DEFAULT_FLAG;
    /**
     * Fades the center dot toward the level passed to fadeTo (0.25 or 0.6 from updateVisuals).
     */
    public ValueAnimator dotAlphaInAnimator;
    /**
     * Fades the center dot to 0; started by updateVisuals for states other than 2 and 4.
     */
    public ValueAnimator dotAlphaOutAnimator;
    /**
     * Screen rotation in degrees for the anchor: -90, 90 and 180 rotate the fraction, and any
     * other value is treated as 0.
     */
    public int rotation;
    /**
     * Frame size; half of it is subtracted so the mapped point lands at the frame's center.
     */
    public final float currentSize;
    /**
     * Fades the whole guide from its current alpha to 0; started by hideGuide.
     */
    public ValueAnimator fadeInAnimator;
    /**
     * Fades the whole guide back to alpha 1; started by updateVisuals for states other than 0 and
     * 5.
     */
    public ValueAnimator fadeOutAnimator;
    /**
     * While this is null the anchor offset is zero; states 1, 4 and 7 in updatePosition also read
     * its size.
     */
    public Rect guideRect;
    /**
     * Fades the target line to 0.
     */
    public ValueAnimator leftAnimator;
    /**
     * Maps the incoming point as a vector in states 1, 4 and 7, so it must be set before such an
     * update.
     */
    public Matrix matrix;
    /**
     * Set when the listener is told of state 2; cleared by a state change and by clearAnimations.
     */
    public boolean reached;
    /**
     * Fades the target line to 1, in states 1, 3 and 7.
     */
    public ValueAnimator rightAnimator;
    /**
     * 0 means no anchor shift; other values choose whether the anchor sits on a third or on the
     * half.
     */
    public int rotationType;
    public TargetReachedListener targetReachedListener;
    /**
     * Frame position, before the anchor offset is added, for states 0, 2, 3, 5 and 8.
     */
    public PointF targetPoint;
    /**
     * True once the frame has shown a dot since it was last hidden or cleared; it decides whether
     * the plain Lottie dot may start.
     */
    public boolean dotShown = false;
    /**
     * Starts at 0, so a first update in state 0 makes no announcement.
     */
    public int currentState;
    /**
     * Raw resource of the Lottie dot currently set, or 0 for none; it is compared so an unchanged
     * dot is not restarted.
     */
    public int animationResId = 0;
    public final TargetCompositionBinding binding;

    static {
        DEFAULT_FLAG = 0;
    }

    public CompositionGuide(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.currentSize = getResources().getDimension(R.dimen.shot_suggestions_composition_guide_current_size);
        this.rotationType = 0;
        this.rotation = 0;
        this.binding = (TargetCompositionBinding) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.shooting_mode_photo_intelligent_composition_guide, this, true, DataBindingUtil.getDefaultComponent());
        this.currentState = 0;
    }

    /**
     * Gives the shift from the guide's center to the anchor fraction, scaled by guideRect. For
     * example, rotation type 1 at rotation 0 gives the fraction (1/3, 1/3), so a 600 by 900 rect
     * gives an offset of (-100, -150).
     */
    private PointF getAnchorOffset() {
        if (this.rotationType != 0) {
            if (this.guideRect != null) {
                PointF rotAnchorFraction = getRotAnchorFraction();
                float width = (rotAnchorFraction.x - 0.5f) * this.guideRect.width();
                float height = (rotAnchorFraction.y - 0.5f) * this.guideRect.height();
                return new PointF(width, height);
            }
        }
        return new PointF(0.0f, 0.0f);
    }

    /**
     * Type 5 or 6 puts x at one half, type 1 or 3 at one third, and other types at two thirds;
     * type 1, 2 or 5 puts y at one third, and other types at two thirds. The rotation then swaps
     * or mirrors the axes: type 3 at rotation 90 starts at (1/3, 2/3) and returns (1 - 2/3, 1/3) =
     * (1/3, 1/3).
     */
    private PointF getRotAnchorFraction() {
        int i = this.rotationType;
        float f = (i == 5 || i == 6) ? 0.5f : (i == 1 || i == 3) ? 0.33333334f : 0.6666667f;
        float f2 = (i == 1 || i == 2 || i == 5) ? 0.33333334f : 0.6666667f;
        int i2 = this.rotation;
        if (i2 == -90) {
            return new PointF(f2, 1.0f - f);
        }
        if (i2 == 90) {
            return new PointF(1.0f - f2, f);
        }
        if (i2 == 180) {
            return new PointF(1.0f - f, 1.0f - f2);
        }
        return new PointF(f, f2);
    }

    public final void hideGuide() {
        // Before this fade to 0 starts, the fade back to 1 goes through the same filter and action
        // that clearAnimations uses.
        Optional.ofNullable(this.fadeOutAnimator).filter(new SwitchPredicate(18)).ifPresent(new ActionConsumer(14));
        // Returns when alpha is already 0 or this fade is already running, so repeated calls
        // neither restart nor stack it. Starting from the current alpha lets a half-finished
        // fade-in continue down without a jump.
        if (getAlpha() == 0.0f || (this.fadeInAnimator != null && this.fadeInAnimator.isStarted())) {
            return;
        }
        ComposeMath.setLinearInterpolator(this.fadeInAnimator = ValueAnimator.ofFloat(getAlpha(), 0.0f));
        this.fadeInAnimator.addUpdateListener(new CompositionGuideAlphaListener(this, 0));
        this.fadeInAnimator.setDuration(getResources().getInteger(R.integer.animation_duration_composition_guide_show_hide));
        this.fadeInAnimator.addListener(new CompositionGuideEndListener(this, 1));
        this.fadeInAnimator.start();
    }

    /**
     * For the same state nothing changes, reached included. A new state clears reached and, for
     * state 2 or 3, speaks its status after a delay; other states are silent.
     */
    public final void updateState(int i) {
        if (this.currentState == i) {
            return;
        }
        this.reached = false;
        if (i != 2) {
            if (i == 3) {
                VoiceAssistantManager.speakDelayed(getContext(), getResources().getString(R.string.composition_guide_status_movement_reached_tts));
            }
        } else {
            VoiceAssistantManager.speakDelayed(getContext(), getResources().getString(R.string.composition_guide_status_target_reached_tts));
        }
        this.currentState = i;
    }

    public final void clearAnimations() {
        Optional.ofNullable(this.fadeOutAnimator).filter(new SwitchPredicate(18)).ifPresent(new ActionConsumer(14));
        Optional.ofNullable(this.fadeInAnimator).filter(new SwitchPredicate(18)).ifPresent(new ActionConsumer(14));
        Optional.ofNullable(this.rightAnimator).filter(new SwitchPredicate(18)).ifPresent(new ActionConsumer(14));
        Optional.ofNullable(this.leftAnimator).filter(new SwitchPredicate(18)).ifPresent(new ActionConsumer(14));
        Optional.ofNullable(this.dotAlphaInAnimator).filter(new SwitchPredicate(18)).ifPresent(new ActionConsumer(14));
        Optional.ofNullable(this.dotAlphaOutAnimator).filter(new SwitchPredicate(18)).ifPresent(new ActionConsumer(14));
        // currentState is kept, so a following update in the same state is not announced again.
        // Because reached is cleared, an update that is still in state 2 tells the listener once
        // more.
        this.binding.currentCompositionLottie.cancelAnimation();
        this.animationResId = 0;
        this.dotShown = false;
        this.reached = false;
        // Resetting the type to 0 makes applyTranslations move the target views back to a zero
        // offset.
        if (this.rotationType != 0) {
            this.rotationType = 0;
            applyTranslations();
        }
    }

    /**
     * Cancels a running fade to 0, then fades the center dot from its current alpha to f. A fade
     * already running toward another level is left to finish, so fadeTo(0.6) during a fade to 0.25
     * still ends at 0.25. The dot is made visible at once, even while its alpha is still 0.
     */
    public final void fadeTo(float f) {
        Optional.ofNullable(this.dotAlphaOutAnimator).filter(ValueAnimator::isStarted).ifPresent(ValueAnimator::cancel);
        TargetCompositionBinding binding = this.binding;
        if (binding.targetCompositionCenter.getAlpha() != f && (this.dotAlphaInAnimator == null || !this.dotAlphaInAnimator.isStarted())) {
            ComposeMath.setLinearInterpolator(this.dotAlphaInAnimator = ValueAnimator.ofFloat(binding.targetCompositionCenter.getAlpha(), f));
            this.dotAlphaInAnimator.addUpdateListener(new CompositionGuideAlphaListener(this, 1));
            this.dotAlphaInAnimator.setDuration(getResources().getInteger(R.integer.animation_duration_composition_guide_show_hide));
            this.dotAlphaInAnimator.start();
        }
        binding.targetCompositionCenter.setVisibility(View.VISIBLE);
    }

    public final void updatePosition(PointF pointF, float f, int i, int i2) {
        if (this.rotationType != i2) {
            this.rotationType = i2;
            applyTranslations();
        }
        // This must run before updateVisuals: it clears reached on a state change, which lets
        // updateVisuals tell the listener on the next entry to state 2.
        updateState(i);
        updateVisuals(f, i);
        TargetCompositionBinding binding = this.binding;
        // State 6, and any state not listed below, leaves the frame where it is.
        switch (i) {
            case 1:
            case 4:
            case 7:
                // mapVectors applies the matrix without its translation. The frame is then
                // centered on the guide center plus the anchor offset. For example, a 600 by 900
                // rect, type 0, a mapped vector of (40, -20) and a size of 60 give x = 300 + 40 -
                // 30 = 310 and y = 450 - 20 - 30 = 400.
                float[] fArr = {pointF.x, pointF.y};
                this.matrix.mapVectors(fArr);
                PointF anchorOffset = getAnchorOffset();
                float width = (this.guideRect.width() / 2.0f) + anchorOffset.x;
                float height = (this.guideRect.height() / 2.0f) + anchorOffset.y;
                View view = binding.currentCompositionFrame;
                float f2 = width + fArr[0];
                float f3 = this.currentSize;
                view.setX(f2 - (f3 / 2.0f));
                binding.currentCompositionFrame.setY((height + fArr[1]) - (f3 / 2.0f));
                break;
            case 0:
            case 2:
            case 3:
            case 5:
            case 8:
                // Here pointF is ignored: the frame goes to targetPoint plus the anchor offset,
                // cut to whole pixels, with no half-size centering.
                PointF anchorOffset2 = getAnchorOffset();
                binding.currentCompositionFrame.setX((int) (this.targetPoint.x + anchorOffset2.x));
                binding.currentCompositionFrame.setY((int) (this.targetPoint.y + anchorOffset2.y));
                break;
        }
        // An angle of 0 or 10000 leaves the line at its last rotation.
        if (f != 10000.0f && f != 0.0f) {
            binding.targetCompositionLine.setRotation(f);
        }
    }

    /**
     * The current frame is not shifted here; updatePosition adds the offset to its coordinates
     * instead.
     */
    public final void applyTranslations() {
        PointF anchorOffset = getAnchorOffset();
        this.binding.targetComposition.setTranslationX(anchorOffset.x);
        this.binding.targetComposition.setTranslationY(anchorOffset.y);
        this.binding.targetCompositionCenter.setTranslationX(anchorOffset.x);
        this.binding.targetCompositionCenter.setTranslationY(anchorOffset.y);
        this.binding.targetCompositionLine.setTranslationX(anchorOffset.x);
        this.binding.targetCompositionLine.setTranslationY(anchorOffset.y);
        this.binding.targetCompositionCenterFit.setTranslationX(anchorOffset.x);
        this.binding.targetCompositionCenterFit.setTranslationY(anchorOffset.y);
        this.binding.rotationReachedLine.setTranslationX(anchorOffset.x);
        this.binding.rotationReachedLine.setTranslationY(anchorOffset.y);
    }

    public void setTargetReachedListener(TargetReachedListener targetReachedListener) {
        this.targetReachedListener = targetReachedListener;
    }

    public final void updateVisuals(float f, int i) {
        TargetCompositionBinding binding = this.binding;
        // States 0 and 5 fade the whole guide out. Every other state cancels that fade, brings the
        // guide back to alpha 1, and shows the target and center-fit views.
        if (i == 0 || i == 5) {
            hideGuide();
        } else {
            Optional.ofNullable(this.fadeInAnimator).filter(ValueAnimator::isStarted).ifPresent(ValueAnimator::cancel);
            if (getAlpha() != 1.0f && (this.fadeOutAnimator == null || !this.fadeOutAnimator.isStarted())) {
                ComposeMath.setLinearInterpolator(this.fadeOutAnimator = ValueAnimator.ofFloat(getAlpha(), 1.0f));
                this.fadeOutAnimator.addUpdateListener(new CompositionGuideAlphaListener(this, 0));
                this.fadeOutAnimator.setDuration(getResources().getInteger(R.integer.animation_duration_composition_guide_show_hide));
                this.fadeOutAnimator.start();
            }
            binding.targetComposition.setVisibility(View.VISIBLE);
            binding.targetCompositionCenterFit.setVisibility(View.VISIBLE);
        }
        // reached keeps the listener from being told again while the state stays 2.
        if (i == 2 && !this.reached) {
            this.reached = true;
            Optional.ofNullable(this.targetReachedListener).ifPresent(TargetReachedListener::onTargetReached);
        }
        // The reached line shows in states 2 and 3 only.
        if (i == 3 || i == 2) {
            binding.rotationReachedLine.setVisibility(View.VISIBLE);
        } else {
            binding.rotationReachedLine.setVisibility(View.INVISIBLE);
        }
        // The target image is the fit image in state 2, the horizon-fit image in state 4, and the
        // base image otherwise.
        if (i == 2) {
            binding.targetComposition.setImageResource(R.drawable.shot_suggestions_ai_target_base_fit);
        } else if (i == 4) {
            binding.targetComposition.setImageResource(R.drawable.shot_suggestions_ai_target_base_horizon_fit);
        } else {
            binding.targetComposition.setImageResource(R.drawable.shot_suggestions_ai_target_base);
        }
        // The frame shows in states 1, 2, 3, 4 and 7. Hiding it resets dotShown and stops any
        // Lottie dot, so the next showing starts fresh.
        if (i == 1 || i == 2 || i == 3 || i == 4 || i == 7) {
            binding.currentCompositionFrame.setVisibility(View.VISIBLE);
        } else {
            binding.currentCompositionFrame.setVisibility(View.INVISIBLE);
            this.dotShown = false;
            if (this.animationResId != 0) {
                binding.currentCompositionLottie.cancelAnimation();
                this.animationResId = 0;
            }
        }
        if (binding.currentCompositionFrame.getVisibility() == View.VISIBLE) {
            int i3;
            // State 2 plays the focused Lottie and state 3 shows the static fit dot. Other states
            // play the plain Lottie only on a first showing or while it is already the current
            // Lottie, and otherwise show the static dot. For example, states 1, 1, 2, 1 give the
            // plain Lottie (started), the plain Lottie (not restarted), the focused Lottie, and
            // then the static dot.
            if (i == 2) {
                i3 = R.raw.lottie_camera_shot_suggestion_current_dot_focused;
            } else if (i != 3 && (!this.dotShown || this.animationResId == R.raw.lottie_camera_shot_suggestion_current_dot)) {
                i3 = R.raw.lottie_camera_shot_suggestion_current_dot;
            } else {
                i3 = 0;
            }
            this.dotShown = true;
            if (i3 == 0) {
                int i4 = this.animationResId;
                if (i4 != 0) {
                    binding.currentCompositionLottie.cancelAnimation();
                    this.animationResId = 0;
                }
                binding.currentCompositionImage.setImageResource(i == 3 ? R.drawable.shot_suggestions_ai_current_dot_fit : R.drawable.shot_suggestions_ai_current_dot);
                binding.currentCompositionImage.setVisibility(View.VISIBLE);
                binding.currentCompositionLottie.setVisibility(View.INVISIBLE);
            } else {
                binding.currentCompositionImage.setVisibility(View.INVISIBLE);
                binding.currentCompositionLottie.setVisibility(View.VISIBLE);
                if (this.animationResId != i3) {
                    binding.currentCompositionLottie.cancelAnimation();
                    binding.currentCompositionLottie.setAnimation(i3);
                    // The Lottie plays once and does not loop.
                    binding.currentCompositionLottie.setRepeatCount(0);
                    binding.currentCompositionLottie.setProgress(0.0f);
                    binding.currentCompositionLottie.playAnimation();
                    this.animationResId = i3;
                }
            }
        }
        // An angle of 10000 hides the line and the center dot and returns before any of their
        // fades, including the line fade below.
        if (f == 10000.0f) {
            Optional.ofNullable(this.rightAnimator).filter(ValueAnimator::isStarted).ifPresent(ValueAnimator::cancel);
            Optional.ofNullable(this.dotAlphaInAnimator).filter(ValueAnimator::isStarted).ifPresent(ValueAnimator::cancel);
            binding.targetCompositionLine.setVisibility(View.INVISIBLE);
            binding.targetCompositionCenter.setVisibility(View.INVISIBLE);
            return;
        }
        // The center dot targets 0.25 in state 4 and 0.6 in state 2; other states fade it to 0.
        if (i == 4) {
            fadeTo(0.25f);
        } else if (i == 2) {
            fadeTo(0.6f);
        } else {
            Optional.ofNullable(this.dotAlphaInAnimator).filter(ValueAnimator::isStarted).ifPresent(ValueAnimator::cancel);
            if (binding.targetCompositionCenter.getAlpha() != 0.0f && (this.dotAlphaOutAnimator == null || !this.dotAlphaOutAnimator.isStarted())) {
                ComposeMath.setLinearInterpolator(this.dotAlphaOutAnimator = ValueAnimator.ofFloat(binding.targetCompositionCenter.getAlpha(), 0.0f));
                this.dotAlphaOutAnimator.addUpdateListener(new CompositionGuideAlphaListener(this, 2));
                this.dotAlphaOutAnimator.setDuration(getResources().getInteger(R.integer.animation_duration_composition_guide_show_hide));
                this.dotAlphaOutAnimator.addListener(new CompositionGuideEndListener(this, 2));
                this.dotAlphaOutAnimator.start();
            }
        }
        // The line fades in and is made visible only in states 1, 3 and 7. Other states fade it
        // out from its current alpha, unless it is already at 0 or that fade is running.
        if (i != 1 && i != 3 && i != 7) {
            Optional.ofNullable(this.rightAnimator).filter(ValueAnimator::isStarted).ifPresent(ValueAnimator::cancel);
            if (binding.targetCompositionLine.getAlpha() == 0.0f || (this.leftAnimator != null && this.leftAnimator.isStarted())) {
                return;
            }
            ComposeMath.setLinearInterpolator(this.leftAnimator = ValueAnimator.ofFloat(binding.targetCompositionLine.getAlpha(), 0.0f));
            this.leftAnimator.addUpdateListener(new CompositionGuideAlphaListener(this, 3));
            this.leftAnimator.setDuration(getResources().getInteger(R.integer.animation_duration_composition_guide_show_hide));
            this.leftAnimator.addListener(new CompositionGuideEndListener(this, 0));
            this.leftAnimator.start();
            return;
        }
        Optional.ofNullable(this.leftAnimator).filter(ValueAnimator::isStarted).ifPresent(ValueAnimator::cancel);
        if (binding.targetCompositionLine.getAlpha() != 1.0f && (this.rightAnimator == null || !this.rightAnimator.isStarted())) {
            ComposeMath.setLinearInterpolator(this.rightAnimator = ValueAnimator.ofFloat(binding.targetCompositionLine.getAlpha(), 1.0f));
            this.rightAnimator.addUpdateListener(new CompositionGuideAlphaListener(this, 4));
            this.rightAnimator.setDuration(getResources().getInteger(R.integer.animation_duration_composition_guide_show_hide));
            this.rightAnimator.start();
        }
        binding.targetCompositionLine.setVisibility(View.VISIBLE);
    }
}
