/*
 * Drives panorama-style stitching capture through the engine's request queue and saves its result.
 * startStitchingCapture stores the capture info, locks AE and AWB when the shooting mode requires
 * it for the current camera facing, and queues START_STITCHING_CAPTURE. Stop and cancel requests
 * are queued, and notifyRequest is called on START_STITCHING_CAPTURE. The finished file is saved
 * as a JPEG with the stored capture info. As a thumbnail callback, it passes final thumbnails to
 * the engine's thumbnail processor.
 */
package com.sec.android.app.camera.engine;

import android.util.Log;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.ThumbnailCallback;
import com.sec.android.app.camera.engine.request.RequestId;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

import java.io.File;
import java.nio.ByteBuffer;

public class StitchingCaptureController implements ThumbnailCallback {
    private static final String TAG = "StitchingCaptureController";
    private final CommonEngine mEngine;
    private final CameraContext mCameraContext;
    private final AeAfManagerImpl mAeAfManager;
    /**
     * Set by startStitchingCapture and read when the finished picture is saved, so a start must
     * come before processStitchingPicture.
     */
    private InternalEngine.CaptureInfo mCaptureInfo;

    public StitchingCaptureController(CommonEngine engine, AeAfManagerImpl aeAfManager) {
        mEngine = engine;
        mCameraContext = mEngine.getCameraContext();
        mAeAfManager = aeAfManager;
    }

    public void startStitchingCapture(InternalEngine.CaptureInfo captureInfo) {
        Log.v(TAG, "startStitchingCapture");

        mCaptureInfo = captureInfo;

        boolean isAeAwbLockRequired = mCameraContext.getShootingModeFeature().isAeAwbLockRequired(
                mCameraContext.getCameraSettings().getCameraFacing());
        if (isAeAwbLockRequired) {
            mAeAfManager.lockAeAwb();
        }
        mEngine.getRequestQueue().addRequest(RequestId.START_STITCHING_CAPTURE, captureInfo);
    }

    public void cancelStitchingCapture() {
        Log.v(TAG, "cancelStitchingCapture");

        // Cancel calls notifyRequest on the start request before queueing
        // CANCEL_STITCHING_CAPTURE, while stop queues its request first.
        mEngine.getRequestQueue().notifyRequest(RequestId.START_STITCHING_CAPTURE);
        mEngine.getRequestQueue().addRequest(RequestId.CANCEL_STITCHING_CAPTURE);
    }

    public void stopStitchingCapture() {
        Log.v(TAG, "stopStitchingCapture");

        mEngine.getRequestQueue().addRequest(RequestId.STOP_STITCHING_CAPTURE);
        mEngine.getRequestQueue().notifyRequest(RequestId.START_STITCHING_CAPTURE);
    }

    public void processStitchingPicture(File file) {
        Log.v(TAG, "processStitchingPicture");

        mEngine.getPictureProcessor().processFilePicture(InternalEngine.PictureSavingType.JPEG, file, mCaptureInfo);
        mEngine.sendCaptureLogging();
        // After saving and logging, this notifies the queued stop request and releases the request
        // for system key events.
        mEngine.getRequestQueue().notifyRequest(RequestId.STOP_STITCHING_CAPTURE);
        mEngine.getCameraContext().requestSystemKeyEvents(false);
    }

    @Override
    public void onDraftThumbnailTaken(ByteBuffer byteBuffer, DataInfo dataInfo, CamDevice camDevice) {
        Log.i(TAG, "onDraftThumbnailTaken");
    }

    @Override
    public void onThumbnailTaken(ByteBuffer byteBuffer, DataInfo dataInfo, CamDevice camDevice) {
        Log.i(TAG, "onThumbnailTaken");

        // Thumbnails that arrive after the camera stops running are dropped, and draft thumbnails
        // are only logged.
        if (!mEngine.getCameraContext().isRunning()) {
            Log.w(TAG, "onThumbnailTaken : Camera is not running, return.");
            return;
        }

        mEngine.getThumbnailProcessor().process(byteBuffer, dataInfo);
    }
}
