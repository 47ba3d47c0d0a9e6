/*
 * Binds a layout whose only bound view is its root RelativeLayout. The View[] constructor maps one
 * slot, casts it, clears its tag, records the binding on the roots and requests the first rebind.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class RelativeRootBindingImpl extends RelativeRootBinding  {

    /**
     * -1 sets every bit, so the binding is pending even before invalidateAll narrows it to 0x1.
     */
    public long dirtyFlags = -1L;

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    public RelativeRootBindingImpl(DataBindingComponent bindingComponent, View[] roots) {
        // One slot, with no include table and no id table, so only the root lands in bindings[0].
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 1, null, null));
    }

    private RelativeRootBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // roots[0] is the binding root. A view in slot 0 that is not a RelativeLayout throws
        // ClassCastException.
        super(bindingComponent, roots[0], (RelativeLayout) bindings[0]);
        rootLayout.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
