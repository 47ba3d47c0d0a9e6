/*
 * Works like the plain add/remove hook, with one change: moves run at a fixed length. Each add or
 * remove calls the host's animateGridHeight before DefaultItemAnimator animates the item.
 */
package app.animation;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

public final class NotifyMoveItemAnimator extends DefaultItemAnimator {
    public final ShootingModeChooserMenuView host;

    @Override
    public final long getMoveDuration() {
        // A fixed 150 ms replaces DefaultItemAnimator's own move duration for every move
        // animation.
        return 150;
    }

    @Override
    public final boolean animateAdd(RecyclerView.ViewHolder holder) {
        this.host.animateGridHeight();
        return super.animateAdd(holder);
    }

    @Override
    public final boolean animateRemove(RecyclerView.ViewHolder holder) {
        this.host.animateGridHeight();
        return super.animateRemove(holder);
    }

    public NotifyMoveItemAnimator(ShootingModeChooserMenuView shootingModeChooserMenuView) {
        this.host = shootingModeChooserMenuView;
    }
}
