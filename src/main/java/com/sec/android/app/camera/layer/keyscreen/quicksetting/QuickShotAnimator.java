/*
 * Animates a quick-setting panel: a fade-and-shrink hide, spring drops from above, a staggered
 * drop of list rows, and a spring lift that hides the panel when done. Every offset is the height
 * of mView's parent, so views start or finish one full parent height above their resting place.
 * All springs go through startSpringAnimation, which uses the same stiffness and damping and takes
 * an optional end action. The lift sets mUpIsSpringAnimationRunning, and only its end action
 * clears it, after making mView invisible.
 */
package com.sec.android.app.camera.layer.keyscreen.quicksetting;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

import androidx.annotation.NonNull;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.AnimationUtil;

import java.util.Optional;

class QuickShotAnimator implements QuickSettingAnimator {
    private final float STIFFNESS_TRANSLATION_QUICK_SETTING_FLING_DOWN = 500f;
    /**
     * A damping ratio below 1 lets the spring overshoot its target slightly before settling.
     */
    private final float DAMPING_RATIO_TRANSLATION_QUICK_SETTING_FLING_DOWN = 0.95f;
    private final PathInterpolator mPathInterpolator = new PathInterpolator(0.22f, 0.25f, 0f, 1f);

    private final View mView;
    private final Context mContext;

    public QuickShotAnimator(View view, Context context) {
        mView = view;
        mContext = context;
    }

    /**
     * Set true when the lift starts. It goes back to false only through endUpSpringAnimation, so
     * it stays true until the lift spring ends.
     */
    private boolean mUpIsSpringAnimationRunning = false;

    @Override
    public boolean isUpSpringAnimationRunning() {
        return mUpIsSpringAnimationRunning;
    }

    @Override
    public void startDisappearAnimation(@NonNull final View animationView) {
        // The fade lasts 100 ms and the shrink lasts 300 ms, so the view is fully transparent well
        // before the shrink finishes.
        int ANIMATE_ALPHA_DURATION_SHORT = 100;
        ObjectAnimator alphaAnimator = AnimationUtil.getAlphaAnimator(
                animationView,
                1.0f,
                0.0f,
                ANIMATE_ALPHA_DURATION_SHORT,
                new LinearInterpolator()
        );

        int QUICK_SETTING_CLOSE_ANIMATE = 300;
        int ANIMATE_SCALE_CLOSE = 80;
        ObjectAnimator scaleAnimator = AnimationUtil.getScaleAnimator(
                animationView,
                1.0f,
                ANIMATE_SCALE_CLOSE / 100f,
                QUICK_SETTING_CLOSE_ANIMATE,
                mPathInterpolator
        );

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(alphaAnimator).with(scaleAnimator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The view is hidden first, then its scale and alpha are reset to 1, so the next
                // time it is shown it appears at full size and opacity.
                animationView.setVisibility(View.INVISIBLE);
                animationView.setScaleX(1.0f);
                animationView.setScaleY(1.0f);
                animationView.setAlpha(1.0f);
            }
        });
        animatorSet.start();
    }

    @Override
    public void startDownSpringAnimation(View view, Runnable action) {
        // Starts the view one parent height above its rest position; with a 1200 px parent it
        // starts at -1200 and springs down to 0.
        view.setTranslationY(-((View) mView.getParent()).getHeight());
        startSpringAnimation(view, 0, action);
    }

    @Override
    public void startSequentialDownSpringAnimation(RecyclerView recyclerView) {
        float targetY = -((View) mView.getParent()).getHeight();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            // Each row waits the interval times its index: with an interval of 30, the row at
            // index 2 starts after 60 ms.
            long delayMs = (long) mContext.getResources().
                    getInteger(R.integer.quick_shot_fling_down_animation_item_time_interval) * i;
            // Each attached child is visited by its child index, whatever its adapter position.
            // A child with no view holder is skipped and left where it is.
            Optional.ofNullable((QuickSettingViewAdapter.ViewHolder)recyclerView.getChildViewHolder(recyclerView.getChildAt(i))).
            ifPresent(holder -> {
                // The offset is applied at once, so every row sits above its rest position before
                // its delayed spring begins.
                holder.itemView.setTranslationY(targetY);
                mView.postDelayed(() -> runSequentialDownSpring(holder), delayMs);
            });
        }
    }

    @Override
    public void startUpSpringAnimation(final View view) {
        // The flag is raised before the spring starts, so callers see it as running from this call
        // onward.
        mUpIsSpringAnimationRunning = true;
        view.setTranslationY(0f);
        float targetY = -((View) mView.getParent()).getHeight();
        // Springs from 0 up to minus the parent height; reaching it hides the panel and clears the
        // flag.
        startSpringAnimation(view, targetY, () -> endUpSpringAnimation());
    }

    private void runSequentialDownSpring(QuickSettingViewAdapter.ViewHolder holder) {
        startSpringAnimation(holder.itemView, 0, null);
    }

    private void startSpringAnimation(View view, float targetY, Runnable endAction) {
        // Each call builds a new spring on TRANSLATION_Y that moves toward targetY from the view's
        // current translation.
        SpringAnimation springAnimation = new SpringAnimation(view, SpringAnimation.TRANSLATION_Y, targetY);
        springAnimation.getSpring().setDampingRatio(DAMPING_RATIO_TRANSLATION_QUICK_SETTING_FLING_DOWN);
        springAnimation.getSpring().setStiffness(STIFFNESS_TRANSLATION_QUICK_SETTING_FLING_DOWN);
        // The end listener runs whether the spring finished or was canceled. A null endAction is
        // skipped.
        springAnimation.addEndListener((animation, canceled, value, velocity) -> {
            Optional.ofNullable(endAction).ifPresent(Runnable::run);
        });
        springAnimation.start();
    }

    private void endUpSpringAnimation() {
        // It hides mView, the whole panel, not the view that was animated.
        mView.setVisibility(View.INVISIBLE);
        mUpIsSpringAnimationRunning = false;
    }
}
