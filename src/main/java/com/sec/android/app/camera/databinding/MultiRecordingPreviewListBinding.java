/*
 * Holds the multi-recording preview list: a HorizontalScrollView plus six nested bindings of the
 * item layout, named wide, normal and tele lens and three auto-tracking entries. Each nested field
 * is a full MultiRecordingPreviewListItemBinding, not a view, so its buttons and frames are
 * reached through that binding's own fields. The constructor links each child to this binding so
 * child rebinds go through the parent. Static inflate and bind overloads all resolve to the
 * multi_recording_preview_list layout, using the default component when none is given.
 */
package com.sec.android.app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

public abstract class MultiRecordingPreviewListBinding extends ViewDataBinding {
  /**
   * Nested binding for an included item layout; the subclass decides which layout slot feeds it.
   */
  @NonNull
  public final MultiRecordingPreviewListItemBinding autoTrackingLayout1;

  @NonNull
  public final MultiRecordingPreviewListItemBinding autoTrackingLayout2;

  @NonNull
  public final MultiRecordingPreviewListItemBinding autoTrackingLayout3;

  @NonNull
  public final MultiRecordingPreviewListItemBinding normalLensLayout;

  /**
   * Root view of the layout; unlike the other fields it is a plain view with no nested binding.
   */
  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final MultiRecordingPreviewListItemBinding teleLensLayout;

  @NonNull
  public final MultiRecordingPreviewListItemBinding wideLensLayout;

  /**
   * The subclass supplies the six children and the scroll view already cast, in this alphabetical
   * parameter order.
   */
  protected MultiRecordingPreviewListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MultiRecordingPreviewListItemBinding autoTrackingLayout1,
      MultiRecordingPreviewListItemBinding autoTrackingLayout2,
      MultiRecordingPreviewListItemBinding autoTrackingLayout3,
      MultiRecordingPreviewListItemBinding normalLensLayout, HorizontalScrollView scrollView,
      MultiRecordingPreviewListItemBinding teleLensLayout,
      MultiRecordingPreviewListItemBinding wideLensLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.autoTrackingLayout1 = autoTrackingLayout1;
    // Registers the child as contained by this binding so its rebind requests are routed through
    // the parent. Each nested field gets the same call right after assignment.
    setContainedBinding(this.autoTrackingLayout1);
    this.autoTrackingLayout2 = autoTrackingLayout2;
    setContainedBinding(this.autoTrackingLayout2);
    this.autoTrackingLayout3 = autoTrackingLayout3;
    setContainedBinding(this.autoTrackingLayout3);
    this.normalLensLayout = normalLensLayout;
    setContainedBinding(this.normalLensLayout);
    // No setContainedBinding here because the scroll view is not a binding.
    this.scrollView = scrollView;
    this.teleLensLayout = teleLensLayout;
    setContainedBinding(this.teleLensLayout);
    this.wideLensLayout = wideLensLayout;
    setContainedBinding(this.wideLensLayout);
  }

  @NonNull
  public static MultiRecordingPreviewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MultiRecordingPreviewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing the list layout id is what selects the matching binding class.
    return ViewDataBinding.<MultiRecordingPreviewListBinding>inflateInternal(inflater, R.layout.multi_recording_preview_list, root, attachToRoot, component);
  }

  @NonNull
  public static MultiRecordingPreviewListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MultiRecordingPreviewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and attachToRoot false leave the returned view detached until the caller adds
    // it.
    return ViewDataBinding.<MultiRecordingPreviewListBinding>inflateInternal(inflater, R.layout.multi_recording_preview_list, null, false, component);
  }

  public static MultiRecordingPreviewListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MultiRecordingPreviewListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view came from multi_recording_preview_list.
    return (MultiRecordingPreviewListBinding)bind(component, view, R.layout.multi_recording_preview_list);
  }
}
