/*
 * Forwards stereo state values from the camera core to IntValueListener listeners, but only while
 * the camera's shooting mode is active. Null values are dropped before dispatch.
 */
package app.camera.callback;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.control.IntValueListener;
import app.camera.maker.MakerHolder;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.StereoStateCallback;

public final class StereoStateListener extends ListenerBase implements StereoStateCallback {
    public StereoStateListener(CommonEngine previewStateListener, MakerHolder makerHolder) {
        super(previewStateListener, makerHolder);
    }

    @Override
    public final void onStereoState(Long l, Integer num, CamDevice camDevice) {
        if (num == null) return;

        dispatch(listener -> {
            // The shooting-mode check runs inside the lambda, once for each listener when it is
            // called, not when the callback arrives.
            if (((Camera) ((CommonEngine) this.context).getCameraContext()).isShootingModeActive()) {
                ((IntValueListener) listener).onValueChanged(num);
            }
        });
    }
}
