/*
 * Builds the binding for the pro video layout by locating fifteen views once and passing them to
 * the parent's fields. Fourteen are found by resource id through sViewsWithIds, and the
 * ConstraintLayout root is found by its tag. That tag is then cleared before the binding is stored
 * on the root and marked dirty. With no expressions bound, executeBindings only clears the flag.
 */
package com.sec.android.app.camera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ShootingModeProVideoBindingImpl extends ShootingModeProVideoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.sec.android.app.camera.R.id.quick_setting_guideline, 1);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.top_guideline, 2);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.bottom_guideline, 3);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.zoom_rocker_top_guideline, 4);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.audio_input_level_indicator, 5);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.pro_audio_control_panel, 6);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.manual_color_tune, 7);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.pro_control_panel, 8);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.pro_slider_container, 9);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.recording_time_indicator, 10);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.histogram, 11);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.zoom_rocker, 12);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.fps_indicator, 13);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.audio_guide_toast, 14);
    }

    public ShootingModeProVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots cover indices 0 to 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ShootingModeProVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Worked trace: bottom_guideline maps to slot 3, slot 3 is cast to Guideline and passed
        // third, and the parent assigns it to bottomGuideline. A slot whose view has another type
        // throws ClassCastException at its cast.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[14]
            , (com.sec.android.app.camera.shootingmode.pro.widget.AudioInputLevelIndicator) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (com.sec.android.app.camera.shootingmode.pro.widget.Histogram) bindings[11]
            , (com.sec.android.app.camera.shootingmode.pro.manualcolortune.ManualColorTuneView) bindings[7]
            , (com.sec.android.app.camera.shootingmode.pro.audiocontrolpanel.AudioControlPanelView) bindings[6]
            , (com.sec.android.app.camera.shootingmode.pro.procontrolpanel.ProControlPanelView) bindings[8]
            , (com.sec.android.app.camera.shootingmode.pro.proslidercontainer.DralaTiaContainerView) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (com.sec.android.app.camera.widget.RecordingTimeIndicator) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (com.sec.android.app.camera.shootingmode.pro.zoomrocker.ZoomRockerView) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            );
        // The root is the only tag-found view, so only its lookup tag is cleared.
        this.shootingModeProVideoMain.setTag(null);
        // Stores this binding on the root so it can later be retrieved from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 overwrites the all-ones initial value; requestRebind schedules
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero from construction until executeBindings first runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ignores any id and value and returns true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flag under the lock used by invalidateAll ends the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
