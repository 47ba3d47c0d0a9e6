/*
 * Holds typed references to the views of the layer_shooting_mode_overlay layout and offers static
 * entry points that either inflate that layout or attach to a view already inflated from it. Every
 * inflate and bind overload ends in a ViewDataBinding helper that receives the same layout
 * resource, so the data binding runtime picks the concrete binding for that resource. Overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent(). The view fields are
 * final and are assigned once in the constructor.
 */
package com.sec.android.app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.lanroria.displaycutout.DisplayCutoutView;
import com.sec.android.app.camera.layer.lanroria.floatingshutterbutton.FloatingShutterButtonView;
import com.sec.android.app.camera.layer.lanroria.timer.TimerView;

public abstract class LayerLanroRiaBinding extends ViewDataBinding {
  @NonNull
  public final Button backButton;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final DisplayCutoutView displayCutout;

  @NonNull
  public final FloatingShutterButtonView floatingShutterButtonGroup;

  @NonNull
  public final Guideline quickSettingGuideline;

  @NonNull
  public final RelativeLayout screenFlash;

  @NonNull
  public final ImageView screenFlashIcon;

  @NonNull
  public final TimerView timer;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final LottieAnimationView voiceControl;

  @NonNull
  public final View whiteOverlay;

  /**
   * Subclasses pass in each view already looked up from the inflated hierarchy; _localFieldCount
   * goes to the base class so it can size its tracking of observable fields.
   */
  protected LayerLanroRiaBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button backButton, Guideline bottomGuideline,
      DisplayCutoutView displayCutout, FloatingShutterButtonView floatingShutterButtonGroup,
      Guideline quickSettingGuideline, RelativeLayout screenFlash, ImageView screenFlashIcon,
      TimerView timer, Guideline topGuideline, LottieAnimationView voiceControl,
      View whiteOverlay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.bottomGuideline = bottomGuideline;
    this.displayCutout = displayCutout;
    this.floatingShutterButtonGroup = floatingShutterButtonGroup;
    this.quickSettingGuideline = quickSettingGuideline;
    this.screenFlash = screenFlash;
    this.screenFlashIcon = screenFlashIcon;
    this.timer = timer;
    this.topGuideline = topGuideline;
    this.voiceControl = voiceControl;
    this.whiteOverlay = whiteOverlay;
  }

  @NonNull
  public static LayerLanroRiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater rules: when true the inflated view is added to root, and
    // when false root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayerLanroRiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayerLanroRiaBinding>inflateInternal(inflater, R.layout.layer_shooting_mode_overlay, root, attachToRoot, component);
  }

  @NonNull
  public static LayerLanroRiaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayerLanroRiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the returned root gets no layout parameters
    // from a container until the caller adds it somewhere.
    return ViewDataBinding.<LayerLanroRiaBinding>inflateInternal(inflater, R.layout.layer_shooting_mode_overlay, null, false, component);
  }

  public static LayerLanroRiaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayerLanroRiaBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Unlike inflate, this creates no views; it wraps the existing hierarchy rooted at view, which
    // is expected to come from layer_shooting_mode_overlay.
    return (LayerLanroRiaBinding)bind(component, view, R.layout.layer_shooting_mode_overlay);
  }
}
