/*
 * Binding for a layout whose bound view passed in is a ScanButton, handed straight to the base
 * class. No variables are bound, so the methods only track a dirty flag.
 */
package app.camera.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.shootingmode.common.evnefen.ScanButton;

public final class ScanButtonBinding2 extends ScanButtonBinding {

    /**
     * Defaults to 0 and this constructor does not call invalidateAll, so hasPendingBindings
     * reports false until invalidateAll sets the flag to 1.
     */
    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    public ScanButtonBinding2(DataBindingComponent dataBindingComponent, View view, ScanButton scanButton) {
        super(dataBindingComponent, view, scanButton);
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
