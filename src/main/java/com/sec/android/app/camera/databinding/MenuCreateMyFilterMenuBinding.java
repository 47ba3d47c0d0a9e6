/*
 * Holds typed references to the seven views of the menu_create_my_filter_menu layout, whose root
 * is a RotatableConstraintLayout, and inflates or wraps that layout through static factories. Two
 * concrete subclasses in this package, MenuCreateMyFilterMenuBindingImpl and
 * MenuCreateMyFilterMenuBindingLandImpl, cast their views to these same field types. Callers can
 * therefore work only with this type, whichever subclass the library built. All factories resolve
 * to inflateInternal or bind with the same layout id; those taking an explicit component are
 * deprecated.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.RotatableConstraintLayout;

public abstract class MenuCreateMyFilterMenuBinding extends ViewDataBinding {
  @NonNull
  public final RotatableConstraintLayout createMyFilterMenu;

  @NonNull
  public final ImageView loadingView;

  @NonNull
  public final Button name;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final RelativeLayout thumbnail;

  @NonNull
  public final RelativeLayout thumbnailBackground;

  @NonNull
  public final ImageView thumbnailImage;

  /**
   * Stores the views as handed over by whichever subclass located them; both subclasses pass 0 as
   * _localFieldCount.
   */
  protected MenuCreateMyFilterMenuBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RotatableConstraintLayout createMyFilterMenu, ImageView loadingView,
      Button name, Button saveButton, RelativeLayout thumbnail, RelativeLayout thumbnailBackground,
      ImageView thumbnailImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.createMyFilterMenu = createMyFilterMenu;
    this.loadingView = loadingView;
    this.name = name;
    this.saveButton = saveButton;
    this.thumbnail = thumbnail;
    this.thumbnailBackground = thumbnailBackground;
    this.thumbnailImage = thumbnailImage;
  }

  @NonNull
  public static MenuCreateMyFilterMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only lends layout parameters, and the caller adds the returned
    // root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MenuCreateMyFilterMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MenuCreateMyFilterMenuBinding>inflateInternal(inflater, R.layout.menu_create_my_filter_menu, root, attachToRoot, component);
  }

  @NonNull
  public static MenuCreateMyFilterMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MenuCreateMyFilterMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view is detached and gets no parent layout parameters.
    return ViewDataBinding.<MenuCreateMyFilterMenuBinding>inflateInternal(inflater, R.layout.menu_create_my_filter_menu, null, false, component);
  }

  public static MenuCreateMyFilterMenuBinding bind(@NonNull View view) {
    // For a view already inflated from menu_create_my_filter_menu, this attaches a binding without
    // a second inflation.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MenuCreateMyFilterMenuBinding bind(@NonNull View view, @Nullable Object component) {
    return (MenuCreateMyFilterMenuBinding)bind(component, view, R.layout.menu_create_my_filter_menu);
  }
}
