/*
 * Runs single still captures and video snapshots, from the request to the saved result, on a core2
 * camera device. requestSingleCapture and requestVideoSnapshot queue engine requests. The public
 * handle methods then receive the request's progress, while core2 calls onShutter, onPictureTaken,
 * the post-processor callbacks and the inner raw callback. Every capture is tracked by sequence id
 * in a TakePictureSequenceController, the confirm or cancel of the shot runs through a
 * CaptureActionHandler, and finished pictures go to PictureProcessor. Three latches order the
 * threads: one holds onShutter until the sequence exists, one lets stop wait for onShutter, and
 * one briefly holds notifyCaptureAvailable. UI-facing events are posted as dispatcher runnables
 * that call back into the static forward methods.
 */
package com.sec.android.app.camera.engine.capture;

import android.net.Uri;
import android.util.Log;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PictureCallback;
import com.samsung.android.camera.core2.callback.PostProcessorStatusCallback;
import com.samsung.android.camera.core2.callback.RawPictureCallback;
import com.samsung.android.camera.core2.callback.ThumbnailCallback;
import com.samsung.android.camera.core2.container.PictureDataInfo;
import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.engine.interfaces.CaptureInfo;
import com.sec.android.app.camera.engine.interfaces.CaptureManager;
import com.sec.android.app.camera.engine.interfaces.ContentDataUpdater;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalAeAfManager;
import com.sec.android.app.camera.engine.interfaces.InternalCaptureManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.ContentData;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.PerformanceLog;
import com.sec.android.app.camera.util.Util;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.feature2.CameraConfigKey;
import app.feature2.CameraFeature;
import feature.FeatureChecker;

/**
 * Drives single captures (pictures, processing pictures, smart scan and video snapshots): it
 * queues the take-picture requests, follows each sequence through the picture and post-processor
 * callbacks, hands the pictures to PictureProcessor and releases the next capture once the
 * current one is available again.
 */
