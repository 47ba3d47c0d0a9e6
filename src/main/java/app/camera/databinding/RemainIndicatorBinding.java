/*
 * Concrete binding for an indicator built on RotatableLayoutBindingBase, taking a
 * RotatableConstraintLayout and four text views. A static table gives four indicator ids binding
 * slots 1 to 4. The dirty flag, guarded by the binding's monitor, only records that invalidateAll
 * asked for a rebind until executeBindings clears it. It carries the same id table and flag
 * handling as StorageIndicatorBinding.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.widget.RotatableConstraintLayout;

public final class RemainIndicatorBinding extends RotatableLayoutBindingBase {
    public static final SparseIntArray indicatorIds;
    public long dirtyFlags;

    public RemainIndicatorBinding(DataBindingComponent dataBindingComponent, View root, TextView remainCounterIndicatorTitle, RotatableConstraintLayout remainCounterIndicator2, TextView remainCounterIndicatorSubTitle1, TextView remainCounterIndicatorSubTitle2, TextView remainCounterIndicatorSubTitle3) {
        super(dataBindingComponent, root, remainCounterIndicatorTitle, remainCounterIndicator2, remainCounterIndicatorSubTitle1, remainCounterIndicatorSubTitle2, remainCounterIndicatorSubTitle3);
    }

    static {
        indicatorIds = new SparseIntArray();
        indicatorIds.put(AppResources.id.storage_indicator, 1);
        indicatorIds.put(AppResources.id.remain_counter_indicator, 2);
        indicatorIds.put(AppResources.id.aperture_indicator, 3);
        indicatorIds.put(AppResources.id.remain_time_indicator, 4);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
            return;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        boolean hasNext;
        synchronized(this) {
            hasNext = this.dirtyFlags != 0;
        }
        return hasNext;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so any earlier value becomes 1. requestRebind is called
            // after the lock is released.
            this.dirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the binding observes no fields, so no change notification can mark
        // it dirty.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
