/*
 * Holds eight views of the pro shooting mode screen: two guidelines, the QuataVikView, the
 * display-off and tips buttons, the recording-time indicator, the shutter area and a ViewStubProxy
 * for the slider. Subclasses find the views and pass them in constructor order; each reference is
 * final and it observes no fields.
 */
package app.camera.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.sec.android.app.camera.shootingmode.pro.manualsetting.quatavik.QuataVikView;
import com.sec.android.app.camera.shootingmode.pro.tips.ProTipsButton;
import com.sec.android.app.camera.shootingmode.pro.widget.DisplayOffButton;
import com.sec.android.app.camera.widget.RecordingTimeIndicator;

public abstract class ProShootingModeBinding2 extends ViewDataBinding {
    /**
     * Passed to ViewDataBinding as the local field count, so no slots for observable fields are
     * reserved.
     */
    public static final int unboundId = 0;

    public final Guideline quickSettingIndicatorGuideline;
    public final QuataVikView quataVik;
    public final DisplayOffButton displayOffButton;
    public final ViewStubProxy proLiteSliderStub;
    public final RecordingTimeIndicator recordingTimeIndicator;
    public final ConstraintLayout shutterArea;
    public final Guideline shutterAreaCenterGuideline;
    public final ProTipsButton tipsButton;

    /**
     * tipsButton comes before shutterAreaCenterGuideline in this list, unlike the field order, so
     * positional callers must follow the parameters.
     */
    public ProShootingModeBinding2(DataBindingComponent _bindingComponent, View _root,
                                      Guideline quickSettingIndicatorGuideline,
                                      QuataVikView quataVik,
                                      DisplayOffButton displayOffButton,
                                      ViewStubProxy proLiteSliderStub,
                                      RecordingTimeIndicator recordingTimeIndicator,
                                      ConstraintLayout shutterArea,
                                      ProTipsButton tipsButton,
                                      Guideline shutterAreaCenterGuideline) {
        super(_bindingComponent, _root, unboundId);
        this.quickSettingIndicatorGuideline = quickSettingIndicatorGuideline;
        this.quataVik = quataVik;
        this.displayOffButton = displayOffButton;
        // The proxy is stored as given; linking it to the owning binding is left to the caller, as
        // ProKeyScreenBinding.inflate does.
        this.proLiteSliderStub = proLiteSliderStub;
        this.recordingTimeIndicator = recordingTimeIndicator;
        this.shutterArea = shutterArea;
        this.shutterAreaCenterGuideline = shutterAreaCenterGuideline;
        this.tipsButton = tipsButton;
    }
}
