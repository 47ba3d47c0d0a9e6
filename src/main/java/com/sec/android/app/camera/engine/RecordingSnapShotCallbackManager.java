/*
 * Handles the picture callbacks for still snapshots taken during video recording. On construction
 * it registers itself with the callback holder. isSnapshotAvailable decides from settings,
 * shooting-mode features and recording state whether a snapshot may be requested.
 * startTakePictureSequence stores the capture info, which onPictureTaken later passes to the
 * engine's picture processor. In every case onPictureTaken notifies the request queue about
 * TAKE_VIDEO_SNAPSHOT, onShutter posts the shutter animation to the UI thread, and onError
 * escalates only one camera state; the other callbacks do nothing.
 */
package com.sec.android.app.camera.engine;

import android.net.Uri;
import android.util.Log;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PictureCallback;
import com.samsung.android.camera.core2.container.PictureDataInfo;
import com.sec.android.app.camera.engine.callback.MakerCallbackHolder;
import com.sec.android.app.camera.engine.request.RequestId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import com.sec.android.app.camera.util.CameraResolution;

import java.io.File;
import java.nio.ByteBuffer;

class RecordingSnapShotCallbackManager implements PictureCallback {
    private static final String TAG = "RecSnapShotCallbackMgr";
    private final CommonEngine mEngine;
    private final CameraSettings mCameraSettings;
    /**
     * Set only by startTakePictureSequence and read by onPictureTaken, so a picture is processed
     * with the info from the most recent sequence start.
     */
    private InternalEngine.CaptureInfo mCaptureInfo;

    /**
     * Registering inside the constructor means callbacks can reach this object as soon as the
     * holder dispatches them, before any other setup by the caller.
     */
    public RecordingSnapShotCallbackManager(final CommonEngine engine, final MakerCallbackHolder holder) {
        mEngine = engine;
        mCameraSettings = engine.getCameraContext().getCameraSettings();
        holder.setRecordingSnapShotCallback(this);
    }

    /**
     * Runs the checks in sequence and returns false at the first failure. For example, a supported
     * mode in RECORDING state with a snapshot-capable resolution still returns false if a video
     * filter is set while effects are available for that resolution.
     */
    public boolean isSnapshotAvailable(final RecordingManager.RecordingState recordingState) {
        // feature check first.
        if (!mEngine.getCameraContext().getShootingModeFeature().isRecordingSnapshotSupported()) {
            return false;
        }

        if (mCameraSettings.isAttachVideoMode()) {
            return false;
        }

        // Snapshots are only allowed while recording is starting, running or paused; any other
        // state, such as stopped, rejects the request.
        if (recordingState != RecordingManager.RecordingState.STARTING
                && recordingState != RecordingManager.RecordingState.RECORDING
                && recordingState != RecordingManager.RecordingState.PAUSED) {
            return false;
        }

        final Resolution resolution = Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION));
        int cameraFacing = mCameraSettings.getCameraFacing();

        // feature check.
        if (!CameraResolution.getCamcorderSnapshotAvailableFeature(cameraFacing, resolution)) {
            return false;
        }

        // Video filter and manual colour tune are consulted only when the resolution supports
        // effects; otherwise their values do not block a snapshot.
        if (CameraResolution.getCamcorderEffectAvailableFeature(cameraFacing, resolution)) {
            if (mCameraSettings.get(CameraSettings.Key.VIDEO_FILTER) != 0) {
                return false;
            }

            if (mCameraSettings.get(CameraSettings.Key.MANUAL_COLOR_TUNE) != 0) {
                return false;
            }
        }

        if (mEngine.getRecordingManager().isHdr10RecordingAvailable()) {
            return false;
        }

        if (mEngine.getCameraContext().getShootingModeFeature().getSupportedBokehEffectType() ==
                ShootingModeFeature.SupportedBokehEffectType.VIDEO_BOKEH) {
            return false;
        }

        // back camera with body beauty on
        if ((cameraFacing == 0)
                && (mCameraSettings.get(CameraSettings.Key.BACK_VIDEO_BODY_BEAUTY_TYPE) == 1)) {
            return false;
        }

        return true;
    }

    /**
     * The request type is ignored; only the capture info is kept for onPictureTaken.
     */
    public void startTakePictureSequence(final int requestType, final InternalEngine.CaptureInfo captureInfo) {
        mCaptureInfo = captureInfo;
    }

    @Override
    public void onError(final int cameraState, final CamDevice camDevice) {
        Log.e(TAG, "onError : " + cameraState);

        // Only camera state 0 leads to action, and only while the device is still open; the
        // capture request is interrupted before the engine's error handling runs with code -10.
        if (cameraState == 0 && mEngine.isCameraDeviceOpened()) {
            mEngine.interruptCaptureRequest();
            mEngine.handleCameraError(-10);
        }
    }

    @Override
    public void onShutter(final int requestType, final Long timestamp, final CamDevice camDevice) {
        Log.d(TAG, "onShutter");

        // The animation call is posted to the UI thread because it touches layer managers.
        mEngine.postToUiThread(() -> mEngine.getCameraContext().getLayerManager().getPreviewAnimationLayerManager().startShutterAnimation());
    }

    @Override
    public void onPictureTaken(final ByteBuffer image, final PictureDataInfo pictureDataInfo, final CamDevice camDevice) {
        Log.d(TAG, "onPictureTaken");

        // If recording has ended by the time the image arrives, the image is dropped without
        // processing.
        if (mEngine.getCurrentCaptureState() != Engine.CaptureState.RECORDING) {
            Log.w(TAG, "onPictureTaken : Current capture state is not RECORDING. return.");

            // The queue is notified about TAKE_VIDEO_SNAPSHOT on this early return as well, so the
            // pending request is signalled whether or not the image was processed.
            mEngine.getRequestQueue().notifyRequest(RequestId.TAKE_VIDEO_SNAPSHOT);
            return;
        }

        // Processing uses the capture info from the latest startTakePictureSequence; it is null if
        // that method was never called.
        mEngine.getPictureProcessor().process(image, pictureDataInfo, mCaptureInfo);
        mEngine.getRequestQueue().notifyRequest(RequestId.TAKE_VIDEO_SNAPSHOT);
    }

    /**
     * The remaining callbacks are intentionally empty because recording snapshots use only
     * onError, onShutter and onPictureTaken.
     */
    @Override
    public void onCaptureAvailable(final int requestType, final Long timestamp, final CamDevice camDevice) {

    }

    @Override
    public void onProcessingPictureTaken(ByteBuffer image, PictureDataInfo pictureDataInfo, CamDevice camDevice) {

    }

    @Override
    public void onPostProcessingPictureTaken(int requestType, File logFile, CamDevice camDevice) {

    }

    @Override
    public void onDraftPostProcessingPictureTaken(int requestType, Uri draftLogFileUri, File draftLogFile,
                                                  CamDevice camDevice) {

    }

    @Override
    public void onPostProcessingError(int err, CamDevice camDevice) {

    }

    @Override
    public void onProgress(int progress, CamDevice camDevice) {

    }

    @Override
    public void onProcessingFrameCollected(int frameCount, int requestType, CamDevice camDevice) {

    }

    @Override
    public void onPostProcessingFrameCollectionCompleted(int requestType, CamDevice camDevice) {

    }

    @Override
    public void onPostProcessingFrameCollectionStopped(int requestType, CamDevice camDevice) {

    }
}
