/*
 * Exposes the PopupLayerView root of the layer_popup layout and four ConstraintLayout Guideline
 * views as fields, plus static factories to inflate the layout or bind an existing root.
 * LayerPopupBindingImpl and LayerPopupBindingLandImpl both extend this class. Both map the same
 * ids to the same fields, so code reading these fields sees the same views from either one. The
 * overloads without a component use the default component and forward to the deprecated ones,
 * which call inflateInternal.
 */
package com.sec.android.app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.popup.PopupLayerView;

public abstract class LayerPopupBinding extends ViewDataBinding {
  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final Guideline bottomGuidelineVertical;

  @NonNull
  public final PopupLayerView popupLayerMain;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final Guideline topGuidelineVertical;

  /**
   * Stores the views in the given order. Both subclasses pass slots 2, 4, 0, 1 and 3 of their
   * binding arrays here.
   */
  protected LayerPopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline bottomGuideline, Guideline bottomGuidelineVertical, PopupLayerView popupLayerMain,
      Guideline topGuideline, Guideline topGuidelineVertical) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomGuideline = bottomGuideline;
    this.bottomGuidelineVertical = bottomGuidelineVertical;
    this.popupLayerMain = popupLayerMain;
    this.topGuideline = topGuideline;
    this.topGuidelineVertical = topGuidelineVertical;
  }

  @NonNull
  public static LayerPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayerPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates layer_popup and returns the binding the library builds for it, typed as this base
    // class.
    return ViewDataBinding.<LayerPopupBinding>inflateInternal(inflater, R.layout.layer_popup, root, attachToRoot, component);
  }

  @NonNull
  public static LayerPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayerPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must attach the returned root.
    return ViewDataBinding.<LayerPopupBinding>inflateInternal(inflater, R.layout.layer_popup, null, false, component);
  }

  public static LayerPopupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayerPopupBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to be the root of an inflated layer_popup.
    return (LayerPopupBinding)bind(component, view, R.layout.layer_popup);
  }
}
