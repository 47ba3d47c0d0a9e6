/*
 * Drives a burst capture for a CommonEngine, from shutter press to completion. A press must pass
 * state, request-queue and storage checks before it queues TAKE_BURST_PICTURE. The camera layer
 * then calls onBurstPictureStarted, onBurstPictureTaken for each frame, and
 * onBurstPictureCompleted, which posts listener events to the UI thread and writes the burst group
 * to the picture database. A shutter release, reaching the frame limit or stop() ends the burst
 * through STOP_BURST_PICTURE. The counters, group id, capture info and last reported fps are
 * shared across these callbacks, and the listener list has its own lock because it is iterated on
 * the UI thread.
 */
package com.sec.android.app.camera.engine;

import android.util.Log;
import android.util.SparseArray;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.BurstPictureCallback;
import com.samsung.android.camera.core2.callback.BurstShotFpsCallback;
import com.samsung.android.camera.core2.callback.ThumbnailCallback;
import com.samsung.android.camera.core2.container.PictureDataInfo;
import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.engine.callback.MakerCallbackHolder;
import com.sec.android.app.camera.engine.request.RequestId;
import com.sec.android.app.camera.interfaces.CameraAudioManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.Constants;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.logging.SaLogDetailConverter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.PerformanceLog;
import com.sec.android.app.camera.util.RandomUtil;
import com.sec.android.app.camera.util.StorageUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself in the constructor as the burst picture and burst fps callback of the supplied
 * holder, so one instance serves one engine.
 */
