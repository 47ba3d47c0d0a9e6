package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewStubProxy;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.KeyScreenLayerView;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;

/**
 * Binding for the stacked camera layers. Most layers are view stubs inflated on demand, so only
 * stubs that already carry a binding are driven from here.
 */
public final class CameraLayersBinding extends CameraLayersBaseBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Starts at 0, so nothing is pending until invalidateAll is called.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.preview_animation_layer, 1);
        sViewsWithIds.put(R.id.touch_area, 2);
        sViewsWithIds.put(R.id.preview_overlay_layer_stub, 3);
        sViewsWithIds.put(R.id.touch_view_fun_mode, 4);
        sViewsWithIds.put(R.id.touch_delegate_view_stub, 5);
        sViewsWithIds.put(R.id.shooting_mode_layer_stub, 6);
        sViewsWithIds.put(R.id.key_screen_layer, 7);
        sViewsWithIds.put(R.id.menu_layer_stub, 8);
        sViewsWithIds.put(R.id.shooting_mode_overlay_layer_stub, 9);
        sViewsWithIds.put(R.id.popup_layer_stub, 10);
        sViewsWithIds.put(R.id.scan_animation_layout_stub, 11);
        sViewsWithIds.put(R.id.dim_screen_layer_stub, 12);
    }

    public CameraLayersBinding(DataBindingComponent bindingComponent, View root, ViewStubProxy previewOverlayLayerStub, KeyScreenLayerView keyScreenLayer, View touchArea, ViewStubProxy touchDelegateViewStub, ViewStubProxy shootingModeLayerStub, PreviewAnimationLayerView previewAnimationLayer, ViewStubProxy menuLayerStub, ViewStubProxy lanroRiaLayerStub, ViewStubProxy popupLayerStub, ViewStubProxy scanAnimationLayoutStub, View touchViewFunMode, ViewStubProxy dimScreenLayerStub, View touchDelegateView) {
        // Views are forwarded by position. touchViewFunMode and touchDelegateView are both plain
        // View, so swapping them still compiles.
        super(bindingComponent, root, previewOverlayLayerStub, keyScreenLayer, touchArea, touchDelegateViewStub, shootingModeLayerStub, previewAnimationLayer, menuLayerStub, lanroRiaLayerStub, popupLayerStub, scanAnimationLayoutStub, touchViewFunMode, dimScreenLayerStub, touchDelegateView);
    }

    @Override
    public final void executeBindings() {
        // The lock covers only the flag reset. Child bindings below run with it released.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // getBinding is null while a stub is not inflated, and those layers are skipped. Inflated
        // child layers are bound in this fixed order.
        if (previewOverlayLayerStub.getBinding() != null) {
            executeBindingsOn(previewOverlayLayerStub.getBinding());
        }
        if (touchDelegateViewStub.getBinding() != null) {
            executeBindingsOn(touchDelegateViewStub.getBinding());
        }
        if (shootingModeLayerStub.getBinding() != null) {
            executeBindingsOn(shootingModeLayerStub.getBinding());
        }
        if (menuLayerStub.getBinding() != null) {
            executeBindingsOn(menuLayerStub.getBinding());
        }
        if (lanroRiaLayerStub.getBinding() != null) {
            executeBindingsOn(lanroRiaLayerStub.getBinding());
        }
        if (popupLayerStub.getBinding() != null) {
            executeBindingsOn(popupLayerStub.getBinding());
        }
        if (scanAnimationLayoutStub.getBinding() != null) {
            executeBindingsOn(scanAnimationLayoutStub.getBinding());
        }
        if (dimScreenLayerStub.getBinding() != null) {
            executeBindingsOn(dimScreenLayerStub.getBinding());
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // One dirty bit is used. requestRebind runs outside the lock.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Only this binding's own flags are checked. Pending work in inflated child layers is
            // not reported here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
