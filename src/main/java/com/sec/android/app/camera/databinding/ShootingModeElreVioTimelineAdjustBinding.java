/*
 * Exposes nine views of R.layout.shooting_mode_single_take_timeline_adjust: a time indicator
 * layout and its text, two TextViews named dummyText01 and dummyText02, and a slider group holding
 * a HorizontalScrollView, a LinearLayout for the slider bar, a centre ImageView and a slider
 * TextView. The layout's root has no field here. Its static factories either inflate the layout or
 * bind an existing view through the data binding library, which builds the concrete subclass and
 * fills these final fields through the protected constructor. The overloads without a component
 * use DataBindingUtil's default component.
 */
package com.sec.android.app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

public abstract class ShootingModeElreVioTimelineAdjustBinding extends ViewDataBinding {
  @NonNull
  public final ImageView centerBar;

  @NonNull
  public final TextView dummyText01;

  @NonNull
  public final TextView dummyText02;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  @NonNull
  public final LinearLayout sliderBarLayout;

  @NonNull
  public final RelativeLayout sliderGroup;

  @NonNull
  public final TextView sliderText;

  @NonNull
  public final RelativeLayout timeIndicatorLayout;

  @NonNull
  public final TextView timeIndicatorText;

  /**
   * The fields are assigned in alphabetical order, not slot order, so the subclass must pass each
   * view in the position given by this parameter list.
   */
  protected ShootingModeElreVioTimelineAdjustBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView centerBar, TextView dummyText01, TextView dummyText02,
      HorizontalScrollView horizontalScrollView, LinearLayout sliderBarLayout,
      RelativeLayout sliderGroup, TextView sliderText, RelativeLayout timeIndicatorLayout,
      TextView timeIndicatorText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.centerBar = centerBar;
    this.dummyText01 = dummyText01;
    this.dummyText02 = dummyText02;
    this.horizontalScrollView = horizontalScrollView;
    this.sliderBarLayout = sliderBarLayout;
    this.sliderGroup = sliderGroup;
    this.sliderText = sliderText;
    this.timeIndicatorLayout = timeIndicatorLayout;
    this.timeIndicatorText = timeIndicatorText;
  }

  @NonNull
  public static ShootingModeElreVioTimelineAdjustBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root is used only for layout parameters; the caller then has to
    // add the returned root view.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShootingModeElreVioTimelineAdjustBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.shooting_mode_single_take_timeline_adjust, root, attachToRoot, component);
  }

  @NonNull
  public static ShootingModeElreVioTimelineAdjustBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShootingModeElreVioTimelineAdjustBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, which gives a standalone view tree.
    return androidx.databinding.ViewDataBinding.<ShootingModeElreVioTimelineAdjustBinding>inflateInternal(inflater, R.layout.shooting_mode_single_take_timeline_adjust, null, false, component);
  }

  public static ShootingModeElreVioTimelineAdjustBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShootingModeElreVioTimelineAdjustBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Works only on a view inflated from this layout, since the library chooses the binding class
    // by that layout id.
    return (ShootingModeElreVioTimelineAdjustBinding)bind(component, view, R.layout.shooting_mode_single_take_timeline_adjust);
  }
}
