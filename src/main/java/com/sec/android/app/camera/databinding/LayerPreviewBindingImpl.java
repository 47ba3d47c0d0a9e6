/*
 * Builds the binding for layer_preview by mapping its five named views and its FrameLayout root in
 * one pass. The named views are stored in the base class and the root in a private field. It then
 * tags the root with this binding and schedules a first rebind. Since no variables or observed
 * fields exist, executeBindings only clears the dirty flag.
 */
package com.sec.android.app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;

public class LayerPreviewBindingImpl extends LayerPreviewBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 5 go to the named views, and slot 0 is kept for the root. For example, black_area
     * maps to slot 4, which becomes blackArea.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.black_bg, 1);
        sViewsWithIds.put(R.id.normal_image, 2);
        sViewsWithIds.put(R.id.blur_image, 3);
        sViewsWithIds.put(R.id.black_area, 4);
        sViewsWithIds.put(R.id.shutter_bg, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public LayerPreviewBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus the five mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayerPreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.sec.android.app.camera.layer.preview.PreviewBlackArea) bindings[4]
            , (android.view.View) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[5]
            );
        // Slot 0 holds the root, which has no id in the map, so it is kept here as a FrameLayout.
        // The cast fails if the root is of another type.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the layout's marker tag on the root now that mapping has read it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the sole flag, and it marks a full rebind.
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
        boolean variableSet = true;
            // Returns true for any id and keeps nothing, because the layout has no variables.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // This only clears the flag; there are no expressions or child bindings to run.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
