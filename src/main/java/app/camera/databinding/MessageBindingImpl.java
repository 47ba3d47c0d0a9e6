/*
 * Gives a LabelBinding its rebind bookkeeping through one dirty flag and an ID table routing the
 * message view to slot 1. The constructor takes the label view directly. invalidateAll sets the
 * flag and schedules a rebind, executeBindings clears it, and hasPendingBindings reports whether
 * it is nonzero.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;

public final class MessageBindingImpl extends LabelBinding {
    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    public MessageBindingImpl(
            DataBindingComponent component, View viewRoot,
            TextView labelView) {
        super(component, viewRoot, labelView);
    }

    static {
        viewIds = new SparseIntArray();
        // Only one ID is listed, so the message view lands in slot 1 of the mapped array.
        viewIds.put(AppResources.id.message,1);
    }

    @Override
    public final boolean onFieldChange(
            int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and value and stores nothing.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // No expressions run; clearing the flag is the whole rebind.
            dirtyFlags = 0L;
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0L;
        }
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Stays 1 until executeBindings runs, so hasPendingBindings returns true in between.
            dirtyFlags = 1L;
        }
        requestRebind();
    }
}
