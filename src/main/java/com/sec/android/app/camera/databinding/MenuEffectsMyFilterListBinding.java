/*
 * Exposes the views of menu_effects_my_filter_list as final fields: an ImageView, a Button, a
 * RecyclerView and a Slider. It also carries one bindable variable, a
 * MyFilterTabContract.Presenter, and provides static inflate and bind entry points for the layout.
 * The presenter is stored here but can only be changed through the abstract setPresenter, letting
 * the concrete subclass mark itself dirty and notify observers on each change. Overloads without a
 * component use DataBindingUtil.getDefaultComponent() and delegate to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout's id.
 */
package com.sec.android.app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.effects.myfilter.MyFilterTabContract;
import com.sec.android.app.camera.widget.Slider;

public abstract class MenuEffectsMyFilterListBinding extends ViewDataBinding {

    /**
     * Null until setPresenter is called. The subclass reads it on every createMyFilter click, so
     * it may be replaced at any time.
     */
    @Bindable
    protected MyFilterTabContract.Presenter mPresenter;

    @NonNull
    public final ImageView centerRect;

    @NonNull
    public final Button createMyFilter;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final Slider slider;

    /**
     * Views arrive in alphabetical field order: centerRect, createMyFilter, list, slider.
     */
    protected MenuEffectsMyFilterListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView centerRect, Button createMyFilter, RecyclerView list, Slider slider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.centerRect = centerRect;
        this.createMyFilter = createMyFilter;
        this.list = list;
        this.slider = slider;
    }

    /**
     * Returns whatever setPresenter last stored, or null if nothing was set.
     */
    @Nullable
    public MyFilterTabContract.Presenter getPresenter() {
        return mPresenter;
    }

    /**
     * The subclass stores the value in mPresenter, raises property change 2 and requests a rebind.
     */
    public abstract void setPresenter(@Nullable MyFilterTabContract.Presenter presenter);

    @NonNull
    public static MenuEffectsMyFilterListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * This API is not recommended for most callers. Use inflate(LayoutInflater, ViewGroup, boolean).
     */
    @NonNull
    @Deprecated
    public static MenuEffectsMyFilterListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.menu_effects_my_filter_list, root, attachToRoot, component);
    }

    @NonNull
    public static MenuEffectsMyFilterListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * This API is not recommended for most callers. Use inflate(LayoutInflater).
     */
    @NonNull
    @Deprecated
    public static MenuEffectsMyFilterListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.menu_effects_my_filter_list, null, false, component);
    }

    /**
     * Wraps a view already inflated from menu_effects_my_filter_list and casts the library's
     * result to this type.
     */
    public static MenuEffectsMyFilterListBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * This API is not recommended for most callers. Use bind(View).
     */
    @Deprecated
    public static MenuEffectsMyFilterListBinding bind(@NonNull View view, @Nullable Object component) {
        return (MenuEffectsMyFilterListBinding) bind(component, view, R.layout.menu_effects_my_filter_list);
    }
}
