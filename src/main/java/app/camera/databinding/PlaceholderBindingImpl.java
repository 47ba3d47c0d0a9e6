/*
 * Binding with no views and no expressions. dirtyFlags only records a requested rebind:
 * invalidateAll sets it to 1 and then schedules a pass, and executeBindings clears it.
 */
package app.camera.databinding;

import android.view.View;

public final class PlaceholderBindingImpl extends PlaceholderBinding {

    public long dirtyFlags;

    public PlaceholderBindingImpl(Object dataBindingComponent, View root, int localeFieldId) {
        super(dataBindingComponent, root, localeFieldId);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Returning inside the synchronized block still releases the monitor, so the read
            // stays consistent with the writers.
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1;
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
}
