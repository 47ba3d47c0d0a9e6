/*
 * Sets the maker's video preview mode and starts record repeating, failing with SHUTDOWN and
 * cancellation if the maker rejects either call. When it succeeds during a record-facing switch,
 * the request also marks itself a preview request and sets recordingState to RECORDING. Until such
 * a run succeeds, isPreviewRequest answers false.
 */
package app.request;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;

import app.camera.control.CameraAction;
import app.camera.control.CameraState;
import app.camera.control.CameraStatus;
import app.camera.control.PreviewStateListener;
import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.maker.MakerHolder;
import app.camera.maker.MakerPublicSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;

public final class StartVideoPreviewRequest extends Request2 {

    /**
     * Starts false and becomes true only in execute, after a successful start during a
     * record-facing switch, so it is not final.
     */
    public boolean resumeAfterSwitch;
    public final int mode;

    public StartVideoPreviewRequest(MakerHolder maker, PreviewStateListener controller,
                                    CameraAction requestKey, int mode) {
        super(maker, controller, requestKey);
        resumeAfterSwitch = false;
        this.mode = mode;
    }

    @Override
    public String getName() {
        return "StartVideoPreviewRequest";
    }

    @Override
    public boolean isPreviewRequest() {
        return resumeAfterSwitch;
    }

    @Override
    public boolean canRunIn(CameraState state) {
        return state == CameraState.IDLE || state == CameraState.SWITCHING_RECORD_FACING;
    }

    @Override
    public boolean acceptsState(CameraStatus status) {
        return status == CameraStatus.PREVIEWING;
    }

    @Override
    public void execute() {
        PreviewStateListener controller = this.controller;
        MakerHolder maker = this.maker;
        MakerInterface makerInterface = maker.currentMaker();
        MakerPublicSettings publicSettings = maker.currentSettings();
        try {
            // The mode is set before the repeating request starts; if setSetting throws, record
            // repeating is never started.
            publicSettings.setSetting(MakerPublicKey.VIDEO_PREVIEW_MODE, mode);
            makerInterface.startRecordRepeating();
        } catch (CamAccessException e) {
            androidx.room.coroutines.b.appendMessageAndLogError(e, new StringBuilder("CamAccessException : "), "StartVideoPreviewRequest");
            int errorCode = e.errorCode;
            ((CommonEngine) controller).handleCameraErrorCode(errorCode);
            errorState = CameraStatus.SHUTDOWN;
            cancelled = true;
            return;
        } catch (IllegalStateException | InvalidOperationException | UnsupportedOperationException e) {
            androidx.room.coroutines.b.appendMessageAndLogError(e, new StringBuilder("Exception : "), "StartVideoPreviewRequest");
            errorState = CameraStatus.SHUTDOWN;
            cancelled = true;
            return;
        }
        // Checked only after both maker calls succeed; outside a record-facing switch, neither
        // recordingState nor resumeAfterSwitch is touched.
        if (((CommonEngine) controller).isCurrentCaptureState(Engine.CaptureState.SWITCHING_RECORD_FACING)) {
            resumeAfterSwitch = true;
            recordingState = CameraState.RECORDING;
        }
    }
}
