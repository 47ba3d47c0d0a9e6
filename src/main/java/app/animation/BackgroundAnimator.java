/*
 * Drives one of two animations on a ShootingModeChooserMenuView from each frame of a
 * ValueAnimator. The kind given at construction decides which animation runs.
 */
package app.animation;

import android.animation.ValueAnimator;

public final class BackgroundAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final ShootingModeChooserMenuView owner;

    public BackgroundAnimator(ShootingModeChooserMenuView shootingModeChooserMenuView, int i) {
        this.kind = i;
        this.owner = shootingModeChooserMenuView;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Kind 0 needs a Float animator and fades the drag box background. Any other kind needs an
        // Integer animator and resizes the expand view. The cast throws ClassCastException if the
        // animator's value type does not match the kind.
        switch (this.kind) {
            case 0:
                ShootingModeChooserMenuView shootingModeChooserMenuView = this.owner;
                // The progress is stored on the owner as well as applied, so other code that reads
                // dragProgress sees the current fade level.
                shootingModeChooserMenuView.dragProgress = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                shootingModeChooserMenuView.dragBox.setBackgroundAlpha(shootingModeChooserMenuView.dragProgress);
                return;
            default:
                ShootingModeChooserMenuView shootingModeChooserMenuView2 = this.owner;
                // Changing the existing layout params does not lay the view out again by itself.
                // The requestLayout call that follows is what makes the new height take effect.
                shootingModeChooserMenuView2.binding.expandView.getLayoutParams().height = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                shootingModeChooserMenuView2.binding.expandView.requestLayout();
                return;
        }
    }
}
