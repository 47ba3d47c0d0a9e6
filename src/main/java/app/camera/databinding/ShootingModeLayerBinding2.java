/*
 * Binds a layout whose single held view is a ShootingModeLayerView, with no variables or observed
 * fields, so each pass only clears dirtyFlags.
 */
package app.camera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.layer.shootingmode.ShootingModeLayerView;

public final class ShootingModeLayerBinding2 extends ShootingModeLayerBinding {

    public long dirtyFlags;

    /**
     * root_ is the binding's root view, and root is the ShootingModeLayerView handed to the
     * superclass. The constructor neither tags nor invalidates, so dirtyFlags stays 0 until
     * invalidateAll runs.
     */
    public ShootingModeLayerBinding2(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View root_,

            @NonNull ShootingModeLayerView root
    ) {
        super(bindingComponent, root_,

                root
        );

    }

    @Override
    public final void executeBindings() {

        synchronized (this) {

            this.dirtyFlags = 0;
        }

    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {

            // 1 marks a pending rebind. requestRebind then schedules executeBindings, which sets
            // the value back to 0.
            this.dirtyFlags = 1;
        }

        requestRebind();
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
    public final boolean setVariable(int variableId, @Nullable Object variable) {

        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {

        return false;
    }

}
