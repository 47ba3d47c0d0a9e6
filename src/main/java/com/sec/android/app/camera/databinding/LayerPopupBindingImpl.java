/*
 * Builds the binding for layer_popup by finding the root PopupLayerView and four guidelines in one
 * mapBindings pass and handing them to the base class. After tagging the root and scheduling a
 * first rebind, it has nothing to update, because the layout declares no variables or observed
 * fields. As a result, executeBindings only clears the dirty flag.
 */
package com.sec.android.app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;

public class LayerPopupBindingImpl extends LayerPopupBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root and the guidelines take slots 1 to 4. For example, bottom_guideline
        // goes to slot 2 and becomes bottomGuideline.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_guideline, 1);
        sViewsWithIds.put(R.id.bottom_guideline, 2);
        sViewsWithIds.put(R.id.top_guideline_vertical, 3);
        sViewsWithIds.put(R.id.bottom_guideline_vertical, 4);
    }

    public LayerPopupBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayerPopupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's order: bottom, bottom vertical, root, top,
        // top vertical. A view of the wrong type fails at its cast.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (com.sec.android.app.camera.layer.popup.PopupLayerView) bindings[0]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            );
        // Removes the layout's marker tag from the root once mapping is done.
        this.popupLayerMain.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag, and it marks a full rebind.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist, so any id is accepted, nothing is kept, and true is returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change can request a rebind.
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
