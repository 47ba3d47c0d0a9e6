/*
 * Keeps the portrait mode layout's views in public final fields. A subclass constructor passes
 * eighteen views in a fixed order, and each goes to one field. Two more fields are then filled by
 * searching the inflated root, so only those two depend on which ids the layout actually contains.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.common.welnelin.WelneLinView;
import com.sec.android.app.camera.shootingmode.portrait.widget.BokehEffectList;
import com.sec.android.app.camera.widget.FloatingContainerWidget;
import com.sec.android.app.camera.widget.NightCaptureCountDownTimer;
import com.sec.android.app.camera.widget.NightShutter;
import com.sec.android.app.camera.widget.PhotoNightSceneDetectMaxButton;
import com.sec.android.app.camera.widget.SceneDetectButton;

/**
 * Views of the single-bokeh portrait mode's layout (shooting_mode_single_bokeh_portrait). The mapper
 * hands the bound views to the constructor in the order of their ids' names (bokeh_effect_list ...
 * top_guideline); the fields carry the names the single-bokeh portrait view reads them under. The
 * bokeh effect list's frame and the tablet's menu-center guideline are looked up in the layout by
 * id, as the mapper binds neither.
 */
public abstract class WelneLinBaseBinding extends ViewDataBinding {
    /**
     * Several fields take their value from a parameter with another name: welneLin from
     * nightScreenFlash, nightGuideText from superNightGuide, dialerWrapper from
     * effectDialerWrapper, bokehEffectTitle from effectTitle. When tracing where a view comes
     * from, search by the parameter name.
     */
    public final BokehEffectList bokehEffectList;
    public final FrameLayout bokehEffectListFrame;
    public final TextView bokehEffectTitle;
    public final Guideline bottomGuideLine;
    public final FloatingContainerWidget dialerWrapper;
    public final ImageButton effectButton;
    public final ImageView faceGuideView;
    public final TextView guideText;
    public final Guideline menuCenterGuideLine;
    public final NightCaptureCountDownTimer nightCountDownTimer;
    public final TextView nightGuideText;
    public final PhotoNightSceneDetectMaxButton nightMaxIconButton;
    public final SceneDetectButton nightModeButton;
    public final NightShutter nightShutter;
    public final Guideline quickSettingIndicatorGuideLine;
    public final ConstraintLayout rootLayout;
    public final ImageView selectBackground;
    public final Guideline shutterAreaGuideLine;
    public final Guideline topGuideLine;
    public final WelneLinView welneLin;

    /**
     * The parameter order is not the field order (rootLayout comes after selectBg here, for
     * example), so a caller must follow this list. Swapping two of the Guideline arguments
     * compiles but binds the wrong guideline.
     */
    public WelneLinBaseBinding(DataBindingComponent bindingComponent, View root, BokehEffectList bokehEffectList,
            Guideline bottomGuideline, NightCaptureCountDownTimer countDownTimer, ImageButton effectButton,
            FloatingContainerWidget effectDialerWrapper, TextView effectTitle, ImageView faceGuide,
            TextView guideText, PhotoNightSceneDetectMaxButton nightMaxIconButton,
            SceneDetectButton nightModeButton, WelneLinView nightScreenFlash, NightShutter nightShutter,
            Guideline quickSettingIndicatorGuideline, ImageView selectBg, ConstraintLayout rootLayout,
            Guideline shutterAreaGuideline, TextView superNightGuide, Guideline topGuideline) {
        // Passing 0 means ViewDataBinding tracks no observable local fields for this binding.
        super((Object) bindingComponent, root, 0);
        this.bokehEffectList = bokehEffectList;
        this.bottomGuideLine = bottomGuideline;
        this.nightCountDownTimer = countDownTimer;
        this.effectButton = effectButton;
        this.dialerWrapper = effectDialerWrapper;
        this.bokehEffectTitle = effectTitle;
        this.faceGuideView = faceGuide;
        this.guideText = guideText;
        this.nightMaxIconButton = nightMaxIconButton;
        this.nightModeButton = nightModeButton;
        this.welneLin = nightScreenFlash;
        this.nightShutter = nightShutter;
        this.quickSettingIndicatorGuideLine = quickSettingIndicatorGuideline;
        this.selectBackground = selectBg;
        this.rootLayout = rootLayout;
        this.shutterAreaGuideLine = shutterAreaGuideline;
        this.nightGuideText = superNightGuide;
        this.topGuideLine = topGuideline;
        // These lookups run after the assignments above. findViewById searches root's subtree and
        // returns null when no view has the id, so bokehEffectListFrame can be null; check it
        // before use.
        this.bokehEffectListFrame = root.findViewById(R.id.bokeh_effect_list_frame);
        // menuCenterGuideLine holds whatever view has the id shutter_area_center_guideline, and
        // like the frame above it is null when that id is absent.
        this.menuCenterGuideLine = root.findViewById(R.id.shutter_area_center_guideline);
    }
}
