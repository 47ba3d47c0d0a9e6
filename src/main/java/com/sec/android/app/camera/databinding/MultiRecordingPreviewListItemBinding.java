/*
 * Typed holder for one multi-recording preview item: an ImageButton, an ImageView for the
 * selection rectangle, and their enclosing FrameLayout. The list binding builds six of these from
 * included copies of this layout. Every inflate overload resolves to
 * ViewDataBinding.inflateInternal with the multi_recording_preview_list_item layout, and bind
 * fetches the binding registered for that layout and casts it.
 */
package com.sec.android.app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

public abstract class MultiRecordingPreviewListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton multiPreviewItem;

  @NonNull
  public final FrameLayout multiPreviewItemLayout;

  @NonNull
  public final ImageView selectedRect;

  /**
   * The subclass passes the views in this order; the observed-field count goes to the base class
   * unchanged.
   */
  protected MultiRecordingPreviewListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton multiPreviewItem, FrameLayout multiPreviewItemLayout,
      ImageView selectedRect) {
    super(_bindingComponent, _root, _localFieldCount);
    this.multiPreviewItem = multiPreviewItem;
    this.multiPreviewItemLayout = multiPreviewItemLayout;
    this.selectedRect = selectedRect;
  }

  @NonNull
  public static MultiRecordingPreviewListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MultiRecordingPreviewListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which binding class the base class creates and returns.
    return ViewDataBinding.<MultiRecordingPreviewListItemBinding>inflateInternal(inflater, R.layout.multi_recording_preview_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static MultiRecordingPreviewListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MultiRecordingPreviewListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root is detached and has no parent layout params.
    return ViewDataBinding.<MultiRecordingPreviewListItemBinding>inflateInternal(inflater, R.layout.multi_recording_preview_list_item, null, false, component);
  }

  public static MultiRecordingPreviewListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MultiRecordingPreviewListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for views inflated from multi_recording_preview_list_item.
    return (MultiRecordingPreviewListItemBinding)bind(component, view, R.layout.multi_recording_preview_list_item);
  }
}
