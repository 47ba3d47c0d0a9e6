/*
 * Connects the views of the LanroRia layer layout to the typed fields declared in
 * LayerLanroRiaBinding. The public constructor has mapBindings walk the inflated tree into a
 * 12-slot array. Slot 0 holds the LanroRiaLayerView root and slots 1 to 11 hold the ids listed in
 * sViewsWithIds. The private constructor then casts each slot to its field type. No variables or
 * observable fields are bound, so the dirty flag only records whether a rebind is scheduled:
 * invalidateAll sets it, executeBindings clears it and hasPendingBindings reads it.
 */
package com.sec.android.app.camera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sec.android.app.camera.R;

public class LayerLanroRiaBindingImpl extends LayerLanroRiaBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so
     * numbering starts at 1. An id that is not found in the tree leaves its slot null, and the
     * cast below passes that null into the field.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.quick_setting_guideline, 1);
        sViewsWithIds.put(R.id.top_guideline, 2);
        sViewsWithIds.put(R.id.bottom_guideline, 3);
        sViewsWithIds.put(R.id.back_button, 4);
        sViewsWithIds.put(R.id.timer, 5);
        sViewsWithIds.put(R.id.screen_flash, 6);
        sViewsWithIds.put(R.id.white_overlay, 7);
        sViewsWithIds.put(R.id.screen_flash_icon, 8);
        sViewsWithIds.put(R.id.floating_shutter_button_group, 9);
        sViewsWithIds.put(R.id.voice_control, 10);
        sViewsWithIds.put(R.id.display_cutout, 11);
    }
    // views
    @NonNull
    private final com.sec.android.app.camera.layer.lanroria.LanroRiaLayerView rootView;

    public LayerLanroRiaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the slot count: the root plus the 11 mapped ids. It must grow if an id is added to
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private LayerLanroRiaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's field order, not slot order. So the back
        // button comes from slot 4, the bottom guideline from slot 3 and the display cutout view
        // from slot 11. The 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (com.sec.android.app.camera.layer.lanroria.displaycutout.DisplayCutoutView) bindings[11]
            , (com.sec.android.app.camera.layer.lanroria.floatingshutterbutton.FloatingShutterButtonView) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (com.sec.android.app.camera.layer.lanroria.timer.TimerView) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (com.airbnb.lottie.LottieAnimationView) bindings[10]
            , (android.view.View) bindings[7]
            );
        this.rootView = (com.sec.android.app.camera.layer.lanroria.LanroRiaLayerView) bindings[0];
        // Clears the tag that marked the root while the tree was mapped.
        this.rootView.setTag(null);
        // Stores this binding on the root view, so a later lookup of the binding for that view
        // finds this instance.
        setRootTag(root);
        // Runs after the field initializer has set mDirtyFlags to all ones, narrowing it to 1 and
        // scheduling the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets exactly bit 0, the only flag this binding uses. Any non-zero value makes
        // hasPendingBindings report true.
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

    /**
     * Returns true for any id and value and stores nothing, because the binding holds no
     * variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Returns false, so no field change ever triggers a rebind; with zero local fields, none are
     * observed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Writes nothing to any view. It only resets the flag to 0, after which hasPendingBindings
     * returns false until invalidateAll runs again.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
