/*
 * Wraps one MenuLayerView, which the constructor forwards to MenuLayerBindingBase. mDirtyFlags
 * starts at 0, so nothing is pending until invalidateAll sets 0x1 and requests a rebind.
 * executeBindings only clears the bits again.
 */
package app.camera.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.layer.menu.MenuLayerView;

public final class MenuLayerBinding extends MenuLayerBindingBase {

    /**
     * Guarded by the binding's monitor in invalidateAll, hasPendingBindings and executeBindings.
     */
    public long mDirtyFlags;

    public MenuLayerBinding(DataBindingComponent bindingComponent, View root, MenuLayerView menuLayerView) {
        super(bindingComponent, root, menuLayerView);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, so no field change schedules a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
