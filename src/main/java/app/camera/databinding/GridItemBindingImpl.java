/*
 * Fills in DragItemBinding for a grid item with one dirty flag, which invalidateAll sets and
 * executeBindings clears, since no data is bound to the views.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.shootingmode.more.itemview.GridListItemView;

public final class GridItemBindingImpl extends DragItemBinding {

    /**
     * Assigns slots 1 to 4 to the icon, text, download badge and new badge. The constructor takes
     * icon, download badge, text, item view and new badge, so positions differ from slots.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();

    static {
        viewIndexes.put(AppResources.id.more_grid_list_icon, 1);
        viewIndexes.put(AppResources.id.more_grid_list_text, 2);
        viewIndexes.put(AppResources.id.download_badge, 3);
        viewIndexes.put(AppResources.id.new_badge, 4);
    }

    /**
     * Written and read only inside synchronized(this) blocks, so callers on different threads see
     * one consistent value.
     */
    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized ( this ) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized ( this ) {
            if ( dirtyFlags != 0 ) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int i, Object o, int localFieldId) {
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized ( this ) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Reports any id as handled and keeps nothing.
        return true;
    }

    public GridItemBindingImpl(DataBindingComponent component, View gridItemRoot, ImageView dragBoxIcon, ImageView downloadBadge, TextView dragBoxText, GridListItemView itemView, ImageView newBadge) {
        super(component, gridItemRoot, dragBoxIcon, downloadBadge, dragBoxText, itemView, newBadge);
    }
}
