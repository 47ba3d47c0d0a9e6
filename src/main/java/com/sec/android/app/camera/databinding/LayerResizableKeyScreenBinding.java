/*
 * Gives typed access to the views of the layer_resizable_key_screen layout, including two
 * ViewStubProxy fields for sections that are inflated later, and supplies inflate and bind
 * factories for the layout. All factories pass the same layout resource to the ViewDataBinding
 * helpers, and those without a component use DataBindingUtil.getDefaultComponent(). The
 * constructor stores the references as final fields. LayerResizableKeyScreenBindingImpl builds
 * them from its binding array and wraps the two stubs before passing them in.
 */
package com.sec.android.app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.centerbutton.CenterButtonView;
import com.sec.android.app.camera.layer.keyscreen.leftbutton.LeftButtonView;
import com.sec.android.app.camera.layer.keyscreen.rightbutton.RightButtonView;
import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListView;
import com.sec.android.app.camera.widget.ShutterProgressWheel;

public abstract class LayerResizableKeyScreenBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout bottomArea;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final LottieAnimationView cellDivisionAnimationView;

  @NonNull
  public final CenterButtonView centerButton;

  /**
   * LayerResizableKeyScreenBindingImpl fills this from binding slot 0, the root of the inflated
   * layout, so getRoot() and this field refer to the same view.
   */
  @NonNull
  public final ConstraintLayout keyScreenLayerMain;

  @NonNull
  public final LeftButtonView leftButton;

  @NonNull
  public final Guideline quickSettingGuideline;

  /**
   * A ViewStubProxy rather than a view: until the stub is inflated there is no hierarchy behind it
   * and getBinding() returns null, which LayerResizableKeyScreenBindingImpl checks before
   * rebinding.
   */
  @NonNull
  public final ViewStubProxy quickSettingStub;

  @NonNull
  public final Guideline resizableQuickSettingGuideline;

  @NonNull
  public final RightButtonView rightButton;

  @NonNull
  public final ImageView shootingModeBackground;

  @NonNull
  public final ShootingModeListView shootingModeList;

  @NonNull
  public final FrameLayout shootingModeListArea;

  @NonNull
  public final ShutterProgressWheel shutterProgressWheel;

  @NonNull
  public final Guideline topGuideline;

  /**
   * Follows the same lazy pattern as quickSettingStub; code that uses this section must inflate
   * the stub, or check isInflated, before touching its contents.
   */
  @NonNull
  public final ViewStubProxy zoomStub;

  /**
   * All arguments are stored as given. Their order must match the slot order
   * LayerResizableKeyScreenBindingImpl passes, since several parameters share a type, such as the
   * four Guidelines and the two stub proxies.
   */
  protected LayerResizableKeyScreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout bottomArea, Guideline bottomGuideline,
      LottieAnimationView cellDivisionAnimationView, CenterButtonView centerButton,
      ConstraintLayout keyScreenLayerMain, LeftButtonView leftButton,
      Guideline quickSettingGuideline, ViewStubProxy quickSettingStub,
      Guideline resizableQuickSettingGuideline, RightButtonView rightButton,
      ImageView shootingModeBackground, ShootingModeListView shootingModeList,
      FrameLayout shootingModeListArea, ShutterProgressWheel shutterProgressWheel,
      Guideline topGuideline, ViewStubProxy zoomStub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomArea = bottomArea;
    this.bottomGuideline = bottomGuideline;
    this.cellDivisionAnimationView = cellDivisionAnimationView;
    this.centerButton = centerButton;
    this.keyScreenLayerMain = keyScreenLayerMain;
    this.leftButton = leftButton;
    this.quickSettingGuideline = quickSettingGuideline;
    this.quickSettingStub = quickSettingStub;
    this.resizableQuickSettingGuideline = resizableQuickSettingGuideline;
    this.rightButton = rightButton;
    this.shootingModeBackground = shootingModeBackground;
    this.shootingModeList = shootingModeList;
    this.shootingModeListArea = shootingModeListArea;
    this.shutterProgressWheel = shutterProgressWheel;
    this.topGuideline = topGuideline;
    this.zoomStub = zoomStub;
  }

  @NonNull
  public static LayerResizableKeyScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated layout is added to root; otherwise root is used only
    // for layout parameters, and it may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayerResizableKeyScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayerResizableKeyScreenBinding>inflateInternal(inflater, R.layout.layer_resizable_key_screen, root, attachToRoot, component);
  }

  @NonNull
  public static LayerResizableKeyScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayerResizableKeyScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Creates the hierarchy without a parent or attachment, leaving its placement to the caller.
    return ViewDataBinding.<LayerResizableKeyScreenBinding>inflateInternal(inflater, R.layout.layer_resizable_key_screen, null, false, component);
  }

  public static LayerResizableKeyScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayerResizableKeyScreenBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from layer_resizable_key_screen rather than creating new
    // views.
    return (LayerResizableKeyScreenBinding)bind(component, view, R.layout.layer_resizable_key_screen);
  }
}
