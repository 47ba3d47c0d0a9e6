/*
 * Gives typed access to the views of R.layout.shooting_mode_selfie_focus: a BokehEffectList, two
 * Guidelines, an ImageButton, a Slider, an ImageView, a TextView and the ConstraintLayout root.
 * Instances come from the inflate overloads, which build the views, or from the bind overloads,
 * which wrap views already inflated from the layout. Each public overload adds DataBindingUtil's
 * default component and forwards to the deprecated one that takes it.
 * ShootingModeSelfieFocusBindingImpl finds the views and passes them to the protected constructor,
 * which fixes them in final fields.
 */
package com.sec.android.app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.livefocus.BokehEffectList;
import com.sec.android.app.camera.widget.Slider;

public abstract class ShootingModeSelfieFocusBinding extends ViewDataBinding {
  @NonNull
  public final BokehEffectList bokehEffectList;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final ImageButton effectButton;

  @NonNull
  public final Slider effectSlider;

  @NonNull
  public final ImageView faceGuide;

  @NonNull
  public final TextView liveFocusGuide;

  /**
   * Filled from slot 0, which holds the layout's root, rather than from an entry in the id map.
   */
  @NonNull
  public final ConstraintLayout shootingModeLiveFocusMain;

  @NonNull
  public final Guideline topGuideline;

  /**
   * The parameters follow the field order, and the subclass must cast its slots in exactly this
   * order. For example, bokehEffectList comes from slot 6 and topGuideline from slot 1.
   */
  protected ShootingModeSelfieFocusBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BokehEffectList bokehEffectList, Guideline bottomGuideline,
      ImageButton effectButton, Slider effectSlider, ImageView faceGuide, TextView liveFocusGuide,
      ConstraintLayout shootingModeLiveFocusMain, Guideline topGuideline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bokehEffectList = bokehEffectList;
    this.bottomGuideline = bottomGuideline;
    this.effectButton = effectButton;
    this.effectSlider = effectSlider;
    this.faceGuide = faceGuide;
    this.liveFocusGuide = liveFocusGuide;
    this.shootingModeLiveFocusMain = shootingModeLiveFocusMain;
    this.topGuideline = topGuideline;
  }

  @NonNull
  public static ShootingModeSelfieFocusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent may be null. With attachToRoot false, a non-null parent only supplies layout
    // params for the root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShootingModeSelfieFocusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.shooting_mode_selfie_focus and builds its binding in one step, so the
    // fields are ready when this returns.
    return ViewDataBinding.<ShootingModeSelfieFocusBinding>inflateInternal(inflater, R.layout.shooting_mode_selfie_focus, root, attachToRoot, component);
  }

  @NonNull
  public static ShootingModeSelfieFocusBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShootingModeSelfieFocusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ShootingModeSelfieFocusBinding>inflateInternal(inflater, R.layout.shooting_mode_selfie_focus, null, false, component);
  }

  public static ShootingModeSelfieFocusBinding bind(@NonNull View view) {
    // Wraps a hierarchy already inflated from this layout without inflating it again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShootingModeSelfieFocusBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast because the base bind is typed as ViewDataBinding.
    return (ShootingModeSelfieFocusBinding)bind(component, view, R.layout.shooting_mode_selfie_focus);
  }
}
