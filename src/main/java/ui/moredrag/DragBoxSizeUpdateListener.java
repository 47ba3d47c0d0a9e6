/*
 * Animation update listener that resizes a MoreDragBox's background each frame. The type chosen at
 * construction decides whether height grows while width shrinks (type 0) or the reverse.
 */
package ui.moredrag;

import android.animation.ValueAnimator;

public final class DragBoxSizeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final int deltaWidth;
    public final int deltaX;
    public final MoreDragBox owner;
    /**
     * Starting value for both directions despite its name; resetAnimation passes the item height.
     */
    public final int initialRadius;

    public DragBoxSizeUpdateListener(MoreDragBox moreDragBox, int i, int i2, int i3, int i4) {
        this.type = i4;
        this.owner = moreDragBox;
        this.initialRadius = i;
        this.deltaX = i2;
        this.deltaWidth = i3;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.type) {
            case 0:
                MoreDragBox moreDragBox = this.owner;
                float fraction = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                float start = this.initialRadius;
                float newHeight = this.deltaX * fraction + start;
                // Example from resetAnimation: with item height 40, diameter 100 and
                // backgroundWidth 300, the deltas are 60 and 200. At fraction 1 both sides are
                // 100, a circle; at the animator's first value 0.1 the box is 46 high and 280
                // wide.
                float newWidth = moreDragBox.backgroundWidth - this.deltaWidth * fraction;
                moreDragBox.binding.dragBox.setBackgroundHeight((int) newHeight);
                moreDragBox.binding.dragBox.setBackgroundWidth((int) newWidth);
                break;
            default:
                MoreDragBox moreDragBox2 = this.owner;
                float fraction2 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                float start2 = this.initialRadius;
                // Height starts at initialRadius and shrinks by deltaX, while width grows from the
                // same start by deltaWidth.
                float newHeight2 = start2 - this.deltaX * fraction2;
                float newWidth2 = this.deltaWidth * fraction2 + start2;
                moreDragBox2.binding.dragBox.setBackgroundWidth((int) newWidth2);
                moreDragBox2.binding.dragBox.setBackgroundHeight((int) newHeight2);
                break;
        }
    }
}
