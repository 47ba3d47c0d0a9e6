package app.camera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.sec.android.app.camera.layer.keyscreen.KeyScreenLayerView;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;

/**
 * Base of the binding for the stacked camera layers that LayerManagerView hosts. The preview
 * animation and key screen layers are plain views; every other layer, and the fun mode touch
 * delegate, is a view stub that is inflated when first needed.
 */
public abstract class CameraLayersBaseBinding extends ViewDataBinding {
    @NonNull
    public final ViewStubProxy previewOverlayLayerStub;

    @NonNull
    public final KeyScreenLayerView keyScreenLayer;

    /**
     * Takes the touches on the preview area.
     */
    @NonNull
    public final View touchArea;

    @NonNull
    public final ViewStubProxy touchDelegateViewStub;

    @NonNull
    public final ViewStubProxy shootingModeLayerStub;

    @NonNull
    public final PreviewAnimationLayerView previewAnimationLayer;

    @NonNull
    public final ViewStubProxy menuLayerStub;

    @NonNull
    public final ViewStubProxy lanroRiaLayerStub;

    @NonNull
    public final ViewStubProxy popupLayerStub;

    @NonNull
    public final ViewStubProxy scanAnimationLayoutStub;

    /**
     * Takes the touches while fun mode lenses are shown.
     */
    @NonNull
    public final View touchViewFunMode;

    @NonNull
    public final ViewStubProxy dimScreenLayerStub;

    @NonNull
    public final View touchDelegateView;

    /**
     * Views are taken in the order CameraLayersBinding passes them.
     */
    protected CameraLayersBaseBinding(DataBindingComponent bindingComponent, View root, ViewStubProxy previewOverlayLayerStub,
                                      KeyScreenLayerView keyScreenLayer, View touchArea, ViewStubProxy touchDelegateViewStub,
                                      ViewStubProxy shootingModeLayerStub, PreviewAnimationLayerView previewAnimationLayer,
                                      ViewStubProxy menuLayerStub, ViewStubProxy lanroRiaLayerStub, ViewStubProxy popupLayerStub,
                                      ViewStubProxy scanAnimationLayoutStub, View touchViewFunMode, ViewStubProxy dimScreenLayerStub,
                                      View touchDelegateView) {
        super(bindingComponent, root, 0);
        this.previewOverlayLayerStub = previewOverlayLayerStub;
        this.keyScreenLayer = keyScreenLayer;
        this.touchArea = touchArea;
        this.touchDelegateViewStub = touchDelegateViewStub;
        this.shootingModeLayerStub = shootingModeLayerStub;
        this.previewAnimationLayer = previewAnimationLayer;
        this.menuLayerStub = menuLayerStub;
        this.lanroRiaLayerStub = lanroRiaLayerStub;
        this.popupLayerStub = popupLayerStub;
        this.scanAnimationLayoutStub = scanAnimationLayoutStub;
        this.touchViewFunMode = touchViewFunMode;
        this.dimScreenLayerStub = dimScreenLayerStub;
        this.touchDelegateView = touchDelegateView;
    }
}
