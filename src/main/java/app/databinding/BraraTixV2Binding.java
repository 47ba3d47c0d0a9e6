package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.widget.DualPipRect;
import com.sec.android.app.camera.widget.RecordingTimeIndicator;

/**
 * Views of the dual recording (v2) mode's layout (shooting_mode_dual_recording_v2). The mapper hands
 * the bound views to the constructor in the order of their ids' names (bottom_guideline ...
 * top_guideline); the fields carry the names the dual recording view reads them under: the dual view
 * layout as the preview area and the PIP size menus as the PIP size buttons.
 */
public abstract class BraraTixV2Binding extends ViewDataBinding {
    public final Guideline bottomGuideline;
    public final DualPipRect dualPipRect;
    public final ImageButton lensSelectButton;
    public final LinearLayout lensSelectLayout;
    public final ImageButton pipSizeOffButton;
    public final ImageButton pipSizeOnButton;
    public final ImageButton pipSizeToggleButton;
    public final FrameLayout pipStandByLayout;
    public final RelativeLayout previewArea;
    public final Guideline quickSettingIndicator;
    public final RecordingTimeIndicator recordingTimeIndicator;
    public final ConstraintLayout rootLayout;
    public final Guideline shutterAreaGuideline;
    public final Guideline topGuideline;

    public BraraTixV2Binding(DataBindingComponent bindingComponent, View root, Guideline bottomGuideline,
            ImageButton dualPipSizeOffMenu, ImageButton dualPipSizeOnMenu, ImageButton dualPipSizeToggleMenu,
            FrameLayout dualPipStandByLayout, DualPipRect dualViewRecordingDualPipRect,
            RelativeLayout dualViewRecordingDualViewLayout, ImageButton lensSelectButton,
            LinearLayout lensSelectLayout, Guideline quickSettingIndicatorGuideline,
            RecordingTimeIndicator recordingTimeIndicator, ConstraintLayout rootLayout,
            Guideline shutterAreaGuideline, Guideline topGuideline) {
        super((Object) bindingComponent, root, 0);
        this.bottomGuideline = bottomGuideline;
        this.pipSizeOffButton = dualPipSizeOffMenu;
        this.pipSizeOnButton = dualPipSizeOnMenu;
        this.pipSizeToggleButton = dualPipSizeToggleMenu;
        this.pipStandByLayout = dualPipStandByLayout;
        this.dualPipRect = dualViewRecordingDualPipRect;
        this.previewArea = dualViewRecordingDualViewLayout;
        this.lensSelectButton = lensSelectButton;
        this.lensSelectLayout = lensSelectLayout;
        this.quickSettingIndicator = quickSettingIndicatorGuideline;
        this.recordingTimeIndicator = recordingTimeIndicator;
        this.rootLayout = rootLayout;
        this.shutterAreaGuideline = shutterAreaGuideline;
        this.topGuideline = topGuideline;
    }
}
