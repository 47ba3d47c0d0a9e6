/*
 * Wires the views of the zoom map layout into the fields of its binding by slot number, and keeps
 * one dirty flag that records whether a rebind is pending. No layout variables or observable
 * fields are bound, so a rebind only clears that flag.
 */
package com.sec.android.app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

public class ShootingModePhotoZoomMapBindingImpl extends ShootingModePhotoZoomMapBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @NonNull
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to a slot in the array that mapBindings fills. Slot 0 holds the root, so
        // four ids need the five slots passed below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.zoom_map_preview_thumbnail, 1);
        sViewsWithIds.put(R.id.zoom_map_lock_icon, 2);
        sViewsWithIds.put(R.id.out_rect, 3);
        sViewsWithIds.put(R.id.centre_guide_rect, 4);
    }

    public ShootingModePhotoZoomMapBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ShootingModePhotoZoomMapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass field order, not slot order. The root RelativeLayout in
        // slot 0 becomes zoomMap, and centre_guide_rect in slot 4 is passed first.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        this.zoomMap.setTag(null);
        // Stores this binding on the root so that a later bind(view) finds it.
        setRootTag(root);
        // Narrows the all-ones starting flag to bit 0 and schedules a rebind. hasPendingBindings
        // then reports true until executeBindings clears the flag under the same lock.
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
        // The superclass was given 0 local fields, so there is no field id to match and every
        // report returns false.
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
