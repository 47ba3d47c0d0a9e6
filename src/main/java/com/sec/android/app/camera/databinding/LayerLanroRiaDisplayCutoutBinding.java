/*
 * Holds direct references to the two Lottie animation views of the display-cutout overlay and
 * offers ways to create or attach such a binding. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with the layer_shooting_mode_overlay_display_cutout resource.
 * Each bind overload ends in ViewDataBinding.bind with the same resource. The overloads that take
 * no component supply DataBindingUtil's default one. A subclass must find both views in the
 * inflated tree and hand them to the protected constructor.
 */
package com.sec.android.app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

public abstract class LayerLanroRiaDisplayCutoutBinding extends ViewDataBinding {

    @NonNull
    public final com.airbnb.lottie.LottieAnimationView switchEffectView;

    @NonNull
    public final com.airbnb.lottie.LottieAnimationView timerProgressView;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks.
     * LayerLanroRiaDisplayCutoutBindingImpl passes 0.
     */
    protected LayerLanroRiaDisplayCutoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.airbnb.lottie.LottieAnimationView switchEffectView
        , com.airbnb.lottie.LottieAnimationView timerProgressView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.switchEffectView = switchEffectView;
        this.timerProgressView = timerProgressView;
    }

    /**
     * root supplies the layout parameters and, when attachToRoot is true, becomes the parent of
     * the inflated tree.
     */
    @NonNull
    public static LayerLanroRiaDisplayCutoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The component is passed through untyped to inflateInternal.
     */
    @NonNull
    @Deprecated
    public static LayerLanroRiaDisplayCutoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayerLanroRiaDisplayCutoutBinding>inflateInternal(inflater, R.layout.layer_shooting_mode_overlay_display_cutout, root, attachToRoot, component);
    }
    @NonNull
    public static LayerLanroRiaDisplayCutoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with a null parent and attachToRoot false, so the tree is neither attached nor
     * given parent layout parameters.
     */
    @NonNull
    @Deprecated
    public static LayerLanroRiaDisplayCutoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LayerLanroRiaDisplayCutoutBinding>inflateInternal(inflater, R.layout.layer_shooting_mode_overlay_display_cutout, null, false, component);
    }
    /**
     * The view should come from this same layout, since the result of the overload below is cast
     * to this class.
     */
    public static LayerLanroRiaDisplayCutoutBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayerLanroRiaDisplayCutoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (LayerLanroRiaDisplayCutoutBinding)bind(component, view, R.layout.layer_shooting_mode_overlay_display_cutout);
   }
}
