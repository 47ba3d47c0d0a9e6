package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewStubProxy;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerView;
import com.sec.android.app.camera.shootingmode.pro.audiocontrolpanel.AudioControlPanelView;
import com.sec.android.app.camera.shootingmode.pro.custom.ProCustomContainerView;
import com.sec.android.app.camera.shootingmode.pro.histogram.ExpandedHistogramView;
import com.sec.android.app.camera.shootingmode.pro.histogram.HistogramView;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.quatavik.QuataVikView;
import com.sec.android.app.camera.shootingmode.pro.widget.AudioInputLevelIndicator;
import com.sec.android.app.camera.widget.RecordingTimeIndicator;

/**
 * Binding for the pro-mode panel layout. Besides clearing its dirty flag, each pass also executes
 * the binding of the layout inflated from the slider container stub.
 */
public final class ProPanelBindingImpl extends ProPanelBinding {

    // View ids mapped to their binding indices
    public static final SparseIntArray sViewsWithIds;
    static {
        // Indices run from 1 to 30. Each table is local to its class, so shared ids take different
        // slots elsewhere: shutter_area_guideline is 5 here and 2 in CropBindingImpl.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.video_item_guide_line, 1);
        sViewsWithIds.put(R.id.quick_setting_indicator_guideline, 2);
        sViewsWithIds.put(R.id.top_guideline, 3);
        sViewsWithIds.put(R.id.bottom_guideline, 4);
        sViewsWithIds.put(R.id.shutter_area_guideline, 5);
        sViewsWithIds.put(R.id.navigation_bar_guideline, 6);
        sViewsWithIds.put(R.id.mode_list_row, 7);
        sViewsWithIds.put(R.id.pro_display_plus_bottom_guide_line, 8);
        sViewsWithIds.put(R.id.audio_input_level_indicator_layout, 9);
        sViewsWithIds.put(R.id.audio_input_level_indicator_text, 10);
        sViewsWithIds.put(R.id.audio_input_level_indicator_more_image, 11);
        sViewsWithIds.put(R.id.audio_input_level_indicator_left_image, 12);
        sViewsWithIds.put(R.id.audio_input_level_indicator_right_image, 13);
        sViewsWithIds.put(R.id.audio_input_level_indicator, 14);
        sViewsWithIds.put(R.id.pro_audio_control_panel, 15);
        sViewsWithIds.put(R.id.expanded_histogram, 16);
        sViewsWithIds.put(R.id.collapsed_panel, 17);
        sViewsWithIds.put(R.id.false_color_bar, 18);
        sViewsWithIds.put(R.id.bottom_area, 19);
        sViewsWithIds.put(R.id.pro_slider_container_stub, 20);
        sViewsWithIds.put(R.id.recording_time_indicator, 21);
        sViewsWithIds.put(R.id.histogram, 22);
        sViewsWithIds.put(R.id.zoom_rocker, 23);
        sViewsWithIds.put(R.id.preset_button, 24);
        sViewsWithIds.put(R.id.display_plus, 25);
        sViewsWithIds.put(R.id.lock_touch_outer_circle, 26);
        sViewsWithIds.put(R.id.lock_touch_inner_circle, 27);
        sViewsWithIds.put(R.id.lock, 28);
        sViewsWithIds.put(R.id.pro_preset_menu_view, 29);
        sViewsWithIds.put(R.id.pro_custom_container_view, 30);
    }

    /**
     * Starts at 0, and the constructor does not call invalidateAll. Nothing is pending until
     * invalidateAll sets the flag to 1.
     */
    public long mDirtyFlags;

    /**
     * Arguments reach the base class unchanged and in the same order. Reordering them here must be
     * matched in ProPanelBinding's constructor.
     */
    public ProPanelBindingImpl(DataBindingComponent bindingComponent,
                            View root,
                            AudioInputLevelIndicator audioInputLevelIndicator,
                                                ConstraintLayout bottomArea,
                                                TextView audioInputLevelIndicatorText,
                                                Guideline videoItemToGuideLine,
                                                QuataVikView quataVik,
                                                ImageView audioInputLevelIndicatorMoreImage,
                                                ExpandedHistogramView expandedHistogram,
                                                ImageView audioInputLevelIndicatorLeftImage,
                                                HistogramView histogram,
                                                ImageView audioInputLevelIndicatorRightImage,
                                                View presetButton,
                                                View displayPlus,
                                                ImageView guideCircleOuter,
                                                AudioControlPanelView velsaNixControlPanel,
                                                ProCustomContainerView proCustomContainerView,
                                                ViewStubProxy dralaTiaContainerStub,
                                                RecordingTimeIndicator recordingTimeIndicator,
                                                ConstraintLayout falseColorBar,
                                                Guideline topGuideLine,
                                                Guideline bottomGuideLine,
                                                Guideline shutterAreaGuideLine,
                                                ZoomRockerView zoomRocker
        ) {
        super(bindingComponent, root, audioInputLevelIndicator, bottomArea, audioInputLevelIndicatorText, videoItemToGuideLine, quataVik, audioInputLevelIndicatorMoreImage, expandedHistogram, audioInputLevelIndicatorLeftImage, histogram, audioInputLevelIndicatorRightImage, presetButton, displayPlus, guideCircleOuter, velsaNixControlPanel, proCustomContainerView, dralaTiaContainerStub, recordingTimeIndicator, falseColorBar, topGuideLine, bottomGuideLine, shutterAreaGuideLine, zoomRocker
        );
    }

    @Override
    public final void invalidateAll() {
        // The flag is written under the instance lock, and requestRebind runs only after the lock
        // is released.
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Any variable id is accepted and its value is ignored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this never triggers a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        // The flag is cleared before the stub's binding runs. An invalidateAll that arrives during
        // that nested pass sets it again rather than being lost.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // The slider container is bound only once its stub has been inflated
        if (dralaTiaContainerStub.getBinding() != null) {
            // The child binding is executed as part of this pass.
            executeBindingsOn(dralaTiaContainerStub.getBinding());
        }
    }
}
