/*
 * Concrete binding for a dialer tick layout. inflateBindings maps the root FrameLayout and the
 * DialerTickView into an array of slots, constructs the binding and requests its first rebind. No
 * variables or observables are bound, so executeBindings only clears dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.dialer.DialerTickView;
import androidx.databinding.ViewDataBinding;

public final class DialerTickBinding2 extends DialerTickBinding {

    /**
     * Maps the dialer tick view's id to slot 1 of the array that mapBindings returns. Slot 0 is
     * the root and has no entry here.
     */
    public static final SparseIntArray indexByViewId;
    public long dirtyFlags;

    static {
        indexByViewId = new SparseIntArray();
        indexByViewId.put(R.id.dialer_tick_view, 1);
    }

    public DialerTickBinding2(DataBindingComponent component, View view, FrameLayout rootLayout, DialerTickView dialerTickLayout) {
        super(component, view, rootLayout, dialerTickLayout);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every variable id as set without storing anything.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Order matters here. dirtyFlags is set to -1 before invalidateAll replaces it with 0x1 and
     * requests a rebind. setRootTag links the root view to this binding before that rebind.
     */
    public static DialerTickBinding2 inflateBindings(DataBindingComponent dataBindingComponent, View view) {
                            Object viewsWithIds = DialerTickBinding2.indexByViewId;
                            // Requests 2 slots: index 0 is the root FrameLayout and index 1 the
                            // view with id dialer_tick_view. A view of any other type in either
                            // slot makes the cast below throw.
                            Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 2, null, DialerTickBinding2.indexByViewId);
                            FrameLayout layout = (FrameLayout) bindings[0];
                            DialerTickView view1 = (DialerTickView) bindings[1];
                            DialerTickBinding2 binding = new DialerTickBinding2(dataBindingComponent, view, layout, view1);
                            binding.dirtyFlags = -1L;
                            layout.setTag(null);
                            binding.setRootTag(view);
                            binding.invalidateAll();
                            return binding;
    }
}
