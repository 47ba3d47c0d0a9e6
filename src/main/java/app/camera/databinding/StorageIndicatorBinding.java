/*
 * Concrete binding on RotatableLayoutBindingBase for a rotatable indicator with a title and three
 * subtitles. Its static table and flag handling match RemainIndicatorBinding's: four ids take
 * slots 1 to 4, and dirtyFlags only records a requested rebind between invalidateAll and
 * executeBindings.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.widget.RotatableConstraintLayout;

public final class StorageIndicatorBinding extends RotatableLayoutBindingBase {
    public static final SparseIntArray indicatorIds;
    public long dirtyFlags;

    public StorageIndicatorBinding(DataBindingComponent dataBindingComponent, View root, TextView title, RotatableConstraintLayout rotatableLayout, TextView firstSubtitle, TextView secondSubtitle, TextView thirdSubtitle) {
        super(dataBindingComponent, root, title, rotatableLayout, firstSubtitle, secondSubtitle, thirdSubtitle);
    }

    static {
        // Slot numbers follow the insertion order; for example, storage_indicator is 1 and
        // remain_time_indicator is 4.
        indicatorIds = new SparseIntArray();
        indicatorIds.put(AppResources.id.storage_indicator, 1);
        indicatorIds.put(AppResources.id.remain_counter_indicator, 2);
        indicatorIds.put(AppResources.id.aperture_indicator, 3);
        indicatorIds.put(AppResources.id.remain_time_indicator, 4);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clears the request; there are no expressions, so no view is updated.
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
            this.dirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so every notification is reported as ignored.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
