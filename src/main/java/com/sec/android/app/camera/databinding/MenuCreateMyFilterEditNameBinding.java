/*
 * Holds typed references to the seven views of the menu_create_my_filter_edit_name layout and
 * offers static factories that either inflate that layout or wrap a view already inflated from it.
 * Each factory ends in ViewDataBinding.inflateInternal or bind with that same layout id. The
 * concrete subclass that the data binding library picks then fills the final fields once, in its
 * constructor. Overloads without a component argument pass DataBindingUtil.getDefaultComponent();
 * those that take one are deprecated.
 */
package com.sec.android.app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

public abstract class MenuCreateMyFilterEditNameBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ConstraintLayout createMyFilterMenu;

  @NonNull
  public final View divider;

  @NonNull
  public final EditText editName;

  @NonNull
  public final Guideline navigationBarGuideline;

  @NonNull
  public final Button renameButton;

  @NonNull
  public final TextView textInputError;

  /**
   * Receives views that the subclass has already found and cast, and stores them as they are.
   * _localFieldCount is the number of observable fields ViewDataBinding tracks, and the subclass
   * passes 0.
   */
  protected MenuCreateMyFilterEditNameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelButton, ConstraintLayout createMyFilterMenu, View divider, EditText editName,
      Guideline navigationBarGuideline, Button renameButton, TextView textInputError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.createMyFilterMenu = createMyFilterMenu;
    this.divider = divider;
    this.editName = editName;
    this.navigationBarGuideline = navigationBarGuideline;
    this.renameButton = renameButton;
    this.textInputError = textInputError;
  }

  @NonNull
  public static MenuCreateMyFilterEditNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters, and the caller must add
    // the returned root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MenuCreateMyFilterEditNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MenuCreateMyFilterEditNameBinding>inflateInternal(inflater, R.layout.menu_create_my_filter_edit_name, root, attachToRoot, component);
  }

  @NonNull
  public static MenuCreateMyFilterEditNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MenuCreateMyFilterEditNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false yields a detached root view with no parent layout
    // parameters applied.
    return ViewDataBinding.<MenuCreateMyFilterEditNameBinding>inflateInternal(inflater, R.layout.menu_create_my_filter_edit_name, null, false, component);
  }

  public static MenuCreateMyFilterEditNameBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from this layout, without inflating it again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MenuCreateMyFilterEditNameBinding bind(@NonNull View view, @Nullable Object component) {
    return (MenuCreateMyFilterEditNameBinding)bind(component, view, R.layout.menu_create_my_filter_edit_name);
  }
}
