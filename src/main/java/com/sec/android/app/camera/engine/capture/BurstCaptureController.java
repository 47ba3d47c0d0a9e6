/*
 * Runs a burst capture from request to completion. requestBurstCapture checks engine state and
 * free storage, then queues a take request. The camera core then calls back here: burst started,
 * one callback per picture and thumbnail, and burst completed. Each picture is handed to the
 * picture processor under one random group id, and each thumbnail to the engine. Per-burst
 * counters are shared across these callbacks, and listeners are told of start, progress and
 * completion on the UI thread. A stop request ends the burst, either from the confirm or stop
 * calls or when the picture limit is reached.
 */
package com.sec.android.app.camera.engine.capture;

import android.util.Log;
import android.util.SparseArray;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.BurstPictureCallback;
import com.samsung.android.camera.core2.callback.BurstShotFpsCallback;
import com.samsung.android.camera.core2.callback.ThumbnailCallback;
import com.samsung.android.camera.core2.container.PictureDataInfo;
import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.engine.interfaces.CaptureInfo;
import com.sec.android.app.camera.engine.interfaces.CaptureManager.BurstCaptureEventListener;
import com.sec.android.app.camera.engine.interfaces.Engine.CaptureState;
import com.sec.android.app.camera.engine.interfaces.Engine.State;
import com.sec.android.app.camera.engine.interfaces.InternalAeAfManager;
import com.sec.android.app.camera.engine.interfaces.InternalCaptureManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import com.sec.android.app.camera.interfaces.CameraAudioManager.SoundId;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.Constants;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.logging.SaLogDetailConverter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.PerformanceLog;
import com.sec.android.app.camera.util.RandomUtil;
import com.sec.android.app.camera.util.StorageProvider;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class BurstCaptureController implements BurstPictureCallback, BurstShotFpsCallback,
        ThumbnailCallback {
    private static final String TAG = "BurstCaptureController";

    /**
     * Set in onBurstPictureStarted and cleared in onBurstPictureCompleted or stop(). stop() uses
     * it to decide whether a started burst must be cancelled.
     */
    private boolean mIsCapturing = false;

    private final InternalEngine mEngine;

    /**
     * Thumbnails accepted in the current burst. onThumbnailTaken compares this with
     * mBurstCaptureCount and mMaxBurstCaptureCount.
     */
    private int mThumbnailCaptureCount = 0;
    /**
     * Pictures processed in the current burst. It is reset both on request and on start. It can
     * end one above mMaxBurstCaptureCount because the call that reaches the limit still increments
     * it.
     */
    private int mBurstCaptureCount = 0;
    /**
     * Last frame rate reported by onBurstShotFps, zero until a report arrives. The next
     * requestBurstCapture uses it to pick the shutter sound.
     */
    private int mBurstCaptureFps = 0;
    private int mBurstCaptureGroupId = 0;
    /**
     * Starts at the constant and is recomputed on each successful requestBurstCapture. A value
     * from setMaxBurstCaptureCount therefore lasts only until the next request.
     */
    private int mMaxBurstCaptureCount;

    private SoundId mBurstCaptureSoundId = SoundId.BURST_SHUTTER_20FPS;

    /**
     * Assigned in requestBurstCapture and read by the start, picture and completion callbacks, so
     * a request must come before those callbacks.
     */
    private CaptureInfo mCaptureInfo;
    private final CameraContext mCameraContext;
    private final PictureProcessor mPictureProcessor;
    private final InternalCaptureManager mCaptureManager;
    private final CameraSettings mCameraSettings;
    private final InternalAeAfManager mAeAfManager;

    /**
     * Maps a frame rate to its shutter sound. It is filled once by the static block at the end of
     * the class. That block runs after this initializer because static initializers run in source
     * order.
     */
    private final static SparseArray<SoundId> BURST_CAPTURE_SOUND_List = new SparseArray<>();

    /**
     * Guarded by its own monitor, so add and remove cannot change the list while a notify loop on
     * the UI thread is iterating it.
     */
    private final List<BurstCaptureEventListener> mBurstCaptureEventListener = new ArrayList<>();

    public BurstCaptureController(InternalEngine engine, InternalAeAfManager aeafManager, InternalCaptureManager captureManager,
            PictureProcessor pictureProcessor) {
        mEngine = engine;
        mAeAfManager = aeafManager;
        mCaptureManager = captureManager;
        mPictureProcessor = pictureProcessor;
        mCameraContext = engine.getCameraContext();
        mCameraSettings = mCameraContext.getCameraSettings();
        mMaxBurstCaptureCount = Constants.MAX_BURST_CAPTURE_COUNT;
    }

    /**
     * When the camera has stopped, onBurstPictureCompleted returns before notifying listeners or
     * saving the group. In that case this method does both itself, and ends the two trace sections
     * opened for the burst.
     */
    private void cancelBurstCapture() {
        Log.i(TAG, "cancelBurstCapture");
        mEngine.addRequest(RequestId.STOP_BURST_PICTURE);

        if (!mCameraContext.isRunning()) {
            TraceWrapper.asyncTraceEnd("StopBurstPictureRequest", 0);
            PerformanceLog.log("Capture - StopBurstPictureRequest", false);
            mEngine.postToUiThread(() -> notifyBurstCaptureCompletedAfterCancel());

            // Only save a burst group to the database when at least one picture was taken, for
            // example not when the burst was stopped before its first frame.
            if(mBurstCaptureCount >= 1) {
                mPictureProcessor.insertBurstPictureDb(mBurstCaptureGroupId);
            }

            TraceWrapper.asyncTraceEnd("TakeBurstPictureSequence", 0);
            PerformanceLog.log("Capture - TakeBurstPictureSequence", false);
        }
    }

    /**
     * Keys are appended in ascending order, which suits SparseArray.append. A rate with no entry,
     * such as 7, returns null from get.
     */
    private static void initializeBurstCaptureSoundList() {
        BURST_CAPTURE_SOUND_List.append(3, SoundId.BURST_SHUTTER_3FPS);
        BURST_CAPTURE_SOUND_List.append(4, SoundId.BURST_SHUTTER_4FPS);
        BURST_CAPTURE_SOUND_List.append(5, SoundId.BURST_SHUTTER_5FPS);
        BURST_CAPTURE_SOUND_List.append(10, SoundId.BURST_SHUTTER_10FPS);
        BURST_CAPTURE_SOUND_List.append(20, SoundId.BURST_SHUTTER_20FPS);
    }

    private void notifyBurstCaptureCompletedAfterCancel() {
        synchronized (mBurstCaptureEventListener) {
            for (BurstCaptureEventListener eventListener : mBurstCaptureEventListener) {
                eventListener.onBurstCaptureCompleted();
            }
        }
    }

    private void notifyBurstCaptureCompleted() {
        synchronized (mBurstCaptureEventListener) {
            for (BurstCaptureEventListener eventListener : mBurstCaptureEventListener) {
                eventListener.onBurstCaptureCompleted();
            }
        }
    }

    private void notifyBurstCaptureStarted() {
        mEngine.getGenericEventListener().onPictureProcessingStarted();

        synchronized (mBurstCaptureEventListener) {
            for (BurstCaptureEventListener eventListener : mBurstCaptureEventListener) {
                eventListener.onBurstCaptureStarted();
            }
        }
    }

    /**
     * Runs on the UI thread. It receives the count captured at post time, not the live field.
     */
    void notifyBurstCaptureProgress(int burstCaptureCount) {
        synchronized (mBurstCaptureEventListener) {
            for (BurstCaptureEventListener eventListener : mBurstCaptureEventListener) {
                eventListener.onBurstCaptureProgress(burstCaptureCount);
            }
        }
    }

    /**
     * An unmapped rate keeps the previous sound. For example, with 0 before any fps report, the
     * default 20 fps sound stays.
     */
    private void setBurstCaptureSoundId(int fps) {
        SoundId burstCaptureSoundId = BURST_CAPTURE_SOUND_List.get(fps);

        if (burstCaptureSoundId != null) {
            mBurstCaptureSoundId = burstCaptureSoundId;
        }
    }

    /**
     * Only queues the stop request. Completion arrives later through onBurstPictureCompleted.
     */
    public void confirmBurstCapture() {
        Log.i(TAG, "confirmBurstCapture");
        mEngine.addRequest(RequestId.STOP_BURST_PICTURE);
    }

    public int getBurstCaptureFps() {
        return mBurstCaptureFps;
    }

    public SoundId getBurstCaptureSoundId() {
        return mBurstCaptureSoundId;
    }

    @Override
    public void onBurstPictureCompleted(int errorType, CamDevice camDevice) {
        mIsCapturing = false;
        Log.i(TAG, "onBurstPictureCompleted : " + errorType);
        TraceWrapper.asyncTraceEnd("StopBurstPictureRequest", 0);
        PerformanceLog.log("Capture - StopBurstPictureRequest", false);
        // The stop request is still notified, so it is settled even when the camera has stopped.
        // UI listeners, database insert and logging are skipped here; cancelBurstCapture covers
        // the listener and database part on that path.
        if (!mCameraContext.isRunning()) {
            mEngine.notifyRequest(RequestId.STOP_BURST_PICTURE);
            Log.w(TAG, "onBurstPictureCompleted : returned because camera is not running!");
            return;
        }

        mEngine.postToUiThread(() -> notifyBurstCaptureCompleted());

        // The count can be one above the limit if the limit was hit. Any value of one or more
        // saves the group.
        if(mBurstCaptureCount >= 1) {
            mPictureProcessor.insertBurstPictureDb(mBurstCaptureGroupId);
        }

        mEngine.notifyRequest(RequestId.STOP_BURST_PICTURE);

        mAeAfManager.resetAeAfTriggerForPicture();
        mEngine.notifyCurrentLightCondition();

        mCaptureManager.sendCaptureLogging();

        SaLogUtil.sendSaLog(SaLogEventId.BASIC_BURST_SHOT, mBurstCaptureCount,
            SaLogDetailConverter.getDetailByBurstCaptureInputType(mCaptureInfo.getInputType()));

        TraceWrapper.asyncTraceEnd("TakeBurstPictureSequence", 0);
        PerformanceLog.log("Capture - TakeBurstPictureSequence", false);
    }

    @Override
    public void onBurstPictureStarted(int errorType, CamDevice camDevice) {
        Log.i(TAG, "onBurstPictureStarted : " + errorType);
        TraceWrapper.asyncTraceEnd("TakeBurstPictureRequest", 0);
        PerformanceLog.log("Capture - TakeBurstPictureRequest", false);

        if (!mCameraContext.isRunning()) {
            Log.w(TAG, "onBurstPictureStarted : Returned because camera is not running.");
            return;
        }

        // The counters are reset again here as well as in requestBurstCapture, so each burst
        // starts from zero.
        mIsCapturing = true;
        mThumbnailCaptureCount = 0;
        mBurstCaptureCount = 0;

        // Seed from the capture time to get a positive, non-zero group id for this burst
        long takePictureTime = mCaptureInfo.getTakePictureTime();
        // Worked example: with takePictureTime 5000 and hashCode 1200, the seed becomes 3800. If
        // hashCode is larger, the time is used unchanged.
        long hashValue = hashCode();

        if (takePictureTime > hashValue) {
            takePictureTime -= hashValue;
        }
        RandomUtil.setSeed(takePictureTime);
        mBurstCaptureGroupId = RandomUtil.nextInt(Integer.MAX_VALUE) + 1;

        mCameraContext.getCameraAudioManager().requestGainTransientAudioFocus();

        // If a stop is already pending, for example after a very short press, the sound is played
        // with 0 and audio focus is released at once. Otherwise it is played with -1 and focus is
        // kept.
        if (mEngine.isRequested(RequestId.STOP_BURST_PICTURE)) {
            mCameraContext.getCameraAudioManager().playSound(getBurstCaptureSoundId(), 0);
            mCameraContext.getCameraAudioManager().abandonAudioFocus();
        } else {
            mCameraContext.getCameraAudioManager().playSound(getBurstCaptureSoundId(), -1);
        }

        mEngine.postToUiThread(() -> notifyBurstCaptureStarted());
    }

    @Override
    public void onBurstPictureTaken(ByteBuffer data, PictureDataInfo pictureDataInfo, CamDevice camDevice) {

        if (!mCameraContext.isRunning()) {
            Log.w(TAG, "onBurstPictureTaken : Camera is not running. return.");
            return;
        }
        if(mEngine.getCurrentCaptureState() != CaptureState.STARTING &&
                mEngine.getCurrentCaptureState() != CaptureState.CAPTURING) {
            Log.w(TAG, "onBurstPictureTaken : returned because CaptureState is not STARTING and CAPTURING");
            return;
        }

        // Example with a limit of 3: callbacks one to three are processed. The fourth sees 3 == 3,
        // requests a stop and raises the count to 4. Any later frame hits the greater-than branch
        // and is dropped without requesting the stop again.
        if(mBurstCaptureCount > mMaxBurstCaptureCount) {
            Log.w(TAG, "onBurstPictureTaken : returned because mMaxBurstCaptureCount("
                    + mMaxBurstCaptureCount + ") is reached");
            return;
        } else if(mBurstCaptureCount == mMaxBurstCaptureCount) {
            Log.w(TAG, "onBurstPictureTaken : stop burst capture and returned because mMaxBurstCaptureCount("
                    + mMaxBurstCaptureCount + ") is reached");
            mEngine.addRequest(RequestId.STOP_BURST_PICTURE);
            mBurstCaptureCount++;
            return;
        }

        mBurstCaptureCount++;
        Log.i(TAG, "onBurstPictureTaken : mBurstCaptureCount=" + mBurstCaptureCount);

        // The first accepted frame notifies the pending take request, so it is no longer reported
        // as requested.
        if (mBurstCaptureCount == 1) {
            mEngine.notifyRequest(RequestId.TAKE_BURST_PICTURE);
        }

        mPictureProcessor.processBurstPicture(data, mBurstCaptureGroupId, mBurstCaptureCount, pictureDataInfo, mCaptureInfo);
        // The value is copied to a local because the field may change before the posted lambda
        // runs on the UI thread.
        int burstCaptureCount = mBurstCaptureCount;
        mEngine.postToUiThread(() -> notifyBurstCaptureProgress(burstCaptureCount));
    }

    @Override
    public void onBurstShotFps(Long timestamp, Integer burstShotFps, CamDevice camDevice) {
        // A null rate is ignored, so the last known rate stays.
        if (burstShotFps != null) {
            Log.i(TAG, "onBurstShotFpsChanged : burstShotFps=" + burstShotFps);
            mBurstCaptureFps = burstShotFps;
        }
    }

    @Override
    public void onDraftThumbnailTaken(ByteBuffer data, DataInfo dataInfo, CamDevice camDevice) {
        Log.i(TAG, "onDraftThumbnailTaken");
    }

    @Override
    public void onThumbnailTaken(ByteBuffer data, DataInfo dataInfo, CamDevice camDevice) {

        // Thumbnails are taken during STARTING and CAPTURING. During STOPPING, only those still
        // owed to taken pictures are accepted. For example, with 12 pictures and 10 thumbnails,
        // two more pass and the 13th thumbnail returns.
        if (mEngine.getCurrentCaptureState() != CaptureState.STARTING && mEngine.getCurrentCaptureState() != CaptureState.CAPTURING
                && mEngine.getCurrentCaptureState() != CaptureState.STOPPING) {
            Log.w(TAG, "onThumbnailTaken : returned because CaptureState is not STARTING and CAPTURING AND STOPPING");
            return;
        } else if (mEngine.getCurrentCaptureState() == CaptureState.STOPPING
                && mThumbnailCaptureCount >= mBurstCaptureCount) {
            Log.w(TAG, "onThumbnailTaken : returned because CaptureState is STOPPING");
            return;
        }

        // Caps thumbnails at the same limit as pictures, independent of capture state.
        if(mThumbnailCaptureCount >= mMaxBurstCaptureCount) {
            Log.w(TAG, "onThumbnailTaken : returned because mMaxBurstCaptureCount("
                    + mMaxBurstCaptureCount + ") is reached");
            return;
        }

        mThumbnailCaptureCount++;

        Log.i(TAG, "onThumbnailTaken");

        mEngine.processThumbnail(data, dataInfo);
    }

    public void registerBurstCaptureEventListener(BurstCaptureEventListener eventListener) {
        synchronized (mBurstCaptureEventListener) {
            mBurstCaptureEventListener.add(eventListener);
        }
    }

    /**
     * Checks run in order: engine state, capture state, duplicate request, storage. The first
     * failure returns false and nothing is changed.
     */
    public boolean requestBurstCapture(CaptureInfo captureInfo) {
        if (!mEngine.isCurrentState(State.PREVIEWING)) {
            Log.w(TAG, "requestBurstCapture : Return, wrong state for take picture: " + mEngine.getCurrentState());
            return false;
        }

        // When advanced zero shutter lag is available, a burst may start even if the capture state
        // is not IDLE.
        if (!mCaptureManager.isAdvancedZeroShutterLagAvailable() && !mEngine.isCurrentCaptureState(CaptureState.IDLE)) {
            Log.w(TAG, "requestBurstCapture : Return, wrong capture state for take picture: " + mEngine.getCurrentCaptureState());
            return false;
        }

        if (mEngine.isRequested(RequestId.TAKE_BURST_PICTURE)) {
            Log.w(TAG, "requestBurstCapture : Return, it is already requested.");
            return false;
        }

        // The result comes from StorageProvider for the current resolution setting. A value of 0
        // or 1 means the burst is refused.
        int remainCount = StorageProvider.getAvailableCaptureCount(0,
                Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION)), false, false);

        // At least two free slots are needed for a burst. The remaining count is compared against
        // the constant. For example, if 30 slots remain, the limit becomes 30. A later request
        // with 80 remaining sets the limit to 80.
        if(remainCount > 1) {
            mMaxBurstCaptureCount = remainCount >= Constants.MAX_BURST_CAPTURE_COUNT ?
                    Constants.MAX_BURST_CAPTURE_COUNT : remainCount;
        } else {
            Log.w(TAG, "requestBurstCapture : Return, remain count is not enough for burst capture");
            return false;
        }

        Log.i(TAG, "requestBurstCapture");
        TraceWrapper.asyncTraceBegin("TakeBurstPictureSequence", 0);
        PerformanceLog.log("Capture - TakeBurstPictureSequence", true);
        PerformanceLog.log("Capture - AddTakeBurstPictureRequest");

        mThumbnailCaptureCount = 0;
        mBurstCaptureCount = 0;

        // The frame rate reported during an earlier burst decides this burst's sound, since
        // onBurstShotFps updates it only later.
        setBurstCaptureSoundId(mBurstCaptureFps);

        mCaptureInfo = captureInfo;
        mCameraContext.acquireDvfsLock(10000);
        mEngine.stopTransientZooming(false);
        // The AE/AF trigger is started before the take request is queued.
        mAeAfManager.startAeAfTriggerForPicture(false, captureInfo);
        mEngine.addRequest(RequestId.TAKE_BURST_PICTURE, captureInfo);
        return true;
    }

    public void setMaxBurstCaptureCount(int maxBurstCaptureCount) {
        mMaxBurstCaptureCount = maxBurstCaptureCount;
    }

    /**
     * A request not yet started is simply removed. A burst that has started is cancelled through a
     * stop request. mIsCapturing is cleared first, so a repeated stop() does not cancel twice.
     */
    public void stop() {
        if (mEngine.isRequested(RequestId.TAKE_BURST_PICTURE)) {
            mEngine.removeRequest(RequestId.TAKE_BURST_PICTURE);
        }

        if (mIsCapturing) {
            mIsCapturing = false;
            cancelBurstCapture();
        }
    }

    public void unregisterBurstCaptureEventListener(BurstCaptureEventListener eventListener) {
        synchronized (mBurstCaptureEventListener) {
            mBurstCaptureEventListener.remove(eventListener);
        }
    }

    static {
        initializeBurstCaptureSoundList();
    }

}
