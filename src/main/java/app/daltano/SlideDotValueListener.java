/*
 * Wraps a progress listener for the color tune slider. When a new level reaches or crosses 4, it
 * bounces the centre dot from its resting offset up to the attention offset and back, with both
 * legs using the attention duration. lastStep remembers the last level seen, and the wrapped
 * listener, when not null, is called with every new level.
 */
package app.daltano;

import android.animation.ValueAnimator;

import animators.ActionConsumer;

import app.interpolator.PresetPathInterpolator;
import app.interpolator.ShortPresetPathInterpolator;

import com.sec.android.app.camera.R;

import java.util.Optional;

public final class SlideDotValueListener implements ColorTuneProgressListener {
    public final ColorTuneSliderLayout slider;
    public final ColorTuneProgressListener listener;

    public SlideDotValueListener(ColorTuneSliderLayout slider, ColorTuneProgressListener listener) {
        this.slider = slider;
        this.listener = listener;
    }

    @Override
    public final void onProgressChanged(int newProgress) {
        ColorTuneSliderLayout _this = this.slider;

        // Same rule as the haptic check: lastStep 2 to 4 or 7 to 3 bounces the dot, but 4 to 5
        // does not, because 4 is neither below nor above 4.
        if (_this.lastStep < 4 && newProgress >= 4 || _this.lastStep > 4 && newProgress <= 4) {
            ValueAnimator previousAnimator = _this.dotAnimator;
            _this.dotAnimator = null;
            Optional.ofNullable(previousAnimator).ifPresent(new ActionConsumer(14));
            float dotHeight = _this.gaugeBarHeight / 2.0f;
            float initialTranslation = -(_this.dotBottomMargin + dotHeight);
            float attentionTranslation = -(_this.dotBottomMargin + dotHeight + _this.dotAttentionTranslation);
            ValueAnimator initialTranslationAnimator = ValueAnimator.ofFloat(new float[]{initialTranslation, attentionTranslation});
            initialTranslationAnimator.setInterpolator(new PresetPathInterpolator(7));
            initialTranslationAnimator.setDuration(_this.getResources()
                                                           .getInteger(R.integer.animation_duration_food_slide_dot_attention_translation)
            );
            initialTranslationAnimator.addUpdateListener(new TranslationUpdateListener(_this, 5));
            ValueAnimator attentionTranslationAnimator = ValueAnimator.ofFloat(new float[]{
                    attentionTranslation,
                    initialTranslation
            });
            attentionTranslationAnimator.setInterpolator(new ShortPresetPathInterpolator(0));
            attentionTranslationAnimator.setDuration(_this.getResources()
                                                             .getInteger(R.integer.animation_duration_food_slide_dot_attention_translation)
            );
            attentionTranslationAnimator.addUpdateListener(new TranslationUpdateListener(_this, 0));
            // Only the rising animator is stored in dotAnimator; the falling one starts from its
            // end listener.
            initialTranslationAnimator.addListener(new ChainedAnimatorListener(attentionTranslationAnimator, 0));
            _this.dotAnimator = initialTranslationAnimator;
            _this.dotAnimator.start();
        }

        // lastStep is updated after the check so the next call compares against this level,
        // whether or not it bounced.
        _this.lastStep = newProgress;
        // A null listener is skipped.
        // (The call stood as app/animation/ValueDispatcher kind 17, built only here.)
        Optional.ofNullable(this.listener).ifPresent(progressListener -> progressListener.onProgressChanged(newProgress));
    }
}
