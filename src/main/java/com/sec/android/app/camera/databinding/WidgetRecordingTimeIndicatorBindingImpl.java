/*
 * Finds the two icons and two text views of an inflated widget_recording_time_indicator tree and
 * passes them to WidgetRecordingTimeIndicatorBinding. mapBindings fills an array whose slot 0 is
 * the RelativeLayout root and whose other slots come from the static id table. There are no bound
 * expressions, so mDirtyFlags only tracks whether a rebind is pending: invalidateAll sets it and
 * executeBindings resets it to zero.
 */
package com.sec.android.app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

public class WidgetRecordingTimeIndicatorBindingImpl extends WidgetRecordingTimeIndicatorBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is kept for the root, so the ids take slots 1 to 4 and the array needs five
        // entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rec_icon, 1);
        sViewsWithIds.put(R.id.pause_icon, 2);
        sViewsWithIds.put(R.id.recording_time, 3);
        sViewsWithIds.put(R.id.system_time, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * The initial value of -1 makes hasPendingBindings true from construction onward.
     */
    private long mDirtyFlags = -1L;

    public WidgetRecordingTimeIndicatorBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 5: the root plus four mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private WidgetRecordingTimeIndicatorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered for the superclass signature: slot 2 (pause_icon) comes before slot
        // 1 (rec_icon), followed by slots 3 and 4.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag the root carried when it was matched to slot 0.
        this.mboundView0.setTag(null);
        // Records this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // Schedules the initial binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Guarded by the binding's monitor, shared with hasPendingBindings and executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is kept, and true is returned for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions exist, so executing the bindings only resets the pending flag.
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false: no observed field change triggers a rebind.
        return false;
    }
}
