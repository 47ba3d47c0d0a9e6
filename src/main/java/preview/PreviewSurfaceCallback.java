/*
 * Surface callbacks for PreviewSurfaceManager: mode 0 handles the extra surface and any other mode
 * handles the main preview SurfaceView. Creation and destruction keep the manager's ready flags in
 * step. For the main surface, creation signals the CameraController's request queue that is
 * waiting on the preview surface, and destruction tells the controller the surface is gone. The
 * extra surface counts as ready only when its changed size matches fixedSurfaceSize.
 */
package preview;

import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.camera.control.CameraAction;
import app.camera2.DeviceUtils;
import app.engine.CameraController;
import app.popup.ComposeMath;

import com.sec.android.app.TraceWrapper;

public final class PreviewSurfaceCallback implements SurfaceHolder.Callback {
    public final int mode;
    public final PreviewSurfaceManager presenter;

    public PreviewSurfaceCallback(PreviewSurfaceManager previewSurfaceManager, int mode) {
        this.mode = mode;
        this.presenter = previewSurfaceManager;
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        switch (this.mode) {
            case 0:
                ComposeMath.logDimensions("extraSurfaceChanged, width=", width, " height=", height, "PreviewSurfaceManager");
                // Example: with fixedSurfaceSize 1920x1080, a 1280x720 change is ignored, and only
                // a 1920x1080 change updates the preview surface and marks the extra surface
                // ready.
                if (width == this.presenter.fixedSurfaceSize.getWidth() && height == this.presenter.fixedSurfaceSize.getHeight()) {
                    ((CameraController) this.presenter.presenter).updatePreviewSurface(true);
                    this.presenter.extraSurfaceReady = true;
                }
                return;
            default:
                // Closes the CreateSurface trace that the manager's constructor begins on the
                // SurfaceView path.
                TraceWrapper.asyncTraceEnd("CreateSurface", 0);
                DeviceUtils.traceCameraEdge("Surface - CreateSurface", false);
                Log.i("PreviewSurfaceManager", "surfaceChanged : width=" + width + " height=" + height);
                SurfaceView surfaceView = this.presenter.previewSurfaceView;
                // A width other than the fixed one is forced back to the fixed size, but only
                // while the camera is in preview state.
                if (this.presenter.fixedSurfaceSize.getWidth() != width && this.presenter.camera.isInPreviewState()) {
                    surfaceView.getHolder().setFixedSize(this.presenter.fixedSurfaceSize.getWidth(), this.presenter.fixedSurfaceSize.getHeight());
                }
                surfaceView.setVisibility(0);
                ((CameraController) this.presenter.presenter).updatePreviewSurface(false);
                return;
        }
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceCreated(SurfaceHolder holder) {
        switch (this.mode) {
            case 0:
                Log.i("PreviewSurfaceManager", "extraSurfaceCreated");
                // A 0x0 fixed size means no size has been set yet, so the holder keeps its own
                // size.
                if (this.presenter.fixedSurfaceSize.getWidth() != 0 && this.presenter.fixedSurfaceSize.getHeight() != 0) {
                    this.presenter.surfaceView.getHolder().setFixedSize(this.presenter.fixedSurfaceSize.getWidth(), this.presenter.fixedSurfaceSize.getHeight());
                }
                return;
            default:
                Log.i("PreviewSurfaceManager", "surfaceCreated");
                this.presenter.surfaceReady = true;
                ((CameraController) this.presenter.presenter).requestQueue.signal(CameraAction.WAIT_PREVIEW_SURFACE);
                return;
        }
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceDestroyed(SurfaceHolder holder) {
        switch (this.mode) {
            case 0:
                Log.i("PreviewSurfaceManager", "extraSurfaceDestroyed");
                this.presenter.extraSurfaceReady = false;
                return;
            default:
                Log.i("PreviewSurfaceManager", "surfaceDestroyed");
                this.presenter.surfaceReady = false;
                ((CameraController) this.presenter.presenter).onSurfaceDestroyed();
                return;
        }
    }
}
