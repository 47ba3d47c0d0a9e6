/*
 * Fills ShootingModePhotoIntelligentCompositionGuideBinding with the thirteen views of the
 * composition guide layout. mapBindings collects them into an array, and the private constructor
 * casts each slot into the parent's argument order. The root's tag is cleared before this binding
 * is stored on it. No variables or observed fields exist, so binding work reduces to setting and
 * clearing mDirtyFlags under the instance lock.
 */
package com.sec.android.app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

public class ShootingModePhotoIntelligentCompositionGuideBindingImpl extends ShootingModePhotoIntelligentCompositionGuideBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Twelve ids take slots 1 to 12 and slot 0 is the root, giving the count 13 passed to
        // mapBindings.
        sViewsWithIds.put(R.id.composition_guide_wrapper_layout, 1);
        sViewsWithIds.put(R.id.target_composition_stretched_line_wrapper_layout, 2);
        sViewsWithIds.put(R.id.target_composition_stretched_left_line, 3);
        sViewsWithIds.put(R.id.target_composition_stretched_right_line, 4);
        sViewsWithIds.put(R.id.target_composition_stretched_top_line, 5);
        sViewsWithIds.put(R.id.target_composition_stretched_bottom_line, 6);
        sViewsWithIds.put(R.id.bottom_empty_view_for_bottom_line, 7);
        sViewsWithIds.put(R.id.target_composition, 8);
        sViewsWithIds.put(R.id.target_composition_line, 9);
        sViewsWithIds.put(R.id.current_composition_wrapper_layout, 10);
        sViewsWithIds.put(R.id.current_composition, 11);
        sViewsWithIds.put(R.id.current_composition_text, 12);
    }

    public ShootingModePhotoIntelligentCompositionGuideBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ShootingModePhotoIntelligentCompositionGuideBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example of the reordering: target_composition_stretched_left_line maps to slot 3, which
        // becomes the tenth view argument, targetCompositionStretchedLeftLine. Slot 0, the root,
        // becomes shootingModePhotoIntelligentCompositionMain.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[7]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[5]
            );
        // Clears the tag mapBindings read from the root, then setRootTag records this binding on
        // the root view.
        this.shootingModePhotoIntelligentCompositionMain.setTag(null);
        setRootTag(root);
        // Overrides the all-ones initial value of mDirtyFlags with bit 0 and requests the first
        // rebind.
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
        // Returns true whatever the id, without storing the value.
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
            // Clearing the flag is the whole rebind, since no view here receives a bound value.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
