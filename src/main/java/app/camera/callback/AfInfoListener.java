/*
 * Forwards autofocus info from the camera core to listeners through an ActionConsumer in variant
 * 1, together with the extended info value.
 */
package app.camera.callback;

import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.maker.MakerHolder;
import aeaf.ActionConsumer;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.AfInfoCallback;

public final class AfInfoListener extends ListenerBase implements AfInfoCallback {
    public AfInfoListener(CommonEngine previewStateListener, MakerHolder makerHolder) {
        super(previewStateListener, makerHolder);
    }

    @Override
    public final void onAfInfo(Long l, AfInfoCallback.AfInfo afInfo, CamDevice camDevice) {
        // mode, state and trigger are required; extendedInfo is optional and is sent as -1 when missing.
        if (afInfo.mode == null || afInfo.state == null || afInfo.trigger == null) {
            return;
        }
        Integer num = afInfo.extendedInfo;
        // For example, a null extendedInfo sends -1, and an extendedInfo of 5 sends 5.
        dispatch(new ActionConsumer(afInfo, num == null ? -1 : num.intValue(), 1));
    }
}
