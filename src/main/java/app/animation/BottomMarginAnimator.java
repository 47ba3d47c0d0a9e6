/*
 * Animates the bottom margin of the chooser menu container on each frame of a Float ValueAnimator.
 * When expanding, the margin grows from zero. When collapsing, it shrinks from baseMargin plus
 * size down to baseMargin.
 */
package app.animation;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class BottomMarginAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final int baseMargin;
    public final boolean expanding;
    public final ShootingModeChooserMenuView owner;
    public final int size;

    public BottomMarginAnimator(ShootingModeChooserMenuView shootingModeChooserMenuView, boolean z, int i, int i2) {
        this.owner = shootingModeChooserMenuView;
        this.expanding = z;
        this.size = i;
        this.baseMargin = i2;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        ShootingModeChooserMenuView shootingModeChooserMenuView = this.owner;
        ViewGroup.MarginLayoutParams marginLayoutParams = (ConstraintLayout.LayoutParams) shootingModeChooserMenuView.binding.menuContainer.getLayoutParams();
        // With size 100 and baseMargin 20 at fraction 0.25, expanding gives 25 and collapsing
        // gives 120 - 25 = 95, which reaches 20 at fraction 1. The int cast truncates the float
        // toward zero.
        marginLayoutParams.bottomMargin = (int) (this.expanding ? this.size * floatValue : (this.baseMargin + this.size) - (this.size * floatValue));
        // Setting the params back makes the container lay out again with the new margin.
        shootingModeChooserMenuView.binding.menuContainer.setLayoutParams(marginLayoutParams);
    }
}
