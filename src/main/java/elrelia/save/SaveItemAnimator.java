/*
 * Item animator that completes every add, change, move and remove at once, without animating,
 * while animationsDisabled is false, its default value. When the flag is true it falls through to
 * the DefaultItemAnimator animations.
 */
package elrelia.save;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

public final class SaveItemAnimator extends DefaultItemAnimator {
    public boolean animationsDisabled;

    @Override
    public final boolean animateAdd(RecyclerView.ViewHolder viewHolder) {
        if (!this.animationsDisabled) {
            // Reporting the add as finished immediately lets RecyclerView finish its bookkeeping
            // for the holder without any running animation.
            dispatchAddFinished(viewHolder);
            return true;
        }
        return super.animateAdd(viewHolder);
    }

    @Override
    public final boolean animateChange(RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder2, int i, int i2, int i3, int i4) {
        if (!this.animationsDisabled) {
            // Both holders of a change have to be reported: the old one with true and the new one
            // with false.
            dispatchChangeFinished(viewHolder, true);
            dispatchChangeFinished(viewHolder2, false);
            return true;
        }
        return super.animateChange(viewHolder, viewHolder2, i, i2, i3, i4);
    }

    @Override
    public final boolean animateMove(RecyclerView.ViewHolder viewHolder, int i, int i2, int i3, int i4) {
        if (!this.animationsDisabled) {
            dispatchMoveFinished(viewHolder);
            return true;
        }
        return super.animateMove(viewHolder, i, i2, i3, i4);
    }

    @Override
    public final boolean animateRemove(RecyclerView.ViewHolder viewHolder) {
        if (!this.animationsDisabled) {
            dispatchRemoveFinished(viewHolder);
            return true;
        }
        return super.animateRemove(viewHolder);
    }
}
