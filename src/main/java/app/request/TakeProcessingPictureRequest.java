/*
 * Takes a still picture through the current maker, either as an instant processed capture or as a
 * post-processed capture written to precomputed output files. The constructor builds the output
 * file list only for PROCESSING_POST. execute sets the thumbnail callback, writes quality and
 * location into the maker settings, arms the picture sequence's latch and issues the capture. It
 * then posts a shutter timeout runnable to the UI thread and hands the returned key to the capture
 * sequence. Failures, onPrepare and onFinish all reset the request to IDLE with a SHUTDOWN error
 * state.
 */
package app.request;

import android.util.Log;

import app.animation.ArrayFactory;
import app.camera.control.CameraAction;
import app.camera.control.CameraState;
import app.camera.control.CameraStatus;
import app.camera.control.CaptureAction;
import app.camera.control.CaptureMode;
import app.camera.control.PostProcessMode;
import app.camera.control.PreviewStateListener;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.maker.MakerHolder;
import app.camera.maker.MakerPublicSettings;
import app.camera.settings.SettingKey;
import app.capture.CaptureManager;
import app.capture.CaptureParams;
import app.capture.SingleCaptureController;
import app.camera2.DeviceUtils;

import com.sec.android.app.camera.engine.CommonEngine;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.container.CaptureExtraInfo;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.TraceWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import com.sec.android.app.camera.Camera;

public final class TakeProcessingPictureRequest extends Request2 {
    /**
     * Every use casts this action to CaptureParams, so the constructor argument must be one.
     */
    public final CaptureAction takeRequest;
    /**
     * Output paths created from the capture type and timestamp; the list stays null unless the
     * processing type is PROCESSING_POST, which is the only path that reads it.
     */
    public ArrayList processingFiles;

    public TakeProcessingPictureRequest(MakerHolder maker, PreviewStateListener controller, CaptureManager sequence, CameraAction action, CaptureAction takeNvm) {
        super(maker, controller, sequence, action);
        this.takeRequest = takeNvm;
        CaptureParams params = (CaptureParams) takeNvm;
        if (params.getProcessingType() == PostProcessMode.PROCESSING_POST) {
            processingFiles = this.listener.createOutputFilePaths(params.getCaptureType(), params.getTimestamp());
        }

    }

    @Override
    public final void execute() {
        PreviewStateListener session = this.controller;
        CaptureManager sequence = this.listener;
        MakerHolder maker = this.maker;
        MakerInterface device = maker.currentMaker();
        MakerPublicSettings settings = maker.currentSettings();

        // Only when the manual-crop feature is on and the capture is a smart scan text or document
        // capture is the callback cleared; every other capture routes thumbnails to the sequence's
        // frame collector on the maker's handler.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SMART_SCAN_MANUAL_CROP)
                && (((CaptureParams) this.takeRequest).getCaptureType() == CaptureMode.SMART_SCAN_TEXT_CAPTURE || ((CaptureParams) this.takeRequest).getCaptureType() == CaptureMode.SMART_SCAN_DOCUMENT_CAPTURE)) {
            // Smart scan 不支持缩略图回调
            Log.w("TakeProcessingPictureRequest", "isThumbnailCallbackRequired : smart scan doesn't support thumbnail.");
            device.setThumbnailCallback(null, null);
        } else {
            device.setThumbnailCallback(sequence.takePictureSequence.frameCollector, maker.handler);
        }

        PostProcessMode type = ((CaptureParams) this.takeRequest).getProcessingType();
        Log.i("TakeProcessingPictureRequest", "TakePictureType[" + type.name() + "]");

