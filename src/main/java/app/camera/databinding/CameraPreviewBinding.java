/*
 * Completes the camera preview binding. It has no bound variables, so its dirty flag only records
 * that a rebind was requested, and each rebind forwards to the bindings of the two view stubs once
 * they are inflated. invalidateAll sets the flag and schedules a rebind, executeBindings clears
 * it, and hasPendingBindings reports it. The static table pairs layout view ids with binding slot
 * indices 1 through 7.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.sec.android.app.camera.MainLayout;
import com.sec.android.app.camera.AppResources;

public final class CameraPreviewBinding extends BaseCameraPreviewBinding  {

    /**
     * Maps each resource id to its slot in the bindings array; slot 0 is not listed here.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.id.camera_preview, 1);
        sViewsWithIds.put(AppResources.id.camera_preview_texture_view, 2);
        sViewsWithIds.put(AppResources.id.camera_preview_fun_texture_view, 3);
        sViewsWithIds.put(AppResources.id.layer_manager, 4);
        sViewsWithIds.put(AppResources.id.camera_pausing_view_stub, 5);
        sViewsWithIds.put(AppResources.id.create_my_filter_background, 6);
        sViewsWithIds.put(AppResources.id.fragment_layout, 7);
    }
    /**
     * A nonzero value means a rebind is pending. In this class only invalidateAll sets it, to 1,
     * and only executeBindings clears it.
     */
    public long dirtyFlags;

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {

        // There are no variables, so every id is reported as handled and the value is dropped.
        return true;
    }


    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object,
            final int fieldId) {
        // No observable fields are tracked, so an outside change never marks this binding dirty.
        return false;
    }

    @Override
    public final void invalidateAll() {
        // The flag is written under this object's lock so that hasPendingBindings and
        // executeBindings read a consistent value.
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public CameraPreviewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @Nullable MainLayout cameraPreview, @Nullable ViewStubProxy cameraPusingViewStub, @Nullable SurfaceView cameraPreviewSurface, @Nullable TextureView cameraPreviewTextureView, @Nullable ImageView cameraPreviewTextureView2, @Nullable ViewStubProxy creatMyFilterBackgroundStub) {
        super(bindingComponent, root, cameraPreview, cameraPusingViewStub, cameraPreviewSurface, cameraPreviewTextureView, cameraPreviewTextureView2, creatMyFilterBackgroundStub);
    }
    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        // A stub that has not been inflated has no binding and is skipped. Once a stub is
        // inflated, its pending changes are applied in the same pass.
        if (pausingViewStub.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.pausingViewStub.getBinding());
        }
        if (filterStub.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.filterStub.getBinding());
        }
    }
}
