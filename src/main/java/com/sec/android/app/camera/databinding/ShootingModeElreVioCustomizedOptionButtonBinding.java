/*
 * Gives typed access to four views of R.layout.shooting_mode_single_take_customized_option_button:
 * a Lottie animation view, a check icon image, a text view and a RelativeLayout bound as
 * transformLayout. The layout's root is not among the public fields, and
 * ShootingModeElreVioCustomizedOptionButtonBindingImpl keeps it privately. Each public inflate and
 * bind overload supplies DataBindingUtil's default component and defers to the deprecated overload
 * that takes the component explicitly and names the layout id.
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

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.R;

public abstract class ShootingModeElreVioCustomizedOptionButtonBinding extends ViewDataBinding {
  /**
   * Filled from slot 4, the view with id R.id.animation_view.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final TextView text;

  @NonNull
  public final RelativeLayout transformLayout;

  /**
   * The parameter order must match the subclass's casts, which pass slots 4, 3, 2 and 1 in that
   * order.
   */
  protected ShootingModeElreVioCustomizedOptionButtonBinding(Object _bindingComponent,
      View _root, int _localFieldCount, LottieAnimationView animationView, ImageView checkIcon,
      TextView text, RelativeLayout transformLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationView = animationView;
    this.checkIcon = checkIcon;
    this.text = text;
    this.transformLayout = transformLayout;
  }

  @NonNull
  public static ShootingModeElreVioCustomizedOptionButtonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent may be null. With attachToRoot true the new root is added to the parent, and with
    // false the parent only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShootingModeElreVioCustomizedOptionButtonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates the layout and builds its binding together, so the fields are set
    // when this returns.
    return ViewDataBinding.<ShootingModeElreVioCustomizedOptionButtonBinding>inflateInternal(inflater, R.layout.shooting_mode_single_take_customized_option_button, root, attachToRoot, component);
  }

  @NonNull
  public static ShootingModeElreVioCustomizedOptionButtonBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and has no layout params taken
    // from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShootingModeElreVioCustomizedOptionButtonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ShootingModeElreVioCustomizedOptionButtonBinding>inflateInternal(inflater, R.layout.shooting_mode_single_take_customized_option_button, null, false, component);
  }

  public static ShootingModeElreVioCustomizedOptionButtonBinding bind(@NonNull View view) {
    // Binds views inflated earlier from this layout rather than inflating new ones.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShootingModeElreVioCustomizedOptionButtonBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because the base bind returns ViewDataBinding.
    return (ShootingModeElreVioCustomizedOptionButtonBinding)bind(component, view, R.layout.shooting_mode_single_take_customized_option_button);
  }
}
