/*
 * TextureView listener for PreviewSurfaceManager's texture path. When the texture becomes
 * available, it stores it, marks the surface ready and signals the controller's request queue. On
 * destruction, it clears the flag, tells the controller and releases the stored texture itself.
 * Size changes are acted on only once a fixed surface size has been set.
 */
package preview;

import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.TextureView;

import app.camera.control.CameraAction;
import app.engine.CameraController;
import app.popup.ComposeMath;
import app.settings.IndexedConsumer;

import java.util.Optional;

public final class PreviewTextureListener implements TextureView.SurfaceTextureListener {
    public final PreviewSurfaceManager presenter;

    public PreviewTextureListener(PreviewSurfaceManager previewSurfaceManager) {
        this.presenter = previewSurfaceManager;
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        ComposeMath.logDimensions("onSurfaceTextureAvailable : width=", width, " height=", height, "PreviewSurfaceManager");
        this.presenter.surfaceReady = true;
        // The texture is read back from the view rather than taken from the callback argument.
        this.presenter.surfaceTexture = this.presenter.previewTextureView.getSurfaceTexture();
        ((CameraController) this.presenter.presenter).requestQueue.signal(CameraAction.WAIT_PREVIEW_SURFACE);
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Log.d("PreviewSurfaceManager", "onSurfaceTextureDestroyed");
        this.presenter.surfaceReady = false;
        ((CameraController) this.presenter.presenter).onSurfaceDestroyed();
        SurfaceTexture surfaceTexture = this.presenter.surfaceTexture;
        if (surfaceTexture != null) {
            surfaceTexture.release();
        }
        // Returning false tells TextureView not to release the SurfaceTexture itself; the stored
        // texture was released just above.
        return false;
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        Log.d("PreviewSurfaceManager", "onSurfaceTextureSizeChanged : mFixedSurfaceSize=" + this.presenter.fixedSurfaceSize);
        // A zero width means no fixed size has been set yet, so the change is ignored.
        if (this.presenter.fixedSurfaceSize.getWidth() != 0) {
            Optional.ofNullable(this.presenter.previewTextureView.getSurfaceTexture()).ifPresent(new IndexedConsumer(this, 15));
            ((CameraController) this.presenter.presenterView).updatePreviewSurfaceSize();
        }
    }

    /**
     * Frame updates need no handling.
     */
    @Override // android.view.TextureView.SurfaceTextureListener
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
