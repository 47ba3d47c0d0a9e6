/*
 * Concrete binding for a layout with several root views. mapBindings scans the roots array and
 * finds views by the tags the layout gives them, filling seven slots that the private constructor
 * casts into the panel and slider fields. The dirty flag follows the same set, read and clear
 * cycle as the single-root bindings, and nothing is bound when it clears.
 */
package com.sec.android.app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ShootingModeProManualColorTuneBindingImpl extends ShootingModeProManualColorTuneBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // There is no id table, so mapBindings locates each of the seven views by its layout tag.
        sViewsWithIds = null;
    }

    public ShootingModeProManualColorTuneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 7, sIncludes, sViewsWithIds));
    }
    private ShootingModeProManualColorTuneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // roots[0] becomes the binding's root view, while the whole array is tagged below. Slot
        // order differs from field order; for example, seekbarSaturation takes slot 4 and
        // seekbarShadows takes slot 3.
        super(bindingComponent, roots[0], 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[0]
            , (com.sec.android.app.camera.widget.Slider) bindings[1]
            , (com.sec.android.app.camera.widget.Slider) bindings[2]
            , (com.sec.android.app.camera.widget.Slider) bindings[4]
            , (com.sec.android.app.camera.widget.Slider) bindings[3]
            , (com.sec.android.app.camera.widget.Slider) bindings[6]
            , (com.sec.android.app.camera.widget.Slider) bindings[5]
            );
        // Each view's layout tag is cleared once mapping has read it.
        this.colorTunePanel.setTag(null);
        this.seekbarContrast.setTag(null);
        this.seekbarHighlight.setTag(null);
        this.seekbarSaturation.setTag(null);
        this.seekbarShadows.setTag(null);
        this.seekbarTemperature.setTag(null);
        this.seekbarTint.setTag(null);
        // Stores the binding on every root, not only roots[0].
        setRootTag(roots);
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
