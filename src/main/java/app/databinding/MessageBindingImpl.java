/*
 * Binds a layout with a ScrollView root around a message TextView. inflateBindings looks both up
 * with mapBindings, hands the TextView to the base binding, tags the root and starts dirty. The
 * bind cycle only toggles mDirtyFlags under the binding's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import android.widget.ScrollView;
import androidx.databinding.ViewDataBinding;

public final class MessageBindingImpl extends InformationSecurityDialogBinding {
    /**
     * R.id.message maps to slot 1; slot 0 is cast to the ScrollView root in inflateBindings.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.message, 1);
    }

    /**
     * Nonzero while a rebind is pending; accessed only under synchronized (this).
     */
    public long mDirtyFlags;

    public MessageBindingImpl(DataBindingComponent dataBindingComponent, View view, TextView message) {
        super(dataBindingComponent, view, message);
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // No observable fields are registered, so no change is ever handled.
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Sets the flag under the lock, then requests the rebind outside it.
            mDirtyFlags = 1;
        }

        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True from invalidateAll until the next executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // No view is updated; executing only clears the flag.
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean setVariable(int i, Object o) {
        // Reports every variable id as handled without storing a value.
        return true;
    }

    public static MessageBindingImpl inflateBindings(DataBindingComponent component, View view) {
                    Object viewsWithIds = MessageBindingImpl.sViewsWithIds;
                    // Size 2 covers the root at slot 0 and the message at slot 1.
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 2, null, MessageBindingImpl.sViewsWithIds);
                    // Throws ClassCastException if the view with R.id.message is not a TextView.
                    TextView view1 = (TextView) bindings[1];
                    MessageBindingImpl binding = new MessageBindingImpl(component, view, view1);
                    // All bits set; invalidateAll below replaces this with 1.
                    binding.mDirtyFlags = -1L;
                    ((ScrollView) bindings[0]).setTag(null);
                    // Attaches this binding to the root view so it can be found from it later.
                    binding.setRootTag(view);
                    // Leaves the binding with a pending rebind after inflation.
                    binding.invalidateAll();
                    return binding;
    }
}
