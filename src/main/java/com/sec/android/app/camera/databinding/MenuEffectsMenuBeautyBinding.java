/*
 * Exposes the views of the menu_effects_menu_beauty layout as final fields: a Slider, a Button and
 * a ManualBeautyListView. It also offers static entry points that either inflate that layout or
 * attach to a view already inflated from it. Each overload without a component argument fetches
 * DataBindingUtil.getDefaultComponent() and forwards to its component-taking twin. So every path
 * ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout's resource id.
 * The subclass supplies the looked-up views to the protected constructor; this class holds no
 * variables and no binding logic.
 */
package com.sec.android.app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.effects.beauty.maualbeautylist.ManualBeautyListView;
import com.sec.android.app.camera.widget.Slider;

public abstract class MenuEffectsMenuBeautyBinding extends ViewDataBinding {

    @NonNull
    public final Slider beautySlider;

    @NonNull
    public final Button beautyTypeButton;

    @NonNull
    public final ManualBeautyListView manualBeautyList;

    /**
     * Receives views the subclass has already resolved, so callers reach them without
     * findViewById. _localFieldCount goes to ViewDataBinding unchanged.
     */
    protected MenuEffectsMenuBeautyBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Slider beautySlider, Button beautyTypeButton, ManualBeautyListView manualBeautyList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.beautySlider = beautySlider;
        this.beautyTypeButton = beautyTypeButton;
        this.manualBeautyList = manualBeautyList;
    }

    @NonNull
    public static MenuEffectsMenuBeautyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * This API is not recommended for most callers. Use inflate(LayoutInflater, ViewGroup, boolean).
     */
    @NonNull
    @Deprecated
    public static MenuEffectsMenuBeautyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.menu_effects_menu_beauty, root, attachToRoot, component);
    }

    @NonNull
    public static MenuEffectsMenuBeautyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * This API is not recommended for most callers. Use inflate(LayoutInflater).
     */
    @NonNull
    @Deprecated
    public static MenuEffectsMenuBeautyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.menu_effects_menu_beauty, null, false, component);
    }

    /**
     * Wraps a view that was already inflated from menu_effects_menu_beauty and casts the library's
     * result to this type.
     */
    public static MenuEffectsMenuBeautyBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * This API is not recommended for most callers. Use bind(View).
     */
    @Deprecated
    public static MenuEffectsMenuBeautyBinding bind(@NonNull View view, @Nullable Object component) {
        return (MenuEffectsMenuBeautyBinding) bind(component, view, R.layout.menu_effects_menu_beauty);
    }
}
