/*
 * Exposes the minus and plus image buttons and the SeekBar of widget_zoom_rocker_slider as final
 * public fields. The static factories inflate that layout or bind an existing tree, with
 * ViewDataBinding resolving it by R.layout.widget_zoom_rocker_slider. The overloads without a
 * component delegate with DataBindingUtil.getDefaultComponent(). The fields are assigned once, in
 * the protected constructor that a subclass such as WidgetZoomRockerSliderBindingImpl calls.
 */
package com.sec.android.app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

public abstract class WidgetZoomRockerSliderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView minusButton;

  @NonNull
  public final ImageView plusButton;

  @NonNull
  public final SeekBar slider;

  /**
   * Views are stored by position: minus, plus, then SeekBar.
   */
  protected WidgetZoomRockerSliderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView minusButton, ImageView plusButton, SeekBar slider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.minusButton = minusButton;
    this.plusButton = plusButton;
    this.slider = slider;
  }

  @NonNull
  public static WidgetZoomRockerSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Applies the default component. attachToRoot decides whether the layout joins root or only
    // takes its layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent as an Object. Use inflate(LayoutInflater,
   * ViewGroup, boolean) instead.
   */
  @Deprecated
  @NonNull
  public static WidgetZoomRockerSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates and binds the layout, and the cast yields this binding type.
    return (WidgetZoomRockerSliderBinding)ViewDataBinding.<WidgetZoomRockerSliderBinding>inflateInternal(inflater, R.layout.widget_zoom_rocker_slider, root, attachToRoot, component);
  }

  @NonNull
  public static WidgetZoomRockerSliderBinding inflate(@NonNull LayoutInflater inflater) {
    // The inflated rocker slider has no parent until the caller attaches it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent as an Object. Use inflate(LayoutInflater,
   * ViewGroup, boolean) instead.
   */
  @Deprecated
  @NonNull
  public static WidgetZoomRockerSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false leaves the root without parent layout params.
    return (WidgetZoomRockerSliderBinding)ViewDataBinding.<WidgetZoomRockerSliderBinding>inflateInternal(inflater, R.layout.widget_zoom_rocker_slider, null, false, component);
  }

  @NonNull
  public static WidgetZoomRockerSliderBinding bind(@NonNull View view) {
    // Binds a tree that has already been inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent as an Object and binds the view to this layout.
   * Use bind(View) instead.
   */
  @Deprecated
  @NonNull
  public static WidgetZoomRockerSliderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Since the layout id selects the binding, the view should be the root of
    // widget_zoom_rocker_slider.
    return (WidgetZoomRockerSliderBinding)bind(component, view, R.layout.widget_zoom_rocker_slider);
  }
}
