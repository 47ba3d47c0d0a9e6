package com.sec.android.app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the three RelativeLayouts of the shooting_mode_pro_pro_horizontal_scroll_view layout.
 * Each field is set once in the constructor and never reassigned.
 */
public abstract class ShootingModeProProHorizontalScrollViewBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout containerLayout;
    @NonNull
    public final RelativeLayout imageLinearLayout;
    @NonNull
    public final RelativeLayout textLinearLayout;

    /**
     * _localFieldCount is the number of observed fields. The only subclass shown passes 0.
     */
    protected ShootingModeProProHorizontalScrollViewBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout containerLayout, RelativeLayout imageLinearLayout, RelativeLayout textLinearLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.containerLayout = containerLayout;
        this.imageLinearLayout = imageLinearLayout;
        this.textLinearLayout = textLinearLayout;
    }

    /**
     * Uses the default binding component. When attachToRoot is true, root must not be null, as
     * with LayoutInflater.
     */
    @NonNull
    public static ShootingModeProProHorizontalScrollViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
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
    public static ShootingModeProProHorizontalScrollViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, com.sec.android.app.camera.R.layout.shooting_mode_pro_pro_horizontal_scroll_view, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so layout params that would come from a parent are not applied to
     * the layout's top-level view.
     */
    @NonNull
    public static ShootingModeProProHorizontalScrollViewBinding inflate(@NonNull LayoutInflater inflater) {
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
    public static ShootingModeProProHorizontalScrollViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ShootingModeProProHorizontalScrollViewBinding>inflateInternal(inflater, com.sec.android.app.camera.R.layout.shooting_mode_pro_pro_horizontal_scroll_view, null, false, component);
    }

    /**
     * The view must come from this same layout. The result is cast to this type.
     */
    public static ShootingModeProProHorizontalScrollViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * @deprecated use {@link #bind(View)} to automatically get default binding
     * component.
     */
    @Deprecated
    public static ShootingModeProProHorizontalScrollViewBinding bind(@NonNull View view, @Nullable Object component) {
        return (ShootingModeProProHorizontalScrollViewBinding)bind(component, view, com.sec.android.app.camera.R.layout.shooting_mode_pro_pro_horizontal_scroll_view);
    }
}
