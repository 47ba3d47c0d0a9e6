/*
 * Starts a stitching capture with the current maker, writing to the first output path prepared at
 * construction, and posts a follow-up UI task once the maker accepts the call. The request runs
 * only from PREPARING, moves to CAPTURING, allows a 20000 ms timeout and needs PREVIEWING status.
 * The capture config must be a CaptureParams, because both the constructor and execute cast it.
 * The output paths come from the capture manager, built from the capture type and timestamp.
 */
package app.request;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.container.CaptureExtraInfo;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;

import java.io.File;
import java.util.ArrayList;

import app.capture.CaptureManager;
import app.capture.CaptureParams;
import app.camera.settings.SettingKey;
import app.camera.settings2.CameraSettings;
import app.camera.control.CameraAction;
import app.camera.control.CameraState;
import app.camera.control.CameraStatus;
import app.camera.control.CaptureAction;
import app.camera.control.PreviewStateListener;
import app.camera.dispatch.EventRunner;
import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.maker.MakerHolder;
import app.camera.maker.MakerPublicSettings;
import com.sec.android.app.camera.Camera;

public final class StartStitchingCaptureRequest extends Request2 {

    private static final String TAG = "StartStitchingCaptureRequest";
    public final CaptureAction captureConfig;
    public final ArrayList filePaths;

    @Override
    public String getName() {
        return TAG;
    }

    /**
     * Output paths are created when the request is built, not when it runs, using the listener
     * that the super constructor set.
     */
    public StartStitchingCaptureRequest(MakerHolder maker, PreviewStateListener controller, CaptureManager listener,
                                        CameraAction action, CaptureAction captureConfig) {
        super(maker, controller, listener, action);
        this.captureConfig = captureConfig;
        CaptureManager manager = this.listener;
        CaptureParams params = (CaptureParams) captureConfig;
        ArrayList paths = manager.createOutputFilePaths(params.getCaptureType(),
                params.getTimestamp());
        this.filePaths = paths;
    }

    @Override
    public boolean canRunIn(CameraState state) {
        return state == CameraState.PREPARING;
    }

    @Override
    public CameraState getStartState() {
        return CameraState.CAPTURING;
    }

    @Override
    public int getTimeoutMs() {
        return 20000;
    }

    @Override
    public boolean acceptsState(CameraStatus status) {
        return status == CameraStatus.PREVIEWING;
    }

    @Override
    public boolean isPreviewRequest() {
        return true;
    }

    @Override
    public void execute() {
        PreviewStateListener controller = this.controller;
        CaptureAction captureConfig = this.captureConfig;
        MakerHolder maker = this.maker;
        MakerInterface makerInterface = maker.currentMaker();
        MakerPublicSettings publicSettings = maker.currentSettings();

        CaptureManager listener = this.listener;
        // The thumbnail callback is registered before the try, so it stays set even when a later
        // step fails.
        makerInterface.setThumbnailCallback(listener.stitchingController,
                maker.handler);
        try {
            publicSettings.setSetting(MakerPublicKey.JPEG_ORIENTATION,
                    ((CaptureParams) captureConfig).getOrientation());
            publicSettings.setSetting(MakerPublicKey.JPEG_GPS_LOCATION,
                    ((CaptureParams) captureConfig).getLocation());
            // Only the first prepared path is used; an empty list throws
            // IndexOutOfBoundsException, which none of the catches below handles.
            File imgFile = new File((String) this.filePaths.get(0));
            CaptureExtraInfo.Builder builder = new CaptureExtraInfo.Builder();
            builder.setWatermarkConfig(listener.createWatermarkConfig(captureConfig));
            // The grip type is null unless the panorama type is 1, and an IllegalStateException
            // from getPanoramaGripType is caught below and cancels the request before
            // takeStitchingPicture is reached.
            builder.setGripType(getPanoramaGripType());
            makerInterface.takeStitchingPicture(imgFile, builder.build());
        } catch (CamAccessException e) {
            androidx.room.coroutines.b.appendMessageAndLogError(e, new StringBuilder("CamAccessException : "), "StartStitchingCaptureRequest");
            int errorCode = e.errorCode;
            ((CommonEngine) controller).handleCameraErrorCode(errorCode);
            // Both failure paths also reset recordingState to IDLE besides setting SHUTDOWN and
            // cancelling, and they return before the UI task is posted.
            recordingState = CameraState.IDLE;
            errorState = CameraStatus.SHUTDOWN;
            cancelled = true;
            return;
        } catch (IllegalArgumentException | IllegalStateException | InvalidOperationException |
                 UnsupportedOperationException e) {
            androidx.room.coroutines.b.appendMessageAndLogError(e, new StringBuilder("Exception : "), "StartStitchingCaptureRequest");
            recordingState = CameraState.IDLE;
            errorState = CameraStatus.SHUTDOWN;
            cancelled = true;
            return;
        }
        EventRunner runner = new EventRunner(this, 21);
        ((CommonEngine) controller).postToUiThread(runner);
    }

    /**
     * Returns null unless the panorama type is 1; with type 1, a grip of 0 or 1 is returned as is,
     * and any other value throws, so type 1 with grip 2 raises IllegalStateException.
     */
    public Integer getPanoramaGripType() {
        CameraSettings settings = ((Camera) ((CommonEngine) controller).getCameraContext()).cameraSettings2;
        if (settings.getEffectiveValue(SettingKey.PANORAMA_TYPE) != 1) {
            return null;
        }
        int gripType = settings.getEffectiveValue(SettingKey.PANORAMA_GRIP_TYPE);
        if (gripType == 0) {
            return 0;
        } else if (gripType == 1) {
            return 1;
        } else {
            throw new IllegalStateException("Unexpected value: " + settings.getEffectiveValue(SettingKey.PANORAMA_GRIP_TYPE));
        }
    }

}
