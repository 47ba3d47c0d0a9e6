/*
 * Feeds preview frames to a histogram worker handler while keeping at most one frame pending. Each
 * frame removes any queued message 0 and sends a new one carrying the buffer and the frame size.
 * isEnabled reports the enabled flag only when the current facing supports histograms.
 */
package app.camera.callback;

import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.util.Size;

import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.control.PreviewDataListener;
import app.camera.maker.MakerHolder;
import app.camera.settings.ContextProvider;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PreviewCallback;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.filter.CameraEventHandler;

import java.nio.ByteBuffer;

public final class HistogramPreviewHandler extends ListenerBase implements PreviewDataListener {
    public final ContextProvider appState;
    public boolean enabled;
    public HandlerThread handlerThread;

    /**
     * Must be non-null before onPreviewData runs, since it is used without a check.
     */
    public CameraEventHandler histogramHandler;
    public final PreviewCallbackHandler state;

    public HistogramPreviewHandler(CommonEngine previewStateListener, MakerHolder makerHolder, PreviewCallbackHandler previewCallbackHandler) {
        super(previewStateListener, makerHolder);
        this.appState = ((Camera) ((CommonEngine) previewStateListener).getCameraContext());
        this.state = previewCallbackHandler;
    }

    @Override
    public final void onPreviewData(CamDevice camDevice, PreviewCallback.DataInfo dataInfo, ByteBuffer byteBuffer) {
        Size size = dataInfo.size;
        // Removing the pending message lets a slow worker skip stale frames instead of building a
        // backlog.
        if (this.histogramHandler.hasMessages(0)) {
            Log.v("HistogramPreviewCallback", "onPreviewFrame -- removeMessage");
            this.histogramHandler.removeMessages(0);
        }
        Message message = new Message();
        message.what = 0;
        // The ByteBuffer goes in obj, with width in arg1 and height in arg2, so the receiver needs
        // no DataInfo.
        message.obj = byteBuffer;
        message.arg1 = size.getWidth();
        message.arg2 = size.getHeight();
        this.histogramHandler.sendMessage(message);
    }

    @Override
    public final String getFormatName() {
        return "HistogramPreviewCallback";
    }

    @Override
    public final boolean isEnabled() {
        Camera camera = (Camera) this.appState;
        // Without histogram support for the current facing, frames are refused even when enabled
        // is true.
        if (!camera.captureCapability.isHistogramSupported(camera.cameraSettings2.getFacing())) {
            return false;
        }
        return this.enabled;
    }
}
