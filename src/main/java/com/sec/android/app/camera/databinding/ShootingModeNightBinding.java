/*
 * Holds the views of the shooting_mode_night layout as public final fields, plus one bindable
 * presenter slot, and provides static inflate and bind factories. The factories go through the
 * Android data binding library, which builds the concrete subclass, finds the views and passes
 * them to the protected constructor. The presenter is read with getPresenter and written only
 * through the abstract setPresenter, so its storage is handled in the subclass. The overloads
 * without a component supply DataBindingUtil.getDefaultComponent().
 */
package com.sec.android.app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.night.NightContract;
import com.sec.android.app.camera.shootingmode.night.NightSelectTimeIndicator;
import com.sec.android.app.camera.shootingmode.night.NightTimeIndicator;
import com.sec.android.app.camera.widget.NightShutter;

public abstract class ShootingModeNightBinding extends ViewDataBinding {
  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final TextView countDownTimer;

  @NonNull
  public final NightSelectTimeIndicator nightSelectTimeIndicator;

  @NonNull
  public final NightShutter nightShutter;

  @NonNull
  public final NightTimeIndicator nightTimeIndicator;

  /**
   * Root container of the layout, filled from the binding slot that holds the root view.
   */
  @NonNull
  public final ConstraintLayout shootingModeNight;

  @NonNull
  public final RelativeLayout shutterArea;

  @NonNull
  public final TextView superNightGuide;

  @NonNull
  public final Guideline topGuideline;

  @Bindable
  protected NightContract.Presenter mPresenter;

  protected ShootingModeNightBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline bottomGuideline, TextView countDownTimer,
      NightSelectTimeIndicator nightSelectTimeIndicator, NightShutter nightShutter,
      NightTimeIndicator nightTimeIndicator, ConstraintLayout shootingModeNight,
      RelativeLayout shutterArea, TextView superNightGuide, Guideline topGuideline) {
    // The local field count sets how many observable fields the base class watches; the subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomGuideline = bottomGuideline;
    this.countDownTimer = countDownTimer;
    this.nightSelectTimeIndicator = nightSelectTimeIndicator;
    this.nightShutter = nightShutter;
    this.nightTimeIndicator = nightTimeIndicator;
    this.shootingModeNight = shootingModeNight;
    this.shutterArea = shutterArea;
    this.superNightGuide = superNightGuide;
    this.topGuideline = topGuideline;
  }

  /**
   * Returns the value last set, which may be null, without taking any lock.
   */
  @Nullable
  public NightContract.Presenter getPresenter() {
    return mPresenter;
  }

  /**
   * Implemented by the subclass, which also receives presenter values routed through setVariable.
   */
  public abstract void setPresenter(@Nullable NightContract.Presenter presenter);

  /**
   * root supplies layout parameters and becomes the parent when attachToRoot is true.
   */
  @NonNull
  public static ShootingModeNightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShootingModeNightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ShootingModeNightBinding>inflateInternal(inflater, R.layout.shooting_mode_night, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so layout parameters on the XML root are not applied here.
   */
  @NonNull
  public static ShootingModeNightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShootingModeNightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ShootingModeNightBinding>inflateInternal(inflater, R.layout.shooting_mode_night, null, false, component);
  }

  /**
   * Wraps a night layout that is already inflated instead of inflating a new one.
   */
  public static ShootingModeNightBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShootingModeNightBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library choosing the class registered for
    // R.layout.shooting_mode_night.
    return (ShootingModeNightBinding)bind(component, view, R.layout.shooting_mode_night);
  }
}
