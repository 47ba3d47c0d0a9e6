/*
 * Binds a layout of seventeen views (guidelines, buttons, layouts and custom widgets) that holds
 * no variables and observes no fields. The constructor only hands its views to the superclass. It
 * does not map, tag or invalidate, so the caller builds the view set. Until invalidateAll runs,
 * dirtyFlags stays 0 and hasPendingBindings is false. Each binding pass only clears the flag word,
 * since there are no expressions to evaluate.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.shootingmode.multirecording.multipreviewlist.MultiPreviewListView;
import com.sec.android.app.camera.widget.DualPipRect;
import com.sec.android.app.camera.widget.RecordingTimeIndicator;

public final class MultiRecordingBinding extends MultiRecordingBaseBinding {

    /**
     * Gives each of seventeen view ids a slot from 1 to 17. Slot 0 stays for the root, so an array
     * filled by this map needs 18 entries.
     */
    @NonNull
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(AppResources.id.quick_setting_indicator_guideline, 1);
        viewIdMap.put(AppResources.id.top_guideline, 2);
        viewIdMap.put(AppResources.id.bottom_guideline, 3);
        viewIdMap.put(AppResources.id.shutter_area_guideline, 4);
        viewIdMap.put(AppResources.id.recording_time_indicator, 5);
        viewIdMap.put(AppResources.id.multi_recording_dual_view_layout, 6);
        viewIdMap.put(AppResources.id.wrapper_layout, 7);
        viewIdMap.put(AppResources.id.multi_recording_dual_pip_rect, 8);
        viewIdMap.put(AppResources.id.dual_pip_stand_by_layout, 9);
        viewIdMap.put(AppResources.id.dual_pip_size_toggle_menu, 10);
        viewIdMap.put(AppResources.id.dual_pip_size_off_menu, 11);
        viewIdMap.put(AppResources.id.dual_pip_size_on_menu, 12);
        viewIdMap.put(AppResources.id.multi_preview_list_drawer_button_touch_area, 13);
        viewIdMap.put(AppResources.id.multi_preview_slide_layout, 14);
        viewIdMap.put(AppResources.id.multi_preview_list_drawer_button, 15);
        viewIdMap.put(AppResources.id.multi_preview_list_drawer_image, 16);
        viewIdMap.put(AppResources.id.multi_preview_list, 17);
    }

    /**
     * Guarded by this object's lock in every method that touches it; a non-zero value means a
     * rebind is pending.
     */
    public long dirtyFlags;

    /**
     * The parameter order here is not the slot order of viewIdMap, so callers mapping by that map
     * must pick each slot by name. For example, dualPipSizeToggleMenu is the second view here but
     * has slot 10, and recordingTimeIndicator is the fourteenth view here but has slot 5.
     */
    public MultiRecordingBinding(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View root,
            @NonNull Guideline quickSettingIndicatorGuideline,
            @NonNull ImageButton dualPipSizeToggleMenu,
            @NonNull ImageButton dualPipSizeOffMenu,
            @NonNull ImageButton dualPipSizeOnMenu,
            @NonNull FrameLayout dualPipStandByLayout,
            @NonNull MultiPreviewListView multiPreviewList,
            @NonNull RelativeLayout multiRecordingDualViewLayout,
            @NonNull View multiPreviewListDrawerButtonTouchArea,
            @NonNull ImageView multiPreviewListDrawerImage,
            @NonNull RelativeLayout multiPreviewSlideLayout,
            @NonNull DualPipRect multiRecordingDualPipRect,
            @NonNull RelativeLayout wrapperLayout,
            @NonNull Guideline topGuideline,
            @NonNull RecordingTimeIndicator recordingTimeIndicator,
            @NonNull ConstraintLayout multiRecordingLayout,
            @NonNull Guideline bottomGuideline,
            @NonNull Guideline shutterAreaGuideline) {
        super(bindingComponent, root,
                quickSettingIndicatorGuideline,
                dualPipSizeToggleMenu,
                dualPipSizeOffMenu,
                dualPipSizeOnMenu,
                dualPipStandByLayout,
                multiPreviewList,
                multiRecordingDualViewLayout,
                multiPreviewListDrawerButtonTouchArea,
                multiPreviewListDrawerImage,
                multiPreviewSlideLayout,
                multiRecordingDualPipRect,
                wrapperLayout,
                topGuideline,
                recordingTimeIndicator,
                multiRecordingLayout,
                bottomGuideline,
                shutterAreaGuideline);
    }

    @Override
    public final void executeBindings() {

        synchronized (this) {

            this.dirtyFlags = 0;
        }

    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {

            // Sets 1 and asks for a rebind; the next executeBindings returns the value to 0.
            this.dirtyFlags = 1;
        }

        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {

            if (dirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {

        // Accepts any variable id and reports it as set without storing the value.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {

        // Nothing is observed, so no field change marks this binding dirty.
        return false;
    }

}
