package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewStubProxy;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.LayerManagerView;
import com.sec.android.app.camera.layer.keyscreen.KeyScreenLayerView;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;

public final class PreviewLayersBinding extends LayerManagerBinding {

    /**
     * Maps ten view ids to slots 1 to 10. Seven of them are view stubs, which reach this binding
     * wrapped in ViewStubProxy.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Starts at 0, so nothing is pending until invalidateAll sets 0x1.
     */
    public long dirtyFlags;

    static {
        viewIdMap.put(R.id.preview_animation_layer, 1);
        viewIdMap.put(R.id.touch_area, 2);
        viewIdMap.put(R.id.preview_overlay_layer_stub, 3);
        viewIdMap.put(R.id.shooting_mode_layer_stub, 4);
        viewIdMap.put(R.id.key_screen_layer, 5);
        viewIdMap.put(R.id.menu_layer_stub, 6);
        viewIdMap.put(R.id.shooting_mode_overlay_layer_stub, 7);
        viewIdMap.put(R.id.popup_layer_stub, 8);
        viewIdMap.put(R.id.scan_animation_layout_stub, 9);
        viewIdMap.put(R.id.dim_screen_layer_stub, 10);
    }

    public PreviewLayersBinding(DataBindingComponent bindingComponent, View root, ViewStubProxy previewOverlayLayerStub, KeyScreenLayerView keyScreenLayer, LayerManagerView layerManager, ViewStubProxy shootingModeLayerStub, ViewStubProxy menuLayerStub, PreviewAnimationLayerView previewAnimationLayer, ViewStubProxy lanroRiaLayerStub, ViewStubProxy popupLayerStub, ViewStubProxy scanAnimationLayoutStub, ViewStubProxy dimScreenLayerStub, View touchArea) {
        // Only stores the layers and stubs; nothing is bound or inflated here.
        super(bindingComponent, root, previewOverlayLayerStub, keyScreenLayer, layerManager, shootingModeLayerStub, menuLayerStub, previewAnimationLayer, lanroRiaLayerStub, popupLayerStub, scanAnimationLayoutStub, dimScreenLayerStub, touchArea);
    }


    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Cleared before the stub bindings run, so a change raised during them marks this
            // binding dirty again.
            this.dirtyFlags = 0;
        }
        // Run the bindings of every stub that has already been inflated
        if (this.previewOverlayLayerStub.getBinding() != null) {
            executeBindingsOn(this.previewOverlayLayerStub.getBinding());
        }
        // getBinding stays null until the stub is inflated, so an uninflated stub is skipped. A
        // stub inflated later is only covered on the next pass.
        if (this.shootingModeLayerStub.getBinding() != null) {
            executeBindingsOn(this.shootingModeLayerStub.getBinding());
        }
        if (this.menuLayerStub.getBinding() != null) {
            executeBindingsOn(this.menuLayerStub.getBinding());
        }
        if (this.lanroRiaLayerStub.getBinding() != null) {
            executeBindingsOn(this.lanroRiaLayerStub.getBinding());
        }
        if (this.popupLayerStub.getBinding() != null) {
            executeBindingsOn(this.popupLayerStub.getBinding());
        }
        if (this.scanAnimationLayoutStub.getBinding() != null) {
            executeBindingsOn(this.scanAnimationLayoutStub.getBinding());
        }
        if (this.dimScreenLayerStub.getBinding() != null) {
            // Stubs run in a fixed order. The animation, key screen and touch area views are not
            // stubs and have nothing to run here.
            executeBindingsOn(this.dimScreenLayerStub.getBinding());
        }
    }
}
