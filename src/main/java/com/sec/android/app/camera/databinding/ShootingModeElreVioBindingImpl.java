/*
 * Builds the ElreVio binding by walking the inflated hierarchy once and handing the views it finds
 * to the abstract parent's constructor. The static map gives each view id a slot. mapBindings
 * fills an array of 14 with the root at slot 0 and each mapped view in its slot, and the private
 * constructor casts the slots into the parent's fields. The layout has no variables or
 * expressions, so the dirty flag is the only binding state: construction and invalidateAll set it,
 * hasPendingBindings reads it and executeBindings clears it.
 */
package com.sec.android.app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

public class ShootingModeElreVioBindingImpl extends ShootingModeElreVioBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slots run from 1 to 13 because slot 0
     * holds the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.timeline_adjust, 1);
        sViewsWithIds.put(R.id.bottom_area, 2);
        sViewsWithIds.put(R.id.single_take_shutter, 3);
        sViewsWithIds.put(R.id.single_take_dual_view_layout, 4);
        sViewsWithIds.put(R.id.wrapper_layout, 5);
        sViewsWithIds.put(R.id.single_take_dual_pip_rect, 6);
        sViewsWithIds.put(R.id.customized_option_menu, 7);
        sViewsWithIds.put(R.id.guide, 8);
        sViewsWithIds.put(R.id.customized_option_button, 9);
        sViewsWithIds.put(R.id.top_guideline, 10);
        sViewsWithIds.put(R.id.bottom_guideline, 11);
        sViewsWithIds.put(R.id.quick_setting_guideline, 12);
        sViewsWithIds.put(R.id.help_guide, 13);
    }

    public ShootingModeElreVioBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 14 must be one more than the highest slot in sViewsWithIds, here 13 for
        // R.id.help_guide, or the array is too short for that view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ShootingModeElreVioBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type at its slot. For example, slot 1 is the
        // ElreVioTimelineAdjust, passed as timelineAdjust near the end.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (com.sec.android.app.camera.shootingmode.elrevio.customizedoption.ElreVioCustomizedOptionButton) bindings[9]
            , (com.sec.android.app.camera.shootingmode.elrevio.customizedoption.ElreVioCustomizedOptionMenuView) bindings[7]
            , (com.sec.android.app.camera.shootingmode.elrevio.ElreVioGuide) bindings[8]
            , (android.widget.RelativeLayout) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.sec.android.app.camera.widget.DualPipRect) bindings[6]
            , (android.widget.RelativeLayout) bindings[4]
            , (com.sec.android.app.camera.shootingmode.elrevio.ElreVioShutter) bindings[3]
            , (com.sec.android.app.camera.shootingmode.elrevio.ElreVioTimelineAdjust) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (android.widget.RelativeLayout) bindings[5]
            );
        // The root is the public shootingModeElreVio field, so its tag is cleared there.
        this.shootingModeElreVio.setTag(null);
        // Attaches this binding to the root view so that later lookups of the root's binding
        // return this instance.
        setRootTag(root);
        // Leaves a pending rebind, so hasPendingBindings reports true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x1 replaces the all-ones start value. executeBindings clears every
                // bit and reads none, so only zero versus nonzero matters.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so the id and value are ignored and nothing is stored,
        // yet the call still returns true.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed (the local field count passed up is 0), so no field change ever
        // schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, a rebind only clears the flags. After that,
            // hasPendingBindings returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
