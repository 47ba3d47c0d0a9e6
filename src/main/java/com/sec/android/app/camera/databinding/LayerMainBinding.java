/*
 * Exposes the views of the layer_main layout as public final fields and offers static factories
 * that either inflate that layout or attach to a root that is already inflated. Every factory ends
 * in a ViewDataBinding helper, inflateInternal or bind, keyed by R.layout.layer_main, and the
 * object it returns is a subclass whose constructor fills these fields. Five of the fields are
 * ViewStubProxy wrappers, whose layouts exist only after their stub is inflated. The other five
 * are live views as soon as the binding is built.
 */
package com.sec.android.app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.LayerManagerView;
import com.sec.android.app.camera.layer.keyscreen.KeyScreenLayerView;
import com.sec.android.app.camera.layer.preview.PreviewAnimationLayerView;

public abstract class LayerMainBinding extends ViewDataBinding {
  @NonNull
  public final KeyScreenLayerView keyScreenLayer;

  @NonNull
  public final LayerManagerView layerManagerMain;

  @NonNull
  public final ViewStubProxy menuLayerStub;

  @NonNull
  public final View popupLayerBackground;

  @NonNull
  public final ViewStubProxy popupLayerStub;

  @NonNull
  public final PreviewAnimationLayerView previewLayer;

  @NonNull
  public final ViewStubProxy previewOverlayLayerStub;

  @NonNull
  public final View shootingModeLayerBackground;

  @NonNull
  public final ViewStubProxy shootingModeLayerStub;

  /**
   * LayerMainBindingImpl fills this from binding slot 7, which holds the view with id
   * shooting_mode_overlay_layer_stub.
   */
  @NonNull
  public final ViewStubProxy lanroRiaLayerStub;

  /**
   * Only subclasses call this. They pass views already found in the inflated tree, in this
   * parameter order, and the base stores them without checks. _localFieldCount is the number of
   * observed fields; LayerMainBindingImpl passes 0.
   */
  protected LayerMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      KeyScreenLayerView keyScreenLayer, LayerManagerView layerManagerMain,
      ViewStubProxy menuLayerStub, View popupLayerBackground, ViewStubProxy popupLayerStub,
      PreviewAnimationLayerView previewLayer, ViewStubProxy previewOverlayLayerStub,
      View shootingModeLayerBackground, ViewStubProxy shootingModeLayerStub,
      ViewStubProxy lanroRiaLayerStub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.keyScreenLayer = keyScreenLayer;
    this.layerManagerMain = layerManagerMain;
    this.menuLayerStub = menuLayerStub;
    this.popupLayerBackground = popupLayerBackground;
    this.popupLayerStub = popupLayerStub;
    this.previewLayer = previewLayer;
    this.previewOverlayLayerStub = previewOverlayLayerStub;
    this.shootingModeLayerBackground = shootingModeLayerBackground;
    this.shootingModeLayerStub = shootingModeLayerStub;
    this.lanroRiaLayerStub = lanroRiaLayerStub;
  }

  /**
   * Uses the library's default binding component. With attachToRoot false, root only supplies
   * layout params and the new view is not added to it.
   */
  @NonNull
  public static LayerMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayerMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates layer_main through the data binding helpers, so the caller gets the binding for
    // that layout rather than a plain view.
    return ViewDataBinding.<LayerMainBinding>inflateInternal(inflater, R.layout.layer_main, root, attachToRoot, component);
  }

  @NonNull
  public static LayerMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root view gets no layout params from a container and the caller
    // must attach it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayerMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayerMainBinding>inflateInternal(inflater, R.layout.layer_main, null, false, component);
  }

  public static LayerMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayerMainBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view that is already the root of an inflated layer_main. The cast assumes the
    // library returns a binding for this layout.
    return (LayerMainBinding)bind(component, view, R.layout.layer_main);
  }
}
