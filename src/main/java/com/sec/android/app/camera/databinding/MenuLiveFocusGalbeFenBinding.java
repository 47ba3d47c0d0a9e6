/*
 * Exposes the views of the menu_live_focus_beauty_menu layout as final fields: a Guideline, a
 * ConstraintLayout and a Slider. It also provides static inflate and bind entry points for that
 * layout. Overloads without a component fetch DataBindingUtil.getDefaultComponent() and delegate
 * to the component-taking ones. Those call ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind. Every overload names R.layout.menu_live_focus_beauty_menu, a resource
 * whose name does not follow the class name.
 */
package com.sec.android.app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.Slider;

public abstract class MenuLiveFocusGalbeFenBinding extends ViewDataBinding {

    @NonNull
    public final Guideline bottomGuideline;

    @NonNull
    public final ConstraintLayout menuLiveFocusGalbeFen;

    @NonNull
    public final Slider skinSmoothnessSlider;

    /**
     * Views arrive in field-name order: bottomGuideline, menuLiveFocusGalbeFen,
     * skinSmoothnessSlider.
     */
    protected MenuLiveFocusGalbeFenBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Guideline bottomGuideline, ConstraintLayout menuLiveFocusGalbeFen, Slider skinSmoothnessSlider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomGuideline = bottomGuideline;
        this.menuLiveFocusGalbeFen = menuLiveFocusGalbeFen;
        this.skinSmoothnessSlider = skinSmoothnessSlider;
    }

    @NonNull
    public static MenuLiveFocusGalbeFenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * This API is not recommended for most callers. Use inflate(LayoutInflater, ViewGroup, boolean).
     */
    @NonNull
    @Deprecated
    public static MenuLiveFocusGalbeFenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.menu_live_focus_beauty_menu, root, attachToRoot, component);
    }

    @NonNull
    public static MenuLiveFocusGalbeFenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * This API is not recommended for most callers. Use inflate(LayoutInflater).
     */
    @NonNull
    @Deprecated
    public static MenuLiveFocusGalbeFenBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.menu_live_focus_beauty_menu, null, false, component);
    }

    /**
     * Wraps a view already inflated from menu_live_focus_beauty_menu and casts the library's
     * result to this type.
     */
    public static MenuLiveFocusGalbeFenBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * This API is not recommended for most callers. Use bind(View).
     */
    @Deprecated
    public static MenuLiveFocusGalbeFenBinding bind(@NonNull View view, @Nullable Object component) {
        return (MenuLiveFocusGalbeFenBinding) bind(component, view, R.layout.menu_live_focus_beauty_menu);
    }
}
