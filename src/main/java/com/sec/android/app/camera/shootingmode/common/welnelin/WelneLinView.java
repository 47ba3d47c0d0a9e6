/*
 * Draws the night screen flash as a solid band or two circles that fade in and out. showWelneLin
 * passes the transparency and background alpha to startFlashAnimation. An alpha of 1 fills the
 * band between the two guidelines with the AMOLED flash colour on thirdImage; any other value lays
 * out the outer circle (secondImage) and inner circle (firstImage) inside that band. hideWelneLin
 * fades the visible layer through updateFadeOutAlpha and keeps that animator in flashAnimator so a
 * later circle flash can cancel it. The presenter setters, initialize and clear do nothing here.
 */
package com.sec.android.app.camera.shootingmode.common.welnelin;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.databinding.ThumbnailGuideBinding;
import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;
import app.camera.settings.Startable;
import app.camera2.CameraUtil;

import com.sec.android.app.camera.R;

import welnelin.FlashAnimationListener;
import welnelin.FlashAnimationUpdateListener;
import welnelin.WelneLinPresentable;
import welnelin.WelneLinViewContract;

public class WelneLinView extends ConstraintLayout implements WelneLinViewContract, WelneLinContract.View {
    /**
     * Holds firstImage, secondImage and thirdImage, the three flash layers, plus the two
     * guidelines that bound the flash band.
     */
    public final ThumbnailGuideBinding binding;
    /**
     * Only the fade-out animator is kept here; both fade-in animators are local and cannot be
     * reached through this field.
     */
    public ValueAnimator flashAnimator;

    @Override
    public void setPresenter(Startable startable) {
        // The cast throws ClassCastException if the Startable is not a
        // WelneLinPresentable.
        setPresenter((WelneLinPresentable) startable);
    }

    public void setPresenter(WelneLinPresentable presentable) {
    }

    @Override
    public void setPresenter(WelneLinContract.Presenter presenter) {
    }

    /**
     * The flash fades in with the transparency as its top alpha; a background alpha of 1 fills the
     * flash area, a lower one (the night circle flash) lays out the two circles.
     */
    @Override
    public void showWelneLin(float backgroundTransparency, float backgroundAlpha) {
        startFlashAnimation(backgroundTransparency, backgroundAlpha);
    }

    /**
     * With animation, the visible layer fades from the transparency to 0 and every layer is hidden
     * at the end; without, the view is hidden at once.
     */
    @Override
    public void hideWelneLin(boolean hasAnimation, float backgroundTransparency) {
        if (hasAnimation) {
            // Runs 1 to 0 over the flash duration and each frame is multiplied by
            // backgroundTransparency, so with 0.8 the alpha goes from 0.8 to 0.4 at the midpoint
            // and ends at 0.
            this.flashAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
            this.flashAnimator.setDuration((long) getResources().getInteger(R.integer.night_screen_flash_animation_duration));
            this.flashAnimator.addUpdateListener(animation -> updateFadeOutAlpha(this, backgroundTransparency, animation));
            this.flashAnimator.addListener(new FlashAnimationListener(this, 0));
            this.flashAnimator.start();
        } else {
            setVisibility(INVISIBLE);
        }
    }

    /**
     * Fade-out frame: the full flash layer (thirdImage) fades if visible, else the outer circle
     * (secondImage) if visible.
     */
    public static void updateFadeOutAlpha(WelneLinView view, float transparency, ValueAnimator animator) {
        // Uses the same scaling as the fade-in: an animated value of 0.5 with transparency 0.6
        // gives alpha 0.3.
        float alpha = ((Float) animator.getAnimatedValue()).floatValue() * transparency;
        // Only one layer fades per frame; thirdImage is checked first, so if both are visible
        // secondImage keeps its alpha.
        if (view.binding.thirdImage.getVisibility() == VISIBLE) {
            view.binding.thirdImage.setAlpha(alpha);
        } else if (view.binding.secondImage.getVisibility() == VISIBLE) {
            view.binding.secondImage.setAlpha(alpha);
        }
    }

    /**
     * Flash frame: the full flash layer's alpha follows the animation scaled by the transparency.
     */
    public static void updateScreenFlashAlpha(WelneLinView view, float transparency, ValueAnimator animator) {
        // Example: an animated value of 0.25 with transparency 0.8 gives alpha 0.2.
        view.binding.thirdImage.setAlpha(((Float) animator.getAnimatedValue()).floatValue() * transparency);
    }

    @Override
    public final void initialize() {
    }

    @Override
    public final void clear() {
    }

