package app.camera.callback;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;

import app.camera.control.PreviewDataListener;
import app.camera.settings.SettingKey;
import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.maker.MakerHolder;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PreviewCallback;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.ImageUtils;

import com.sec.android.app.camera.Camera;

import java.nio.ByteBuffer;

/**
 * Takes preview frames for the zoom map and posts at most one at a time to a worker handler.
 */
public final class ZoomMapPreviewCallback extends ListenerBase implements PreviewDataListener {
    public final SubPreviewCallback zoomMapState;

    public HandlerThread handlerThread;
    public Handler handler;
    public int previewWidth;
    public int previewHeight;
    public final Object lock = new Object();
    public boolean previewEnabled;
    public volatile boolean callbackPending;

    public ZoomMapPreviewCallback(CommonEngine previewStateListener, MakerHolder makerHolder, SubPreviewCallback subPreviewCallback) {
        super(previewStateListener, makerHolder);
        this.zoomMapState = subPreviewCallback;
    }

    @Override // app.camera.control.PreviewDataListener
    public void onPreviewData(CamDevice camDevice, PreviewCallback.DataInfo dataInfo, ByteBuffer byteBuffer) {
        // While one frame is pending, later frames are dropped. Handling of the posted frame
        // clears the flag.
        if (this.callbackPending) {
            return;
        }
        this.callbackPending = true;
        // The handler is read under lock. If it is null, no frame is posted but callbackPending
        // stays true.
        synchronized (this.lock) {
            Handler zoomMapIsSuperNightModePossibleHandler = this.handler;
            if (zoomMapIsSuperNightModePossibleHandler != null) {
                zoomMapIsSuperNightModePossibleHandler.post(() -> deliverFrame(byteBuffer, dataInfo));
            }
        }
    }

    @Override // app.camera.control.PreviewDataListener
    public boolean isEnabled() {
        return this.previewEnabled;
    }

    @Override // app.camera.control.PreviewDataListener
    public String getFormatName() {
        return "ZoomMapViewPreviewCallback";
    }

    // The posted frame's work (the dispatcher's kind 13 before, which only this class built): the
    // frame is turned into a bitmap of the zoom map's size, cropped to the stored resolution's
    // ratio when the preview ratio can change seamlessly, and handed to the listener.
    private void deliverFrame(ByteBuffer byteBuffer, PreviewCallback.DataInfo dataInfo) {
        Size size = dataInfo.size;
        // The array is sized by capacity, but get() reads from the current position. The
        // buffer must be at position 0 with its limit at capacity, or get() throws
        // BufferUnderflowException.
        byte[] bytes = new byte[byteBuffer.capacity()];
        byteBuffer.get(bytes);
        Camera camera = (Camera) ((CommonEngine) this.context).getCameraContext();
        // Frames are cropped only when the preview ratio can change seamlessly and the stored
        // resolution is not 4:3. Cropped frames are tagged 0 and full frames 1.
        Resolution resolution = camera.isSeamlessPreviewRatioChangeAvailable()
                ? Resolution.getResolution(camera.cameraSettings2.get(SettingKey.CAMERA_RESOLUTION))
                : null;
        if (resolution != null && resolution.aspectRatio != AspectRatio.RATIO_4x3) {
            int width = size.getWidth();
            int height = size.getHeight();
            Rect rect = ImageUtils.getCropRectByRatio(width, height, resolution.aspectRatio.ratio);
            Bitmap bitmap = ImageUtils.convertYuvToRGB(
                    ImageUtils.cropNV21(bytes, size.getWidth(), size.getHeight(), rect),
                    rect.width(),
                    rect.height(),
                    this.previewHeight,
                    this.previewWidth,
                    90,
                    false);
            forEachListener(new PreviewBitmapConsumer(bitmap, 0));
        } else {
            Bitmap bitmap = ImageUtils.convertYuvToRGB(bytes, size.getWidth(), size.getHeight(),
                    this.previewHeight, this.previewWidth, 90, false);
            forEachListener(new PreviewBitmapConsumer(bitmap, 1));
        }
        // Cleared only after the frame is delivered. An exception before this point leaves
        // it set.
        this.callbackPending = false;
    }
}
