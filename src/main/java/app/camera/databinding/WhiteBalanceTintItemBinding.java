/*
 * Binds a white-balance tint panel item with no variables or expressions; inflateBindings builds
 * it from the root view, and its rebind cycle only sets and clears a dirty flag.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.StrokedTextView;

public final class WhiteBalanceTintItemBinding extends StrokedTextLayoutBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Stays 0 if only the constructor runs; inflateBindings sets it to -1 and then to 0x1 through
     * invalidateAll.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.text_group, 1);
        sViewsWithIds.put(R.id.white_balance_tint_item_title, 2);
        sViewsWithIds.put(R.id.white_balance_tint_item_value, 3);
    }

    public WhiteBalanceTintItemBinding(DataBindingComponent bindingComponent, View root, ConstraintLayout constraintLayout, StrokedTextView strokedTextView, StrokedTextView strokedTextView2) {
        // Calling this directly skips mapBindings, root tagging and invalidateAll, so the binding
        // starts with no pending bindings.
        super(bindingComponent, root, constraintLayout, strokedTextView, strokedTextView2);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return (mDirtyFlags != 0);
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // True for any id, with nothing stored.
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Builds the binding for shooting_mode_pro_white_balance_tint_panel_item (the com.sec mapper's
     * case 158): the root ConstraintLayout in slot 0 is the root field, the title and value views
     * take slots 2 and 3; text_group (slot 1) has no field.
     */
    public static WhiteBalanceTintItemBinding inflateBindings(DataBindingComponent bindingComponent, View view) {
        // Four slots, 0 to 3: the root plus the three table ids.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 4, null, sViewsWithIds);
        ConstraintLayout layout = (ConstraintLayout) bindings[0];
        WhiteBalanceTintItemBinding binding = new WhiteBalanceTintItemBinding(bindingComponent, view, layout,
                (StrokedTextView) bindings[2], (StrokedTextView) bindings[3]);
        // Every bit set, then narrowed to 0x1 by invalidateAll below; both values leave a rebind
        // pending.
        binding.mDirtyFlags = -1L;
        // Clears the root's own tag before setRootTag stores this binding on it for
        // DataBindingUtil.getBinding.
        layout.setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
    }
}
