/*
 * Gives typed access to the four views of the shooting_mode_night_select_time_indicator layout and
 * provides static factories that build the binding. inflate creates a new view tree through
 * ViewDataBinding.inflateInternal, and bind wraps one that already exists. Both let the Android
 * data binding library construct the concrete subclass, which finds the views and passes them to
 * the protected constructor. The overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.sec.android.app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

public abstract class ShootingModeNightSelectTimeIndicatorBinding extends ViewDataBinding {
  @NonNull
  public final TextView autoTextView;

  @NonNull
  public final TextView maxTextView;

  @NonNull
  public final ImageView selectBg;

  /**
   * Root container, filled from the root slot of the binding array.
   */
  @NonNull
  public final RelativeLayout selectTimeIndicatorLayout;

  protected ShootingModeNightSelectTimeIndicatorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView autoTextView, TextView maxTextView, ImageView selectBg,
      RelativeLayout selectTimeIndicatorLayout) {
    // The field count comes from the subclass as 0, so the base class watches no observable
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.autoTextView = autoTextView;
    this.maxTextView = maxTextView;
    this.selectBg = selectBg;
    this.selectTimeIndicatorLayout = selectTimeIndicatorLayout;
  }

  /**
   * root supplies layout parameters and becomes the parent when attachToRoot is true.
   */
  @NonNull
  public static ShootingModeNightSelectTimeIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShootingModeNightSelectTimeIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ShootingModeNightSelectTimeIndicatorBinding>inflateInternal(inflater, R.layout.shooting_mode_night_select_time_indicator, root, attachToRoot, component);
  }

  @NonNull
  public static ShootingModeNightSelectTimeIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated form that takes an explicit component; it inflates with no parent and attachToRoot
   * set to false.
   */
  @Deprecated
  @NonNull
  public static ShootingModeNightSelectTimeIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ShootingModeNightSelectTimeIndicatorBinding>inflateInternal(inflater, R.layout.shooting_mode_night_select_time_indicator, null, false, component);
  }

  public static ShootingModeNightSelectTimeIndicatorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast relies on the library returning the class registered for this layout id.
   */
  @Deprecated
  public static ShootingModeNightSelectTimeIndicatorBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ShootingModeNightSelectTimeIndicatorBinding)bind(component, view, R.layout.shooting_mode_night_select_time_indicator);
  }
}
