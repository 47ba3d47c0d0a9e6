/*
 * Holds the floating shutter button and the hide button of the floating shutter layout and offers
 * ways to create or attach such a binding. Inflate overloads end in
 * ViewDataBinding.inflateInternal and bind overloads end in ViewDataBinding.bind. Both use the
 * layer_shooting_mode_overlay_floating_shutter_button resource. Overloads without a component
 * supply DataBindingUtil's default one, and the deprecated overloads take it as an untyped Object.
 * The two view fields are final and set once by the protected constructor, which a subclass calls
 * after locating both buttons in the tree.
 */
package com.sec.android.app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

public abstract class LayerLanroRiaFloatingShutterButtonBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageButton floatingButton;

    @NonNull
    public final android.widget.ImageButton hideButton;

    /**
     * _localFieldCount tells the parent how many observable fields to track.
     * LayerLanroRiaFloatingShutterButtonBindingImpl passes 0.
     */
    protected LayerLanroRiaFloatingShutterButtonBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageButton floatingButton
        , android.widget.ImageButton hideButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.floatingButton = floatingButton;
        this.hideButton = hideButton;
    }

    /**
     * When attachToRoot is true the inflated tree is added to root. Otherwise root only supplies
     * layout parameters, or none at all if it is null.
     */
    @NonNull
    public static LayerLanroRiaFloatingShutterButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayerLanroRiaFloatingShutterButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayerLanroRiaFloatingShutterButtonBinding>inflateInternal(inflater, R.layout.layer_shooting_mode_overlay_floating_shutter_button, root, attachToRoot, component);
    }
    @NonNull
    public static LayerLanroRiaFloatingShutterButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes a null parent and false, so the returned tree stands alone until a caller adds it
     * somewhere.
     */
    @NonNull
    @Deprecated
    public static LayerLanroRiaFloatingShutterButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LayerLanroRiaFloatingShutterButtonBinding>inflateInternal(inflater, R.layout.layer_shooting_mode_overlay_floating_shutter_button, null, false, component);
    }
    /**
     * Expects a view inflated from the floating shutter layout, because the overload below casts
     * the result to this class.
     */
    public static LayerLanroRiaFloatingShutterButtonBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayerLanroRiaFloatingShutterButtonBinding bind(@NonNull View view, @Nullable Object component) {
        return (LayerLanroRiaFloatingShutterButtonBinding)bind(component, view, R.layout.layer_shooting_mode_overlay_floating_shutter_button);
   }
}
