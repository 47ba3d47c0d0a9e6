/*
 * Writes each frame of a CollapsedItemHolder animator into the view chosen by kind.
 */
package quatavik;

import android.animation.ValueAnimator;

public final class ColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final CollapsedItemHolder holder;

    public ColorUpdateListener(CollapsedItemHolder collapsedItemHolder, int kind) {
        this.kind = kind;
        this.holder = collapsedItemHolder;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int kind = this.kind;
        CollapsedItemHolder holder = this.holder;

        // 0: title text color, 1: value text color, 2: reset icon rotation, else: background color
        switch (kind) {
            case 0:
                // Color animators are built with ArgbEvaluator over ints, so the value unboxes as
                // Integer.
                int intValue = (Integer) valueAnimator.getAnimatedValue();
                holder.binding.firstText.setTextColor(intValue);
                return;
            case 1:
                int intValue2 = (Integer) valueAnimator.getAnimatedValue();
                holder.binding.secondText.setTextColor(intValue2);
                return;
            case 2:
                // The rotation animator is built with ofFloat, so this value is a Float.
                holder.binding.thirdIcon.setRotation((Float) valueAnimator.getAnimatedValue());
                return;
            default:
                int intValue3 = (Integer) valueAnimator.getAnimatedValue();
                // Needs holder.backgroundDrawable to be non-null; updateSelection creates it
                // before starting a kind 3 animator.
                holder.backgroundDrawable.setColor(intValue3);
                return;
        }
    }
}
