/*
 * Binds a layout with several root views to the single ImageButton slot of ImageButtonBinding.
 * Construction maps, registers and invalidates in one step; after that, the flag methods only
 * track a single pending state.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class ImageButtonBinding2 extends ImageButtonBinding {

    /**
     * This initializer runs after the superclass constructor returns. invalidateAll at the end of
     * the constructor then narrows the value to 0x1.
     */
    public long mDirtyFlags = -1L;

    /**
     * mapBindings walks all roots with one slot and no id table, so slot 0 must hold the tagged
     * ImageButton. roots[0] is treated as the primary root, and an empty array throws.
     */
    public ImageButtonBinding2(final DataBindingComponent bindingComponent, final View[] roots) {
        super(bindingComponent, roots[0],
                (ImageButton) ViewDataBinding.mapBindings(bindingComponent, roots, 1, null, null)[0]);
        this.closeButton.setTag(null);
        this.setRootTag(roots);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0x0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(final int variableId, final Object variable) {
        return true;
    }
}
