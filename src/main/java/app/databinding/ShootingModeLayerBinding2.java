/*
 * Binds a layout whose root view is a ShootingModeLayerView. inflateBindings maps that single
 * slot, wraps it in this binding, clears the view's layout tag, tags the root and requests a first
 * rebind. With no variables or observed fields, a rebind only resets mDirtyFlags.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.layer.shootingmode.ShootingModeLayerView;
import androidx.databinding.ViewDataBinding;

public final class ShootingModeLayerBinding2 extends ShootingModeLayerBinding {
    public long mDirtyFlags;
    
    public ShootingModeLayerBinding2(final DataBindingComponent dataBindingComponent, final View view, final ShootingModeLayerView shootingModeLayerView) {
        super(dataBindingComponent, view, shootingModeLayerView);
    }
    
    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Schedules executePendingBindings, which runs executeBindings.
        this.requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
    
    @Override
    public final boolean setVariable(int variableId, final Object value) {
        return true;
    }

    public static ShootingModeLayerBinding2 inflateBindings(DataBindingComponent component, View view) {
                    // One slot with no include or id table means that slot 0 holds the root, which
                    // is cast here to ShootingModeLayerView.
                    ShootingModeLayerView view1 = (ShootingModeLayerView) ViewDataBinding.mapBindings(component, view,
                            1, null, null)[0];
                    ShootingModeLayerBinding2 binding = new ShootingModeLayerBinding2(component, view, view1);
                    // -1 holds only until invalidateAll sets 1. executeBindings later resets the
                    // flag to 0, after which hasPendingBindings returns false.
                    binding.mDirtyFlags = -1L;
                    view1.setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
    }
}
