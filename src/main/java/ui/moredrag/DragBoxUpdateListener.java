/*
 * Animation update listener that applies one animated value to parts of a MoreDragBox, with the
 * part chosen by type. Type 1 expects an Integer ARGB value as produced by ValueAnimator.ofArgb;
 * every other type expects a Float alpha. A mismatched animator throws ClassCastException on the
 * first frame.
 */
package ui.moredrag;

import android.animation.ValueAnimator;

public final class DragBoxUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final MoreDragBox owner;

    public DragBoxUpdateListener(MoreDragBox moreDragBox, int i) {
        this.type = i;
        this.owner = moreDragBox;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.type) {
            case 0:
                // Type 0 fades the background box, as used by hideBox.
                this.owner.binding.dragBox.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
                break;
            case 1:
                MoreDragBox moreDragBox = this.owner;
                // Type 1 applies one colour to both texts and, as a colour filter, to the icon, as
                // used by animateColor.
                int color = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                moreDragBox.binding.labelText.setTextColor(color);
                moreDragBox.binding.iconImage.setColorFilter(color);
                moreDragBox.binding.captionText.setTextColor(color);
                break;
            case 2:
                MoreDragBox moreDragBox2 = this.owner;
                // Type 2 fades icon, label and caption together, as used by showBox.
                float alpha = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                moreDragBox2.binding.labelText.setAlpha(alpha);
                moreDragBox2.binding.iconImage.setAlpha(alpha);
                moreDragBox2.binding.captionText.setAlpha(alpha);
                break;
            default:
                this.owner.binding.captionText.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
                break;
        }
    }
}
