/*
 * Wraps a root view and one more view in a binding with no variables. It is built directly from
 * views the caller supplies, not by mapping a tree.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public final class PairViewBinding extends SingleViewBinding {
    /**
     * Only invalidateAll sets this nonzero, and executeBindings sets it back to 0.
     */
    public long dirtyFlags;

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public PairViewBinding(DataBindingComponent dataBindingComponent, View view, View view2) {
        super(dataBindingComponent, view, view2);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flag is set before requestRebind, so the scheduled pass finds pending work.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        return true;
    }
}
