/*
 * Binds a layout with one Button found among its root views without an id table. The constructor
 * maps it, stores it through SingleButtonBinding4, tags the roots and queues a first rebind, which
 * has nothing to set and only clears mDirtyFlags.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class SingleButtonLayoutBinding extends SingleButtonBinding4 {
    
    public long mDirtyFlags;

    public SingleButtonLayoutBinding(DataBindingComponent bindingComponent, View[] roots) {
        // One slot and a null id map, so the button can only be found through its data binding
        // tag, not by id.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 1, null, null));
    }

    private SingleButtonLayoutBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // roots[0] becomes the binding's root; an empty array throws
        // ArrayIndexOutOfBoundsException.
        super(bindingComponent, roots[0], (Button) bindings[0]);
        mDirtyFlags = -1;
        ((Button) bindings[0]).setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        return true;
    }
}
