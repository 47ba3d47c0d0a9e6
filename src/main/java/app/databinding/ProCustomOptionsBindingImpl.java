/*
 * Builds the custom options binding from a single root. The public constructor maps the tree into
 * a four-slot array, and the private one casts each slot into the superclass fields, clears the
 * root's tag, records the binding and schedules a rebind. dirtyFlags, guarded by the lock, is the
 * only state, and executeBindings just resets it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.pro.custom.ProCustomOptionRecyclerView;

public final class ProCustomOptionsBindingImpl extends ProCustomOptionsBinding {

    /**
     * The guideline maps to slot 1, the wrapper to slot 2 and the list to slot 3; slot 0 is the
     * root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.shutter_area_guideline, 1);
        sViewsWithIds.put(R.id.pro_custom_item_list_wrapper, 2);
        sViewsWithIds.put(R.id.pro_custom_item_list, 3);
    }
    // dirty flag
    public long dirtyFlags = -1;
    /**
     * Takes the root first and the component second, the reverse of the private constructor's
     * order.
     */
    public ProCustomOptionsBindingImpl(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private ProCustomOptionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Traced: slot 0, the root, becomes background; slot 3 the option list; slot 2 the
        // wrapper; slot 1 the guideline. This matches the id map above.
        super(bindingComponent, root, (View) bindings[0],
            (ProCustomOptionRecyclerView) bindings[3],
            (LinearLayout) bindings[2],
            (Guideline) bindings[1]);
        // Because background is the root, this clears the root's own tag before setRootTag records
        // the binding on it.
        this.background.setTag(null);
        setRootTag(root);
        // Overwrites the initial -1 with 1 and requests a rebind, so hasPendingBindings is true
        // until executeBindings runs.
        invalidateAll();
    }
    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
