/*
 * Gives typed, final access to the views of R.layout.shooting_mode_single_take. Callers get an
 * instance in one of two ways: an inflate overload creates the views from the layout, and a bind
 * overload wraps views already inflated from it. Each public overload fills in DataBindingUtil's
 * default component and forwards to the deprecated overload that takes one explicitly, and only
 * those deprecated overloads name the layout id. ShootingModeElreVioBindingImpl looks up the views
 * and passes them to the protected constructor.
 */
package com.sec.android.app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.elrevio.ElreVioGuide;
import com.sec.android.app.camera.shootingmode.elrevio.ElreVioShutter;
import com.sec.android.app.camera.shootingmode.elrevio.ElreVioTimelineAdjust;
import com.sec.android.app.camera.shootingmode.elrevio.customizedoption.ElreVioCustomizedOptionButton;
import com.sec.android.app.camera.shootingmode.elrevio.customizedoption.ElreVioCustomizedOptionMenuView;
import com.sec.android.app.camera.widget.DualPipRect;

/**
 * Typed handle to the views of R.layout.shooting_mode_single_take. shootingModeElreVio is the
 * layout's root, and every other field is a view found under it by id. All fields are set once, at
 * construction.
 */
public abstract class ShootingModeElreVioBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout bottomArea;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final ElreVioCustomizedOptionButton customizedOptionButton;

  @NonNull
  public final ElreVioCustomizedOptionMenuView customizedOptionMenu;

  @NonNull
  public final ElreVioGuide guide;

  @NonNull
  public final RelativeLayout helpGuide;

  @NonNull
  public final Guideline quickSettingGuideline;

  @NonNull
  public final ConstraintLayout shootingModeElreVio;

  /**
   * Filled from slot 6, the view with id R.id.single_take_dual_pip_rect. The single_take ids also
   * fill elreVioDualViewLayout from slot 4 and elreVioShutter from slot 3.
   */
  @NonNull
  public final DualPipRect elreVioDualPipRect;

  @NonNull
  public final RelativeLayout elreVioDualViewLayout;

  @NonNull
  public final ElreVioShutter elreVioShutter;

  @NonNull
  public final ElreVioTimelineAdjust timelineAdjust;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final RelativeLayout wrapperLayout;

  /**
   * Takes the views in the same order the fields are declared, and the subclass must cast its
   * slots in that order. _localFieldCount sizes the base class's table of observed fields, and the
   * subclass passes 0 for it.
   */
  protected ShootingModeElreVioBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout bottomArea, Guideline bottomGuideline,
      ElreVioCustomizedOptionButton customizedOptionButton,
      ElreVioCustomizedOptionMenuView customizedOptionMenu, ElreVioGuide guide,
      RelativeLayout helpGuide, Guideline quickSettingGuideline, ConstraintLayout shootingModeElreVio,
      DualPipRect elreVioDualPipRect, RelativeLayout elreVioDualViewLayout,
      ElreVioShutter elreVioShutter, ElreVioTimelineAdjust timelineAdjust,
      Guideline topGuideline, RelativeLayout wrapperLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomArea = bottomArea;
    this.bottomGuideline = bottomGuideline;
    this.customizedOptionButton = customizedOptionButton;
    this.customizedOptionMenu = customizedOptionMenu;
    this.guide = guide;
    this.helpGuide = helpGuide;
    this.quickSettingGuideline = quickSettingGuideline;
    this.shootingModeElreVio = shootingModeElreVio;
    this.elreVioDualPipRect = elreVioDualPipRect;
    this.elreVioDualViewLayout = elreVioDualViewLayout;
    this.elreVioShutter = elreVioShutter;
    this.timelineAdjust = timelineAdjust;
    this.topGuideline = topGuideline;
    this.wrapperLayout = wrapperLayout;
  }

  /**
   * The parent may be null. With attachToRoot true the new root is added to the parent. With
   * attachToRoot false the parent only supplies layout params for the root. The default component
   * is null unless one was set through DataBindingUtil.setDefaultComponent.
   */
  @NonNull
  public static ShootingModeElreVioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShootingModeElreVioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds the binding in one call, so the returned
    // object's fields already point at the new views.
    return ViewDataBinding.<ShootingModeElreVioBinding>inflateInternal(inflater, R.layout.shooting_mode_single_take, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root is not attached anywhere and gets no layout params from
   * a parent.
   */
  @NonNull
  public static ShootingModeElreVioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShootingModeElreVioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ShootingModeElreVioBinding>inflateInternal(inflater, R.layout.shooting_mode_single_take, null, false, component);
  }

  /**
   * Wraps a hierarchy already inflated from this layout instead of inflating a new one.
   */
  public static ShootingModeElreVioBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShootingModeElreVioBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base bind is typed as ViewDataBinding, and the layout id
    // selects which binding is built for the view.
    return (ShootingModeElreVioBinding)bind(component, view, R.layout.shooting_mode_single_take);
  }
}
