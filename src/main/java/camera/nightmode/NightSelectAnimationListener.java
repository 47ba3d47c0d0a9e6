/*
 * One update listener class serves several night-mode indicator animators. The action number
 * chosen at construction decides which view property the animated value drives: the icon's X
 * position, a text color, the alpha of firstPanel or secondPanel, or the scale of secondPanel.
 * Each case casts getAnimatedValue. The animator must therefore yield Float for every case except
 * 1 and 2, which need Integer colors.
 */
package camera.nightmode;

import android.animation.ValueAnimator;

import com.sec.android.app.camera.shootingmode.night.NightSelectTimeIndicator;

public final class NightSelectAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int action;
    public final NightSelectTimeIndicator indicator;

    public NightSelectAnimationListener(NightSelectTimeIndicator nightSelectTimeIndicator, int i) {
        this.action = i;
        this.indicator = nightSelectTimeIndicator;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.action) {
            case 0:
                // Moves the icon horizontally to the animated X, in pixels.
                float x = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                this.indicator.binding.icon.setX(x);
                return;
            case 1:
                NightSelectTimeIndicator nightSelectTimeIndicator = this.indicator;
                // Case 1 colors whichever text is selected: primaryText when it is selected,
                // otherwise secondaryText.
                if (nightSelectTimeIndicator.binding.primaryText.isSelected()) {
                    nightSelectTimeIndicator.binding.primaryText.setTextColor(((Integer) valueAnimator.getAnimatedValue()).intValue());
                    return;
                } else {
                    nightSelectTimeIndicator.binding.secondaryText.setTextColor(((Integer) valueAnimator.getAnimatedValue()).intValue());
                    return;
                }
            // Case 2 colors the text that case 1 leaves alone: secondaryText when primaryText is
            // selected, otherwise primaryText.
            case 2:
                NightSelectTimeIndicator timeIndicator = this.indicator;
                if (timeIndicator.binding.primaryText.isSelected()) {
                    timeIndicator.binding.secondaryText.setTextColor(((Integer) valueAnimator.getAnimatedValue()).intValue());
                    return;
                } else {
                    timeIndicator.binding.primaryText.setTextColor(((Integer) valueAnimator.getAnimatedValue()).intValue());
                    return;
                }
            // Cases 3 and 5 set the same firstPanel alpha, and cases 4 and 6 do the same for
            // secondPanel.
            case 3:
                float backgroundAlpha = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                this.indicator.binding.firstPanel.setAlpha(backgroundAlpha);
                return;
            case 4:
                float effectAlpha = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                this.indicator.binding.secondPanel.setAlpha(effectAlpha);
                return;
            case 5:
                float backgroundFadeAlpha = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                this.indicator.binding.firstPanel.setAlpha(backgroundFadeAlpha);
                return;
            case 6:
                float effectFadeAlpha = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                this.indicator.binding.secondPanel.setAlpha(effectFadeAlpha);
                return;
            // Any other action scales secondPanel uniformly, because the one animated value goes
            // to both X and Y; a value of 0.5 halves both.
            default:
                NightSelectTimeIndicator scaleXIndicator = this.indicator;
                float scaleX = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                scaleXIndicator.binding.secondPanel.setScaleX(scaleX);
                NightSelectTimeIndicator scaleYIndicator = this.indicator;
                float scaleY = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                scaleYIndicator.binding.secondPanel.setScaleY(scaleY);
                return;
        }
    }
}
