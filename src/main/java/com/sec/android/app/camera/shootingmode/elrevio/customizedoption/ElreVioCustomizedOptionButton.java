/*
 * A custom button layout that drives a progress-based animation view back and forth, plus a
 * first-use transform shown once. On first use, the inflated layout shows a transform layout and
 * hides the animation view. The first toggle then plays a combined shrink-and-fade transition and
 * stores a preference so the transform is not repeated. After that, each toggle only scrubs the
 * animation view's progress between 0 and 1. isAnimationStarted lets callers check whether either
 * the toggle or the transform animator is running.
 */
package com.sec.android.app.camera.shootingmode.elrevio.customizedoption;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.databinding.ShootingModeElreVioCustomizedOptionButtonBinding;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.interpolator.CustomPath;

import java.util.Optional;

public class ElreVioCustomizedOptionButton extends RelativeLayout {
    /**
     * Start delay in milliseconds applied only to the animation view's fade-in, so it begins after
     * the shrink and text fade-out have started.
     */
    private final int ANIMATION_DELAY = 150;
    private ShootingModeElreVioCustomizedOptionButtonBinding mViewBinding;
    private ValueAnimator mToggleAnimation;
    private AnimatorSet mTransformAnimation;

    public ElreVioCustomizedOptionButton(Context context) {
        super(context);
        initView();
    }

    public ElreVioCustomizedOptionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Does nothing if no toggle has ever started or the last one has already finished.
     */
    public void cancelToggleAnimation() {
        Optional.ofNullable(mToggleAnimation).ifPresent(animation -> {
            if (animation.isStarted()) {
                animation.cancel();
            }
        });
    }

    /**
     * True while either animator is started, which includes any start-delay period, not just
     * active frames.
     */
    public boolean isAnimationStarted() {
        if (mToggleAnimation != null && mToggleAnimation.isStarted()) {
            return true;
        }
        return mTransformAnimation != null && mTransformAnimation.isStarted();
    }

