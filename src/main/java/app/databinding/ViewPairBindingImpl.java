/*
 * Binds one view as the child of a SingleViewBinding, with no variables. inflateBindings maps the
 * tree into a one-slot array, passes slot 0 as the child view, marks the binding dirty, clears
 * that view's tag, records the binding on the root and schedules a rebind. dirtyFlags, guarded by
 * the lock, is the only state.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import androidx.databinding.ViewDataBinding;

public final class ViewPairBindingImpl extends SingleViewBinding {

    // dirty flag
    public long dirtyFlags;
    public ViewPairBindingImpl(DataBindingComponent bindingComponent, View root,
            View view) {
        super(bindingComponent, root, view);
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
        // Stores nothing; every variable id is reported as set.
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

    public static ViewPairBindingImpl inflateBindings(DataBindingComponent component, View view) {
          // One slot and no id map, so the array holds just the root at slot 0.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 1, (ViewDataBinding.IncludedLayouts) null, (android.util.SparseIntArray) null);
          ViewPairBindingImpl binding = new ViewPairBindingImpl(component, view, // 1
                (View) bindings[0]);
          binding.dirtyFlags = -1L;
          ((View) bindings[0]).setTag(null);
          binding.setRootTag(view);
          // Replaces the -1 with 1 and requests a rebind, so a binding is pending until
          // executeBindings clears the flags.
          binding.invalidateAll();
          return binding;
    }
}
