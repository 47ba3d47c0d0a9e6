/*
 * Forwards the caller's CheckBox and three TextViews for a select-all row to SelectAllBindingBase.
 * mDirtyFlags, starting at 0, is the only state. invalidateAll sets 0x1 and requests a rebind,
 * hasPendingBindings tests it and executeBindings clears it, all under the binding's monitor.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;

public final class SelectAllBinding extends SelectAllBindingBase {
    /**
     * Maps four layout ids to slots 1 to 4.
     */
    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.id.check_box_select_all, 1);
        sViewsWithIds.put(AppResources.id.txt_select_all, 2);
        sViewsWithIds.put(AppResources.id.txt_selected_count, 3);
        sViewsWithIds.put(AppResources.id.txt_selected_count_floating, 4);
    }

    /**
     * The three TextView parameters share a type, so only the caller keeps their order right.
     */
    public SelectAllBinding(DataBindingComponent bindingComponent, View root, CheckBox checkBoxSelectAll,
                            TextView txtSelectAll, TextView txtSelectedCount, TextView txtSelectedCountFloating) {
        super(bindingComponent, root, checkBoxSelectAll, txtSelectAll, txtSelectedCount, txtSelectedCountFloating);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        // Called after the lock is released.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, because the base observes none.
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flags is the whole binding pass.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
