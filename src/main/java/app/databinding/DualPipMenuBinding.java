package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.widget.DualPipRect;

/**
 * Views of the video mode's dual recording overlay (shooting_mode_video_dual_recording). The binding
 * hands the views to the constructor in the order of their generated names; the fields carry the
 * names the dual recording view reads them under: the PIP size off and on menus as the hide and
 * show buttons, the stand-by layout as the PIP menu layout and the dual view layout as the PIP
 * rect's movable area.
 */
public abstract class DualPipMenuBinding extends ViewDataBinding {
    public final DualPipRect dualPipRect;
    public final ConstraintLayout dualRecordingLayout;
    public final ImageButton pipHideButton;
    public final FrameLayout pipMenuLayout;
    public final RelativeLayout pipMovableArea;
    public final ImageButton pipShowButton;
    public final ImageButton pipSizeToggleButton;
    public final Guideline quickSettingIndicatorGuideline;
    public final Guideline topGuideline;

    public DualPipMenuBinding(DataBindingComponent bindingComponent, View root, ImageButton dualPipSizeOffMenu,
            ImageButton dualPipSizeOnMenu, ImageButton dualPipSizeToggleMenu, FrameLayout dualPipStandByLayout,
            ConstraintLayout dualRecordingLayout, DualPipRect dualViewRecordingDualPipRect,
            RelativeLayout dualViewRecordingDualViewLayout, Guideline quickSettingIndicatorGuideline,
            Guideline topGuideline) {
        super((Object) bindingComponent, root, 0);
        this.pipHideButton = dualPipSizeOffMenu;
        this.pipShowButton = dualPipSizeOnMenu;
        this.pipSizeToggleButton = dualPipSizeToggleMenu;
        this.pipMenuLayout = dualPipStandByLayout;
        this.dualRecordingLayout = dualRecordingLayout;
        this.dualPipRect = dualViewRecordingDualPipRect;
        this.pipMovableArea = dualViewRecordingDualViewLayout;
        this.quickSettingIndicatorGuideline = quickSettingIndicatorGuideline;
        this.topGuideline = topGuideline;
    }
}
