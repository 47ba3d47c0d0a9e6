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

public final class CameraPreviewBinding extends MainLayoutBinding {

    /**
     * Maps each view resource id to its slot in a bindings array, using slots 1 to 9; slot 0 is
     * never assigned here.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Starts at 0, so nothing counts as pending until invalidateAll sets bit 0x1.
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
        // Flag writes and reads share this monitor so hasPendingBindings never sees a half-updated
        // value.
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Called outside the lock, after the flag is set, so the scheduled rebind finds the dirty
        // bit.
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
        // Reports success for every id without storing anything.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no change ever schedules a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Flags are cleared before the child runs, so a change raised during it marks this
            // binding dirty again instead of being lost.
            this.dirtyFlags = 0;
        }
        // Only the stub's inflated layout, if any, has bindings to run
        if (this.screenLayer.getBinding() != null) {
            executeBindingsOn(this.screenLayer.getBinding());
        }
    }
}
