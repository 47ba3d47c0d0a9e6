/*
 * Shows a star-trails toggle built on a Lottie view and passes each click to ClickListener as the
 * opposite of the view's current selected flag. The flag is read here but never set by this class.
 * startButtonClickAnimation then plays a press effect: a scale-down, followed by a scale-up that
 * runs while the chosen Lottie animation plays through. mStarTrailsAnimator holds the running set,
 * and each new click animation cancels one that has already started. show and hide only change
 * visibility and the loaded frame.
 */
package com.sec.android.app.camera.shootingmode.calnelia;

import app.camera.databinding.LottieBinding;
import app.animation.AnimatorDispatchListener;
import app.calnelia.AccessibilityStateDelegate;
import app.camera2.DeviceUtils;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.RelativeLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingUtil;

import com.sec.android.app.camera.R;

/**
 * Star-trails toggle for calnelia. The Lottie view's selected state tracks the
 * BACK_CALNELIA_TRAILS setting, and each click plays a press animation.
 */
public class CalneLiaTrailsButton extends RelativeLayout implements View.OnClickListener {
    /** Told the trails state that a click asks for. */
    public interface ClickListener {
        void onTailsButtonClicked(boolean enabled);
    }

    public ClickListener mClickListener;
    public final LottieBinding mBinding;

    /**
     * The on/off state description is what accessibility services announce for the button.
     */
    private void setStarTrailsButtonStateDescription(boolean selected) {
        mBinding.animationView.setStateDescription(getResources().getString(selected ? R.string.tts_on : R.string.tts_off));
    }

    public CalneLiaTrailsButton(Context context, AttributeSet attr) {
        super(context, attr);

        // attachToRoot is true, so the inflated layout becomes a child of this RelativeLayout and
        // the binding holds its views.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.shooting_mode_calnelia_trails_button, this, true);
        mBinding.animationView.setOnClickListener(this);
        // This must follow inflation because it reads the selected flag of the view that was just
        // inflated and sets its first frame.
        updateAnimation();

        // The background is chosen once, here in the constructor, so a later change to high
        // contrast does not reach a button that already exists.
        int res = R.drawable.camera_scene_bg_light;
        if (DeviceUtils.isHighContrastEnabled(getContext())) {
            res = R.drawable.camera_scene_bg_high_contrast;
        }
        mBinding.animationView.setBackground(AppCompatResources.getDrawable(getContext(), res));

        mBinding.animationView.setAccessibilityDelegate(new AccessibilityStateDelegate(0));
    }

    public final void hide() {
        // cancelAnimation stops Lottie's own playback and animate().cancel() stops any
        // ViewPropertyAnimator on the view, and both run only while Lottie reports that it is
        // animating.
        if (mBinding.animationView.isAnimating()) {
            mBinding.animationView.cancelAnimation();
            mBinding.animationView.animate().cancel();
        }
        mBinding.animationView.setVisibility(View.INVISIBLE);
        this.setVisibility(View.INVISIBLE);
    }

    public void setClickListener(ClickListener clickListener) {
        mClickListener = clickListener;
    }

    public final void setTrailsState(int stringId) {
        DeviceUtils.setViewState(mBinding.animationView, stringId, null);
    }

    public final void updateAnimation() {
        mBinding.animationView.setAnimation(mBinding.animationView.isSelected()
                ? R.raw.lottie_scene_star_trails_off
                : R.raw.lottie_scene_star_trails_on);
        mBinding.animationView.setProgress(0);

        setStarTrailsButtonStateDescription(mBinding.animationView.isSelected());
    }

    public final void show() {
        this.setVisibility(View.VISIBLE);
        mBinding.animationView.setVisibility(View.VISIBLE);
        mBinding.animationView.setAnimation(mBinding.animationView.isSelected()
                ? R.raw.lottie_scene_star_trails_on
                : R.raw.lottie_scene_star_trails_off);
        // Progress 1 is the last frame, so a button shown again displays its settled state without
        // replaying the animation.
        mBinding.animationView.setProgress(1);
    }

