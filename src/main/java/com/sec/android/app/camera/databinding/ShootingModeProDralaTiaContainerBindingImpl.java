/*
 * Builds the slider-container binding by finding all thirteen views once and passing them to the
 * parent, then tracks one dirty flag although no expressions are bound. The constructor runs
 * mapBindings over the roots, clears the lookup tags, records the binding on the roots and marks
 * itself dirty. executeBindings only clears that flag, so each rebind updates no view.
 */
package com.sec.android.app.camera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ShootingModeProDralaTiaContainerBindingImpl extends ShootingModeProDralaTiaContainerBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.sec.android.app.camera.R.id.wbIconImage, 11);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.activeTextView, 12);
    }

    public ShootingModeProDralaTiaContainerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // Roots arrive as an array, with roots[0] as the binding root; 13 slots cover indices 0 to
        // 12.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 13, sIncludes, sViewsWithIds));
    }
    private ShootingModeProDralaTiaContainerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Slots go in the parent's parameter order, not index order, e.g. slot 7
        // (activeTextAreaGroup) is first and slot 0 (exposureSlider) is fifth.
        super(bindingComponent, roots[0], 0
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.Button) bindings[10]
            , (com.sec.android.app.camera.shootingmode.pro.widget.ProHorizontalScrollView) bindings[0]
            , (android.widget.ImageView) bindings[5]
            , (com.sec.android.app.camera.shootingmode.pro.widget.ProHorizontalScrollView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.Button) bindings[9]
            , (com.sec.android.app.camera.shootingmode.pro.proslidercontainer.TickSlider) bindings[6]
            , (com.sec.android.app.camera.shootingmode.pro.widget.ProHorizontalScrollView) bindings[1]
            , (android.widget.ImageView) bindings[11]
            , (com.sec.android.app.camera.shootingmode.pro.widget.ProHorizontalScrollView) bindings[3]
            );
        // Clears the lookup tags of the eleven tag-found views in slots 0 to 10; the id-found
        // views are left as they are.
        this.activeTextAreaGroup.setTag(null);
        this.activeTickMark.setTag(null);
        this.apertureButton.setTag(null);
        this.exposureSlider.setTag(null);
        this.infinityFocus.setTag(null);
        this.isoSlider.setTag(null);
        this.macroFocus.setTag(null);
        this.manualAutoButton.setTag(null);
        this.manualFocusSeekBar.setTag(null);
        this.shutterSpeedSlider.setTag(null);
        this.wbSlider.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 replaces the all-ones initial value, and requestRebind schedules
                // executeBindings to clear it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero from construction until executeBindings runs, so a new binding reports
            // pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing: any id and value are ignored and true is returned.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed; returning false means no field change triggers a rebind.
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
