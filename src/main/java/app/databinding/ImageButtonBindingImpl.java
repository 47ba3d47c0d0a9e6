/*
 * Binds one ImageButton taken from slot 0 of the mapped roots, with no variables. dirtyFlags
 * starts at -1, becomes 1 through invalidateAll and is cleared by executeBindings, each step under
 * the binding's lock.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class ImageButtonBindingImpl extends ButtonBaseBinding {

    // dirty flag
    public long dirtyFlags = -1;
    public ImageButtonBindingImpl(DataBindingComponent bindingComponent, View[] roots) {
        // One slot and no id map: slot 0 is the first root, which is cast to ImageButton below.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 1, null, null));
    }
    private ImageButtonBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // A root of any other view type throws ClassCastException, and an empty roots array throws
        // ArrayIndexOutOfBoundsException.
        super(bindingComponent, roots[0], (ImageButton) bindings[0]);
        // Clears the mapping tag before setRootTag records this binding on the roots.
        this.button.setTag(null);
        setRootTag(roots);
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
