package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Wraps one view under a root, built from views already found.
 */
public final class ViewPairBindingImpl extends SingleViewBinding {

    // dirty flag
    public long dirtyFlags;
    /**
     * No invalidateAll here, so dirtyFlags starts at 0 and hasPendingBindings is false until
     * invalidateAll is called.
     */
    public ViewPairBindingImpl(DataBindingComponent bindingComponent, View root,
            View view) {
        super(bindingComponent, root, view);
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
