/*
 * Holds seventeen views of the night shooting layout as public final fields: eleven handed in as
 * constructor arguments and six found by id in the root after those are stored. They cover the
 * shutter and count-down, the time, select-time and stability indicators, the guide text, the
 * welneLin view, the shutter area, and several guidelines and anchors.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.common.welnelin.WelneLinView;
import com.sec.android.app.camera.shootingmode.night.NightSelectTimeIndicator;
import com.sec.android.app.camera.shootingmode.night.NightTimeIndicator;
import com.sec.android.app.camera.widget.NightCaptureCountDownTimer;
import com.sec.android.app.camera.widget.NightShutter;
import com.sec.android.app.camera.widget.StabilityIndicator;

/**
 * The abstract binding that NightShootingBinding extends (shooting_mode_night): the views that the
 * night mode's view reads. The binding hands in its mapped views in its constructor's order; the
 * shutter area, the key screen guidelines and the anchors, which it does not hand in, are found in
 * the root by id.
 */
public abstract class NightShootingBase extends ViewDataBinding {
    public final Guideline bottomGuideline;
    public final NightCaptureCountDownTimer countDownTimer;
    public final WelneLinView welneLin;
    public final NightSelectTimeIndicator selectTimeIndicator;
    public final NightShutter nightShutter;
    public final NightTimeIndicator timeIndicator;
    public final ConstraintLayout rootLayout;
    public final Guideline shutterAreaGuideline;
    public final StabilityIndicator stabilityIndicator;
    public final TextView superNightGuide;
    public final Guideline topGuideline;
    public final RelativeLayout shutterArea;
    public final Guideline shutterAreaCenterGuideline;
    public final Guideline keyScreenStartGuideline;
    public final Guideline keyScreenEndGuideline;
    public final View guideTopAnchor;
    public final View timeIndicatorAnchor;

    /**
     * screenFlash is the one parameter stored under another name, as welneLin. The three Guideline
     * parameters share a type, so swapping them at the call site compiles and binds the wrong
     * guideline.
     */
    public NightShootingBase(DataBindingComponent bindingComponent, View root, Guideline bottomGuideline,
            NightCaptureCountDownTimer countDownTimer, WelneLinView screenFlash,
            NightSelectTimeIndicator selectTimeIndicator, NightShutter nightShutter,
            NightTimeIndicator timeIndicator, ConstraintLayout rootLayout, Guideline shutterAreaGuideline,
            StabilityIndicator stabilityIndicator, TextView superNightGuide, Guideline topGuideline) {
        // The Object cast picks ViewDataBinding's Object-typed constructor; the 0 says no
        // observable local fields are tracked.
        super((Object) bindingComponent, root, 0);
        this.bottomGuideline = bottomGuideline;
        this.countDownTimer = countDownTimer;
        this.welneLin = screenFlash;
        this.selectTimeIndicator = selectTimeIndicator;
        this.nightShutter = nightShutter;
        this.timeIndicator = timeIndicator;
        this.rootLayout = rootLayout;
        this.shutterAreaGuideline = shutterAreaGuideline;
        this.stabilityIndicator = stabilityIndicator;
        this.superNightGuide = superNightGuide;
        this.topGuideline = topGuideline;
        // Each lookup searches the same root given to super and its descendants. When a layout
        // lacks the id, the final field stays null for the binding's lifetime. The generic result
        // is cast to the field's type on assignment, so a different view type under the id throws
        // ClassCastException.
        this.shutterArea = root.findViewById(R.id.shutter_area);
        // With these lookups the class holds six Guideline fields: three passed in and three
        // looked up here.
        this.shutterAreaCenterGuideline = root.findViewById(R.id.shutter_area_center_guideline);
        this.keyScreenStartGuideline = root.findViewById(R.id.key_screen_start_guideline);
        this.keyScreenEndGuideline = root.findViewById(R.id.key_screen_end_guideline);
        // The two anchors are typed as plain View, so any view type under those ids is accepted
        // without a cast failure.
        this.guideTopAnchor = root.findViewById(R.id.guide_top_anchor);
        this.timeIndicatorAnchor = root.findViewById(R.id.time_indicator_anchor);
    }
}
