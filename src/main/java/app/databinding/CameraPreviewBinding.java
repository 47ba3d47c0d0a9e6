/*
 * Binds the camera preview layout. A static factory maps the inflated tree into a ten-slot array,
 * casts selected slots to the preview surface, texture view, layers and stub, and builds the
 * binding. At run time the only binding work is the view-stub proxy's inflated layout, if any,
 * which executeBindings rebinds. invalidateAll, hasPendingBindings and executeBindings share
 * dirtyFlags under the object lock, and there are no variables or observed fields.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewStubProxy;

import com.sec.android.app.camera.MainLayout;
import com.sec.android.app.camera.R;
import android.view.ViewStub;
import androidx.databinding.ViewDataBinding;

public final class CameraPreviewBinding extends MainLayoutBinding {

    /**
     * Maps each view id to its slot in the array mapBindings returns; slot 0 has no entry and is
     * filled from the root's binding tag.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * The factory sets it to -1, invalidateAll to 0x1 and executeBindings to 0; any non-zero value
     * means a rebind is pending.
     */
    public long dirtyFlags;

    static {
        viewIdMap.put(R.id.camera_preview_container, 1);
        viewIdMap.put(R.id.camera_preview_area, 2);
        viewIdMap.put(R.id.camera_preview, 3);
        viewIdMap.put(R.id.camera_preview_texture_view, 4);
        viewIdMap.put(R.id.base_layout, 5);
        viewIdMap.put(R.id.layer_manager, 6);
        viewIdMap.put(R.id.CameraPausingView, 7);
        viewIdMap.put(R.id.fragment_layout, 8);
        viewIdMap.put(R.id.live_region_view, 9);
    }

    public CameraPreviewBinding(DataBindingComponent bindingComponent, View root, ImageView babyMonitorLayer, FrameLayout baseLayout, MainLayout layerManager, SurfaceView onePrevewSurface, TextureView previewTextureView, ViewStubProxy screenLayer, TextView tvAccessibilityLiveRegion) {
        super(bindingComponent, root, babyMonitorLayer, baseLayout, layerManager, onePrevewSurface, previewTextureView, screenLayer, tvAccessibilityLiveRegion);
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
            this.dirtyFlags = 0;
        }
        // Only the stub's inflated layout, if any, has bindings to run
        if (this.viewStubProxy.getBinding() != null) {
            executeBindingsOn(this.viewStubProxy.getBinding());
        }
    }

    /**
     * Slots follow viewIdMap, so slot 6 (layer_manager) must be a ViewStub and slot 5
     * (base_layout) a MainLayout; changing those view types in the layout makes these casts fail.
     */
    public static CameraPreviewBinding inflateBindings(DataBindingComponent component, View view) {
                    Object viewsWithIds = CameraPreviewBinding.viewIdMap;
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 10, null, CameraPreviewBinding.viewIdMap);
                    ImageView view1 = (ImageView) bindings[7];
                    FrameLayout layout = (FrameLayout) bindings[0];
                    MainLayout layout1 = (MainLayout) bindings[5];
                    SurfaceView view2 = (SurfaceView) bindings[3];
                    FrameLayout layout2 = (FrameLayout) bindings[2];
                    FrameLayout layout3 = (FrameLayout) bindings[1];
                    TextureView view3 = (TextureView) bindings[4];
                    FrameLayout layout4 = (FrameLayout) bindings[8];
                    ViewStub stub = (ViewStub) bindings[6];
                    // Wrapping the stub gives the binding a way to reach the layout the stub
                    // inflates later.
                    ViewStubProxy proxy = new ViewStubProxy(stub);
                    TextView view4 = (TextView) bindings[9];
                    CameraPreviewBinding binding = new CameraPreviewBinding(component, view, view1, layout, layout1, view2, view3, proxy, view4);
                    binding.dirtyFlags = -1L;
                    layout.setTag(null);
                    // Links the proxy back to this binding so that a layout later inflated from
                    // the stub is bound with this binding's component.
                    proxy.setContainingBinding(binding);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
    }
}
