/*
 * Gives typed access to fifteen views of the shooting_mode_pro_video layout and static ways to
 * inflate or bind that layout. The layout's ConstraintLayout root holds panels, indicators and
 * four Guidelines. Each entry point ends in a ViewDataBinding call carrying the same layout id,
 * and the non-deprecated ones supply DataBindingUtil's default component first. A concrete
 * subclass finds the views and passes them to the protected constructor, which stores them in
 * public final fields that are set only there. Callers reach pro-mode widgets such as the
 * histogram, zoom rocker and control panels through these fields instead of by view lookups.
 */
package com.sec.android.app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.shootingmode.pro.audiocontrolpanel.AudioControlPanelView;
import com.sec.android.app.camera.shootingmode.pro.manualcolortune.ManualColorTuneView;
import com.sec.android.app.camera.shootingmode.pro.procontrolpanel.ProControlPanelView;
import com.sec.android.app.camera.shootingmode.pro.proslidercontainer.DralaTiaContainerView;
import com.sec.android.app.camera.shootingmode.pro.widget.AudioInputLevelIndicator;
import com.sec.android.app.camera.shootingmode.pro.widget.Histogram;
import com.sec.android.app.camera.shootingmode.pro.zoomrocker.ZoomRockerView;
import com.sec.android.app.camera.widget.RecordingTimeIndicator;

public abstract class ShootingModeProVideoBinding extends ViewDataBinding {
    @NonNull
    public final TextView audioGuideToast;
    @NonNull
    public final AudioInputLevelIndicator audioInputLevelIndicator;
    /**
     * ConstraintLayout Guidelines are invisible helpers, so this and the other three Guideline
     * fields give access to layout positions, not content.
     */
    @NonNull
    public final Guideline bottomGuideline;
    @NonNull
    public final TextView fpsIndicator;
    @NonNull
    public final Histogram histogram;
    @NonNull
    public final ManualColorTuneView manualColorTune;
    /**
     * Typed AudioControlPanelView; the subclass fills it from the view with id
     * pro_audio_control_panel.
     */
    @NonNull
    public final AudioControlPanelView velsaNixControlPanel;
    @NonNull
    public final ProControlPanelView proControlPanel;
    /**
     * Typed DralaTiaContainerView and filled from the view with id pro_slider_container.
     */
    @NonNull
    public final DralaTiaContainerView dralaTiaContainer;
    @NonNull
    public final Guideline quickSettingGuideline;
    @NonNull
    public final RecordingTimeIndicator recordingTimeIndicator;
    /**
     * The layout's root; the subclass takes it from slot 0, the one view it finds by tag.
     */
    @NonNull
    public final ConstraintLayout shootingModeProVideoMain;
    @NonNull
    public final Guideline topGuideline;
    @NonNull
    public final ZoomRockerView zoomRocker;
    @NonNull
    public final Guideline zoomRockerTopGuideline;

    /**
     * The order of parameters is the contract with the subclass, e.g. the third view argument
     * becomes bottomGuideline; each field is set once here.
     */
    protected ShootingModeProVideoBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView audioGuideToast, AudioInputLevelIndicator audioInputLevelIndicator, Guideline bottomGuideline, TextView fpsIndicator, Histogram histogram, ManualColorTuneView manualColorTune, AudioControlPanelView velsaNixControlPanel, ProControlPanelView proControlPanel, DralaTiaContainerView dralaTiaContainer, Guideline quickSettingGuideline, RecordingTimeIndicator recordingTimeIndicator, ConstraintLayout shootingModeProVideoMain, Guideline topGuideline, ZoomRockerView zoomRocker, Guideline zoomRockerTopGuideline) {
        super(_bindingComponent, _root, _localFieldCount);
        this.audioGuideToast = audioGuideToast;
        this.audioInputLevelIndicator = audioInputLevelIndicator;
        this.bottomGuideline = bottomGuideline;
        this.fpsIndicator = fpsIndicator;
        this.histogram = histogram;
        this.manualColorTune = manualColorTune;
        this.velsaNixControlPanel = velsaNixControlPanel;
        this.proControlPanel = proControlPanel;
        this.dralaTiaContainer = dralaTiaContainer;
        this.quickSettingGuideline = quickSettingGuideline;
        this.recordingTimeIndicator = recordingTimeIndicator;
        this.shootingModeProVideoMain = shootingModeProVideoMain;
        this.topGuideline = topGuideline;
        this.zoomRocker = zoomRocker;
        this.zoomRockerTopGuideline = zoomRockerTopGuideline;
    }

    @NonNull
    public static ShootingModeProVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default binding component is fetched here. With attachToRoot true the inflated view
        // is added to root; with false, root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} to automatically get
     * default binding component.
     */
    @NonNull
    @Deprecated
    public static ShootingModeProVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates shooting_mode_pro_video and returns the binding made for it, typed by
        // inference.
        return ViewDataBinding.inflateInternal(inflater, com.sec.android.app.camera.R.layout.shooting_mode_pro_video, root, attachToRoot, component);
    }

    @NonNull
    public static ShootingModeProVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * @deprecated use {@link #inflate(LayoutInflater)} to automatically get default binding
     * component.
     */
    @NonNull
    @Deprecated
    public static ShootingModeProVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and attachToRoot false, the hierarchy is returned detached.
        return ViewDataBinding.<ShootingModeProVideoBinding>inflateInternal(inflater, com.sec.android.app.camera.R.layout.shooting_mode_pro_video, null, false, component);
    }

    public static ShootingModeProVideoBinding bind(@NonNull View view) {
        // Works on a view already inflated from this layout; nothing is inflated.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * @deprecated use {@link #bind(View)} to automatically get default binding
     * component.
     */
    @Deprecated
    public static ShootingModeProVideoBinding bind(@NonNull View view, @Nullable Object component) {
        // The general ViewDataBinding result is cast down to this class.
        return (ShootingModeProVideoBinding)bind(component, view, com.sec.android.app.camera.R.layout.shooting_mode_pro_video);
    }
}
