/*
 * Binds a time indicator layout through RelativeTextBinding, using a RelativeLayout and its
 * TextView passed in by the caller. It has no variables, so a dirty flag is the only state:
 * invalidateAll sets it and schedules a rebind, hasPendingBindings reports it, and executeBindings
 * clears it.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;

public final class TimeIndicatorBinding extends RelativeTextBinding  {

    /**
     * Maps time_indicator_text to slot 1.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * The flag stays 0 after construction because the constructor never invalidates; a nonzero
     * value means a rebind is pending.
     */
    public long dirtyFlags;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.id.time_indicator_text, 1);
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {

        return true;
    }


    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object,
            final int fieldId) {
        // No observed fields exist, so outside changes never mark this binding dirty.
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings for later rather than running it immediately.
        requestRebind();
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

    public TimeIndicatorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @Nullable RelativeLayout recordingLabel, @Nullable TextView recordingLabelText) {
        super(bindingComponent, root, recordingLabel, recordingLabelText);
    }
    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clearing the flag completes the rebind, since no expressions are bound.
            this.dirtyFlags = 0;
        }
    }
}
