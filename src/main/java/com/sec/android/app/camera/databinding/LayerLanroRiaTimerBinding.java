/*
 * Holds the progress wheel animation and the timer number image of the timer layout and offers
 * ways to create or attach such a binding. Inflate overloads go through
 * ViewDataBinding.inflateInternal and bind overloads go through ViewDataBinding.bind. Both use the
 * layer_shooting_mode_overlay_timer resource. Overloads that take no component use
 * DataBindingUtil's default one. A subclass locates both views and passes them to the protected
 * constructor, which keeps them in final fields.
 */
package com.sec.android.app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

public abstract class LayerLanroRiaTimerBinding extends ViewDataBinding {

    @NonNull
    public final com.airbnb.lottie.LottieAnimationView progressWheel;

    @NonNull
    public final android.widget.ImageView timerNumber;

    /**
     * _localFieldCount is the number of observable fields the subclass watches.
     * LayerLanroRiaTimerBindingImpl passes 0.
     */
    protected LayerLanroRiaTimerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.airbnb.lottie.LottieAnimationView progressWheel
        , android.widget.ImageView timerNumber
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressWheel = progressWheel;
        this.timerNumber = timerNumber;
    }

    /**
     * root gives the layout parameters and, when attachToRoot is true, also becomes the parent of
     * the inflated tree.
     */
    @NonNull
    public static LayerLanroRiaTimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayerLanroRiaTimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayerLanroRiaTimerBinding>inflateInternal(inflater, R.layout.layer_shooting_mode_overlay_timer, root, attachToRoot, component);
    }
    @NonNull
    public static LayerLanroRiaTimerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and no attaching, so the caller must add the returned root itself.
     */
    @NonNull
    @Deprecated
    public static LayerLanroRiaTimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LayerLanroRiaTimerBinding>inflateInternal(inflater, R.layout.layer_shooting_mode_overlay_timer, null, false, component);
    }
    /**
     * The view should be the root of a timer layout tree, as the overload below casts the result
     * to this class.
     */
    public static LayerLanroRiaTimerBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayerLanroRiaTimerBinding bind(@NonNull View view, @Nullable Object component) {
        return (LayerLanroRiaTimerBinding)bind(component, view, R.layout.layer_shooting_mode_overlay_timer);
   }
}
