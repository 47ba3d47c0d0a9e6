/*
 * Exposes the recording and pause icons and the two time text views of
 * widget_recording_time_indicator as final public fields for callers to update. The static
 * factories either inflate that layout or bind an existing view tree, always through
 * ViewDataBinding with R.layout.widget_recording_time_indicator. The non-deprecated overloads
 * supply DataBindingUtil.getDefaultComponent() and delegate to the component-taking ones. A
 * subclass such as WidgetRecordingTimeIndicatorBindingImpl fills the fields once through the
 * protected constructor.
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

public abstract class WidgetRecordingTimeIndicatorBinding extends ViewDataBinding {
  @NonNull
  public final ImageView pauseIcon;

  @NonNull
  public final ImageView recIcon;

  @NonNull
  public final TextView recordingTime;

  @NonNull
  public final TextView systemTime;

  /**
   * Parameters are assigned by position, so a caller must pass pause icon, rec icon, recording
   * time, then system time, whatever order its lookup produced them in.
   */
  protected WidgetRecordingTimeIndicatorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView pauseIcon, ImageView recIcon, TextView recordingTime,
      TextView systemTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pauseIcon = pauseIcon;
    this.recIcon = recIcon;
    this.recordingTime = recordingTime;
    this.systemTime = systemTime;
  }

  @NonNull
  public static WidgetRecordingTimeIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is used. attachToRoot controls whether the inflated tree is added to
    // root or only sized against it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent as an Object. Use inflate(LayoutInflater,
   * ViewGroup, boolean) instead.
   */
  @Deprecated
  @NonNull
  public static WidgetRecordingTimeIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal does the inflation and binding, and the cast returns this binding type.
    return (WidgetRecordingTimeIndicatorBinding)ViewDataBinding.<WidgetRecordingTimeIndicatorBinding>inflateInternal(inflater, R.layout.widget_recording_time_indicator, root, attachToRoot, component);
  }

  @NonNull
  public static WidgetRecordingTimeIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    // The result has no parent until the caller attaches its root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent as an Object. Use inflate(LayoutInflater,
   * ViewGroup, boolean) instead.
   */
  @Deprecated
  @NonNull
  public static WidgetRecordingTimeIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, no parent layout params are applied to the inflated root.
    return (WidgetRecordingTimeIndicatorBinding)ViewDataBinding.<WidgetRecordingTimeIndicatorBinding>inflateInternal(inflater, R.layout.widget_recording_time_indicator, null, false, component);
  }

  @NonNull
  public static WidgetRecordingTimeIndicatorBinding bind(@NonNull View view) {
    // Binds a view tree that was inflated elsewhere.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent as an Object and binds the view to this layout.
   * Use bind(View) instead.
   */
  @Deprecated
  @NonNull
  public static WidgetRecordingTimeIndicatorBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id decides which binding is created, so the view should be the root of
    // widget_recording_time_indicator.
    return (WidgetRecordingTimeIndicatorBinding)bind(component, view, R.layout.widget_recording_time_indicator);
  }
}
