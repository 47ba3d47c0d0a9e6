/*
 * Exposes the ten views of the menu_effects_menu layout as final fields. These are two Guidelines,
 * a RelativeLayout tab area with its selection background view, a TabLayout, a FilterTabView, a
 * MyFilterTabView, two BeautyTabView instances and the ConstraintLayout root. Static inflate and
 * bind entry points are provided for the layout. The overloads without a component fetch
 * DataBindingUtil.getDefaultComponent() and delegate to the component-taking ones, which call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.menu_effects_menu. A
 * subclass resolves the views and passes them to the protected constructor.
 */
package com.sec.android.app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.effects.beauty.BeautyTabView;
import com.sec.android.app.camera.layer.menu.effects.filter.FilterTabView;
import com.sec.android.app.camera.layer.menu.effects.myfilter.MyFilterTabView;

public abstract class MenuEffectsMenuBinding extends ViewDataBinding {

    @NonNull
    public final BeautyTabView beautyView;

    /**
     * Shares its type with beautyView but is a separate view, resolved from a different id.
     */
    @NonNull
    public final BeautyTabView bodyBeautyView;

    @NonNull
    public final Guideline bottomGuideline;

    @NonNull
    public final RelativeLayout effectsTab;

    @NonNull
    public final View effectsTabSelectBg;

    @NonNull
    public final FilterTabView filterView;

    /**
     * Root of the layout; the subclass fills it from bindings[0], not from the id table.
     */
    @NonNull
    public final ConstraintLayout menuEffectsMenu;

    @NonNull
    public final MyFilterTabView myFilterView;

    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final Guideline topGuideline;

    /**
     * Views arrive in alphabetical field order, not layout order, so the subclass must map each
     * bindings slot to the matching parameter position.
     */
    protected MenuEffectsMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
            BeautyTabView beautyView, BeautyTabView bodyBeautyView, Guideline bottomGuideline,
            RelativeLayout effectsTab, View effectsTabSelectBg, FilterTabView filterView,
            ConstraintLayout menuEffectsMenu, MyFilterTabView myFilterView, TabLayout tabs,
            Guideline topGuideline) {
        super(_bindingComponent, _root, _localFieldCount);
        this.beautyView = beautyView;
        this.bodyBeautyView = bodyBeautyView;
        this.bottomGuideline = bottomGuideline;
        this.effectsTab = effectsTab;
        this.effectsTabSelectBg = effectsTabSelectBg;
        this.filterView = filterView;
        this.menuEffectsMenu = menuEffectsMenu;
        this.myFilterView = myFilterView;
        this.tabs = tabs;
        this.topGuideline = topGuideline;
    }

    @NonNull
    public static MenuEffectsMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * This API is not recommended for most callers. Use inflate(LayoutInflater, ViewGroup, boolean).
     */
    @NonNull
    @Deprecated
    public static MenuEffectsMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.menu_effects_menu, root, attachToRoot, component);
    }

    @NonNull
    public static MenuEffectsMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * This API is not recommended for most callers. Use inflate(LayoutInflater).
     */
    @NonNull
    @Deprecated
    public static MenuEffectsMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.menu_effects_menu, null, false, component);
    }

    /**
     * Wraps a view already inflated from menu_effects_menu and casts the library's result to this
     * type.
     */
    public static MenuEffectsMenuBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * This API is not recommended for most callers. Use bind(View).
     */
    @Deprecated
    public static MenuEffectsMenuBinding bind(@NonNull View view, @Nullable Object component) {
        return (MenuEffectsMenuBinding) bind(component, view, R.layout.menu_effects_menu);
    }
}
