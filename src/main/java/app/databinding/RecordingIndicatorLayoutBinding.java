package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.RecordingTimeIndicator;
import androidx.databinding.ViewDataBinding;

/**
 * Binding with no variables. The dirty flag only marks whether a rebind is pending, because
 * executeBindings writes nothing to the views.
 */
public final class RecordingIndicatorLayoutBinding extends RecordingTimeBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Each value is the slot that view gets in the array from mapBindings. Slots must stay
        // unique.
        sparseIntArray.put(R.id.quick_setting_indicator_guideline, 1);
        sparseIntArray.put(R.id.bottom_guideline, 2);
        sparseIntArray.put(R.id.top_guideline, 3);
        sparseIntArray.put(R.id.shutter_area_guideline, 4);
        sparseIntArray.put(R.id.recording_time_indicator, 5);
    }

    /**
     * Stays 0 until invalidateAll runs. The constructor does not call it, so nothing is pending at
     * first.
     */
    public long mDirtyFlags;

    public RecordingIndicatorLayoutBinding(DataBindingComponent bindingComponent, View root, Guideline bottomGuideline,
            RecordingTimeIndicator recordingTimeIndicator, ConstraintLayout recordingTimeLayout,
            Guideline shutterAreaGuideline, Guideline topGuideline) {
        // Three arguments are Guidelines, so swapping them still compiles. Keep the order the base
        // constructor expects.
        super(bindingComponent, root, bottomGuideline, recordingTimeIndicator, recordingTimeLayout,
                shutterAreaGuideline, topGuideline);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is reported as set, and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // A rebind only clears the flags. This happens under the same lock that hasPendingBindings
        // reads.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static RecordingIndicatorLayoutBinding inflateBindings(DataBindingComponent dataBindingComponent, View view) {
                            Object viewsWithIds = RecordingIndicatorLayoutBinding.sViewsWithIds;
                            // 6 slots, indices 0 to 5. Slot 0 is the root ConstraintLayout.
                            Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 6, null, RecordingIndicatorLayoutBinding.sViewsWithIds);
                            Guideline guideline = (Guideline) bindings[2];
                            Guideline guideline1 = (Guideline) bindings[1];
                            RecordingTimeIndicator indicator = (RecordingTimeIndicator) bindings[5];
                            ConstraintLayout layout = (ConstraintLayout) bindings[0];
                            Guideline guideline2 = (Guideline) bindings[4];
                            Guideline guideline3 = (Guideline) bindings[3];
                            RecordingIndicatorLayoutBinding binding = new RecordingIndicatorLayoutBinding(dataBindingComponent, view, guideline, indicator, layout, guideline2, guideline3);
                            binding.mDirtyFlags = -1L;
                            layout.setTag(null);
                            binding.setRootTag(view);
                            binding.invalidateAll();
                            return binding;
    }
}
