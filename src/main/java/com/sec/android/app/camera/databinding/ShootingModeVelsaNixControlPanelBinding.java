/*
 * Gives typed access to seven views of the shooting_mode_pro_audio_control_panel layout: a
 * RecyclerView panel, four ProHorizontalScrollView sliders, and a TextView with an ImageView tick
 * mark. Every inflate and bind overload resolves to ViewDataBinding calls keyed by that layout id.
 * The shorter overloads add DataBindingUtil's default component first.
 */
package com.sec.android.app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.pro.widget.ProHorizontalScrollView;

public abstract class ShootingModeVelsaNixControlPanelBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final TextView activeTextView;

  @NonNull
  public final ImageView activeTickMark;

  @NonNull
  public final RecyclerView audioControlPanel;

  @NonNull
  public final ProHorizontalScrollView bluetoothMicSlider;

  @NonNull
  public final ProHorizontalScrollView bluetoothMixMicSlider;

  @NonNull
  public final ProHorizontalScrollView internalMicSlider;

  @NonNull
  public final ProHorizontalScrollView usbMicSlider;

  /**
   * Each view is assigned exactly once. The four slider parameters share one type, so a subclass
   * must pass them in the declared order of bluetooth, bluetooth mix, internal and USB. Otherwise
   * the fields would point at the wrong sliders with no compile error.
   */
  protected ShootingModeVelsaNixControlPanelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView activeTextView, ImageView activeTickMark,
      RecyclerView audioControlPanel, ProHorizontalScrollView bluetoothMicSlider,
      ProHorizontalScrollView bluetoothMixMicSlider, ProHorizontalScrollView internalMicSlider,
      ProHorizontalScrollView usbMicSlider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activeTextView = activeTextView;
    this.activeTickMark = activeTickMark;
    this.audioControlPanel = audioControlPanel;
    this.bluetoothMicSlider = bluetoothMicSlider;
    this.bluetoothMixMicSlider = bluetoothMixMicSlider;
    this.internalMicSlider = internalMicSlider;
    this.usbMicSlider = usbMicSlider;
  }

  @NonNull
  public static ShootingModeVelsaNixControlPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShootingModeVelsaNixControlPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and does not attach, leaving placement to the caller.
    return ViewDataBinding.<ShootingModeVelsaNixControlPanelBinding>inflateInternal(inflater, R.layout.shooting_mode_pro_audio_control_panel, null, false, component);
  }

  @NonNull
  public static ShootingModeVelsaNixControlPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShootingModeVelsaNixControlPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the root is added to the given parent; either way the returned
    // binding refers to the new views.
    return ViewDataBinding.<ShootingModeVelsaNixControlPanelBinding>inflateInternal(inflater, R.layout.shooting_mode_pro_audio_control_panel, root, attachToRoot, component);
  }

  public static ShootingModeVelsaNixControlPanelBinding bind(@NonNull View view) {
    // For views already inflated from the audio control panel layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShootingModeVelsaNixControlPanelBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result of the lookup keyed by the layout id is cast to this type.
    return (ShootingModeVelsaNixControlPanelBinding)bind(component, view, R.layout.shooting_mode_pro_audio_control_panel);
  }
}