public class SingleCaptureController implements PictureCallback, PostProcessorStatusCallback, ThumbnailCallback,
        InternalCaptureManager.CaptureActionEventListener, InternalCaptureManager.TakePictureSequenceErrorEventListener,
        InternalCaptureManager.MotionPhotoEventListener {
    private static final String TAG = "SingleCaptureController";
    /**
     * Milliseconds that onShutter waits in waitTakePictureRequestLatch for
     * handleTakePictureRequested to release it; when this runs out, the take-picture sequence
     * error path runs.
     */
    private static final int TAKE_PICTURE_REQUEST_LATCH_WAIT_TIMEOUT = 5000;
    /**
     * Milliseconds that notifyCaptureAvailable waits for countDownCaptureAvailableRequestLatch.
     * The result is only logged, so a missing countdown just costs this much time and the
     * notification still goes ahead.
     */
    private static final int CAPTURE_AVAILABLE_LATCH_WAIT_TIMEOUT = 500;
    /**
     * Milliseconds that both stop and waitCaptureSequenceCompleted wait for the shutter latch
     * before they carry on.
     */
    private static final int SHUTTER_LATCH_WAIT_TIMEOUT = 5000;
    /**
     * Value that a max post-processing config key returns when there is no limit. It is compared
     * with FeatureChecker results, never with the running counts themselves.
     */
    private static final int UNLIMITED_POST_PROCESSING_COUNT = -1;

    /**
     * Copy-on-write, so a listener may be added or removed while forwardShutter or
     * sendNextPostProcessingCaptureAvailableEvent iterates over a snapshot.
     * registerPostProcessingEventListener skips a listener that is already present.
     */
    private final List<CaptureManager.PostProcessingEventListener> mPostProcessingEventListeners = new CopyOnWriteArrayList<>();

    private final InternalEngine mEngine;
    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;
    private final InternalAeAfManager mAeAfManager;
    private final InternalCaptureManager mCaptureManager;
    private final PictureProcessor mPictureProcessor;
    private final ContentDataUpdater mContentDataUpdater;
    /**
     * Holds the requested, confirmed or canceled state of the current shot and posts the picture
     * and thumbnail runnables; its events come back through the three CaptureActionEventListener
     * methods below.
     */
    private final CaptureActionHandler mCaptureActionHandler;
    private final ShutterEffectController mShutterEffectController;
    private final RawPictureCallbackManager mRawPictureCallbackManager;
    /**
     * Keyed by sequence id; every CaptureInfo that this class uses is looked up here, so a
     * sequence must still be known when its info is read.
     */
    private final TakePictureSequenceController mTakePictureSequenceController;

    /**
     * All three latches start at count 0, so an await before the first capture returns at once.
     * Each one is replaced by a fresh count-1 latch for each capture rather than reused. This one
     * is replaced in onShutter and counted down on every exit of that method.
     */
    private CountDownLatch mShutterLatch = new CountDownLatch(0);
    /**
     * Armed with count 1 by handleTakePictureRequestPrepared and released by
     * handleTakePictureRequested; onShutter blocks on it in between.
     */
    private CountDownLatch mTakePictureRequestLatch = new CountDownLatch(0);
    /**
     * Armed in onShutter for every capture type except video snapshot, and released by
     * countDownCaptureAvailableRequestLatch.
     */
    private CountDownLatch mWaitCaptureAvailableRequestLatch = new CountDownLatch(0);

    /**
     * JPEG result of the current capture. The info is stored by handlePictureTaken; the buffer is
     * kept only while the raw half has not arrived, so processRawWithJpegImage can process it
     * later. reset clears both.
     */
    private PictureDataInfo mResultPictureInfo;
    private ByteBuffer mResultPictureBuffer;

    /**
     * Set once a JPEG passes handlePictureTaken's sequence check. The raw half reads it to learn
     * whether the JPEG came first.
     */
    private boolean mIsPictureCallbackReceived;
    /**
     * Set by onDraftThumbnailTaken, read through isDraftThumbnailTaken and cleared by reset.
     */
    private boolean mIsDraftThumbnailTaken;
    /**
     * True while a draft picture has been written but the shot is not yet confirmed. The confirm
     * posts the saved event later and a cancel drops it.
     */
    private boolean mIsDraftPictureSavePending;
    /**
     * Motion photo completion that arrived before the confirm; the confirm posts it and a cancel
     * drops it.
     */
    private boolean mIsMotionPhotoCaptureCompletedPending;
    /**
     * Set at the shutter when a post-processing shot reaches the limit. A later drop in the count
     * clears it and sends onNextCaptureAvailable; stop clears it without an event.
     */
    private boolean mIsNextCaptureLimited;
    /**
     * Last post-processor sequence count applied on the UI thread; starts at 0 and is compared
     * with each new count in forwardSequenceCountChanged.
     */
    private int mPostProcessingCount;

    public SingleCaptureController(InternalEngine engine, InternalAeAfManager aeAfManager,
            InternalCaptureManager captureManager, PictureProcessor pictureProcessor,
            ContentDataUpdater contentDataUpdater) {
        // The engine supplies the camera context, and the settings come from that context; the
        // helper controllers below share the same engine.
        mEngine = engine;
        mCameraContext = engine.getCameraContext();
        mCameraSettings = mCameraContext.getCameraSettings();
        mAeAfManager = aeAfManager;
        mCaptureManager = captureManager;
        mPictureProcessor = pictureProcessor;
        mContentDataUpdater = contentDataUpdater;
        mCaptureActionHandler = new CaptureActionHandler(engine, pictureProcessor);
        mShutterEffectController = new ShutterEffectController(engine, captureManager);
        mTakePictureSequenceController = new TakePictureSequenceController();
        mRawPictureCallbackManager = new RawPictureCallbackManager();

        // Both helpers report back to this object. start must still be called before a capture,
        // because it starts the capture action handler.
        mCaptureActionHandler.setCaptureActionEventListener(this);
        mTakePictureSequenceController.registerTakePictureSequenceErrorEventListener(this);
    }

    // The static forwarders below are what the posted SingleCaptureDispatcher, CaptureDispatcher
    // and CaptureDispatchTask runnables call on the UI thread.

    public static void forwardSequenceCountChanged(SingleCaptureController controller, int postProcessingCount) {
        // A drop in count, e.g. 3 -> 2, releases a previously limited next capture.
        if (controller.mPostProcessingCount > postProcessingCount) {
            // Sends an event only when an earlier shutter set mIsNextCaptureLimited; otherwise the
            // drop in count changes nothing but the stored value.
            controller.sendNextPostProcessingCaptureAvailableEvent();
        }
        Log.d(TAG, "onPostProcessorSequenceCountChanged : Post processing count "
                + controller.mPostProcessingCount + " -> " + postProcessingCount);
        // Stored after the compare, so the next call compares against this count. A rise such as 2
        // -> 3 only updates the value.
        controller.mPostProcessingCount = postProcessingCount;
    }

    public static void forwardShutterEffect(SingleCaptureController controller, CaptureInfo captureInfo) {
        controller.mShutterEffectController.startShutterEffect(captureInfo);
    }

    /**
     * A PROCESSING_POST shot may limit the next capture; a PROCESSING_INSTANT shot starts the
     * processing indicator. Every shot then tells the capture listeners.
     */
    public static void forwardShutter(SingleCaptureController controller, CaptureInfo captureInfo) {
        switch (captureInfo.getTakePictureType()) {
            case PROCESSING_POST:
                // Overwrites the flag each time, so a false result also clears an older limit,
                // without an event. A later drop in the count relies on this flag to send
                // onNextCaptureAvailable.
                controller.mIsNextCaptureLimited = controller.limitNextCaptureIfNeeded();
                if (controller.mIsNextCaptureLimited) {
                    controller.mPostProcessingEventListeners.forEach(CaptureManager.PostProcessingEventListener::onNextCaptureLimited);
                }
                break;
            case PROCESSING_INSTANT:
                controller.mEngine.getGenericEventListener().onPictureProcessingStarted();
                break;
            default:
                break;
        }
        // Sent for every take-picture type, after the type-specific step above.
        controller.mCaptureManager.getCaptureEventListeners().forEach(CaptureManager.CaptureEventListener::onShutter);
    }

    public static void forwardTakePictureStopped(SingleCaptureController controller) {
        controller.mCaptureManager.getCaptureEventListeners().forEach(CaptureManager.CaptureEventListener::onCaptureStopped);
    }

    public static void forwardDraftPictureSavedLater(SingleCaptureController controller) {
        // Cleared before the report, so that onCaptureConfirmActionReceived cannot post the same
        // saved event again.
        controller.mIsDraftPictureSavePending = false;
        // Reports the content data that onDraftPostProcessingPictureTaken filled into the updater.
        controller.mEngine.getGenericEventListener().onPictureSaved(controller.mContentDataUpdater.getContentData());
    }

    public static void forwardTakePictureInterrupted(SingleCaptureController controller) {
        controller.mCaptureManager.getCaptureEventListeners().forEach(CaptureManager.CaptureEventListener::onCaptureInterrupted);
    }

    public static void forwardCaptureConfirmAction(SingleCaptureController controller) {
        controller.mCaptureManager.getCaptureEventListeners().forEach(CaptureManager.CaptureEventListener::onCaptureStarted);
    }

    public static void forwardPostProcessingCompleted(SingleCaptureController controller) {
        controller.mCaptureManager.getCaptureEventListeners().forEach(CaptureManager.CaptureEventListener::onPostPictureProcessingCompleted);
    }

    public static void forwardUpdateLatestMedia(SingleCaptureController controller) {
        controller.mCameraContext.getLayerManager().getPopupLayerManager().updateLatestMedia();
    }

    public static void forwardMotionPhotoCaptureCompleted(SingleCaptureController controller) {
        controller.mShutterEffectController.playMotionPhotoShutterSound();
    }

    public static void forwardDraftPictureSaved(SingleCaptureController controller) {
        // Reports the content data held by the updater at this moment, and leaves the pending
        // draft flag as it is.
        controller.mEngine.getGenericEventListener().onPictureSaved(controller.mContentDataUpdater.getContentData());
    }

    public static void forwardCompleteTakePictureSequence(SingleCaptureController controller) {
        controller.mCaptureManager.getCaptureEventListeners().forEach(CaptureManager.CaptureEventListener::onCaptureCompleted);
    }

    /**
     * Exposes the inner raw handler, which reads and writes this controller's JPEG fields
     * directly, so the JPEG and raw halves of one capture meet in the same state.
     */
    public RawPictureCallback getRawPictureCallback() {
        return mRawPictureCallbackManager;
    }

    /**
     * Reads the capture info before the controller completes the sequence. When onCaptureAvailable
     * does not notify for this capture, this is the path that does, so each capture gets one
     * capture-available notification.
     */
    private void completeTakePictureSequence(int sequenceId) {
        // Every path that finishes a capture ends here: normal and fun mode pictures, raw pairs,
        // and frame collection completed or stopped.
        Log.i(TAG, "completeTakePictureSequence");
        CaptureInfo captureInfo = getCaptureInfo(sequenceId);

        // After this call the sequence may no longer resolve by id, so nothing below looks it up
        // again.
        mTakePictureSequenceController.completeTakePictureSequence(sequenceId);

        // Example: a smart scan capture returns false, so the notification happens here; a plain
        // SINGLE capture returns true and is left to onCaptureAvailable.
        if (!isCaptureAvailableNotificationRequired(captureInfo)) {
            notifyCaptureAvailable();
        }
        // A snapshot's request is released only here, since onShutter queues no
        // WAIT_CAPTURE_AVAILABLE for snapshots.
        if (captureInfo.getCaptureType() == CaptureManager.CaptureType.VIDEO_SNAPSHOT) {
            mEngine.notifyRequest(RequestId.TAKE_VIDEO_SNAPSHOT);
        }
        // Posted last, after the engine requests for this capture have been released.
        mEngine.postToUiThread(new SingleCaptureDispatcher(this, 8));
    }

    private CaptureInfo getCaptureInfo(int sequenceId) {
        return mTakePictureSequenceController.getCaptureInfo(sequenceId);
    }

    /**
     * Both the camera context and the engine must report running; if either has stopped, this is
     * false.
     */
    private boolean isRunning() {
        return mCameraContext.isRunning() && mEngine.isRunning();
    }

    /**
     * Fun mode hands the picture to the fun controller and returns without completing the
     * sequence; completeFunModeTakePicture finishes it.
     */
    private void handlePictureTaken(ByteBuffer resultPictureBuffer, PictureDataInfo resultPictureInfo) {
        // Stored before the sequence check; when the JPEG is kept for a later raw result,
        // processRawWithJpegImage reads this info.
        mResultPictureInfo = resultPictureInfo;
        int sequenceId = resultPictureInfo.getSequenceId();
        // A picture whose sequence is no longer known is dropped without processing or completing
        // anything.
        if (!mTakePictureSequenceController.isValidSequenceId(sequenceId)) {
            Log.w(TAG, "handlePictureTaken : Returned because take picture sequence is removed. [sequenceId : " + sequenceId + "]");
            return;
        }
        CaptureInfo captureInfo = getCaptureInfo(sequenceId);
        // Set only for a known sequence, so the raw half never sees a dropped picture as received.
        mIsPictureCallbackReceived = true;

        // Checked on every picture: this custom mode setting value together with an active
        // shooting mode sends the result to the fun controller instead.
        if (mCameraSettings.get(CameraSettings.Key.MODE_CUSTOM_SETTING) == 42 && mCameraContext.isShootingModeActivated()) {
            mEngine.getFunController().takePicture(resultPictureBuffer, resultPictureInfo, captureInfo);
            return;
        }

        // Raw captures leave completion to whichever half arrives second; all other captures
        // complete right after processing.
        if (mEngine.isRawSingleCaptureEnabled()) {
            processJpegWithRawImage(resultPictureBuffer, resultPictureInfo, captureInfo);
        } else {
            processPicture(resultPictureBuffer, resultPictureInfo, captureInfo);
            completeTakePictureSequence(sequenceId);
        }
    }

    /**
     * True only for a capture that is not PROCESSING_INSTANT, not a smart scan or video snapshot,
     * not in attach-image mode and not a raw single capture. In that case onCaptureAvailable
     * drives the notification; otherwise completeTakePictureSequence does.
     */
    private boolean isCaptureAvailableNotificationRequired(CaptureInfo captureInfo) {
        // Checked first, so a PROCESSING_INSTANT shot of any capture type gives false.
        if (captureInfo.getTakePictureType() == CaptureInfo.TakePictureType.PROCESSING_INSTANT) {
            return false;
        }
        switch (captureInfo.getCaptureType()) {
            case SMART_SCAN_TEXT_CAPTURE:
            case SMART_SCAN_DOCUMENT_CAPTURE:
            case VIDEO_SNAPSHOT:
                return false;
            default:
                break;
        }
        if (mCameraSettings.isAttachImageMode()) {
            return false;
        }
        // Raw single captures are excluded because their completion depends on both callbacks, not
        // on onCaptureAvailable.
        return !mEngine.isRawSingleCaptureEnabled();
    }

    /**
     * Only the picture of a confirmed capture is handed on; the capture action handler drops the
     * rest. Video snapshots are saved at once.
     */
    private void processPicture(ByteBuffer resultPictureBuffer, PictureDataInfo resultPictureInfo, CaptureInfo captureInfo) {
        if (captureInfo.getCaptureType() == CaptureManager.CaptureType.VIDEO_SNAPSHOT) {
            mPictureProcessor.process(resultPictureBuffer, resultPictureInfo, captureInfo);
            return;
        }
        // The handler holds the picture until the shot is confirmed or canceled, so this call
        // returns before any processing.
        mCaptureActionHandler.postPictureProcessorRunnable(resultPictureBuffer, resultPictureInfo, captureInfo);
    }

    /**
     * A limit applies only at back facing high resolution, and only if IPP is unsupported there or
     * the detail enhancer is on. -1 means no limit. Reaching the limit is inclusive.
     */
    private boolean isMaxPostProcessingCountReached(int currentPostProcessingCount) {
        // Both conditions must hold; otherwise there is never a limit, whatever the count.
        if (mCameraSettings.getCameraFacing() == 0
                && CameraResolution.isHighResolution(mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION))) {
            boolean detailEnhancer = mCameraSettings.get(CameraSettings.Key.DETAIL_ENHANCER_MODE) == 1;
            // The detail enhancer value selects the AI config key; both keys are read from
            // FeatureChecker on each call.
            int maxPostProcessingCount = FeatureChecker.getInteger(detailEnhancer
                    ? CameraConfigKey.MAX_POST_PROCESSING_COUNT_FOR_BACK_AI_HIGH_RESOLUTION
                    : CameraConfigKey.MAX_POST_PROCESSING_COUNT_FOR_BACK_HIGH_RESOLUTION);
            // Example: limit 3 with IPP unsupported: a count of 3 or 4 gives true and 2 gives
            // false; a limit of -1 never gives true.
            if ((!FeatureChecker.getBoolean(CameraFeature.SUPPORT_IPP_IN_HIGH_RESOLUTION) || detailEnhancer)
                    && maxPostProcessingCount != UNLIMITED_POST_PROCESSING_COUNT
                    && currentPostProcessingCount >= maxPostProcessingCount) {
                Log.w(TAG, "isMaxPostProcessingCountReached : maxPostProcessingCount=" + maxPostProcessingCount
                        + " currentPostProcessingCount=" + currentPostProcessingCount);
                return true;
            }
        }
        return false;
    }

    /**
     * Counts the capture that is just starting: with a limit of 3 and 2 jobs post-processing,
     * 2 + 1 >= 3, so further shots are limited.
     */
    private boolean limitNextCaptureIfNeeded() {
        return isMaxPostProcessingCountReached(mPostProcessingCount + 1);
    }

    /**
     * The order matters: queue NOTIFY_CAPTURE_AVAILABLE, then wait at most 500 ms for
     * countDownCaptureAvailableRequestLatch, then release WAIT_CAPTURE_AVAILABLE. reset() comes
     * last because the steps before may still need per-capture state.
     */
    private void notifyCaptureAvailable() {
        // Queued before the steps below, so the request is already pending while the interval
        // capture, AE/AF reset and latch wait run.
        mEngine.addRequest(RequestId.NOTIFY_CAPTURE_AVAILABLE);
        Engine.ShutterTimerManager shutterTimerManager = mCaptureManager.getShutterTimerManager();
        // An interval capture running under the shutter timer is told to go on with its next shot.
        if (shutterTimerManager.isIntervalCaptureRunning()) {
            shutterTimerManager.continueIntervalCapture();
        }
        // Resets the AE/AF trigger that requestSingleCapture started for this picture.
        mAeAfManager.resetAeAfTriggerForPicture();
        waitCaptureAvailableRequestLatch();
        mCaptureManager.sendCaptureLogging();

        // Releases the WAIT_CAPTURE_AVAILABLE request that onShutter queued for this capture.
        mEngine.notifyRequest(RequestId.WAIT_CAPTURE_AVAILABLE);

        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_TRANSIENT_CAPTURE_ACTION)) {
            mCaptureManager.startTransientCaptureStopTimer();
        }
        mEngine.notifyCurrentLightCondition();
        mEngine.notifyCurrentDynamicShotCaptureDurationTime();
        reset();
    }

    /**
     * Each post-processing result, successful or failed, ends here.
     */
    private void notifyPostProcessingCompleted() {
        // Without both conditions no completion event is posted for this result; the quick view
        // step below still runs.
        if (mCameraContext.isRunning()
                && FeatureChecker.getBoolean(CameraFeature.LIMITATION_MULTI_CAPTURE_POST_PROCESSING_NIGHT_SHOT)) {
            mEngine.postToUiThread(new SingleCaptureDispatcher(this, 4));
        }

        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_QUICK_VIEW_PLUS)) {
            // Runs for a successful result and for an error alike, whenever quick view plus is
            // supported.
            updateLatestMediaForOverlayQuickView();
        }
    }

    /**
     * JPEG and raw results arrive through separate callbacks in either order, and the sequence is
     * completed by whichever comes second. With SUPPORT_PRO_RAW_ONLY_PICTURE_FORMAT the JPEG is
     * processed at once; otherwise it waits in mResultPictureBuffer for the raw callback.
     */
    private void processJpegWithRawImage(ByteBuffer resultPictureBuffer, PictureDataInfo resultPictureInfo, CaptureInfo captureInfo) {
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_RAW_ONLY_PICTURE_FORMAT)) {
            processPicture(resultPictureBuffer, resultPictureInfo, captureInfo);
            // Example in pro-raw mode: the raw came first and was held, so both are processed now,
            // JPEG before raw, and the sequence completes.
            if (mRawPictureCallbackManager.mIsRawPictureCallbackReceived) {
                processPicture(mRawPictureCallbackManager.mRawResultPictureBuffer,
                        mRawPictureCallbackManager.mRawResultPictureInfo, captureInfo);
                completeTakePictureSequence(resultPictureInfo.getSequenceId());
            }
        } else if (mRawPictureCallbackManager.mIsRawPictureCallbackReceived) {
            // Outside pro-raw mode the raw was already processed when it arrived, so only the JPEG
            // is left.
            processPicture(resultPictureBuffer, resultPictureInfo, captureInfo);
            completeTakePictureSequence(resultPictureInfo.getSequenceId());
        } else {
            Log.w(TAG, "PictureCallback.onPictureTaken : raw picture callback was not called yet on raw capture sequence.");
            // Only the buffer is kept here; handlePictureTaken has already stored
            // mResultPictureInfo.
            mResultPictureBuffer = resultPictureBuffer;
        }
    }

    /**
     * Clears the per-capture JPEG, raw and thumbnail state; the pending draft and motion photo
     * flags, the limit flag and the post-processing count are left untouched.
     */
    private void reset() {
        mIsDraftThumbnailTaken = false;
        mIsPictureCallbackReceived = false;
        mResultPictureBuffer = null;
        mResultPictureInfo = null;
        mRawPictureCallbackManager.reset();
    }

    private void sendNextPostProcessingCaptureAvailableEvent() {
        // The flag makes this fire at most once per limit: counts 3 -> 2 -> 1 send one event, not
        // two.
        if (mIsNextCaptureLimited) {
            mIsNextCaptureLimited = false;
            mPostProcessingEventListeners.forEach(CaptureManager.PostProcessingEventListener::onNextCaptureAvailable);
            Log.i(TAG, "sendNextPostProcessingCaptureAvailableEvent : send onNextCaptureAvailable");
        }
    }

    /**
     * When the quick view is hidden the update is kept for later through a flag; when visible the
     * popup is refreshed after the work already queued on the background handler.
     */
    private void updateLatestMediaForOverlayQuickView() {
        if (mCameraContext.getLayerManager().getPopupLayerManager().isPopupVisible(PopupLayerManager.PopupId.OVERLAY_QUICK_VIEW)) {
            // Refreshes the latest media first; the dispatcher is then posted to the UI thread
            // from the background handler.
            mCameraContext.updateLatestMedia();
            mCameraContext.getBackgroundHandler().post(() -> mEngine.postToUiThread(new SingleCaptureDispatcher(this, 5)));
        } else {
            Log.w(TAG, "The post processing images come but overlay quick view not showing.");
            // Records on the camera context that an update of the latest media is still owed.
            mCameraContext.setIsNeedUpdateLatestMediaForOverlayQuickView(true);
        }
    }

    private void waitCaptureAvailableRequestLatch() {
        try {
            Log.i(TAG, "waitCaptureAvailableRequestLatch : Waiting.");
            // False means the 500 ms ran out; both outcomes continue in the same way.
            boolean result = mWaitCaptureAvailableRequestLatch.await(CAPTURE_AVAILABLE_LATCH_WAIT_TIMEOUT, TimeUnit.MILLISECONDS);
            Log.i(TAG, "waitCaptureAvailableRequestLatch : Waiting completed - " + result);
        } catch (InterruptedException e) {
            Log.w(TAG, "waitCaptureAvailableRequestLatch : Interrupted while waiting mCaptureAvailableRequestLatch.");
        }
    }

    private void waitTakePictureRequestLatch() {
        Log.i(TAG, "waitTakePictureRequestLatch - start");
        try {
            // A timeout raises the sequence error, but onShutter still goes on with its own
            // running and sequence checks afterwards.
            if (!mTakePictureRequestLatch.await(TAKE_PICTURE_REQUEST_LATCH_WAIT_TIMEOUT, TimeUnit.MILLISECONDS)) {
                Log.e(TAG, "waitTakePictureRequestLatch : Wait timeout for takePictureRequest latch");
                onTakePictureSequenceError();
            }
        } catch (InterruptedException e) {
            Log.w(TAG, "waitTakePictureRequestLatch : Interrupted while waiting takePictureRequest latch.");
        }
        Log.i(TAG, "waitTakePictureRequestLatch - end");
    }

    public void completeFunModeTakePicture(ByteBuffer resultPictureBuffer, PictureDataInfo resultPictureInfo) {
        // Looks the capture info up again by sequence id, so the sequence must still be open when
        // the fun controller finishes.
        int sequenceId = resultPictureInfo.getSequenceId();
        processPicture(resultPictureBuffer, resultPictureInfo, getCaptureInfo(sequenceId));
        completeTakePictureSequence(sequenceId);
    }

    public void countDownCaptureAvailableRequestLatch() {
        // Lets notifyCaptureAvailable continue before its timeout; a countdown on a latch that is
        // already at zero has no effect.
        mWaitCaptureAvailableRequestLatch.countDown();
    }

    public void handleTakePictureInterrupted(CaptureInfo captureInfo) {
        // The shutter action latch is released as well, so the capture action runnable is not left
        // waiting on it.
        mTakePictureSequenceController.handleTakePictureInterrupted();
        mCaptureActionHandler.countDownShutterActionLatch();
        mEngine.postToUiThread(new SingleCaptureDispatcher(this, 2));
    }

    public void handleTakePictureRequestPrepared() {
        // Must be called before handleTakePictureRequested; a new latch for each request keeps an
        // older countdown from releasing this shot.
        mTakePictureRequestLatch = new CountDownLatch(1);
    }

    /**
     * The sequence is started before the latch is released, so a waiting onShutter always sees it.
     * The capture action runnable then waits for the confirm or cancel of this shot.
     */
    public void handleTakePictureRequested(int sequenceId, CaptureInfo captureInfo) {
        mTakePictureSequenceController.startTakePictureSequence(sequenceId, captureInfo);
        mShutterEffectController.startShutterEffectOnTakePictureRequested(captureInfo);
        mCaptureActionHandler.postCaptureActionRunnable(captureInfo, sequenceId);
        // Counted down last, after the sequence, the shutter effect and the capture action
        // runnable are all in place.
        mTakePictureRequestLatch.countDown();
    }

    public void handleTakePictureApproved() {
        // Only logs; approval needs no state change in this class.
        Log.i(TAG, "handleTakePictureApproved");
    }

    public void handleTakePictureDiscarded(int sequenceId) {
        // The canceled sequence is handed to the sequence controller, and WAIT_CAPTURE_AVAILABLE
        // is released so the engine does not keep waiting for this shot.
        mTakePictureSequenceController.handleTakePictureCanceled(sequenceId);
        mEngine.notifyRequest(RequestId.WAIT_CAPTURE_AVAILABLE);
        reset();
    }

    public void handleTakePictureStopped() {
        TraceWrapper.asyncTraceEnd("TakePictureRequest", 0);
        TraceWrapper.asyncTraceEnd("TakeProcessingPictureRequest", 0);
        PerformanceLog.log("Capture - TakePictureStopped");
        // The last capture info is read before the sequences are stopped on the next line.
        mShutterEffectController.startShutterEffect(mTakePictureSequenceController.getLastCaptureInfo());
        mTakePictureSequenceController.handleTakePictureStopped();

        // Releases STOP_TAKE_PICTURE, then refreshes light and duration state and clears the
        // per-capture fields, as notifyCaptureAvailable does at the end of a capture.
        mEngine.notifyRequest(RequestId.STOP_TAKE_PICTURE);
        mEngine.notifyCurrentLightCondition();
        mEngine.notifyCurrentDynamicShotCaptureDurationTime();
        reset();
    }

    public void handleTakePictureSequenceStopped() {
        // Stops the sequences like handleTakePictureStopped, but leaves engine requests and
        // per-capture state as they are; the listener event is posted to the UI thread.
        mTakePictureSequenceController.handleTakePictureStopped();
        mEngine.postToUiThread(new SingleCaptureDispatcher(this, 0));
    }

    public boolean isAllTakePictureSequenceCompleted() {
        return mTakePictureSequenceController.isAllTakePictureSequenceCompleted();
    }

    public int getPendingPictureSequenceCount() {
        return mTakePictureSequenceController.getPendingPictureSequenceCount();
    }

    public boolean isDraftThumbnailTaken() {
        return mIsDraftThumbnailTaken;
    }

    /**
     * Waits up to 5 s for the shutter handling of the running capture.
     */
    public void waitCaptureSequenceCompleted() {
        try {
            // Returns at once when no shutter is in flight, because the latch then has count 0.
            boolean result = mShutterLatch.await(SHUTTER_LATCH_WAIT_TIMEOUT, TimeUnit.MILLISECONDS);
            Log.d(TAG, "waitCaptureSequenceCompleted : " + result);
        } catch (InterruptedException e) {
            Log.w(TAG, "waitCaptureSequenceCompleted : Interrupted while waiting shutter latch.");
        }
    }

    /**
     * Stacked post-processor sequences are checked first, then the current count against the high
     * resolution limit, without the +1 used when a shot starts.
     */
    public boolean isNextCaptureLimited() {
        // Both config values must be real limits before the stacked count is compared; e.g. a
        // capture limit of 2 with 2 stacked sequences gives true.
        if (FeatureChecker.getInteger(CameraConfigKey.MAX_POST_PROCESSING_COUNT_FOR_BACK_AI_HIGH_RESOLUTION) != UNLIMITED_POST_PROCESSING_COUNT
                && FeatureChecker.getInteger(CameraConfigKey.MAX_POST_PROCESSING_COUNT_FOR_CAPTURE) != UNLIMITED_POST_PROCESSING_COUNT
                && mEngine.getNumberOfPostProcessorSequenceStacked()
                >= FeatureChecker.getInteger(CameraConfigKey.MAX_POST_PROCESSING_COUNT_FOR_CAPTURE)) {
            return true;
        }
        // Uses the current count without +1: with limit 3, three jobs give true and two give
        // false.
        return isMaxPostProcessingCountReached(mPostProcessingCount);
    }

    @Override
    public void onCaptureAvailable(int sequenceId, Long timestamp, CamDevice camDevice) {
        // When the sequence controller rejects the id, nothing is notified for this call.
        if (!mTakePictureSequenceController.handleCaptureAvailableReceived(sequenceId)) {
            Log.w(TAG, "onCaptureAvailable ignore - sequenceId : " + sequenceId);
            return;
        }

        CaptureInfo captureInfo = getCaptureInfo(sequenceId);
        // Captures that complete through completeTakePictureSequence are ignored here, so each
        // capture is notified once.
        if (!isCaptureAvailableNotificationRequired(captureInfo)) {
            Log.w(TAG, "onCaptureAvailable ignore because it is not required - sequenceId : " + sequenceId);
            return;
        }

        TraceWrapper.asyncTraceEnd("TakePictureRequest", 0);
        TraceWrapper.asyncTraceEnd("TakeProcessingPictureRequest", 0);
        PerformanceLog.log("Capture - PictureCallback", "onCaptureAvailable - sequenceId : " + sequenceId);
        PerformanceLog.log("Capture - TakePictureRequest", String.valueOf(sequenceId), false, "sequenceId : " + sequenceId);
        // Shot to shot is measured from the take-picture time stored in the capture info until
        // this callback.
        Log.d(TAG, "onCaptureAvailable : shot to shot " + (Util.getCurrentTimeInMillis() - captureInfo.getTakePictureTime()) + "ms");
        notifyCaptureAvailable();
    }

    /**
     * The draft is reported at once for a confirmed capture, and kept until the confirm arrives
     * otherwise. core2 hands the drafts over as arrays; a single capture has one, the first.
     */
    @Override
    public void onDraftPostProcessingPictureTaken(int sequenceId, Uri[] contentSecMpUris, File[] pictureFiles, CamDevice camDevice) {
        // Indexing the first element throws on an empty array, and this happens before the running
        // check.
        Uri contentSecMpUri = contentSecMpUris[0];
        File pictureFile = pictureFiles[0];
        Log.i(TAG, "onDraftPostProcessingPictureTaken - sequenceId : " + sequenceId);
        if (!isRunning()) {
            Log.w(TAG, "onDraftPostProcessingPictureTaken return : Camera is not running");
            return;
        }

        if (!mTakePictureSequenceController.isValidSequenceId(sequenceId)) {
            Log.w(TAG, "onDraftPostProcessingPictureTaken return:  take picture sequence is removed. [sequenceId : "
                    + sequenceId + "] ");
            return;
        }

        CaptureInfo captureInfo = getCaptureInfo(sequenceId);
        // The updater is cleared and refilled for this draft, so the later saved event reports
        // this picture's path and orientation.
        mContentDataUpdater.clear();
        mContentDataUpdater.setContentSecMpUri(contentSecMpUri);
        mContentDataUpdater.updateLastContentData(null, pictureFile.getPath(), Util.getCurrentTimeInMillis(),
                captureInfo.getOrientation(), ContentData.Type.IMAGE, 0);

        if (mCaptureActionHandler.isCaptureActionStateConfirmed()) {
            // Already confirmed, so the saved event is posted now and no pending flag is set.
            mEngine.postToUiThread(new SingleCaptureDispatcher(this, 7));
        } else {
            mIsDraftPictureSavePending = true;
        }
    }

    /**
     * Only error 0 is acted on; other values are just logged.
     */
    @Override
    public void onError(int error, CamDevice camDevice) {
        Log.i(TAG, "onError : " + error);
        if (error == 0) {
            TraceWrapper.asyncTraceEnd("TakePictureRequest", 0);
            TraceWrapper.asyncTraceEnd("TakeProcessingPictureRequest", 0);
            PerformanceLog.log("Capture - TakePictureError");
            // The sequences are stopped before the error path interrupts the take-picture requests
            // and notifies the engine.
            mTakePictureSequenceController.handleTakePictureStopped();
            onTakePictureSequenceError();
        }
    }

    @Override
    public void onPictureTaken(ByteBuffer resultPictureBuffer, PictureDataInfo resultPictureInfo, CamDevice camDevice) {
        PerformanceLog.log("Capture - PictureCallback", "onPictureTaken - sequenceId : " + resultPictureInfo.getSequenceId());
        // The picture is dropped only when both hold: after stop, a picture of a sequence that is
        // still open is still handled.
        if (!isRunning() && isAllTakePictureSequenceCompleted()) {
            Log.w(TAG, "onPictureTaken : Camera is not running, return.");
            return;
        }
        handlePictureTaken(resultPictureBuffer, resultPictureInfo);
    }

    @Override
    public void onPostProcessingError(int sequenceId, CamDevice camDevice) {
        TraceWrapper.asyncTraceEnd("TakePictureSequence", 0);
        PerformanceLog.log("Capture - TakePictureSequence (PostProcessing ERROR) ", false);
        Log.i(TAG, "onPostProcessingError - sequenceId : " + sequenceId);
        // Takes the same completion path as a successful post-processed picture.
        notifyPostProcessingCompleted();
    }

    @Override
    public void onPostProcessingFrameCollectionCompleted(int sequenceId, CamDevice camDevice) {
        PerformanceLog.log("Capture - PictureCallback", "onPostProcessingFrameCollectionCompleted - sequenceId : " + sequenceId);
        // Same guard as onPictureTaken: after stop, the callbacks of open sequences still count.
        if (!isRunning() && isAllTakePictureSequenceCompleted()) {
            Log.w(TAG, "onPostProcessingFrameCollectionCompleted return : Camera is not running");
            return;
        }

        if (!mTakePictureSequenceController.isValidSequenceId(sequenceId)) {
            Log.w(TAG, "onPostProcessingFrameCollectionCompleted return:  take picture sequence is removed. [sequenceId : "
                    + sequenceId + "] ");
            return;
        }

        // The post-processed file arrives later through onPostProcessingPictureTaken or
        // onPostProcessingError, neither of which completes the sequence.
        completeTakePictureSequence(sequenceId);
    }

    @Override
    public void onPostProcessingFrameCollectionStopped(int sequenceId, CamDevice camDevice) {
        PerformanceLog.log("Capture - PictureCallback", "onPostProcessingFrameCollectionStopped - sequenceId : " + sequenceId);
        // If the engine still waits for capture available, the shot is closed and released here;
        // otherwise a stop of the take-picture requests is queued.
        if (mEngine.isRequestWaiting(RequestId.WAIT_CAPTURE_AVAILABLE)) {
            completeTakePictureSequence(sequenceId);
            notifyCaptureAvailable();
        } else {
            stopSingleCapture();
        }
    }

    @Override
    public void onPostProcessingPictureTaken(int sequenceId, File pictureFile, CamDevice camDevice) {
        PerformanceLog.log("Capture - TakePictureSequence", pictureFile.getPath(), false);
        Log.i(TAG, "onPostProcessingPictureTaken - sequenceId : " + sequenceId);
        // Only the path is logged; the result itself is not read here.
        notifyPostProcessingCompleted();
    }

    @Override
    public void onPostProcessorSequenceCountChanged(int postProcessingCount, int postProcessedCount, CamDevice camDevice) {
        Log.d(TAG, "onPostProcessorSequenceCountChanged : " + postProcessingCount);
        // Runs on the UI thread, like the PROCESSING_POST step of the shutter, so
        // mPostProcessingCount and mIsNextCaptureLimited are only changed from that thread.
        mEngine.postToUiThread(new CaptureDispatchTask(this, postProcessingCount, 3));
    }

    @Override
    public void onProcessingFrameCollected(int sequenceId, int collectedFrameCount, CamDevice camDevice) {
        Log.d(TAG, "onProcessingFrameCollected : " + collectedFrameCount + " - sequenceId : " + sequenceId);
    }

    @Override
    public void onProcessingPictureTaken(ByteBuffer resultPictureBuffer, PictureDataInfo resultPictureInfo, CamDevice camDevice) {
        PerformanceLog.log("Capture - PictureCallback", "onProcessingPictureTaken - sequenceId : " + resultPictureInfo.getSequenceId());
        // The completion event below is posted even when handlePictureTaken dropped the picture.
        handlePictureTaken(resultPictureBuffer, resultPictureInfo);

        mEngine.postToUiThread(() ->
                mEngine.getGenericEventListener().onPictureProcessingCompleted());
    }

    @Override
    public void onProgress(int progressValue, CamDevice camDevice) {
        Log.d(TAG, "onProgress : " + progressValue);
    }

    /**
     * The shutter latch is created first so stop() can wait for this callback; every return path
     * below counts it down. The wait that follows holds off until handleTakePictureRequested has
     * registered the sequence, so handleShutterReceived can find it.
     */
    @Override
    public void onShutter(int sequenceId, Long timestamp, CamDevice camDevice) {
        PerformanceLog.log("Capture - ShutterCallback", " - sequenceId : " + sequenceId);
        mShutterLatch = new CountDownLatch(1);
        waitTakePictureRequestLatch();

        if (!isRunning()) {
            Log.w(TAG, "onShutter : Returned because camera is not running.");
            // All three take-picture requests are interrupted, since no capture info is read on
            // this path.
            mEngine.interruptRequest(RequestId.TAKE_PICTURE);
            mEngine.interruptRequest(RequestId.TAKE_PROCESSING_PICTURE);
            mEngine.interruptRequest(RequestId.TAKE_VIDEO_SNAPSHOT);
            mShutterLatch.countDown();
            mCaptureActionHandler.countDownShutterActionLatch();
            return;
        }

        // Rejected when the sequence controller does not know or accept this id; neither latch may
        // stay raised on this path.
        if (!mTakePictureSequenceController.handleShutterReceived(sequenceId)) {
            Log.w(TAG, "onShutter : Returned because invalid sequence.");
            mShutterLatch.countDown();
            mCaptureActionHandler.countDownShutterActionLatch();
            return;
        }

        CaptureInfo captureInfo = getCaptureInfo(sequenceId);
        // The shutter event is posted before the engine requests for this capture are released.
        mEngine.postToUiThread(new CaptureDispatcher(0, this, captureInfo));
        if (captureInfo.getCaptureType() != CaptureManager.CaptureType.VIDEO_SNAPSHOT) {
            // Armed before WAIT_CAPTURE_AVAILABLE is queued, so a countdown from that request
            // cannot land on an older latch.
            mWaitCaptureAvailableRequestLatch = new CountDownLatch(1);
            mEngine.addRequest(RequestId.WAIT_CAPTURE_AVAILABLE);
            // Only one of these two requests is pending for a capture; both are notified because
            // this path does not check which one was queued.
            mEngine.notifyRequest(RequestId.TAKE_PICTURE);
            mEngine.notifyRequest(RequestId.TAKE_PROCESSING_PICTURE);

            // The motion photo clip is stored for every take-picture type except PROCESSING_POST.
            if (captureInfo.getTakePictureType() != CaptureInfo.TakePictureType.PROCESSING_POST
                    && captureInfo.isMotionPhotoEnabled()) {
                mCaptureManager.storeMotionPhotoVideo(timestamp, captureInfo);
            }
        }

        // Counted down last, once the WAIT_CAPTURE_AVAILABLE request and any motion photo clip are
        // in place, so stop sees a finished onShutter.
        mShutterLatch.countDown();
        mCaptureActionHandler.countDownShutterActionLatch();
    }

    @Override
    public void onDraftThumbnailTaken(ByteBuffer thumbnailBuffer, DataInfo thumbnailDataInfo, CamDevice camDevice) {
        Log.i(TAG, "onDraftThumbnailTaken");
        if (!isRunning()) {
            Log.w(TAG, "onDraftThumbnailTaken : Camera is not running, return.");
            return;
        }
        // Set before the runnable is posted, so isDraftThumbnailTaken is true from the moment the
        // draft arrives until reset.
        mIsDraftThumbnailTaken = true;
        mCaptureActionHandler.postThumbnailProcessorRunnable(thumbnailBuffer, thumbnailDataInfo);
    }

    @Override
    public void onThumbnailTaken(ByteBuffer thumbnailBuffer, DataInfo thumbnailDataInfo, CamDevice camDevice) {
        Log.i(TAG, "onThumbnailTaken");
        if (!isRunning()) {
            Log.w(TAG, "onThumbnailTaken : Camera is not running, return.");
            return;
        }
        // Final thumbnails go the same way as drafts but leave the draft flag unchanged.
        mCaptureActionHandler.postThumbnailProcessorRunnable(thumbnailBuffer, thumbnailDataInfo);
    }

    @Override
    public void onTakePictureSequenceError() {
        // Reached from the sequence controller's error listener, from a take-picture latch timeout
        // and from onError; the engine is told after both requests are interrupted.
        mEngine.interruptRequest(RequestId.TAKE_PICTURE);
        mEngine.interruptRequest(RequestId.TAKE_PROCESSING_PICTURE);
        mEngine.handleTakePictureError(false);
    }

    public void registerPostProcessingEventListener(CaptureManager.PostProcessingEventListener listener) {
        // A listener registered twice is still notified once per event.
        if (!mPostProcessingEventListeners.contains(listener)) {
            mPostProcessingEventListeners.add(listener);
        }
    }

    public void start() {
        // Clears leftover JPEG, raw and thumbnail state before the action handler starts taking
        // requests.
        reset();
        mCaptureActionHandler.startCaptureActionHandler();
    }

    /**
     * Waits up to 5 s for an in-flight onShutter, then for open sequences. Stopping continues on
     * timeout or interrupt.
     */
    public void stop() {
        Log.d(TAG, "stop : wait shutter latch - start");
        boolean result = false;
        try {
            result = mShutterLatch.await(SHUTTER_LATCH_WAIT_TIMEOUT, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Log.w(TAG, "Interrupted while waiting shutter latch.");
        }
        Log.d(TAG, "stop : wait shutter latch - end, result = " + result);

        if (!isAllTakePictureSequenceCompleted()) {
            // Called only when sequences remain open; how long this waits is up to the sequence
            // controller.
            mTakePictureSequenceController.waitAllTakePictureSequence();
        }
        mCaptureActionHandler.stopCaptureActionHandler();
        // Cleared without sending onNextCaptureAvailable, and the post-processing count is left as
        // it is.
        mIsNextCaptureLimited = false;
    }

    /**
     * A capture is refused outside PREVIEWING, while the capture state is busy (unless advanced
     * zero shutter lag lets shots overlap), or while a take-picture request is still queued.
     */
    public boolean requestSingleCapture(CaptureInfo captureInfo) {
        if (!mEngine.isCurrentState(Engine.State.PREVIEWING)) {
            Log.w(TAG, "requestSingleCapture : Return, wrong state for take picture: " + mEngine.getCurrentState());
            return false;
        }

        // With advanced zero shutter lag a new shot may start while the capture state is not yet
        // idle again.
        if (!mCaptureManager.isAdvancedZeroShutterLagAvailable() && !mEngine.isCurrentCaptureState(Engine.CaptureState.IDLE)) {
            Log.w(TAG, "requestSingleCapture : Return, wrong capture state for take picture: " + mEngine.getCurrentCaptureState());
            return false;
        }

        RequestId takePictureRequestId = getTakePictureRequestId(captureInfo);
        if (mEngine.isRequested(takePictureRequestId)) {
            Log.w(TAG, "requestSingleCapture : Return, it is already requested.");
            return false;
        }

        Log.i(TAG, "requestSingleCapture : " + captureInfo.getTakePictureType().name()
                + ", estimatedCaptureDuration : " + captureInfo.getEstimatedCaptureDuration());
        TraceWrapper.asyncTraceBegin("TakePictureSequence", 0);
        PerformanceLog.log("Capture - TakePictureSequence", true);

        // The action handler enters the requested state before anything is queued, so the confirm
        // or cancel has a shot to apply to.
        mCaptureActionHandler.request();
        mEngine.stopTransientZooming(true);
        mAeAfManager.startAeAfTriggerForPicture(true, captureInfo);
        // Queued ahead of the take-picture request so the picture waits for the latest settings; a
        // screen flash, when set, is also queued before it.
        mEngine.addRequest(RequestId.WAIT_LAST_SETTINGS_APPLIED);
        if (captureInfo.getScreenFlashType() != InternalEngine.ScreenFlashType.NONE) {
            mEngine.addRequest(RequestId.START_SCREEN_FLASH, captureInfo);
        }
        mEngine.addRequest(takePictureRequestId, captureInfo);
        // Listeners hear of the request only after every engine request for it has been queued.
        mCaptureManager.getCaptureEventListeners().forEach(CaptureManager.CaptureEventListener::onCaptureRequested);
        return true;
    }

    /**
     * A video snapshot needs a running recording instead of the idle capture state that still
     * pictures need.
     */
    public boolean requestVideoSnapshot(CaptureInfo captureInfo) {
        if (!mEngine.isCurrentState(Engine.State.PREVIEWING)) {
            Log.w(TAG, "Take video snapshot is not available because wrong state for take picture = " + mEngine.getCurrentState());
            return false;
        }
        if (!mEngine.isCurrentCaptureState(Engine.CaptureState.RECORDING)) {
            Log.w(TAG, "Take video snapshot is not available because wrong capture state for take picture: "
                    + mEngine.getCurrentCaptureState());
            return false;
        }
        if (mEngine.isRequested(RequestId.TAKE_VIDEO_SNAPSHOT)) {
            Log.w(TAG, "Take video snapshot is not available because it is already requested.");
            return false;
        }

        // Unlike a still picture, no AE/AF trigger, zoom stop or screen flash is queued for a
        // snapshot.
        mCaptureActionHandler.request();
        mEngine.addRequest(RequestId.WAIT_LAST_SETTINGS_APPLIED);
        mEngine.addRequest(RequestId.TAKE_VIDEO_SNAPSHOT, captureInfo);
        return true;
    }

    /**
     * SINGLE pictures and video snapshots have their own requests; both processing types share
     * TAKE_PROCESSING_PICTURE.
     */
    private static RequestId getTakePictureRequestId(CaptureInfo captureInfo) {
        if (captureInfo.getCaptureType() == CaptureManager.CaptureType.VIDEO_SNAPSHOT) {
            return RequestId.TAKE_VIDEO_SNAPSHOT;
        }
        // Example: PROCESSING_POST and PROCESSING_INSTANT both give TAKE_PROCESSING_PICTURE.
        return captureInfo.getTakePictureType() == CaptureInfo.TakePictureType.SINGLE
                ? RequestId.TAKE_PICTURE : RequestId.TAKE_PROCESSING_PICTURE;
    }

    public void confirmSingleCapture() {
        // The confirm comes back through onCaptureConfirmActionReceived and releases held pictures
        // and pending events.
        mCaptureActionHandler.confirm();
    }

    public void cancelSingleCapture(CaptureManager.CancelCaptureType cancelCaptureType) {
        // The cancel comes back through onCaptureCancelActionReceived, which queues the discard.
        mCaptureActionHandler.cancel(cancelCaptureType);
    }

    public void stopSingleCapture() {
        // Queues the stop and removes take-picture requests that have not run yet; a queued
        // TAKE_VIDEO_SNAPSHOT is left in place.
        mEngine.addRequest(RequestId.STOP_TAKE_PICTURE);
        mEngine.removeRequest(RequestId.TAKE_PICTURE);
        mEngine.removeRequest(RequestId.TAKE_PROCESSING_PICTURE);
    }

    public boolean isCaptureRequested() {
        return mCaptureActionHandler.isCaptureActionStateRequested();
    }

    public void unregisterPostProcessingEventListener(CaptureManager.PostProcessingEventListener listener) {
        mPostProcessingEventListeners.remove(listener);
    }

    @Override
    public void onCaptureShutterActionReceived(int sequenceId, CaptureInfo captureInfo) {
        Log.i(TAG, "onCaptureShutterActionReceived - sequenceId : " + sequenceId);
        // Posted so the shutter action handling runs on the UI thread, like the shutter event from
        // onShutter.
        mEngine.postToUiThread(new CaptureDispatcher(1, this, captureInfo));
    }

    /**
     * A draft picture that was saved before the confirm arrived is reported now.
     */
    @Override
    public void onCaptureConfirmActionReceived(int sequenceId, CaptureInfo captureInfo) {
        Log.i(TAG, "onCaptureConfirmActionReceived - sequenceId : " + sequenceId);
        // The confirm event is posted first, then any pending draft save and any pending motion
        // photo completion, in that order on the UI thread.
        mEngine.postToUiThread(new SingleCaptureDispatcher(this, 3));
        if (mIsDraftPictureSavePending) {
            mEngine.postToUiThread(new SingleCaptureDispatcher(this, 1));
        }
        if (mIsMotionPhotoCaptureCompletedPending) {
            // Cleared here, while the draft flag is cleared later by
            // forwardDraftPictureSavedLater.
            mIsMotionPhotoCaptureCompletedPending = false;
            mEngine.postToUiThread(new SingleCaptureDispatcher(this, 6));
        }
    }

    /**
     * A canceled shot is discarded by the maker and the next capture is released.
     */
    @Override
    public void onCaptureCancelActionReceived(int sequenceId, CaptureInfo captureInfo) {
        Log.i(TAG, "onCaptureCancelActionReceived - sequenceId : " + sequenceId);
        // Both pending flags are cleared first, so nothing that arrived before the cancel is
        // reported afterwards.
        mIsDraftPictureSavePending = false;
        mIsMotionPhotoCaptureCompletedPending = false;
        mEngine.addRequest(RequestId.DISCARD_TAKE_PICTURE, sequenceId);
        mCaptureManager.getCaptureEventListeners().forEach(CaptureManager.CaptureEventListener::onCaptureCancelled);
    }

    @Override
    public void onMotionPhotoCaptureCompleted() {
        // Three outcomes by action state: confirmed posts now, requested waits for the confirm,
        // and anything else drops the event.
        if (mCaptureActionHandler.isCaptureActionStateConfirmed()) {
            mEngine.postToUiThread(new SingleCaptureDispatcher(this, 6));
        } else if (mCaptureActionHandler.isCaptureActionStateRequested()) {
            Log.i(TAG, "onMotionPhotoCaptureCompleted - return, the confirm action is not received.");
            mIsMotionPhotoCaptureCompletedPending = true;
        } else {
            Log.i(TAG, "onMotionPhotoCaptureCompleted ignore - Returned because capture action canceled.");
        }
    }

    public void waitAllTakePictureSequenceCompleted() {
        mTakePictureSequenceController.waitAllTakePictureSequence();
    }

    /**
     * Raw half of a raw single capture; see processJpegWithRawImage for the JPEG half.
     */
    private class RawPictureCallbackManager implements RawPictureCallback {
        /**
         * Raw result of the current capture. The info is stored on every accepted raw callback,
         * the buffer only in pro-raw mode while the JPEG is missing; reset clears all three
         * fields.
         */
        private boolean mIsRawPictureCallbackReceived = false;
        private ByteBuffer mRawResultPictureBuffer;
        private PictureDataInfo mRawResultPictureInfo;

        private void reset() {
            mIsRawPictureCallbackReceived = false;
            mRawResultPictureBuffer = null;
            mRawResultPictureInfo = null;
        }

        /**
         * In pro-raw mode the raw result is held until the JPEG arrives. Otherwise the raw is
         * processed at once and, if the JPEG was already stashed, it is processed right after.
         */
        private void processRawWithJpegImage(ByteBuffer rawResultPictureBuffer, PictureDataInfo rawResultPictureInfo) {
            // The capture info is looked up by the raw result's sequence id, so that sequence must
            // still be open.
            CaptureInfo captureInfo = getCaptureInfo(rawResultPictureInfo.getSequenceId());

            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_RAW_ONLY_PICTURE_FORMAT)) {
                if (mIsPictureCallbackReceived) {
                    // The JPEG was already processed when it arrived, so only the raw remains
                    // before completion.
                    processPicture(rawResultPictureBuffer, rawResultPictureInfo, captureInfo);
                    completeTakePictureSequence(rawResultPictureInfo.getSequenceId());
                } else {
                    Log.w(TAG, "RawPictureCallback.onPictureTaken : jpeg picture callback was not called yet on raw capture sequence.");
                    mRawResultPictureBuffer = rawResultPictureBuffer;
                    mRawResultPictureInfo = rawResultPictureInfo;
                }
            } else {
                // Outside pro-raw mode the raw is always processed first, whichever half came
                // first.
                processPicture(rawResultPictureBuffer, rawResultPictureInfo, captureInfo);
                if (mIsPictureCallbackReceived) {
                    // Processes the JPEG that processJpegWithRawImage stashed, using the info
                    // stored by handlePictureTaken.
                    processPicture(mResultPictureBuffer, mResultPictureInfo, captureInfo);
                    completeTakePictureSequence(rawResultPictureInfo.getSequenceId());
                }
            }
        }

        @Override
        public void onRawImageData(ByteBuffer rawResultPictureBuffer, PictureDataInfo rawResultPictureInfo, CamDevice camDevice) {
            // Raw data outside the CAPTURING state is dropped, and mIsRawPictureCallbackReceived
            // stays false.
            if (mEngine.getCurrentCaptureState() != Engine.CaptureState.CAPTURING) {
                Log.w(TAG, "RawPictureCallback.onPictureTaken : Returned because current capture state is not CAPTURING.");
                return ;
            }

            Log.i(TAG, "RawPictureCallback.onPictureTaken - sequenceId : " + rawResultPictureInfo.getSequenceId());
            // Marked before processing, so the JPEG half sees it even if it arrives straight
            // after.
            mIsRawPictureCallbackReceived = true;
            mRawResultPictureInfo = rawResultPictureInfo;
            processRawWithJpegImage(rawResultPictureBuffer, rawResultPictureInfo);
        }
    }
}
