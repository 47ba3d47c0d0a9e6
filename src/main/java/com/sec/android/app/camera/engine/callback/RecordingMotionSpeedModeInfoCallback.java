/*
 * Passes recording motion speed mode updates from the camera core to listeners through
 * notifyEventToUiThread. enable sets or clears this object as the MakerHolder's callback.
 */
package com.sec.android.app.camera.engine.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.sec.android.app.camera.engine.request.MakerHolder;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

public class RecordingMotionSpeedModeInfoCallback extends BaseCallback<CallbackManager.RecordingMotionSpeedModeInfoListener>
        implements com.samsung.android.camera.core2.callback.RecordingMotionSpeedModeInfoCallback {

    public RecordingMotionSpeedModeInfoCallback(InternalEngine engine, MakerHolder makerHolder) {
        super(engine, makerHolder);
    }

    @Override
    public void enable(boolean isEnabled) {
        mMakerHolder.setRecordingMotionSpeedModeInfoCallback(isEnabled ? this : null);
    }

    @Override
    public void onRecordingMotionSpeedModeInfoChanged(Long frameNumber, RecordingMotionSpeedModeInfo info, CamDevice devId) {
        // Updates whose info.b() is null are dropped. Otherwise info.b() is read again inside the
        // queued job, when the listener is called.
        if (info.b() == null) {
            return;
        }
        notifyEventToUiThread(listener -> listener.onRecordingMotionSpeedModeInfoChanged(info.b()));
    }
}
