/*
 * Passes the motion speed mode from recording motion-speed info to listeners through
 * notifyEventToUiThread. It registers through a dedicated setter on the maker callback provider
 * rather than through a maker callback id, and clears it with null when disabled.
 */
package com.sec.android.app.camera.engine.core.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackProvider;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

public class RecordingMotionSpeedModeInfoCallback extends BaseCallback<CallbackManager.RecordingMotionSpeedModeInfoListener> implements
        com.samsung.android.camera.core2.callback.RecordingMotionSpeedModeInfoCallback{
    public RecordingMotionSpeedModeInfoCallback(InternalEngine engine, MakerCallbackProvider makerCallbackProvider) {
        super(engine, makerCallbackProvider);
    }

    @Override
    public void enable(boolean enable) { mMakerCallbackProvider.setRecordingMotionSpeedModeInfoCallback(enable ? this : null); }

    /**
     * Callback to get RecordingMotionSpeedModeInfo
     *
     * @param recordingMotionSpeedModeInfo recordingMotionSpeedModeInfo value
     * @param camDevice camDevice instance
     */
    @Override
    public void onMotionSpeedModeInfo(Long timestamp, RecordingMotionSpeedModeInfo recordingMotionSpeedModeInfo, CamDevice camDevice) {
        // Info with no motion speed mode is dropped, so listeners receive only a non-null mode.
        // The timestamp is not forwarded.
        if (recordingMotionSpeedModeInfo.motionSpeedMode == null) {
            return;
        }
        notifyEventToUiThread(listener -> notifyRecordingMotionSpeedModeInfoChanged(recordingMotionSpeedModeInfo, listener));
    }

    static void notifyRecordingMotionSpeedModeInfoChanged(RecordingMotionSpeedModeInfo recordingMotionSpeedModeInfo, CallbackManager.RecordingMotionSpeedModeInfoListener recordingMotionSpeedModeInfoListener) {
        // Only the mode field is passed, and it is read when the listener is notified, not when
        // the event arrived. It therefore reflects the info object as it is at delivery time.
        recordingMotionSpeedModeInfoListener.onRecordingMotionSpeedModeInfoChanged(recordingMotionSpeedModeInfo.motionSpeedMode);
    }
}
