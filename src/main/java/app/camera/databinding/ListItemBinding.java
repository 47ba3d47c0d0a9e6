/*
 * Holds a list item's image, icon frame, container and text through ListItemBindingBase and
 * publishes a view id to slot table. The constructor forwards the views only, so dirtyFlags stays
 * 0 and no rebind is pending until invalidateAll is called.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;

public final class ListItemBinding extends ListItemBindingBase {

    // Map: view Id, index
    public final static SparseIntArray viewIdToIndex;

    static {
        // Slots 1 to 3 are assigned at class initialisation, and slot 0 is left unassigned, so a
        // mapping array needs at least 4 slots; the container has no entry.
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(AppResources.id.item_image, 1);
        viewIdToIndex.put(AppResources.id.item_icon, 2);
        viewIdToIndex.put(AppResources.id.item_text, 3);
    }

    // constructor
    public ListItemBinding(DataBindingComponent bindingComponent, View root,
                           ImageView itemImage, FrameLayout itemIcon,
                           LinearLayout itemContainer, TextView itemText) {
        super(bindingComponent, root, itemImage, itemIcon, itemContainer, itemText);

    }

    // variables
    public long dirtyFlags;

    // methods
    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    /**
     * Reports pending work while dirtyFlags is nonzero, reading it under the same lock that
     * invalidateAll and executeBindings take.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if(this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object o, int i1) {
        return false;
    }

    @Override
    public boolean setVariable(int id, Object value) {
        return true;
    }

}
