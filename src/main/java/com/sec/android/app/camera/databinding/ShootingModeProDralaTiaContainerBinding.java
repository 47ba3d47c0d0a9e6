/*
 * Gives typed access to the thirteen views of the shooting_mode_pro_pro_slider_container layout
 * and static ways to inflate or bind that layout. Each inflate and bind overload ends in a
 * ViewDataBinding call carrying that same layout id. The non-deprecated overloads first fetch
 * DataBindingUtil's default component and then delegate to the deprecated ones. A concrete
 * subclass locates the views and hands them to the protected constructor, which stores them in
 * public final fields, so callers read the fields instead of finding views by id.
 */
package com.sec.android.app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.shootingmode.pro.proslidercontainer.TickSlider;
import com.sec.android.app.camera.shootingmode.pro.widget.ProHorizontalScrollView;

public abstract class ShootingModeProDralaTiaContainerBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout activeTextAreaGroup;
    @NonNull
    public final TextView activeTextView;
    @NonNull
    public final ImageView activeTickMark;
    @NonNull
    public final Button apertureButton;
    /**
     * Four fields here share the custom ProHorizontalScrollView type and one uses TickSlider, so
     * the layout must place views of exactly those classes where the subclass expects them, or its
     * casts fail.
     */
    @NonNull
    public final ProHorizontalScrollView exposureSlider;
    @NonNull
    public final ImageView infinityFocus;
    @NonNull
    public final ProHorizontalScrollView isoSlider;
    @NonNull
    public final ImageView macroFocus;
    @NonNull
    public final Button manualAutoButton;
    @NonNull
    public final TickSlider manualFocusSeekBar;
    @NonNull
    public final ProHorizontalScrollView shutterSpeedSlider;
    @NonNull
    public final ImageView wbIconImage;
    @NonNull
    public final ProHorizontalScrollView wbSlider;

    /**
     * Stores each view once; _localFieldCount counts observed fields, and the subclass passes 0.
     * The parameter order is the contract for the subclass's call, e.g. the fifth view argument
     * becomes exposureSlider.
     */
    protected ShootingModeProDralaTiaContainerBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout activeTextAreaGroup, TextView activeTextView, ImageView activeTickMark, Button apertureButton, ProHorizontalScrollView exposureSlider, ImageView infinityFocus, ProHorizontalScrollView isoSlider, ImageView macroFocus, Button manualAutoButton, TickSlider manualFocusSeekBar, ProHorizontalScrollView shutterSpeedSlider, ImageView wbIconImage, ProHorizontalScrollView wbSlider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.activeTextAreaGroup = activeTextAreaGroup;
        this.activeTextView = activeTextView;
        this.activeTickMark = activeTickMark;
        this.apertureButton = apertureButton;
        this.exposureSlider = exposureSlider;
        this.infinityFocus = infinityFocus;
        this.isoSlider = isoSlider;
        this.macroFocus = macroFocus;
        this.manualAutoButton = manualAutoButton;
        this.manualFocusSeekBar = manualFocusSeekBar;
        this.shutterSpeedSlider = shutterSpeedSlider;
        this.wbIconImage = wbIconImage;
        this.wbSlider = wbSlider;
    }

    @NonNull
    public static ShootingModeProDralaTiaContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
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
    public static ShootingModeProDralaTiaContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the slider-container layout and returns the binding created for
        // it, typed by inference to this class.
        return ViewDataBinding.inflateInternal(inflater, com.sec.android.app.camera.R.layout.shooting_mode_pro_pro_slider_container, root, attachToRoot, component);
    }

    @NonNull
    public static ShootingModeProDralaTiaContainerBinding inflate(@NonNull LayoutInflater inflater) {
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
    public static ShootingModeProDralaTiaContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null root and false attachToRoot mean the hierarchy comes back unattached and without
        // layout parameters from any parent.
        return ViewDataBinding.<ShootingModeProDralaTiaContainerBinding>inflateInternal(inflater, com.sec.android.app.camera.R.layout.shooting_mode_pro_pro_slider_container, null, false, component);
    }

    public static ShootingModeProDralaTiaContainerBinding bind(@NonNull View view) {
        // Binds a view already inflated from this layout; nothing is inflated.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * @deprecated use {@link #bind(View)} to automatically get default binding
     * component.
     */
    @Deprecated
    public static ShootingModeProDralaTiaContainerBinding bind(@NonNull View view, @Nullable Object component) {
        // The static ViewDataBinding.bind builds a binding for this layout id; its declared result
        // is the general type, so the cast narrows it to this class.
        return (ShootingModeProDralaTiaContainerBinding)bind(component, view, com.sec.android.app.camera.R.layout.shooting_mode_pro_pro_slider_container);
    }
}
