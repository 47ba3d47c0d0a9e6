/*
 * Registers itself as the main maker's sub-preview callback and fans each frame out to its
 * PreviewDataListener list through a PreviewDataConsumer in variant 1. setEnabled(true) registers
 * once and sets enabled; setEnabled(false) unregisters only when no listener reports isEnabled.
 * Frames are dropped unless the camera's shooting mode is active and the preview is ready.
 */
package app.camera.callback;

import android.util.Log;

import app.camera.control.PreviewDataListener;
import app.camera.maker.MakerHolder;
import com.sec.android.app.camera.engine.CommonEngine;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PreviewCallback;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;

import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import com.sec.android.app.camera.Camera;

public final class SubPreviewCallback extends ListenerBase implements PreviewCallback {
    public boolean enabled;

    public SubPreviewCallback(CommonEngine previewStateListener, MakerHolder makerHolder) {
        super(previewStateListener, makerHolder);
    }

    @Override
    public final boolean supportsRegistration() {
        return true;
    }

    public final String describeCallbacks() {
        StringBuilder sb = new StringBuilder();
        // The cast requires listeners to be a CopyOnWriteArrayList; iteration then runs over a
        // snapshot, so changes made during the loop do not throw.
        for (PreviewDataListener previewDataListener : (CopyOnWriteArrayList<PreviewDataListener>) listeners) {
            sb.append(previewDataListener.getFormatName());
            sb.append("=");
            sb.append(previewDataListener.isEnabled());
            sb.append(" ");
        }
        return sb.toString();
    }

    public final void setEnabled(boolean z) {
        androidx.room.coroutines.b.logDebugFlag("enable : ", "SubPreviewCallback", z);
        MakerHolder makerHolder = config;
        // Disabling is a request: the callback stays registered while any listener still reports
        // that it is enabled.
        if (!z) {
            Iterator<PreviewDataListener> it = ((CopyOnWriteArrayList<PreviewDataListener>) listeners).iterator();

            boolean isEnabled = false;
            while (it.hasNext()) {
                isEnabled |= it.next().isEnabled();
            }
            // The method returns before the enabled field changes, so it stays true.
            if (isEnabled)
                return;
            Log.i("SubPreviewCallback", "enable : disabled " + describeCallbacks());
            try {
                if (false) {
                    throw (CamAccessException) null;
                }
                // Passing null with the maker's handler removes this object as the sub-preview
                // callback.
                makerHolder.mainMaker.setSubPreviewCallback(null, makerHolder.handler);
            } catch (CamAccessException | InvalidOperationException e) {
                Log.e("MakerHolder", "Failed to set sub preview callback");
            }
            // The flag is cleared even when the call above failed and the failure was only logged.
            enabled = false;
        } else {
            // A second enable does nothing, so setSubPreviewCallback is not called again while
            // enabled is true.
            if (enabled)
                return;
            Log.i("SubPreviewCallback", "enable : enabled " + describeCallbacks());
            try {
                if (false) {
                    throw (CamAccessException) null;
                }
                makerHolder.mainMaker.setSubPreviewCallback(this, makerHolder.handler);
            } catch (CamAccessException | InvalidOperationException e) {
                Log.e("MakerHolder", "Failed to set sub preview callback");
            }
            // The flag is set even when registration failed and the failure was only logged.
            enabled = true;
        }
    }

    @Override
    public final void onPreviewFrame(CamDevice camDevice, PreviewCallback.DataInfo dataInfo, ByteBuffer byteBuffer) {
        CommonEngine commonEngine = (CommonEngine) context;
        // This check runs once per frame, before any listener is called.
        if (!((Camera) commonEngine.getCameraContext()).isShootingModeActive() || !((Camera) commonEngine.getCameraContext()).isPreviewReady) {
            return;
        }
        forEachListener(new PreviewDataConsumer(camDevice, byteBuffer, dataInfo, 1));
    }
}
