/*
 * Binds a layout with three root views, each a FloatingContainerWidget, and keeps the usual
 * dirty-flag cycle without variables. mapBindings fills three slots from the root array, and the
 * private constructor casts them into the base fields. It then clears their tags, tags the roots
 * and calls invalidateAll, which schedules a rebind whose executeBindings only resets the flag.
 */
package app.camera.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.widget.FloatingContainerWidget;

public final class FloatingContainerBindingImpl2 extends FloatingContainerBinding6  {
    public FloatingContainerBindingImpl2(DataBindingComponent bindingComponent, View[] root) {
        // The view-id map is null, so only the roots, found by their layout tags, fill the three
        // slots.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    // bindings holds the three root views in layout order
    private FloatingContainerBindingImpl2(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // root[0] becomes the binding's root view, and the other two roots reach callers only
        // through the fields.
        super(bindingComponent, root[0], (FloatingContainerWidget) bindings[0],
                (FloatingContainerWidget) bindings[1], (FloatingContainerWidget) bindings[2]);
        this.firstContainer.setTag(null);
        this.secondContainer.setTag(null);
        this.thirdContainer.setTag(null);
        // Tags every root with this binding, so a lookup from any of the three views finds it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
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
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
