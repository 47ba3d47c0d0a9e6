/*
 * Concrete binding for layer_resizable_key_screen. It gathers the layout's views into a 16-slot
 * array, passes them to LayerResizableKeyScreenBinding, and wraps the two view stubs in
 * ViewStubProxy objects. Its own layout has no variables or observable fields, so executeBindings
 * only clears the dirty flag and then forwards the rebind to any stub that has been inflated.
 * invalidateAll marks the binding dirty and requests a rebind, and hasPendingBindings reports a
 * nonzero flag.
 */
package com.sec.android.app.camera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

public class LayerResizableKeyScreenBindingImpl extends LayerResizableKeyScreenBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each view id maps to a slot in the bindings array; slot 0 is the root, so 15 ids need 16
        // slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.quick_setting_guideline, 1);
        sViewsWithIds.put(R.id.resizable_quick_setting_guideline, 2);
        sViewsWithIds.put(R.id.top_guideline, 3);
        sViewsWithIds.put(R.id.bottom_guideline, 4);
        sViewsWithIds.put(R.id.quick_setting_stub, 5);
        sViewsWithIds.put(R.id.zoom_stub, 6);
        sViewsWithIds.put(R.id.shooting_mode_list_area, 7);
        sViewsWithIds.put(R.id.shooting_mode_background, 8);
        sViewsWithIds.put(R.id.shooting_mode_list, 9);
        sViewsWithIds.put(R.id.bottom_area, 10);
        sViewsWithIds.put(R.id.cell_division_animation_view, 11);
        sViewsWithIds.put(R.id.left_button, 12);
        sViewsWithIds.put(R.id.center_button, 13);
        sViewsWithIds.put(R.id.right_button, 14);
        sViewsWithIds.put(R.id.shutter_progress_wheel, 15);
    }

    public LayerResizableKeyScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private LayerResizableKeyScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The two ViewStub slots, 5 and 6, are wrapped in new ViewStubProxy objects here; every
        // other slot is cast straight to its view type.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (com.airbnb.lottie.LottieAnimationView) bindings[11]
            , (com.sec.android.app.camera.layer.keyscreen.centerbutton.CenterButtonView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.sec.android.app.camera.layer.keyscreen.leftbutton.LeftButtonView) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[5])
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (com.sec.android.app.camera.layer.keyscreen.rightbutton.RightButtonView) bindings[14]
            , (android.widget.ImageView) bindings[8]
            , (com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListView) bindings[9]
            , (android.widget.FrameLayout) bindings[7]
            , (com.sec.android.app.camera.widget.ShutterProgressWheel) bindings[15]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[6])
            );
        // Clears the tag that marked the root in the inflated layout; setRootTag below tags root
        // with this binding instead.
        this.keyScreenLayerMain.setTag(null);
        // Links each proxy to this binding, so that the binding created when a stub inflates is
        // tied to this parent.
        this.quickSettingStub.setContainingBinding(this);
        this.zoomStub.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x1 rather than 0 leaves a binding pending, and requestRebind then
                // schedules executeBindings.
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
        // This layout has no variables, so the argument is ignored and true is returned for any
        // id.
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
            // The flag is cleared under the lock before the stubs are rebound, so an invalidateAll
            // that arrives during the stub pass sets it again.
            mDirtyFlags = 0;
        }
        // stubs only have a binding once they have been inflated
        if (quickSettingStub.getBinding() != null) {
            executeBindingsOn(quickSettingStub.getBinding());
        }
        // Each stub is checked on its own, since either, both or neither may have been inflated.
        if (zoomStub.getBinding() != null) {
            executeBindingsOn(zoomStub.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
