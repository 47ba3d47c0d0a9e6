/*
 * Holds the views of a layout: guidelines, a recording time indicator, a RelativeLayout, a wrapper
 * ConstraintLayout and a DualPipRect. The constructor receives them already found and passes them
 * straight to DualPipRecordingBinding. The only state is mDirtyFlags: invalidateAll sets it,
 * hasPendingBindings tests it and executeBindings clears it. The constructor neither sets the
 * flags nor calls invalidateAll, so no rebind is pending until invalidateAll runs.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.widget.DualPipRect;
import com.sec.android.app.camera.widget.RecordingTimeIndicator;

public final class BraraTixViewBinding extends DualPipRecordingBinding {

    /**
     * Maps eight layout view ids to bindings-array slots 1 through 8; slot 0 has no entry.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Dirty bits, where any nonzero value means a rebind is pending. It starts at 0 because the
     * constructor leaves it alone.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.id.quick_setting_indicator_guideline, 1);
        sViewsWithIds.put(AppResources.id.top_guideline, 2);
        sViewsWithIds.put(AppResources.id.bottom_guideline, 3);
        sViewsWithIds.put(AppResources.id.shutter_area_guideline, 4);
        sViewsWithIds.put(AppResources.id.recording_time_indicator, 5);
        sViewsWithIds.put(AppResources.id.dual_view_recording_dual_view_layout, 6);
        sViewsWithIds.put(AppResources.id.wrapper_layout, 7);
        sViewsWithIds.put(AppResources.id.dual_view_recording_dual_pip_rect, 8);
    }

    public BraraTixViewBinding(DataBindingComponent bindingComponent, View root, Guideline bottomGuideline,
            DualPipRect dualViewRecordingDualPipRect, RelativeLayout dualViewRecordingDualViewLayout,
            RecordingTimeIndicator recordingTimeIndicator, ConstraintLayout wrapperLayout,
            Guideline shutterAreaGuideline, Guideline topGuideline) {
        super(bindingComponent, root, bottomGuideline, dualViewRecordingDualPipRect, dualViewRecordingDualViewLayout,
                recordingTimeIndicator, wrapperLayout, shutterAreaGuideline, topGuideline);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks the binding dirty while holding the binding's monitor, which invalidateAll,
            // hasPendingBindings and executeBindings all take.
            mDirtyFlags = 1L;
        }
        // Called after the lock is released; requestRebind schedules the pass that ends in
        // executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // Returns false for every field, so a field change never schedules a rebind.
            return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clearing the bits is the whole binding pass, and it makes hasPendingBindings false
            // until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
