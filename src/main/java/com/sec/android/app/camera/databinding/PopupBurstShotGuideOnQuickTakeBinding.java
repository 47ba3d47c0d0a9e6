/*
 * Typed holder for the burst-shot guide popup shown on quick take: a Lottie animation view, its
 * ConstraintLayout group and a description TextView. Static factories either inflate the
 * popup_burst_shot_guide_on_quick_take layout or attach to an existing view. The overloads without
 * a component pass DataBindingUtil's default, and all of them end in the ViewDataBinding base
 * class with this layout id.
 */
package com.sec.android.app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.R;

public abstract class PopupBurstShotGuideOnQuickTakeBinding extends ViewDataBinding {
  /**
   * Animation view from the Lottie library used in the guide popup.
   */
  @NonNull
  public final LottieAnimationView burstAnimationShutter;

  @NonNull
  public final ConstraintLayout burstGuidePopupGroup;

  @NonNull
  public final TextView description;

  /**
   * Views arrive already located and cast by the subclass; the observed-field count is passed on
   * to the base class.
   */
  protected PopupBurstShotGuideOnQuickTakeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LottieAnimationView burstAnimationShutter,
      ConstraintLayout burstGuidePopupGroup, TextView description) {
    super(_bindingComponent, _root, _localFieldCount);
    this.burstAnimationShutter = burstAnimationShutter;
    this.burstGuidePopupGroup = burstGuidePopupGroup;
    this.description = description;
  }

  @NonNull
  public static PopupBurstShotGuideOnQuickTakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupBurstShotGuideOnQuickTakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is given and attachToRoot is false, root supplies layout params but does not
    // receive the view.
    return ViewDataBinding.<PopupBurstShotGuideOnQuickTakeBinding>inflateInternal(inflater, R.layout.popup_burst_shot_guide_on_quick_take, root, attachToRoot, component);
  }

  @NonNull
  public static PopupBurstShotGuideOnQuickTakeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupBurstShotGuideOnQuickTakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and attachToRoot false leave the returned root detached until the caller adds
    // it.
    return ViewDataBinding.<PopupBurstShotGuideOnQuickTakeBinding>inflateInternal(inflater, R.layout.popup_burst_shot_guide_on_quick_take, null, false, component);
  }

  public static PopupBurstShotGuideOnQuickTakeBinding bind(@NonNull View view) {
    // Delegates to the overload below with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupBurstShotGuideOnQuickTakeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view was inflated from popup_burst_shot_guide_on_quick_take.
    return (PopupBurstShotGuideOnQuickTakeBinding)bind(component, view, R.layout.popup_burst_shot_guide_on_quick_take);
  }
}
