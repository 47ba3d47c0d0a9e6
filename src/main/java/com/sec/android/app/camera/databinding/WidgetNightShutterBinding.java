/*
 * Exposes the five Lottie animation views of the widget_night_shutter layout as final public
 * fields, so callers can drive each shutter animation directly. Every inflate and bind factory
 * ends in ViewDataBinding with the R.layout.widget_night_shutter id. The overloads without a
 * component only add DataBindingUtil.getDefaultComponent() and then delegate. The fields are set
 * once, in the protected constructor, which a subclass such as WidgetNightShutterBindingImpl calls
 * after it has located the views.
 */
package com.sec.android.app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.R;

public abstract class WidgetNightShutterBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView holeAnimationShutter;

  @NonNull
  public final LottieAnimationView moonAnimationShutter;

  @NonNull
  public final LottieAnimationView moonFillAndStopAnimationShutter;

  @NonNull
  public final LottieAnimationView stopMoonFillAndStopAnimationShutter;

  @NonNull
  public final LottieAnimationView stopMoonFillAnimationShutter;

  /**
   * Each argument is stored in the field of the same name, so a subclass must pass the views in
   * this parameter order (hole, moon, moon-fill-and-stop, stop-moon-fill-and-stop, stop-moon-fill)
   * and not in the order of its own index table.
   */
  protected WidgetNightShutterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView holeAnimationShutter, LottieAnimationView moonAnimationShutter,
      LottieAnimationView moonFillAndStopAnimationShutter,
      LottieAnimationView stopMoonFillAndStopAnimationShutter,
      LottieAnimationView stopMoonFillAnimationShutter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.holeAnimationShutter = holeAnimationShutter;
    this.moonAnimationShutter = moonAnimationShutter;
    this.moonFillAndStopAnimationShutter = moonFillAndStopAnimationShutter;
    this.stopMoonFillAndStopAnimationShutter = stopMoonFillAndStopAnimationShutter;
    this.stopMoonFillAnimationShutter = stopMoonFillAnimationShutter;
  }

  @NonNull
  public static WidgetNightShutterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component. With attachToRoot true, the inflated layout is added
    // to root; with false, root is only consulted for layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent as an Object. Use inflate(LayoutInflater,
   * ViewGroup, boolean) instead.
   */
  @Deprecated
  @NonNull
  public static WidgetNightShutterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates widget_night_shutter and creates its binding, and the cast narrows
    // the result to this type.
    return (WidgetNightShutterBinding)ViewDataBinding.<WidgetNightShutterBinding>inflateInternal(inflater, R.layout.widget_night_shutter, root, attachToRoot, component);
  }

  @NonNull
  public static WidgetNightShutterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result stays detached until the caller adds its root view
    // somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent as an Object. Use inflate(LayoutInflater,
   * ViewGroup, boolean) instead.
   */
  @Deprecated
  @NonNull
  public static WidgetNightShutterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false means the layout root gets no parent-derived layout
    // params.
    return (WidgetNightShutterBinding)ViewDataBinding.<WidgetNightShutterBinding>inflateInternal(inflater, R.layout.widget_night_shutter, null, false, component);
  }

  @NonNull
  public static WidgetNightShutterBinding bind(@NonNull View view) {
    // For a view that is already inflated: no inflation happens, and the view is only matched
    // against the layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent as an Object and binds the view to this layout.
   * Use bind(View) instead.
   */
  @Deprecated
  @NonNull
  public static WidgetNightShutterBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id passed here selects the binding, so the view is expected to be the root of a
    // widget_night_shutter layout.
    return (WidgetNightShutterBinding)bind(component, view, R.layout.widget_night_shutter);
  }
}
