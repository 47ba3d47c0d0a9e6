/*
 * Concrete filter-dialog binding with no bound variables: a single dirty flag tells the
 * data-binding runtime whether a rebind is pending, and a static table pairs filter-layout view
 * ids with indices.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.AppResources;

public final class FilterListBinding extends FilterDialogBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long mDirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // No expressions are bound, so running the bindings only clears the pending state.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        // Returns true for every variable id without storing the value, so any setVariable call is
        // reported as handled.
        return true;
    }

    public FilterListBinding(DataBindingComponent dataBindingComponent, View view, Button button, RecyclerView recyclerView, ConstraintLayout constraintLayout) {
        super(dataBindingComponent, view, button, recyclerView, constraintLayout);
    }

    static {
        // Each id is keyed to its own index from 1 to 5; a lookup for an id missing from the table
        // gets the SparseIntArray default of 0.
        int i = AppResources.id.scan_filter_container;
        int i2 = AppResources.id.filter_title;
        viewIdMap.put(i, 1);
        viewIdMap.put(i2, 2);
        viewIdMap.put(AppResources.id.filter_list, 3);
        viewIdMap.put(AppResources.id.filter_apply_all, 4);
        viewIdMap.put(AppResources.id.filter_close_button, 5);
    }
}
