/*
 * Interpolates an x/y pair linearly from start to end on each Float animation frame. Kind 0 treats
 * the view as a ShootingModeChooserMenuView and sets the absolute x and y of its drag box. Other
 * kinds set the view's own translation.
 */
package app.animation;

import android.animation.ValueAnimator;
import android.view.View;

public final class TranslationAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final float startX;
    public final View view;
    public final float startY;
    public final float endX;
    public final float endY;

    /**
     * The arguments come in the order view, startX, endX, startY, endY, kind. Both x values come
     * before both y values, not a start point followed by an end point.
     */
    public TranslationAnimator(View view, float f, float f2, float f3, float f4, int i) {
        this.kind = i;
        this.view = view;
        this.startX = f;
        this.endX = f2;
        this.startY = f3;
        this.endY = f4;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            case 0:
                // This cast throws ClassCastException if kind 0 is paired with a view of any other
                // type.
                ShootingModeChooserMenuView shootingModeChooserMenuView = (ShootingModeChooserMenuView) this.view;
                if (shootingModeChooserMenuView.dragBox != null) {
                    float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                    shootingModeChooserMenuView.dragBox.setX(((this.endX - this.startX) * floatValue) + this.startX);
                    shootingModeChooserMenuView.dragBox.setY(((this.endY - this.startY) * floatValue) + this.startY);
                    return;
                }
                return;
            default:
                float floatValue2 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                float f = this.endX;
                float f2 = this.startX;
                // At fraction 0.25, going from startX 0 to endX 200, translationX becomes 50.
                // Translation shifts the view from its laid-out position instead of placing it
                // absolutely.
                this.view.setTranslationX(((f - f2) * floatValue2) + f2);
                float f3 = this.endY;
                float f4 = this.startY;
                this.view.setTranslationY(((f3 - f4) * floatValue2) + f4);
                return;
        }
    }
}
