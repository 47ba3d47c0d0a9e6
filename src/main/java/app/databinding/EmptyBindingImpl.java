/*
 * A binding with no variables and no observed fields, so its only state is a dirty flag that the
 * data binding runtime polls. inflateBindings builds it from an inflated root, tags the root and
 * schedules the first rebind, after which executeBindings just clears the flag.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class EmptyBindingImpl extends BaseViewBinding {
    /**
     * Nonzero means a pass is pending; invalidateAll sets 1 and executeBindings resets it to 0.
     */
    public long dirtyFlags;

    public EmptyBindingImpl(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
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
        // Every variable id is reported as set, although nothing is stored.
        return true;
    }

    public static EmptyBindingImpl inflateBindings(DataBindingComponent dataBindingComponent, View view) {
                            // One slot is mapped, the root itself, with no includes and no id
                            // lookups.
                            Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 1, null, null);
                            EmptyBindingImpl binding = new EmptyBindingImpl(dataBindingComponent, view, 0);
                            binding.dirtyFlags = -1L;
                            ((View) bindings[0]).setTag(null);
                            binding.setRootTag(view);
                            binding.invalidateAll();
                            return binding;
    }
}
