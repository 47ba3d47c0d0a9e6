/*
 * Binds the rename-preset dialog layout. The constructors map the inflated tree into eleven slots
 * and cast each slot to the view the base binding expects, such as the input field, error text,
 * buttons, scroll view and containers. They then attach the binding to the root. There are no
 * variables or observed fields, so invalidation only sets dirtyFlags and execution clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

public final class RenamePresetBinding extends RenamePresetBindingBase {

    /**
     * Id-to-slot map for slots 1 to 10; slot 0, the root constraint layout, has no id entry and
     * comes from its binding tag.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.rename_preset_container, 1);
        viewIdMap.put(R.id.rename_preset_scroll, 2);
        viewIdMap.put(R.id.rename_preset_content, 3);
        viewIdMap.put(R.id.rename_preset_header, 4);
        viewIdMap.put(R.id.preset_name_input, 5);
        viewIdMap.put(R.id.preset_name_divider, 6);
        viewIdMap.put(R.id.preset_name_error, 7);
        viewIdMap.put(R.id.rename_preset_buttons, 8);
        viewIdMap.put(R.id.cancel_button, 9);
        viewIdMap.put(R.id.rename_button, 10);
    }

    /**
     * The public entry takes the root before the component and swaps them for the private
     * constructor, which also needs the mapped array.
     */
    public RenamePresetBinding(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, viewIdMap));
    }

    private RenamePresetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[9], (View) bindings[6], (TextView) bindings[7], (EditText) bindings[5], (TextView) bindings[10], (LinearLayout) bindings[8], (LinearLayout) bindings[1], (LinearLayout) bindings[3], (TextView) bindings[4], (ConstraintLayout) bindings[0], (NestedScrollView) bindings[2]);
        // Clears the binding tag on the root, the view that filled slot 0.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }


    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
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
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
