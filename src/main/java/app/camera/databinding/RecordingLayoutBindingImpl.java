/*
 * Binds the recording layout, with its dual picture-in-picture controls, lens selector and
 * recording time indicator, by forwarding 14 views from its constructor to the superclass. It
 * binds no data. The dirty word starts at zero, is set to 0x1 by invalidateAll and is cleared by
 * executeBindings, each under the object's lock. hasPendingBindings reports true exactly while the
 * word is non-zero.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.widget.DualPipRect;
import com.sec.android.app.camera.widget.RecordingTimeIndicator;

public final class RecordingLayoutBindingImpl
        extends app.camera.databinding.BraraTixV2Binding {

    public static final android.util.SparseIntArray
            sViews =
            new android.util.SparseIntArray();

    static {
        // Fifteen ids for slots 1 to 15. The wrapper layout and the lens select view have slots
        // here but no constructor parameter.
        sViews.put(AppResources.id.quick_setting_indicator_guideline, 1);
        sViews.put(AppResources.id.top_guideline, 2);
        sViews.put(AppResources.id.bottom_guideline, 3);
        sViews.put(AppResources.id.shutter_area_guideline, 4);
        sViews.put(AppResources.id.recording_time_indicator, 5);
        sViews.put(AppResources.id.dual_view_recording_dual_view_layout, 6);
        sViews.put(AppResources.id.wrapper_layout, 7);
        sViews.put(AppResources.id.dual_view_recording_dual_pip_rect, 8);
        sViews.put(AppResources.id.dual_pip_stand_by_layout, 9);
        sViews.put(AppResources.id.dual_pip_size_toggle_menu, 10);
        sViews.put(AppResources.id.dual_pip_size_off_menu, 11);
        sViews.put(AppResources.id.dual_pip_size_on_menu, 12);
        sViews.put(AppResources.id.lens_select_layout, 13);
        sViews.put(AppResources.id.lens_select_view, 14);
        sViews.put(AppResources.id.lens_select_button, 15);
    }

    /**
     * The super argument order is fixed by BraraTixV2Binding. The parameter names differ from
     * the ids in sViews, for example dualPipRect for dual_view_recording_dual_pip_rect.
     */
    public RecordingLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
            Guideline bottomGuideline, ImageButton dualPipSizeOffMenu, ImageButton dualPipSizeOnMenu,
            ImageButton dualPipSizeToggleMenu, FrameLayout dualPipStandByLayout, DualPipRect dualPipRect,
            RelativeLayout dualViewLayout, ImageButton lensSelectButton, LinearLayout lensSelectLayout,
            Guideline quickSettingIndicatorGuideline, RecordingTimeIndicator recordingTimeIndicator,
            ConstraintLayout rootLayout, Guideline shutterAreaGuideline, Guideline topGuideline) {
        // Every argument is passed on in its own position. Swapping two of the same type, such as
        // the four ImageButton or four Guideline arguments, would still compile but put views in
        // the wrong fields.
        super(bindingComponent, root, bottomGuideline, dualPipSizeOffMenu, dualPipSizeOnMenu, dualPipSizeToggleMenu,
                dualPipStandByLayout, dualPipRect, dualViewLayout, lensSelectButton, lensSelectLayout,
                quickSettingIndicatorGuideline, recordingTimeIndicator, rootLayout, shutterAreaGuideline,
                topGuideline);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any earlier bits with 0x1 before requesting a rebind, so the next
            // executeBindings returns the word to zero.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every variable id, keeps nothing and returns true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so the empty switch falls through to false for any
        // id.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flags is the whole of a bind pass, since no view takes a bound value.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // batch finished
    }

    // dirty flag
    public long mDirtyFlags;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
