/*
 * Drives a stitching capture through engine requests and passes on its thumbnails.
 * requestStitchingCapture stores the CaptureInfo, queues a wait for the last settings, starts
 * AE/AF and queues START_STITCHING_CAPTURE. confirmStitchingCapture or cancelStitchingCapture then
 * ends it, and processStitchingPicture hands the resulting file, with the stored CaptureInfo, to
 * the PictureProcessor.
 */
package com.sec.android.app.camera.engine.capture;

import android.util.Log;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.ThumbnailCallback;
import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.engine.interfaces.CaptureInfo;
import com.sec.android.app.camera.engine.interfaces.CaptureManager;
import com.sec.android.app.camera.engine.interfaces.InternalAeAfManager;
import com.sec.android.app.camera.engine.interfaces.InternalCaptureManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.util.PerformanceLog;

import trace.CaptureTrace;
import trace.CaptureTracePoint;

import java.io.File;
import java.nio.ByteBuffer;

public class StitchingCaptureController implements ThumbnailCallback {
    private static final String TAG = "StitchingCaptureController";

    private final InternalEngine mEngine;
    private final InternalCaptureManager mCaptureManager;
    private final CameraContext mCameraContext;
    private final InternalAeAfManager mAeAfManager;
    private final PictureProcessor mPictureProcessor;
    /**
     * Set by requestStitchingCapture and read by processStitchingPicture, so a picture is
     * processed with the info of the most recent request.
     */
    private CaptureInfo mCaptureInfo;

    public StitchingCaptureController(InternalEngine engine, InternalAeAfManager aeAfManager,
            InternalCaptureManager captureManager, PictureProcessor pictureProcessor) {
        mEngine = engine;
        mAeAfManager = aeAfManager;
        mCaptureManager = captureManager;
        mPictureProcessor = pictureProcessor;
        mCameraContext = mEngine.getCameraContext();
    }

    /**
     * Notifies the START request before queuing the cancel, then drops the engine's last content
     * data.
     */
    public void cancelStitchingCapture() {
        Log.v(TAG, "cancelStitchingCapture");

        mEngine.notifyRequest(RequestId.START_STITCHING_CAPTURE);
        mEngine.addRequest(RequestId.CANCEL_STITCHING_CAPTURE);

        mEngine.clearLastContentData();
    }

    /**
     * Queues STOP before notifying the START request, the reverse of the order in
     * cancelStitchingCapture.
     */
    public void confirmStitchingCapture() {
        Log.v(TAG, "confirmStitchingCapture");
        mEngine.addRequest(RequestId.STOP_STITCHING_CAPTURE);
        mEngine.notifyRequest(RequestId.START_STITCHING_CAPTURE);

        mAeAfManager.resetAeAfTriggerForPicture();
    }

    public void handleStitchingCaptureError() {
        mEngine.notifyRequest(RequestId.STOP_STITCHING_CAPTURE);
        mEngine.getCameraContext().requestSystemKeyEvents(false);
    }

    @Override
    public void onDraftThumbnailTaken(ByteBuffer data, DataInfo dataInfo, CamDevice camDevice) {
        Log.i(TAG, "onDraftThumbnailTaken");
    }

    /**
     * Thumbnails that arrive after the camera has stopped are dropped; the draft callback only
     * logs.
     */
    @Override
    public void onThumbnailTaken(ByteBuffer data, DataInfo dataInfo, CamDevice camDevice) {
        Log.i(TAG, "onThumbnailTaken");

        if (!mEngine.getCameraContext().isRunning()) {
            Log.w(TAG, "onThumbnailTaken : Camera is not running, return.");
            return;
        }

        mEngine.processThumbnail(data, dataInfo);
    }

    public void processStitchingPicture(File tempFile) {
        Log.v(TAG, "processStitchingPicture");

        // Processing and logging happen before STOP is notified and system key events are
        // released.
        mPictureProcessor.processFilePicture(tempFile, mCaptureInfo);
        mCaptureManager.sendCaptureLogging();

        mEngine.notifyRequest(RequestId.STOP_STITCHING_CAPTURE);
        mEngine.getCameraContext().requestSystemKeyEvents(false);
    }

    public void requestStitchingCapture(CaptureInfo captureInfo) {
        Log.v(TAG, "requestStitchingCapture");

        TraceWrapper.asyncTraceBegin("TakePictureSequence", 0);
        PerformanceLog.log("Capture - TakePictureSequence", true,
                "(" + captureInfo.getTakePictureType() + ")");

        mCaptureInfo = captureInfo;
        // This wait request is queued ahead of the START_STITCHING_CAPTURE request added below.
        mEngine.addRequest(RequestId.WAIT_LAST_SETTINGS_APPLIED);

        mAeAfManager.startAeAfTriggerForPicture(true, mCaptureInfo);

        // AE/AWB is locked only when the shooting mode requires it for the current camera facing.
        if (mCameraContext.getShootingModeFeature().isAeAwbLockRequired(
                mCameraContext.getCameraSettings().getCameraFacing())) {
            mAeAfManager.lockAeAwb();
        }

        CaptureTrace.record(CaptureTracePoint.TAKE_PICTURE);

        mEngine.addRequest(RequestId.START_STITCHING_CAPTURE, captureInfo);
        mCameraContext.playHaptic(CameraContext.HapticPattern.CAMERA_SHUTTER);
        // Listeners hear of the start only after the request is queued and the shutter haptic has
        // played.
        mCaptureManager.getCaptureEventListeners().forEach(
                CaptureManager.CaptureEventListener::onCaptureStarted);
    }
}
