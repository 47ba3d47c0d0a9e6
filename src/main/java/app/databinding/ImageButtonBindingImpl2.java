/*
 * Binds a layout with several root views whose only bound view is an ImageButton. It maps the
 * roots into one slot, clears the button's binding tag, tags every root and invalidates itself.
 * Rebinding only clears the dirty flag.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class ImageButtonBindingImpl2 extends ImageButtonBinding4  {

    public long dirtyFlags = -1L;

    public ImageButtonBindingImpl2(DataBindingComponent bindingComponent,
            View[] roots) {
        // roots[0] becomes the binding's root, and the single mapped slot holds the button.
        super(bindingComponent, roots[0], ((ImageButton) ViewDataBinding.mapBindings(bindingComponent, roots, 1, null, null)[0])
        );
        // The button field is set only by the super call, so its tag can be cleared only after it.
        this.button.setTag(null);
        // Tags each root in the array, not just the first.
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only dirty bit.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                // The initial -1 also counts as pending.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any id and keeps no value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No bound expressions, so the rebind only resets the flag.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
