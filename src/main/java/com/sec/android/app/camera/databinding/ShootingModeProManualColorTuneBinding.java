/*
 * Exposes the RecyclerView and six Slider controls of the shooting_mode_pro_manual_color_tune
 * layout as final fields, with the same inflate and bind entry points as the other bindings in
 * this package. Inflation and lookup both go through ViewDataBinding keyed by that layout id. The
 * non-deprecated overloads only add DataBindingUtil's default component before forwarding.
 */
package com.sec.android.app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.Slider;

public abstract class ShootingModeProManualColorTuneBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final RecyclerView colorTunePanel;

  @NonNull
  public final Slider seekbarContrast;

  @NonNull
  public final Slider seekbarHighlight;

  @NonNull
  public final Slider seekbarSaturation;

  @NonNull
  public final Slider seekbarShadows;

  @NonNull
  public final Slider seekbarTemperature;

  @NonNull
  public final Slider seekbarTint;

  /**
   * Called by a subclass once it has found all seven views. Six parameters share the Slider type,
   * so passing them out of the declared order would compile but point fields at the wrong sliders.
   */
  protected ShootingModeProManualColorTuneBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView colorTunePanel, Slider seekbarContrast,
      Slider seekbarHighlight, Slider seekbarSaturation, Slider seekbarShadows,
      Slider seekbarTemperature, Slider seekbarTint) {
    // The count passed here tells the superclass how many observable fields to watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.colorTunePanel = colorTunePanel;
    this.seekbarContrast = seekbarContrast;
    this.seekbarHighlight = seekbarHighlight;
    this.seekbarSaturation = seekbarSaturation;
    this.seekbarShadows = seekbarShadows;
    this.seekbarTemperature = seekbarTemperature;
    this.seekbarTint = seekbarTint;
  }

  @NonNull
  public static ShootingModeProManualColorTuneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShootingModeProManualColorTuneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the caller receives detached views and must place
    // them itself.
    return ViewDataBinding.<ShootingModeProManualColorTuneBinding>inflateInternal(inflater, R.layout.shooting_mode_pro_manual_color_tune, null, false, component);
  }

  @NonNull
  public static ShootingModeProManualColorTuneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShootingModeProManualColorTuneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The inflate overloads reach inflateInternal from one of the two deprecated forms, both with
    // the same layout resource.
    return ViewDataBinding.<ShootingModeProManualColorTuneBinding>inflateInternal(inflater, R.layout.shooting_mode_pro_manual_color_tune, root, attachToRoot, component);
  }

  public static ShootingModeProManualColorTuneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShootingModeProManualColorTuneBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts whatever ViewDataBinding returns for this layout id to this type.
    return (ShootingModeProManualColorTuneBinding)bind(component, view, R.layout.shooting_mode_pro_manual_color_tune);
  }
}
