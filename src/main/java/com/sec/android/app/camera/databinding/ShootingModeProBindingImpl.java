/*
 * Concrete binding for the shooting_mode_pro layout. The public constructor asks mapBindings to
 * collect the root plus eight id-tagged views into a nine-slot array, and the private constructor
 * casts each slot into the superclass fields. One long, mDirtyFlags, guarded by this object's
 * lock, records whether a rebind is pending: invalidateAll sets it, hasPendingBindings reads it
 * and executeBindings clears it. No variables are bound, so executing a binding changes no view.
 */
package com.sec.android.app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

public class ShootingModeProBindingImpl extends ShootingModeProBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers start at 1 because slot 0 is the root ConstraintLayout. The highest slot,
        // 8, is why 9 is passed to mapBindings.
        sViewsWithIds.put(R.id.top_guideline, 1);
        sViewsWithIds.put(R.id.bottom_guideline, 2);
        sViewsWithIds.put(R.id.long_exposure_help_text, 3);
        sViewsWithIds.put(R.id.long_exposure_help_title, 4);
        sViewsWithIds.put(R.id.long_exposure_help_description, 5);
        sViewsWithIds.put(R.id.pro_control_panel, 6);
        sViewsWithIds.put(R.id.pro_slider_container, 7);
        sViewsWithIds.put(R.id.manual_color_tune, 8);
    }

    public ShootingModeProBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ShootingModeProBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots reach fields by position in this call, not by slot order. For example,
        // bottom_guideline in slot 2 is the first argument, and pro_slider_container in slot 7
        // fills dralaTiaContainer.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.sec.android.app.camera.shootingmode.pro.manualcolortune.ManualColorTuneView) bindings[8]
            , (com.sec.android.app.camera.shootingmode.pro.procontrolpanel.ProControlPanelView) bindings[6]
            , (com.sec.android.app.camera.shootingmode.pro.proslidercontainer.DralaTiaContainerView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            );
        // Removes the layout tag from the root after mapBindings has read it. setRootTag then
        // stores this binding there so that bind(view) can return it.
        this.shootingModeProMain.setTag(null);
        setRootTag(root);
        // The flag starts with every bit set; this call narrows it to bit 0 and requests a rebind.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
