package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;

/**
 * Binding with no views or variables of its own. Its only state is the dirty flag.
 */
public final class EmptyLayoutBinding extends BaseViewBinding {

    public long mDirtyFlags;

    /**
     * Callers choose the local field count. invalidateAll is not called here, so the flags start
     * at 0.
     */
    public EmptyLayoutBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        final long invalidateAll = 0x1L;
        synchronized (this) {
            mDirtyFlags = invalidateAll;
        }
        requestRebind();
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
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every variable id without storing it.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
