/*
 * Wires the scene button layout into ShootingModePhotoIntelligentSceneButtonBinding. mapBindings
 * finds three views: the button and icon go to the parent, and the root RelativeLayout is kept
 * locally. mDirtyFlags is the only state, set by invalidateAll and cleared by executeBindings
 * under the instance lock.
 */
package com.sec.android.app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

public class ShootingModePhotoIntelligentSceneButtonBindingImpl extends ShootingModePhotoIntelligentSceneButtonBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is reserved for the root, so two ids plus the root make the array length 3.
        sViewsWithIds.put(R.id.scene_button_bg, 1);
        sViewsWithIds.put(R.id.scene_button_icon, 2);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout sceneButtonLayout;

    public ShootingModePhotoIntelligentSceneButtonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ShootingModePhotoIntelligentSceneButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        // The root slot has no field in the parent, so it is held here as sceneButtonLayout before
        // its tag is cleared.
        this.sceneButtonLayout = (android.widget.RelativeLayout) bindings[0];
        this.sceneButtonLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial dirty value with bit 0 and schedules the first rebind.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view gets a bound value, so clearing the flag completes the rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
