/*
 * Gives typed access to the shutter views in R.layout.shooting_mode_single_take_shutter: a
 * ShutterProgressWheel, a LottieAnimationView and the RelativeLayout root. Its static factories
 * either inflate that layout or bind a view that is already inflated. Each path runs through the
 * data binding library, which builds the concrete subclass and passes the found views into the
 * protected constructor. The overloads without a component use DataBindingUtil's default
 * component, so most callers need only an inflater or a view.
 */
package com.sec.android.app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.ShutterProgressWheel;

public abstract class ShootingModeElreVioShutterBinding extends ViewDataBinding {
  @NonNull
  public final ShutterProgressWheel progressWheel;

  @NonNull
  public final LottieAnimationView shutter;

  @NonNull
  public final RelativeLayout elreVioShutter;

  /**
   * The parameter order here is progress wheel, shutter, then root, and the subclass's casts must
   * supply the views in exactly this order.
   */
  protected ShootingModeElreVioShutterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ShutterProgressWheel progressWheel, LottieAnimationView shutter,
      RelativeLayout elreVioShutter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressWheel = progressWheel;
    this.shutter = shutter;
    this.elreVioShutter = elreVioShutter;
  }

  @NonNull
  public static ShootingModeElreVioShutterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only provides layout parameters, and the caller adds the
    // returned root view itself.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShootingModeElreVioShutterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.shooting_mode_single_take_shutter, root, attachToRoot, component);
  }

  @NonNull
  public static ShootingModeElreVioShutterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShootingModeElreVioShutterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and attachToRoot false, so the result is detached and has no parent
    // layout parameters.
    return androidx.databinding.ViewDataBinding.<ShootingModeElreVioShutterBinding>inflateInternal(inflater, R.layout.shooting_mode_single_take_shutter, null, false, component);
  }

  public static ShootingModeElreVioShutterBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShootingModeElreVioShutterBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an inflated copy of this layout, or the library cannot produce
    // this binding type for it.
    return (ShootingModeElreVioShutterBinding)bind(component, view, R.layout.shooting_mode_single_take_shutter);
  }
}
