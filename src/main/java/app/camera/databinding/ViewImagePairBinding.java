/*
 * Binds a layout whose two views are found by binding tag rather than id. The constructor maps
 * them, stores them through ViewImageBinding, clears their tags, tags the roots and queues a first
 * rebind that only resets dirtyFlags.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class ViewImagePairBinding extends ViewImageBinding {
    
    public long dirtyFlags;

    public ViewImagePairBinding(DataBindingComponent bindingComponent, View[] roots) {
        // Two slots and no id table.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 2, null, null));
    }

    private ViewImagePairBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Slot 1 is the overlay view and slot 0 the image, so they are swapped relative to the
        // base's argument order.
        super(bindingComponent, roots[0], (View) bindings[1], (ImageView) bindings[0]);
        // Stays -1 until invalidateAll below sets it to 1.
        dirtyFlags = -1;
        ((View) bindings[1]).setTag(null);
        ((ImageView) bindings[0]).setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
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
