package app.camera.callback;

import android.os.Handler;
import android.os.HandlerThread;

import app.animation.SwitchRunnable;
import app.camera.control.PreviewDataListener;
import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.maker.MakerHolder;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PreviewCallback;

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
    public boolean callbackPending;

    public ZoomMapPreviewCallback(CommonEngine previewStateListener, MakerHolder makerHolder, SubPreviewCallback subPreviewCallback) {
        super(previewStateListener, makerHolder);
        this.zoomMapState = subPreviewCallback;
    }

    @Override // app.camera.control.PreviewDataListener
    public void onPreviewData(CamDevice camDevice, PreviewCallback.DataInfo dataInfo, ByteBuffer byteBuffer) {
        // While one frame is pending, later frames are dropped. This class only sets the flag, so
        // handling of the posted frame has to clear it.
        if (this.callbackPending) {
            return;
        }
        this.callbackPending = true;
        // The handler is read under lock. If it is null, no frame is posted but callbackPending
        // stays true.
        synchronized (this.lock) {
            Handler zoomMapIsSuperNightModePossibleHandler = this.handler;
            if (zoomMapIsSuperNightModePossibleHandler != null) {
                zoomMapIsSuperNightModePossibleHandler.post(new SwitchRunnable(this, 13, byteBuffer, dataInfo));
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
}
