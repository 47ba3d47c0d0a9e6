/*
 * Collects the pro video layout's views into final fields in a single constructor pass. Twenty-two
 * views arrive as positional arguments from the mapper; three more views and a stub are then found
 * under the root by id. The focus control panel's stub is wrapped in a ViewStubProxy and tied to
 * this binding, so its layout enters the hierarchy only when the stub is inflated, and it is bound
 * at that moment with this binding's component. No field changes after construction.
 */
package app.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerView;
import com.sec.android.app.camera.shootingmode.pro.audiocontrolpanel.AudioControlPanelView;
import com.sec.android.app.camera.shootingmode.pro.custom.ProCustomContainerView;
import com.sec.android.app.camera.shootingmode.pro.histogram.ExpandedHistogramView;
import com.sec.android.app.camera.shootingmode.pro.histogram.HistogramView;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.quatavik.QuataVikView;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.whitebalancetintpanel.WhiteBalanceTintPanelView;
import com.sec.android.app.camera.shootingmode.pro.tips.ProTipsButton;
import com.sec.android.app.camera.shootingmode.pro.widget.AudioInputLevelIndicator;
import com.sec.android.app.camera.shootingmode.pro.widget.DisplayOffButton;
import com.sec.android.app.camera.widget.RecordingTimeIndicator;

/**
 * Views of the pro video mode's layout (shooting_mode_pro_video). The mapper hands the bound views to
 * the constructor in the order of their ids' names (audio_input_level_indicator ... zoom_rocker); the
 * fields carry the names the pro video view reads them under (the collapsed panel as quataVik, the
 * slider container stub as dralaTiaContainerStub). The white balance tint panel, the tips and
 * display-off buttons and the focus control panel's stub are looked up in the layout by id, as the
 * mapper binds none of them.
 */
public abstract class ProPanelBinding extends ViewDataBinding {
    public final AudioControlPanelView audioControlPanel;
    public final AudioInputLevelIndicator audioInputLevelIndicator;
    public final ConstraintLayout audioInputLevelIndicatorLayout;
    public final TextView audioInputLevelIndicatorText;
    public final Guideline bottomGuideLine;
    public final DisplayOffButton displayOffButton;
    public final ImageView displayPlus;
    /**
     * Until the wrapped stub inflates, the slider container's views are not in the hierarchy;
     * after inflation the proxy holds the inflated root and the stub itself is gone.
     */
    public final ViewStubProxy dralaTiaContainerStub;
    public final ExpandedHistogramView expandedHistogram;
    public final ImageView falseColorBar;
    /**
     * This proxy is the only handle kept to the focus control panel's stub: once a ViewStub
     * inflates it removes itself from its parent, so a later lookup by
     * pro_focus_control_panel_stub finds nothing.
     */
    public final ViewStubProxy focusControlPanelStub;
    public final HistogramView histogramView;
    public final ImageView lock;
    public final View lockTouchInnerCircle;
    public final View lockTouchOuterCircle;
    public final ImageView presetButton;
    public final ProCustomContainerView proCustomContainerView;
    public final QuataVikView quataVik;
    public final RecordingTimeIndicator recordingTimeIndicator;
    public final ConstraintLayout rootLayout;
    public final Guideline shutterAreaGuideLine;
    public final ProTipsButton tipsButton;
    public final Guideline topGuideLine;
    public final Guideline videoItemGuideLine;
    public final WhiteBalanceTintPanelView whiteBalanceTintPanel;
    public final ZoomRockerView zoomRocker;

    /**
     * Arguments bind by position: bottomGuideline, shutterAreaGuideline, topGuideline and
     * videoItemGuideLine share the Guideline type, lockTouchInnerCircle and lockTouchOuterCircle
     * share View, and several arguments are ImageView, so swapping two of one type compiles but
     * crosses the views.
     */
    public ProPanelBinding(DataBindingComponent bindingComponent, View root,
            AudioInputLevelIndicator audioInputLevelIndicator, ConstraintLayout audioInputLevelIndicatorLayout,
            TextView audioInputLevelIndicatorText, Guideline bottomGuideline, QuataVikView collapsedPanel,
            ImageView displayPlus, ExpandedHistogramView expandedHistogram, ImageView falseColorBar,
            HistogramView histogram, ImageView lock, View lockTouchInnerCircle, View lockTouchOuterCircle,
            ImageView presetButton, AudioControlPanelView proAudioControlPanel,
            ProCustomContainerView proCustomContainerView, ViewStubProxy proSliderContainerStub,
            RecordingTimeIndicator recordingTimeIndicator, ConstraintLayout rootLayout,
            Guideline shutterAreaGuideline, Guideline topGuideline, Guideline videoItemGuideLine,
            ZoomRockerView zoomRocker) {
        // Zero observed local fields, so ViewDataBinding keeps no observer slots for this binding.
        super((Object) bindingComponent, root, 0);
        this.audioInputLevelIndicator = audioInputLevelIndicator;
        this.audioInputLevelIndicatorLayout = audioInputLevelIndicatorLayout;
        this.audioInputLevelIndicatorText = audioInputLevelIndicatorText;
        this.bottomGuideLine = bottomGuideline;
        this.quataVik = collapsedPanel;
        this.displayPlus = displayPlus;
        this.expandedHistogram = expandedHistogram;
        this.falseColorBar = falseColorBar;
        this.histogramView = histogram;
        this.lock = lock;
        this.lockTouchInnerCircle = lockTouchInnerCircle;
        this.lockTouchOuterCircle = lockTouchOuterCircle;
        this.presetButton = presetButton;
        this.audioControlPanel = proAudioControlPanel;
        this.proCustomContainerView = proCustomContainerView;
        this.dralaTiaContainerStub = proSliderContainerStub;
        this.recordingTimeIndicator = recordingTimeIndicator;
        this.rootLayout = rootLayout;
        this.shutterAreaGuideLine = shutterAreaGuideline;
        this.topGuideLine = topGuideline;
        this.videoItemGuideLine = videoItemGuideLine;
        this.zoomRocker = zoomRocker;
        // Null when the inflated layout has no white_balance_tint_panel, since findViewById
        // returns null for a missing id; tipsButton and displayOffButton below follow the same
        // rule.
        this.whiteBalanceTintPanel = root.findViewById(R.id.white_balance_tint_panel);
        this.tipsButton = root.findViewById(R.id.tips_button);
        this.displayOffButton = root.findViewById(R.id.display_off_button);
        // ViewStubProxy takes the ViewStub itself and installs its own inflate listener on it, so
        // a listener set directly on the ViewStub afterwards would replace the proxy's; set one
        // through the proxy's setOnInflateListener instead.
        this.focusControlPanelStub = new ViewStubProxy((ViewStub) root.findViewById(R.id.pro_focus_control_panel_stub));
        // Must be set before the stub inflates: on inflation the proxy binds the inflated view
        // using the binding component of the containing binding given here.
        this.focusControlPanelStub.setContainingBinding(this);
    }
}
