/*
 * Binds a layout for entering a name. It maps eleven child ids and the root into a twelve-slot
 * array, then passes nine of those views to the superclass. The private constructor then clears
 * the root's tag, records the binding and schedules a rebind. dirtyFlags, guarded by the binding's
 * lock, is the only state, and executeBindings just resets it to zero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

public final class RenneLioBindingImpl2 extends TextInputBinding {

    /**
     * Slots 1 to 11 follow the order of the puts; slot 0 is the ConstraintLayout root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rename_filter_container, 1);
        sViewsWithIds.put(R.id.rename_filter_scroll_content, 2);
        sViewsWithIds.put(R.id.rename_filter_scroll_container, 3);
        sViewsWithIds.put(R.id.rename_filter_title, 4);
        sViewsWithIds.put(R.id.rename_filter_input_container, 5);
        sViewsWithIds.put(R.id.edit_name, 6);
        sViewsWithIds.put(R.id.text_input_error, 7);
        sViewsWithIds.put(R.id.rename_filter_button_container, 8);
        sViewsWithIds.put(R.id.cancel_button, 9);
        sViewsWithIds.put(R.id.button_divider, 10);
        sViewsWithIds.put(R.id.rename_button, 11);
    }
    // dirty flag
    public long dirtyFlags = -1;
    public RenneLioBindingImpl2(View root, DataBindingComponent bindingComponent) {
        // Twelve slots: the root plus the eleven ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }
    private RenneLioBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Traced in argument order: slot 10, the divider, as a View; 9, the cancel button, as a
        // TextView; 6 as the EditText; 11, the rename button, as a TextView; 1 and 5 as
        // LinearLayouts; 0 as the root; 7 as the error text. A view whose type differs from its
        // cast throws ClassCastException.
        super(bindingComponent, root, (View) bindings[10],
            (TextView) bindings[9],
            (EditText) bindings[6],
            (TextView) bindings[11],
            (LinearLayout) bindings[1],
            (LinearLayout) bindings[5],
            (ConstraintLayout) bindings[0],
            (TextView) bindings[7]);
        // rootContainer is slot 0, so this clears the root's own tag before setRootTag records the
        // binding on it.
        this.rootContainer.setTag(null);
        setRootTag(root);
        // The initializer's -1 becomes 1, and a rebind is requested.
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
