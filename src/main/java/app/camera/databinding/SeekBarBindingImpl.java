/*
 * Concrete binding for one SeekBar, taken ready-made and passed to SeekBarBinding. Nothing is
 * bound, so invalidateAll and executeBindings only set and clear dirtyFlags.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.SeekBar;

import androidx.databinding.DataBindingComponent;

public final class SeekBarBindingImpl extends SeekBarBinding  {

    /**
     * 0 after construction, so no bindings are pending until invalidateAll runs.
     */
    public long dirtyFlags;

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public SeekBarBindingImpl(DataBindingComponent bindingComponent, View root, SeekBar seekbar) {
        super(bindingComponent, root, seekbar);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Every variable id is reported as handled, and the value is dropped.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
