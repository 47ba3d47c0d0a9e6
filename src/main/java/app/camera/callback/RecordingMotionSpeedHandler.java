package app.camera.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.RecordingMotionSpeedModeInfoCallback;
import com.sec.android.app.camera.engine.CommonEngine;
import app.calnelia.CalneLiaPresenter;
import app.camera.maker.MakerHolder;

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
        dispatch(inputValue -> onMotionSpeedModeInfoChanged(recordingMotionSpeedModeInfo, inputValue));
    }

    /** Kind 13 of the old quicksetting.SwitchConsumer (built only here): the info into the presenter. */
    private static void onMotionSpeedModeInfoChanged(Object captured, Object inputValue) {
                RecordingMotionSpeedModeInfoCallback.RecordingMotionSpeedModeInfo info = (RecordingMotionSpeedModeInfoCallback.RecordingMotionSpeedModeInfo)captured;
                CalneLiaPresenter presenter = (CalneLiaPresenter)inputValue;
                presenter.onRecordingMotionSpeedModeInfoChanged(info.suggestedMotionSpeedMode);
    }
}
