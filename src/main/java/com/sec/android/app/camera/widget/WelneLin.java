/*
 * Overlays a colored band and two circles on a region of the view and fades them in and out with
 * linear animations of one resource-defined duration. showBackground and showFlash place the
 * inflated children inside a rect, then raise their alpha from 0 to a caller-chosen level, making
 * them and this container visible when the animation starts. fadeOutFlash reverses this and hides
 * everything at the end. Which child it fades depends on the visibility the show methods left
 * behind.
 */
package com.sec.android.app.camera.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.factory.RectFactory;

import databinding.NightScreenFlashBinding;

public class WelneLin extends FrameLayout {
    /**
     * Created in the constructor, so every other method relies on it being non-null.
     */
    private NightScreenFlashBinding binding;

    public WelneLin(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBinding();
    }

    /**
     * color is a color resource id resolved through getResources, not an ARGB value. A null or
     * empty rect falls back to the whole view, so a 1080 by 2000 view gives 0,0,1080,2000. Before
     * first layout the size is 0, which makes the fallback empty too.
     */
    public void showBackground(Rect rect, int color, float alpha) {
        if (rect == null || rect.isEmpty()) {
            rect = RectFactory.create(0, 0, getWidth(), getHeight());
        }

        // Only the vertical span of rect is used: the band starts at rect.top and is rect.height()
        // tall. The cast requires the child to carry margin layout params.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.screenBackground.getLayoutParams();
        layoutParams.topMargin = rect.top;
        layoutParams.bottomMargin = 0;
        layoutParams.height = rect.height();
        binding.screenBackground.setLayoutParams(layoutParams);
        binding.screenBackground.setBackgroundColor(getResources().getColor(color, null));
        binding.screenBackground.requestLayout();

        ValueAnimator bgAnimator = ValueAnimator.ofFloat(0f, 1f);
        bgAnimator.setInterpolator(new LinearInterpolator());
        bgAnimator.setDuration(getResources().getInteger(R.integer.night_screen_flash_animation_duration));
        // Each frame scales the target alpha by the animated fraction, so alpha 0.6 at fraction
        // 0.5 gives 0.3.
        bgAnimator.addUpdateListener(animator -> updateBackgroundAlpha(alpha, animator));

        bgAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The background stays visible after the animation ends, which later steers
                // updateFadeAlpha to fade it.
                binding.screenBackground.setVisibility(View.VISIBLE);
                setVisibility(View.VISIBLE);
            }
        });
        bgAnimator.start();
    }

    private void updateBackgroundAlpha(float alpha, ValueAnimator animator) {
        binding.screenBackground.setAlpha(alpha * (Float) animator.getAnimatedValue());
    }

    public void showFlash(Rect rect, float circleAlpha, float circleBgAlpha) {
        if (rect == null || rect.isEmpty()) {
            rect = RectFactory.create(0, 0, getWidth(), getHeight());
        }

        // OutsideCircle
        ViewGroup.MarginLayoutParams outsideCircleParams = (ViewGroup.MarginLayoutParams) binding.outsideCircle.getLayoutParams();
        // Top and left add the dimension to rect.top and rect.left. Bottom and right subtract it
        // from rect.bottom and rect.right, so rect.bottom 2000 with a 100 px margin gives 1900.
        // The dimensions are truncated to int.
        outsideCircleParams.topMargin = rect.top + (int) getResources().getDimension(R.dimen.night_screen_flash_outside_circle_top_margin);
        outsideCircleParams.leftMargin = rect.left + (int) getResources().getDimension(R.dimen.night_screen_flash_outside_circle_side_margin);
        outsideCircleParams.bottomMargin = rect.bottom - (int) getResources().getDimension(R.dimen.night_screen_flash_outside_circle_bottom_margin);
        outsideCircleParams.rightMargin = rect.right - (int) getResources().getDimension(R.dimen.night_screen_flash_outside_circle_side_margin);
        binding.outsideCircle.setLayoutParams(outsideCircleParams);
        binding.outsideCircle.requestLayout();

        // InsideCircle
        ViewGroup.MarginLayoutParams insideCircleParams = (ViewGroup.MarginLayoutParams) binding.insideCircle.getLayoutParams();
        insideCircleParams.topMargin = rect.top + (int) getResources().getDimension(R.dimen.night_screen_flash_inside_circle_top_margin);
        insideCircleParams.leftMargin = rect.left + (int) getResources().getDimension(R.dimen.night_screen_flash_inside_circle_side_margin);
        insideCircleParams.bottomMargin = rect.bottom - (int) getResources().getDimension(R.dimen.night_screen_flash_inside_circle_bottom_margin);
        insideCircleParams.rightMargin = rect.right - (int) getResources().getDimension(R.dimen.night_screen_flash_inside_circle_side_margin);
        binding.insideCircle.setLayoutParams(insideCircleParams);
        binding.insideCircle.requestLayout();

        // outsideCircle is only made visible, not faded. circleBackground takes circleBgAlpha and
        // insideCircle takes circleAlpha, both scaled by the fraction.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(getResources().getInteger(R.integer.night_screen_flash_animation_duration));
        animator.addUpdateListener(valueAnimator -> updateCircleAlphas(circleBgAlpha, circleAlpha, valueAnimator));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                binding.insideCircle.setVisibility(View.VISIBLE);
                binding.outsideCircle.setVisibility(View.VISIBLE);
                setVisibility(View.VISIBLE);
            }
        });
        animator.start();
    }

    /**
     * When isVisible is false, the container is hidden at once and the children keep their
     * visibility and alpha. Otherwise the fraction runs from 1 to 0, so bgAlpha 0.6 passes 0.3 at
     * halfway.
     */
    public void fadeOutFlash(boolean isVisible, float bgAlpha) {
        if (isVisible) {
            ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(getResources().getInteger(R.integer.night_screen_flash_animation_duration));
            animator.addUpdateListener(valueAnimator -> updateFadeAlpha(bgAlpha, valueAnimator));
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    binding.screenBackground.setVisibility(View.INVISIBLE);
                    binding.insideCircle.setVisibility(View.INVISIBLE);
                    binding.outsideCircle.setVisibility(View.INVISIBLE);
                    setVisibility(View.INVISIBLE);
                }
            });
            animator.start();
        } else {
            setVisibility(View.INVISIBLE);
        }
    }

    private void updateFadeAlpha(float alpha, ValueAnimator animator) {
        // Only one view fades per frame: the background if it is visible, otherwise the inside
        // circle.
        if (binding.screenBackground.getVisibility() == View.VISIBLE) {
            binding.screenBackground.setAlpha(alpha * (Float) animator.getAnimatedValue());
        } else if (binding.insideCircle.getVisibility() == View.VISIBLE) {
            binding.insideCircle.setAlpha(alpha * (Float) animator.getAnimatedValue());
        }
    }

    private void updateCircleAlphas(float bgAlpha, float circleAlpha, ValueAnimator animator) {
        binding.circleBackground.setAlpha(bgAlpha * (Float) animator.getAnimatedValue());
        binding.insideCircle.setAlpha(circleAlpha * (Float) animator.getAnimatedValue());
    }

    private void initBinding() {
        // Attaches the inflated layout to this view, so the children exist before any public
        // method runs.
        binding = NightScreenFlashBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }
}
