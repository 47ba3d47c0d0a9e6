package app.databinding;

import android.view.View;

/**
 * Binds nothing: only the dirty flag is tracked, and setVariable() stores nothing.
 */
public final class EmptyBindingImpl extends BaseViewBinding {
    public long dirtyFlags;

    /**
     * Does not call invalidateAll(), so nothing is pending until it is called.
     */
    public EmptyBindingImpl(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
