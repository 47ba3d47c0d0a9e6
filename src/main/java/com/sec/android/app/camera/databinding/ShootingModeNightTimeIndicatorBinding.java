/*
 * Typed access to the three views of shooting_mode_night_time_indicator, plus static inflate and
 * bind factories. The factories call into the Android data binding library, which builds the
 * concrete subclass, looks up the views and passes them to the protected constructor. The
 * overloads without a component fall back to DataBindingUtil.getDefaultComponent().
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

public abstract class ShootingModeNightTimeIndicatorBinding extends ViewDataBinding {
  @NonNull
  public final ImageView timeIndicatorImage;

  /**
   * Root container of this layout, taken from slot 0 of the binding array.
   */
  @NonNull
  public final RelativeLayout timeIndicatorLayout;

  @NonNull
  public final TextView timeIndicatorText;

  protected ShootingModeNightTimeIndicatorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView timeIndicatorImage, RelativeLayout timeIndicatorLayout,
      TextView timeIndicatorText) {
    // The count passed here sets how many observable fields the base class watches; the subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.timeIndicatorImage = timeIndicatorImage;
    this.timeIndicatorLayout = timeIndicatorLayout;
    this.timeIndicatorText = timeIndicatorText;
  }

  /**
   * root gives layout parameters and becomes the parent if attachToRoot is true.
   */
  @NonNull
  public static ShootingModeNightTimeIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShootingModeNightTimeIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ShootingModeNightTimeIndicatorBinding>inflateInternal(inflater, R.layout.shooting_mode_night_time_indicator, root, attachToRoot, component);
  }

  /**
   * No parent is given, so layout parameters on the XML root are not applied.
   */
  @NonNull
  public static ShootingModeNightTimeIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShootingModeNightTimeIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ShootingModeNightTimeIndicatorBinding>inflateInternal(inflater, R.layout.shooting_mode_night_time_indicator, null, false, component);
  }

  public static ShootingModeNightTimeIndicatorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast relies on the library returning the class registered for
   * R.layout.shooting_mode_night_time_indicator.
   */
  @Deprecated
  public static ShootingModeNightTimeIndicatorBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ShootingModeNightTimeIndicatorBinding)bind(component, view, R.layout.shooting_mode_night_time_indicator);
  }
}
