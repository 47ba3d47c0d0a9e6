/*
 * Forwards the camera core's running debug bytes through dispatch as ChannelConsumer kind 28,
 * together with this callback object.
 */
package app.camera.callback;

import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.maker.MakerHolder;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.CameraRunningDebugInfoCallback;
import com.samsung.vcore.sum.core.channel.ChannelConsumer;

public final class DebugInfoCallback extends ListenerBase implements CameraRunningDebugInfoCallback {
    public DebugInfoCallback(CommonEngine previewStateListener, MakerHolder makerHolder) {
        super(previewStateListener, makerHolder);
    }

    @Override // com.samsung.android.camera.core2.callback.CameraRunningDebugInfoCallback
    public void onCameraRunningDebugInfo(Long l, byte[] debugInfo, CamDevice camDevice) {
        // A null byte array is dropped here, so consumers never receive null debug data.
        if (debugInfo == null) {
            return;
        }
        dispatch(new ChannelConsumer(28, this, debugInfo));
    }
}
