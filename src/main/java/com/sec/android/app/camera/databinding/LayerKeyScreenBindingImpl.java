/*
 * Builds the binding for the key screen layer. One walk over the tree fills eighteen slots, which
 * the constructor casts and passes to the parent. The two ViewStub slots are wrapped in
 * ViewStubProxy objects tied to this binding. A dirty flag, read and written under this object's
 * lock, says whether a rebind is pending. executeBindings clears it and then runs the pass on
 * whichever stub bindings have been inflated, so nested bindings refresh along with their parent.
 */
package com.sec.android.app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

public class LayerKeyScreenBindingImpl extends LayerKeyScreenBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id's number is its slot in the walk's array. For example, zoom_stub at 6 is read
        // back as bindings[6], cast to ViewStub and wrapped as a proxy.
        sViewsWithIds.put(R.id.quick_setting_guideline, 1);
        sViewsWithIds.put(R.id.top_guideline, 2);
        sViewsWithIds.put(R.id.bottom_guideline, 3);
        sViewsWithIds.put(R.id.quick_setting_stub, 4);
        sViewsWithIds.put(R.id.indicator, 5);
        sViewsWithIds.put(R.id.zoom_stub, 6);
        sViewsWithIds.put(R.id.shooting_mode_list_area, 7);
        sViewsWithIds.put(R.id.more_mode_title, 8);
        sViewsWithIds.put(R.id.shooting_mode_background, 9);
        sViewsWithIds.put(R.id.shooting_mode_list, 10);
        sViewsWithIds.put(R.id.shooting_mode_edit_button, 11);
        sViewsWithIds.put(R.id.bottom_area, 12);
        sViewsWithIds.put(R.id.cell_division_animation_view, 13);
        sViewsWithIds.put(R.id.left_button, 14);
        sViewsWithIds.put(R.id.center_button, 15);
        sViewsWithIds.put(R.id.right_button, 16);
        sViewsWithIds.put(R.id.shutter_progress_wheel, 17);
    }

    public LayerKeyScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots: the root at slot 0 plus the seventeen ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private LayerKeyScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (com.airbnb.lottie.LottieAnimationView) bindings[13]
            , (com.sec.android.app.camera.layer.keyscreen.centerbutton.CenterButtonView) bindings[15]
            , (com.sec.android.app.camera.layer.keyscreen.indicator.IndicatorView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.sec.android.app.camera.layer.keyscreen.leftbutton.LeftButtonView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[4])
            , (com.sec.android.app.camera.layer.keyscreen.rightbutton.RightButtonView) bindings[16]
            , (android.widget.ImageView) bindings[9]
            , (com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeEditButton) bindings[11]
            , (com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListView) bindings[10]
            , (android.widget.FrameLayout) bindings[7]
            , (com.sec.android.app.camera.widget.ShutterProgressWheel) bindings[17]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[6])
            );
        // keyScreenLayerMain is slot 0, the root. Its tag is cleared before setRootTag records
        // this binding on root.
        this.keyScreenLayerMain.setTag(null);
        // Each proxy needs its containing binding before the stub is inflated, because it takes
        // that binding's component when it creates the stub's own binding.
        this.quickSettingStub.setContainingBinding(this);
        this.zoomStub.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Whatever was pending collapses to the single bit 1, which is all this binding
                // tracks.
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
        // Returns true for every id without keeping the value.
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
            mDirtyFlags = 0;
        }
        // stubs that are not inflated yet have no binding
        if (quickSettingStub.getBinding() != null) {
            // Runs the inflated stub binding's pending bindings now, in the same pass as this one.
            executeBindingsOn(quickSettingStub.getBinding());
        }
        if (zoomStub.getBinding() != null) {
            executeBindingsOn(zoomStub.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
