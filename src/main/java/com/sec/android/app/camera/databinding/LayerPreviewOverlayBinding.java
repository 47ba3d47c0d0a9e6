/*
 * Exposes the views of the layer_preview_overlay layout as public final fields and provides
 * inflate and bind factories for it. The constructor only copies the view references it is given.
 * LayerPreviewOverlayBindingImpl looks them up by slot index and passes them in, while it keeps
 * its own root view private. The inflate overloads create a new hierarchy from the layout
 * resource, and the bind overloads wrap one that already exists. Any path without an explicit
 * component uses DataBindingUtil.getDefaultComponent().
 */
package com.sec.android.app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.previewoverlay.FaceRectView;
import com.sec.android.app.camera.layer.previewoverlay.LevelMeter;
import com.sec.android.app.camera.layer.previewoverlay.MultiAfView;
import com.sec.android.app.camera.layer.previewoverlay.aeaf.AeAfView;

public abstract class LayerPreviewOverlayBinding extends ViewDataBinding {
  @NonNull
  public final AeAfView aeAf;

  @NonNull
  public final View bottomBackground;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final FaceRectView faceRectView;

  @NonNull
  public final ConstraintLayout guideLineView;

  @NonNull
  public final LevelMeter levelMeter;

  /**
   * LayerPreviewOverlayBindingImpl fills lineX1, lineX2, lineY1 and lineY2 from binding slots 12,
   * 13, 10 and 11, so the constructor argument order, not the id order, decides which view lands
   * in which field.
   */
  @NonNull
  public final View lineX1;

  @NonNull
  public final View lineX2;

  @NonNull
  public final View lineY1;

  @NonNull
  public final View lineY2;

  @NonNull
  public final MultiAfView multiAfView;

  @NonNull
  public final ImageView palmRectangle;

  @NonNull
  public final ImageView qrcodeRectangle;

  @NonNull
  public final Guideline quickSettingGuideline;

  @NonNull
  public final Guideline topGuideline;

  /**
   * Argument order must match the order in which the Impl passes its slots; swapping two arguments
   * of the same type, such as the line views or the three Guidelines, would still compile but bind
   * the wrong view.
   */
  protected LayerPreviewOverlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AeAfView aeAf, View bottomBackground, Guideline bottomGuideline, FaceRectView faceRectView,
      ConstraintLayout guideLineView, LevelMeter levelMeter, View lineX1, View lineX2, View lineY1,
      View lineY2, MultiAfView multiAfView, ImageView palmRectangle, ImageView qrcodeRectangle,
      Guideline quickSettingGuideline, Guideline topGuideline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aeAf = aeAf;
    this.bottomBackground = bottomBackground;
    this.bottomGuideline = bottomGuideline;
    this.faceRectView = faceRectView;
    this.guideLineView = guideLineView;
    this.levelMeter = levelMeter;
    this.lineX1 = lineX1;
    this.lineX2 = lineX2;
    this.lineY1 = lineY1;
    this.lineY2 = lineY2;
    this.multiAfView = multiAfView;
    this.palmRectangle = palmRectangle;
    this.qrcodeRectangle = qrcodeRectangle;
    this.quickSettingGuideline = quickSettingGuideline;
    this.topGuideline = topGuideline;
  }

  @NonNull
  public static LayerPreviewOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component, which is null when none
    // has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayerPreviewOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayerPreviewOverlayBinding>inflateInternal(inflater, R.layout.layer_preview_overlay, root, attachToRoot, component);
  }

  @NonNull
  public static LayerPreviewOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayerPreviewOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no root and attachToRoot false, the new hierarchy comes back detached, and the caller
    // must add binding.getRoot() to a parent itself.
    return ViewDataBinding.<LayerPreviewOverlayBinding>inflateInternal(inflater, R.layout.layer_preview_overlay, null, false, component);
  }

  public static LayerPreviewOverlayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayerPreviewOverlayBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view already inflated from layer_preview_overlay instead of inflating a new one.
    return (LayerPreviewOverlayBinding)bind(component, view, R.layout.layer_preview_overlay);
  }
}
