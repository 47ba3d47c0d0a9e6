/*
 * Concrete binding for a layout whose only id-mapped view is R.id.description. It binds no
 * variables and watches no observable fields, so its rebind cycle only sets and clears a dirty
 * flag under the binding's own lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;

public final class DescriptionBindingImpl extends TextContainerBinding {

    /**
     * Maps R.id.description to slot 1 of a mapped-view array.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.description, 1);
    }

    /**
     * Nonzero while a rebind is pending; read and written only inside synchronized (this).
     */
    public long mDirtyFlags;

    @Override
    public final boolean setVariable(int i, Object o) {
        // Reports every variable id as handled without storing a value.
        return true;
    }

    public DescriptionBindingImpl(View view, TextView textView, ConstraintLayout constraintLayout, DataBindingComponent dataBindingComponent) {
        super(view, textView, constraintLayout, dataBindingComponent);
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Marks the binding dirty under the lock, then asks the base class to schedule a
            // rebind.
            this.mDirtyFlags = 1;
        }
        
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
