/*
 * Gathers the pro mode views as public final fields for the screen code, filled once during
 * construction and never reassigned. The static inflate is the entry point: DataBindingUtil
 * inflates shooting_mode_pro and builds the concrete binding, whose constructor call lands here.
 * Two fields hold ViewStubProxy wrappers, so the focus control panel and the container behind
 * dralaTiaContainerStub exist only as stubs until something inflates them.
 */
package app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.pro.histogram.HistogramView;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.quatavik.QuataVikView;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.whitebalancetintpanel.WhiteBalanceTintPanelView;
import com.sec.android.app.camera.shootingmode.pro.tips.ProTipsButton;
import com.sec.android.app.camera.shootingmode.pro.widget.DisplayOffButton;
import com.sec.android.app.camera.widget.NightCaptureCountDownTimer;
import com.sec.android.app.camera.widget.ShutterProgressWheel;
import com.sec.android.app.camera.widget.StabilityIndicator;

/**
 * The views of the pro mode layout (shooting_mode_pro) that ProView reads, in the order
 * ProShootingModeBinding hands them on. The photo item guide line and the motion shot indicator
 * are looked up under the root by id.
 */
public abstract class ProViewBinding extends ViewDataBinding {
    public final Guideline bottomGuideline;
    public final ImageView closeButton;
    public final QuataVikView quataVik;
    public final NightCaptureCountDownTimer countDownTimer;
    public final DisplayOffButton displayOffButton;
    public final ImageView falseColorBar;
    public final HistogramView histogram;
    public final TextView longExposureHelpText;
    public final View motionShotIndicator;
    public final Guideline navigationBarGuideline;
    public final Guideline photoItemGuideLine;
    public final ImageView presetButton;
    public final ConstraintLayout presetMenuContainer;
    public final TextView presetNoItem;
    public final RecyclerView presetRecyclerView;
    public final View presetRecyclerViewBottomDivider;
    public final View presetRecyclerViewTopDivider;
    public final Button presetSettingsButton;
    public final TextView presetTitle;
    /**
     * Holds a ViewStubProxy rather than the panel itself; until the stub inflates, the proxy has
     * no inflated root or binding to hand out.
     */
    public final ViewStubProxy proFocusControlPanelStub;
    public final ViewStubProxy dralaTiaContainerStub;
    public final ConstraintLayout shutterArea;
    public final Guideline shutterAreaGuideline;
    public final ShutterProgressWheel shutterProgressWheel;
    public final View shutterProgressWheelBackground;
    public final StabilityIndicator stabilityIndicator;
    public final ProTipsButton tipsButton;
    public final Guideline topGuideline;
    public final WhiteBalanceTintPanelView whiteBalanceTintPanel;

    /**
     * Twenty-seven views come in by argument, four of them Guidelines and three each ImageViews
     * and TextViews, so only the caller's order decides which view lands in which field;
     * photoItemGuideLine and motionShotIndicator are not among them.
     */
    public ProViewBinding(DataBindingComponent bindingComponent, View root, Guideline bottomGuideline,
            ImageView closeButton, QuataVikView quataVik, NightCaptureCountDownTimer countDownTimer,
            DisplayOffButton displayOffButton, ImageView falseColorBar, HistogramView histogram,
            TextView longExposureHelpText, Guideline navigationBarGuideline, ImageView presetButton,
            ConstraintLayout presetMenuContainer, TextView presetNoItem, RecyclerView presetRecyclerView,
            View presetRecyclerViewBottomDivider, View presetRecyclerViewTopDivider, Button presetSettingsButton,
            TextView presetTitle, ViewStubProxy proFocusControlPanelStub, ViewStubProxy dralaTiaContainerStub,
            ConstraintLayout shutterArea, Guideline shutterAreaGuideline, ShutterProgressWheel shutterProgressWheel,
            View shutterProgressWheelBackground, StabilityIndicator stabilityIndicator, ProTipsButton tipsButton,
            Guideline topGuideline, WhiteBalanceTintPanelView whiteBalanceTintPanel) {
        // No observable fields are tracked.
        super((Object) bindingComponent, root, 0);
        // Argument fields are set first; the two lookups at the end come afterwards and depend
        // only on root, not on any of these fields.
        this.bottomGuideline = bottomGuideline;
        this.closeButton = closeButton;
        this.quataVik = quataVik;
        this.countDownTimer = countDownTimer;
        this.displayOffButton = displayOffButton;
        this.falseColorBar = falseColorBar;
        this.histogram = histogram;
        this.longExposureHelpText = longExposureHelpText;
        this.navigationBarGuideline = navigationBarGuideline;
        this.presetButton = presetButton;
        this.presetMenuContainer = presetMenuContainer;
        this.presetNoItem = presetNoItem;
        this.presetRecyclerView = presetRecyclerView;
        this.presetRecyclerViewBottomDivider = presetRecyclerViewBottomDivider;
        this.presetRecyclerViewTopDivider = presetRecyclerViewTopDivider;
        this.presetSettingsButton = presetSettingsButton;
        this.presetTitle = presetTitle;
        this.proFocusControlPanelStub = proFocusControlPanelStub;
        this.dralaTiaContainerStub = dralaTiaContainerStub;
        this.shutterArea = shutterArea;
        this.shutterAreaGuideline = shutterAreaGuideline;
        this.shutterProgressWheel = shutterProgressWheel;
        this.shutterProgressWheelBackground = shutterProgressWheelBackground;
        this.stabilityIndicator = stabilityIndicator;
        this.tipsButton = tipsButton;
        this.topGuideline = topGuideline;
        this.whiteBalanceTintPanel = whiteBalanceTintPanel;
        // findViewById searches the root's hierarchy and returns null when no view has the id, so
        // this field can be null; the result is cast to Guideline, which throws ClassCastException
        // if the id belongs to another view type. The id comes from AppResources.id rather than
        // R.id.
        this.photoItemGuideLine = root.findViewById(AppResources.id.photo_item_guide_line);
        // Typed as plain View, so any view type with motion_shot_indicator fits; if none is found
        // the field stays null.
        this.motionShotIndicator = root.findViewById(R.id.motion_shot_indicator);
    }

    /**
     * When root is non-null it gives the new views their layout params, and with attachToRoot true
     * they are also added to it.
     */
    public static ProViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide component from DataBindingUtil.getDefaultComponent, which is null
        // unless setDefaultComponent was called; the returned object is the concrete binding
        // generated for the layout, typed here as ProViewBinding.
        return DataBindingUtil.inflate(inflater, R.layout.shooting_mode_pro, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
