/*
 * Binds four plain views collected from the mapped roots, with no id map and no variables. The
 * private constructor passes the views to the superclass, clears each view's tag, records the
 * binding on the roots and schedules a rebind. dirtyFlags, guarded by the lock, is the only state.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class FourViewsBindingImpl extends FourViewBaseBinding {

    // dirty flag
    public long dirtyFlags = -1;
    public FourViewsBindingImpl(DataBindingComponent bindingComponent, View[] roots) {
        // Four slots and no id map, so only views carrying binding tags are placed, at the index
        // their tag names.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 4, null, null));
    }
    private FourViewsBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Slots 1, 2 and 3 become the first three views, and slot 0, the root, becomes the fourth.
        super(bindingComponent, roots[0], (View) bindings[1],
            (View) bindings[2],
            (View) bindings[3],
            (View) bindings[0]);
        // Each of the four tags is cleared so that no mapping tags are left on the views.
        this.firstView.setTag(null);
        this.secondView.setTag(null);
        this.thirdView.setTag(null);
        this.fourthView.setTag(null);
        setRootTag(roots);
        // The -1 from the initializer becomes 1, and a rebind is requested.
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