class BurstCaptureController implements
        BurstPictureCallback,
        BurstShotFpsCallback,
        ThumbnailCallback {

    private static final String TAG = "BurstCaptureController";

    private final CommonEngine mEngine;
    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;
    private final List<Engine.BurstCaptureEventListener> mBurstCaptureEventListener = new ArrayList<>();
    /**
     * Set on each accepted shutter press and read by the later callbacks; onBurstPictureStarted
     * and onBurstPictureCompleted dereference it, so they rely on a press having stored it first.
     */
    private InternalEngine.CaptureInfo mCaptureInfo;

    /**
     * True from onBurstPictureStarted (with the camera running) until onBurstPictureCompleted or
     * stop(); stop() cancels only while it is set.
     */
    private boolean mIsCapturing = false;
    /**
     * Thumbnails handed to the thumbnail processor in the current burst; while stopping it is
     * compared with mBurstCaptureCount so no more thumbnails are processed than frames were taken.
     */
    private int mThumbnailCaptureCount = 0;
    /**
     * Frames counted in the current burst, including frames dropped after the limit; it is the
     * sequence number passed to the picture processor and the count sent in the burst log event.
     */
    private int mBurstCaptureCount = 0;
    /**
     * Upper bound on frames per burst; every shutter press recomputes it from remaining storage,
     * and setMaxBurstCaptureCount overwrites it directly.
     */
    private int mMaxBurstCaptureCount;
    /**
     * Last fps reported by the camera; the next shutter press reads it to choose the shutter
     * sound.
     */
    private int mBurstCaptureFps = 0;
    /**
     * Shared by all frames of one burst and used when the burst is inserted into the picture
     * database; regenerated at each burst start.
     */
    private int mBurstCaptureGroupId = 0;
    /**
     * Starts as the 20 fps sound and keeps its previous value when a reported fps has no entry in
     * the table.
     */
    private CameraAudioManager.SoundId mBurstCaptureSoundId = CameraAudioManager.SoundId.BURST_SHUTTER_20FPS;
    /**
     * Maps fps values 3, 4, 5, 10 and 20 to shutter sounds; the static initializer at the end of
     * the class fills it once.
     */
    private static final SparseArray<CameraAudioManager.SoundId> BURST_CAPTURE_SOUND_List = new SparseArray<CameraAudioManager.SoundId>();

    /**
     * Starts from the constant burst limit and registers for burst frames and fps reports.
     */
    public BurstCaptureController(CommonEngine engine, MakerCallbackHolder callbackHolder) {
        mEngine = engine;
        mCameraContext = mEngine.getCameraContext();
        mCameraSettings = mCameraContext.getCameraSettings();
        mMaxBurstCaptureCount = Constants.MAX_BURST_CAPTURE_COUNT;

        callbackHolder.setBurstPictureCallback(this);
        callbackHolder.setBurstShotFpsCallback(this);
    }

    /**
     * Queues STOP_BURST_PICTURE. Only when the camera context is no longer running does it also
     * finish the burst here: it posts the completion events, inserts a non-empty burst into the
     * database and ends the trace sections, which onBurstPictureCompleted skips in that state.
     */
    private void cancelBurstPicture() {
        Log.i(TAG, "cancelBurstCapture");
        mEngine.getRequestQueue().addRequest(RequestId.STOP_BURST_PICTURE);

        if (!mCameraContext.isRunning()) {
            TraceWrapper.asyncTraceEnd("StopBurstPictureRequest", 0);
            PerformanceLog.log("Capture - StopBurstPictureRequest", false);
            mEngine.postToUiThread(() -> {
                synchronized (mBurstCaptureEventListener) {
                    for(Engine.BurstCaptureEventListener listener : mBurstCaptureEventListener) {
                        listener.onBurstCaptureCompleted();
                    }
                }
            });
            // A burst with no counted frames has nothing to insert.
            if (mBurstCaptureCount >= 1) {
                mEngine.getPictureProcessor().insertBurstPictureDb(mBurstCaptureGroupId);
            }
            TraceWrapper.asyncTraceEnd("TakeBurstPictureSequence", 0);
            PerformanceLog.log("Capture - TakeBurstPictureSequence", false);
        }
    }

    /**
     * SparseArray.append is meant for keys added in ascending order, as they are here.
     */
    private static void initializeBurstCaptureSoundList() {
        BURST_CAPTURE_SOUND_List.append(3, CameraAudioManager.SoundId.BURST_SHUTTER_3FPS);
        BURST_CAPTURE_SOUND_List.append(4, CameraAudioManager.SoundId.BURST_SHUTTER_4FPS);
        BURST_CAPTURE_SOUND_List.append(5, CameraAudioManager.SoundId.BURST_SHUTTER_5FPS);
        BURST_CAPTURE_SOUND_List.append(10, CameraAudioManager.SoundId.BURST_SHUTTER_10FPS);
        BURST_CAPTURE_SOUND_List.append(20, CameraAudioManager.SoundId.BURST_SHUTTER_20FPS);
    }

    /**
     * For example, fps 10 selects BURST_SHUTTER_10FPS, while fps 7 or 0 finds no entry and leaves
     * the current sound unchanged.
     */
    private void setBurstCaptureSoundId(int burstCaptureFps) {
        CameraAudioManager.SoundId soundId = BURST_CAPTURE_SOUND_List.get(burstCaptureFps);
        if (soundId != null){
            mBurstCaptureSoundId = soundId;
        }
    }

    public int getBurstCaptureFps() {
        return mBurstCaptureFps;
    }

    public CameraAudioManager.SoundId getBurstCaptureSoundId() {
        return mBurstCaptureSoundId;
    }

    /**
     * Returns true only when a burst request was queued. It returns false for a wrong engine or
     * capture state, a TAKE_BURST_PICTURE already pending, or remaining storage of one picture or
     * less.
     */
    public boolean handleBurstShutterPressed(InternalEngine.CaptureInfo captureInfo) {
        boolean isTakingBurstCapture = false;

        if (!mEngine.isCurrentState(Engine.State.PREVIEWING)) {
            Log.w(TAG, "handleBurstShutterPressed : Return, wrong state for take picture: " + mEngine.getCurrentState());
        } else if (!mEngine.isCurrentCaptureState(Engine.CaptureState.IDLE)) {
            Log.w(TAG, "handleBurstShutterPressed : Return, wrong capture state for take picture: " + mEngine.getCurrentCaptureState());
        } else if (mEngine.getRequestQueue().isRequested(RequestId.TAKE_BURST_PICTURE)) {
            Log.w(TAG, "handleBurstShutterPressed : Return, it is already requested.");
        } else {
            Resolution resolution = Resolution.getResolution(
                    mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION));
            // Remaining picture count for the current resolution; a burst needs room for at least
            // two pictures.
            int remainCount = StorageUtils.getRemainCount(0, resolution);

            if (remainCount <= 1) {
                Log.w(TAG, "handleBurstShutterPressed : Return, " +
                        "remain count is not enough for burst capture");
            } else {
                // The limit shrinks to the free storage or returns to the constant. For example,
                // with remainCount 12, the limit becomes 12. With remainCount at least
                // Constants.MAX_BURST_CAPTURE_COUNT, it becomes that constant.
                mMaxBurstCaptureCount = remainCount >= Constants.MAX_BURST_CAPTURE_COUNT
                        ? Constants.MAX_BURST_CAPTURE_COUNT
                        : remainCount;

                Log.i(TAG, "handleBurstShutterPressed");
                TraceWrapper.asyncTraceBegin("TakeBurstPictureSequence", 0);
                PerformanceLog.log("Capture - TakeBurstPictureSequence", true);
                PerformanceLog.log("Capture - AddTakeBurstPictureRequest");

                // Counters are reset here and again in onBurstPictureStarted. The sound is chosen
                // from the fps last reported before this press.
                mThumbnailCaptureCount = 0;
                mBurstCaptureCount = 0;
                setBurstCaptureSoundId(mBurstCaptureFps);
                mCaptureInfo = captureInfo;

                mCameraContext.acquireDvfsLock(10000);
                mEngine.getZoomController().stopTransientZooming(false);

                // With flash on and custom setting not 39, AE is set from a flash value of 0 for
                // the burst; onBurstPictureCompleted restores it from the FLASH setting under the
                // same test.
                if (mCameraSettings.get(CameraSettings.Key.FLASH) != 0 && mCameraSettings.get(
                        CameraSettings.Key.MODE_CUSTOM_SETTING) != 39) {
                    mEngine.setAeModeByFlashSetting(0);
                }

                // The AE/AF trigger is started before the burst request is queued.
                mEngine.startAeAfTriggerForTakingPicture(false, mCaptureInfo);
                mEngine.getRequestQueue().addRequest(RequestId.TAKE_BURST_PICTURE, mCaptureInfo);
                isTakingBurstCapture = true;
            }
        }

        return isTakingBurstCapture;
    }

    /**
     * Queues STOP_BURST_PICTURE and returns true whether or not a burst is running.
     */
    public boolean handleBurstShutterReleased() {
        boolean requestAdded = false;

        Log.i(TAG, "handleBurstShutterReleased");
        mEngine.getRequestQueue().addRequest(RequestId.STOP_BURST_PICTURE);
        requestAdded = true;

        return requestAdded;
    }

    @Override
    public void onBurstPictureCompleted(int latency, CamDevice camDevice) {
        // Cleared first so a later stop() does not cancel a burst that has already finished.
        mIsCapturing = false;
        Log.i(TAG, "onBurstPictureCompleted : " + latency);
        TraceWrapper.asyncTraceEnd("StopBurstPictureRequest", 0);
        PerformanceLog.log("Capture - StopBurstPictureRequest", false);

        // If the camera has stopped, only the waiting STOP_BURST_PICTURE request is released and
        // the rest of the completion work is skipped.
        if (!mCameraContext.isRunning()) {
            mEngine.getRequestQueue().notifyRequest(RequestId.STOP_BURST_PICTURE);
            Log.w(TAG, "onBurstPictureCompleted : returned because camera is not running!");
        } else {
            mEngine.postToUiThread(() -> {
                synchronized (mBurstCaptureEventListener) {
                    for(Engine.BurstCaptureEventListener listener : mBurstCaptureEventListener) {
                        listener.onBurstCaptureCompleted();
                    }
                }
            });
            if (mBurstCaptureCount >= 1) {
                mEngine.getPictureProcessor().insertBurstPictureDb(mBurstCaptureGroupId);
            }
            // The waiting stop request is released after the database insert is requested and
            // before AE/AF and flash state are restored.
            mEngine.getRequestQueue().notifyRequest(RequestId.STOP_BURST_PICTURE);
            mEngine.resetAeAfTriggerForTakingPicture();
            mEngine.notifyCurrentLightCondition();

            if (mCameraSettings.get(CameraSettings.Key.FLASH) != 0 && mCameraSettings.get(
                    CameraSettings.Key.MODE_CUSTOM_SETTING) != 39) {
                mEngine.setAeModeByFlashSetting(mCameraSettings.get(CameraSettings.Key.FLASH));
            }

            mEngine.startMotionPhoto();
            mEngine.sendCaptureLogging();
            SaLogUtil.sendSaLog(SaLogEventId.BASIC_BURST_SHOT, mBurstCaptureCount, SaLogDetailConverter.getDetailByBurstCaptureInputType(mCaptureInfo.getInputType()));
            TraceWrapper.asyncTraceEnd("TakeBurstPictureSequence", 0);
            PerformanceLog.log("Capture - TakeBurstPictureSequence", false);
        }
    }

    @Override
    public void onBurstPictureStarted(int latency, CamDevice camDevice) {
        Log.i(TAG, "onBurstPictureStarted : " + latency);
        TraceWrapper.asyncTraceEnd("TakeBurstPictureRequest", 0);
        PerformanceLog.log("Capture - TakeBurstPictureRequest", false);

        if (!mCameraContext.isRunning()) {
            Log.w(TAG, "onBurstPictureStarted : Returned because camera is not running.");
        } else {
            mIsCapturing = true;
            mThumbnailCaptureCount = 0;
            mBurstCaptureCount = 0;
            long startTime = mCaptureInfo.getTakePictureTime();
            long hashCode = hashCode();

            RandomUtil.setSeed(startTime > hashCode ? startTime - hashCode : startTime);
            mBurstCaptureGroupId = RandomUtil.nextInt(Integer.MAX_VALUE) + 1;
            mCameraContext.getCameraAudioManager().requestGainTransientAudioFocus();

            // If the release arrived before the burst started, the sound is played with argument 0
            // and audio focus is abandoned at once. Otherwise it is played with -1 and focus is
            // kept for the ongoing burst.
            if (mEngine.getRequestQueue().isRequested(RequestId.STOP_BURST_PICTURE)) {
                mCameraContext.getCameraAudioManager().playSound(getBurstCaptureSoundId(), 0);
                mCameraContext.getCameraAudioManager().abandonAudioFocus();
            } else {
                mCameraContext.getCameraAudioManager().playSound(getBurstCaptureSoundId(), -1);
            }
            mEngine.postToUiThread(() -> {
                mEngine.getGenericEventListener().onPictureProcessingStarted();
                synchronized (mBurstCaptureEventListener) {
                    for (Engine.BurstCaptureEventListener listener : mBurstCaptureEventListener) {
                        listener.onBurstCaptureStarted();
                    }
                }
            });
            mEngine.stopMotionPhoto();
        }
    }

    @Override
    public void onBurstPictureTaken(ByteBuffer data, PictureDataInfo dataInfo, CamDevice camDevice) {
        if (!mCameraContext.isRunning()) {
            Log.w(TAG, "onBurstPictureTaken : Camera is not running. return.");
        } else if (mEngine.getCurrentCaptureState() != Engine.CaptureState.STARTING && mEngine.getCurrentCaptureState() != Engine.CaptureState.CAPTURING) {
            Log.w(TAG, "onBurstPictureTaken : returned because CaptureState is not STARTING" +
                    " and CAPTURING");
        } else {
            ++mBurstCaptureCount;
            Log.i(TAG, "onBurstPictureTaken : mBurstCaptureCount=" + mBurstCaptureCount);

            if (mBurstCaptureCount > mMaxBurstCaptureCount) {
                Log.w(TAG, "onBurstPictureTaken : returned because mMaxBurstCaptureCount(" +
                        mMaxBurstCaptureCount + ") is reached");
            } else {
                if (mBurstCaptureCount == mMaxBurstCaptureCount) {
                    Log.w(TAG, "onBurstPictureTaken : stop burst capture and returned " +
                            "because mMaxBurstCaptureCount(" + mMaxBurstCaptureCount +
                            ") is reached");
                    mEngine.getRequestQueue().addRequest(RequestId.STOP_BURST_PICTURE);
                }
                // The first frame releases the caller waiting on TAKE_BURST_PICTURE.
                if (mBurstCaptureCount == 1) {
                    mEngine.getRequestQueue().notifyRequest(RequestId.TAKE_BURST_PICTURE);
                }
                mEngine.getPictureProcessor().processBurstPicture(data, mBurstCaptureGroupId, mBurstCaptureCount, dataInfo, mCaptureInfo);
                // Copied so the posted lambda reports this frame's number rather than a later
                // value of the field.
                int currentCount = mBurstCaptureCount;
                mEngine.postToUiThread(() -> {
                    synchronized (mBurstCaptureEventListener) {
                        for (Engine.BurstCaptureEventListener listener : mBurstCaptureEventListener) {
                            listener.onBurstCaptureProgress(currentCount);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onBurstShotFpsChanged(Long timestamp, Integer reportedBurstShotFps, CamDevice camDevice) {
        // A null report leaves the last fps in place.
        if (reportedBurstShotFps != null) {
            Log.i(TAG, "onBurstShotFpsChanged : burstShotFps=" + reportedBurstShotFps);
            mBurstCaptureFps = reportedBurstShotFps;
        }
    }

    @Override
    public void onDraftThumbnailTaken(ByteBuffer jpegData, DataInfo info, CamDevice camDevice) {
        Log.i(TAG, "onDraftThumbnailTaken");
    }

    @Override
    public void onThumbnailTaken(ByteBuffer thumbnailJpeg, DataInfo info, CamDevice camDevice) {
        if (mEngine.getCurrentCaptureState() != Engine.CaptureState.STARTING
                && mEngine.getCurrentCaptureState() != Engine.CaptureState.CAPTURING
                && mEngine.getCurrentCaptureState() != Engine.CaptureState.STOPPING) {
            Log.w(TAG, "onThumbnailTaken : returned because CaptureState is not STARTING" +
                    " and CAPTURING AND STOPPING");
        } else if (mEngine.getCurrentCaptureState() == Engine.CaptureState.STOPPING
                && mThumbnailCaptureCount >= mBurstCaptureCount) {
            Log.w(TAG, "onThumbnailTaken : returned because CaptureState is STOPPING");
        } else if (mThumbnailCaptureCount >= mMaxBurstCaptureCount) {
            Log.w(TAG, "onThumbnailTaken : returned because mMaxBurstCaptureCount(" +
                    mMaxBurstCaptureCount + ") is reached");
        } else {
            mThumbnailCaptureCount++;
            Log.i(TAG, "onThumbnailTaken");
            mEngine.getThumbnailProcessor().process(thumbnailJpeg, info);
        }
    }

    /**
     * The list is locked here and in each UI-thread dispatch, so registration from another thread
     * does not interleave with iteration.
     */
    public void registerBurstCaptureEventListener(Engine.BurstCaptureEventListener listener) {
        synchronized (mBurstCaptureEventListener) {
            mBurstCaptureEventListener.add(listener);
        }
    }

    /**
     * The next shutter press overwrites this value when it recomputes the limit from remaining
     * storage.
     */
    public void setMaxBurstCaptureCount(int burstLength) {
        mMaxBurstCaptureCount = burstLength;
    }

    /**
     * Drops a pending TAKE_BURST_PICTURE, and cancels only a burst that has started and not yet
     * completed.
     */
    public void stop() {
        if (mEngine.getRequestQueue().isRequested(RequestId.TAKE_BURST_PICTURE)) {
            mEngine.getRequestQueue().removeRequest(RequestId.TAKE_BURST_PICTURE);
        }

        if (mIsCapturing) {
            mIsCapturing = false;
            cancelBurstPicture();
        }
    }

    public void unregisterBurstCaptureEventListener(Engine.BurstCaptureEventListener listener) {
        synchronized (mBurstCaptureEventListener) {
            mBurstCaptureEventListener.remove(listener);
        }
    }

    static {
        // Runs once at class load, so the fps-to-sound table is filled before any instance exists.
        initializeBurstCaptureSoundList();
    }
}
