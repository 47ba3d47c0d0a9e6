/*
 * Forwards each zoom lock state to dispatch as CameraEventConsumer kind 3; a null state is
 * dropped, so listeners never receive a null state.
 */
package app.camera.callback;

import aeaf.CameraEventConsumer;
import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.maker.MakerHolder;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.ZoomLockStateCallback;

public final class ZoomLockCallback extends ListenerBase implements ZoomLockStateCallback {
    public ZoomLockCallback(CommonEngine previewStateListener, MakerHolder makerHolder) {
        super(previewStateListener, makerHolder);
    }

    @Override // com.samsung.android.camera.core2.callback.ZoomLockStateCallback
    public void onZoomLockState(Long l, Integer state, CamDevice camDevice) {
        if (state == null) {
            return;
        }
        dispatch(new CameraEventConsumer(3, state));
    }
}
