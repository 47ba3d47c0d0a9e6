/*
 * Supplies the lifecycle methods for DetailEnhancerBinding, reduced to one dirty flag because
 * nothing is bound. invalidateAll sets the flag and requests a rebind, and executeBindings clears
 * it.
 */
package app.camera.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.shootingmode.common.evnefen.DetailEnhancerButton;

public final class DetailEnhancerBindingImpl extends DetailEnhancerBinding {

    /**
     * 0 on creation, 1 after invalidateAll, and 0 again after executeBindings.
     */
    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized ( this ) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized ( this ) {
            if ( dirtyFlags != 0 ) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int i, Object o, int localFieldId) {
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized ( this ) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Accepts any id and ignores the value.
        return true;
    }

    public DetailEnhancerBindingImpl(DataBindingComponent component, View optionModeRoot, DetailEnhancerButton optionModeButton) {
        super(component, optionModeRoot, optionModeButton);
    }
}
