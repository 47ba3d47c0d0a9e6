/*
 * Moves the chooser's drag box on each Float animation frame, interpolating linearly from a fixed
 * start point toward a destination. The destination is either a fixed PointF or, when
 * animateToView is set, the anchor view's position read from the owner on every frame. In the
 * second case the box follows an item that is itself moving.
 */
package app.animation;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;

public final class PointAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final View anchor;
    public final boolean animateToView;
    public final ShootingModeChooserMenuView owner;
    public final PointF target;
    public final float startX;
    public final float startY;

    public PointAnimator(ShootingModeChooserMenuView shootingModeChooserMenuView, boolean z, View view, float f, float f2, PointF pointF) {
        this.owner = shootingModeChooserMenuView;
        this.animateToView = z;
        this.anchor = view;
        this.startX = f;
        this.startY = f2;
        this.target = pointF;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ShootingModeChooserMenuView shootingModeChooserMenuView = this.owner;
        // Nothing happens while the owner has no drag box, even though the animation keeps
        // delivering frames.
        if (shootingModeChooserMenuView.dragBox != null) {
            float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
            float f = this.startX;
            float f2 = this.startY;
            if (!this.animateToView) {
                // At fraction 0.5, going from start (0,0) to target (100,40), the box is placed at
                // (50,20).
                shootingModeChooserMenuView.dragBox.setX(((this.target.x - f) * floatValue) + f);
                shootingModeChooserMenuView.dragBox.setY(((this.target.y - f2) * floatValue) + f2);
                return;
            }
            // The position is computed again on every frame. When the owner returns null for the
            // anchor, the box stays where it is for that frame.
            PointF itemPosition = shootingModeChooserMenuView.getItemPosition(this.anchor);
            if (itemPosition != null) {
                shootingModeChooserMenuView.dragBox.setX(((itemPosition.x - f) * floatValue) + f);
                shootingModeChooserMenuView.dragBox.setY(((itemPosition.y - f2) * floatValue) + f2);
            }
        }
    }
}
