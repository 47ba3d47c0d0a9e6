/*
 * Exposes the views of the layer_preview layout as fields: a PreviewBlackArea, two plain views and
 * two ImageViews. It also offers static factories to inflate the layout or bind to an existing
 * root. The root itself is not among these fields; LayerPreviewBindingImpl keeps it privately. The
 * overloads without a component use the default component and pass through to the deprecated
 * overloads, which call inflateInternal with R.layout.layer_preview.
 */
package com.sec.android.app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.preview.PreviewBlackArea;

public abstract class LayerPreviewBinding extends ViewDataBinding {
  @NonNull
  public final PreviewBlackArea blackArea;

  @NonNull
  public final View blackBg;

  @NonNull
  public final ImageView blurImage;

  @NonNull
  public final ImageView normalImage;

  @NonNull
  public final View shutterBg;

  /**
   * Stores the views in parameter order with no checks. LayerPreviewBindingImpl passes slots 4, 1,
   * 3, 2 and 5.
   */
  protected LayerPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PreviewBlackArea blackArea, View blackBg, ImageView blurImage, ImageView normalImage,
      View shutterBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blackArea = blackArea;
    this.blackBg = blackBg;
    this.blurImage = blurImage;
    this.normalImage = normalImage;
    this.shutterBg = shutterBg;
  }

  @NonNull
  public static LayerPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new root is added to root. With false, root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayerPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayerPreviewBinding>inflateInternal(inflater, R.layout.layer_preview, root, attachToRoot, component);
  }

  @NonNull
  public static LayerPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayerPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and no attach mean the returned root has no layout params from a container.
    return ViewDataBinding.<LayerPreviewBinding>inflateInternal(inflater, R.layout.layer_preview, null, false, component);
  }

  public static LayerPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayerPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to be the root of an inflated layer_preview.
    return (LayerPreviewBinding)bind(component, view, R.layout.layer_preview);
  }
}