    public WelneLinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is attached to this view on inflate. The guideline percents come from layout
        // feature floats: centerGuideline takes the top value and startGuideline the bottom one,
        // and together they bound the flash band.
        this.binding = (ThumbnailGuideBinding) DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.shooting_mode_night_screen_flash, this, true, DataBindingUtil.getDefaultComponent());
        this.binding.startGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.BOTTOM_GUIDE_LINE));
        this.binding.centerGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE));
    }

    /**
     * Spans the full width from centerGuideline's top to startGuideline's bottom; before layout
     * these are all 0, which gives an empty rect that the callers replace with the view's own
     * bounds.
     */
    private Rect getEndScreenFlashRect() {
        return new Rect(0, this.binding.centerGuideline.getTop(), getWidth(), this.binding.startGuideline.getBottom());
    }

    public final void startFlashAnimation(float durationFactor, float animationProgress) {
        Rect flashCircleRect;
        // Only a background alpha equal to 1 by CameraUtil.isFloatEqual selects the solid flash;
        // every other value takes the circle path.
        if (CameraUtil.isFloatEqual(animationProgress, 1.0f)) {
            ValueAnimator mirrorAnimator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
            Rect flashCircleRect2 = getEndScreenFlashRect();
            if (flashCircleRect2 == null || flashCircleRect2.isEmpty()) {
                flashCircleRect = new Rect(0, 0, getWidth(), getHeight());
            } else {
                flashCircleRect = flashCircleRect2;
            }
            // thirdImage is pinned to the band: a band from 300 to 1500 gives a topMargin of 300
            // and a height of 1200.
            ViewGroup.MarginLayoutParams flashThirdImageLayoutParam = (ViewGroup.MarginLayoutParams) this.binding.thirdImage.getLayoutParams();
            flashThirdImageLayoutParam.topMargin = flashCircleRect.top;
            flashThirdImageLayoutParam.bottomMargin = 0;
            flashThirdImageLayoutParam.height = flashCircleRect.height();
            this.binding.thirdImage.setLayoutParams(flashThirdImageLayoutParam);
            // The colour is read with a null theme, so only the resource's own value is used.
            this.binding.thirdImage.setBackgroundColor(getResources().getColor(R.color.screen_flash_amoled_color, null));
            this.binding.thirdImage.requestLayout();
            mirrorAnimator.setInterpolator(new LinearInterpolator());
            mirrorAnimator.setDuration((long) getResources().getInteger(R.integer.night_screen_flash_animation_duration));
            // The update listener scales the flash alpha by durationFactor (the transparency the
            // presenter hands in), not the timing, which is the fixed resource duration.
            mirrorAnimator.addUpdateListener(new FlashAnimationUpdateListener(this, durationFactor, 1));
            mirrorAnimator.addListener(new FlashAnimationListener(this, 1));
            // Returning here means the solid path neither cancels a running fade-out nor touches
            // the circle layers.
            mirrorAnimator.start();
            return;
        }
        Rect flashCircleRect3 = getEndScreenFlashRect();
        // A fade-out that is still running would keep writing alpha onto secondImage and fight the
        // fade-in, so it is cancelled first.
        if (this.flashAnimator != null && this.flashAnimator.isStarted()) {
            this.flashAnimator.cancel();
        }
        if (flashCircleRect3 == null || flashCircleRect3.isEmpty()) {
            flashCircleRect3 = new Rect(0, 0, getWidth(), getHeight());
        }
        ViewGroup.MarginLayoutParams flashSecondImageLayoutParam = (ViewGroup.MarginLayoutParams) this.binding.secondImage.getLayoutParams();
        // Circle margins are offsets from the band: with a band top of 300 and an outer top
        // dimension of 40, the outer circle's topMargin is 340; left and right both use the one
        // side dimension.
        flashSecondImageLayoutParam.topMargin = flashCircleRect3.top + ((int) getResources().getDimension(R.dimen.night_screen_flash_outside_circle_top_margin));
        flashSecondImageLayoutParam.leftMargin = flashCircleRect3.left + ((int) getResources().getDimension(R.dimen.night_screen_flash_outside_circle_side_margin));
        flashSecondImageLayoutParam.bottomMargin = flashCircleRect3.bottom - ((int) getResources().getDimension(R.dimen.night_screen_flash_outside_circle_bottom_margin));
        flashSecondImageLayoutParam.rightMargin = flashCircleRect3.right - ((int) getResources().getDimension(R.dimen.night_screen_flash_outside_circle_side_margin));
        this.binding.secondImage.setLayoutParams(flashSecondImageLayoutParam);
        this.binding.secondImage.requestLayout();
        // The inner circle follows the same rule, using the inside-circle dimensions.
        ViewGroup.MarginLayoutParams flashFirstImageLayoutParam = (ViewGroup.MarginLayoutParams) this.binding.firstImage.getLayoutParams();
        flashFirstImageLayoutParam.topMargin = flashCircleRect3.top + ((int) getResources().getDimension(R.dimen.night_screen_flash_inside_circle_top_margin));
        flashFirstImageLayoutParam.leftMargin = flashCircleRect3.left + ((int) getResources().getDimension(R.dimen.night_screen_flash_inside_circle_side_margin));
        flashFirstImageLayoutParam.bottomMargin = flashCircleRect3.bottom - ((int) getResources().getDimension(R.dimen.night_screen_flash_inside_circle_bottom_margin));
        flashFirstImageLayoutParam.rightMargin = flashCircleRect3.right - ((int) getResources().getDimension(R.dimen.night_screen_flash_inside_circle_side_margin));
        this.binding.firstImage.setLayoutParams(flashFirstImageLayoutParam);
        this.binding.firstImage.requestLayout();
        // Linear 0 to 1 over the same duration as the solid path. Each frame scales the second
        // circle's alpha by animationProgress and the first one's by durationFactor.
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration((long) getResources().getInteger(R.integer.night_screen_flash_animation_duration));
        animator.addUpdateListener(animation -> {
            float value = (Float) animation.getAnimatedValue();
            this.binding.secondImage.setAlpha(animationProgress * value);
            this.binding.firstImage.setAlpha(durationFactor * value);
        });
        // Each animator gets its own FlashAnimationListener index: 0 for the fade-out, 1 for the
        // solid flash and 2 for the circle flash.
        animator.addListener(new FlashAnimationListener(this, 2));
        animator.start();
    }
}