        try {
            settings.setSetting(MakerPublicKey.q, ((CaptureParams) this.takeRequest).getQuality());
            settings.setSetting(MakerPublicKey.p, ((CaptureParams) this.takeRequest).getLocation());

            TraceWrapper.asyncTraceBegin("TakeProcessingPictureRequest", 0);

            DeviceUtils.logTimeline("Capture - TakePictureRequest", true);
            int takeKey;
            SingleCaptureController pictureSequence = sequence.takePictureSequence;
            // A fresh single-count latch replaces any previous one on the picture sequence before
            // the capture call is issued.
            pictureSequence.takePictureRequestLatch = new CountDownLatch(1);
            switch (type) {
                case PROCESSING_INSTANT: {
                    DynamicShotInfo dynamicShotInfo = ((CaptureParams) this.takeRequest).getDynamicShotInfo();
                    CaptureExtraInfo.Builder extraInfoBuilder = new CaptureExtraInfo.Builder();
                    extraInfoBuilder.i(sequence.createWatermarkConfig(this.takeRequest));
                    // The returned key identifies this take and is later handed to
                    // startTakePictureSequence.
                    takeKey = device.takeProcessingPicture(dynamicShotInfo, extraInfoBuilder.e());
                    DeviceUtils.logTimelineValue("Capture - TakePictureRequest", Integer.toString(takeKey));
                    break;
                }
                case PROCESSING_POST: {
                    DynamicShotInfo dynamicShotInfo = ((CaptureParams) this.takeRequest).getDynamicShotInfo();
                    final File[] filePaths = this.getFiles();

                    CaptureExtraInfo.Builder extraInfoBuilder = new CaptureExtraInfo.Builder();
                    extraInfoBuilder.i(sequence.createWatermarkConfig(this.takeRequest));
                    extraInfoBuilder.h(((CaptureParams) this.takeRequest).getIndex());
                    CaptureExtraInfo extraInfo = extraInfoBuilder.e();

                    takeKey = device.takePostProcessingPicture(dynamicShotInfo, filePaths, extraInfo);
                    // The take is approved right away only when the sequence reports it is ready
                    // to capture for these parameters.
                    if (sequence.isReadyToCapture(this.takeRequest)) {
                        device.approvePictureTaken(takeKey);
                    }

                    DeviceUtils.logTimelineValue("Capture - TakePictureSequence", this.processingFiles.toString());
                    DeviceUtils.logTimelineValue("Capture - TakePictureRequest", Integer.toString(takeKey));
                    break;
                }
                // Any other processing type aborts without a capture call, timeout runnable or
                // sequence start.
                default:
                    Log.e("TakeProcessingPictureRequest", "Wrong TakePictureType = " + ((CaptureParams) this.takeRequest).getProcessingType().name());
                    this.recordingState = CameraState.IDLE;
                    this.errorState = CameraStatus.SHUTDOWN;
                    this.cancelled = true;
                    return;
            }

            // The timeout runnable is posted with argument 0 only after the capture call returns,
            // while onFinish posts argument 1 and onPrepare argument 2.
            ShutterTimeoutRunnable timeoutRunnable = new ShutterTimeoutRunnable(this, 0);
            ((CommonEngine) session).postToUiThread(timeoutRunnable);
            sequence.startTakePictureSequence(takeKey, this.takeRequest);
        } catch (CamAccessException e) {
            androidx.room.coroutines.b.appendMessageAndLogError(e, new StringBuilder("CamAccessException : "), "TakeProcessingPictureRequest");
            // The exception's error code goes to the engine before the request is marked
            // cancelled.
            int errorCode = e.a;
            ((CommonEngine) session).handleCameraErrorCode(errorCode);
            this.recordingState = CameraState.IDLE;
            this.errorState = CameraStatus.SHUTDOWN;
            this.cancelled = true;
        } catch (IllegalStateException | InvalidOperationException | UnsupportedOperationException e) {
            androidx.room.coroutines.b.appendMessageAndLogError(e, new StringBuilder("Exception : "), "TakeProcessingPictureRequest");
            this.recordingState = CameraState.IDLE;
            this.errorState = CameraStatus.SHUTDOWN;
            this.cancelled = true;
        }

    }

    @Override
    public final int getTimeoutMs() {
        // Shutter speeds above 1000000 with expanded shutter support get a fixed 35000 ms;
        // otherwise the timeout is the capture priority plus 30000 ms, so priority 2000 gives
        // 32000.
        if (((Camera) ((CommonEngine) this.controller).getCameraContext()).cameraSettings.getEffectiveValue(SettingKey.SHUTTER_SPEED) > 1000000 && FeatureChecker.getBoolean(CameraFeature.SUPPORT_EXPAND_SHUTTER_SPEED)) {
            return 5000 + 30000;
        } else {
            return ((CaptureParams) this.takeRequest).getPriority() + 30000;
        }
    }

    @Override
    public final CameraState getStartState() {
        return CameraState.CAPTURING;
    }

    @Override
    public final String getName() {
        return "TakeProcessingPictureRequest";
    }

    @Override
    public final boolean isPreviewRequest() {
        return true;
    }

    @Override
    public final boolean canRunIn(CameraState state) {
        // Runs only in PREPARING with PREVIEWING status, although the reported start state is
        // CAPTURING.
        return state == CameraState.PREPARING;
    }

    @Override
    public final boolean acceptsState(CameraStatus status) {
        return status == CameraStatus.PREVIEWING;
    }

    @Override
    public final void onPrepare() {
        ((CommonEngine) this.controller).postToUiThread(new ShutterTimeoutRunnable(this, 2));
        this.listener.handleTakePictureInterrupted(this.takeRequest);
        this.recordingState = CameraState.IDLE;
        this.errorState = CameraStatus.SHUTDOWN;
    }

    @Override
    public final void onFinish() {
        this.recordingState = CameraState.IDLE;
        this.errorState = CameraStatus.SHUTDOWN;
        this.listener.handleTakePictureInterrupted(this.takeRequest);
        ((CommonEngine) this.controller).postToUiThread(new ShutterTimeoutRunnable(this, 1));
    }

    public final File[] getFiles() {
        // Streams processingFiles through the mapper and collects the result into an array cast to
        // File[]; processingFiles is non-null only for PROCESSING_POST, the branch that calls
        // this.
        return (File[]) this.processingFiles.stream()
                .map(new com.samsung.android.camera.core2.node.localtm.samsung.v1.b(16))
                .toArray(new ArrayFactory(12));
    }
}
