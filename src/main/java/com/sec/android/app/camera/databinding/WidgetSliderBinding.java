/*
 * Exposes a SeekBar and its level and title text views from widget_slider as final public fields.
 * The static inflate and bind methods resolve the layout through ViewDataBinding using
 * R.layout.widget_slider. The overloads that omit a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones. The protected constructor, called
 * by a subclass such as WidgetSliderBindingImpl, sets the fields once.
 */
package com.sec.android.app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

public abstract class WidgetSliderBinding extends ViewDataBinding {
  @NonNull
  public final SeekBar slider;

  @NonNull
  public final TextView sliderLevel;

  @NonNull
  public final TextView sliderTitle;

  /**
   * A subclass must pass the views in this order: SeekBar, level, title.
   */
  protected WidgetSliderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SeekBar slider, TextView sliderLevel, TextView sliderTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.slider = slider;
    this.sliderLevel = sliderLevel;
    this.sliderTitle = sliderTitle;
  }

  @NonNull
  public static WidgetSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. When attachToRoot is false, root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent as an Object. Use inflate(LayoutInflater,
   * ViewGroup, boolean) instead.
   */
  @Deprecated
  @NonNull
  public static WidgetSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates and binds widget_slider, and the cast gives back this binding type.
    return (WidgetSliderBinding)ViewDataBinding.<WidgetSliderBinding>inflateInternal(inflater, R.layout.widget_slider, root, attachToRoot, component);
  }

  @NonNull
  public static WidgetSliderBinding inflate(@NonNull LayoutInflater inflater) {
    // The inflated slider stays unattached until the caller adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent as an Object. Use inflate(LayoutInflater,
   * ViewGroup, boolean) instead.
   */
  @Deprecated
  @NonNull
  public static WidgetSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the layout root receives no parent-derived layout params.
    return (WidgetSliderBinding)ViewDataBinding.<WidgetSliderBinding>inflateInternal(inflater, R.layout.widget_slider, null, false, component);
  }

  @NonNull
  public static WidgetSliderBinding bind(@NonNull View view) {
    // Binds a tree that is already inflated rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent as an Object and binds the view to this layout.
   * Use bind(View) instead.
   */
  @Deprecated
  @NonNull
  public static WidgetSliderBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of widget_slider, since that layout id selects the
    // binding.
    return (WidgetSliderBinding)bind(component, view, R.layout.widget_slider);
  }
}
