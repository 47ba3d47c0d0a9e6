/*
 * Exposes the two views of menu_food_color_tune_menu, a Guideline and a Slider, as final fields,
 * and provides static inflate and bind entry points for that layout. Overloads without a component
 * fetch DataBindingUtil.getDefaultComponent() and delegate to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.menu_food_color_tune_menu. The subclass resolves the views
 * and passes them to the protected constructor. The layout root is not exposed as a field here.
 */
package com.sec.android.app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.Slider;

public abstract class MenuFoodColorTuneMenuBinding extends ViewDataBinding {

    @NonNull
    public final Guideline bottomGuideline;

    @NonNull
    public final Slider foodColorTuneSlider;

    /**
     * Views arrive in field-name order, guideline before slider, whatever their order in the
     * layout.
     */
    protected MenuFoodColorTuneMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Guideline bottomGuideline, Slider foodColorTuneSlider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomGuideline = bottomGuideline;
        this.foodColorTuneSlider = foodColorTuneSlider;
    }

    @NonNull
    public static MenuFoodColorTuneMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * This API is not recommended for most callers. Use inflate(LayoutInflater, ViewGroup, boolean).
     */
    @NonNull
    @Deprecated
    public static MenuFoodColorTuneMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.menu_food_color_tune_menu, root, attachToRoot, component);
    }

    @NonNull
    public static MenuFoodColorTuneMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * This API is not recommended for most callers. Use inflate(LayoutInflater).
     */
    @NonNull
    @Deprecated
    public static MenuFoodColorTuneMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.menu_food_color_tune_menu, null, false, component);
    }

    /**
     * Wraps a view already inflated from menu_food_color_tune_menu and casts the library's result
     * to this type.
     */
    public static MenuFoodColorTuneMenuBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * This API is not recommended for most callers. Use bind(View).
     */
    @Deprecated
    public static MenuFoodColorTuneMenuBinding bind(@NonNull View view, @Nullable Object component) {
        return (MenuFoodColorTuneMenuBinding) bind(component, view, R.layout.menu_food_color_tune_menu);
    }
}
