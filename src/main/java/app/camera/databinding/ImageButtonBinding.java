/*
 * Binds a layout with a single ImageButton and no variables. The constructor maps the button from
 * the roots, clears its tag, tags the roots with this binding and marks it dirty. After that, a
 * rebind only resets dirtyFlags.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class ImageButtonBinding extends SingleButtonBinding2 {
    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    /**
     * roots[0] must exist. One slot is mapped with no id map, and slot 0 becomes imageButton.
     */
    public ImageButtonBinding(DataBindingComponent bindingComponent, View[] roots) {
        super(bindingComponent, roots[0], (ImageButton) ViewDataBinding.mapBindings(bindingComponent, roots, 1, null, null)[0]);
        // The -1 is overwritten with 1 by invalidateAll at the end of the constructor.
        this.dirtyFlags = -1L;
        this.imageButton.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }
}
