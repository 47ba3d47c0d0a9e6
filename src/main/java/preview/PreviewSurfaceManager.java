/*
 * Owns the preview surface and chooses at construction between a SurfaceView path and a
 * TextureView path, taking the TextureView path when CameraUtil.hasPrivateDisplay is true. The
 * surface callbacks and texture listener report back by setting surfaceReady, extraSurfaceReady
 * and surfaceTexture and by calling the CameraController presenter. setSurfaceSize records
 * fixedSurfaceSize, which those callbacks compare against, and applies it to whichever path is
 * active. takeSnapshot copies the current preview into a bitmap through the preview controller.
 */
package preview;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;

import app.camera.control.CameraSession;
import app.camera.settings.CameraHost;
import com.sec.android.app.camera.interfaces.Resolution;

import app.camera2.CameraUtil;
import app.camera2.DeviceUtils;
import app.camera2.ImageUtils2;
import app.hdmi.PixelCopySnapshotListener;

import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.HashMap;
import java.util.Optional;

public final class PreviewSurfaceManager {
    private static final String CAMERA_EDGE_CREATE_SURFACE = "Surface - CreateSurface";
    private static final String CAMERA_EDGE_TAKE_SNAPSHOT = "Surface - TakePreviewSurfaceSnapShot";
    private static final String TAG = "PreviewSurfaceManager";
    private static final String TRACE_CREATE_SURFACE = "CreateSurface";
    public SurfaceView surfaceView;
    public Surface surfaceTextureSurface;
    public SurfaceTexture surfaceTexture;
    public SurfaceTexture extraSurfaceTexture;
    public HandlerThread surfaceHandlerThread;
    public Handler handler;
    public final HashMap surfaceSnapshots;
    /**
     * Starts at 0x0, which the callbacks read as not yet set; only setSurfaceSize replaces it.
     */
    public Size fixedSurfaceSize;
    /**
     * True from the main surface's creation, or the texture becoming available, until its
     * destruction.
     */
    public boolean surfaceReady;
    public boolean extraSurfaceReady;
    public boolean flag;
    public final PreviewSurfaceCallback extraSurfaceCallback;
    public final CameraSession presenterView;
    public final Camera camera;
    public final CameraHost presenter;
    public SurfaceView previewSurfaceView;
    public TextureView previewTextureView;

    /**
     * On the SurfaceView path, the mode-1 callback is attached to the preview holder and the
     * CreateSurface trace begins. On the TextureView path, only the texture listener is installed
     * and no trace is started.
     */
    public PreviewSurfaceManager(Camera camera2, CameraSession cameraSession) {
        this.surfaceSnapshots = new HashMap<>();
        this.fixedSurfaceSize = new Size(0, 0);
        this.surfaceReady = false;
        this.extraSurfaceReady = false;
        this.flag = false;
        this.extraSurfaceCallback = new PreviewSurfaceCallback(this, 0);
        PreviewSurfaceCallback surfaceCallback = new PreviewSurfaceCallback(this, 1);
        PreviewTextureListener previewTextureListener = new PreviewTextureListener(this);
        this.presenterView = cameraSession;
        this.camera = camera2;
        this.presenter = (CameraHost) cameraSession;
        if (!CameraUtil.hasPrivateDisplay(camera2)) {
            TraceWrapper.asyncTraceBegin(TRACE_CREATE_SURFACE, 0);
            DeviceUtils.traceCameraEdge(CAMERA_EDGE_CREATE_SURFACE, true);
            this.previewSurfaceView = (SurfaceView) camera2.findViewById(R.id.camera_preview);
            SurfaceHolder holder = this.previewSurfaceView.getHolder();
            if (holder != null) {
                holder.addCallback(surfaceCallback);
            }
            return;
        }
        this.previewTextureView = (TextureView) camera2.findViewById(R.id.camera_preview_texture_view);
        this.previewTextureView.setSurfaceTextureListener(previewTextureListener);
    }

    /**
     * In preview state, the engine's preview size overrides the request: asking for 1280x720
     * yields 1920x1080 when that is the preview size. A null preview size keeps the requested
     * size.
     */
    public final void setSurfaceSize(int width, int height) {
        Camera camera = this.camera;
        if (camera.isInPreviewState()) {
            Resolution previewSize = camera.cameraEngine.captureCapability.getPreviewSize();
            if (previewSize != null) {
                width = previewSize.getWidth();
                height = previewSize.getHeight();
            }
        }
        this.fixedSurfaceSize = new Size(width, height);
        if (!CameraUtil.hasPrivateDisplay(camera)) {
            SurfaceView surfaceView2 = this.previewSurfaceView;
            surfaceView2.getHolder().setFixedSize(width, height);
            // Configuration orientation 2 is landscape, the only case that resets the render node
            // position.
            if (camera.getApplicationContext().getResources().getConfiguration().orientation == 2) {
                surfaceView2.semResetRenderNodePosition();
            }
            SurfaceView surfaceView3 = this.surfaceView;
            if (surfaceView3 != null) {
                surfaceView3.getHolder().setFixedSize(width, height);
            }
            return;
        }
        // On the TextureView path, the size goes to the texture's default buffer size and is
        // skipped if no texture exists yet. fixedSurfaceSize is still stored above.
        Optional.ofNullable(this.previewTextureView.getSurfaceTexture()).ifPresent(new DefaultBufferSizeConsumer(width, height));
    }

    public final void takeSnapshot() {
        DeviceUtils.traceCameraEdge(CAMERA_EDGE_TAKE_SNAPSHOT, true);
        Camera camera = this.camera;
        Rect croppedRect = camera.previewController.getPreviewLayoutRect();
        int width = croppedRect.width();
        int height = croppedRect.height();
        // When the display is rotated by 90 or 270, width and height swap: a 1080x1920 layout rect
        // yields a 1920x1080 bitmap.
        if (camera.deviceState.displayInfo.isRotated()) {
            int rotation = camera.previewController.getDisplayRotation();
            if (rotation == 90 || rotation == 270) {
                width = croppedRect.height();
                height = croppedRect.width();
            }
        }
        androidx.room.coroutines.b.logInfoTwoInts("takePreviewSurfaceSnapshot request : ", width, "x", height, TAG);
        // A zero width or height here makes Bitmap.createBitmap throw before any copy.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        PixelCopySnapshotListener listener = new PixelCopySnapshotListener(this, bitmap, 1);
        // The crop rect comes from the bitmap's aspect ratio and the fixed surface size, passed
        // height first. The copy's result is delivered to PixelCopySnapshotListener on
        // this.handler.
        Rect cropRect = ImageUtils2.computeCenterCropRect(((float) width) / height, this.fixedSurfaceSize.getHeight(), this.fixedSurfaceSize.getWidth());
        camera.previewController.copyPixels(null, cropRect, bitmap, listener, this.handler);
    }
}
