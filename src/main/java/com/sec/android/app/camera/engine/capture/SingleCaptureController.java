package com.sec.android.app.camera.engine;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PictureCallback;
import com.samsung.android.camera.core2.callback.PostProcessorStatusCallback;
import com.samsung.android.camera.core2.callback.RawPictureCallback;
import com.samsung.android.camera.core2.callback.ThumbnailCallback;
import com.samsung.android.camera.core2.container.PictureDataInfo;
import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.engine.callback.MakerCallbackHolder;
import com.sec.android.app.camera.engine.request.RequestId;
import com.sec.android.app.camera.interfaces.CameraAudioManager.SoundId;
import com.sec.android.app.camera.interfaces.CameraContext.HapticPattern;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.engine.interfaces.CaptureManager.CaptureEventListener;
import com.sec.android.app.camera.engine.interfaces.Engine.CaptureState;
import com.sec.android.app.camera.engine.interfaces.CaptureManager.CaptureType;
import com.sec.android.app.camera.interfaces.ContentData;
import com.sec.android.app.camera.engine.interfaces.CaptureManager.PostProcessingEventListener;
import com.sec.android.app.camera.engine.interfaces.CaptureInfo;
import com.sec.android.app.camera.interfaces.InternalEngine.EffectPictureCallback;
import com.sec.android.app.camera.engine.interfaces.InternalEngine.ScreenFlashType;
import com.sec.android.app.camera.engine.interfaces.InternalCaptureManager.TakePictureSequenceErrorEventListener;
import com.sec.android.app.camera.engine.interfaces.CaptureInfo.TakePictureType;
import com.sec.android.app.camera.interfaces.PopupLayerManager.PopupId;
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

