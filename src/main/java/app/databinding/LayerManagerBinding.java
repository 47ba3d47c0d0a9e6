/*
 * Stores the layer manager's views as final fields, all passed in by a generated subclass. Two
 * layers are concrete views present with the layout, one is the touch view, and seven are stubs
 * for layers inflated later. The constructor passes 0 as the observed local field count and looks
 * nothing up.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.sec.android.app.camera.layer.LayerManagerView;
import com.sec.android.app.camera.layer.keyscreen.KeyScreenLayerView;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;

/**
 * Views of the layer manager's layout (layer_main): the preview animation and key screen layers,
 * the touch area over the preview, and the stubs of the layers inflated on demand (preview
 * overlay, shooting mode, shooting mode overlay, menu, popup, scan animation, dim screen).
 */
public abstract class LayerManagerBinding extends ViewDataBinding {
    /**
     * Each ViewStubProxy exists from the start, while the layer view it wraps appears only after
     * its stub is inflated.
     */
    public final ViewStubProxy dimScreenLayer;
    public final KeyScreenLayerView keyScreenLayer;
    /**
     * lanroRiaLayer sits in id-name order among the fields but arrives near the end of the
     * argument list, after shootingModeLayer, so the subclass must follow the parameter order, not
     * the field order.
     */
    public final ViewStubProxy lanroRiaLayer;
    public final LayerManagerView layerManager;
    public final ViewStubProxy menuLayer;
    public final ViewStubProxy popupLayer;
    public final PreviewAnimationLayerView previewAnimationLayer;
    public final ViewStubProxy previewOverlayLayer;
    public final View previewTouchView;
    public final ViewStubProxy scanAnimationLayer;
    public final ViewStubProxy shootingModeLayer;

    public LayerManagerBinding(DataBindingComponent bindingComponent, View root, ViewStubProxy dimScreenLayer,
            KeyScreenLayerView keyScreenLayer, LayerManagerView layerManager, ViewStubProxy menuLayer,
            ViewStubProxy popupLayer, PreviewAnimationLayerView previewAnimationLayer, ViewStubProxy previewOverlayLayer,
            ViewStubProxy scanAnimationLayer, ViewStubProxy shootingModeLayer, ViewStubProxy lanroRiaLayer,
            View previewTouchView) {
        super((Object) bindingComponent, root, 0);
        this.dimScreenLayer = dimScreenLayer;
        this.keyScreenLayer = keyScreenLayer;
        this.layerManager = layerManager;
        this.menuLayer = menuLayer;
        this.popupLayer = popupLayer;
        this.previewAnimationLayer = previewAnimationLayer;
        this.previewOverlayLayer = previewOverlayLayer;
        this.scanAnimationLayer = scanAnimationLayer;
        this.shootingModeLayer = shootingModeLayer;
        this.lanroRiaLayer = lanroRiaLayer;
        this.previewTouchView = previewTouchView;
    }
}
