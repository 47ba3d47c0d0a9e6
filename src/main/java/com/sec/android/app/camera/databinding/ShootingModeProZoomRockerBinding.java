/*
 * Gives typed access to the two views of R.layout.shooting_mode_pro_zoom_rocker, a
 * ZoomRockerSlider and a StrokedTextView, so call sites need no lookups by id. The inflate
 * overloads create the views from the layout, and the bind overloads wrap views already inflated
 * from it. Each public overload passes DataBindingUtil's default component to the deprecated
 * overload that takes one, and only those deprecated overloads name the layout id.
 */
package com.sec.android.app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.pro.widget.ZoomRockerSlider;
import com.sec.android.app.camera.widget.StrokedTextView;

public abstract class ShootingModeProZoomRockerBinding extends ViewDataBinding {
  @NonNull
  public final ZoomRockerSlider zoomRocker;

  @NonNull
  public final StrokedTextView zoomText;

  /**
   * Only the subclass calls this, passing zoomRocker from slot 1 and zoomText from slot 2.
   */
  protected ShootingModeProZoomRockerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ZoomRockerSlider zoomRocker, StrokedTextView zoomText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.zoomRocker = zoomRocker;
    this.zoomText = zoomText;
  }

  @NonNull
  public static ShootingModeProZoomRockerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null parent and attachToRoot false, the parent only supplies layout params for
    // the new root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShootingModeProZoomRockerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates and binds in one call, so both fields are set before this returns.
    return ViewDataBinding.<ShootingModeProZoomRockerBinding>inflateInternal(inflater, R.layout.shooting_mode_pro_zoom_rocker, root, attachToRoot, component);
  }

  @NonNull
  public static ShootingModeProZoomRockerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShootingModeProZoomRockerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the root is neither attached nor given layout params from
    // a parent.
    return ViewDataBinding.<ShootingModeProZoomRockerBinding>inflateInternal(inflater, R.layout.shooting_mode_pro_zoom_rocker, null, false, component);
  }

  public static ShootingModeProZoomRockerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShootingModeProZoomRockerBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast because the base bind is typed as ViewDataBinding.
    return (ShootingModeProZoomRockerBinding)bind(component, view, R.layout.shooting_mode_pro_zoom_rocker);
  }
}
