/*
 * Forwards auto-exposure info from the camera core to listeners through a SwitchConsumer in
 * variant 9. Info that lacks a mode or a state is dropped; the timestamp and device are ignored.
 */
package app.camera.callback;

import com.sec.android.app.camera.engine.CommonEngine;
import app.accessibility.delegate.SwitchConsumer;
import app.camera.maker.MakerHolder;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.AeInfoCallback;

public final class AeInfoListener extends ListenerBase implements AeInfoCallback {
    public AeInfoListener(CommonEngine previewStateListener, MakerHolder makerHolder) {
        super(previewStateListener, makerHolder);
    }

    /**
     * Dispatches only when aeInfo.mode and aeInfo.state are both non-null; the info object itself goes to
     * listeners.
     */
    @Override
    public final void onAeInfo(Long l, AeInfoCallback.AeInfo aeInfo, CamDevice camDevice) {
        if (aeInfo.mode == null || aeInfo.state == null) {
            return;
        }
        dispatch(new SwitchConsumer(aeInfo, 9));
    }
}
