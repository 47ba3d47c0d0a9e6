/*
 * Holds the two views of the scene button layout, a Button background and an ImageView icon. It
 * also offers static factories that inflate that layout or bind a view already inflated from it.
 * Each factory ends in inflateInternal or bind with the same layout id, and the overloads without
 * a component pass DataBindingUtil.getDefaultComponent().
 */
package com.sec.android.app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

@SuppressWarnings("unchecked")
public abstract class ShootingModePhotoIntelligentSceneButtonBinding extends ViewDataBinding {
    @NonNull
    public final Button sceneButtonBg;

    @NonNull
    public final ImageView sceneButtonIcon;

    /**
     * Both views are stored in final fields and never reassigned; _localFieldCount tells the
     * parent how many observable fields to track.
     */
    protected ShootingModePhotoIntelligentSceneButtonBinding(Object _bindingComponent, View _root,
            int _localFieldCount, Button sceneButtonBg, ImageView sceneButtonIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.sceneButtonBg = sceneButtonBg;
        this.sceneButtonIcon = sceneButtonIcon;
    }

    @NonNull
    public static ShootingModePhotoIntelligentSceneButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated button is added to root; otherwise root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ShootingModePhotoIntelligentSceneButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<ShootingModePhotoIntelligentSceneButtonBinding>inflateInternal(inflater, R.layout.shooting_mode_photo_intelligent_scene_button, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ShootingModePhotoIntelligentSceneButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ShootingModePhotoIntelligentSceneButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Passing null and false leaves the inflated tree unattached, so the caller adds
        // binding.getRoot() to a container.
        return ViewDataBinding.<ShootingModePhotoIntelligentSceneButtonBinding>inflateInternal(inflater, R.layout.shooting_mode_photo_intelligent_scene_button, null, false, bindingComponent);
    }

    @NonNull
    public static ShootingModePhotoIntelligentSceneButtonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ShootingModePhotoIntelligentSceneButtonBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The cast assumes view was inflated from the scene button layout, so bind yields this
        // binding type.
        return (ShootingModePhotoIntelligentSceneButtonBinding)bind(bindingComponent, view, R.layout.shooting_mode_photo_intelligent_scene_button);
    }
}
