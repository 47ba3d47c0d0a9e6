/*
 * Concrete binding for the multi-recording layout. It finds the layout's views by id, passes them
 * to the abstract parent's fields, and runs the dirty-flag cycle of data binding with nothing to
 * bind. mapBindings fills a 14-slot array using sViewsWithIds, and the private constructor casts
 * each slot to its field type. The constructor then tags the root and calls invalidateAll to
 * schedule a first pass. executeBindings only clears mDirtyFlags, so a pending rebind finishes
 * without changing any view.
 */
package com.sec.android.app.camera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

public class ShootingModeMultiRecordingBindingImpl extends ShootingModeMultiRecordingBinding  {

    /**
     * No included sub-layouts are declared, so mapBindings receives null for includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the binding array; slot 0 is kept for the root, so the
        // ids use slots 1 to 13.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.quick_setting_guideline, 1);
        sViewsWithIds.put(R.id.top_guideline, 2);
        sViewsWithIds.put(R.id.bottom_guideline, 3);
        sViewsWithIds.put(R.id.recording_time_indicator, 4);
        sViewsWithIds.put(R.id.multi_recording_dual_view_layout, 5);
        sViewsWithIds.put(R.id.wrapper_layout, 6);
        sViewsWithIds.put(R.id.multi_recording_dual_pip_rect, 7);
        sViewsWithIds.put(R.id.bottom_background, 8);
        sViewsWithIds.put(R.id.multi_preview_list_drawer_button_touch_area, 9);
        sViewsWithIds.put(R.id.multi_preview_slide_layout, 10);
        sViewsWithIds.put(R.id.multi_preview_list_drawer_button, 11);
        sViewsWithIds.put(R.id.multi_preview_list_drawer_image, 12);
        sViewsWithIds.put(R.id.multi_preview_list, 13);
    }

    /**
     * Starts with every bit set, so hasPendingBindings reports true even before invalidateAll
     * runs; later reads and writes lock this.
     */
    private long mDirtyFlags = -1L;

    public ShootingModeMultiRecordingBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 14 is the highest slot index plus one: 13 mapped ids plus the root slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ShootingModeMultiRecordingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast takes the slot given in sViewsWithIds. For example, R.id.multi_preview_list is
        // put at 13, so bindings[13] becomes multiPreviewList, and bindings[0] is the
        // ConstraintLayout root.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (com.sec.android.app.camera.shootingmode.multirecording.multipreviewlist.MultiPreviewListView) bindings[13]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.view.View) bindings[9]
            , (com.airbnb.lottie.LottieAnimationView) bindings[12]
            , (android.widget.RelativeLayout) bindings[10]
            , (com.sec.android.app.camera.widget.DualPipRect) bindings[7]
            , (android.widget.RelativeLayout) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (com.sec.android.app.camera.widget.RecordingTimeIndicator) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (android.widget.RelativeLayout) bindings[6]
            );
        // Clears the tag that was used to find the root during mapping, then setRootTag stores
        // this binding on root so DataBindingUtil.getBinding can return it.
        this.shootingModeMultiRecordingMain.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks work as pending; requestRebind then schedules
                // executeBindings.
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
        // No variable is stored; the result is true for every variableId.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting the flags under the lock is the only work done, after which hasPendingBindings
        // returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
