/*
 * Registers itself with the MakerHolder as the camera's preview callback only while it is needed,
 * and sends each preview frame to its PreviewDataListener list. setEnabled(true) registers once
 * per enabled period. setEnabled(false) unregisters only when every listener reports itself
 * disabled, so a listener must clear its own flag before that call can take effect. Frames are
 * forwarded only while the shooting mode is active and the preview is ready, and each listener
 * then filters frames by its own isEnabled.
 */
package app.camera.callback;

import android.util.Log;

import app.camera.control.PreviewDataListener;
import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.maker.MakerHolder;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PreviewCallback;

import java.nio.ByteBuffer;
import java.util.Iterator;
import com.sec.android.app.camera.Camera;

public final class PreviewCallbackHandler extends ListenerBase implements PreviewCallback {
    /**
     * Set by a registering setEnabled(true) and cleared by an unregistering setEnabled(false). It
     * stops the callback from being registered twice.
     */
    public boolean enabled;

    public PreviewCallbackHandler(CommonEngine previewStateListener, MakerHolder makerHolder) {
        super(previewStateListener, makerHolder);
    }

    public final void setEnabled(boolean enable) {
        androidx.room.coroutines.b.logDebugFlag("enable : ", "PreviewCallback", enable);
        MakerHolder makerHolder = this.config;
        if (enable) {
            // Repeated enables return early, so setPreviewCallback(this) runs once until the next
            // unregister.
            if (this.enabled) {
                return;
            }
            Log.i("PreviewCallback", "enable : enabled " + getStatusSummary());
            makerHolder.setPreviewCallback(this);
            this.enabled = true;
            return;
        }
        // Only unregister once no listener wants preview data any more
        boolean anyEnabled = false;
        // Every listener is polled. For example, flags false and true keep the callback
        // registered. An empty list lets the callback be unregistered.
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            anyEnabled |= ((PreviewDataListener) it.next()).isEnabled();
        }
        if (anyEnabled) {
            return;
        }
        Log.i("PreviewCallback", "enable : disabled " + getStatusSummary());
        // This path does not check enabled first, so disabling while already disabled calls
        // setPreviewCallback(null) again.
        makerHolder.setPreviewCallback(null);
        this.enabled = false;
    }

    /**
     * Produces each listener's format name and enabled flag as name=flag pairs in listener order,
     * each followed by a space. The result is empty when there are no listeners.
     */
    public final String getStatusSummary() {
        StringBuilder sb = new StringBuilder();
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            PreviewDataListener previewDataListener = (PreviewDataListener) it.next();
            sb.append(previewDataListener.getFormatName());
            sb.append("=");
            sb.append(previewDataListener.isEnabled());
            sb.append(" ");
        }
        return sb.toString();
    }

    @Override // com.samsung.android.camera.core2.callback.PreviewCallback
    public final void onPreviewFrame(CamDevice camDevice, DataInfo dataInfo, ByteBuffer byteBuffer) {
        boolean dispatchEnabled;
        CommonEngine engine = (CommonEngine) this.context;
        // Checked on every frame: frames are dropped unless the shooting mode is active and
        // isPreviewReady is set.
        if (!((Camera) engine.getCameraContext()).isShootingModeActive()) {
            dispatchEnabled = false;
        } else {
            dispatchEnabled = ((Camera) engine.getCameraContext()).isPreviewReady;
        }
        if (!dispatchEnabled) {
            return;
        }
        // Mode 0 consumer. Every listener receives the same buffer and device, and each one is
        // skipped unless it reports itself enabled.
        forEachListener(new PreviewDataConsumer(camDevice, byteBuffer, dataInfo, 0));
    }

    @Override // app.camera.callback.ListenerBase
    public final boolean supportsRegistration() {
        return true;
    }
}
