/*
 * Holds the views of the live focus video layout and the static entry points that create or attach
 * a binding for it. Every inflate overload ends in inflateInternal with
 * R.layout.shooting_mode_live_focus_video, and every bind overload ends in the library's bind with
 * the same layout. The shorter forms pass DataBindingUtil's default component. The views are found
 * in a subclass constructor and handed up to the constructor here. Because the fields are final,
 * each one points at the same view for the binding's whole life.
 */
package com.sec.android.app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

public abstract class ShootingModeLiveFocusVideoBinding extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final com.sec.android.app.camera.shootingmode.livefocus.BokehEffectList bokehEffectList;

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.Guideline bottomGuideline;

    @androidx.annotation.NonNull
    public final android.widget.ImageButton effectButton;

    @androidx.annotation.NonNull
    public final com.sec.android.app.camera.widget.Slider effectSlider;

    @androidx.annotation.NonNull
    public final android.widget.TextView liveFocusVideoGuide;

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.Guideline quickSettingGuideline;

    @androidx.annotation.NonNull
    public final com.sec.android.app.camera.widget.RecordingTimeIndicator recordingTimeIndicator;

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout shootingModeLiveFocusMain;

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.Guideline topGuideline;

    /**
     * The views arrive in the declared field order, not in view-id order, so a subclass must keep
     * this order when calling this constructor.
     */
    protected ShootingModeLiveFocusVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
        com.sec.android.app.camera.shootingmode.livefocus.BokehEffectList bokehEffectList,
        androidx.constraintlayout.widget.Guideline bottomGuideline, android.widget.ImageButton effectButton,
        com.sec.android.app.camera.widget.Slider effectSlider, android.widget.TextView liveFocusVideoGuide,
        androidx.constraintlayout.widget.Guideline quickSettingGuideline,
        com.sec.android.app.camera.widget.RecordingTimeIndicator recordingTimeIndicator,
        androidx.constraintlayout.widget.ConstraintLayout shootingModeLiveFocusMain,
        androidx.constraintlayout.widget.Guideline topGuideline) {
        // Each view field is assigned once below and never changes afterwards.
        super(_bindingComponent, _root, _localFieldCount);
        this.bokehEffectList = bokehEffectList;
        this.bottomGuideline = bottomGuideline;
        this.effectButton = effectButton;
        this.effectSlider = effectSlider;
        this.liveFocusVideoGuide = liveFocusVideoGuide;
        this.quickSettingGuideline = quickSettingGuideline;
        this.recordingTimeIndicator = recordingTimeIndicator;
        this.shootingModeLiveFocusMain = shootingModeLiveFocusMain;
        this.topGuideline = topGuideline;
    }

    @androidx.annotation.NonNull
    public static ShootingModeLiveFocusVideoBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // No parent is given, so the returned root is detached and the caller must add it to a
        // hierarchy.
        return inflate
            (inflater, DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    public static ShootingModeLiveFocusVideoBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the inflated tree is added to root; when false, root only
        // supplies layout params and may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @androidx.annotation.NonNull
    @Deprecated
    public static ShootingModeLiveFocusVideoBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast throws ClassCastException if the binding the library builds for this layout id
        // is not a ShootingModeLiveFocusVideoBinding.
        return ((ShootingModeLiveFocusVideoBinding)inflateInternal(inflater, R.layout.shooting_mode_live_focus_video, root, attachToRoot, component));
    }
    @androidx.annotation.NonNull
    @Deprecated
    public static ShootingModeLiveFocusVideoBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as the four-argument form with no parent and no attachment.
        return ((ShootingModeLiveFocusVideoBinding)inflateInternal(inflater, R.layout.shooting_mode_live_focus_video, null, false, component));
    }
    /**
     * Wraps a view tree that is already inflated instead of inflating a new one; the view passed
     * in must be that layout's root.
     */
    public static ShootingModeLiveFocusVideoBinding bind(@androidx.annotation.NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ShootingModeLiveFocusVideoBinding bind(@androidx.annotation.NonNull View view, @Nullable Object component) {
        // The layout id tells the library which binding type to build; the cast then narrows the
        // result to this type.
        return (ShootingModeLiveFocusVideoBinding)bind(component, view, R.layout.shooting_mode_live_focus_video);
    }
}
