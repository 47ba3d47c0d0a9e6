/*
 * Copies each preview frame into a new byte array and forwards it, with its data info and device,
 * to listeners through a DispatchConsumer in variant 19. Frames are dropped unless the camera's
 * shooting mode is active, the preview is ready and the device reports a lens facing. The enabled
 * field is returned by isEnabled, which lets a SubPreviewCallback decide whether to keep its
 * registration.
 */
package app.camera.callback;

import app.camera.control.PreviewDataListener;
import app.camera.maker.MakerHolder;
import com.sec.android.app.camera.engine.CommonEngine;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PreviewCallback;

import java.nio.ByteBuffer;
import com.sec.android.app.camera.Camera;

public final class LiveThumbnailPreview extends ListenerBase implements PreviewDataListener {
    public final PreviewCallbackHandler sink;
    public boolean enabled;

    public LiveThumbnailPreview(CommonEngine previewStateListener, MakerHolder makerHolder, PreviewCallbackHandler previewCallbackHandler) {
        super(previewStateListener, makerHolder);
        this.sink = previewCallbackHandler;
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    @Override
    public final String getFormatName() {
        return "LiveThumbnailPreviewCallback";
    }

    @Override
    public final void onPreviewData(CamDevice camDevice, PreviewCallback.DataInfo dataInfo, ByteBuffer byteBuffer) {
        CommonEngine commonEngine = (CommonEngine) this.context;
        // A null lens facing from the device capability is treated like an inactive preview, and
        // the frame is skipped.
        if (!((Camera) commonEngine.getCameraContext()).isShootingModeActive() || !((Camera) commonEngine.getCameraContext()).isPreviewReady || camDevice.getCapability().getLensFacing() == null) {
            return;
        }
        // The copy is sized to the buffer's capacity; ByteBuffer.get advances the buffer's
        // position by that many bytes.
        byte[] bArr = new byte[byteBuffer.capacity()];
        byteBuffer.get(bArr);
        forEachListener(new com.samsung.android.camera.core2.node.DispatchConsumer(bArr, 19, dataInfo, camDevice));
    }
}
