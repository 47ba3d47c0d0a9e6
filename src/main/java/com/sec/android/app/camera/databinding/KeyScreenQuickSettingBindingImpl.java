package com.sec.android.app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingMainList;
import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingView;

/**
 * Has no variables or expressions. It only holds the two lists and the root QuickSettingView.
 */
public class KeyScreenQuickSettingBindingImpl extends KeyScreenQuickSettingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Both lists are looked up by id into slots 1 and 2. The root takes slot 0.
        sViewsWithIds.put(R.id.quick_setting_main_list, 1);
        sViewsWithIds.put(R.id.quick_setting_sub_list, 2);
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final QuickSettingView mboundView0;

    public KeyScreenQuickSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the slot count: the root plus the two lists.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private KeyScreenQuickSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (QuickSettingMainList) bindings[1],
                (RecyclerView) bindings[2]);
        this.mboundView0 = (QuickSettingView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit, a full rebind, is the only dirty state this binding can have.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to apply. Clearing the flags makes hasPendingBindings report false
            // after a rebind.
            mDirtyFlags = 0L;
        }
    }

}
