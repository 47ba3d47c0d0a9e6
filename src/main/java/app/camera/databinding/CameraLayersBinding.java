/*
 * Binds the camera's stacked layer layout: inflateBindings maps the root view into 13 slots, wraps
 * each ViewStub slot in a ViewStubProxy tied back to this binding, and marks the result dirty. The
 * binding holds no variables; its rebind pass clears its own flag and then pushes executeBindings
 * down to whichever stub layouts have already been inflated, so those child bindings refresh
 * together with this one. invalidateAll marks the binding dirty and requests a rebind;
 * hasPendingBindings reports only this binding's own flag.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewStubProxy;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.KeyScreenLayerView;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;
import android.view.ViewStub;
import androidx.databinding.ViewDataBinding;
import com.sec.android.app.camera.layer.LayerManagerView;

public final class CameraLayersBinding extends CameraLayersBaseBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Dirty bits guarded by synchronized(this): -1 right after inflation, 0x1 after invalidateAll,
     * 0 once executeBindings has run.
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

    /**
     * inflateBindings fills lanroRiaLayerStub from slot 9, the shooting_mode_overlay_layer_stub
     * view; touchDelegateView has no slot there and arrives as null.
     */
    public CameraLayersBinding(DataBindingComponent bindingComponent, View root, ViewStubProxy previewOverlayLayerStub, KeyScreenLayerView keyScreenLayer, View touchArea, ViewStubProxy touchDelegateViewStub, ViewStubProxy shootingModeLayerStub, PreviewAnimationLayerView previewAnimationLayer, ViewStubProxy menuLayerStub, ViewStubProxy lanroRiaLayerStub, ViewStubProxy popupLayerStub, ViewStubProxy scanAnimationLayoutStub, View touchViewFunMode, ViewStubProxy dimScreenLayerStub, View touchDelegateView) {
        super(bindingComponent, root, previewOverlayLayerStub, keyScreenLayer, touchArea, touchDelegateViewStub, shootingModeLayerStub, previewAnimationLayer, menuLayerStub, lanroRiaLayerStub, popupLayerStub, scanAnimationLayoutStub, touchViewFunMode, dimScreenLayerStub, touchDelegateView);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // The flag is cleared before the child passes, so an invalidateAll that lands while
            // they run sets it again and is not lost.
            mDirtyFlags = 0;
        }
        // getBinding stays null until the stub has inflated, so a layer that was never shown is
        // skipped; an inflated layer's pending bindings run now rather than on a later frame.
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
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings rather than running it; until then the flag keeps
        // hasPendingBindings true.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Pending work inside inflated stub layouts is not counted, only this binding's own
            // flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Reports true for any id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Reports no change for any field, so no observed field ever triggers a rebind.
        return false;
    }

    public static CameraLayersBinding inflateBindings(DataBindingComponent component, View view) {
                    // Thirteen slots, indices 0 to 12: the root LayerManagerView at 0 and the views
                    // and layer stubs at the indices CameraLayersBinding.sViewsWithIds gives their
                    // ids (the binding LayerManagerView reads, as CameraLayersBaseBinding).
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 13, null, CameraLayersBinding.sViewsWithIds);
                    // Arguments follow the constructor's order, not slot order: slot 3
                    // (preview_overlay_layer_stub) comes first, then 7, 2, 5, 6, 1, 8, 9, 10, 11,
                    // 4 and 12; each ViewStub slot is wrapped in a new ViewStubProxy, the other
                    // views are cast directly.
                    CameraLayersBinding binding = new CameraLayersBinding(component, view,
                            new ViewStubProxy((ViewStub) bindings[3]),
                            (KeyScreenLayerView) bindings[7],
                            (View) bindings[2],
                            new ViewStubProxy((ViewStub) bindings[5]),
                            new ViewStubProxy((ViewStub) bindings[6]),
                            (PreviewAnimationLayerView) bindings[1],
                            new ViewStubProxy((ViewStub) bindings[8]),
                            new ViewStubProxy((ViewStub) bindings[9]),
                            new ViewStubProxy((ViewStub) bindings[10]),
                            new ViewStubProxy((ViewStub) bindings[11]),
                            (View) bindings[4],
                            new ViewStubProxy((ViewStub) bindings[12]),
                            null);
                    // Every bit set marks the fresh binding dirty; invalidateAll below replaces
                    // this with 0x1, which still leaves a rebind pending.
                    binding.mDirtyFlags = -1L;
                    // A ViewStubProxy must know its containing binding before its stub inflates:
                    // the proxy builds the inflated layout's binding from it.
                    binding.previewOverlayLayerStub.setContainingBinding(binding);
                    binding.touchDelegateViewStub.setContainingBinding(binding);
                    binding.shootingModeLayerStub.setContainingBinding(binding);
                    binding.menuLayerStub.setContainingBinding(binding);
                    binding.lanroRiaLayerStub.setContainingBinding(binding);
                    binding.popupLayerStub.setContainingBinding(binding);
                    binding.scanAnimationLayoutStub.setContainingBinding(binding);
                    binding.dimScreenLayerStub.setContainingBinding(binding);
                    ((View) bindings[0]).setTag(null);
                    // The root's tag was cleared just above; setRootTag now stores this binding on
                    // the root so DataBindingUtil.getBinding can find it from the view.
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
    }
}
