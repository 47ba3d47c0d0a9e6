/*
 * Holds eighteen views of a layout as public final fields. They are the bokeh effect list, its
 * frame and title, the effect button and its dialer wrapper, the face guide and selection
 * background, the night mode and max buttons with the night shutter and count-down, two guide
 * texts, the root layout and four guidelines. Seventeen come from constructor arguments; the frame
 * alone is found by id after those are stored.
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
import com.sec.android.app.camera.shootingmode.portrait.widget.BokehEffectList;
import com.sec.android.app.camera.widget.FloatingContainerWidget;
import com.sec.android.app.camera.widget.NightCaptureCountDownTimer;
import com.sec.android.app.camera.widget.NightShutter;
import com.sec.android.app.camera.widget.PhotoNightSceneDetectMaxButton;
import com.sec.android.app.camera.widget.SceneDetectButton;

/**
 * Views of the portrait mode's layout (shooting_mode_portrait). The mapper hands the bound views to the
 * constructor in the order of their ids' names (bokeh_effect_list ... top_guideline); the fields carry
 * the names the portrait view reads them under. The bokeh effect list's frame is looked up in the
 * layout by id, as the mapper does not bind it.
 */
public abstract class NightSceneBaseBinding extends ViewDataBinding {
    public final BokehEffectList bokehEffectList;
    public final FrameLayout bokehEffectListFrame;
    public final TextView bokehEffectTitle;
    public final Guideline bottomGuideLine;
    public final FloatingContainerWidget dialerWrapper;
    public final ImageButton effectButton;
    public final ImageView faceGuideView;
    public final TextView guideText;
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

    /**
     * Several parameters are stored under other names: effectDialerWrapper as dialerWrapper,
     * effectTitle as bokehEffectTitle, faceGuide as faceGuideView, selectBg as selectBackground,
     * superNightGuide as nightGuideText and countDownTimer as nightCountDownTimer. Three
     * TextViews, two ImageViews and four Guidelines share types, so swapping them at the call site
     * still compiles.
     */
    public NightSceneBaseBinding(DataBindingComponent bindingComponent, View root,
            BokehEffectList bokehEffectList, Guideline bottomGuideline,
            NightCaptureCountDownTimer countDownTimer, ImageButton effectButton,
            FloatingContainerWidget effectDialerWrapper, TextView effectTitle, ImageView faceGuide,
            TextView guideText, PhotoNightSceneDetectMaxButton nightMaxIconButton,
            SceneDetectButton nightModeButton, NightShutter nightShutter,
            Guideline quickSettingIndicatorGuideline, ImageView selectBg, ConstraintLayout rootLayout,
            Guideline shutterAreaGuideline, TextView superNightGuide, Guideline topGuideline) {
        // The Object cast selects ViewDataBinding's Object-typed constructor; the 0 declares no
        // observable local fields.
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
        this.nightShutter = nightShutter;
        this.quickSettingIndicatorGuideLine = quickSettingIndicatorGuideline;
        this.selectBackground = selectBg;
        this.rootLayout = rootLayout;
        this.shutterAreaGuideLine = shutterAreaGuideline;
        this.nightGuideText = superNightGuide;
        this.topGuideLine = topGuideline;
        // This lookup runs after super, against the same root, and searches root and its
        // descendants. It returns null when no view has that id, leaving the final field null for
        // good. The generic result is cast to FrameLayout on assignment, so a view of another type
        // under that id throws ClassCastException here.
        this.bokehEffectListFrame = root.findViewById(R.id.bokeh_effect_list_frame);
    }
}
