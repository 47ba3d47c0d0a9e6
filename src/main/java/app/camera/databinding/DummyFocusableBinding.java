/*
 * Wraps a single DummyFocusableView through DummyFocusableBindingBase and tracks pending work with
 * dirtyFlags alone. The constructor neither tags the root nor invalidates, so no rebind is pending
 * until invalidateAll sets the flag to 1; executeBindings then resets it to 0.
 */
package app.camera.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.layer.keyscreen.dummyfocusable.DummyFocusableView;

public final class DummyFocusableBinding extends DummyFocusableBindingBase {

    // variables
    public long dirtyFlags;

    // constructor
    public DummyFocusableBinding(DataBindingComponent bindingComponent, View root, DummyFocusableView dummyFocusableView) {

        super(bindingComponent, root, dummyFocusableView);
    }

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
            if(dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }

        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object o, int i1) {
        return false;
    }

    /**
     * Takes any id and value without storing them and reports true.
     */
    @Override
    public boolean setVariable(int id, Object value) {
        return true;
    }

}
