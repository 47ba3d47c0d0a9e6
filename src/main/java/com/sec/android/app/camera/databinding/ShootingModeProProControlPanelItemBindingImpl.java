/*
 * Builds the binding for one control-panel item whose root is a FrameLayout, collecting its
 * button, three text views, a text wrapper and eight Lottie animation views into the parent's
 * fields. Thirteen views are found by resource id, and the root is found by its tag, which is then
 * cleared. No expressions are bound, so the dirty flag set at construction is simply cleared by
 * executeBindings.
 */
package com.sec.android.app.camera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ShootingModeProProControlPanelItemBindingImpl extends ShootingModeProProControlPanelItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.sec.android.app.camera.R.id.pro_item_button, 1);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.pro_item_text_wrapper, 2);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.pro_item_text, 3);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.pro_item_text_wide, 4);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.pro_item_sub_text, 5);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.reset_rotation_animation, 6);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.sound_omni_button_animation, 7);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.sound_rear_button_animation, 8);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.sound_front_button_animation, 9);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.usb_button_animation, 10);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.wired_button_animation, 11);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.bluetooth_button_animation, 12);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.bluetooth_mix_button_animation, 13);
    }

    public ShootingModeProProControlPanelItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Takes a single root view, unlike the array form; 14 slots cover indices 0 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ShootingModeProProControlPanelItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order: the first is slot 12
        // (bluetooth_button_animation), and the third is slot 0, the root FrameLayout. Slots 3, 4
        // and 5 are all TextViews and slots 6 to 13 are all LottieAnimationViews, so a wrong index
        // among them would pass the cast and bind the wrong view.
        super(bindingComponent, root, 0
            , (com.airbnb.lottie.LottieAnimationView) bindings[12]
            , (com.airbnb.lottie.LottieAnimationView) bindings[13]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.FrameLayout) bindings[2]
            , (com.airbnb.lottie.LottieAnimationView) bindings[6]
            , (com.airbnb.lottie.LottieAnimationView) bindings[9]
            , (com.airbnb.lottie.LottieAnimationView) bindings[7]
            , (com.airbnb.lottie.LottieAnimationView) bindings[8]
            , (com.airbnb.lottie.LottieAnimationView) bindings[10]
            , (com.airbnb.lottie.LottieAnimationView) bindings[11]
            );
        // Only the root was found by tag, so only its tag is cleared.
        this.proItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 replaces the all-ones start value; requestRebind then schedules
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero from construction until the first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id and value are ignored and true is reported.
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
            // Clearing the flag is the whole binding pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
