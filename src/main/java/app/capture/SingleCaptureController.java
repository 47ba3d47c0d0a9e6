/*
 * Handles the camera core's picture and post-processing callbacks for single still captures. Each
 * capture is tracked as a sequence in a TakePictureSequenceRegistry, and the engine's request
 * queue is driven through the capture's lifecycle. requestSingleCapture disables the capture UI
 * and sends the take-picture request. onShutter moves the sequence to SHUTTER_RECEIVED and queues
 * WAIT_CAPTURE_AVAILABLE. onCaptureAvailable or completeTakePictureSequence then calls
 * finishCapture to reopen capturing, while picture data goes through handlePictureData. The flags
 * and latches are public state shared across callback and UI threads, and the nested
 * CaptureShutterHandler plays the shutter feedback.
 */
package app.capture;

import app.camera.control.CameraAction;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.DispatchConsumer;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.callback.PictureCallback;
import com.samsung.android.camera.core2.callback.PostProcessorStatusCallback;
import com.samsung.android.camera.core2.container.PictureDataInfo;
import com.samsung.android.motionphoto.MPStoreInfo;
import com.samsung.vcore.sum.core.message.Response;
import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.receiver.DispatchingRunnable;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.ReentrantLock;

import action.CaptureListenerAction;
import config.CameraSettingsProvider;
import config.MediaType;
import app.camera.settings.SettingKey;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import app.camera.control.CaptureAction;
import app.camera.control.CaptureErrorType;
import app.camera.control.CaptureMode;
import app.camera.control.ExposureHolder;
import app.camera.control.NightModeType;
import app.camera.control.PostProcessMode;
import app.camera.control.PreviewStateListener;
import app.camera.control.TimerMode;
import delay.TimeoutRunnable;
import effect.EffectCategory;
import engine.CameraView;
import com.sec.android.app.camera.engine.CommonEngine;
import com.sec.android.app.camera.engine.interfaces.CaptureManager;
import aeaf.ContentData;
import app.feature2.CameraConfigKey;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import com.sec.android.app.camera.interfaces.CameraAudioManager;
import app.camera.maker.CameraCapabilities;
import app.camera.settings.ContextProvider;
import app.camera.settings.HapticPattern;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import app.accessibility.delegate.CameraTaskHandler;
import logging.DebugLogger;
import app.camera.settings2.CameraSettings;
import stats.LatencyLogger;
import usage.UsageCounter;
import usage.UsageEvent;
import app.camera2.CameraUtil;
import app.camera2.DeviceUtils;

public final class SingleCaptureController implements PictureCallback, PostProcessorStatusCallback {

    /**
     * Per-shot picture flags. resetCaptureState clears takingPicture, pictureReceived and the
     * pending buffer and info, and handlePictureData sets pictureReceived and pendingInfo for each
     * picture it accepts.
     */
    public boolean takingPicture;
    public boolean awaitingProcessing;
    /**
     * Last post-processing sequence count seen by onProcessingCountChanged. A drop below it while
     * intervalCapture is set fires onNextCaptureAvailable once.
     */
    public int pendingCount;
    public boolean pictureReceived;
    /**
     * Holds the processed picture when a raw-capable sequence delivers it before its raw callback.
     * In that case handlePictureData stores the buffer here instead of completing the sequence.
     */
    public ByteBuffer pendingBuffer;
    public PictureDataInfo pendingInfo;
    /**
     * Cleared at the start of every requestSingleCapture and again right after
     * onNextCaptureAvailable is sent, so each set of the flag yields at most one notification.
     */
    public boolean intervalCapture;

    /**
     * Raw list whose elements are cast to CaptureManager.PostProcessingEventListener when
     * notified. Copy-on-write lets forEach run on the UI thread while other threads add or remove
     * listeners.
     */
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList<>();

    /**
     * Each latch starts with a count of zero, so await returns true at once until a method
     * installs a fresh count-one latch. onShutter replaces shutterLatch, onShutter replaces
     * captureAvailableRequestLatch before queueing WAIT_CAPTURE_AVAILABLE, and
     * requestSingleCapture replaces captureActionLatch. This class only awaits
     * takePictureRequestLatch and cancelActionLatch.
     */
    public CountDownLatch shutterLatch = new CountDownLatch(0);
    public CountDownLatch takePictureRequestLatch = new CountDownLatch(0);
    public CountDownLatch captureAvailableRequestLatch = new CountDownLatch(0);
    public CountDownLatch captureActionLatch = new CountDownLatch(0);
    public CountDownLatch cancelActionLatch = new CountDownLatch(0);

    /**
     * Each collaborator is cast to a concrete type where it is used: controller to CommonEngine,
     * cameraView to CameraView, and captureSettings is a CaptureManager. The field names do not
     * match these types, so read the casts, not the names.
     */
    public final PreviewStateListener controller;
    public final ExposureHolder cameraView;
    public final CaptureManager captureSettings;
    public final ContentData draftSaver;
    public final PictureSaver motionPhotoManager;
    public final CaptureActionHandler captureAction;
    public final RawPictureHandler rawCaptureState;
    public final CaptureShutterHandler captureState;
    public final ThumbnailHandler frameCollector;
    public final TakePictureSequenceRegistry sequenceTracker;

    /**
     * Builds the helper objects around the given collaborators. The registry's owner is set to
     * this controller so that sequence errors can reach the engine through
     * tracker.owner.controller.
     */
    public SingleCaptureController(PreviewStateListener controller, ExposureHolder cameraView,
            CaptureManager captureSettings, PictureSaver motionPhotoManager, ContentData draftSaver) {
        this.controller = controller;
        this.cameraView = cameraView;
        this.captureSettings = captureSettings;
        this.draftSaver = draftSaver;
        this.motionPhotoManager = motionPhotoManager;
        captureAction = new CaptureActionHandler(controller, motionPhotoManager);
        rawCaptureState = new RawPictureHandler(this);
        captureState = new CaptureShutterHandler(controller, captureSettings);
        frameCollector = new ThumbnailHandler(this);
        sequenceTracker = new TakePictureSequenceRegistry();
        sequenceTracker.owner = this;
    }

    /**
     * True whenever the action's effect setting is anything other than NightModeType.NONE.
     * requestSingleCapture then starts the screen flash, and onShutter sets the night mode type.
     * The action must be a CaptureParams, otherwise the cast throws ClassCastException.
     */
    public static boolean isFlashRequired(CaptureAction captureAction) {
        return ((CaptureParams) captureAction).getEffectSettings() != NightModeType.NONE;
    }

