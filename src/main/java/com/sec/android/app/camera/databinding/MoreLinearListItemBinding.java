/*
 * Typed holder for the three views of the more_linear_list_item layout, with static factories that
 * either inflate that layout or attach to an existing view. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id. The overloads without a component pass
 * DataBindingUtil's default one. bind asks the base class for the binding registered for this
 * layout and casts it to this type.
 */
package com.sec.android.app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.more.itemview.LinearListItemView;

public abstract class MoreLinearListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView linearItemBackground;

  @NonNull
  public final LinearListItemView linearItemLayout;

  @NonNull
  public final TextView linearItemText;

  /**
   * Receives views already located by the subclass; the count of observed fields is handed on to
   * ViewDataBinding.
   */
  protected MoreLinearListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView linearItemBackground, LinearListItemView linearItemLayout, TextView linearItemText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linearItemBackground = linearItemBackground;
    this.linearItemLayout = linearItemLayout;
    this.linearItemText = linearItemText;
  }

  @NonNull
  public static MoreLinearListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MoreLinearListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing a parent with attachToRoot false lets the layout params be taken from root without
    // adding the view to it.
    return ViewDataBinding.<MoreLinearListItemBinding>inflateInternal(inflater, R.layout.more_linear_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static MoreLinearListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MoreLinearListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root is detached and the caller must
    // add it to a container.
    return ViewDataBinding.<MoreLinearListItemBinding>inflateInternal(inflater, R.layout.more_linear_list_item, null, false, component);
  }

  public static MoreLinearListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MoreLinearListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view was inflated from more_linear_list_item; the layout id tells
    // the base class which binding to build.
    return (MoreLinearListItemBinding)bind(component, view, R.layout.more_linear_list_item);
  }
}
