/*
 * Keeps the camera preview layout's views in final fields: the MainLayout container, a
 * SurfaceView, a TextureView, an ImageView, and two ViewStubProxy slots whose content exists only
 * once inflated. Subclasses pass these views in and add the rebinding logic.
 */
package app.camera.databinding;

import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.sec.android.app.camera.MainLayout;

@SuppressWarnings("unchecked")
public abstract class BaseCameraPreviewBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT = 0;
    @NonNull
    public final MainLayout mainLayout;
    /**
     * A ViewStubProxy wraps a ViewStub, and its binding stays null until the stub is inflated,
     * which is why CameraPreviewBinding checks getBinding() for null before using it.
     */
    @NonNull
    public final ViewStubProxy pausingViewStub;
    @NonNull
    public final SurfaceView previewSurface;
    @NonNull
    public final TextureView previewTexture;
    @NonNull
    public final ImageView funPreviewView;
    @NonNull
    public final ViewStubProxy filterStub;
    /**
     * CameraPreviewBinding forwards its eight arguments positionally, so the parameter order here
     * must stay in step with that call.
     */
    public BaseCameraPreviewBinding(DataBindingComponent component, View view, MainLayout mainLayout, ViewStubProxy pausingViewStub,  SurfaceView previewSurface, TextureView previewTexture, ImageView funPreviewView, ViewStubProxy filterStub) {
        super((Object) component, view, 0);
        this.mainLayout = mainLayout;
        this.pausingViewStub = pausingViewStub;
        this.previewSurface = previewSurface;
        this.previewTexture = previewTexture;
        this.funPreviewView = funPreviewView;
        this.filterStub = filterStub;
    }
}
