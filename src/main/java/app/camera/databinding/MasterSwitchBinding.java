/*
 * Binds a single LinearLayout through MasterSwitchBindingBase and maps the master switch widget id
 * to slot 1. The constructor only forwards the view, so dirtyFlags stays 0 until invalidateAll
 * sets it to 1. executeBindings clears it again and sets no view state.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;

public final class MasterSwitchBinding extends MasterSwitchBindingBase {

    // Map: view Id, index
    public final static SparseIntArray viewIdToIndex;

    static {
        // One entry, slot 1; slot 0 is not assigned.
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(AppResources.id.master_switch_widget, 1);
    }

    // constructor
    public MasterSwitchBinding(DataBindingComponent bindingComponent, View root, LinearLayout masterSwitchLayout) {
        super(bindingComponent, root, masterSwitchLayout);
    }

    // variables
    public long dirtyFlags;

    // methods
    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if(this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * False means a change in an observed field never triggers a rebind.
     */
    @Override
    public boolean onFieldChange(int i, Object o, int i1) {
        return false;
    }

    @Override
    public boolean setVariable(int id, Object value) {
        return true;
    }


}