    public AnimatorSet mStarTrailsAnimator;

    /**
     * A click asks for the other trails state; the presenter stores it, selects the button and
     * then starts its click animation through startButtonClickAnimation.
     */
    @Override
    public final void onClick(View v) {
        LottieBinding binding = mBinding;
        if (v.equals(binding.animationView)) {
            ClickListener clickListener = mClickListener;
            if (clickListener != null) {
                clickListener.onTailsButtonClicked(!binding.animationView.isSelected());
            }
        }
    }

    /**
     * Restarts the button animation for the new trails state: scale down, then scale up while
     * the Lottie animation of that state plays.
     */
    public final void startButtonClickAnimation(boolean isSelected) {
        AnimatorSet runningAnimator = mStarTrailsAnimator;
        // Cancelling a set that has already started keeps two sets from driving the same view's
        // scale and progress at the same time.
        if (runningAnimator != null && runningAnimator.isStarted()) {
            mStarTrailsAnimator.cancel();
        }
        // This reads the view's selected flag rather than the argument, so it announces whatever
        // selection the view holds when the call is made.
        setStarTrailsButtonStateDescription(mBinding.animationView.isSelected());
        mBinding.animationView.setVisibility(View.VISIBLE);
        int animationRes = isSelected ? R.raw.lottie_scene_star_trails_on : R.raw.lottie_scene_star_trails_off;
        mBinding.animationView.setAnimation(animationRes);
        mBinding.animationView.setProgress(0.0F);
        // No duration is set here, so the Lottie progress uses ValueAnimator's default of 300 ms
        // and may end before or after the scale-up.
        ValueAnimator progressAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        // The animators must produce Float values, or the casts throw ClassCastException.
        progressAnimator.addUpdateListener(animation ->
                mBinding.animationView.setProgress((Float) animation.getAnimatedValue()));
        ValueAnimator scaleDownAnimator = ValueAnimator.ofFloat(1.0F, 0.9F);
        scaleDownAnimator.setDuration(getContext().getResources()
                .getInteger(R.integer.animation_duration_scene_detect_background_scale_down));
        // A y control point above 1 lets the fraction overshoot; near t=0.9 it is about 1.026, so
        // the scale dips to about 0.897 before it settles at 0.9.
        scaleDownAnimator.setInterpolator(new PathInterpolator(0.2F, 0.2F, 0.0F, 1.2F));
        scaleDownAnimator.addUpdateListener(this::scaleAnimationView);
        ValueAnimator scaleUpAnimator = ValueAnimator.ofFloat(0.9F, 1.0F);
        scaleUpAnimator.setDuration(getContext().getResources()
                .getInteger(R.integer.animation_duration_scene_detect_background_scale_up));
        // With y2 at 1.6 the scale-up also overshoots and briefly passes 1.0 before it comes back
        // to it.
        scaleUpAnimator.setInterpolator(new PathInterpolator(0.4F, 0.6F, 0.0F, 1.6F));
        scaleUpAnimator.addUpdateListener(this::scaleAnimationView);
        (mStarTrailsAnimator = new AnimatorSet()).addListener(new AnimatorDispatchListener(this, 6));
        // The scale-down plays first, and when it ends the Lottie progress and the scale-up start
        // together.
        mStarTrailsAnimator.play(progressAnimator).with(scaleUpAnimator).after(scaleDownAnimator);
        mStarTrailsAnimator.start();
    }

    /** Scales the trails animation view evenly by the animated Float. */
    private void scaleAnimationView(ValueAnimator animation) {
        // The same animated value goes to both axes, so the view keeps its aspect ratio while it
        // shrinks and grows.
        mBinding.animationView.setScaleX((Float) animation.getAnimatedValue());
        mBinding.animationView.setScaleY((Float) animation.getAnimatedValue());
    }
}
