/*
 * On each add or remove, calls the host menu view's animateGridHeight, then runs
 * DefaultItemAnimator's own animation and returns its result; moves and changes keep default
 * behaviour.
 */
package app.animation;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

public final class NotifyItemAnimator extends DefaultItemAnimator {
    public final ShootingModeChooserMenuView host;

    @Override
    public final boolean animateAdd(RecyclerView.ViewHolder holder) {
        // The host call comes before super, so both animations start on the same pass.
        this.host.animateGridHeight();
        return super.animateAdd(holder);
    }

    @Override
    public final boolean animateRemove(RecyclerView.ViewHolder holder) {
        this.host.animateGridHeight();
        return super.animateRemove(holder);
    }

    public NotifyItemAnimator(ShootingModeChooserMenuView shootingModeChooserMenuView) {
        this.host = shootingModeChooserMenuView;
    }
}
