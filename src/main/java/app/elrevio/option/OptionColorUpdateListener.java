/*
 * Applies each animated ARGB colour to an option row. Mode 0 sets the title text colour, as used
 * by createTextAnimator, and any other mode sets the row's background drawable, as used by
 * createBackgroundAnimator. The animated value must be an Integer, which ofArgb supplies.
 */
package app.elrevio.option;

import android.animation.ValueAnimator;

public final class OptionColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final OptionViewHolder owner;

    public OptionColorUpdateListener(OptionViewHolder holder, int i) {
        this.mode = i;
        this.owner = holder;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.mode) {
            case 0:
                this.owner.binding.titleView.setTextColor(((Integer) valueAnimator.getAnimatedValue()).intValue());
                return;
            default:
                this.owner.background.setColor(((Integer) valueAnimator.getAnimatedValue()).intValue());
                return;
        }
    }
}
