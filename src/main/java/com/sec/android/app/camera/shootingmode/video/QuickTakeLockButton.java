/*
 * Implements the quick-take lock control. show slides it up from below with a spring and resets
 * the icon and background for the chosen theme. updateBackground grows and fades the background as
 * the drag progresses. startLockAnimation and startUnlockAnimation cancel running work, compute a
 * target width and icon margin, and call animateLock, which builds a new set animating background
 * width, icon margin and text alpha together. setLocked then plays the Lottie lock icon forward or
 * backward. hide cancels everything and snaps the layout back to its unlocked sizes.
 */
package com.sec.android.app.camera.shootingmode.video;

import app.animation.AnimatorDispatchListener;

import app.popup.ComposeMath;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;

import app.databinding.ImageLottieTextBaseBinding;

import com.sec.android.app.camera.R;

import app.interpolator.PresetPathInterpolator;

import welnelin.FlashAnimationUpdateListener;

import app.camera.LockButtonAnimator;

/**
 * Quick-take lock control. A background image grows with drag progress, and a lock icon animates
 * between unlocked and locked. A fresh AnimatorSet per transition drives the width, margin and text-alpha
 * transitions.
 */
public class QuickTakeLockButton extends RelativeLayout {
    /**
     * Set only in show. It selects the background drawable and both alpha levels.
     */
    public boolean darkMode = false;

    public final ImageLottieTextBaseBinding binding;
    public static final int DEFAULT_VALUE = 0;
    /**
     * The field initializer runs before the constructor body, so an empty set exists from the
     * start. This lets hide and isAnimating query it before any animateLock call.
     */
    public AnimatorSet backgroundAnimatorSet = getBackgroundAnimatorSet();


