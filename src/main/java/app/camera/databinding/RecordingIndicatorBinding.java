/*
 * Holds the recording time indicator, its container and three guidelines through
 * RecordingIndicatorBindingBase, and publishes a view id to slot table. The constructor only
 * forwards the views, so dirtyFlags keeps its default of 0. Nothing is pending until invalidateAll
 * sets the flag to 1 and requests a rebind; executeBindings then clears it without updating any
 * view.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.widget.RecordingTimeIndicator;

public final class RecordingIndicatorBinding extends RecordingIndicatorBindingBase {

    // Map: view Id, index
    public final static SparseIntArray viewIdToIndex;

    static {
        // Slots 1 to 5 are used, so a mapping array needs at least 6; the container parameter has
        // no id entry here.
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(AppResources.id.quick_setting_indicator_guideline, 1);
        viewIdToIndex.put(AppResources.id.bottom_guideline, 2);
        viewIdToIndex.put(AppResources.id.top_guideline, 3);
        viewIdToIndex.put(AppResources.id.shutter_area_guideline, 4);
        viewIdToIndex.put(AppResources.id.recording_time_indicator, 5);
    }

    // variables
    public long dirtyFlags;

    // constructor
    public RecordingIndicatorBinding(DataBindingComponent bindingComponent, View root,
                                     Guideline quickSettingIndicatorGuideline,
                                     RecordingTimeIndicator recordingTimeIndicator,
                                     ConstraintLayout indicatorContainer,Guideline topGuideline,
                                     Guideline bottomGuideline) {
        super(bindingComponent, root, quickSettingIndicatorGuideline, recordingTimeIndicator,
                indicatorContainer, topGuideline, bottomGuideline);
    }

    // methods
    @Override
    public void executeBindings() {
        // Only the flag is cleared; no view receives a value.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * False tells the superclass not to rebind for an observed field change.
     */
    @Override
    public boolean onFieldChange(int i, Object o, int i1) {
        return false;
    }

    /**
     * Accepts every id without storing the value and reports true.
     */
    @Override
    public boolean setVariable(int id, Object value) {
        return true;
    }

}
