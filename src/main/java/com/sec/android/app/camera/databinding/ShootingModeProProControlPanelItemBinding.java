/*
 * Holds final references to the fourteen views of one pro control panel item: two FrameLayouts, a
 * Button, three TextViews and eight LottieAnimationViews. Instances come from the static
 * factories, which either inflate R.layout.shooting_mode_pro_pro_control_panel_item or attach to a
 * view already inflated from it, both routed through ViewDataBinding. Callers then reach each view
 * through a field instead of looking it up by id.
 */
package com.sec.android.app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.R;

public abstract class ShootingModeProProControlPanelItemBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final LottieAnimationView bluetoothButtonAnimation;

  @NonNull
  public final LottieAnimationView bluetoothMixButtonAnimation;

  /**
   * proItem and proItemTextWrapper share the FrameLayout type, so only the constructor's argument
   * position decides which view each field gets.
   */
  @NonNull
  public final FrameLayout proItem;

  @NonNull
  public final Button proItemButton;

  @NonNull
  public final TextView proItemSubText;

  @NonNull
  public final TextView proItemText;

  @NonNull
  public final TextView proItemTextWide;

  @NonNull
  public final FrameLayout proItemTextWrapper;

  @NonNull
  public final LottieAnimationView resetRotationAnimation;

  @NonNull
  public final LottieAnimationView soundFrontButtonAnimation;

  @NonNull
  public final LottieAnimationView soundOmniButtonAnimation;

  @NonNull
  public final LottieAnimationView soundRearButtonAnimation;

  @NonNull
  public final LottieAnimationView usbButtonAnimation;

  @NonNull
  public final LottieAnimationView wiredButtonAnimation;

  /**
   * The constructor only assigns, and a subclass must find and cast all fourteen views before
   * calling it. Eight parameters share the LottieAnimationView type and three share TextView, so
   * swapped arguments would compile yet leave fields on the wrong views.
   */
  protected ShootingModeProProControlPanelItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LottieAnimationView bluetoothButtonAnimation,
      LottieAnimationView bluetoothMixButtonAnimation, FrameLayout proItem, Button proItemButton,
      TextView proItemSubText, TextView proItemText, TextView proItemTextWide,
      FrameLayout proItemTextWrapper, LottieAnimationView resetRotationAnimation,
      LottieAnimationView soundFrontButtonAnimation, LottieAnimationView soundOmniButtonAnimation,
      LottieAnimationView soundRearButtonAnimation, LottieAnimationView usbButtonAnimation,
      LottieAnimationView wiredButtonAnimation) {
    // _localFieldCount tells the superclass how many observable fields to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.bluetoothButtonAnimation = bluetoothButtonAnimation;
    this.bluetoothMixButtonAnimation = bluetoothMixButtonAnimation;
    this.proItem = proItem;
    this.proItemButton = proItemButton;
    this.proItemSubText = proItemSubText;
    this.proItemText = proItemText;
    this.proItemTextWide = proItemTextWide;
    this.proItemTextWrapper = proItemTextWrapper;
    this.resetRotationAnimation = resetRotationAnimation;
    this.soundFrontButtonAnimation = soundFrontButtonAnimation;
    this.soundOmniButtonAnimation = soundOmniButtonAnimation;
    this.soundRearButtonAnimation = soundRearButtonAnimation;
    this.usbButtonAnimation = usbButtonAnimation;
    this.wiredButtonAnimation = wiredButtonAnimation;
  }

  @NonNull
  public static ShootingModeProProControlPanelItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the caller must add the item's root to its container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShootingModeProProControlPanelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ShootingModeProProControlPanelItemBinding>inflateInternal(inflater, R.layout.shooting_mode_pro_pro_control_panel_item, null, false, component);
  }

  @NonNull
  public static ShootingModeProProControlPanelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a parent, the parent's layout params apply to the root, as LayoutInflater does.
    // attachToRoot true also adds the view to that parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShootingModeProProControlPanelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both deprecated inflate forms call inflateInternal with this same layout resource; they
    // differ only in parent and attach flag.
    return ViewDataBinding.<ShootingModeProProControlPanelItemBinding>inflateInternal(inflater, R.layout.shooting_mode_pro_pro_control_panel_item, root, attachToRoot, component);
  }

  public static ShootingModeProProControlPanelItemBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShootingModeProProControlPanelItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Finds or creates the binding for the view, keyed by the item layout id, then casts it to
    // this type.
    return (ShootingModeProProControlPanelItemBinding)bind(component, view, R.layout.shooting_mode_pro_pro_control_panel_item);
  }
}
