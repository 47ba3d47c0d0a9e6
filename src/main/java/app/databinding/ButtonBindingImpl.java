/*
 * Binds a single Button taken from slot 0 of the mapped roots, with no variables. dirtyFlags
 * starts at -1, invalidateAll sets it to 1 and executeBindings clears it, each under the binding's
 * lock.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class ButtonBindingImpl extends SingleViewBinding {

    // dirty flag
    public long dirtyFlags = -1;
    public ButtonBindingImpl(DataBindingComponent bindingComponent, View[] roots) {
        // One slot and no id map, so slot 0 holds the tagged root view, which is then passed on as
        // the button.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 1, null, null));
    }
    private ButtonBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // roots[0] is read without a length check, so an empty roots array throws
        // ArrayIndexOutOfBoundsException, and a non-Button root throws ClassCastException.
        super(bindingComponent, roots[0], (Button) bindings[0]);
        this.childView.setTag(null);
        // Records this binding on each root view so the binding can be looked up from them.
        setRootTag(roots);
        // The field initializer has already set -1 by this point; this replaces it with 1 and
        // requests a rebind.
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
