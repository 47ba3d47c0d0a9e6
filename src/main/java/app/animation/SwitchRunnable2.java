/*
 * Runs one of three deferred actions on a ShootingModeChooserMenuView, chosen by kind at
 * construction: hiding edit help, closing the edit guide, or showing the overlay view.
 */
package app.animation;

public final class SwitchRunnable2 implements Runnable {
    public final int kind;
    public final ShootingModeChooserMenuView owner;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.owner.hideEditHelp();
                return;
            case 1: {
                ShootingModeChooserMenuView menuView = this.owner;
                // 8 is View.GONE; the guide is hidden before edit mode animates off.
                menuView.binding.editGuideView.setVisibility(8);
                menuView.animateEditModeToggle(false);
                return;
            }
            // Any kind other than 0 or 1, including negatives, shows the overlay.
            default:
                this.owner.binding.overlayLayout.setOverlayViewVisibility(true);
                return;
        }
    }

    public SwitchRunnable2(ShootingModeChooserMenuView shootingModeChooserMenuView, int i) {
        this.kind = i;
        this.owner = shootingModeChooserMenuView;
    }
}
