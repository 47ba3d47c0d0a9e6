/*
 * Holds typed references to a RelativeLayout, an ImageView and a TextView from
 * R.layout.shooting_mode_single_take_help_guide_item. Its static factories either inflate that
 * layout or attach to a view that is already inflated. Every factory ends in the data binding
 * library (inflateInternal or bind), which builds the concrete subclass and passes the located
 * views into the protected constructor. The overloads without a component fill in
 * DataBindingUtil's default component, so callers usually need only an inflater or a view.
 */
package com.sec.android.app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

public abstract class ShootingModeElreVioHelpGuideItemBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout guideItemLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  /**
   * The subclass calls this once it has found the views; because the fields are final, each view
   * reference stays fixed for the life of the binding.
   */
  protected ShootingModeElreVioHelpGuideItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout guideItemLayout, ImageView imageView, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideItemLayout = guideItemLayout;
    this.imageView = imageView;
    this.textView = textView;
  }

  @NonNull
  public static ShootingModeElreVioHelpGuideItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters, and the caller must add
    // the returned binding's root view itself.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShootingModeElreVioHelpGuideItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.shooting_mode_single_take_help_guide_item, root, attachToRoot, component);
  }

  @NonNull
  public static ShootingModeElreVioHelpGuideItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShootingModeElreVioHelpGuideItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses a null parent and attachToRoot false, so the inflated root gets no parent layout
    // parameters and is not attached to anything.
    return androidx.databinding.ViewDataBinding.<ShootingModeElreVioHelpGuideItemBinding>inflateInternal(inflater, R.layout.shooting_mode_single_take_help_guide_item, null, false, component);
  }

  public static ShootingModeElreVioHelpGuideItemBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShootingModeElreVioHelpGuideItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view passed in must be the root of an inflated copy of this same layout, because the
    // library picks the binding class to build from that layout id.
    return (ShootingModeElreVioHelpGuideItemBinding)bind(component, view, R.layout.shooting_mode_single_take_help_guide_item);
  }
}
