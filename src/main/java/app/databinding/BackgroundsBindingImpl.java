/*
 * Builds the backgrounds binding from an inflated tree. inflateBindings maps the views into a
 * three-slot array, passes the two image views to the constructor, marks the binding dirty, clears
 * the root's tag, records the binding on the root and schedules a rebind. dirtyFlags, guarded by
 * the binding's lock, is the only shared state, and executeBindings just resets it to zero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import android.widget.RelativeLayout;
import androidx.databinding.ViewDataBinding;

public final class BackgroundsBindingImpl extends BackgroundsBinding {

    /**
     * The top background id goes to slot 1 and the bottom one to slot 2; slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.top_background, 1);
        sViewsWithIds.put(R.id.bottom_background, 2);
    }
    // dirty flag
    public long dirtyFlags;
    public BackgroundsBindingImpl(DataBindingComponent bindingComponent, View root,
            ImageView topBackground,
            ImageView bottomBackground) {
        super(bindingComponent, root, topBackground, bottomBackground);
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
            // True for any nonzero flag, including the -1 set during inflation.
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

    public static BackgroundsBindingImpl inflateBindings(DataBindingComponent component, View view) {
                    Object viewsWithIds = BackgroundsBindingImpl.sViewsWithIds;
                    // Three slots: the root plus the two ids.
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null, BackgroundsBindingImpl.sViewsWithIds);
                    ImageView view1 = (ImageView) bindings[2];
                    ImageView view2 = (ImageView) bindings[1];
                    BackgroundsBindingImpl binding = new BackgroundsBindingImpl(component, view, view1, view2);
                    binding.dirtyFlags = -1L;
                    ((RelativeLayout) bindings[0]).setTag(null);
                    binding.setRootTag(view);
                    // Turns the -1 into 1 and asks for a rebind, so a binding stays pending until
                    // executeBindings clears it.
                    binding.invalidateAll();
                    return binding;
    }
}
