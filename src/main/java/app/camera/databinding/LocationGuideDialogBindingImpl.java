/*
 * Gives LocationGuideDialogBinding its rebind bookkeeping through one dirty flag and an ID table.
 * viewIds routes the message view to slot 1 and the "more" view to slot 2. invalidateAll sets the
 * flag and schedules a rebind; executeBindings clears it without touching the views.
 * hasPendingBindings reports whether the flag is nonzero.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;

public final class LocationGuideDialogBindingImpl extends LocationGuideDialogBinding {
    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    public LocationGuideDialogBindingImpl(
            DataBindingComponent component, View viewRoot,
            TextView messageView, TextView moreView) {
        super(component, viewRoot,
                messageView, moreView);
    }

    static {
        viewIds = new SparseIntArray();
        // Slot 0 is not listed, so the message and "more" views sit at indexes 1 and 2 of a mapped
        // array of at least three slots.
        viewIds.put(AppResources.id.message,1);
        viewIds.put(AppResources.id.more,2);
    }

    @Override
    public final boolean onFieldChange(
            int localFieldId, Object object, int fieldId) {
        // Returns false because this binding observes no fields.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Stores nothing and returns true for any id and value.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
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
            // Marks a pending rebind; hasPendingBindings returns true from here until
            // executeBindings runs.
            dirtyFlags = 1L;
        }
        requestRebind();
    }
}
