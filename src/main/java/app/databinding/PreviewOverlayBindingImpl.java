/*
 * Binds a two-view, multi-root overlay layout. Both views are mapped from the roots' tags and
 * passed to PreviewOverlayBinding, and their binding tags are cleared. The roots are then tagged
 * and a rebind is scheduled. Rebinding does nothing but clear the dirty flag.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class PreviewOverlayBindingImpl extends PreviewOverlayBinding  {

    public long dirtyFlags = -1L;

    public PreviewOverlayBindingImpl(DataBindingComponent bindingComponent,
            View[] roots) {
        // Two slots and no id table.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 2, null, null));
    }

    // The views are mapped once and then handed to the base binding
    private PreviewOverlayBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Slot 1 becomes overlayView and slot 0 becomes overlayImage.
        super(bindingComponent, roots[0], (View) bindings[1]
            , (ImageView) bindings[0]
        );
        // The fields exist only after the super call, so the tags are cleared here.
        this.overlayView.setTag(null);
        this.overlayImage.setTag(null);
        // Tags every root in the array.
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
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so only the flag is reset.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
