/*
 * Builds the quick-setting binding from an inflated view tree. Nineteen views are looked up by id
 * and handed to the parent, and the root is kept as a QuickSettingView. The dirty-flag cycle only
 * meets the ViewDataBinding contract: invalidateAll marks bit 1, hasPendingBindings reports it,
 * and executeBindings clears it without writing to any view.
 */
package com.sec.android.app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingIndicatorList;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingMainList;
import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingView;

/**
 * Has no variables or expressions. It only holds the bound views and the root QuickSettingView.
 */
public class KeyScreenQuickSettingBindingImpl extends KeyScreenQuickSettingBinding  {

    /**
     * No included layouts, so mapBindings relies on the id table alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each bound view is looked up by id into slots 1 and up. The root takes slot 0.
        sViewsWithIds.put(R.id.bottom_guideline, 1);
        sViewsWithIds.put(R.id.shutter_area_guideline, 2);
        sViewsWithIds.put(R.id.quick_setting_indicator_guideline, 3);
        sViewsWithIds.put(R.id.quick_setting_close_button_image, 4);
        sViewsWithIds.put(R.id.quick_setting_close_button, 5);
        sViewsWithIds.put(R.id.quick_setting_entry_button, 6);
        sViewsWithIds.put(R.id.quick_setting_entry_button_badge, 7);
        sViewsWithIds.put(R.id.quick_setting_entry_button_image, 8);
        sViewsWithIds.put(R.id.quick_setting_indicator_list, 9);
        sViewsWithIds.put(R.id.quick_setting_indicator_list_area, 10);
        sViewsWithIds.put(R.id.quick_setting_indicator_background, 11);
        sViewsWithIds.put(R.id.quick_setting_indicator_sub_list, 12);
        sViewsWithIds.put(R.id.quick_setting_indicator_sub_list_background, 13);
        sViewsWithIds.put(R.id.quick_setting_list_area, 14);
        sViewsWithIds.put(R.id.quick_setting_list_background, 15);
        sViewsWithIds.put(R.id.quick_setting_main_list, 16);
        sViewsWithIds.put(R.id.quick_setting_sub_list, 17);
        sViewsWithIds.put(R.id.quick_setting_tips_background, 18);
        sViewsWithIds.put(R.id.quick_setting_tips, 19);
    }

    /**
     * Starts fully set. The constructor's invalidateAll narrows it to bit 1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final QuickSettingView mboundView0;

    public KeyScreenQuickSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the slot count: the root plus the bound views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private KeyScreenQuickSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 19 are passed in id-table order, which here matches the parent constructor's
        // parameter order. For example, slot 4 (close button image) becomes
        // quickSettingCloseButton and slot 5 becomes quickSettingCloseButtonLayout.
        super(bindingComponent, root, 0, (Guideline) bindings[1],
                (Guideline) bindings[2],
                (Guideline) bindings[3],
                (ImageView) bindings[4],
                (FrameLayout) bindings[5],
                (FrameLayout) bindings[6],
                (ImageView) bindings[7],
                (ImageView) bindings[8],
                (QuickSettingIndicatorList) bindings[9],
                (ConstraintLayout) bindings[10],
                (FrameLayout) bindings[11],
                (RecyclerView) bindings[12],
                (FrameLayout) bindings[13],
                (ConstraintLayout) bindings[14],
                (FrameLayout) bindings[15],
                (QuickSettingMainList) bindings[16],
                (RecyclerView) bindings[17],
                (View) bindings[18],
                (View) bindings[19]);
        this.mboundView0 = (QuickSettingView) bindings[0];
        // Clears the root's binding tag. setRootTag then links the root view to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the one dirty bit, so hasPendingBindings stays true until the first pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction or from any invalidateAll until executeBindings clears the
            // bit.
            if (mDirtyFlags != 0L)
                return true;

        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no outside change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the bit is the whole pass, because no expression feeds any view.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

}
