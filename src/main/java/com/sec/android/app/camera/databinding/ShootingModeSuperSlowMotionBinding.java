/*
 * Gives typed access to eleven views of R.layout.shooting_mode_super_slow_motion. These are the
 * ConstraintLayout root, three Guidelines (top, bottom and quick setting), a wrapper and a bottom
 * RelativeLayout, a fixed ImageView rectangle, a movable ResizeableRect, a ProgressCircle, a guide
 * TextView and a LottieAnimationView. Its static factories either inflate that layout or bind a
 * view that is already inflated. In both cases the data binding library builds the concrete
 * subclass and passes the located views to the protected constructor, which stores them in final
 * fields. The overloads without a component fill in DataBindingUtil's default component, so most
 * callers need only an inflater or a view.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.ProgressCircle;
import com.sec.android.app.camera.widget.ResizeableRect;

public abstract class ShootingModeSuperSlowMotionBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout bottomArea;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final ImageView fixedSuperSlowMotionRect;

  @NonNull
  public final ResizeableRect movableSuperSlowMotionRect;

  @NonNull
  public final ProgressCircle progressCircle;

  @NonNull
  public final Guideline quickSettingGuideline;

  @NonNull
  public final ConstraintLayout shootingModeSuperSlowMotionMain;

  @NonNull
  public final TextView superSlowMotionGuide;

  @NonNull
  public final LottieAnimationView superSlowShutterLoading;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final RelativeLayout wrapperLayout;

  /**
   * The parameters follow the alphabetical order of the field names, so a subclass must cast and
   * pass each located view in exactly this position; a mismatch would store the wrong view, or
   * throw a ClassCastException where the types differ.
   */
  protected ShootingModeSuperSlowMotionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout bottomArea, Guideline bottomGuideline,
      ImageView fixedSuperSlowMotionRect, ResizeableRect movableSuperSlowMotionRect,
      ProgressCircle progressCircle, Guideline quickSettingGuideline,
      ConstraintLayout shootingModeSuperSlowMotionMain, TextView superSlowMotionGuide,
      LottieAnimationView superSlowShutterLoading, Guideline topGuideline,
      RelativeLayout wrapperLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomArea = bottomArea;
    this.bottomGuideline = bottomGuideline;
    this.fixedSuperSlowMotionRect = fixedSuperSlowMotionRect;
    this.movableSuperSlowMotionRect = movableSuperSlowMotionRect;
    this.progressCircle = progressCircle;
    this.quickSettingGuideline = quickSettingGuideline;
    this.shootingModeSuperSlowMotionMain = shootingModeSuperSlowMotionMain;
    this.superSlowMotionGuide = superSlowMotionGuide;
    this.superSlowShutterLoading = superSlowShutterLoading;
    this.topGuideline = topGuideline;
    this.wrapperLayout = wrapperLayout;
  }

  @NonNull
  public static ShootingModeSuperSlowMotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root is used only to build layout parameters, and the caller is
    // responsible for adding the returned root view to a parent.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShootingModeSuperSlowMotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the chosen component straight to inflateInternal, which inflates the layout and
    // returns the binding the library creates for it.
    return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.shooting_mode_super_slow_motion, root, attachToRoot, component);
  }

  @NonNull
  public static ShootingModeSuperSlowMotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShootingModeSuperSlowMotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the resulting tree is detached and
    // has no parent layout parameters.
    return androidx.databinding.ViewDataBinding.<ShootingModeSuperSlowMotionBinding>inflateInternal(inflater, R.layout.shooting_mode_super_slow_motion, null, false, component);
  }

  public static ShootingModeSuperSlowMotionBinding bind(@NonNull View view) {
    // Fills in the default component, so bind(view) gives the same result as the two-argument form
    // with that component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShootingModeSuperSlowMotionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an inflated copy of this layout, because the library chooses
    // which binding to create from that layout id.
    return (ShootingModeSuperSlowMotionBinding)bind(component, view, R.layout.shooting_mode_super_slow_motion);
  }
}
