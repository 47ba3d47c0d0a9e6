/*
 * A second binding for layer_popup that extends the same base class. It uses the same id-to-slot
 * map and constructor order as LayerPopupBindingImpl, so both fill the fields identically. It
 * finds the views once with mapBindings, tags the root and schedules a first rebind. With no
 * variables or observed fields, rebinding only clears the dirty flag.
 */
package com.sec.android.app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;

public class LayerPopupBindingLandImpl extends LayerPopupBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Same map as LayerPopupBindingImpl: top_guideline 1, bottom_guideline 2,
     * top_guideline_vertical 3, bottom_guideline_vertical 4. Slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_guideline, 1);
        sViewsWithIds.put(R.id.bottom_guideline, 2);
        sViewsWithIds.put(R.id.top_guideline_vertical, 3);
        sViewsWithIds.put(R.id.bottom_guideline_vertical, 4);
    }

    public LayerPopupBindingLandImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count of 5 must exceed the highest mapped index, 4, so that every mapped view
        // has a slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayerPopupBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast depends on the view type found at that id in the layout.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (com.sec.android.app.camera.layer.popup.PopupLayerView) bindings[0]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            );
        this.popupLayerMain.setTag(null);
        setRootTag(root);
        // Sets the full-rebind flag and schedules executeBindings through requestRebind.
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
            // Any set bit means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so changes never request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // This only resets the flag, since there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
