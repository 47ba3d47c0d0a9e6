/*
 * Runs an animated GIF burst capture through the engine's request queue and passes device
 * callbacks on to registered burst listeners on the UI thread. requestAgifCapture checks the
 * engine state, stores the capture info, starts AE/AF and queues TAKE_AGIF_BURST_PICTURE. The
 * device then reports start, progress, thumbnails, the result file and completion through the
 * callback methods. STOP_AGIF_BURST_PICTURE is queued by confirmAgifCapture, by stop while a
 * capture runs, or by onProgress once the frame limit is reached. mIsCapturing and mCaptureInfo
 * are the shared state linking the request, the callbacks and stop.
 */
package com.sec.android.app.camera.engine.capture;

import android.util.Log;
import android.util.Size;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.AgifEventCallback;
import com.samsung.android.camera.core2.callback.ThumbnailCallback;
import com.sec.android.app.camera.engine.interfaces.CaptureInfo;
import com.sec.android.app.camera.engine.interfaces.CaptureManager;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalAeAfManager;
import com.sec.android.app.camera.engine.interfaces.InternalCaptureManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import com.sec.android.app.camera.interfaces.CameraAudioManager;
import com.sec.android.app.camera.interfaces.CameraContext;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class AgifCaptureController implements AgifEventCallback, ThumbnailCallback {
    private static final String TAG = "AgifCaptureController";
    /**
     * Any progress value at or above this queues a stop, so a progress of 30 ends the burst.
     */
    private static final int MAX_AGIF_BURST_CAPTURE_COUNT = 30;

    private final InternalAeAfManager mAeAfManager;
    private final CameraContext mCameraContext;
    private final InternalEngine mEngine;
    private final InternalCaptureManager mCaptureManager;
    private final PictureProcessor mPictureProcessor;

    /**
     * Every access synchronizes on the list itself, so registration from another thread cannot
     * overlap an iteration in a notify method.
     */
    private final List<CaptureManager.BurstCaptureEventListener> mAgifBurstCaptureEventListener = new ArrayList<>();
    /**
     * Set only when the device reports a start while the camera runs, and cleared on completion or
     * by stop; stop uses it to decide whether a cancel is needed.
     */
    private boolean mIsCapturing = false;
    /**
     * Capture info from the most recent accepted request, later passed with the result file; it
     * stays null until a request succeeds.
     */
    private CaptureInfo mCaptureInfo;

    public AgifCaptureController(InternalEngine engine,
                          InternalAeAfManager aeAfManager,
                          InternalCaptureManager captureManager,
                          PictureProcessor pictureProcessor) {
        mEngine = engine;
        mAeAfManager = aeAfManager;
        mCaptureManager = captureManager;
        mPictureProcessor = pictureProcessor;
        mCameraContext = engine.getCameraContext();
    }

    /**
     * When the camera is not running, onAgifBurstPictureCompleted returns before notifying
     * listeners, so the end of the burst is posted to them here instead.
     */
    private void cancelAgifCapture() {
        Log.i(TAG, "cancelAgifCapture");
        mEngine.addRequest(RequestId.STOP_AGIF_BURST_PICTURE);
        if (!mCameraContext.isRunning()) {
            mEngine.postToUiThread(this::notifyCancelledListeners);
        }
    }

    /**
     * A cancel is reported through onBurstCaptureCompleted, the same call as a normal finish, so
     * listeners cannot tell the two apart.
     */
    private void notifyCancelledListeners() {
        synchronized (mAgifBurstCaptureEventListener) {
            for (CaptureManager.BurstCaptureEventListener listener : mAgifBurstCaptureEventListener) {
                listener.onBurstCaptureCompleted();
            }
        }
    }

    private void notifyCompletedListeners() {
        synchronized (mAgifBurstCaptureEventListener) {
            for (CaptureManager.BurstCaptureEventListener listener : mAgifBurstCaptureEventListener) {
                listener.onBurstCaptureCompleted();
            }
        }
    }

    private void notifyStartedListeners() {
        synchronized (mAgifBurstCaptureEventListener) {
            for (CaptureManager.BurstCaptureEventListener listener : mAgifBurstCaptureEventListener) {
                listener.onBurstCaptureStarted();
            }
        }
    }

    /**
     * Package-private so that onProgress can post it to the UI thread with the current frame
     * count.
     */
    void notifyProgressListeners(int progress) {
        synchronized (mAgifBurstCaptureEventListener) {
            for (CaptureManager.BurstCaptureEventListener listener : mAgifBurstCaptureEventListener) {
                listener.onBurstCaptureProgress(progress);
            }
        }
    }

    /**
     * Only queues the stop; listeners learn of the end when the device calls
     * onAgifBurstPictureCompleted.
     */
    public void confirmAgifCapture() {
        Log.i(TAG, "confirmAgifCapture");
        mEngine.addRequest(RequestId.STOP_AGIF_BURST_PICTURE);
    }

    @Override
    public void onAgifBurstPictureCompleted(int requestId, CamDevice camDevice) {
        // Cleared before the running check, so a later stop() does not cancel a burst the device
        // has already finished.
        mIsCapturing = false;
        Log.i(TAG, "onAgifBurstPictureCompleted : " + requestId);
        // With the camera stopped, the pending stop request is still resolved, but listeners, the
        // AE/AF reset and logging are skipped.
        if (!mCameraContext.isRunning()) {
            mEngine.notifyRequest(RequestId.STOP_AGIF_BURST_PICTURE);
            Log.w(TAG, "onAgifBurstPictureCompleted : returned because camera is not running!");
            return;
        }
        mEngine.postToUiThread(this::notifyCompletedListeners);
        mEngine.notifyRequest(RequestId.STOP_AGIF_BURST_PICTURE);
        mAeAfManager.resetAeAfTriggerForPicture();
        mEngine.notifyCurrentLightCondition();
        mCaptureManager.sendCaptureLogging();
    }

    @Override
    public void onAgifBurstPictureStarted(int requestId, CamDevice camDevice) {
        Log.i(TAG, "onAgifBurstPictureStarted : " + requestId);
        if (!mCameraContext.isRunning()) {
            Log.w(TAG, "onAgifBurstPictureStarted : Returned because camera is not running.");
            return;
        }
        // Set only after the running check, so a start reported while the camera is stopped never
        // marks a capture as active.
        mIsCapturing = true;
        mCameraContext.getCameraAudioManager().requestGainTransientAudioFocus();
        mCameraContext.getCameraAudioManager().playSound(CameraAudioManager.SoundId.ANIMATED_GIF_SHUTTER, -1);

        mEngine.postToUiThread(this::notifyStartedListeners);
    }

    @Override
    public void onCaptureResult(File resultFile, Size resultImageSize, CamDevice camDevice) {
        Log.i(TAG, "onCaptureResult - resultFile : " + resultFile
                + ", size : " + resultImageSize.toString());
        // The result file is paired with the info from the last request; a request made later
        // would replace it before this callback runs.
        mPictureProcessor.processFilePicture(resultFile, mCaptureInfo);

    }

    @Override
    public void onDraftThumbnailTaken(ByteBuffer imageBuffer, ThumbnailCallback.DataInfo dataInfo, CamDevice camDevice) {
        Log.i(TAG, "onDraftThumbnailTaken");
    }

    public void onError(int errorType, CamDevice camDevice) {
        Log.e(TAG, "onError : " + errorType);

    }

    @Override
    public void onProgress(int progress, CamDevice camDevice) {
        Log.i(TAG, "onProgress : " + progress);
        // Progress 1 is the first frame, and only at that point is the pending take request
        // reported to the engine.
        if (progress == 1) {
            mEngine.notifyRequest(RequestId.TAKE_AGIF_BURST_PICTURE);
        }
        mEngine.postToUiThread(() -> notifyProgressListeners(progress));
        // Every progress value from the limit on queues another stop request; for example, 30 and
        // then 31 each add one.
        if (progress >= MAX_AGIF_BURST_CAPTURE_COUNT) {

            Log.w(TAG, "onProgress : stop animated gif burst capture and returned because MAX_AGIF_BURST_CAPTURE_COUNT(" + MAX_AGIF_BURST_CAPTURE_COUNT + ") is reached");
            mEngine.addRequest(RequestId.STOP_AGIF_BURST_PICTURE);
        }
    }

    @Override
    public void onThumbnailTaken(ByteBuffer imageBuffer, ThumbnailCallback.DataInfo dataInfo, CamDevice camDevice) {
        Log.i(TAG, "onThumbnailTaken");
        mEngine.processThumbnail(imageBuffer, dataInfo);

    }

    /**
     * Duplicates are not checked, so a listener added twice gets every event twice, and one
     * unregister call removes just one of the copies.
     */
    public void registerAgifBurstCaptureEventListener(CaptureManager.BurstCaptureEventListener listener) {
        synchronized (mAgifBurstCaptureEventListener) {
            mAgifBurstCaptureEventListener.add(listener);
        }
    }

    /**
     * Each guard returns false before any state changes, so a rejected call leaves mCaptureInfo
     * and the request queue as they were.
     */
    public boolean requestAgifCapture(CaptureInfo captureInfo) {
        if (!mEngine.isCurrentState(Engine.State.PREVIEWING)) {
            Log.w(TAG, "requestAgifCapture : Return, wrong state for take picture: " + mEngine.getCurrentState());
            return false;
        }

        if (!mEngine.isCurrentCaptureState(Engine.CaptureState.IDLE)) {
            Log.w(TAG, "requestAgifCapture : Return, wrong capture state for take picture: " + mEngine.getCurrentCaptureState());
            return false;
        }

        if (mEngine.isRequested(RequestId.TAKE_AGIF_BURST_PICTURE)) {
            Log.w(TAG, "requestAgifCapture : Return, it is already requested.");
            return false;
        }

        Log.i(TAG, "requestAgifCapture");

        mCaptureInfo = captureInfo;

        mCameraContext.acquireDvfsLock(10000);

        // Start AE/AF trigger
        mAeAfManager.startAeAfTriggerForPicture(false, captureInfo);

        mEngine.addRequest(RequestId.TAKE_AGIF_BURST_PICTURE, captureInfo);
        return true;
    }

    /**
     * The pending take request is dropped first, and a cancel is issued only if the device has
     * already reported a start.
     */
    public void stop() {
        if (mEngine.isRequested(RequestId.TAKE_AGIF_BURST_PICTURE)) {
            mEngine.removeRequest(RequestId.TAKE_AGIF_BURST_PICTURE);
        }

        if (mIsCapturing) {
            mIsCapturing = false;
            cancelAgifCapture();
        }
    }

    public void unregisterAgifBurstCaptureEventListener(CaptureManager.BurstCaptureEventListener listener) {
        synchronized (mAgifBurstCaptureEventListener) {
            mAgifBurstCaptureEventListener.remove(listener);
        }
    }
    
}
