/*
 * Binds a white balance tint item to StrokedTextBinding2 fields: a ConstraintLayout root with
 * title and value StrokedTextViews. inflateBindings maps four slots through sViewsWithIds and
 * passes the root and both text views to the constructor. It then clears a tag, registers the
 * binding and invalidates it. No variables or observed fields exist, so the flag methods only
 * handle one pending bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.StrokedTextView;
import androidx.databinding.ViewDataBinding;

public final class WhiteBalanceTintItemBinding extends StrokedTextBinding2 {

    public static final SparseIntArray sViewsWithIds;

    /**
     * 0x1 while a rebind is pending, 0 once executeBindings has run.
     */
    public long mDirtyFlags;

    static {
        // Maps three ids into slots 1 to 3; the title at 2 and the value at 3 are the
        // StrokedTextViews.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_group, 1);
        sViewsWithIds.put(R.id.white_balance_tint_item_title, 2);
        sViewsWithIds.put(R.id.white_balance_tint_item_value, 3);
    }

    public WhiteBalanceTintItemBinding(final DataBindingComponent bindingComponent,
            final View root,
            final ConstraintLayout container,
            final StrokedTextView whiteBalanceTintItemTitle,
            final StrokedTextView whiteBalanceTintItemValue) {
        super(bindingComponent, root, container,
                whiteBalanceTintItemTitle,
                whiteBalanceTintItemValue);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0x0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(final int variableId, final Object variable) {
        // Accepts every id without storing anything.
        return true;
    }

    public static WhiteBalanceTintItemBinding inflateBindings(DataBindingComponent dataBindingComponent, View view) {
                            Object viewsWithIds = WhiteBalanceTintItemBinding.sViewsWithIds;
                            // Requests four slots: the three mapped ids plus the root at 0.
                            Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 4, null, WhiteBalanceTintItemBinding.sViewsWithIds);
                            ConstraintLayout layout = (ConstraintLayout) bindings[0];
                            ConstraintLayout layout1 = (ConstraintLayout) bindings[1];
                            StrokedTextView view1 = (StrokedTextView) bindings[2];
                            StrokedTextView view2 = (StrokedTextView) bindings[3];
                            WhiteBalanceTintItemBinding binding = new WhiteBalanceTintItemBinding(dataBindingComponent, view, layout, view1, view2);
                            binding.mDirtyFlags = -1L;
                            // Clears the plain tag of the superclass's rootLayout view before
                            // setRootTag stores this binding on the inflated root.
                            binding.rootLayout.setTag(null);
                            binding.setRootTag(view);
                            // Replaces the all-ones flags with 0x1 and schedules a rebind.
                            binding.invalidateAll();
                            return binding;
    }
}
