/*
 * Gives typed access to five views of the menu_effects_filter_list layout. It also holds the
 * layout's one bindable variable, a FilterTabContract.Presenter, which the layout's click
 * expression reads. Static factories inflate the layout or wrap an inflated view through
 * ViewDataBinding, and the concrete subclass fills the final view fields in its constructor. The
 * subclass's setPresenter stores the presenter in the protected mPresenter, and getPresenter reads
 * it back; it stays null until set.
 */
package com.sec.android.app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.effects.filter.FilterTabContract;
import com.sec.android.app.camera.widget.Slider;

public abstract class MenuEffectsFilterListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView centerRect;

  @NonNull
  public final Button filterDownloadButton;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final RelativeLayout menuEffectsFilterListMain;

  @NonNull
  public final Slider slider;

  @Bindable
  protected FilterTabContract.Presenter mPresenter;

  /**
   * The presenter is not a constructor argument, so it starts null and must be set after
   * inflation.
   */
  protected MenuEffectsFilterListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView centerRect, Button filterDownloadButton, RecyclerView list,
      RelativeLayout menuEffectsFilterListMain, Slider slider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.centerRect = centerRect;
    this.filterDownloadButton = filterDownloadButton;
    this.list = list;
    this.menuEffectsFilterListMain = menuEffectsFilterListMain;
    this.slider = slider;
  }

  /**
   * Abstract so that the concrete binding can also mark the variable dirty and notify listeners
   * when it stores the value.
   */
  public abstract void setPresenter(@Nullable FilterTabContract.Presenter presenter);

  @Nullable
  public FilterTabContract.Presenter getPresenter() {
    // Returns the last presenter set, or null if none has been set.
    return mPresenter;
  }

  @NonNull
  public static MenuEffectsFilterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only lends layout parameters, and the caller adds the returned
    // root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MenuEffectsFilterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MenuEffectsFilterListBinding>inflateInternal(inflater, R.layout.menu_effects_filter_list, root, attachToRoot, component);
  }

  @NonNull
  public static MenuEffectsFilterListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MenuEffectsFilterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MenuEffectsFilterListBinding>inflateInternal(inflater, R.layout.menu_effects_filter_list, null, false, component);
  }

  public static MenuEffectsFilterListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MenuEffectsFilterListBinding bind(@NonNull View view, @Nullable Object component) {
    return (MenuEffectsFilterListBinding)bind(component, view, R.layout.menu_effects_filter_list);
  }
}
