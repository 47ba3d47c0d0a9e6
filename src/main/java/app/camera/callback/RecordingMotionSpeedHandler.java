package app.camera.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.RecordingMotionSpeedModeInfoCallback;
import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.maker.MakerHolder;
import quicksetting.SwitchConsumer;

public final class RecordingMotionSpeedHandler extends ListenerBase implements RecordingMotionSpeedModeInfoCallback {
    public RecordingMotionSpeedHandler(CommonEngine previewStateListener, MakerHolder makerHolder) {
        super(previewStateListener, makerHolder);
    }

    @Override
    public final void onMotionSpeedModeInfo(Long timestamp, RecordingMotionSpeedModeInfo recordingMotionSpeedModeInfo, CamDevice camDevice) {
        // Info whose suggested mode is null is dropped, so listeners only ever receive info with it set.
        if (recordingMotionSpeedModeInfo.suggestedMotionSpeedMode == null) {
            return;
        }
        dispatch(new SwitchConsumer(recordingMotionSpeedModeInfo, 13));
    }
}
