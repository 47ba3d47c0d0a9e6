/*
 * Gives typed access to the single bound view of the layer_menu layout, a MenuLayerView at its
 * root, plus static factories that inflate the layout or bind an existing root. The overloads
 * without a component fetch the library's default component. They then forward to the deprecated
 * overloads, which call inflateInternal with R.layout.layer_menu.
 */
package com.sec.android.app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.MenuLayerView;

public abstract class LayerMenuBinding extends ViewDataBinding {
  @NonNull
  public final MenuLayerView menuLayerMain;

  /**
   * Subclasses pass in the root view they found, and it is stored as menuLayerMain without checks.
   */
  protected LayerMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MenuLayerView menuLayerMain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.menuLayerMain = menuLayerMain;
  }

  @NonNull
  public static LayerMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayerMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing root with attachToRoot false gives the view layout params from root without adding
    // it to root.
    return ViewDataBinding.<LayerMenuBinding>inflateInternal(inflater, R.layout.layer_menu, root, attachToRoot, component);
  }

  @NonNull
  public static LayerMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayerMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the returned root.
    return ViewDataBinding.<LayerMenuBinding>inflateInternal(inflater, R.layout.layer_menu, null, false, component);
  }

  public static LayerMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayerMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects view to be the root of an inflated layer_menu.
    return (LayerMenuBinding)bind(component, view, R.layout.layer_menu);
  }
}
