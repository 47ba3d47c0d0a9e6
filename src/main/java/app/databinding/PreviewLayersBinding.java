/*
 * Binds the layer stack over the camera preview: a key-screen layer, a preview-animation layer, a
 * touch view and seven view-stub proxies for layers that are inflated on demand. It declares no
 * variables or observed fields. Its own binding step therefore only clears mDirtyFlags and runs
 * the bindings of the stubs that have already inflated. invalidateAll, hasPendingBindings and
 * executeBindings share mDirtyFlags under the object lock.
 */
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
     * Slot numbers 1 to 10 for each view id, for use with mapBindings; slot 0 has no entry, so it
     * can only be filled from a binding tag.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Non-zero means a rebind is pending: invalidateAll sets 0x1 and executeBindings clears it to
     * 0.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.preview_animation_layer, 1);
        sViewsWithIds.put(R.id.touch_area, 2);
        sViewsWithIds.put(R.id.preview_overlay_layer_stub, 3);
        sViewsWithIds.put(R.id.shooting_mode_layer_stub, 4);
        sViewsWithIds.put(R.id.key_screen_layer, 5);
        sViewsWithIds.put(R.id.menu_layer_stub, 6);
        sViewsWithIds.put(R.id.shooting_mode_overlay_layer_stub, 7);
        sViewsWithIds.put(R.id.popup_layer_stub, 8);
        sViewsWithIds.put(R.id.scan_animation_layout_stub, 9);
        sViewsWithIds.put(R.id.dim_screen_layer_stub, 10);
    }

    public PreviewLayersBinding(DataBindingComponent bindingComponent, View root, ViewStubProxy dimScreenLayer, KeyScreenLayerView keyScreenLayer, LayerManagerView layerManager, ViewStubProxy menuLayer, ViewStubProxy popupLayer, PreviewAnimationLayerView previewAnimationLayer, ViewStubProxy previewOverlayLayer, ViewStubProxy scanAnimationLayer, ViewStubProxy shootingModeLayer, ViewStubProxy lanroRiaLayer, View previewTouchView) {
        // Only stores the layers and stubs; nothing is bound or inflated here. The views come in
        // the order the mapper hands them (by field name), not in slot order.
        super(bindingComponent, root, dimScreenLayer, keyScreenLayer, layerManager, menuLayer, popupLayer, previewAnimationLayer, previewOverlayLayer, scanAnimationLayer, shootingModeLayer, lanroRiaLayer, previewTouchView);
    }


    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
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
        // The flag is cleared before the stubs run, so a change raised while they bind sets it
        // again and leaves a rebind pending.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        // Run the bindings of every stub that has already been inflated
        if (this.previewOverlayLayer.getBinding() != null) {
            executeBindingsOn(this.previewOverlayLayer.getBinding());
        }
        // Stubs run in a fixed order (overlay, shooting mode, menu, lanroRia, popup, scan
        // animation, then dim screen), and a stub layer added to the base binding would need its
        // own check here.
        if (this.shootingModeLayer.getBinding() != null) {
            executeBindingsOn(this.shootingModeLayer.getBinding());
        }
        if (this.menuLayer.getBinding() != null) {
            executeBindingsOn(this.menuLayer.getBinding());
        }
        if (this.lanroRiaLayer.getBinding() != null) {
            executeBindingsOn(this.lanroRiaLayer.getBinding());
        }
        if (this.popupLayer.getBinding() != null) {
            executeBindingsOn(this.popupLayer.getBinding());
        }
        if (this.scanAnimationLayer.getBinding() != null) {
            executeBindingsOn(this.scanAnimationLayer.getBinding());
        }
        if (this.dimScreenLayer.getBinding() != null) {
            executeBindingsOn(this.dimScreenLayer.getBinding());
        }
    }
}
