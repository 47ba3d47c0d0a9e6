/*
 * Completes the tick slider binding around a LinearLayout that the caller supplies. It has no
 * variables or observed fields, so it keeps only a dirty flag: invalidateAll sets it and schedules
 * a rebind, hasPendingBindings reports it, and executeBindings clears it.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;

public final class TickSliderBinding extends BaseTickSliderBinding  {

    /**
     * Pairs the tick_slider_layout id with slot 1.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.id.tick_slider_layout, 1);
    }
    /**
     * The flag is 0 after construction because the constructor does not invalidate; it becomes 1
     * only through invalidateAll.
     */
    public long dirtyFlags;

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {

        // Every variable id is accepted and dropped, since there is nothing to store.
        return true;
    }


    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object,
            final int fieldId) {
        // With no observed fields, an outside change never marks this binding dirty.
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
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

    public TickSliderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull LinearLayout tickSliderLayout) {
        super(bindingComponent, root, tickSliderLayout);
    }
    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clearing the flag completes the rebind, since no expressions are bound.
            this.dirtyFlags = 0;
        }
    }
}