class PictureCallbackManager implements PictureCallback, PostProcessorStatusCallback, EffectPictureCallback,
        TakePictureSequenceErrorEventListener {
    private static final String TAG = "PictureCallbackManager";
    private static final int TAKE_PICTURE_REQUEST_LATCH_WAIT_TIMEOUT = 5000; // 5s
    private static final int CAPTURE_AVAILABLE_LATCH_WAIT_TIMEOUT = 500; // 500ms
    private static final int SHUTTER_LATCH_WAIT_TIMEOUT = 5000; // 5s

    private static final int UNLIMITED_POST_PROCESSING_COUNT = -1;
    private static final int MINIMUM_BRIGHTNESS_VALUE_FOR_QUICK_SHUTTER_EFFECT = -256;

    /**
     * Copy-on-write so the UI-thread forEach calls can run while listeners are added or removed.
     */
    private final List<PostProcessingEventListener> mPostProcessingEventListeners = new CopyOnWriteArrayList<>();

    private final CommonEngine mEngine;
    private final RawPictureCallbackManager mRawPictureCallbackManager;
    private final ThumbnailCallbackManager mThumbnailCallbackManager;
    private final TakePictureSequenceController mTakePictureSequenceController;

    private CountDownLatch mShutterLatch = new CountDownLatch(0);
    private CountDownLatch mTakePictureRequestLatch = new CountDownLatch(0);
    private CountDownLatch mWaitCaptureAvailableRequestLatch = new CountDownLatch(0);

    private PictureDataInfo mResultPictureInfo;
    private ByteBuffer mOriginalPictureBuffer;
    private ByteBuffer mResultPictureBuffer;

    private boolean mIsPictureCallbackReceived;
    private boolean mIsDraftThumbnailTaken = false;
    private boolean mIsNextCaptureLimited;

    private int mPostProcessingCount;

    /**
     * Registers this object for picture and post-processor callbacks and the raw manager for raw
     * callbacks. The thumbnail manager is only handed out through getThumbnailCallbackManager.
     */
    public PictureCallbackManager(CommonEngine engine, MakerCallbackHolder holder) {
        mEngine = engine;
        mRawPictureCallbackManager = new RawPictureCallbackManager();
        mThumbnailCallbackManager = new ThumbnailCallbackManager();
        mTakePictureSequenceController = new TakePictureSequenceController();

        holder.setPictureCallback(this);
        holder.setPostProcessorStatusCallback(this);
        holder.setRawPictureCallback(mRawPictureCallbackManager);
        mTakePictureSequenceController.registerTakePictureSequenceErrorEventListener(this);
    }

    /**
     * Reads the capture info before the controller completes the sequence, so the lookup does not
     * depend on the sequence's state after completion. When onCaptureAvailable will not notify for
     * this capture type, this is the path that does, so each capture gets one capture-available
     * notification from one of the two places.
     */
    private void completeTakePictureSequence(int sequenceId) {
        Log.i(TAG, "completeTakePictureSequence");
        CaptureType captureType = getCaptureInfo(sequenceId).getCaptureType();
        TakePictureType takePictureType = getCaptureInfo(sequenceId).getTakePictureType();

        mTakePictureSequenceController.completeTakePictureSequence(sequenceId);

        if (!isCaptureAvailableNotificationRequired(captureType, takePictureType)) {
            notifyCaptureAvailable();
        }
    }

    private CaptureInfo getCaptureInfo(int sequenceId) {
        return mTakePictureSequenceController.getCaptureInfo(sequenceId);
    }

    /**
     * mResultPictureInfo is stored before any branch because the effect-processor path returns
     * here without completing. onEffectPictureTaken later relies on this stored info for the
     * sequence id. The received flag is set only after that branch, for the same reason.
     */
    private void handlePictureTaken(ByteBuffer resultPictureBuffer, PictureDataInfo resultPictureInfo) {
        mResultPictureInfo = resultPictureInfo;
        CaptureInfo info = getCaptureInfo(resultPictureInfo.getSequenceId());

        if (mEngine.isEffectProcessorTakePictureRequired()) {
            mEngine.getEffectController().takePicture(resultPictureBuffer, resultPictureInfo.getPictureSize(), info);
            return;
        }
        mIsPictureCallbackReceived = true;
        // This path hands the picture to the fun controller and returns without completing the
        // sequence; completeFunModeTakePictue finishes it.
        if (mEngine.getCameraContext().getCameraSettings().get(CameraSettings.Key.MODE_CUSTOM_SETTING) == 42) {
            if (mEngine.getCameraContext().isShootingModeActivated()) {
                mEngine.getFunController().takePicture(resultPictureBuffer, resultPictureInfo, info);
                return;
            }
        }

        if (mEngine.isRawSingleCaptureEnabled()) {
            processJpegWithRawImage(resultPictureBuffer, resultPictureInfo, info);
        } else {
            processJpegImage(resultPictureBuffer, resultPictureInfo, info);
            completeTakePictureSequence(resultPictureInfo.getSequenceId());
        }
    }

    /**
     * True only for a capture that is not PROCESSING_INSTANT, not routed through the effect
     * processor, not SMART_SCAN_CAPTURE, not in attach-image mode and not a raw single capture. In
     * that case onCaptureAvailable drives the notification; otherwise completeTakePictureSequence
     * does.
     */
    private boolean isCaptureAvailableNotificationRequired(CaptureType captureType, TakePictureType takePictureType) {
        if (takePictureType == TakePictureType.PROCESSING_INSTANT) {
            return false;
        }
        if (mEngine.isEffectProcessorTakePictureRequired()) {
            return false;
        }
        if (captureType == CaptureType.SMART_SCAN_CAPTURE) {
            return false;
        }
        if (mEngine.getCameraContext().getCameraSettings().isAttachImageMode()) {
            return false;
        }
        return !mEngine.isRawSingleCaptureEnabled();
    }

    /**
     * A limit applies only when getCameraFacing() is 0 at high resolution, and only if IPP is
     * unsupported there or the detail enhancer is on. The count is from DisplayInfoType, and -1
     * means no limit. Reaching the limit is inclusive: with a limit of 3, a count of 3 returns
     * true.
     */
    private boolean isMaxPostProcessingCountReached(int currentPostProcessingCount) {
        CameraSettings cameraSettings = mEngine.getCameraContext().getCameraSettings();
        if (cameraSettings.getCameraFacing() == 0 &&
                CameraResolution.isHighResolution(cameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION))) {
            int maxPostProcessingCount;
            if (cameraSettings.get(CameraSettings.Key.DETAIL_ENHANCER_MODE) == 1) {
                maxPostProcessingCount = FeatureChecker.getInteger(CameraConfigKey.MAX_POST_PROCESSING_COUNT_FOR_BACK_AI_HIGH_RESOLUTION);
            } else {
                maxPostProcessingCount = FeatureChecker.getInteger(CameraConfigKey.MAX_POST_PROCESSING_COUNT_FOR_BACK_HIGH_RESOLUTION);
            }
            if ((!FeatureChecker.getBoolean(CameraFeature.SUPPORT_IPP_IN_HIGH_RESOLUTION) ||
                    cameraSettings.get(CameraSettings.Key.DETAIL_ENHANCER_MODE) == 1) &&
                    maxPostProcessingCount != UNLIMITED_POST_PROCESSING_COUNT && currentPostProcessingCount >= maxPostProcessingCount) {
                Log.w(TAG, "isMaxPostProcessingCountReached : maxPostProcessingCount=" + maxPostProcessingCount
                        + " currentPostProcessingCount=" + currentPostProcessingCount);
                return true;
            }
        }
        return false;
    }

    private boolean isMotionPhotoAudioRecordingEnabled(boolean isMotionPhotoEnabled) {
        return isMotionPhotoEnabled && mEngine.getMotionPhotoManager().isAudioRecordingSupported();
    }

    private boolean isPictureCallbackReceived() {
        return mIsPictureCallbackReceived;
    }

    /**
     * When this returns true, the sound, animation and haptic are played at request time.
     * startShutterEffect then skips them so they are not played twice. The brightness check is
     * inclusive: a value of exactly -256 still qualifies.
     */
    private boolean isSingleShutterEffectOnTakePictureRequested(CaptureInfo info) {
        if (!mEngine.getCameraContext().getShootingModeFeature().isQuickShutterSupported()) {
            return false;
        }
        if (isMotionPhotoAudioRecordingEnabled(info.isMotionPhotoEnabled())) {
            return false;
        }
        if (mEngine.isLongTakePicture(info.getEstimatedCaptureDuration())) {
            return false;
        }
        if (info.isHighMagnificationZoom()) {
            return false;
        }
        if (info.getPreCaptureCondition()) {
            return false;
        }
        if (CameraResolution.isHighResolution(mEngine.getCameraContext().getCameraSettings().get(CameraSettings.Key.CAMERA_RESOLUTION))) {
            return false;
        }
        if (info.isBriteLioEnabled()) {
            return false;
        }
        return (info.getBrightnessValue() >= MINIMUM_BRIGHTNESS_VALUE_FOR_QUICK_SHUTTER_EFFECT);
    }

    /**
     * Counts the capture that is just starting. With a limit of 3 and 2 jobs already
     * post-processing, 2 + 1 >= 3, so further shots are limited.
     */
    private boolean limitNextCaptureIfNeeded() {
        return isMaxPostProcessingCountReached(mPostProcessingCount + 1);
    }

    /**
     * The order matters: queue NOTIFY_CAPTURE_AVAILABLE, then wait at most 500 ms for
     * countDownCaptureAvailableRequestLatch, then release WAIT_CAPTURE_AVAILABLE. The wait result
     * is only logged, so a timeout still proceeds. reset() comes last because the preceding steps
     * may still need per-capture state.
     */
    private void notifyCaptureAvailable() {
        mEngine.getRequestQueue().addRequest(RequestId.NOTIFY_CAPTURE_AVAILABLE);
        if (mEngine.getShutterTimerManager().isIntervalCaptureRunning()) {
            mEngine.getShutterTimerManager().continueIntervalCapture();
        }
        mEngine.resetAeAfTriggerForTakingPicture();
        waitCaptureAvailableRequestLatch();
        mEngine.sendCaptureLogging();

        mEngine.getRequestQueue().notifyRequest(RequestId.WAIT_CAPTURE_AVAILABLE);

        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_TRANSIENT_CAPTURE_ACTION)) {
            mEngine.startTransientCaptureStopTimer();
        }
        mEngine.notifyCurrentLightCondition();
        mEngine.notifyCurrentDynamicShotCaptureDurationTime();
        reset();
    }

    /**
     * Each post-processing result, successful or failed, ends here. The UI-thread event is sent
     * only while the context is running and the night-shot limitation applies.
     */
    private void notifyPostProcessingCompleted() {
        if (mEngine.getCameraContext().isRunning() &&
                FeatureChecker.getBoolean(CameraFeature.LIMITATION_MULTI_CAPTURE_POST_PROCESSING_NIGHT_SHOT)) {
            mEngine.postToUiThread(() ->
                    mEngine.getCaptureEventListeners().forEach(CaptureEventListener::onPostPictureProcessingCompleted));
        }

        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_QUICK_VIEW_PLUS)) {
            updateLatestMediaForOverlayQuickView();
        }
    }

    private void processJpegImage(ByteBuffer resultPictureBuffer, PictureDataInfo resultPictureInfo, CaptureInfo info) {
        if (mEngine.getCameraContext().getCameraSettings().get(CameraSettings.Key.WATERMARK) == 1 &&
                        mOriginalPictureBuffer != null) {
            mEngine.getPictureProcessor().processNondestructivePicture(mOriginalPictureBuffer,
                    resultPictureBuffer, resultPictureInfo, info);
        } else {
            mEngine.getPictureProcessor().process(resultPictureBuffer, resultPictureInfo, info);
        }
    }

    /**
     * JPEG and raw results arrive through separate callbacks in either order, and the sequence is
     * completed by whichever comes second. With SUPPORT_PRO_RAW_ONLY_PICTURE_FORMAT, the JPEG is
     * processed at once and the raw is processed when already stored. Without it, the JPEG waits
     * in mResultPictureBuffer until the raw callback has been processed.
     */
    private void processJpegWithRawImage(ByteBuffer resultPictureBuffer, PictureDataInfo resultPictureInfo, CaptureInfo info) {
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_RAW_ONLY_PICTURE_FORMAT)) {
            processJpegImage(resultPictureBuffer, resultPictureInfo, info);
            if (mRawPictureCallbackManager.isRawPictureCallbackReceived()) {
                mEngine.getPictureProcessor().process(mRawPictureCallbackManager.getRawResultPictureBuffer(),
                        mRawPictureCallbackManager.getRawResultPictureInfo(), info);
                completeTakePictureSequence(resultPictureInfo.getSequenceId());
            }
        } else {
            if (mRawPictureCallbackManager.isRawPictureCallbackReceived()) {
                processJpegImage(resultPictureBuffer, resultPictureInfo, info);
                completeTakePictureSequence(resultPictureInfo.getSequenceId());
            } else {
                Log.w(TAG, "PictureCallback.onPictureTaken : raw picture callback was not called yet on raw capture sequence.");
                mResultPictureBuffer = resultPictureBuffer;
            }
        }
    }

    /**
     * Clears per-capture buffers and flags, including the raw side, so the next capture starts
     * with no stored results.
     */
    private void reset() {
        mIsDraftThumbnailTaken = false;
        mIsPictureCallbackReceived = false;
        mOriginalPictureBuffer = null;
        mResultPictureBuffer = null;
        mResultPictureInfo = null;
        mRawPictureCallbackManager.reset();
    }

    /**
     * Sends onNextCaptureAvailable only if onNextCaptureLimited was sent earlier, and clears the
     * flag so it fires once.
     */
    private void sendNextPostProcessingCaptureAvailableEvent() {
        if (mIsNextCaptureLimited) {
            mIsNextCaptureLimited = false;
            mPostProcessingEventListeners.forEach(PostProcessingEventListener::onNextCaptureAvailable);
            Log.i(TAG, "sendNextPostProcessingCaptureAvailableEvent : send onNextCaptureAvailable");
        }
    }

    /**
     * The duration is milliseconds from the take-picture request to capture available, narrowed to
     * int.
     */
    private void sendShotToShotStatsLog(CaptureInfo info) {
        if (mEngine.getCameraContext().getShootingModeFeature().isPerformanceStatsLogRequired()) {
            long duration = Util.getCurrentTimeInMillis() - info.getTakePictureTime();
            Util.sendShotToShotStatsLog(info.getDynamicShotInfo().getShotMode(), (int) duration);
        }
    }

    /**
     * A SMART_SCAN_CAPTURE gets a haptic only. When motion-photo audio is being recorded for a
     * short capture, the quick-setting animation replaces the shutter sound and haptic. A long
     * capture plays the long-exposure stop sound instead of the normal shutter.
     */
    private void startShutterEffect(CaptureInfo info) {
        if (isSingleShutterEffectOnTakePictureRequested(info)) {
            Log.v(TAG, "startShutterEffect - return, because already played shutter effect");
            return;
        }

        if (info.getCaptureType() == CaptureType.SMART_SCAN_CAPTURE) {
            mEngine.getCameraContext().playHaptic(HapticPattern.CAMERA_SHUTTER_CALLBACK);
            return;
        }

        boolean isLongTakePicture = mEngine.isLongTakePicture(info.getEstimatedCaptureDuration());
        if (isMotionPhotoAudioRecordingEnabled(info.isMotionPhotoEnabled()) && !isLongTakePicture) {
            mEngine.postToUiThread(() ->
                    mEngine.getCameraContext().getLayerManager().getKeyScreenLayerManager()
                            .startQuickSettingItemIntroduceAnimation(CommandId.MOTION_PHOTO_MENU));
        } else {
            SoundId shutterSoundId = isLongTakePicture ? SoundId.LONG_EXPOSURE_SHUTTER_STOP : SoundId.SINGLE_SHUTTER;
            // Transient focus is requested only for the duration of this one sound and released
            // right after.
            mEngine.getCameraContext().getCameraAudioManager().requestGainTransientAudioFocus();
            mEngine.getCameraContext().getCameraAudioManager().playSound(shutterSoundId, 0);
            mEngine.getCameraContext().getCameraAudioManager().abandonAudioFocus();
            mEngine.getCameraContext().playHaptic(HapticPattern.CAMERA_SHUTTER_CALLBACK);
        }

        // With a screen flash active, ending the flash replaces the preview shutter animation.
        if (info.getScreenFlashType() != ScreenFlashType.NONE) {
            mEngine.getScreenFlashController().stopScreenFlash();
        } else {
            mEngine.postToUiThread(() -> mEngine.getCameraContext().getLayerManager().getPreviewAnimationLayerManager().startShutterAnimation());
        }
    }

    /**
     * The long-exposure stop sound is played only if a draft thumbnail was produced before the
     * interruption.
     */
    private void startShutterEffectOnTakePictureInterrupted(CaptureInfo info) {
        if (mEngine.isLongTakePicture(info.getEstimatedCaptureDuration()) && mEngine.isDraftThumbnailTaken() &&
                !isMotionPhotoAudioRecordingEnabled(info.isMotionPhotoEnabled())) {
            mEngine.getCameraContext().getCameraAudioManager().playSound(SoundId.LONG_EXPOSURE_SHUTTER_STOP, 0);
            mEngine.getCameraContext().playHaptic(HapticPattern.CAMERA_SHUTTER_CALLBACK);
        }
    }

    private void startShutterEffectOnTakePictureRequested(CaptureInfo info) {
        if (mEngine.isLongTakePicture(info.getEstimatedCaptureDuration()) && !isMotionPhotoAudioRecordingEnabled(info.isMotionPhotoEnabled())) {
            mEngine.getCameraContext().getCameraAudioManager().playSound(SoundId.LONG_EXPOSURE_SHUTTER_START, 0);
            mEngine.getCameraContext().playHaptic(HapticPattern.CAMERA_SHUTTER);
            return;
        }
        if (isSingleShutterEffectOnTakePictureRequested(info)) {
            if (info.getCaptureType() != CaptureType.SMART_SCAN_CAPTURE) {
                mEngine.getCameraContext().getCameraAudioManager().playSound(SoundId.SINGLE_SHUTTER, 0);
                mEngine.postToUiThread(() ->
                        mEngine.getCameraContext().getLayerManager().getPreviewAnimationLayerManager().
                                startShutterAnimation());
            }
            mEngine.getCameraContext().playHaptic(HapticPattern.CAMERA_SHUTTER_CALLBACK);
        }

    }

    private void startTakePictureSequence(int sequenceId, CaptureInfo info) {
        mTakePictureSequenceController.startTakePictureSequence(sequenceId, info);
    }

    /**
     * When the quick view is hidden, the update is not lost: a flag is set so it can be applied
     * later. When visible, the popup refresh is posted through the background handler and then the
     * main looper, so it runs after work already queued on the background handler.
     */
    private void updateLatestMediaForOverlayQuickView() {
        if (mEngine.getCameraContext().getLayerManager().getPopupLayerManager().isPopupVisible(PopupId.OVERLAY_QUICK_VIEW)) {
            mEngine.getCameraContext().updateLatestMedia();
            mEngine.getCameraContext().getBackgroundHandler().post(() -> {
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(() -> {
                    mEngine.getCameraContext().getLayerManager().getPopupLayerManager().updateLatestMedia();
                });
            });
        } else {
            Log.w(TAG, "The post processing images come but overlay quick view not showing.");
            mEngine.getCameraContext().setIsNeedUpdateLatestMediaForOverlayQuickView(true);
        }
    }

    private void waitCaptureAvailableRequestLatch() {
        try {
            Log.i(TAG, "waitCaptureAvailableRequestLatch : Waiting.");
            boolean result = mWaitCaptureAvailableRequestLatch.await(CAPTURE_AVAILABLE_LATCH_WAIT_TIMEOUT, TimeUnit.MILLISECONDS);
            Log.i(TAG, "waitCaptureAvailableRequestLatch : Waiting completed - " + result);
        } catch (InterruptedException e) {
            Log.w(TAG, "waitCaptureAvailableRequestLatch : Interrupted while waiting mCaptureAvailableRequestLatch.");
        }
    }

    /**
     * On timeout the capture is treated as failed through onTakePictureSequenceError. An interrupt
     * is only logged and the caller carries on.
     */
    private void waitTakePictureRequestLatch() {
        Log.i(TAG, "waitTakePictureRequestLatch - start");
        try {
            boolean result = mTakePictureRequestLatch.await(TAKE_PICTURE_REQUEST_LATCH_WAIT_TIMEOUT, TimeUnit.MILLISECONDS);
            if (!result) {
                Log.e(TAG, "waitTakePictureRequestLatch : Wait timeout for takePictureRequest latch");
                onTakePictureSequenceError();
            }
        } catch (InterruptedException e) {
            Log.w(TAG, "waitTakePictureRequestLatch : Interrupted while waiting takePictureRequest latch.");
        }
        Log.i(TAG, "waitTakePictureRequestLatch - end");
    }

    /**
     * Completion point for pictures handed to the fun controller by handlePictureTaken.
     */
    public void completeFunModeTakePictue(ByteBuffer resultPictureBuffer, PictureDataInfo resultPictureInfo) {
        int sequenceId = resultPictureInfo.getSequenceId();
        processJpegImage(resultPictureBuffer, resultPictureInfo, getCaptureInfo(sequenceId));
        completeTakePictureSequence(sequenceId);
    }

    public void countDownCaptureAvailableRequestLatch() {
        mWaitCaptureAvailableRequestLatch.countDown();
    }

    public ThumbnailCallback getThumbnailCallbackManager() {
        return mThumbnailCallbackManager;
    }

    public void handleTakePictureInterrupted(CaptureInfo info) {
        mTakePictureSequenceController.handleTakePictureInterrupted();
        startShutterEffectOnTakePictureInterrupted(info);
    }

    /**
     * Must be called before the shutter callback of the same request. Otherwise onShutter waits on
     * a latch that is already at 0 and may not find the sequence.
     */
    public void handleTakePictureRequestPrepared() {
        mTakePictureRequestLatch = new CountDownLatch(1);
    }

    /**
     * The sequence is started before the latch is released, so a waiting onShutter always sees it.
     */
    public void handleTakePictureRequested(int sequenceId, CaptureInfo info) {
        startTakePictureSequence(sequenceId, info);
        startShutterEffectOnTakePictureRequested(info);
        mTakePictureRequestLatch.countDown();
    }

    /**
     * Uses the last capture info because no sequence id is given here. The controller is stopped
     * before STOP_TAKE_PICTURE is released.
     */
    public void handleTakePictureStopped() {
        TraceWrapper.asyncTraceEnd("TakePictureRequest", 0);
        TraceWrapper.asyncTraceEnd("TakeProcessingPictureRequest", 0);
        PerformanceLog.log("Capture - TakePictureStopped");
        startShutterEffect(mTakePictureSequenceController.getLastCaptureInfo());
        mTakePictureSequenceController.handleTakePictureStopped();

        mEngine.getRequestQueue().notifyRequest(RequestId.STOP_TAKE_PICTURE);
        mEngine.notifyCurrentLightCondition();
        mEngine.notifyCurrentDynamicShotCaptureDurationTime();
        reset();
    }

    public boolean isAllTakePictureSequenceCompleted() {
        return mTakePictureSequenceController.isAllTakePictureSequenceCompleted();
    }

    public boolean isDraftThumbnailTaken() {
        Log.d(TAG, "mIsDraftThumbnailTaken : " + mIsDraftThumbnailTaken);
        return mIsDraftThumbnailTaken;
    }

    /**
     * First checks stacked post-processor sequences against MAX_POST_PROCESSING_COUNT_FOR_CAPTURE,
     * applied only when the AI high-resolution limit is not -1. It then falls back to the current
     * count against the high-resolution limit, without the +1 used when a shot starts.
     */
    public boolean isNextCaptureLimited() {
        if (FeatureChecker.getInteger(CameraConfigKey.MAX_POST_PROCESSING_COUNT_FOR_BACK_AI_HIGH_RESOLUTION) !=
                UNLIMITED_POST_PROCESSING_COUNT &&
                mEngine.getMakerHolder().getNumberOfPostProcessorSequenceStacked() >=
                        FeatureChecker.getInteger(CameraConfigKey.MAX_POST_PROCESSING_COUNT_FOR_CAPTURE)) {
            return true;
        }
        return isMaxPostProcessingCountReached(mPostProcessingCount);
    }

    @Override
    public void onCaptureAvailable(int sequenceId, Long timestamp, CamDevice device) {
        if (!mTakePictureSequenceController.handleCaptureAvailableReceived(sequenceId)) {
            Log.w(TAG, "onCaptureAvailable ignore - sequenceId : " + sequenceId);
            return;
        }

        CaptureInfo info = getCaptureInfo(sequenceId);
        if (!isCaptureAvailableNotificationRequired(info.getCaptureType(), info.getTakePictureType())) {
            Log.w(TAG, "onCaptureAvailable ignore because it is not required - sequenceId : " + sequenceId);
            return;
        }

        TraceWrapper.asyncTraceEnd("TakePictureRequest", 0);
        TraceWrapper.asyncTraceEnd("TakeProcessingPictureRequest", 0);
        TraceWrapper.asyncTraceEnd("TakePictureSequence", 0);
        PerformanceLog.log("Capture - PictureCallback", "onCaptureAvailable - sequenceId : " + sequenceId);
        PerformanceLog.log("Capture - TakePictureRequest", String.valueOf(sequenceId), false, "sequenceId : "+ sequenceId);

        sendShotToShotStatsLog(info);
        notifyCaptureAvailable();
    }

    @Override
    public void onDraftPostProcessingPictureTaken(int sequenceId, Uri contentSecMpUri, File pictureFile,
                CamDevice device) {
        Log.i(TAG, "onDraftPostProcessingPictureTaken - sequenceId : " + sequenceId);
        if (!mEngine.getCameraContext().isRunning() || !mEngine.isRunning()) {
            Log.w(TAG, "onDraftPostProcessingPictureTaken return : Camera is not running");
            return;
        }

        // The sequence may already have been removed, for example after stop, so the draft is
        // dropped.
        if (!mTakePictureSequenceController.isTakePictureSequenceIdAvailable(sequenceId)) {
            Log.w(TAG, "onDraftPostProcessingPictureTaken return:  take picture sequence is removed. " +
                    "[sequenceId : " + sequenceId + "] ");
            return;
        }

        CaptureInfo info = getCaptureInfo(sequenceId);

        // Cleared before filling so no field from the previous content survives.
        LastContentData lastContentData = (LastContentData) mEngine.getLastContentData();
        lastContentData.clear();
        lastContentData.setContentSecMpUri(contentSecMpUri);
        lastContentData.updateLastContentData(null, pictureFile.getPath(), Util.getCurrentTimeInMillis(), info.getOrientation(),
                ContentData.Type.IMAGE, 0);

        mEngine.postToUiThread(() ->
                mEngine.getGenericEventListener().onPictureSaved(lastContentData));
    }

    @Override
    public void onEffectPictureTaken(ByteBuffer effectPictureBuffer, ByteBuffer originalPictureBuffer,
                                     CaptureInfo info) {
        Log.i(TAG, "onEffectPictureTaken - sequenceId : " + mResultPictureInfo.getSequenceId());

        mOriginalPictureBuffer = originalPictureBuffer;
        mIsPictureCallbackReceived = true;

        if (mEngine.isRawSingleCaptureEnabled()) {
            processJpegWithRawImage(effectPictureBuffer, mResultPictureInfo, info);
        } else {
            processJpegImage(effectPictureBuffer, mResultPictureInfo, info);
            completeTakePictureSequence(mResultPictureInfo.getSequenceId());
        }
    }

    /**
     * Only error 0 is acted on, and only while the device is open; other values are just logged.
     */
    @Override
    public void onError(int error, CamDevice device) {
        Log.i(TAG, "onError : " + error);
        if (error == 0) {
            TraceWrapper.asyncTraceEnd("TakePictureRequest", 0);
            TraceWrapper.asyncTraceEnd("TakeProcessingPictureRequest", 0);
            PerformanceLog.log("Capture - TakePictureError");

            if (mEngine.isCameraDeviceOpened()) {
                mTakePictureSequenceController.handleTakePictureStopped();
                mEngine.interruptCaptureRequest();
                mEngine.handleCameraError(-10);
            }
        }
    }

    /**
     * While the camera is stopping, the picture is still handled as long as some sequence is open,
     * so that sequence can complete; it is dropped only once all are done.
     */
    @Override
    public void onPictureTaken(ByteBuffer resultPictureBuffer, PictureDataInfo resultPictureInfo, CamDevice device) {
        PerformanceLog.log("Capture - PictureCallback", "onPictureTaken - sequenceId : " + resultPictureInfo.getSequenceId());
        if (!mEngine.getCameraContext().isRunning() || !mEngine.isRunning()) {
            if (isAllTakePictureSequenceCompleted()) {
                Log.w(TAG, "onPictureTaken : Camera is not running, return.");
                return;
            }
        }
        handlePictureTaken(resultPictureBuffer, resultPictureInfo);
    }

    @Override
    public void onPostProcessingError(int sequenceId, CamDevice device) {
        TraceWrapper.asyncTraceEnd("TakePictureSequence", 0);
        PerformanceLog.log("Capture - TakePictureSequence (PostProcessing ERROR) ", false);
        Log.i(TAG, "onPostProcessingError");
        notifyPostProcessingCompleted();
    }

    @Override
    public void onPostProcessingFrameCollectionCompleted(int sequenceId, CamDevice device) {
        PerformanceLog.log("Capture - PictureCallback", "onPostProcessingFrameCollectionCompleted - sequenceId : " + sequenceId);
        // Same rule as onPictureTaken: late callbacks are ignored only once no sequence is
        // pending.
        if (!mEngine.getCameraContext().isRunning() || !mEngine.isRunning()) {
            if (isAllTakePictureSequenceCompleted()) {
                Log.w(TAG, "onPostProcessingFrameCollectionCompleted return : Camera is not running");
                return;
            }
        }

        if (!mTakePictureSequenceController.isTakePictureSequenceIdAvailable(sequenceId)) {
            Log.w(TAG, "onPostProcessingFrameCollectionCompleted return:  take picture sequence is removed. " +
                    "[sequenceId : " + sequenceId + "] ");
            return;
        }

        if(! mTakePictureSequenceController.isValidTakePictureSequenceComplete(sequenceId)) {
            Log.w(TAG, "onPostProcessingFrameCollectionCompleted return:  take picture sequence is not valid to complete. " +
                    "[sequenceId : " + sequenceId + "] ");
            return;
        }

        completeTakePictureSequence(sequenceId);
    }

    @Override
    public void onPostProcessingFrameCollectionStopped(int sequenceId, CamDevice device) {
        PerformanceLog.log("Capture - PictureCallback", "onPostProcessingFrameCollectionStopped - sequenceId : " + sequenceId);
        // If a request is blocked on WAIT_CAPTURE_AVAILABLE, the stopped sequence is completed and
        // the request is released. Otherwise the single capture is stopped.
        if (mEngine.getRequestQueue().isWaiting(RequestId.WAIT_CAPTURE_AVAILABLE)) {
            completeTakePictureSequence(sequenceId);
            notifyCaptureAvailable();
        } else {
            mEngine.stopCapture(CaptureType.SINGLE_CAPTURE);
        }
    }

    @Override
    public void onPostProcessingPictureTaken(int sequenceId, File pictureFile, CamDevice device) {
        PerformanceLog.log("Capture - TakePictureSequence", pictureFile.getPath(), false);
        Log.i(TAG, "onPostProcessingPictureTaken");
        notifyPostProcessingCompleted();
    }

    @Override
    public void onPostProcessorSequenceCountChanged(int postProcessingCount, int postProcessedCount, CamDevice device) {
        Log.d(TAG, "onPostProcessorSequenceCountChanged : " + postProcessingCount);
        // Runs on the UI thread, like the PROCESSING_POST lambda in onShutter, so
        // mPostProcessingCount and mIsNextCaptureLimited are only changed from that thread. A drop
        // in count, e.g. 3 -> 2, releases a previously limited next capture.
        mEngine.postToUiThread(() -> {
            if (mPostProcessingCount > postProcessingCount) {
                sendNextPostProcessingCaptureAvailableEvent();
            }
            Log.d(TAG, "onPostProcessorSequenceCountChanged : Post processing count " +
                    mPostProcessingCount + " -> " + postProcessingCount);
            mPostProcessingCount = postProcessingCount;
        });
    }

    @Override
    public void onProcessingFrameCollected(int sequenceId, int collectedFrameCount, CamDevice device) {
        Log.d(TAG, "onProcessingFrameCollected : " + collectedFrameCount + " - sequenceId : " + sequenceId);
    }

    /**
     * Unlike onPictureTaken, this has no running check, and the UI event is posted after handling.
     */
    @Override
    public void onProcessingPictureTaken(ByteBuffer resultPictureBuffer, PictureDataInfo resultPictureInfo, CamDevice device) {
        PerformanceLog.log("Capture - PictureCallback", "onProcessingPictureTaken - sequenceId : " + resultPictureInfo.getSequenceId());
        handlePictureTaken(resultPictureBuffer, resultPictureInfo);

        mEngine.postToUiThread(() ->
                mEngine.getGenericEventListener().onPictureProcessingCompleted());
    }

    @Override
    public void onProgress(int progressValue, CamDevice device) {
        Log.d(TAG, "onProgress : " + progressValue);
    }

    @Override
    public void onShutter(int sequenceId, Long timeStamp, CamDevice device) {
        // Creating the shutter latch before anything else lets stop() wait for this callback to
        // finish; every return path below counts it down, so any new early return must too. The
        // wait that follows holds off until handleTakePictureRequested has registered the sequence
        // (up to 5 s), so handleShutterReceived can find it.
        PerformanceLog.log("Capture - ShutterCallback", " - sequenceId : " + sequenceId);
        mShutterLatch = new CountDownLatch(1);
        waitTakePictureRequestLatch();

        if (!mEngine.getCameraContext().isRunning() || !mEngine.isRunning()) {
            Log.w(TAG, "onShutter : Returned because camera is not running.");
            mEngine.getRequestQueue().interruptRequest(RequestId.TAKE_PICTURE);
            mEngine.getRequestQueue().interruptRequest(RequestId.TAKE_PROCESSING_PICTURE);
            mShutterLatch.countDown();
            return;
        }

        if (!mTakePictureSequenceController.handleShutterReceived(sequenceId)) {
            Log.w(TAG, "onShutter : Returned because invalid sequence.");
            mShutterLatch.countDown();
            return;
        }

        // Armed before WAIT_CAPTURE_AVAILABLE is queued, so a countdown from that request cannot
        // land on an older latch. Both latches start at count 0 so that their waits return
        // immediately when no capture has armed them.
        mWaitCaptureAvailableRequestLatch = new CountDownLatch(1);
        CaptureInfo info = getCaptureInfo(sequenceId);
        startShutterEffect(info);
        mEngine.getRequestQueue().addRequest(RequestId.WAIT_CAPTURE_AVAILABLE);
        mEngine.getRequestQueue().notifyRequest(RequestId.TAKE_PICTURE);
        mEngine.getRequestQueue().notifyRequest(RequestId.TAKE_PROCESSING_PICTURE);

        // Motion photo storing is prepared here for every take-picture type except
        // PROCESSING_POST.
        if (info.getTakePictureType() != TakePictureType.PROCESSING_POST && info.isMotionPhotoEnabled()) {
            mEngine.getMotionPhotoManager().prepareToStore(timeStamp, info.getOrientation(), info.getLocation());
        }

        switch (info.getTakePictureType()) {
            case PROCESSING_POST:
                mEngine.postToUiThread(() -> {
                    mIsNextCaptureLimited = limitNextCaptureIfNeeded();
                    if (mIsNextCaptureLimited) {
                        mPostProcessingEventListeners.forEach(PostProcessingEventListener::onNextCaptureLimited);
                    }
                });
                break;
            case PROCESSING_INSTANT:
                mEngine.postToUiThread(() ->
                        mEngine.getGenericEventListener().onPictureProcessingStarted());
                break;
            default:
                break;
        }
        mEngine.postToUiThread(() ->
                mEngine.getCaptureEventListeners().forEach(CaptureEventListener::onShutter));
        mShutterLatch.countDown();
    }

    @Override
    public void onTakePictureSequenceError() {
        if (mEngine.isCameraDeviceOpened()) {
            mEngine.interruptCaptureRequest();
            mEngine.handleCameraError(-10);
        }
    }

    /**
     * Registering the same listener twice has no effect.
     */
    public void registerPostProcessingEventListener(PostProcessingEventListener listener) {
        if (!mPostProcessingEventListeners.contains(listener)) {
            mPostProcessingEventListeners.add(listener);
        }
    }

    public void start() {
        reset();
    }

    /**
     * Waits up to 5 s for an in-flight onShutter, then for open sequences. result stays false on
     * timeout or interrupt, and stopping continues either way.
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
            mTakePictureSequenceController.waitAllTakePictureSequence();
        }
        mIsNextCaptureLimited = false;
    }

    public void unregisterPostProcessingEventListener(PostProcessingEventListener listener) {
        mPostProcessingEventListeners.remove(listener);
    }

    public void waitAllTakePictureSequenceCompleted() {
        mTakePictureSequenceController.waitAllTakePictureSequence();
    }

    public class RawPictureCallbackManager implements RawPictureCallback {
        private boolean mIsRawPictureCallbackReceived = false;
        private ByteBuffer mRawResultPictureBuffer;
        private PictureDataInfo mRawResultPictureInfo;

        private RawPictureCallbackManager() {
            // only called by internal.
        }

        private ByteBuffer getRawResultPictureBuffer() {
            return mRawResultPictureBuffer;
        }

        private PictureDataInfo getRawResultPictureInfo() {
            return mRawResultPictureInfo;
        }

        private boolean isRawPictureCallbackReceived() {
            return mIsRawPictureCallbackReceived;
        }

        /**
         * Mirror of processJpegWithRawImage for the raw side. In pro-raw mode the raw buffer and
         * info are held until the JPEG arrives. Otherwise the raw is processed at once and, if the
         * JPEG was already stashed, it is processed right after, so raw is always processed before
         * JPEG in that mode.
         */
        private void processRawWithJpegImage(ByteBuffer rawResultPictureBuffer, PictureDataInfo rawResultPictureInfo) {
            CaptureInfo info = getCaptureInfo(rawResultPictureInfo.getSequenceId());

            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_RAW_ONLY_PICTURE_FORMAT)) {
                if (isPictureCallbackReceived()) {
                    mEngine.getPictureProcessor().process(rawResultPictureBuffer, rawResultPictureInfo, info);
                    completeTakePictureSequence(rawResultPictureInfo.getSequenceId());
                } else {
                    Log.w(TAG, "RawPictureCallback.onPictureTaken : jpeg picture callback was not called yet on raw capture sequence.");
                    mRawResultPictureBuffer = rawResultPictureBuffer;
                    mRawResultPictureInfo = rawResultPictureInfo;
                }
            } else {
                mEngine.getPictureProcessor().process(rawResultPictureBuffer, rawResultPictureInfo, info);

                if (isPictureCallbackReceived()) {
                    processJpegImage(mResultPictureBuffer, mResultPictureInfo, info);
                    completeTakePictureSequence(rawResultPictureInfo.getSequenceId());
                }
            }
        }

        private void reset() {
            mIsRawPictureCallbackReceived = false;
            mRawResultPictureBuffer = null;
            mRawResultPictureInfo = null;
        }

        @Override
        public void onPictureTaken(ByteBuffer rawResultPictureBuffer, PictureDataInfo rawResultPictureInfo,
                                   CamDevice device) {
            // Raw results that arrive outside CAPTURING are dropped without touching the stored
            // state.
            if (mEngine.getCurrentCaptureState() != CaptureState.CAPTURING) {
                Log.w(TAG, "RawPictureCallback.onPictureTaken : Returned because current capture state is not CAPTURING.");
                return ;
            }

            Log.i(TAG, "RawPictureCallback.onPictureTaken - sequenceId : " + rawResultPictureInfo.getSequenceId());
            // Info is stored here in all cases, but the buffer is stored only while waiting for
            // the JPEG in pro-raw mode.
            mIsRawPictureCallbackReceived = true;
            mRawResultPictureInfo = rawResultPictureInfo;

            processRawWithJpegImage(rawResultPictureBuffer, rawResultPictureInfo);
        }
    }

    public class ThumbnailCallbackManager implements ThumbnailCallback {
        private ThumbnailCallbackManager() {
            // only called by internal.
        }

        @Override
        public void onDraftThumbnailTaken(ByteBuffer thumbnailBuffer, DataInfo thumbnailDataInfo, CamDevice device) {
            Log.i(TAG, "onDraftThumbnailTaken - sequenceId : " + thumbnailDataInfo.getSequenceId());
            if (!mEngine.getCameraContext().isRunning() || !mEngine.isRunning()) {
                Log.w(TAG, "onDraftThumbnailTaken : Camera is not running, return.");
                return;
            }
            mIsDraftThumbnailTaken = true;
            mEngine.getThumbnailProcessor().process(thumbnailBuffer, thumbnailDataInfo);
        }

        @Override
        public void onThumbnailTaken(ByteBuffer thumbnailBuffer, DataInfo thumbnailDataInfo, CamDevice device) {
            Log.i(TAG, "onThumbnailTaken - sequenceId : " + thumbnailDataInfo.getSequenceId());
            if (!mEngine.getCameraContext().isRunning() || !mEngine.isRunning()) {
                Log.w(TAG, "onDraftThumbnailTaken : Camera is not running, return.");
                return;
            }
            mEngine.getThumbnailProcessor().process(thumbnailBuffer, thumbnailDataInfo);
        }
    }
}