    @Override
    public final void onPostProcessingPictureTaken(int sequenceId, File file, CamDevice camDevice) {
        // Only traces and logs. Completing the sequence is left to the frame-collection and
        // picture callbacks.
        DeviceUtils.traceRequest("Capture - TakePictureSequence", file.getPath(), "", false);
        DebugLogger.appendAndLog(new StringBuilder("onPostProcessingPictureTaken - sequenceId : "), sequenceId,
                "SingleCaptureController");
    }

    /**
     * Clears the per-shot picture data here and in the raw handler so the next sequence starts
     * without a stale buffer. It leaves pendingCount, intervalCapture and the latches untouched.
     * completeTakePictureSequence calls it as its last step.
     */
    public final void resetCaptureState() {
        takingPicture = false;
        pictureReceived = false;
        pendingBuffer = null;
        pendingInfo = null;
        RawPictureHandler rawState = rawCaptureState;
        rawState.rawReceived = false;
        rawState.rawBuffer = null;
        rawState.pictureInfo = null;
    }

    @Override
    public final void onPostProcessorSequenceCountChanged(int count, int extra, CamDevice camDevice) {
        // The count is handed to the UI thread, so onProcessingCountChanged reads and writes
        // pendingCount only from posted tasks.
        DebugLogger.logValue(count, "onPostProcessorSequenceCountChanged : ", "SingleCaptureController");
        ((CommonEngine) controller).postToUiThread(() -> onProcessingCountChanged(count));
    }

    /**
     * For example, with pendingCount 2, a new count of 1 and intervalCapture set, listeners are
     * notified, the flag is cleared and pendingCount becomes 1. A rise from 1 to 2 only logs and
     * stores 2.
     */
    private void onProcessingCountChanged(int processingCount) {
        if (pendingCount > processingCount && intervalCapture) {
            intervalCapture = false;
            listeners.forEach(listener -> ((CaptureManager.PostProcessingEventListener) listener).onNextCaptureAvailable());
            Log.i("SingleCaptureController", "sendNextPostProcessingCaptureAvailableEvent : send onNextCaptureAvailable");
        }

        Log.d("SingleCaptureController", "onPostProcessorSequenceCountChanged : Post processing count " + pendingCount + " -> " + processingCount);
        pendingCount = processingCount;
    }

    public final boolean hasNoSequences() {
        TakePictureSequenceRegistry tracker = sequenceTracker;
        // The lock is a static shared by all registries, the same one onShutter and
        // completeTakePictureSequence hold while changing sequence state and pictureLatch.
        synchronized (TakePictureSequenceRegistry.LOCK) {
            return tracker.sequences.isEmpty();
        }
    }

    public final boolean isCaptureRequired(CaptureMode captureMode) {
        // False for smart-scan text or document captures, video snapshots, attach mode, or when
        // raw capture is supported, and true otherwise. When false, onCaptureAvailable ignores the
        // sequence and completeTakePictureSequence calls finishCapture instead.
        return (captureMode == CaptureMode.SMART_SCAN_TEXT_CAPTURE || captureMode == CaptureMode.SMART_SCAN_DOCUMENT_CAPTURE || captureMode == CaptureMode.VIDEO_SNAPSHOT || ((Camera) ((CommonEngine) controller).getCameraContext()).cameraSettings2.isAttachMode() || captureSettings.isRawCaptureSupported()) ? false : true;
    }

    @Override
    public final void onPostProcessingFrameCollectionStopped(int sequenceId, CamDevice camDevice) {
        DeviceUtils.logCapture("Capture - PictureCallback", "onPostProcessingFrameCollectionStopped - sequenceId : " + sequenceId);
        // getSequenceInfo throws for an unknown id. Because of the short-circuit, it is only
        // reached while WAIT_CAPTURE_AVAILABLE is queued and the sequence is still registered.
        if (((CommonEngine) controller).requestQueue.contains(RequestId.WAIT_CAPTURE_AVAILABLE) && sequenceTracker.hasSequence(sequenceId) && isCaptureRequired(((CaptureParams) getSequenceInfo(sequenceId)).getCaptureType())) {
            finishCapture();
        }
        // After the optional early finish, any registered sequence that has moved past STARTED is
        // completed. A sequence still in STARTED, meaning no shutter was received, stays
        // registered.
        TakePictureSequence sequence = sequenceTracker.getSequence(sequenceId);
        boolean pictureStarted = true;
        if (sequence == null || sequence.state.equals(TakePictureState.STARTED)) {
            pictureStarted = false;
        }
        if (pictureStarted) {
            completeTakePictureSequence(sequenceId);
        }
    }

