/*
 * Gives typed access to the two views of the menu_effects_beauty_manual_beauty_list_item layout: a
 * Button, and the RelativeLayout at its root. Static factories either inflate that layout through
 * ViewDataBinding.inflateInternal or wrap an already inflated root through bind. The concrete
 * subclass then fills both final fields in its constructor. Overloads that take an explicit
 * component are deprecated in favour of those that pass DataBindingUtil.getDefaultComponent().
 */
package com.sec.android.app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

public abstract class MenuEffectsBeautyManualBeautyListItemBinding extends ViewDataBinding {
  @NonNull
  public final Button beautyListItemButton;

  @NonNull
  public final RelativeLayout beautyListItemLayout;

  /**
   * Stores the two views exactly as the subclass passes them; _localFieldCount goes straight to
   * ViewDataBinding.
   */
  protected MenuEffectsBeautyManualBeautyListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button beautyListItemButton, RelativeLayout beautyListItemLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.beautyListItemButton = beautyListItemButton;
    this.beautyListItemLayout = beautyListItemLayout;
  }

  @NonNull
  public static MenuEffectsBeautyManualBeautyListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the returned root view is not yet in root, and the caller must add
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MenuEffectsBeautyManualBeautyListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<MenuEffectsBeautyManualBeautyListItemBinding>inflateInternal(inflater, R.layout.menu_effects_beauty_manual_beauty_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static MenuEffectsBeautyManualBeautyListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MenuEffectsBeautyManualBeautyListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the item's root receives no parent layout parameters until it is
    // added somewhere.
    return ViewDataBinding.<MenuEffectsBeautyManualBeautyListItemBinding>inflateInternal(inflater, R.layout.menu_effects_beauty_manual_beauty_list_item, null, false, component);
  }

  public static MenuEffectsBeautyManualBeautyListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MenuEffectsBeautyManualBeautyListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (MenuEffectsBeautyManualBeautyListItemBinding)bind(component, view, R.layout.menu_effects_beauty_manual_beauty_list_item);
  }
}
