/*
 * Holds the portrait video layout's views in final public fields, all set once in the constructor:
 * fourteen arrive as arguments from the mapper and two are read from the inflated root by id,
 * after which no field is reassigned.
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
import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerView;
import com.sec.android.app.camera.shootingmode.portrait.quadatro.QuadaTroView;
import com.sec.android.app.camera.shootingmode.portrait.widget.BokehEffectList;
import com.sec.android.app.camera.widget.FloatingContainerWidget;
import com.sec.android.app.camera.widget.RecordingTimeIndicator;

/**
 * Views of the portrait video mode's layout (shooting_mode_portrait_video). The mapper hands the
 * bound views to the constructor in the order of their ids' names (bokeh_effect_list ... zoom_rocker);
 * the fields carry the names the portrait video view reads them under. The bokeh effect list's frame
 * and the tablet's center-button guideline are looked up in the layout by id, as the mapper binds
 * neither.
 */
public abstract class PortraitVideoBinding extends ViewDataBinding {
    public final BokehEffectList bokehEffectList;
    /**
     * Null whenever the inflated layout holds no bokeh_effect_list_frame, because findViewById
     * returns null for a missing id; anything reading it must allow for that.
     */
    public final FrameLayout bokehEffectListFrame;
    public final TextView bokehEffectTitle;
    public final Guideline bottomGuideline;
    /**
     * Same rule as bokehEffectListFrame: null when no shutter_area_center_guideline is present in
     * the inflated root.
     */
    public final Guideline centerButtonGuideline;
    /**
     * Receives the argument effectDialerWrapper; bokehEffectTitle, quadaTroView and
     * selectBackground likewise take arguments under other names (effectTitle, naturalBlurView,
     * selectBg), so search by both names when tracing a view.
     */
    public final FloatingContainerWidget dialerWrapper;
    public final ImageButton effectButton;
    public final TextView guideText;
    public final QuadaTroView quadaTroView;
    public final Guideline quickSettingIndicatorGuideline;
    public final RecordingTimeIndicator recordingTimeIndicator;
    public final ConstraintLayout rootLayout;
    public final ImageView selectBackground;
    public final Guideline shutterAreaGuideline;
    public final Guideline topGuideline;
    public final ZoomRockerView zoomRocker;

    /**
     * Arguments bind by position, not by name: bottomGuideline, quickSettingIndicatorGuideline,
     * shutterAreaGuideline and topGuideline are all Guideline, and effectTitle and guideText are
     * both TextView, so reordering either group still compiles but hands each field the wrong
     * view.
     */
    public PortraitVideoBinding(DataBindingComponent bindingComponent, View root,
            BokehEffectList bokehEffectList, Guideline bottomGuideline, ImageButton effectButton,
            FloatingContainerWidget effectDialerWrapper, TextView effectTitle, TextView guideText,
            QuadaTroView naturalBlurView, Guideline quickSettingIndicatorGuideline,
            RecordingTimeIndicator recordingTimeIndicator, ImageView selectBg, ConstraintLayout rootLayout,
            Guideline shutterAreaGuideline, Guideline topGuideline, ZoomRockerView zoomRocker) {
        // The third argument is the count of observable local fields ViewDataBinding tracks for
        // this binding; 0 reserves no observer slots, since nothing here registers one.
        super((Object) bindingComponent, root, 0);
        this.bokehEffectList = bokehEffectList;
        this.bottomGuideline = bottomGuideline;
        this.effectButton = effectButton;
        this.dialerWrapper = effectDialerWrapper;
        this.bokehEffectTitle = effectTitle;
        this.guideText = guideText;
        this.quadaTroView = naturalBlurView;
        this.quickSettingIndicatorGuideline = quickSettingIndicatorGuideline;
        this.recordingTimeIndicator = recordingTimeIndicator;
        this.selectBackground = selectBg;
        this.rootLayout = rootLayout;
        this.shutterAreaGuideline = shutterAreaGuideline;
        this.topGuideline = topGuideline;
        this.zoomRocker = zoomRocker;
        // Read once, at construction, from the root handed in, so a view added under that id later
        // is never picked up by this field.
        this.bokehEffectListFrame = root.findViewById(R.id.bokeh_effect_list_frame);
        this.centerButtonGuideline = root.findViewById(R.id.shutter_area_center_guideline);
    }
}
