package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.shootingmode.multirecording.multipreviewlist.MultiPreviewListView;
import com.sec.android.app.camera.widget.DualPipRect;
import com.sec.android.app.camera.widget.RecordingTimeIndicator;

/**
 * Views of the multi recording mode's layout (shooting_mode_multi_recording). The mapper hands the
 * bound views to the constructor in the order of their ids' names (bottom_guideline ... top_guideline);
 * the fields carry the names the multi recording view reads them under: the dual view layout as the
 * PIP rect's movable area, the slide layout as the preview layout, the drawer button as the drawer
 * that slides, its touch area as the drawer button and the drawer image as the list's background.
 */
public abstract class MultiRecordingBaseBinding extends ViewDataBinding {
    public final Guideline bottomGuideLine;
    public final DualPipRect dualPipRect;
    public final RelativeLayout dualPipRectMovableArea;
    public final ImageButton dualPipSizeOffMenu;
    public final ImageButton dualPipSizeOnMenu;
    public final ImageButton dualPipSizeToggleMenu;
    public final FrameLayout dualPipStandByMenuLayout;
    public final RelativeLayout multiPreviewLayout;
    public final MultiPreviewListView multiPreviewList;
    public final ImageView multiPreviewListBackground;
    public final RelativeLayout multiPreviewListDrawer;
    public final View multiPreviewListDrawerButton;
    public final Guideline quickSettingIndicatorGuideLine;
    public final RecordingTimeIndicator recordingTimeIndicator;
    public final ConstraintLayout rootLayout;
    public final Guideline shutterAreaGuideLine;
    public final Guideline topGuideLine;

    public MultiRecordingBaseBinding(DataBindingComponent bindingComponent, View root, Guideline bottomGuideline,
            ImageButton dualPipSizeOffMenu, ImageButton dualPipSizeOnMenu, ImageButton dualPipSizeToggleMenu,
            FrameLayout dualPipStandByLayout, MultiPreviewListView multiPreviewList,
            RelativeLayout multiPreviewListDrawerButton, View multiPreviewListDrawerButtonTouchArea,
            ImageView multiPreviewListDrawerImage, RelativeLayout multiPreviewSlideLayout,
            DualPipRect multiRecordingDualPipRect, RelativeLayout multiRecordingDualViewLayout,
            Guideline quickSettingIndicatorGuideline, RecordingTimeIndicator recordingTimeIndicator,
            ConstraintLayout rootLayout, Guideline shutterAreaGuideline, Guideline topGuideline) {
        super((Object) bindingComponent, root, 0);
        this.bottomGuideLine = bottomGuideline;
        this.dualPipSizeOffMenu = dualPipSizeOffMenu;
        this.dualPipSizeOnMenu = dualPipSizeOnMenu;
        this.dualPipSizeToggleMenu = dualPipSizeToggleMenu;
        this.dualPipStandByMenuLayout = dualPipStandByLayout;
        this.multiPreviewList = multiPreviewList;
        this.multiPreviewListDrawer = multiPreviewListDrawerButton;
        this.multiPreviewListDrawerButton = multiPreviewListDrawerButtonTouchArea;
        this.multiPreviewListBackground = multiPreviewListDrawerImage;
        this.multiPreviewLayout = multiPreviewSlideLayout;
        this.dualPipRect = multiRecordingDualPipRect;
        this.dualPipRectMovableArea = multiRecordingDualViewLayout;
        this.quickSettingIndicatorGuideLine = quickSettingIndicatorGuideline;
        this.recordingTimeIndicator = recordingTimeIndicator;
        this.rootLayout = rootLayout;
        this.shutterAreaGuideLine = shutterAreaGuideline;
        this.topGuideLine = topGuideline;
    }
}
