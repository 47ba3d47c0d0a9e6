package app.camera.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.sec.android.app.camera.shootingmode.pro.manualsetting.quatavik.QuataVikView;
import com.sec.android.app.camera.shootingmode.pro.tips.ProTipsButton;
import com.sec.android.app.camera.shootingmode.pro.widget.DisplayOffButton;

/**
 * The abstract binding of the pro lite layout (shooting_mode_pro_lite) that ProModeBindingImpl
 * extends and ProLiteView holds. The fields carry the names ProLiteView reads: the collapsed
 * control panel is the QuataVikView, and the slider container stub is the one it inflates the
 * ProLiteSliderContainerView from.
 */
public abstract class ProModeBinding extends ViewDataBinding {
    public final ConstraintLayout bottomArea;
    public final Guideline bottomGuideline;
    public final QuataVikView proControlPanel;
    public final DisplayOffButton displayOffButton;
    public final TextView lowPerformanceSavingToast;
    public final ViewStubProxy dralaTiaContainerStub;
    public final ConstraintLayout rootLayout;
    public final ProTipsButton proTipsButton;
    public final Guideline topGuideline;

    protected ProModeBinding(DataBindingComponent component, View root, ConstraintLayout bottomArea,
            Guideline bottomGuideline, QuataVikView quataVik, DisplayOffButton displayOffButton,
            TextView lowPerformanceSavingToast, ViewStubProxy proLiteSliderContainerStub, ConstraintLayout rootLayout,
            ProTipsButton tipsButton, Guideline topGuideline) {
        super(component, root, 0);
        this.bottomArea = bottomArea;
        this.bottomGuideline = bottomGuideline;
        this.proControlPanel = quataVik;
        this.displayOffButton = displayOffButton;
        this.lowPerformanceSavingToast = lowPerformanceSavingToast;
        this.dralaTiaContainerStub = proLiteSliderContainerStub;
        this.rootLayout = rootLayout;
        this.proTipsButton = tipsButton;
        this.topGuideline = topGuideline;
    }
}