    public final boolean isMaxPostProcessingCountReached(int currentPostProcessingCount) {
        // Applies only when facing is 0 and the resolution setting passes isValidResolution; in
        // every other case the result is false.
        CameraSettings cameraSettings = ((Camera) ((CommonEngine) this.controller).getCameraContext()).cameraSettings2;
        if (cameraSettings.getFacing() == 0 && DeviceUtils.isValidResolution(cameraSettings.getEffectiveValue(SettingKey.CAMERA_RESOLUTION))) {
            int maxPostProcessingCount;
            // With the detail enhancer feature, the AI high-resolution limit is used unless
            // DETAIL_ENHANCER_MODE is 0. Otherwise the fusion limit is used if that feature
            // exists; with neither feature there is no limit.
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_DETAIL_ENHANCER)) {
                if (cameraSettings.getEffectiveValue(SettingKey.DETAIL_ENHANCER_MODE) == 0) {
                    return false;
                }
                maxPostProcessingCount = FeatureChecker.getInteger(CameraConfigKey.MAX_POST_PROCESSING_COUNT_FOR_BACK_AI_HIGH_RESOLUTION);
            } else {
                if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_FUSION_HIGH_RESOLUTION)) {
                    Log.w("SingleCaptureController", "isMaxPostProcessingCountReached : Returned because both AI high resolution and fusion high resolution are not used.");
                    return false;
                }
                maxPostProcessingCount = FeatureChecker.getInteger(CameraConfigKey.MAX_POST_PROCESSING_COUNT_FOR_BACK_HIGH_RESOLUTION);
            }
            // A limit of -1 means unlimited. For example, with a limit of 2, a current count of 2
            // returns true and a count of 1 returns false.
            if (maxPostProcessingCount != -1 && currentPostProcessingCount >= maxPostProcessingCount) {
                Log.w("SingleCaptureController",
                        "isMaxPostProcessingCountReached : maxPostProcessingCount=" + maxPostProcessingCount + " currentPostProcessingCount=" + currentPostProcessingCount);
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onPostProcessingError(int sequenceId, CamDevice camDevice) {
        // Only logs the failed sequence id, without touching its state or the request queue.
        androidx.room.coroutines.b.logInfoInt(sequenceId, "onPostProcessingError - sequenceId : ", "SingleCaptureController");
    }

    @Override
    public final void onPostProcessingFrameCollectionCompleted(int sequenceId, CamDevice camDevice) {
        DeviceUtils.logCapture("Capture - PictureCallback", "onPostProcessingFrameCollectionCompleted - sequenceId : " + sequenceId);
        CommonEngine engine = (CommonEngine) controller;
        boolean isRunning;
        // Sequences still registered are completed even if the camera has stopped or multi-camera
        // is not ready, so in-flight captures can finish. Unknown ids are logged and dropped.
        if (((Camera) engine.getCameraContext()).running && engine.multiCameraReady) {
            isRunning = true;
        } else {
            isRunning = !hasNoSequences();
        }
        if (!isRunning) {
            Log.w("SingleCaptureController", "onPostProcessingFrameCollectionCompleted return : Camera is not running");
        } else if (!sequenceTracker.hasSequence(sequenceId)) {
            androidx.compose.animation.b.logWarningWithInt(sequenceId, "Invalid sequence id - sequenceId : ", "SingleCaptureController");
        } else {
            completeTakePictureSequence(sequenceId);
        }
    }

    public final void handleVideoSnapshot(CaptureAction captureInfo) {
        // The UI-thread task of kind 8 gets this controller and the snapshot's action. The shutter
        // feedback then plays on the calling thread without waiting for that task.
        DispatchingRunnable task = new DispatchingRunnable(8, this, captureInfo);
        ((CommonEngine) controller).postToUiThread(task);
        captureState.handleCaptureShutter(captureInfo);
    }

    @Override
    public final void onProcessingPictureTaken(ByteBuffer byteBuffer, PictureDataInfo pictureInfo, CamDevice camDevice) {
        DeviceUtils.logCapture("Capture - PictureCallback", "onProcessingPictureTaken - sequenceId : " + pictureInfo.sequenceId);
        // Unlike onPictureTaken, this path skips the running and known-sequence checks. An unknown
        // id therefore throws RuntimeException inside getSequenceInfo.
        handlePictureData(byteBuffer, pictureInfo);
    }

    /**
     * Waits up to one second for the latch set in requestSingleCapture. A timeout is only logged,
     * while an interrupt is rethrown as RuntimeException.
     */
    public final void waitCaptureActionCompleted() {
        Log.i("SingleCaptureController", "waitCaptureActionCompleted : Waiting.");
        boolean completed;
        try {
            completed = captureActionLatch.await(1000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        androidx.room.coroutines.b.logVerboseFlag("waitCaptureActionCompleted : Waiting completed - ", "SingleCaptureController",
                completed);
    }

    @Override
    public final void onError(int sequenceId, CamDevice camDevice) {
        androidx.room.coroutines.b.logInfoInt(sequenceId, "onError : ", "SingleCaptureController");
        // Only errors for sequence id 0 end the request traces and report CAPTURE_ERROR to the
        // engine. Errors for any other id are just logged.
        if (sequenceId != 0) {
            return;
        }
        TraceWrapper.asyncTraceEnd("TakePictureRequest", 0);
        TraceWrapper.asyncTraceEnd("TakeProcessingPictureRequest", 0);
        DeviceUtils.logCaptureError("Capture - TakePictureError");
        ((CommonEngine) controller).handleTakePictureError(CaptureErrorType.CAPTURE_ERROR);
    }

    @Override
    public final void onShutter(int sequenceId, Long timestamp, CamDevice camDevice) {
        DeviceUtils.logCapture("Capture - ShutterCallback", " - sequenceId : " + sequenceId);

        // A fresh latch makes waitShutterCallbackLatch block until this method ends. The countdown
        // at the bottom runs on every path through the method.
        shutterLatch = new CountDownLatch(1);
        Log.i("SingleCaptureController", "waitTakePictureRequestLatch - start");

        try {
            // Waits up to five seconds for the take-picture request to be registered. A timeout
            // reports PICTURE_SEQUENCE_ERROR but the shutter is still processed, and an interrupt
            // is only logged.
            if (!this.takePictureRequestLatch.await(5000L, TimeUnit.MILLISECONDS)) {
                Log.e("SingleCaptureController", "waitTakePictureRequestLatch : Wait timeout for takePictureRequest latch");
                ((CommonEngine) this.controller).handleTakePictureError(CaptureErrorType.PICTURE_SEQUENCE_ERROR);
            }
        } catch (InterruptedException e) {
            Log.w("SingleCaptureController", "waitTakePictureRequestLatch : Interrupted while waiting takePictureRequest latch.");
        }

        Log.i("SingleCaptureController", "waitTakePictureRequestLatch - end");

        CommonEngine engine = (CommonEngine) this.controller;
        // If the camera is not running or multi-camera is not ready, the shutter is dropped and
        // the queued take-picture and snapshot requests are removed. A forced cancel drops the
        // shutter but keeps the queue as is.
        if (((Camera) engine.getCameraContext()).running && engine.multiCameraReady) {
            if (this.captureAction.isForcedCanceled()) {
                Log.w("SingleCaptureController", "isHandleShutterCallbackAvailable : Returned because captureAction canceled");
            } else {
                TakePictureSequenceRegistry tracker = this.sequenceTracker;
                TakePictureSequence sequence;
                boolean shutterReceived = false;
                // The state change and the latch resize happen under the registry lock.
                // pictureLatch is sized to the number of registered sequences, for example 2
                // pending sequences give a count of 2, and completeTakePictureSequence counts it
                // down once per completed sequence.
                synchronized (TakePictureSequenceRegistry.LOCK) {
                    sequence = tracker.getSequence(sequenceId);
                    if (sequence != null && sequence.changeState(sequenceId, TakePictureState.SHUTTER_RECEIVED)) {
                        tracker.pictureLatch = new CountDownLatch(tracker.sequences.size());
                        shutterReceived = true;
                    }
                }

                if (shutterReceived) {
                    CaptureParams captureInfo = (CaptureParams) getSequenceInfo(sequenceId);
                    if (captureInfo.getCaptureType() == CaptureMode.VIDEO_SNAPSHOT) {
                        handleVideoSnapshot(captureInfo);
                    } else {
                        // The latch is armed before WAIT_CAPTURE_AVAILABLE is queued so that a
                        // later finishCapture blocks on it. The take-picture requests are
                        // cancelled because the shutter for them has arrived.
                        captureAvailableRequestLatch = new CountDownLatch(1);
                        ((CommonEngine) controller).addRequest(RequestId.WAIT_CAPTURE_AVAILABLE);
                        ((CommonEngine) controller).cancelRequest(RequestId.TAKE_PICTURE);
                        ((CommonEngine) controller).cancelRequest(RequestId.TAKE_PROCESSING_PICTURE);

                        CaptureParams captureParams = (CaptureParams) getSequenceInfo(sequenceId);

                        // The motion-photo clip is stored only for actions that are not
                        // PROCESSING_POST and have isMirrored set, the same flag
                        // resolveCaptureMode maps to MOTION_PHOTO.
                        if ((captureParams.getProcessingType() != PostProcessMode.PROCESSING_POST) && captureParams.isMirrored()) {
                            // Stores the motion photo video clip and queues the returned store id.
                            MotionPhotoManager photoManager = (MotionPhotoManager) captureSettings.motionPhotoManager;
                            ArrayDeque storeIds = photoManager.storeIds;
                            CameraSettingsProvider settings = photoManager.settings;
                            ReentrantLock lock = photoManager.lock;
                            lock.lock();
                            Future future = null;
                            boolean videoRequested = false;
                            try {
                                if (photoManager.motionPhotoMaker != null) {
                                    Log.v("MotionPhotoManager", "storeVideo : " + timestamp);
                                    // The timestamp is divided by 1000 and made relative to
                                    // baseTimestamp, and a null timestamp gives 0. For example,
                                    // 2,000,000 with a base of 500 gives 1500. A nonzero stored
                                    // captureTimestamp is converted the same way and takes
                                    // priority over the shutter time.
                                    long shutterTimestampUs = timestamp == null ? 0L : timestamp.longValue() / 1000L - photoManager.baseTimestamp;
                                    long captureTimestamp = photoManager.captureTimestamp;
                                    long captureTimestampUs = captureTimestamp != 0L ? captureTimestamp / 1000L - photoManager.baseTimestamp : shutterTimestampUs;
                                    MPStoreInfo.Builder builder = MPStoreInfo.newBuilder()
                                            .setOrientation(captureParams.getOrientation()).setCaptureTimestampUs(captureTimestampUs)
                                            .setLocation(captureParams.getLocation());
                                    int grainLevel;
                                    // Grain level is read from the settings only when the effect
                                    // category is FILTER, and is 0 for every other category.
                                    if (photoManager.getEffectCategory() == EffectCategory.FILTER) {
                                        grainLevel = ((CameraSettings) settings).getEffectiveValue(SettingKey.FILTER_GRAIN_POWER_LEVEL);
                                    } else {
                                        grainLevel = 0;
                                    }
                                    MPStoreInfo.Builder storeBuilder = builder.setFilterGrainLevel(grainLevel);
                                    // The watermark is applied only when both the WATERMARK and
                                    // WATERMARK_TYPE settings are 1.
                                    if (((CameraSettings) settings).getEffectiveValue(SettingKey.WATERMARK) == 1) {
                                        if (((CameraSettings) settings).getEffectiveValue(SettingKey.WATERMARK_TYPE) == 1) {
                                            photoManager.applyWatermark(storeBuilder, captureParams);
                                        }
                                    }
                                    // Only the storeVideo call is made under the lock. The wait on
                                    // the future happens after unlocking, so other users of the
                                    // lock are not held for up to three seconds.
                                    future = photoManager.motionPhotoMaker.storeVideo(storeBuilder.build());
                                    videoRequested = true;
                                } else {
                                    Log.e("MotionPhotoManager",
                                            "storeVideo : Returned, because mMotionPhotoMaker is released");
                                }
                            } finally {
                                lock.unlock();
                            }
                            if (videoRequested) {
                                // The id stays -1 on timeout, on failure or when the response has
                                // no store-id. The finally block adds the id in every case, so
                                // each storeVideo request puts exactly one entry into storeIds.
                                long storeId = -1L;
                                try {
                                    Long storedId = ((Response) future.get(3000L, TimeUnit.MILLISECONDS))
                                            .get("store-id", Long.valueOf(-1L));
                                    storeId = storedId;
                                    Log.i("MotionPhotoManager", "storeVideo : motion photo store id(" + storeId + ")");
                                } catch (Exception e) {
                                    if (e instanceof TimeoutException) {
                                        Log.w("MotionPhotoManager", "storeVideo : wait timeout");
                                    } else {
                                        Log.e("MotionPhotoManager", "storeVideo fail - " + e);
                                    }
                                } finally {
                                    lock.lock();
                                    try {
                                        storeIds.add(storeId);
                                    } finally {
                                        lock.unlock();
                                    }
                                }
                            }
                        }
                        if (isFlashRequired(captureParams)) {
                            captureSettings.nightModeController.setNightModeType(captureParams.getEffectSettings());
                        }
                        ((CommonEngine) this.controller).postToUiThread(new DispatchingRunnable(7, this, captureParams));
                    }
                } else {
                    // An error is reported only when the sequence exists but refused the
                    // SHUTTER_RECEIVED transition. A missing sequence is only logged.
                    if (sequence != null) {
                        ((CommonEngine) tracker.owner.controller).handleTakePictureError(CaptureErrorType.PICTURE_SEQUENCE_ERROR);
                    }
                    Log.w("SingleCaptureController", "isHandleShutterCallbackAvailable : Returned because invalid sequence.");
                }
            }
        } else {
            Log.w("SingleCaptureController", "isHandleShutterCallbackAvailable : Returned because camera is not running.");
            ((CommonEngine) this.controller).requestQueue.remove(RequestId.TAKE_PICTURE);
            ((CommonEngine) this.controller).requestQueue.remove(RequestId.TAKE_PROCESSING_PICTURE);
            ((CommonEngine) this.controller).requestQueue.remove(RequestId.TAKE_VIDEO_SNAPSHOT);
        }

        this.shutterLatch.countDown();
        this.captureAction.resultLatch.countDown();
    }

    @Override
    public final void onDraftPostProcessingPictureTaken(int sequenceId, Uri[] uris, File[] files, CamDevice camDevice) {
        androidx.room.coroutines.b.logInfoInt(sequenceId, "onDraftPostProcessingPictureTaken - sequenceId : ", "SingleCaptureController");

        CommonEngine engine = (CommonEngine) controller;
        // Draft results are dropped when the camera is not running, even if sequences are still
        // pending, unlike the frame-collection and picture callbacks.
        if (((Camera) engine.getCameraContext()).running && engine.multiCameraReady) {
            if (!sequenceTracker.hasSequence(sequenceId)) {
                androidx.compose.animation.b.logWarningWithInt(sequenceId,
                        "onDraftPostProcessingPictureTaken : Returned because invalid sequenceId : ",
                        "SingleCaptureController");
            } else {
                CaptureParams captureParams = (CaptureParams) getSequenceInfo(sequenceId);

                // reset is called before the new URIs are assigned. A silent capture fills only
                // the secondary URI from uris[0], a raw capture takes primary and secondary from
                // uris[0] and uris[1], and any other capture sets only the primary. The arrays
                // must therefore hold at least one entry, or two for raw, and files needs one.
                draftSaver.reset();
                if (captureParams.isSilent()) {
                    draftSaver.taskHandler.secondaryUri = uris[0];
                } else if (captureParams.isRaw()) {
                    CameraTaskHandler taskHandler = draftSaver.taskHandler;
                    taskHandler.primaryUri = uris[0];
                    taskHandler.secondaryUri = uris[1];
                } else {
                    draftSaver.taskHandler.primaryUri = uris[0];
                }
                draftSaver.updateContent(null, files[0].getPath(), CameraUtil.getCurrentTimeMillis(),
                        captureParams.getOrientation(), MediaType.IMAGE, 0);
                // A UI-thread task of kind 5 follows the draft update. Unlike
                // completeTakePictureSequence, this path does not remove the sequence.
                engine.postToUiThread(new SingleCaptureTask(this, 5));
            }
        } else {
            Log.w("SingleCaptureController", "onDraftPostProcessingPictureTaken : Returned because Camera is not running");
        }
    }

    @Override
    public final void onPictureTaken(ByteBuffer byteBuffer, PictureDataInfo pictureInfo, CamDevice camDevice) {
        int sequenceId = pictureInfo.sequenceId;
        DeviceUtils.logCapture("Capture - PictureCallback", "onPictureTaken - sequenceId : " + sequenceId);
        CommonEngine engine = (CommonEngine) controller;
        boolean isRunning;
        // Same gating as onPostProcessingFrameCollectionCompleted: pending sequences are still
        // accepted after the camera stops, and unknown ids are ignored before getSequenceInfo
        // could throw.
        if (((Camera) engine.getCameraContext()).running && engine.multiCameraReady) {
            isRunning = true;
        } else {
            isRunning = !hasNoSequences();
        }
        if (!isRunning) {
            Log.w("SingleCaptureController", "onPictureTaken return : Camera is not running");
        } else if (!sequenceTracker.hasSequence(sequenceId)) {
            androidx.compose.animation.b.logWarningWithInt(sequenceId, "Invalid sequence id - sequenceId : ", "SingleCaptureController");
        } else {
            handlePictureData(byteBuffer, pictureInfo);
        }
    }

    @Override
    public final void onCaptureAvailable(int sequenceId, Long timestamp, CamDevice camDevice) {
        TakePictureSequenceRegistry tracker = sequenceTracker;
        TakePictureSequence sequenceInfo = tracker.getSequence(sequenceId);
        // An unknown id, a sequence whose id does not match, or a refused
        // CAPTURE_AVAILABLE_RECEIVED transition all ignore the callback. A forced cancel also
        // returns at once, leaving the request queue and the latches alone.
        if (sequenceInfo == null || sequenceInfo.sequenceId != sequenceId ? true : !sequenceInfo.transitTo(TakePictureState.CAPTURE_AVAILABLE_RECEIVED)) {
            androidx.compose.animation.b.logWarningWithInt(sequenceId, "onCaptureAvailable ignore - sequenceId : ", "SingleCaptureController");
            return;
        }
        CaptureActionHandler actionHandler = captureAction;
        if (actionHandler.isForcedCanceled()) {
            androidx.compose.animation.b.logWarningWithInt(sequenceId,
                    "onCaptureAvailable ignore - Returned because captureAction canceled, sequenceId : ",
                    "SingleCaptureController");
            return;
        }
        // On an ordinary cancel, the method waits up to 100 ms for the cancel action and consumes
        // the capture. It then asks the engine to discard that sequence and to notify capture
        // available as false, and finally withdraws WAIT_CAPTURE_AVAILABLE.
        boolean canceled = actionHandler.isCanceled();
        PreviewStateListener stateListener = controller;
        if (canceled) {
            Log.i("SingleCaptureController", "waitCancelActionExecuted : Waiting.");
            boolean executed;
            try {
                executed = cancelActionLatch.await(100L, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            Log.i("SingleCaptureController", "waitCancelActionExecuted : Waiting completed - " + executed);
            tracker.consumeCapture(sequenceId);
            Integer discardedSequenceId = sequenceId;
            CommonEngine engine = (CommonEngine) stateListener;
            engine.sendRequest(CameraAction.DISCARD_TAKE_PICTURE, discardedSequenceId);
            engine.sendRequest(CameraAction.NOTIFY_CAPTURE_AVAILABLE, Boolean.FALSE);
            waitCaptureAvailableRequestLatch();
            engine.cancelRequest(RequestId.WAIT_CAPTURE_AVAILABLE);
            Log.w("SingleCaptureController",
                    "onCaptureAvailable ignore - Returned because captureAction canceled, sequenceId : " + sequenceId);
            return;
        }
        // consumeCapture returns the action and takes it out of the registry, and it returns null
        // when no action is stored for that id.
        CaptureAction captureInfo = tracker.consumeCapture(sequenceId);
        if (captureInfo == null) {
            androidx.compose.animation.b.logWarningWithInt(sequenceId, "onCaptureAvailable ignore - Invalid sequenceId : ",
                    "SingleCaptureController");
            return;
        }
        CaptureParams params = (CaptureParams) captureInfo;
        if (!isCaptureRequired(params.getCaptureType())) {
            androidx.compose.animation.b.logWarningWithInt(sequenceId, "onCaptureAvailable ignore because it is not required - sequenceId : ",
                    "SingleCaptureController");
            return;
        }
        TraceWrapper.asyncTraceEnd("TakePictureRequest", 0);
        TraceWrapper.asyncTraceEnd("TakeProcessingPictureRequest", 0);
        TraceWrapper.asyncTraceEnd("TakePictureSequence", 0);
        DeviceUtils.logCapture("Capture - PictureCallback", "onCaptureAvailable - sequenceId : " + sequenceId);
        DeviceUtils.traceRequest("Capture - TakePictureRequest", String.valueOf(sequenceId), "sequenceId : " + sequenceId, false);
        // Latency is now minus the action's timestamp in milliseconds, narrowed to int. For
        // example, 1350 ms after the request, 1350 is logged against the shooting mode id.
        if (((Camera) ((CommonEngine) stateListener).getCameraContext()).captureCapability.support.isSupported()) {
            long timeDiff = CameraUtil.getCurrentTimeMillis() - params.getTimestamp();
            LatencyLogger.logCaptureLatency(params.getShootingMode().getId(), (int) timeDiff);
        }
        finishCapture();
    }

    /**
     * Waits at most 500 ms for the latch armed in onShutter. The result and any interrupt are only
     * logged, so the caller always goes on to cancel WAIT_CAPTURE_AVAILABLE.
     */
    public final void waitCaptureAvailableRequestLatch() {
        try {
            Log.i("SingleCaptureController", "waitCaptureAvailableRequestLatch : Waiting.");
            boolean completed = captureAvailableRequestLatch.await(500L, TimeUnit.MILLISECONDS);
            Log.i("SingleCaptureController", "waitCaptureAvailableRequestLatch : Waiting completed - " + completed);
        } catch (InterruptedException e) {
            Log.w("SingleCaptureController", "waitCaptureAvailableRequestLatch : Interrupted while waiting mCaptureAvailableRequestLatch.");
        }
    }

    public final void completeTakePictureSequence(int sequenceId) {
        Log.i("SingleCaptureController", "completeTakePictureSequence");
        // The capture info is read before removeSequence because getSequenceInfo throws once the
        // id is gone. A second call for the same id therefore throws RuntimeException.
        CaptureParams captureInfo = (CaptureParams) getSequenceInfo(sequenceId);
        CaptureMode captureMode = captureInfo.getCaptureType();
        TakePictureSequenceRegistry tracker = sequenceTracker;
        TakePictureSequence sequence = tracker.removeSequence(sequenceId);
        // The countdown happens under the registry lock, so onShutter cannot replace pictureLatch
        // in the middle of it.
        synchronized (TakePictureSequenceRegistry.LOCK) {
            tracker.pictureLatch.countDown();
        }
        // A missing sequence or a refused PICTURE_RECEIVED transition reports
        // PICTURE_SEQUENCE_ERROR, but the remaining steps still run.
        if (sequence != null && sequence.changeState(sequenceId, TakePictureState.PICTURE_RECEIVED)) {
            Log.i("TakePictureSequenceController",
                    DebugLogger.buildMessage(sequenceId, "completeTakePictureSequence [sequenceId : ", "] - ").append(tracker.describeSequences()).toString());
        } else {
            ((CommonEngine) tracker.owner.controller).handleTakePictureError(CaptureErrorType.PICTURE_SEQUENCE_ERROR);
        }
        CaptureMode captureMode2 = captureMode;
        // For modes that onCaptureAvailable ignores, this is where capturing is reopened. The UI
        // task of kind 4 and the state reset run for every mode.
        if (!isCaptureRequired(captureMode2)) {
            finishCapture();
        }
        if (captureMode2 == CaptureMode.VIDEO_SNAPSHOT) {
            ((CommonEngine) controller).cancelRequest(RequestId.TAKE_VIDEO_SNAPSHOT);
        }
        ((CommonEngine) controller).postToUiThread(new SingleCaptureTask(this, 4));
        resetCaptureState();
    }

    public final void processPicture(ByteBuffer byteBuffer, PictureDataInfo pictureInfo, CaptureAction action) {
        CaptureParams captureInfo = (CaptureParams) action;
        // Pictures from non-snapshot captures go to the action handler's picture listener, and are
        // dropped if that listener is null. Video-snapshot pictures go straight to the picture
        // saver.
        if (captureInfo.getCaptureType() != CaptureMode.VIDEO_SNAPSHOT) {
            CaptureActionHandler actionHandler = captureAction;
            Optional.ofNullable(actionHandler.pictureListener).ifPresent(new DispatchConsumer(actionHandler, byteBuffer, pictureInfo, captureInfo, 1));
            return;
        }
        motionPhotoManager.onImageCaptured(byteBuffer, pictureInfo, captureInfo);
    }

    /**
     * Waits up to five seconds for the shutter callback to finish. A timeout or an interrupt is
     * logged as a false result and never thrown.
     */
    public final void waitShutterCallbackLatch() {
        Log.d("SingleCaptureController", "waitShutterCallbackLatch - start");
        boolean completed;
        try {
            completed = shutterLatch.await(5000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Log.w("SingleCaptureController", "Interrupted while waiting shutter latch.");
            completed = false;
        }
        androidx.room.coroutines.b.logDebugFlag("waitShutterCallbackLatch - end, result = ", "SingleCaptureController", completed);
    }

    public final void requestSingleCapture(CaptureParams captureParams) {
        Log.i("SingleCaptureController", "requestSingleCapture : " + captureParams.getProcessingType().name());
        TraceWrapper.asyncTraceBegin("TakePictureSequence", 0);
        DeviceUtils.logCaptureStart("Capture - TakePictureSequence", "(" + captureParams.getProcessingType() + ")", true);
        // The action latch is armed first, so waitCaptureActionCompleted blocks from this point.
        // WAIT_LAST_SETTINGS_APPLIED is queued before the take-picture request that follows it.
        captureActionLatch = new CountDownLatch(1);
        CommonEngine engine = (CommonEngine) controller;
        engine.captureUi.setEnabled(false);
        if (((Camera) engine.getCameraContext()).captureCapability.support.supportsPostProcessingKey() && captureParams.getProcessingType() == PostProcessMode.PROCESSING_POST) {
            engine.setMakerPrivateKey(MakerPrivateKey.POST_PROCESSING_CAPTURE, captureParams.isMirrored());
        }
        engine.addRequest(RequestId.WAIT_LAST_SETTINGS_APPLIED);
        if (isFlashRequired(captureParams)) {
            engine.sendRequest(CameraAction.START_SCREEN_FLASH, captureParams);
        }
        ((CameraView) cameraView).onCaptureRequested(true, captureParams);
        CaptureManager manager = this.captureSettings;
        TransientCaptureHelper transientHelper = manager.transientCaptureHelper;
        // The transient capture action 1 is sent only when the resolution setting fails
        // isValidResolution and the estimated duration is not short by the duration policy.
        if (!DeviceUtils.isValidResolution(((Camera) transientHelper.camera).cameraSettings2.getEffectiveValue(SettingKey.CAMERA_RESOLUTION))
                && !transientHelper.durationPolicy.isShortCapture(captureParams.getEstimatedCaptureDuration())) {
            Integer transientAction = 1;
            ((CommonEngine) transientHelper.controller).sendRequest(CameraAction.SET_TRANSIENT_CAPTURE_ACTION, transientAction);
        }
        intervalCapture = false;
        captureAction.reset();
        Log.i("SingleCaptureController", "takePicture : " + captureParams.getProcessingType().name() + ", estimatedCaptureDuration : " + captureParams.getEstimatedCaptureDuration());
        UsageCounter.count(UsageEvent.TAKE_PICTURE);
        CameraSettings cameraSettings = ((Camera) engine.getCameraContext()).cameraSettings2;
        SettingKey pictureFormat = SettingKey.PICTURE_FORMAT;
        // The raw-picture usage event is counted when PICTURE_FORMAT is 1 or 2, in addition to the
        // plain take-picture event.
        if (cameraSettings.getEffectiveValue(pictureFormat) == 1 || ((Camera) engine.getCameraContext()).cameraSettings2.getEffectiveValue(pictureFormat) == 2) {
            UsageCounter.count(UsageEvent.TAKE_RAW_PICTURE);
        }
        // SINGLE maps to TAKE_PICTURE, and both processing types map to TAKE_PROCESSING_PICTURE.
        // Any other type throws UnsupportedOperationException after the UI was disabled and
        // WAIT_LAST_SETTINGS_APPLIED was queued.
        switch (captureParams.getProcessingType()) {
            case SINGLE:
                engine.sendRequest(CameraAction.TAKE_PICTURE, captureParams);
                break;
            case PROCESSING_INSTANT:
            case PROCESSING_POST:
                engine.sendRequest(CameraAction.TAKE_PROCESSING_PICTURE, captureParams);
                break;
            default:
                throw new UnsupportedOperationException("Not supported take picture type : " + captureParams.getProcessingType().name());
        }
        manager.captureListeners.forEach(new CaptureListenerAction(15, (byte) 0));
    }

    /**
     * Throws RuntimeException for an id that is not registered. Callers either check hasSequence
     * first or rely on the sequence still being present.
     */
    public final CaptureAction getSequenceInfo(int sequenceId) {
        TakePictureSequence sequence = sequenceTracker.getSequence(sequenceId);
        if (sequence == null) {
            throw new RuntimeException("Fail to get the capture info");
        }
        return sequence.captureInfo;
    }

    @Override
    public final void onProcessingFrameCollected(int sequenceId, int frameCount, CamDevice camDevice) {
        DebugLogger.logValues("onProcessingFrameCollected : ", frameCount, " - sequenceId : ", sequenceId, "SingleCaptureController");
    }

    public final void finishCapture() {
        CommonEngine engine = (CommonEngine) controller;
        ShutterTimerManager timerManager = engine.getShutterTimerManager();
        // The interval counter advances while it is within the total, and the next timer message
        // is sent only if the new value is still within the total. For example, with a total of 3,
        // a count of 2 becomes 3 and sends the message, while a count of 3 becomes 4 and stops.
        if (timerManager.intervalCaptureEnabled && timerManager.intervalCount <= timerManager.getIntervalCaptureCount()) {
            ShutterTimerManager intervalManager = engine.getShutterTimerManager();
            if (++intervalManager.intervalCount <= intervalManager.getIntervalCaptureCount()) {
                Log.i("ShutterTimerManager", "continueIntervalCapture : " + intervalManager.intervalCount + "/" + intervalManager.getIntervalCaptureCount());
                TimerMode timerMode = intervalManager.timerMode = TimerMode.TIMER_INTERVAL;
                Handler timerHandler = intervalManager.handler;
                // The message carries the TIMER_INTERVAL ordinal as what, 0 as arg1 and the timer
                // duration for that mode as arg2.
                timerHandler.sendMessage(Message.obtain(timerHandler, timerMode.ordinal(), 0, intervalManager.getTimerDuration(intervalManager.timerMode), null));
            }
        }
        if (!((Camera) engine.getCameraContext()).captureCapability.support.supportsContinuousShutter()) {
            ((CameraView) cameraView).onCaptureReady(true);
        }
        CaptureManager manager = this.captureSettings;
        manager.notifyCaptureAvailable();
        TransientCaptureHelper transientHelper = manager.transientCaptureHelper;
        Camera camera = (Camera) transientHelper.camera;
        Handler handler = camera.mainHandler;
        TimeoutRunnable timeoutRunnable = transientHelper.timeoutRunnable;
        // Removing before posting keeps a single pending copy of the timeout runnable, restarted
        // to 500 ms on each finish.
        handler.removeCallbacks(timeoutRunnable);
        camera.mainHandler.postDelayed(timeoutRunnable, 500L);
        // Capture-available is notified as true, then the method blocks up to 500 ms on the latch
        // armed in onShutter before withdrawing WAIT_CAPTURE_AVAILABLE.
        engine.sendRequest(CameraAction.NOTIFY_CAPTURE_AVAILABLE, Boolean.TRUE);
        waitCaptureAvailableRequestLatch();
        engine.cancelRequest(RequestId.WAIT_CAPTURE_AVAILABLE);
    }

    public final void handlePictureData(ByteBuffer picturePlane, PictureDataInfo info) {
        // pictureReceived and pendingInfo are set before the lookup, so they are already updated
        // even when an unknown id makes getSequenceInfo throw.
        pictureReceived = true;
        pendingInfo = info;

        int sequenceId = info.sequenceId;
        CaptureAction captureInfo = getSequenceInfo(sequenceId);

        // Without raw support, the picture is processed and the sequence completed at once.
        if (!captureSettings.isRawCaptureSupported()) {
            processPicture(picturePlane, info, captureInfo);
            completeTakePictureSequence(sequenceId);
            return;
        }

        boolean isProRawOnly = FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_RAW_ONLY_PICTURE_FORMAT);
        RawPictureHandler rawState = this.rawCaptureState;

        // In pro-raw-only mode, the picture is processed at once, but the sequence completes here
        // only if the raw picture has already arrived. In that case the raw buffer is also handed
        // to the picture saver.
        if (isProRawOnly) {
            processPicture(picturePlane, info, captureInfo);
            if (rawState.rawReceived) {
                motionPhotoManager.onImageCaptured(
                        rawState.rawBuffer,
                        rawState.pictureInfo,
                        captureInfo
                );
                completeTakePictureSequence(sequenceId);
            }
            return;
        }

        // In the mixed raw case, the picture is processed only after the raw picture has arrived.
        // Otherwise the buffer is kept in pendingBuffer and the sequence stays open.
        if (rawState.rawReceived) {
            processPicture(picturePlane, info, captureInfo);
            completeTakePictureSequence(sequenceId);
        } else {
            Log.w("SingleCaptureController", "PictureCallback.onPictureTaken : raw picture callback was not called yet on raw capture sequence.");
            pendingBuffer = picturePlane;
        }
    }
    /**
     * The shutter sound, haptic and preview animation of one capture: kind 2 of the old
     * accessibility.delegate.CameraTaskHandler, whose only constructor was this controller.
     */
    public static final class CaptureShutterHandler {
       /**
        * Kept as Object and cast at each use: owner is the engine listener, target the
        * CaptureManager, and state the Camera context taken from the engine at construction.
        */
       public Object owner;
       public Object target;
       public Object state;

   public CaptureShutterHandler(PreviewStateListener listener, CaptureManager captureManager) {
      this.owner = listener;
      this.target = captureManager;
      this.state = ((Camera) ((CommonEngine)listener).getCameraContext());
   }

   /**
    * The checks run in a fixed order and the first match wins: smart-scan text, smart-scan
    * document, video snapshot, mirrored for MOTION_PHOTO, and slow-shutter priority for
    * LONG_EXPOSURE. QUICK then needs AZSL to be unavailable and quick capture supported, with no
    * HDR, ready, burst or audio flag and a count of at least -256; otherwise the result is NORMAL.
    */
   public final CaptureType resolveCaptureMode(CaptureAction action) {
      CaptureManager captureManager = (CaptureManager)this.target;
      if (((app.capture.CaptureParams)action).getCaptureType() == CaptureMode.SMART_SCAN_TEXT_CAPTURE) {
         return CaptureType.SMART_SCAN_TEXT;
      } else if (((app.capture.CaptureParams)action).getCaptureType() == CaptureMode.SMART_SCAN_DOCUMENT_CAPTURE) {
         return CaptureType.SMART_SCAN_DOCUMENT;
      } else if (((app.capture.CaptureParams)action).getCaptureType() == CaptureMode.VIDEO_SNAPSHOT) {
         return CaptureType.VIDEO_SNAPSHOT;
      } else if (((app.capture.CaptureParams)action).isMirrored()) {
         return CaptureType.MOTION_PHOTO;
      } else if (captureManager.isSlowShutter(((app.capture.CaptureParams)action).getPriority())) {
         return CaptureType.LONG_EXPOSURE;
      } else if (!((CameraCapabilities)((CommonEngine)((PreviewStateListener)this.owner)).getCurrentCameraSession()).capability.featureCapability.isAvailable(AvailableFeature.AZSL_CAPTURE) && ((Camera)((ContextProvider)this.state)).captureCapability.features.isQuickCaptureSupported() && !((app.capture.CaptureParams)action).isMirrored() && !captureManager.isSlowShutter(((app.capture.CaptureParams)action).getPriority()) && !((app.capture.CaptureParams)action).isHdr() && !((app.capture.CaptureParams)action).isReady() && !((app.capture.CaptureParams)action).isBurst() && !((app.capture.CaptureParams)action).isAudioEnabled() && ((app.capture.CaptureParams)action).getCount() >= -256) {
         return CaptureType.QUICK;
      } else {
         return CaptureType.NORMAL;
      }
   }

   /**
    * Always plays the sound on the Camera's audio manager and dispatches the haptic pattern. The
    * preview animation of kind 0 is posted to the UI thread only when animate is true.
    */
   public final void fireShutter(CameraAudioManager.SoundId soundType, HapticPattern pattern, boolean animate) {
      Camera camera = (Camera)((ContextProvider)this.state);
      camera.audioManager.playSound(soundType, 0);
      camera.dispatchEvent(pattern);
      if (animate) {
    	  PreviewStateListener listener = (PreviewStateListener)this.owner;
    	  PreviewAnimationRunnable animation = new PreviewAnimationRunnable(0, this);
         ((CommonEngine) listener).postToUiThread(animation);
      }

   }

   public final void handleCaptureShutter(CaptureAction action) {
      ContextProvider context = (ContextProvider)this.state;
      PreviewStateListener listener = (PreviewStateListener)this.owner;
      app.capture.CaptureParams params = (app.capture.CaptureParams)action;
      boolean noNightMode;
      // Night-mode captures play their sound and haptic but skip the preview animations tied to
      // this flag.
      if (params.getEffectSettings() == NightModeType.NONE) {
         noNightMode = true;
      } else {
         noNightMode = false;
      }

      // ordinal of the resolved CaptureType
      switch (this.resolveCaptureMode(params).ordinal()) {
         case 0:
            this.fireShutter(CameraAudioManager.SoundId.SINGLE_SHUTTER, HapticPattern.CAMERA_SHUTTER_CALLBACK, noNightMode);
            break;
         case 1:
            this.fireShutter(CameraAudioManager.SoundId.LONG_EXPOSURE_SHUTTER_STOP, HapticPattern.CAMERA_SHUTTER_CALLBACK, noNightMode);
            break;
         case 3:
            if (noNightMode) {
               PreviewAnimationRunnable animation = new PreviewAnimationRunnable(1, this);
               ((CommonEngine) listener).postToUiThread(animation);
            }
            break;
         case 4:
            if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_MULTI_SCAN)) {
               ((Camera)context).dispatchEvent(HapticPattern.CAMERA_SHUTTER_CALLBACK);
            }
            break;
         case 5:
            ((Camera)context).audioManager.playSound(CameraAudioManager.SoundId.SINGLE_SHUTTER, 0);
            break;
         case 6:
            PreviewAnimationRunnable animation = new PreviewAnimationRunnable(2, this);
            ((CommonEngine) listener).postToUiThread(animation);
            break;
         default:
            break;
      }
   }
    }
}
