/*
 * Wires the burst-shot guide popup layout to a binding object that carries no variables. The
 * constructor collects the three views into an array, passes them up as typed fields, tags the
 * root with this binding and schedules a first bind. A single dirty-flag word, read and written
 * under the instance lock, records whether a bind is pending: invalidateAll sets it,
 * executeBindings clears it and hasPendingBindings tests it.
 */
package com.sec.android.app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

public class PopupBurstShotGuideOnQuickTakeBindingImpl extends PopupBurstShotGuideOnQuickTakeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views found by id are placed at these array slots; slot 0, the root group, is not listed
        // and is resolved through its binding tag, which is cleared after mapping.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.description, 1);
        sViewsWithIds.put(R.id.burst_animation_shutter, 2);
    }

    /**
     * Starts with every bit set so a pending bind is reported even before the constructor narrows
     * the word to 0x1.
     */
    private long mDirtyFlags = -1L;

    public PopupBurstShotGuideOnQuickTakeBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array holds three slots, indexes 0 through 2, matching the highest index in the id
        // table plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PopupBurstShotGuideOnQuickTakeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.airbnb.lottie.LottieAnimationView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        this.burstGuidePopupGroup.setTag(null);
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
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change ever triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to push into views, so the pass only marks the binding as clean.
            mDirtyFlags = 0;
        }
    }
}
