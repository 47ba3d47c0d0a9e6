/*
 * Holds the views of R.layout.shooting_mode_slow_motion: the ConstraintLayout root, three
 * Guidelines (top, bottom and quick setting) and a RecordingTimeIndicator. Its static factories
 * either inflate that layout or bind a view that is already inflated. Each path runs through the
 * data binding library, which creates the concrete subclass and passes the found views into the
 * protected constructor. The variants without a component argument use DataBindingUtil's default
 * component, so most callers need only an inflater or a view.
 */
package com.sec.android.app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.RecordingTimeIndicator;

public abstract class ShootingModeSlowMotionBinding extends ViewDataBinding {
  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final Guideline quickSettingGuideline;

  @NonNull
  public final RecordingTimeIndicator recordingTimeIndicator;

  @NonNull
  public final ConstraintLayout shootingModeSlowMotionMain;

  @NonNull
  public final Guideline topGuideline;

  /**
   * The parameter order is bottom guideline, quick setting guideline, indicator, root, then top
   * guideline, and the subclass's casts must match it exactly.
   */
  protected ShootingModeSlowMotionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline bottomGuideline, Guideline quickSettingGuideline,
      RecordingTimeIndicator recordingTimeIndicator, ConstraintLayout shootingModeSlowMotionMain,
      Guideline topGuideline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomGuideline = bottomGuideline;
    this.quickSettingGuideline = quickSettingGuideline;
    this.recordingTimeIndicator = recordingTimeIndicator;
    this.shootingModeSlowMotionMain = shootingModeSlowMotionMain;
    this.topGuideline = topGuideline;
  }

  @NonNull
  public static ShootingModeSlowMotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller attaches the
    // returned root itself.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShootingModeSlowMotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.shooting_mode_slow_motion, root, attachToRoot, component);
  }

  @NonNull
  public static ShootingModeSlowMotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShootingModeSlowMotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false produce a detached tree with no parent layout
    // parameters.
    return androidx.databinding.ViewDataBinding.<ShootingModeSlowMotionBinding>inflateInternal(inflater, R.layout.shooting_mode_slow_motion, null, false, component);
  }

  public static ShootingModeSlowMotionBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShootingModeSlowMotionBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated copy of this layout for the library to return this
    // binding type.
    return (ShootingModeSlowMotionBinding)bind(component, view, R.layout.shooting_mode_slow_motion);
  }
}
