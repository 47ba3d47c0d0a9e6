/*
 * Holds the video mode's views as final fields: twenty come from the mapper through the
 * constructor and seven are looked up by id under the root after them. setPresenter also stores a
 * presenter for subclasses to read.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.common.britelio.BriteLioView;
import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerView;
import com.sec.android.app.camera.shootingmode.video.QuickTakeLockButton;
import com.sec.android.app.camera.shootingmode.video.VideoContract;
import com.sec.android.app.camera.shootingmode.video.autoframingui.AutoFramingView;
import com.sec.android.app.camera.shootingmode.video.braratix.BraraTixView;
import com.sec.android.app.camera.shootingmode.video.widget.RecordingProgressBar;
import com.sec.android.app.camera.widget.DualPipRect;
import com.sec.android.app.camera.widget.RecordingTimeIndicator;
import com.sec.android.app.camera.widget.SceneDetectButton;

/**
 * Views of the video mode's layout (shooting_mode_video). The mapper hands the bound views to the
 * constructor in the order of their ids' names (auto_framing_view ... zoom_rocker); the fields
 * carry the names the video view reads them under. The dual PIP rectangle, its menus and
 * boundary and the DeX lock anchor are looked up in the layout by id, as the mapper binds none
 * of them.
 */
public abstract class VideoModeBinding extends ViewDataBinding {
    public final AutoFramingView autoFramingView;
    public final Guideline bottomGuideLine;
    public final BriteLioView briteLioView;
    /**
     * This field and the six dual PIP fields are not constructor arguments; lookups at the end of
     * the constructor fill them.
     */
    public final View dexQuickTakeLockAnchor;
    public final DualPipRect dualPipRect;
    public final View dualPipRectBoundary;
    public final ImageButton dualPipSizeOffMenu;
    public final ImageButton dualPipSizeOnMenu;
    public final ImageButton dualPipSizeToggleMenu;
    public final FrameLayout dualPipStandByLayout;
    public final BraraTixView dualRecordingView;
    public final SceneDetectButton nightButton;
    public final Guideline quickSettingIndicatorGuideLine;
    public final QuickTakeLockButton quickTakeLockLayout;
    public final RecordingProgressBar recordingProgressBar;
    public final RecordingTimeIndicator recordingTimeIndicator;
    public final ConstraintLayout rootLayout;
    public final Guideline shutterAreaGuideLine;
    public final LinearLayout stereoCaptureIndicator;
    public final TextView stereoLowBrightnessGuide;
    public final TextView stereoNearDetectorGuide;
    public final TextView stereoRecordingRotationGuide;
    public final LottieAnimationView stereoRotationGuideIcon;
    public final TextView stereoRotationGuideText;
    public final TextView superSteadyLowBrightnessWarning;
    public final Guideline topGuideLine;
    public final ZoomRockerView zoomRocker;

    /**
     * Null until setPresenter is called.
     */
    protected VideoContract.Presenter mPresenter;

    /**
     * Four parameters are Guidelines and five are TextViews (the stereo capture, stereo rotation
     * and super steady guides), so a swap among them compiles. Their order must match the
     * mapper's, which follows the ids' names.
     */
    public VideoModeBinding(DataBindingComponent bindingComponent, View root, AutoFramingView autoFramingView,
            Guideline bottomGuideline, BraraTixView dualRecordingView, BriteLioView focusEnhancerButton,
            SceneDetectButton nightButton, Guideline quickSettingIndicatorGuideline,
            QuickTakeLockButton quickTakeLockButton, RecordingProgressBar recordingProgress,
            RecordingTimeIndicator recordingTimeIndicator, ConstraintLayout rootLayout,
            Guideline shutterAreaGuideline,
            TextView stereoCaptureLowBrightnessWarningGuide, TextView stereoCaptureNearDetectorWarningGuide,
            LottieAnimationView stereoRotationImage, LinearLayout stereoRotationLayout, TextView stereoRotationText,
            TextView stereoRotationWarningGuide, TextView superSteadyLowBrightnessWarningGuide,
            Guideline topGuideline, ZoomRockerView zoomRocker) {
        // Zero local fields, so no observables are registered.
        super((Object) bindingComponent, root, 0);
        this.autoFramingView = autoFramingView;
        this.bottomGuideLine = bottomGuideline;
        this.dualRecordingView = dualRecordingView;
        // Many fields are renamed from their parameters: the focus enhancer button is
        // briteLioView, the quick take lock button is quickTakeLockLayout and the recording
        // progress is recordingProgressBar.
        this.briteLioView = focusEnhancerButton;
        this.nightButton = nightButton;
        this.quickSettingIndicatorGuideLine = quickSettingIndicatorGuideline;
        this.quickTakeLockLayout = quickTakeLockButton;
        this.recordingProgressBar = recordingProgress;
        this.recordingTimeIndicator = recordingTimeIndicator;
        this.rootLayout = rootLayout;
        this.shutterAreaGuideLine = shutterAreaGuideline;
        // The stereo parameters map crosswise: the rotation layout becomes stereoCaptureIndicator,
        // the rotation image stereoRotationGuideIcon, the rotation text stereoRotationGuideText
        // and the rotation warning guide stereoRecordingRotationGuide. So a stereo field's name
        // does not match its id's name.
        this.stereoLowBrightnessGuide = stereoCaptureLowBrightnessWarningGuide;
        this.stereoNearDetectorGuide = stereoCaptureNearDetectorWarningGuide;
        this.stereoRotationGuideIcon = stereoRotationImage;
        this.stereoCaptureIndicator = stereoRotationLayout;
        this.stereoRotationGuideText = stereoRotationText;
        this.stereoRecordingRotationGuide = stereoRotationWarningGuide;
        this.superSteadyLowBrightnessWarning = superSteadyLowBrightnessWarningGuide;
        this.topGuideLine = topGuideline;
        this.zoomRocker = zoomRocker;
        // findViewById returns null when the layout has no view with the id, so any of the seven
        // looked-up fields can be null. The generic call casts to the field's type, and a view of
        // another class under the id throws ClassCastException here.
        this.dexQuickTakeLockAnchor = root.findViewById(R.id.dex_quick_take_lock_anchor);
        this.dualPipRect = root.findViewById(R.id.dual_view_recording_dual_pip_rect);
        // The boundary is the view with id wrapper_layout, typed only as View.
        this.dualPipRectBoundary = root.findViewById(R.id.wrapper_layout);
        this.dualPipSizeOffMenu = root.findViewById(R.id.dual_pip_size_off_menu);
        this.dualPipSizeOnMenu = root.findViewById(R.id.dual_pip_size_on_menu);
        this.dualPipSizeToggleMenu = root.findViewById(R.id.dual_pip_size_toggle_menu);
        // All seven lookups search the whole tree under the root and take the first match, so each
        // id must be unique within it for the intended view to be returned.
        this.dualPipStandByLayout = root.findViewById(R.id.dual_pip_stand_by_layout);
    }

    public void setPresenter(VideoContract.Presenter presenter) {
        // Replaces any earlier presenter; a null argument clears it.
        mPresenter = presenter;
    }
}
