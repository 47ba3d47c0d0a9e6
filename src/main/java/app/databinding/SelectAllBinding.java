/*
 * Binds a select-all row. inflateBindings maps a check box and three text views by id, plus the
 * root by tag, into a five-slot array and passes them to the base class. It then clears the root
 * tag, registers the binding and requests the first rebind. Without variables, executeBindings
 * only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import android.widget.RelativeLayout;
import androidx.databinding.ViewDataBinding;

public final class SelectAllBinding extends SelectAllBaseBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 1 is the check box, slot 2 the select-all text, slot 3 txt_selected_count and slot
        // 4 txt_selected_count_floating; slot 0 is the root.
        sViewsWithIds.put(R.id.check_box_select_all, 1);
        sViewsWithIds.put(R.id.txt_select_all, 2);
        sViewsWithIds.put(R.id.txt_selected_count, 3);
        sViewsWithIds.put(R.id.txt_selected_count_floating, 4);
    }

    public SelectAllBinding(DataBindingComponent bindingComponent, View root, CheckBox checkBox, TextView selectAllText,
            TextView selectedCountText, TextView floatingCountText) {
        super(bindingComponent, root, checkBox, selectAllText, selectedCountText, floatingCountText);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Stays 0 until inflateBindings sets it; hasPendingBindings returns true while it is nonzero.
     */
    public long mDirtyFlags;

    public static SelectAllBinding inflateBindings(DataBindingComponent component, View view) {
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 5, (ViewDataBinding.IncludedLayouts) null, SelectAllBinding.sViewsWithIds);
          SelectAllBinding binding = new SelectAllBinding(component, view, // 5
                (CheckBox) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[3],
                (TextView) bindings[4]);
          binding.mDirtyFlags = -1L;
          ((RelativeLayout) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
    }
}
