/*
 * Binds a FloatingContainerWidget and a RecyclerView from several root views into
 * BaseFloatingContainerBinding. Mapping runs once in the public constructor, and the two-slot
 * result goes to a private one. That constructor passes slot 1 and then slot 0 up, clears their
 * tags, tags the roots and invalidates. From then on dirtyFlags, guarded by the object's lock, is
 * the only state.
 */
package app.camera.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.widget.FloatingContainerWidget;

public final class FloatingContainerBinding3 extends BaseFloatingContainerBinding {

    // constructor
    public FloatingContainerBinding3(DataBindingComponent bindingComponent, View[] root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent, root, 2, null, null));
    }

    // views are mapped once and handed on to the super constructor
    private FloatingContainerBinding3(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        super(bindingComponent, root[0],
                (FloatingContainerWidget) bindings[1],
                (RecyclerView) bindings[0]);

        // These tags were read by mapBindings; clearing them needs both slots filled, or a
        // NullPointerException is thrown.
        this.filterListFloatingContainer.setTag(null);
        this.quickSetting.setTag(null);

        setRootTag(root);
        // Overwrites the -1 set by the field initializer with 1 and requests the first rebind.
        invalidateAll();
    }

    // variables
    public long dirtyFlags = -1L;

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

    @Override
    public boolean setVariable(int id, Object value) {
        return true;
    }

}
