/*
 * Concrete binding for the select-time indicator. mapBindings fills a 4-slot array using
 * sViewsWithIds, and the private constructor casts the slots into the parent's view fields, tags
 * the root and requests a first pass. There are no variables or observed fields, and
 * executeBindings only clears mDirtyFlags.
 */
package com.sec.android.app.camera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

public class ShootingModeNightSelectTimeIndicatorBindingImpl extends ShootingModeNightSelectTimeIndicatorBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The ids use slots 1 to 3 because slot 0 holds the root; for example, R.id.select_bg at
        // slot 1 becomes selectBg.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.select_bg, 1);
        sViewsWithIds.put(R.id.auto_text_view, 2);
        sViewsWithIds.put(R.id.max_text_view, 3);
    }

    /**
     * Every bit is set at the start, so work counts as pending at once; later reads and writes
     * lock this.
     */
    private long mDirtyFlags = -1L;

    public ShootingModeNightSelectTimeIndicatorBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ShootingModeNightSelectTimeIndicatorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // Clears the tag used to find the root during mapping, then setRootTag stores this binding
        // on root.
        this.selectTimeIndicatorLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
        // No variable is kept; true is returned for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
