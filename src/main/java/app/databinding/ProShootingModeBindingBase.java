/*
 * Keeps the pro mode's views in final fields, each copied unchanged from the constructor argument
 * of the same name, so the fields mirror the argument order and nothing is looked up, inflated or
 * observed here.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.sec.android.app.camera.shootingmode.pro.custom.ProCustomContainerView;
import com.sec.android.app.camera.shootingmode.pro.histogram.ExpandedHistogramView;
import com.sec.android.app.camera.shootingmode.pro.histogram.HistogramView;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.quatavik.QuataVikView;
import com.sec.android.app.camera.widget.NightCaptureCountDownTimer;
import com.sec.android.app.camera.widget.ShutterProgressWheel;
import com.sec.android.app.camera.widget.StabilityIndicator;

/**
 * The abstract binding that ProShootingModeBinding extends (shooting_mode_pro): its views, in the
 * order that the binding mapper hands them in. The slider container is a stub, inflated on demand.
 */
public abstract class ProShootingModeBindingBase extends ViewDataBinding {
    public final Guideline bottomGuideline;
    public final QuataVikView quataVik;
    public final NightCaptureCountDownTimer countDownTimer;
    public final ImageView displayPlus;
    public final ExpandedHistogramView expandedHistogram;
    public final ImageView falseColorBar;
    public final HistogramView histogram;
    public final ImageView lock;
    public final View lockTouchInnerCircle;
    public final View lockTouchOuterCircle;
    public final TextView longExposureHelpText;
    public final Guideline photoItemGuideLine;
    public final ImageView presetButton;
    public final ProCustomContainerView proCustomContainerView;
    /**
     * The slider container's views are absent from the hierarchy until this stub inflates, so code
     * that reaches them must first inflate it through the proxy or check isInflated; after
     * inflation getRoot returns the container.
     */
    public final ViewStubProxy dralaTiaContainerStub;
    public final ConstraintLayout rootLayout;
    public final RelativeLayout shutterArea;
    public final Guideline shutterAreaGuideline;
    public final ShutterProgressWheel shutterProgressWheel;
    public final View shutterProgressWheelBackground;
    public final StabilityIndicator stabilityIndicator;
    public final Guideline topGuideline;

    /**
     * Arguments bind by position, not by name: four are Guideline (bottom, photo item, shutter
     * area, top), four are ImageView (displayPlus, falseColorBar, lock, presetButton) and three
     * are plain View (the two lock touch circles and shutterProgressWheelBackground), so swapping
     * two of one type compiles but crosses the views, for example putting the top guideline's
     * position on bottomGuideline.
     */
    public ProShootingModeBindingBase(DataBindingComponent bindingComponent, View root, Guideline bottomGuideline,
            QuataVikView quataVik, NightCaptureCountDownTimer countDownTimer, ImageView displayPlus,
            ExpandedHistogramView expandedHistogram, ImageView falseColorBar, HistogramView histogram,
            ImageView lock, View lockTouchInnerCircle, View lockTouchOuterCircle, TextView longExposureHelpText,
            Guideline photoItemGuideLine, ImageView presetButton, ProCustomContainerView proCustomContainerView,
            ViewStubProxy dralaTiaContainerStub, ConstraintLayout rootLayout, RelativeLayout shutterArea,
            Guideline shutterAreaGuideline, ShutterProgressWheel shutterProgressWheel,
            View shutterProgressWheelBackground, StabilityIndicator stabilityIndicator, Guideline topGuideline) {
        // No observable local fields are tracked (count 0), so ViewDataBinding allocates no
        // observer slots for this binding.
        super((Object) bindingComponent, root, 0);
        this.bottomGuideline = bottomGuideline;
        this.quataVik = quataVik;
        this.countDownTimer = countDownTimer;
        this.displayPlus = displayPlus;
        this.expandedHistogram = expandedHistogram;
        this.falseColorBar = falseColorBar;
        this.histogram = histogram;
        this.lock = lock;
        this.lockTouchInnerCircle = lockTouchInnerCircle;
        this.lockTouchOuterCircle = lockTouchOuterCircle;
        this.longExposureHelpText = longExposureHelpText;
        this.photoItemGuideLine = photoItemGuideLine;
        this.presetButton = presetButton;
        this.proCustomContainerView = proCustomContainerView;
        this.dralaTiaContainerStub = dralaTiaContainerStub;
        this.rootLayout = rootLayout;
        this.shutterArea = shutterArea;
        this.shutterAreaGuideline = shutterAreaGuideline;
        this.shutterProgressWheel = shutterProgressWheel;
        this.shutterProgressWheelBackground = shutterProgressWheelBackground;
        this.stabilityIndicator = stabilityIndicator;
        this.topGuideline = topGuideline;
    }
}