    /**
     * Plays the transform first when the preference still allows it, then clears the preference so
     * later toggles skip it; the toggle itself always runs afterward.
     */
    public void startToggleAnimation(boolean transitionEnabled) {
        if (isTransformAnimationEnabled()) {
            startTransformAnimation();
            SharedPreferencesHelper.savePreferences(getContext(), "pref_single_take_customized_option_button_transform_animation_enabled", false);
        }

        float startFrame = 1f;
        float endFrame = 0f;
        // transitionEnabled true plays progress backward from 1 to 0; false plays it forward from
        // 0 to 1.
        if (!transitionEnabled) {
            startFrame = 0f;
            endFrame = 1f;
        }

        // Cancelling runs the old animator's end listener, snapping progress to its end frame,
        // before the new animator replaces it, so two animators never write progress at once.
        cancelToggleAnimation();
        mToggleAnimation = ValueAnimator.ofFloat(startFrame, endFrame);
        // Reuses the animation view's own duration so a full scrub takes as long as its native
        // playback.
        mToggleAnimation.setDuration(mViewBinding.animationView.getDuration());
        mToggleAnimation.addUpdateListener(animation -> {
            mViewBinding.animationView.setProgress((float) animation.getAnimatedValue());
        });
        // Captured as a final copy because the lambda and listener cannot read the reassigned
        // locals.
        final float finalEndFrame = endFrame;
        mToggleAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Forces the exact end frame even when cancelled midway, since cancel also
                // triggers onAnimationEnd.
                mViewBinding.animationView.setProgress(finalEndFrame);
            }
        });
        mToggleAnimation.start();
    }

    private Animator getAnimationViewFadeInAnimation() {
        ValueAnimator fadeInAnimation = ValueAnimator.ofFloat(0f, 1f);
        fadeInAnimation.setInterpolator(new LinearInterpolator());
        fadeInAnimation.setDuration(getResources().getInteger(R.integer.animation_duration_single_take_customized_option_button_animation_view_fade_in));
        fadeInAnimation.setStartDelay(ANIMATION_DELAY);
        fadeInAnimation.addUpdateListener(animation -> mViewBinding.animationView.setAlpha((float) animation.getAnimatedValue()));
        return fadeInAnimation;
    }

    private Animator getShrinkHeightAnimation() {
        // Sizes are read when the animator is built, so this needs a completed layout; for
        // example, a transform layout 120 px tall and an animation view 80 px tall animate the
        // height from 120 to 40.
        ValueAnimator shrinkAnimation = ValueAnimator.ofInt(mViewBinding.transformLayout.getHeight(), mViewBinding.animationView.getHeight() / 2);
        shrinkAnimation.setInterpolator(new CustomPath(0.25f, 0.25f, 0.f, 1.f));
        shrinkAnimation.setDuration(getResources().getInteger(R.integer.animation_duration_single_take_customized_option_button_transform_layout_shrink));
        shrinkAnimation.addUpdateListener(animation -> {
            // Writing the layout params alone does not resize the view; requestLayout applies each
            // new height.
            mViewBinding.transformLayout.getLayoutParams().height = (int) animation.getAnimatedValue();
            mViewBinding.transformLayout.requestLayout();
        });
        return shrinkAnimation;
    }

    private Animator getShrinkWidthAnimation() {
        // Same as the height shrink, but the width ends at half the animation view's width.
        ValueAnimator shrinkAnimation = ValueAnimator.ofInt(mViewBinding.transformLayout.getWidth(), mViewBinding.animationView.getWidth() / 2);
        shrinkAnimation.setInterpolator(new CustomPath(0.25f, 0.25f, 0.f, 1.f));
        shrinkAnimation.setDuration(getResources().getInteger(R.integer.animation_duration_single_take_customized_option_button_transform_layout_shrink));
        shrinkAnimation.addUpdateListener(animation -> {
            mViewBinding.transformLayout.getLayoutParams().width = (int) animation.getAnimatedValue();
            mViewBinding.transformLayout.requestLayout();
        });
        return shrinkAnimation;
    }

    private Animator getTextFadeOutAnimation() {
        ValueAnimator fadeOutAnimation = ValueAnimator.ofFloat(1f, 0f);
        fadeOutAnimation.setInterpolator(new LinearInterpolator());
        fadeOutAnimation.setDuration(getResources().getInteger(R.integer.animation_duration_single_take_customized_option_button_text_fade_out));
        fadeOutAnimation.addUpdateListener(animation -> mViewBinding.text.setAlpha((float) animation.getAnimatedValue()));
        return fadeOutAnimation;
    }

    private void initView() {
        mViewBinding = ShootingModeElreVioCustomizedOptionButtonBinding.inflate(LayoutInflater.from(getContext()), this, true);
        // On first use the animation view starts invisible, and the transform start listener
        // reveals it at alpha 0 so it can fade in.
        if (isTransformAnimationEnabled()) {
            mViewBinding.animationView.setVisibility(View.INVISIBLE);
            mViewBinding.transformLayout.setVisibility(View.VISIBLE);
        }
    }

    // The transform animation is shown only once; the preference is cleared after it starts.
    private boolean isTransformAnimationEnabled() {
        return SharedPreferencesHelper.loadPreferences(getContext(), "pref_single_take_customized_option_button_transform_animation_enabled", true);
    }

    private void startTransformAnimation() {
        mTransformAnimation = new AnimatorSet();
        // All four animators start together; only the fade-in is offset, by its start delay.
        mTransformAnimation.play(getShrinkWidthAnimation()).with(getShrinkHeightAnimation()).with(getTextFadeOutAnimation()).with(getAnimationViewFadeInAnimation());
        mTransformAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Removes the shrunken transform layout from layout once it finishes, leaving only
                // the animation view.
                mViewBinding.transformLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Alpha is reset to 0 before the view becomes visible, so it does not flash at
                // full opacity during the fade-in delay.
                mViewBinding.animationView.setAlpha(0f);
                mViewBinding.animationView.setVisibility(View.VISIBLE);
            }
        });
        mTransformAnimation.start();
    }
}
