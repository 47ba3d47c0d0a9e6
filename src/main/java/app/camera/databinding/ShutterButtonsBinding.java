/*
 * Holds a center and a stop button, typed only as View, through ShutterButtonsBindingBase, and
 * maps their ids to slots 1 and 2. The constructor forwards them without tagging the root or
 * invalidating, so dirtyFlags starts at 0. invalidateAll sets it to 1 and requests a rebind, and
 * executeBindings resets it.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;

public final class ShutterButtonsBinding extends ShutterButtonsBindingBase {

    // Map: view Id, index
    public final static SparseIntArray viewIdToIndex;

    static {
        // Two entries, slots 1 and 2, so a mapping array needs at least 3 slots.
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(AppResources.id.center_button, 1);
        viewIdToIndex.put(AppResources.id.stop_button, 2);
    }

    // constructor
    public ShutterButtonsBinding(DataBindingComponent bindingComponent, View root,
                                 View centerButton, View stopButton) {
        super(bindingComponent, root, centerButton, stopButton);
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

    @Override
    public boolean onFieldChange(int i, Object o, int i1) {
        return false;
    }

    /**
     * Any id is accepted; the value is not stored.
     */
    @Override
    public boolean setVariable(int id, Object value) {

        return true;
    }

}
