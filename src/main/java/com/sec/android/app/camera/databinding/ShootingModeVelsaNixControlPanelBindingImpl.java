/*
 * Concrete binding for the audio control panel layout, whose views are mapped from an array of
 * roots. mapBindings scans every root for tagged views and fills seven slots, which the private
 * constructor casts into the superclass fields. A dirty flag guarded by this object's lock drives
 * hasPendingBindings: invalidateAll sets it and executeBindings clears it without binding any
 * value.
 */
package com.sec.android.app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ShootingModeVelsaNixControlPanelBindingImpl extends ShootingModeVelsaNixControlPanelBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // There is no id table, so all seven views are reached through their layout tags.
        sViewsWithIds = null;
    }

    public ShootingModeVelsaNixControlPanelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 7, sIncludes, sViewsWithIds));
    }
    private ShootingModeVelsaNixControlPanelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Slot numbers, not field order, decide which view each field gets. For example, slot 1
        // goes to usbMicSlider and slot 4 to internalMicSlider, so renumbering the layout's tags
        // means updating these casts.
        super(bindingComponent, roots[0], 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[0]
            , (com.sec.android.app.camera.shootingmode.pro.widget.ProHorizontalScrollView) bindings[2]
            , (com.sec.android.app.camera.shootingmode.pro.widget.ProHorizontalScrollView) bindings[3]
            , (com.sec.android.app.camera.shootingmode.pro.widget.ProHorizontalScrollView) bindings[4]
            , (com.sec.android.app.camera.shootingmode.pro.widget.ProHorizontalScrollView) bindings[1]
            );
        this.activeTextView.setTag(null);
        this.activeTickMark.setTag(null);
        this.audioControlPanel.setTag(null);
        this.bluetoothMicSlider.setTag(null);
        this.bluetoothMixMicSlider.setTag(null);
        this.internalMicSlider.setTag(null);
        this.usbMicSlider.setTag(null);
        // Records this binding on every root so a later bind on any of them can find it.
        setRootTag(roots);
        // Drops the all-ones starting flag to bit 0 and schedules a rebind; hasPendingBindings
        // stays true until executeBindings clears the flag.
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
        // With zero local fields given to the superclass, no id matches, so every change report
        // returns false.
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
