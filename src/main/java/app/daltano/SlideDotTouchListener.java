/*
 * Wraps a touch listener for the color tune slider and passes the start and stop of tracking
 * through to it when it is not null. On stop, if the slider's animating flag is set, it clears the
 * flag and replaces the centre dot's animation with two chained translations: from 0 to the
 * attention offset, then to the resting offset.
 */
package app.daltano;

import android.animation.ValueAnimator;

import animators.ActionConsumer;

import app.interpolator.PresetPathInterpolator;
import app.interpolator.ShortPresetPathInterpolator;

import com.sec.android.app.camera.R;

import java.util.Optional;

public final class SlideDotTouchListener implements ColorTuneTouchListener {
    public final ColorTuneSliderLayout slider;
    public final ColorTuneTouchListener touchListener;

    public SlideDotTouchListener(ColorTuneSliderLayout slider, ColorTuneTouchListener touchListener) {
        this.slider = slider;
        this.touchListener = touchListener;
    }

    @Override
    public final void onStartTrackingTouch() {
        Optional.ofNullable(this.touchListener).ifPresent(listener -> listener.onStartTrackingTouch());
    }

    @Override
    public final void onStopTrackingTouch() {
        ColorTuneSliderLayout _this = this.slider;

        if(_this.animating) {
            _this.animating = false;
            ValueAnimator previousAnimator = _this.dotAnimator;
            _this.dotAnimator = null;
            // The old animator is detached from the slider before the new chain is stored. Only
            // the first new animator is held in dotAnimator, and the second one starts from its
            // end listener.
            Optional.ofNullable(previousAnimator).ifPresent(new ActionConsumer(14));
            float dotHeight = _this.gaugeBarHeight / 2.0f;
            float attentionTranslation = -(_this.dotBottomMargin + dotHeight + _this.dotAttentionTranslation);
            // Example: gaugeBarHeight 20, dotBottomMargin 6 and dotAttentionTranslation 8 give a
            // half height of 10, an attention offset of -24 and a resting offset of -16; a
            // negative translationY moves the dot up.
            float normalTranslation = -(_this.dotBottomMargin + dotHeight);
            ValueAnimator attentionToNormalAnimator = ValueAnimator.ofFloat(new float[]{0.0f, attentionTranslation});
            attentionToNormalAnimator.setInterpolator(new PresetPathInterpolator(7));
            attentionToNormalAnimator.setDuration(_this.getResources()
                                                          .getInteger(R.integer.animation_duration_food_slide_dot_initial_translation)
            );
            attentionToNormalAnimator.addUpdateListener(new TranslationUpdateListener(_this, 3));
            ValueAnimator normalToAttentionAnimator = ValueAnimator.ofFloat(new float[]{
                    attentionTranslation,
                    normalTranslation
            });
            normalToAttentionAnimator.setInterpolator(new ShortPresetPathInterpolator(0));
            normalToAttentionAnimator.setDuration(_this.getResources()
                                                          .getInteger(R.integer.animation_duration_food_slide_dot_attention_translation)
            );
            normalToAttentionAnimator.addUpdateListener(new TranslationUpdateListener(_this, 4));
            attentionToNormalAnimator.addListener(new ChainedAnimatorListener(normalToAttentionAnimator, 1));
            _this.dotAnimator = attentionToNormalAnimator;
            _this.dotAnimator.start();
        }

        Optional.ofNullable(this.touchListener).ifPresent(listener -> listener.onStopTrackingTouch());
    }
}