    public QuickTakeLockButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        binding = (ImageLottieTextBaseBinding) DataBindingUtil.inflate(
                LayoutInflater.from(getContext()), R.layout.shooting_mode_video_quick_take_lock_button, this, true,
                DataBindingUtil.getDefaultComponent());
    }


    /**
     * Upper alpha reached at full drag progress: 0.25 in dark mode, 0.3 in light mode.
     */
    private float getMaxBackgroundAlpha() {
        return this.darkMode ? 0.25f : 0.3f;
    }

    /**
     * Resting alpha: 0.13 in dark mode, 0.15 in light mode.
     */
    private float getBackgroundAlpha() {
        return this.darkMode ? 0.13f : 0.15f;
    }

    /**
     * The target size is the layout height capped by viewHeight. Scale grows linearly from 1: with
     * start 40, target 100 and ratio 0.5 it is 1 + 1.5 × 0.5 = 1.75. Alpha comes from
     * ComposeMath.scaleFloat over the two alpha levels and the ratio.
     */
    public final void updateBackground(float progressRatio, float viewHeight) {
        final float bgTargetSize = Math.min(getResources().getDimension(R.dimen.quick_take_lock_layout_height),
                viewHeight);
        final float bgStartSize = getResources().getDimension(R.dimen.quick_take_lock_image_bg_size);
        final float scale = ((bgTargetSize - bgStartSize) / bgStartSize * progressRatio) + 1.0f;
        final float alpha = ComposeMath.scaleFloat(getMaxBackgroundAlpha(), getBackgroundAlpha(),
                progressRatio, getBackgroundAlpha());

        binding.imageView.setScaleX(scale);
        binding.imageView.setScaleY(scale);
        binding.imageView.setAlpha(alpha);
        binding.imageView.setAlpha(alpha);
    }

    public final void hide() {
        setVisibility(View.INVISIBLE);
        if (backgroundAnimatorSet.isStarted()) {
            backgroundAnimatorSet.cancel();
        }
        if (binding.lottieView.isAnimating()) {
            binding.lottieView.cancelAnimation();
            binding.lottieView.animate().cancel();
        }

        // Half the gap between the full layout width and the measured width: 200 and 160 give 20,
        // so a start margin of 30 becomes 10.
        int reducedWidth = (getResources().getDimensionPixelSize(R.dimen.quick_take_lock_layout_width) - getMeasuredWidth()) / 2;
        int startMargin = getResources().getDimensionPixelSize(R.dimen.quick_take_lock_lottie_image_start_margin)
                - reducedWidth;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) binding.lottieView.getLayoutParams();
        lp.setMarginStart(startMargin);
        binding.lottieView.setLayoutParams(lp);

        RelativeLayout.LayoutParams bgLp = (RelativeLayout.LayoutParams) binding.imageView.getLayoutParams();
        // The background returns to its default width and unit scale, and the label is made fully
        // transparent.
        bgLp.width = getResources().getDimensionPixelSize(R.dimen.quick_take_lock_image_bg_size);
        binding.imageView.setLayoutParams(bgLp);
        binding.imageView.setScaleX(1.0f);
        binding.imageView.setScaleY(1.0f);

        binding.textView.setAlpha(0.0f);
    }

    public final boolean isAnimating() {
        return backgroundAnimatorSet.isStarted() || binding.lottieView.isAnimating();
    }

    /**
     * Rotates only the lock icon, not the background or the label.
     */
    public final void rotateLock(int rotation) {
        binding.lottieView.setRotation(rotation);
    }

    /**
     * Keeps the current speed's magnitude and forces its sign: positive when locking, negative
     * when unlocking. For example, -1.5 becomes 1.5 for a lock and stays -1.5 for an unlock.
     * Progress is placed at 1 for locked and 0 for unlocked before playing.
     */
    public final void setLocked(boolean isLocked) {
        int imageResId = isLocked ? R.drawable.quicktake_btn_lock : R.drawable.quicktake_btn_unlock;
        binding.lottieView.setImageResource(imageResId);
        binding.lottieView.setAnimation(R.raw.lottie_quicktake_lock);
        float speed = binding.lottieView.getSpeed();
        if (speed < 0) {
            speed = -speed;
        }
        if (!isLocked) {
            speed = -speed;
        }
        binding.lottieView.setSpeed(speed);
        binding.lottieView.setProgress(isLocked ? 1.0f : 0.0f);
        binding.lottieView.playAnimation();
    }

    /**
     * The icon's transforms and the background are reset first, so leftovers from an earlier lock
     * do not show.
     */
    public final void show(float height, boolean isDarkMode) {
        Log.d("QuickTakeLockButton", "show : quickTakeLockArea=" + height + ", isDarkMode=" + isDarkMode);
        this.darkMode = isDarkMode;

        binding.lottieView.setImageResource(R.drawable.quicktake_btn_unlock);
        binding.lottieView.setAnimation(R.raw.lottie_quicktake_lock);
        binding.lottieView.setProgress(0.0f);
        binding.lottieView.setTranslationX(0.0f);
        binding.lottieView.setTranslationY(0.0f);
        binding.lottieView.setScaleX(1.0f);
        binding.lottieView.setScaleY(1.0f);
        binding.lottieView.setAlpha(1.0f);

        int bgResId = this.darkMode ? R.drawable.quicktake_btn_bg_dark : R.drawable.quicktake_btn_bg_light;
        binding.imageView.setBackgroundResource(bgResId);
        binding.imageView.setAlpha(getBackgroundAlpha());
        binding.imageView.setScaleX(1.0f);
        binding.imageView.setScaleY(1.0f);
        binding.imageView.setVisibility(View.VISIBLE);

        // The view starts below by the dimension plus height and springs to 0. Stiffness 180 with
        // damping ratio 0.7 is underdamped, so it overshoots slightly before settling.
        float startY = getResources().getDimension(R.dimen.quick_take_translate_y) + height;
        DynamicAnimation.ViewProperty translationYProperty = DynamicAnimation.TRANSLATION_Y;
        setTranslationY(startY);
        SpringAnimation springAnimation = new SpringAnimation(this, translationYProperty, 0.0f);
        springAnimation.getSpring().setStiffness(180.0f);
        springAnimation.getSpring().setDampingRatio(0.7f);
        springAnimation.animateToFinalPosition(0.0f);
        setVisibility(View.VISIBLE);
    }

    /**
     * All three animators share one duration resource. Width and margin share one path curve,
     * while alpha is linear. Each starts from the current measured width, margin or alpha. A new
     * set replaces backgroundAnimatorSet without cancelling the old one, so both callers cancel it
     * first.
     */
    public final void animateLock(float targetAlpha, int targetWidth, int targetMargin) {
        int[] widthValues = new int[]{binding.imageView.getMeasuredWidth(), targetWidth};
        ValueAnimator widthAnimator = ValueAnimator.ofInt(widthValues);
        widthAnimator.setInterpolator(new PresetPathInterpolator(9));
        int duration = getResources().getInteger(R.integer.animation_duration_quick_take_lock_button_show_hide);
        widthAnimator.setDuration(duration);
        final LockButtonAnimator widthListener = new LockButtonAnimator(QuickTakeLockButton.this, 0);
        widthAnimator.addUpdateListener(widthListener);

        int[] marginValues = new int[]{((RelativeLayout.LayoutParams) binding.lottieView.getLayoutParams()).getMarginStart(), targetMargin};
        final ValueAnimator marginAnimator = ValueAnimator.ofInt(marginValues);
        marginAnimator.setInterpolator(new PresetPathInterpolator(9));

        marginAnimator.setDuration(getResources().getInteger(R.integer.animation_duration_quick_take_lock_button_show_hide));
        final LockButtonAnimator marginListener = new LockButtonAnimator(QuickTakeLockButton.this, 1);
        marginAnimator.addUpdateListener(marginListener);

        float[] alphaValues = new float[]{binding.textView.getAlpha(), targetAlpha};
        final ValueAnimator alphaAnimator = ValueAnimator.ofFloat(alphaValues);
        alphaAnimator.setInterpolator(new LinearInterpolator());
        final int animDuration = getResources().getInteger(R.integer.animation_duration_quick_take_lock_button_show_hide);
        alphaAnimator.setDuration(animDuration);
        final FlashAnimationUpdateListener alphaListener = new FlashAnimationUpdateListener(this, targetAlpha, 2);
        alphaAnimator.addUpdateListener(alphaListener);
        this.backgroundAnimatorSet = getBackgroundAnimatorSet();
        AnimatorSet set = this.backgroundAnimatorSet;
        set.playTogether(widthAnimator, marginAnimator, alphaAnimator);
        set.start();
    }


    /**
     * Creates a fresh set with the dispatch listener attached; animateLock calls it for each
     * transition.
     */
    private AnimatorSet getBackgroundAnimatorSet() {
        AnimatorSet set1 = new AnimatorSet();
        set1.addListener(new AnimatorDispatchListener(this, 19));
        return set1;
    }

    public final void startLockAnimation() {
        Log.v("QuickTakeLockButton", "startLockAnimation");
        if (backgroundAnimatorSet.isRunning()) {
            backgroundAnimatorSet.cancel();
        }
        if (binding.lottieView.isAnimating()) {
            binding.lottieView.cancelAnimation();
            binding.lottieView.animate().cancel();
        }
        final float layoutHeight = getResources().getDimension(R.dimen.quick_take_lock_layout_height);
        float defaultLayoutWidth = getResources().getDimension(R.dimen.quick_take_lock_image_bg_size);
        // The background is scaled so its default size fills the layout height; 120 / 60 gives a
        // factor of 2.
        float adjustValue = layoutHeight / defaultLayoutWidth;
        binding.imageView.setScaleX(adjustValue);
        binding.imageView.setScaleY(adjustValue);
        binding.imageView.setAlpha(getBackgroundAlpha());
        // The width is computed in unscaled units, so the scaled background ends at the intended
        // size. For example, (300 - 100 + 140) / 2 = 170 becomes 340 on screen.
        int targetTextLayoutWidth = (int) ((getResources().getDimension(R.dimen.quick_take_lock_layout_width) -
                getResources().getDimension(R.dimen.quick_take_lock_text_view_default_width) + binding.textView.getMeasuredWidth())
                / adjustValue);
        float layoutWidthAfterScale = targetTextLayoutWidth * adjustValue;
        // The root is resized to that scaled width; its layout params are cast to
        // ConstraintLayout's, so the parent must be a ConstraintLayout.
        if (layoutWidthAfterScale != getWidth()) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) getLayoutParams();
            lp.width = (int) layoutWidthAfterScale;
            setLayoutParams(lp);
        }
        // The second value is the target icon margin: the layout height minus the icon size,
        // halved. For example, (120 - 48) / 2 = 36.
        int[] reducedWidth = new int[]{targetTextLayoutWidth, (getResources().getDimensionPixelSize(R.dimen.quick_take_lock_layout_height)
                - getResources().getDimensionPixelSize(R.dimen.quick_take_lock_lottie_image_size)) / 2};
        animateLock(1.0f, reducedWidth[0], reducedWidth[1]);
        setLocked(true);
    }

    public final void startUnlockAnimation() {
        Log.v("QuickTakeLockButton", "startUnLockAnimation");
        if (backgroundAnimatorSet.isRunning()) {
            backgroundAnimatorSet.cancel();
        }
        if (binding.lottieView.isAnimating()) {
            binding.lottieView.cancelAnimation();
            binding.lottieView.animate().cancel();
        }

        // Uses the same formula as hide, so the margin ends where hide would put it while the
        // background width shrinks back and the label fades to 0.
        int reducedWidth = (getResources().getDimensionPixelSize(R.dimen.quick_take_lock_layout_width) - getMeasuredWidth()) / 2;
        int startMargin = getResources().getDimensionPixelSize(R.dimen.quick_take_lock_lottie_image_start_margin)
                - reducedWidth;

        animateLock(0.0f,
                getResources().getDimensionPixelSize(R.dimen.quick_take_lock_image_bg_size), startMargin);
        setLocked(false);
    }

}
