/*
 * Binds a count-down TextView inside a RelativeLayout root, with no variables to bind. The public
 * constructor maps the roots into a two-slot array and hands it to the private one, which casts
 * the slots, clears the root's tag, records the binding and schedules a rebind. dirtyFlags,
 * guarded by the binding's lock, is the only state.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

public final class CountDownTimerBindingImpl extends MessageBaseBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The timer id maps to slot 1; slot 0 is the root.
        sViewsWithIds.put(R.id.count_down_timer, 1);
    }
    // dirty flag
    public long dirtyFlags = -1;
    public CountDownTimerBindingImpl(DataBindingComponent bindingComponent, View[] roots) {
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 2, null, sViewsWithIds));
    }
    private CountDownTimerBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Slot 1 is cast to TextView here and slot 0 to RelativeLayout below; a different view
        // type at either slot throws ClassCastException.
        super(bindingComponent, roots[0], (TextView) bindings[1]);
        ((RelativeLayout) bindings[0]).setTag(null);
        setRootTag(roots);
        // dirtyFlags already holds -1 from its initializer; invalidateAll replaces it with 1 and
        // requests a rebind.
        invalidateAll();
    }
    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Stores nothing; every variable id is reported as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
