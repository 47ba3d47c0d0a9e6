/*
 * Concrete binding for the auto-framing layout, which has no binding expressions. A static table
 * maps eight view ids to binding slots, and a single dirty flag, guarded by the object's monitor,
 * only records that a rebind was asked for. invalidateAll sets the flag and schedules the
 * library's rebind pass, hasPendingBindings reports it, and executeBindings clears it without
 * touching any view.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.shootingmode.video.autoframingui.AutoFramingRectView;

public final class AutoFramingLayoutBinding extends AutoFramingBinding {
    public static final SparseIntArray guideIds;
    public long dirtyFlags;

    public AutoFramingLayoutBinding(DataBindingComponent dataBindingComponent, View root, AutoFramingRectView autoFramingRectView2, ConstraintLayout topGuideline2, Guideline shutterAreaGuideline2, Guideline bottomGuideline2, Guideline guideline2) {
        super(dataBindingComponent, root, autoFramingRectView2, topGuideline2, shutterAreaGuideline2, bottomGuideline2, guideline2);
    }

    static {
        // Maps each view id to a slot index, the form ViewDataBinding.mapBindings takes. Slots run
        // from 1 to 8, so no id claims slot 0.
        guideIds = new SparseIntArray();
        guideIds.put(AppResources.id.auto_framing_rect_view, 1);
        guideIds.put(AppResources.id.top_guideline, 2);
        guideIds.put(AppResources.id.shutter_area_guideline, 3);
        guideIds.put(AppResources.id.bottom_guideline, 4);
        guideIds.put(AppResources.id.key_screen_top_guideline, 5);
        guideIds.put(AppResources.id.key_screen_bottom_guideline, 6);
        guideIds.put(AppResources.id.key_screen_start_guideline, 7);
        guideIds.put(AppResources.id.key_screen_end_guideline, 8);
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
            // Set inside the lock so that a concurrent executeBindings cannot clear it halfway.
            // requestRebind runs after the lock is released.
            this.dirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Reports every variable as accepted, though none is stored.
        return true;
    }
}
