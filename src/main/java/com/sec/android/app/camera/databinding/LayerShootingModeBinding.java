/*
 * Exposes the single root view of the layer_shooting_mode layout, a ShootingModeLayerView, and
 * offers inflate and bind factories that all pass that layout resource to the ViewDataBinding
 * helpers. Factories without a component argument use DataBindingUtil.getDefaultComponent().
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
import com.sec.android.app.camera.layer.shootingmode.ShootingModeLayerView;

public abstract class LayerShootingModeBinding extends ViewDataBinding {
  @NonNull
  public final ShootingModeLayerView shootingModeLayerMain;

  /**
   * Receives the root view from LayerShootingModeBindingImpl, which takes it from slot 0 of its
   * binding array.
   */
  protected LayerShootingModeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShootingModeLayerView shootingModeLayerMain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shootingModeLayerMain = shootingModeLayerMain;
  }

  @NonNull
  public static LayerShootingModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only provides layout parameters and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayerShootingModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayerShootingModeBinding>inflateInternal(inflater, R.layout.layer_shooting_mode, root, attachToRoot, component);
  }

  @NonNull
  public static LayerShootingModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayerShootingModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached hierarchy; the caller adds binding.getRoot() to a parent.
    return ViewDataBinding.<LayerShootingModeBinding>inflateInternal(inflater, R.layout.layer_shooting_mode, null, false, component);
  }

  public static LayerShootingModeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayerShootingModeBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view inflated from layer_shooting_mode instead of creating one.
    return (LayerShootingModeBinding)bind(component, view, R.layout.layer_shooting_mode);
  }
}
