/*
 * Defers work on the shooting-mode chooser menu until its view tree has been laid out. Kind 0
 * reapplies the menu's current orientation, and any other kind resizes the grid to the computed
 * height.
 */
package app.animation;

import android.view.ViewTreeObserver;

// Runs once after the next layout pass, then unregisters itself.
public final class OneShotLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final ShootingModeChooserMenuView owner;

    public OneShotLayoutListener(ShootingModeChooserMenuView shootingModeChooserMenuView, int i) {
        this.kind = i;
        this.owner = shootingModeChooserMenuView;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        switch (this.kind) {
            case 0: {
                ShootingModeChooserMenuView owner = this.owner;
                // Unregistering first makes each registration fire only once; otherwise the layout
                // this work triggers would call the listener again.
                owner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                owner.applyOrientationState(owner.orientation, false);
                return;
            }
            default: {
                ShootingModeChooserMenuView owner = this.owner;
                owner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Changing height on the existing params takes effect only after the requestLayout
                // that follows.
                owner.binding.gridView.getLayoutParams().height = owner.computeGridHeight();
                owner.binding.gridView.requestLayout();
                return;
            }
        }
    }
}
