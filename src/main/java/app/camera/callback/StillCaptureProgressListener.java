/*
 * Forwards still-capture progress from the camera core to listeners through a CameraEventConsumer
 * with event 2.
 */
package app.camera.callback;

import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.maker.MakerHolder;
import aeaf.CameraEventConsumer;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.StillCaptureProgressCallback;

public final class StillCaptureProgressListener extends ListenerBase implements StillCaptureProgressCallback {
    public StillCaptureProgressListener(CommonEngine previewStateListener, MakerHolder makerHolder) {
        super(previewStateListener, makerHolder);
    }

    @Override
    public final void onStillCaptureProgress(Long l, Integer num, CamDevice camDevice) {
        // There is no null check here, so a null progress value is passed on unchanged.
        dispatch(new CameraEventConsumer(2, num));
    }
}
