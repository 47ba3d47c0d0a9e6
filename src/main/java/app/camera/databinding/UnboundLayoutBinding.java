/*
 * Minimal binding with no variables or bound views of its own; it passes its component, root view
 * and local field count to BareBinding unchanged. Its methods only keep a dirty flag that
 * invalidateAll sets to 1 and executeBindings clears.
 */
package app.camera.databinding;

import android.view.View;

public final class UnboundLayoutBinding extends BareBinding {

    /**
     * Defaults to 0, so nothing is pending until invalidateAll is called.
     */
    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    public UnboundLayoutBinding(Object bindingComponent, View view, int localFieldCount) {
        super(bindingComponent, view, localFieldCount);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
