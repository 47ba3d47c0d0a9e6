/*
 * Concrete binding for a layout with a FrameLayout and two child views, all found through binding
 * tags. The public constructor maps three slots. The private one passes them to
 * FrameLayoutBinding, clears their tags, tags the roots and requests a first rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class FrameBinding extends FrameLayoutBinding {
    /**
     * Runs right after the super constructor returns, so the field is -1 before invalidateAll in
     * the constructor body sets it to 1.
     */
    public long mDirtyFlags = -1L;

    public FrameBinding(final DataBindingComponent bindingComponent, final View[] root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private FrameBinding(final DataBindingComponent bindingComponent, final View[] root, final Object[] bindings) {
        // Slot 2 is the FrameLayout, slot 1 becomes firstView and slot 0 becomes secondView.
        super(bindingComponent, root[0], (FrameLayout) bindings[2], (View) bindings[1], (View) bindings[0]);
        this.frameLayout.setTag((Object)null);
        this.firstView.setTag((Object)null);
        this.secondView.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, final Object value) {
        return true;
    }
}
