/*
 * Finds the nine views of the live focus video layout and hands them to
 * ShootingModeLiveFocusVideoBinding. A static table maps eight view ids to array slots.
 * mapBindings fills a nine-element array with the root at slot 0, and the constructor casts each
 * slot in the superclass's parameter order. With no variables or observed fields, a rebind only
 * resets the dirty flag.
 */
package com.sec.android.app.camera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

public class ShootingModeLiveFocusVideoBindingImpl extends ShootingModeLiveFocusVideoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These slot numbers decide which bindings index the constructor reads. For example,
        // effect_slider maps to 7, so bindings[7] is cast to Slider and becomes effectSlider.
        sViewsWithIds.put(R.id.top_guideline, 1);
        sViewsWithIds.put(R.id.bottom_guideline, 2);
        sViewsWithIds.put(R.id.quick_setting_guideline, 3);
        sViewsWithIds.put(R.id.live_focus_video_guide, 4);
        sViewsWithIds.put(R.id.effect_button, 5);
        sViewsWithIds.put(R.id.bokeh_effect_list, 6);
        sViewsWithIds.put(R.id.effect_slider, 7);
        sViewsWithIds.put(R.id.recording_time_indicator, 8);
    }

    public ShootingModeLiveFocusVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 9 covers slot 0 for the root plus slots 1 through 8 from the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ShootingModeLiveFocusVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The indices jump around because they follow the superclass field order: bokehEffectList
        // comes from slot 6, bottomGuideline from slot 2 and the root ConstraintLayout from slot
        // 0.
        super(bindingComponent, root, 0
            , (com.sec.android.app.camera.shootingmode.livefocus.BokehEffectList) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (android.widget.ImageButton) bindings[5]
            , (com.sec.android.app.camera.widget.Slider) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (com.sec.android.app.camera.widget.RecordingTimeIndicator) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            );
        // The root's tag is cleared after mapBindings has read it, and setRootTag then stores this
        // binding on the root.
        this.shootingModeLiveFocusMain.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Reads and writes of the 64-bit flag all share this lock, so hasPendingBindings never
        // sees a half-written long.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A non-zero value means invalidateAll has run since the last executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id is accepted and its value dropped, because this binding keeps no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: no observable fields are registered, because the constructor passes 0 as
        // the field count.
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
