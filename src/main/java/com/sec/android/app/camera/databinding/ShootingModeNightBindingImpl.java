/*
 * Concrete night-mode binding. It finds nine views by id, assigns them to the parent's fields, and
 * stores the presenter variable. mapBindings fills a 9-slot array from sViewsWithIds, and the
 * private constructor casts each slot, tags the root and calls invalidateAll. The presenter can
 * arrive directly through setPresenter or by id through setVariable. executeBindings only clears
 * mDirtyFlags, so no view is updated from the presenter here.
 */
package com.sec.android.app.camera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

public class ShootingModeNightBindingImpl extends ShootingModeNightBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers for each id; slot 0 is the root, so the array passed to mapBindings needs 9
        // entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.super_night_guide, 1);
        sViewsWithIds.put(R.id.shutter_area, 2);
        sViewsWithIds.put(R.id.night_shutter, 3);
        sViewsWithIds.put(R.id.count_down_timer, 4);
        sViewsWithIds.put(R.id.night_time_indicator, 5);
        sViewsWithIds.put(R.id.night_select_time_indicator, 6);
        sViewsWithIds.put(R.id.top_guideline, 7);
        sViewsWithIds.put(R.id.bottom_guideline, 8);
    }

    /**
     * Every bit is set at the start, so work counts as pending before the first invalidateAll;
     * later reads and writes lock this.
     */
    private long mDirtyFlags = -1L;

    public ShootingModeNightBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ShootingModeNightBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, R.id.night_shutter is put at 3, so bindings[3] is cast to NightShutter;
        // bindings[0] is the ConstraintLayout root.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (com.sec.android.app.camera.shootingmode.night.NightSelectTimeIndicator) bindings[6]
            , (com.sec.android.app.camera.widget.NightShutter) bindings[3]
            , (com.sec.android.app.camera.shootingmode.night.NightTimeIndicator) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            );
        // Drops the tag used to find the root during mapping, then setRootTag records this binding
        // on root.
        this.shootingModeNight.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending; requestRebind then schedules
                // executeBindings.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Id 2 is routed to setPresenter with an unchecked cast, so a value of another non-null
        // type throws ClassCastException; any other id leaves the state alone and returns false.
        if (2 == variableId) {
            setPresenter((com.sec.android.app.camera.shootingmode.night.NightContract.Presenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable com.sec.android.app.camera.shootingmode.night.NightContract.Presenter Presenter) {
        this.mPresenter = Presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flags, after which hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
