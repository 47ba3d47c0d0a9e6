/*
 * Builds the selfie focus binding from a single pass over the inflated views. The static map gives
 * seven view ids the slots 1 to 7, and mapBindings fills an eight-slot array with the root at slot
 * 0. The constructor casts every slot into the parent's fields, so the root needs no private field
 * here. The layout has no variables or expressions, so the dirty flag is the only binding state:
 * it is set at construction and by invalidateAll, read by hasPendingBindings and cleared by
 * executeBindings.
 */
package com.sec.android.app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

public class ShootingModeSelfieFocusBindingImpl extends ShootingModeSelfieFocusBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.top_guideline, 1);
        sViewsWithIds.put(R.id.bottom_guideline, 2);
        sViewsWithIds.put(R.id.live_focus_guide, 3);
        sViewsWithIds.put(R.id.face_guide, 4);
        sViewsWithIds.put(R.id.effect_button, 5);
        sViewsWithIds.put(R.id.bokeh_effect_list, 6);
        sViewsWithIds.put(R.id.effect_slider, 7);
    }

    public ShootingModeSelfieFocusBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is one more than slot 7, which belongs to R.id.effect_slider.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ShootingModeSelfieFocusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.sec.android.app.camera.shootingmode.livefocus.BokehEffectList) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (android.widget.ImageButton) bindings[5]
            , (com.sec.android.app.camera.widget.Slider) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            );
        // The root is the public shootingModeLiveFocusMain field, so its plain tag is cleared
        // through that field.
        this.shootingModeLiveFocusMain.setTag(null);
        // Attaches this binding to the root view so that lookups of the root's binding return this
        // instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because executeBindings clears every bit and reads none.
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
        // The layout declares no variables, so nothing is stored for any id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole rebind, as there are no expressions to re-evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
