/*
 * Connects the camera engine's scene-aware callbacks (smart document scan, text detection,
 * composition guide, night capture estimates, lens dirt) to a single IntelligentEventListener,
 * filtering each event against the current settings, menus and capture state before passing it on.
 * start() and onStartPreviewCompleted() push feature settings to the engine, register the
 * supported callbacks and start the scene and night managers; stop() clears capture state and
 * unregisters them. A capture moves through handleCaptureRequested, handleCaptureStarted,
 * handleShutterReceived and handlePictureSaved, which share the night-capturing flag and the smart
 * scan capturing type. Document corners arrive in a -1000 to 1000 space and are mapped to image or
 * display pixels with a matrix before a crop or text scan screen is opened. The listener is called
 * without a null check, so it must be set before any callback or handler runs.
 */
package com.sec.android.app.camera.shootingmode.common.evnefen;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Log;
import android.util.Size;
import android.view.PixelCopy;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;

import com.sec.android.app.camera.cropper.DocumentScanActivity;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.CaptureManager;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.ContentData;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.SaLogEventKey;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.shootingmode.common.manager.IntervalManager;
import com.sec.android.app.camera.shootingmode.common.manager.NightSceneInfoCallbackManager;
import com.sec.android.app.camera.shootingmode.common.manager.SceneDetectionCallbackManager;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.IntelligentUtil;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.StorageProvider;
import com.sec.android.app.camera.util.factory.RectFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import app.feature2.CameraFeature;
import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;
import logging.DebugLogger;

/**
 * Each listener interface here is registered with the engine only when enableEngineCallbacks finds
 * its feature supported or available, so a callback may never arrive on devices or settings
 * without it.
 */
public class IntelligentManager implements CallbackManager.TextDetectionInfoListener,
        CallbackManager.SmartScanEventListener, CallbackManager.CompositionGuideEventListener,
        CallbackManager.EstimatedCaptureDurationListener, Engine.PreviewEventListener,
        CallbackManager.LensDirtyDetectListener, NightSceneInfoCallbackManager.NightSceneDetectionListener {
    private static final String TAG = "IntelligentManager";
    /**
     * Corner arrays hold this many x,y pairs, eight floats in all; the converters read exactly
     * these pairs.
     */
    private static final int VERTEX_COUNT = 4;

    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;
    private final IntervalManager mIntervalManager;
    private final Engine mEngine;
    /**
     * Last converted guide status, kept even when later events are not displayed; the capture log
     * reads 2 here as fitting the guide.
     */
    private int mCompositionGuideStatus = 0;
    private final NightSceneInfoCallbackManager mNightSceneInfoCallbackManager;
    private final SceneDetectionCallbackManager mSceneDetectionCallbackManager;
    /**
     * Raw engine flag; isTextDetected also requires that no night scene is detected. Cleared by
     * stop and enableIntelligentFeatures.
     */
    private boolean mIsTextDetected = false;
    /**
     * Set from outside through setSmartScanCapturing; cleared by stop, by the extract-text branch
     * of handlePictureSaved and by startCropActivity when the camera is running.
     */
    private IntelligentContract.SmartScanCapturingType mSmartScanCapturingType = IntelligentContract.SmartScanCapturingType.NONE;
    /**
     * Set by handleCaptureRequested for a night scene and cleared only by
     * setPhotoNightCaptureCompleted; stop leaves it as it is.
     */
    private boolean mIsPhotoNightCapturing = false;
    /**
     * While true, smart scan results are dropped by onSmartScanResult.
     */
    private boolean mIsCaptureProcessingAnimationStarted = false;
    /**
     * Only stored and returned here; nothing in this class reads it for a decision.
     */
    private boolean mIsCaptureProcessingAnimationRequested = false;
    /**
     * Milliseconds, updated only by onEstimatedCaptureDurationChanged; compared against 1000 and
     * 2000 and against remaining seconds times 1000.
     */
    private int mEstimatedCaptureDurationTime;
    private IntelligentEventListener mIntelligentEventListener;
    /**
     * Copy of the last corners given to updateSmartScanCorner; fallback for
     * getCaptureSmartScanResult.
     */
    private float[] mSmartScanResult;
    /**
     * The corners the view held when the smart scan capture started; null until one starts.
     */
    private float[] mCaptureSmartScanResult;
    /**
     * Snapshot handed back by the document scan preview animation; used for one shared-element
     * launch in startCropActivity, then cleared.
     */
    private ImageView mSnapshotView;
    /**
     * INVALID differs from both ENABLED and DISABLED, so the next enableSceneDetection call is
     * always applied.
     */
    private SceneDetectionModeState mSceneDetectionModeState = SceneDetectionModeState.INVALID;

    /**
     * Both callback managers are built on the same engine here, but neither is started nor given a
     * listener until enableManagers(true) runs.
     */
    public IntelligentManager(@NonNull CameraContext cameraContext, @NonNull Engine engine, @NonNull IntervalManager intervalManager) {
        mCameraContext = cameraContext;
        mEngine = engine;
        mCameraSettings = cameraContext.getCameraSettings();
        mIntervalManager = intervalManager;
        mSceneDetectionCallbackManager = new SceneDetectionCallbackManager(cameraContext, mEngine);
        mNightSceneInfoCallbackManager = new NightSceneInfoCallbackManager(cameraContext, mEngine);
    }

    /**
     * Receives every forwarded event; each method is called directly, so an implementation must
     * accept all of them once registered.
     */
    public interface IntelligentEventListener {
        void onSceneDetectEffectOff();

        void onCompositionGuideUpdated(@NonNull PointF guidePoint, float ratio, int compositionStatus);

        void onSmartScanUpdated(boolean smartScanResult, @Nullable float[] smartScanCorner, @Nullable Matrix previewDisplayMatrix);

        void onTextDetected(boolean textStatus);

        void onCaptureCompleted();

        void onNightSceneDetected(boolean nightStatus);

        void onNightModeSuggestion(boolean showSuggestion);

        void onNightCaptureRequested(int captureDuration);

        void onNightCaptureCanceled();

        void onNightCaptureStarted(int captureDuration);

        void onNightCaptureCompleted();

        void onEstimatedCaptureDurationChanged(int captureDuration, int captureRemain);

        void onMacroLensDetected(boolean isFound);

        void onNightCaptureFrameProcessingStarted();

        void onNightCaptureFrameProcessingCompleted();

        void onPhotoNightStillCaptureRequested();

        void onPhotoNightStillCaptureStarted();

        void onPhotoNightStillCaptureProgressChange();

        void onPhotoNightStillCaptureCompleted();

        void onPhotoNightStillCaptureCanceled();

        void onScanThumbnailUpdated();
    }

    public enum SceneDetectionModeState {
        INVALID, ENABLED, DISABLED
    }

    public void setIntelligentEventListener(IntelligentEventListener intelligentEventListener) {
        mIntelligentEventListener = intelligentEventListener;
    }

    /**
     * Same sequence as onStartPreviewCompleted: engine features first, then callbacks, then the
     * managers, then scene detection according to the scene optimizer setting.
     */
    public void start() {
        Log.d(TAG, "Start");

        enableIntelligentFeatures();
        enableEngineCallbacks(true);
        enableManagers(true);
        enableSceneDetection(isSceneOptimizerAvailable());
    }

    /**
     * The preview animation is cancelled only without extract-text support, because only that
     * configuration requests the document scan animation in handleShutterReceived.
     */
    public void stop() {
        Log.d(TAG, "Stop");

        // Resetting to INVALID makes the enableSceneDetection(false) below always take effect,
        // even if the state was already DISABLED.
        mSceneDetectionModeState = SceneDetectionModeState.INVALID;
        mIsTextDetected = false;
        if (isSmartScanCapturing()) {
            mSmartScanCapturingType = IntelligentContract.SmartScanCapturingType.NONE;

            if (!FeatureChecker.isEnabled(CameraFeature.SUPPORT_SMART_SCAN_EXTRACT_TEXT)) {
                mCameraContext.getLayerManager().getPreviewAnimationLayerManager().cancelPreviewAnimation();
            }
        }

        enableEngineCallbacks(false);
        enableManagers(false);
        enableSceneDetection(false);
    }

    @Override
    public void onTextDetectionInfoChanged(boolean status) {
        mIsTextDetected = status;
        mIntelligentEventListener.onTextDetected(status);
    }

    @Override
    public void onSmartScanResult(boolean result, @NonNull float[] vertex) {
        if (mCameraSettings.get(CameraSettings.Key.ADDITIONAL_SCENE_DOCUMENT_SCAN) == 0) {
            Log.w(TAG, "onSmartScanResult : Returned ADDITIONAL_SCENE_DOCUMENT_SCAN value is disabled");
            return;
        }
        if (IntelligentUtil.isHighMagnificationZoom(mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE))) {
            Log.w(TAG, "onSmartScanResult : Returned high magnification zoom");
            return;
        }
        if (mCameraContext.getCameraDialogManager().isCameraDialogVisible()) {
            Log.w(TAG, "onSmartScanResult : Returned isCameraDialogVisible");
            return;
        }
        if (mIsCaptureProcessingAnimationStarted) {
            Log.w(TAG, "onSmartScanResult : Returned mIsCaptureProcessingAnimationStarted");
            return;
        }
        if (DebugLogger.isPreviewAnimationRequested(mCameraContext)) {
            Log.w(TAG, "onSmartScanResult : Returned preview animation requested. Return.");
            return;
        }
        if (isIntervalTimerRunning()) {
            Log.w(TAG, "onSmartScanResult : Returned interval capture is running. Return.");
            return;
        }
        // During a scan capture only a positive result with text passes; for example, result true
        // but a night scene detected makes isTextDetected false, so the result is dropped.
        if (isSmartScanCapturing() && (!result || !isTextDetected())) {
            Log.w(TAG, "onSmartScanResult : Returned scan result is invalid while smart scan capturing. isDetected "
                    + result + " isTextDetected " + isTextDetected());
            return;
        }
        Log.d(TAG, "onSmartScanResult : isDetected " + result + " isTextDetected " + isTextDetected());
        mIntelligentEventListener.onSmartScanUpdated(result, vertex, mCameraContext.getPreviewManager().getPreviewDisplayMatrix());
    }

    @Override
    public void onCompositionGuideEvent(@NonNull PointF guidePoint, float ratio, int compositionStatus) {
        if (isCompositionGuideDisplayAvailable()) {
            mCompositionGuideStatus = IntelligentUtil.convertToCompositionGuideStatus(compositionStatus);
            mIntelligentEventListener.onCompositionGuideUpdated(guidePoint, ratio, mCompositionGuideStatus);
        }
    }

    @Override
    public void onStartPreviewRequested() {
    }

    @Override
    public void onStartPreviewCompleted() {
        Log.d(TAG, "onStartPreviewCompleted");

        // Resetting to INVALID forces enableSceneDetection below to reapply the mode for the new
        // preview.
        mSceneDetectionModeState = SceneDetectionModeState.INVALID;

        // sync
        mIntelligentEventListener.onNightSceneDetected(
                mNightSceneInfoCallbackManager.isNightScene());

        enableIntelligentFeatures();
        enableEngineCallbacks(true);
        enableManagers(true);
        enableSceneDetection(isSceneOptimizerAvailable());
    }

    /**
     * Resizable and attach modes log nothing. Facing 0 is the back camera: with scene optimizer 1
     * the detected scene event value is logged, and a guide status of 2 logs FIT_TO_GUIDE while
     * any other status logs IGNORE_GUIDE.
     */
    public void updateSaLogForPictureTaken(@NonNull HashMap<SaLogEventKey, String> saLogMap) {
        if (mCameraSettings.isResizableMode() || mCameraSettings.isAttachMode()) {
            return;
        }
        if (mCameraSettings.getCameraFacing() == 0) {
            if (mCameraSettings.get(CameraSettings.Key.SCENE_OPTIMIZER) == 1) {
                saLogMap.put(SaLogEventKey.BACK_CAMERA_CAPTURE_SCENE_OPTIMIZER, String.valueOf(mCameraSettings.get(CameraSettings.Key.DETECTED_SCENE_EVENT)));
                saLogMap.put(SaLogEventKey.BACK_CAMERA_CAPTURE_SCENE_OPTIMIZER_ENABLED, SaLogDetail.SCENE_OPTIMIZER_ENABLED.getId());
            } else {
                saLogMap.put(SaLogEventKey.BACK_CAMERA_CAPTURE_SCENE_OPTIMIZER_ENABLED, SaLogDetail.SCENE_OPTIMIZER_OFF.getId());
            }
            if (isCompositionGuideAvailable()) {
                saLogMap.put(SaLogEventKey.COMPOSITION_GUIDE, mCompositionGuideStatus == 2
                        ? SaLogDetail.FIT_TO_GUIDE.getId() : SaLogDetail.IGNORE_GUIDE.getId());
            }
            if (isPhotoNightModeSupported() && isNightSceneDetected()) {
                saLogMap.put(SaLogEventKey.BACK_CAMERA_CAPTURE_NIGHT_SHOT, mCameraSettings.get(CameraSettings.Key.BACK_PHOTO_NIGHT_MODE) == 1
                        ? SaLogDetail.NIGHT_SHOT_BUTTON_ON.getId() : SaLogDetail.NIGHT_SHOT_BUTTON_OFF.getId());
            }
        } else {
            if (isPhotoNightModeSupported() && isNightSceneDetected()) {
                saLogMap.put(SaLogEventKey.FRONT_CAMERA_CAPTURE_NIGHT_SHOT, mCameraSettings.getFrontNightMode() == 1
                        ? SaLogDetail.NIGHT_SHOT_BUTTON_ON.getId() : SaLogDetail.NIGHT_SHOT_BUTTON_OFF.getId());
            }
        }
    }

    /**
     * Static form used as the snapshot callback of the document scan preview animation requested
     * in handleShutterReceived.
     */
    public static void setSnapshotView(@NonNull IntelligentManager intelligentManager, @NonNull ImageView imageView) {
        intelligentManager.updateSnapshotView(imageView);
    }

    public void updateSmartScanCorner(@NonNull float[] vertex) {
        // A copy is kept so later writes to the caller's array do not change the stored corners;
        // the engine receives the caller's array itself.
        mSmartScanResult = Arrays.copyOf(vertex, vertex.length);
        mEngine.setSmartScanCorner(vertex);
    }

    public void enableSmartScan(boolean enable) {
        mEngine.enableSmartScan(enable);
    }

    public void skipSmartScan(boolean skip) {
        mEngine.skipSmartScan(skip);
    }

    public boolean getCaptureProcessingAnimationRequested() {
        return mIsCaptureProcessingAnimationRequested;
    }

    public int getIntervalCount() {
        return mIntervalManager.getIntervalCount();
    }

    /**
     * Only night captures report a cancel; the night-capturing flag is not cleared here.
     */
    public void handleCaptureCanceled() {
        if (isPhotoNightCapturing()) {
            mIntelligentEventListener.onNightCaptureCanceled();
        }
    }

    public void handleCaptureCompleted() {
        mIntelligentEventListener.onCaptureCompleted();
    }

    /**
     * Takes the night path only when the scene allows a night capture and the engine estimates at
     * least 1000 ms; an 800 ms estimate takes the normal path with no night callbacks.
     */
    public void handleCaptureRequested() {
        if (isPhotoNightScene()) {
            // Must be set before isPhotoNightCaptureRequired, which reads this flag; the still
            // capture is announced only when night mode is also on for the current camera.
            mIsPhotoNightCapturing = true;
            mIntelligentEventListener.onNightCaptureRequested(mEngine.getEstimatedCaptureDuration());
            if (isPhotoNightCaptureRequired()) {
                mIntelligentEventListener.onPhotoNightStillCaptureRequested();
            }
        }
    }

    public void handleCaptureStarted() {
        if (mIsPhotoNightCapturing) {
            // Popups and menus are closed before the night countdown starts; the duration is read
            // from the engine again here instead of reusing the request-time value.
            DebugLogger.dismissPopups(mCameraContext);
            DebugLogger.closeMenu(mCameraContext);
            int durationTime = mEngine.getEstimatedCaptureDuration();
            mIntelligentEventListener.onNightCaptureStarted(durationTime);
        }
    }

    public void handlePictureSaved(@NonNull ContentData contentData) {
        // The crop step waits until every take-picture sequence has completed. With extract-text
        // the intent is only built and handed to the document scan manager; otherwise the crop
        // activity is started at once.
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_SMART_SCAN_MANUAL_CROP) && isSmartScanCapturing() && mEngine.getCaptureManager().isAllTakePictureSequenceCompleted()) {
            if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_SMART_SCAN_EXTRACT_TEXT)) {
                Intent cropIntent = getCropIntent(contentData);
                mCameraContext.getDocumentScanManager().setCropIntent(cropIntent);
                mSmartScanCapturingType = IntelligentContract.SmartScanCapturingType.NONE;
            } else {
                startCropActivity(contentData);
            }
        } else if (isPhotoNightModeSupported()) {
            // When no scan crop runs, a night-capable camera refreshes both scene and night
            // detection after each save.
            updateDetectedScene();
        }
    }

    public void handleShutterReceived() {
        // A night capture reports completion and skips the smart scan branch. For a scan capture,
        // extract-text copies the preview for the text scan screen; otherwise the animation's
        // snapshot view is stored for the shared-element transition in startCropActivity.
        if (isPhotoNightCapturing()) {
            mIntelligentEventListener.onNightCaptureCompleted();
        } else if (isSmartScanCapturing()) {
            if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_SMART_SCAN_EXTRACT_TEXT)) {
                startTextScanFragment(getCaptureSmartScanResult());
            } else {
                mCameraContext.getLayerManager().getPreviewAnimationLayerManager()
                        .requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.DOCUMENT_SCAN, snapshotView -> setSnapshotView(this, snapshotView), null);
            }
        }
    }

    /**
     * Uses the same 1000 ms threshold as isPhotoNightScene, so advanced zero shutter lag is
     * offered only when a capture would not take the night path.
     */
    public boolean isAdvancedZeroShutterLagAvailable() {
        return !mNightSceneInfoCallbackManager.isNightCaptureAvailableScene() && mEstimatedCaptureDurationTime < 1000;
    }

    /**
     * Auto scan is refused while a scan capture runs, a shutter timer runs, the detail enhancer
     * settings popup is shown or the document scan screen is visible.
     */
    public boolean isAutoScanAvailable() {
        if (!isSmartScanAvailable()) {
            return false;
        }
        if (isSmartScanCapturing()) {
            return false;
        }
        if (mEngine.getShutterTimerManager().isTimerRunning()) {
            return false;
        }
        if (mCameraContext.getLayerManager().getPopupLayerManager().isPopupVisible(PopupLayerManager.PopupId.DETAIL_ENHANCER_SETTING)) {
            return false;
        }
        if (mCameraContext.isDocumentScanFragmentVisible()) {
            Log.w(TAG, "isAutoScanAvailable : returned because document scan fragment is visible");
            return false;
        }
        return true;
    }

    public boolean isCompositionGuideAvailable() {
        return isCompositionGuideSupported() && (mCameraSettings.get(CameraSettings.Key.COMPOSITION_GUIDE) == 1);
    }

    /**
     * Back camera only (facing 0), outside resizable and attach modes; isCompositionGuideAvailable
     * also requires the setting to be 1.
     */
    public boolean isCompositionGuideSupported() {
        if (!FeatureChecker.isEnabled(CameraFeature.SUPPORT_COMPOSITION_GUIDE)) {
            return false;
        }
        if (mCameraSettings.getCameraFacing() != 0) {
            return false;
        }
        return !mCameraSettings.isResizableMode() && !mCameraSettings.isAttachMode();
    }

    /**
     * An active effect processor or any non-zero photo filter counts as an effect, which turns off
     * both night mode and scene optimizer.
     */
    public boolean isEffectActivated() {
        if (mEngine.isEffectProcessorActivated()) {
            return true;
        }

        return mCameraSettings.get(CameraSettings.Key.PHOTO_FILTER) != 0;
    }

    public boolean isIntervalTimerRunning() {
        return mIntervalManager.isIntervalTimerRunning();
    }

    /**
     * The lens dirt popup waits while an effects or filter menu, the timer or the more menu is
     * shown.
     */
    public boolean isLensDirtyDetectionPopupAvailable() {
        if (mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.CREATE_MY_FILTER)
                || mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.BACK_PHOTO_EFFECTS)
                || mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.FRONT_PHOTO_EFFECTS)) {
            Log.d(TAG, "isLensDirtyDetectionPopupAvailable : Return, Effect menu is visible");
            return false;
        }
        if (mCameraContext.getLayerManager().getOverlayLayerManager().isTimerShowing()) {
            Log.w(TAG, "isLensDirtyDetectionPopupAvailable : Return, Timer is showing");
            return false;
        }
        if (mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.MORE_MENU)) {
            Log.w(TAG, "isLensDirtyDetectionPopupAvailable : Return, More menu is showing.");
            return false;
        }

        return true;
    }

    public boolean isLensDirtyDetectionSupported() {
        return !mCameraSettings.isResizableMode()
                && !mCameraSettings.isAttachMode()
                && FeatureChecker.isEnabled(CameraFeature.SUPPORT_LENS_DIRTY_DETECTION);
    }

    public boolean isNightSceneDetected() {
        return mNightSceneInfoCallbackManager.isNightScene();
    }

    public boolean isPhotoNightCapturing() {
        return mIsPhotoNightCapturing;
    }

    /**
     * Facing 1 is the front camera and uses the front night setting. On the back camera the more
     * menu blocks it and only BACK_PHOTO_NIGHT_MODE 1 counts; the value 2 is checked by
     * isPhotoNightMaxModeAvailable.
     */
    public boolean isPhotoNightModeAvailable() {
        if (isEffectActivated()) {
            return false;
        }

        if (mCameraSettings.getCameraFacing() == 1) {
            return mCameraSettings.getFrontNightMode() == 1;
        }

        if (mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.MORE_MENU)) {
            Log.w(TAG, "isPhotoNightModeAvailable returned because menu is visible");
            return false;
        }

        return mCameraSettings.get(CameraSettings.Key.BACK_PHOTO_NIGHT_MODE) == 1;
    }

    /**
     * Front support comes from the engine capability, back support from the feature flag.
     */
    public boolean isPhotoNightModeSupported() {
        if (mCameraSettings.isResizableMode() || mCameraSettings.isAttachMode()) {
            return false;
        }
        if (mCameraSettings.getCameraFacing() == 1) {
            return mEngine.getCapability().isFrontPhotoNightModeSupported();
        }
        return FeatureChecker.isEnabled(CameraFeature.SUPPORT_PHOTO_NIGHT);
    }

    /**
     * Besides support, the optimizer needs no effect, a body beauty type of 0 and its setting at
     * 1.
     */
    public boolean isSceneOptimizerAvailable() {
        if (!isSceneOptimizerSupported()) {
            return false;
        }
        if (isEffectActivated()) {
            return false;
        }
        if (mCameraSettings.get(CameraSettings.Key.BACK_PHOTO_BODY_BEAUTY_TYPE) != 0) {
            return false;
        }

        return mCameraSettings.get(CameraSettings.Key.SCENE_OPTIMIZER) == 1;
    }

    public boolean isSceneOptimizerSupported() {
        if (mCameraSettings.getCameraFacing() != 0) {
            return false;
        }
        if (mCameraSettings.isResizableMode() || mCameraSettings.isAttachMode()) {
            return false;
        }
        return FeatureChecker.isEnabled(CameraFeature.SUPPORT_SCENE_OPTIMIZER);
    }

    public boolean isSmartScanAvailable() {
        if (!isSmartScanSupported()) {
            return false;
        }
        return mCameraSettings.get(CameraSettings.Key.ADDITIONAL_SCENE_DOCUMENT_SCAN) == 1;
    }

    public boolean isSmartScanCapturing() {
        return mSmartScanCapturingType != IntelligentContract.SmartScanCapturingType.NONE;
    }

    /**
     * Which button started the smart scan capture in progress (NONE when none is).
     */
    public IntelligentContract.SmartScanCapturingType getSmartScanCapturing() {
        return mSmartScanCapturingType;
    }

    public boolean isSmartScanSupported() {
        if (mCameraSettings.getCameraFacing() != 0) {
            return false;
        }
        if (mCameraSettings.isResizableMode() || mCameraSettings.isAttachMode()) {
            return false;
        }
        return FeatureChecker.isEnabled(CameraFeature.SUPPORT_SMART_SCAN);
    }

    /**
     * A night scene suppresses text detection, which in turn lets the composition guide show and
     * blocks smart scan results during a capture.
     */
    public boolean isTextDetected() {
        return mIsTextDetected && !isNightSceneDetected();
    }

    public void setCaptureProcessingAnimationRequested(boolean requested) {
        mIsCaptureProcessingAnimationRequested = requested;
    }

    public void setCaptureProcessingAnimationStarted(boolean started) {
        mIsCaptureProcessingAnimationStarted = started;
    }

    /**
     * The only place the night-capturing flag is cleared.
     */
    public void setPhotoNightCaptureCompleted() {
        mIsPhotoNightCapturing = false;
    }

    /**
     * Starts or ends the scan capture state read by the shutter, save and smart scan handlers; the
     * corners used come from setCaptureSmartScanResult.
     */
    public void setSmartScanCapturing(IntelligentContract.SmartScanCapturingType capturingType) {
        mSmartScanCapturingType = capturingType;
    }

    public void setSuperNightMode(boolean enable) {
        DebugLogger.logBoolean("setSuperNightMode state : ", TAG, enable);
        // The engine takes 1 for on and 0 for off.
        if (enable) {
            mEngine.setSuperNightShotMode(1);
        } else {
            mEngine.setSuperNightShotMode(0);
        }
    }

    public void startCropActivity(@NonNull ContentData contentData) {
        // When the camera is not running, the animation is cancelled and the smart scan capture type is
        // left set. stop() clears it later.
        if (!mCameraContext.isRunning()) {
            mCameraContext.getLayerManager().getPreviewAnimationLayerManager().cancelPreviewAnimation();
            return;
        }
        // Cleared before launching so later shutter and save handling no longer treats the camera
        // as scan capturing.
        mSmartScanCapturingType = IntelligentContract.SmartScanCapturingType.NONE;
        String imagePath = contentData.getFilePath();
        float targetScaleRatio = 1;
        if (CameraResolution.isHighResolution(
                mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION))) {
            int standardResolution =
                    mCameraSettings.getDefaultValue(CameraSettings.Key.BACK_CAMERA_RESOLUTION);
            int previewResolution =
                    mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION);

            // The ratio is the default back resolution's height over the selected one; for example
            // 3000 over 6000 gives 0.5. Without a high resolution it stays 1.
            targetScaleRatio = (float) Resolution.getResolution(standardResolution).getHeight()
                    / Resolution.getResolution(previewResolution).getHeight();
        }

        String savingDir = ImageUtils.getImageSavingDir(mCameraSettings.get(CameraSettings.Key.STORAGE));

        Intent cropIntent = new Intent(mCameraContext.getApplicationContext(), DocumentScanActivity.class);
        cropIntent.putExtra("cropMode", 1);
        cropIntent.putExtra("imagePath", imagePath);
        cropIntent.putExtra("savingDir", savingDir);
        if (StorageProvider.isAvailable(mCameraContext.getContext(), 1)) {
            cropIntent.putExtra("externalSDStoragePath",
                    StorageProvider.getPath(1));
        }
        // Corners are already mapped to image pixels for the picture's orientation by
        // convertSmartScanVertex.
        cropIntent.putExtra("cropCoordinate", convertSmartScanVertex(getCaptureSmartScanResult(), contentData.getOrientation()));
        cropIntent.putExtra("isSecure", mCameraContext.getCameraSettings().isSecureCamera());
        cropIntent.putExtra("targetScaleRatio", targetScaleRatio);
        cropIntent.putExtra("quickSettingIndicatorGuideLinePercent",
                FeatureChecker.getValue(CameraLayoutParam.QUICK_SETTING_INDICATOR_GUIDE_LINE));
        cropIntent.putExtra("heifEnabled", mCameraSettings.get(CameraSettings.Key.HEIF) == 1);
        cropIntent.putExtra("convertCoordinateRequired", false);

        Rect previewLayoutRect = mCameraContext.getPreviewManager().getPreviewLayoutRect();
        cropIntent.putExtra("resizedImageWidth", previewLayoutRect.width());
        cropIntent.putExtra("resizedImageHeight", previewLayoutRect.height());
        cropIntent.putExtra("documentObjectRemoval",
                mCameraSettings.get(CameraSettings.Key.DOCUMENT_OBJECT_REMOVAL) == 1);

        // Without a snapshot the activity starts with plain enter and exit transitions; with one,
        // the running preview animation is cancelled and a shared-element transition from the
        // snapshot is used. Both branches use the same request code.
        if (mSnapshotView == null) {
            mCameraContext.getActivity().startActivityForResult(cropIntent, 2038);
            mCameraContext.getActivity().overridePendingTransition(2130771970, 2130771971);
        } else {
            mCameraContext.getLayerManager().getPreviewAnimationLayerManager().cancelPreviewAnimation();
            ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    mCameraContext.getActivity(), mSnapshotView, mSnapshotView.getTransitionName()
            );
            mCameraContext.getActivity().startActivityForResult(cropIntent, 2038, optionsCompat.toBundle());
            mSnapshotView = null;
        }
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().preparePausedPreviewSnapshot();
    }

    /**
     * The corners the crop and text scan use: those handed over at capture, or else the last ones
     * the engine reported.
     */
    public float[] getCaptureSmartScanResult() {
        return mCaptureSmartScanResult != null ? mCaptureSmartScanResult : mSmartScanResult;
    }

    public void setCaptureSmartScanResult(float[] smartScanResult) {
        // The array is copied; passing null clears it so getCaptureSmartScanResult falls back to
        // the last engine corners.
        mCaptureSmartScanResult = smartScanResult == null ? null : Arrays.copyOf(smartScanResult, smartScanResult.length);
    }

    /**
     * The captured document's corners on a picture of the given orientation, as points on the
     * saved image.
     */
    public ArrayList<PointF> getPolygonPointList(int orientation) {
        float[] vertex = getCaptureSmartScanResult();
        // Null when neither capture corners nor engine corners were ever set.
        if (vertex == null) {
            return null;
        }
        return convertSmartScanVertex(vertex, orientation);
    }

    /**
     * The whole preview as the document area, in the detector's coordinates (-1000 to 1000 on
     * each axis), clockwise from the top-left corner.
     */
    public float[] getDefaultDocumentArea() {
        return new float[]{-1000, -1000, 1000, -1000, 1000, 1000, -1000, 1000};
    }

    public int getMinZoomLevel() {
        return mEngine.getMinZoomLevel();
    }

    /**
     * The detected scene is cleared and detected again: the scene and night managers restart and
     * the listener is told the night state they hold afterwards.
     */
    public void resetScene() {
        Log.v(TAG, "resetScene");
        enableManagers(false);
        enableManagers(true);
        mIntelligentEventListener.onNightSceneDetected(isNightSceneDetected());
    }

    /**
     * Whether the detected scene is the photo night one.
     */
    public boolean isPhotoNightSceneIndex() {
        return mNightSceneInfoCallbackManager.isNightScene();
    }

    /**
     * A requested night capture is taken as a night still capture (with its progress) when night
     * mode is on for the current camera.
     */
    public boolean isPhotoNightCaptureRequired() {
        return isPhotoNightCapturing() && isPhotoNightModeSupported() && isPhotoNightModeAvailable();
    }

    /**
     * Max night shot: back camera only, where the feature is and photo night is supported.
     */
    public boolean isPhotoNightMaxModeSupported() {
        if (!FeatureChecker.isEnabled(CameraFeature.SUPPORT_PHOTO_MAX_NIGHT_SHOT)) {
            return false;
        }
        if (mCameraSettings.getCameraFacing() != 0) {
            return false;
        }
        return isPhotoNightModeSupported();
    }

    /**
     * Max night shot is selected (back photo night mode 2).
     */
    public boolean isPhotoNightMaxModeAvailable() {
        return isPhotoNightMaxModeSupported()
                && mCameraSettings.get(CameraSettings.Key.BACK_PHOTO_NIGHT_MODE) == 2;
    }

    /**
     * A night scene in which the scene alone does not call for a night capture: only max night
     * shot takes one.
     */
    public boolean isNightMaxOnlyState() {
        return mNightSceneInfoCallbackManager.isNightScene()
                && !mNightSceneInfoCallbackManager.isNightCaptureAvailableScene();
    }

    /**
     * A night capture may be stopped once 2 s of it have passed: the estimate less the view's
     * remaining seconds. For example, with an 8000 ms estimate and 7 s left, 1000 ms have passed
     * and stopping is refused; with 5 s left, 3000 ms have passed and it is allowed.
     */
    public boolean isNightStopAvailable(int captureRemainTime) {
        return mEstimatedCaptureDurationTime - captureRemainTime * 1000 >= 2000;
    }

    /**
     * Stops the night capture in progress; the engine is asked only while it is capturing.
     */
    public void stopCapture() {
        if (!mEngine.isCurrentCaptureState(Engine.CaptureState.CAPTURING)) {
            Log.d(TAG, "stopCapture : Current capture state is not capturing, return.");
            return;
        }
        mEngine.getCaptureManager().stopCapture(CaptureManager.CaptureType.SINGLE_CAPTURE);
    }

    /**
     * These capture-stage handlers, down to onScanThumbnailUpdated, pass events straight to the
     * listener without checking any state.
     */
    public void handleCaptureFrameProcessingStarted() {
        mIntelligentEventListener.onNightCaptureFrameProcessingStarted();
    }

    public void handleCaptureFrameProcessingCompleted() {
        mIntelligentEventListener.onNightCaptureFrameProcessingCompleted();
    }

    public void handlePhotoNightStillCaptureStarted() {
        mIntelligentEventListener.onPhotoNightStillCaptureStarted();
    }

    public void handlePhotoNightStillCaptureProgressChange() {
        mIntelligentEventListener.onPhotoNightStillCaptureProgressChange();
    }

    public void handlePhotoNightStillCaptureCompleted() {
        mIntelligentEventListener.onPhotoNightStillCaptureCompleted();
    }

    public void handlePhotoNightStillCaptureCancelled() {
        mIntelligentEventListener.onPhotoNightStillCaptureCanceled();
    }

    public void onScanThumbnailUpdated() {
        mIntelligentEventListener.onScanThumbnailUpdated();
    }

    /**
     * Refreshes the scene and night managers together, in that order.
     */
    public void updateDetectedScene() {
        Log.v(TAG, "updateDetectedScene");
        mSceneDetectionCallbackManager.updateDetectedScene();
        mNightSceneInfoCallbackManager.updateDetectedScene();
    }

    /**
     * Disabling evaluates the same support and availability checks at that moment, so a callback
     * listener is cleared only if its check still holds then. The lens dirt listener is set
     * without a separate enable call.
     */
    private void enableEngineCallbacks(boolean enable) {
        DebugLogger.logBoolean("enableEngineCallbacks : enable=", TAG, enable);
        if (enable) {
            mEngine.registerPreviewEventListener(this);
        } else {
            mEngine.unregisterPreviewEventListener(this);
        }
        if (isSmartScanSupported()) {
            mEngine.getCallbackManager().setTextDetectionInfoListener(enable ? this : null);
            mEngine.getCallbackManager().enableTextDetectionInfoCallback(enable);

            mEngine.getCallbackManager().setSmartScanEventListener(enable ? this : null);
            mEngine.getCallbackManager().enableSmartScanEventCallback(enable);
        }
        if (isPhotoNightModeSupported()) {
            mEngine.getCallbackManager().setEstimatedCaptureDurationListener(enable ? this : null);
            mEngine.getCallbackManager().enableEstimatedCaptureDurationCallback(enable);
        }
        if (isLensDirtyDetectionSupported()) {
            mEngine.getCallbackManager().setLensDirtyDetectListener(enable ? this : null);
        }
        if (isCompositionGuideAvailable()) {
            mEngine.getCallbackManager().setCompositionGuideEventListener(enable ? this : null);
            mEngine.getCallbackManager().enableCompositionGuideEventCallback(enable);
        }
    }

    private void enableIntelligentFeatures() {
        // Text detection starts false on each enable, so a stale detection is not carried into a
        // new preview.
        mIsTextDetected = false;

        setSuperNightMode(isPhotoNightModeSupported() && isPhotoNightModeAvailable());

        if (isCompositionGuideSupported()) {
            mEngine.enableCompositionGuide(isCompositionGuideAvailable());
        }
    }

    /**
     * The night manager gets its listener before it starts and loses it only after it stops, so
     * its callbacks always find a listener.
     */
    private void enableManagers(boolean enable) {
        if (enable) {
            if (isSceneOptimizerSupported()) {
                mSceneDetectionCallbackManager.start();
            }
            if (isPhotoNightModeSupported()) {
                mNightSceneInfoCallbackManager.setNightSceneDetectionListener(this);
                mNightSceneInfoCallbackManager.start();
            }
        } else {
            if (isSceneOptimizerSupported()) {
                mSceneDetectionCallbackManager.stop();
            }
            if (isPhotoNightModeSupported()) {
                mNightSceneInfoCallbackManager.stop();
                mNightSceneInfoCallbackManager.setNightSceneDetectionListener(null);
            }
        }
    }

    /**
     * Builds the same extras as startCropActivity except the crop coordinates, the document object
     * flag placement aside, and the coordinate flag; it checks no running state and launches
     * nothing.
     */
    private Intent getCropIntent(@NonNull ContentData contentData) {
        float targetScaleRatio = 1;
        if (CameraResolution.isHighResolution(
                mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION))) {
            int standardResolution =
                    mCameraSettings.getDefaultValue(CameraSettings.Key.BACK_CAMERA_RESOLUTION);
            int previewResolution =
                    mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION);

            targetScaleRatio = (float) Resolution.getResolution(standardResolution).getHeight()
                    / Resolution.getResolution(previewResolution).getHeight();
        }

        String savingDir = ImageUtils.getImageSavingDir(mCameraSettings.get(CameraSettings.Key.STORAGE));

        Intent cropIntent = new Intent(mCameraContext.getApplicationContext(), DocumentScanActivity.class);
        cropIntent.putExtra("cropMode", 1);
        cropIntent.putExtra("imagePath", contentData.getFilePath());
        cropIntent.putExtra("savingDir", savingDir);
        if (StorageProvider.isAvailable(mCameraContext.getContext(), 1)) {
            cropIntent.putExtra("externalSDStoragePath",
                    StorageProvider.getPath(1));
        }
        cropIntent.putExtra("isSecure", mCameraContext.getCameraSettings().isSecureCamera());
        cropIntent.putExtra("targetScaleRatio", targetScaleRatio);
        cropIntent.putExtra("quickSettingIndicatorGuideLinePercent",
                FeatureChecker.getValue(CameraLayoutParam.QUICK_SETTING_INDICATOR_GUIDE_LINE));
        cropIntent.putExtra("heifEnabled", mCameraSettings.get(CameraSettings.Key.HEIF) == 1);

        Rect previewLayoutRect = mCameraContext.getPreviewManager().getPreviewLayoutRect();
        cropIntent.putExtra("resizedImageWidth", previewLayoutRect.width());
        cropIntent.putExtra("resizedImageHeight", previewLayoutRect.height());
        cropIntent.putExtra("documentObjectRemoval",
                mCameraSettings.get(CameraSettings.Key.DOCUMENT_OBJECT_REMOVAL) == 1);

        return cropIntent;
    }

    /**
     * Rotates in detector space, shifts -1000..1000 to 0..2000 and scales to the size. With
     * orientation 0 and size 1080x1920, (-1000,-1000) becomes (0,0) and (1000,1000) becomes
     * (1080,1920); with 90, (-1000,-1000) becomes (1080,0).
     */
    private Matrix getImageCoordinateMatrix(@NonNull Size size, int orientation) {
        Matrix matrix = new Matrix();
        matrix.postScale(1f, 1f);
        matrix.postRotate(orientation);
        matrix.postTranslate(1000, 1000);
        matrix.postScale(size.getWidth() / 2000f, size.getHeight() / 2000f);
        return matrix;
    }

    /**
     * Written to PHOTO_NIGHT_CONDITION by onNightSceneDetected: 1 when the scene allows a night
     * capture, else 0.
     */
    public int getPhotoNightCondition() {
        return mNightSceneInfoCallbackManager.isNightCaptureAvailableScene()
                ? 1
                : 0;
    }

    /**
     * The guide is hidden while capturing, animating, saving, when text is detected with document
     * scan on, when a dialog, effect menu or QR popup is shown, in resizable mode, or at a zoom
     * value of 20000 or more.
     */
    private boolean isCompositionGuideDisplayAvailable() {
        if (mCameraContext.isCapturing()) {
            Log.d(TAG, "isCompositionGuideDisplayAvailable : return isCapturing..");
            return false;
        }
        if (DebugLogger.isPreviewAnimationRequested(mCameraContext)) {
            Log.d(TAG, "isCompositionGuideDisplayAvailable : Returned preview animation requested. Return.");
            return false;
        }
        if (mEngine.getCaptureManager().isPictureSaving()) {
            Log.d(TAG, "isCompositionGuideDisplayAvailable : return isPictureSaving..");
            return false;
        }
        if (isTextDetected()
                && mCameraSettings.get(CameraSettings.Key.ADDITIONAL_SCENE_DOCUMENT_SCAN) == 1) {
            Log.d(TAG, "isCompositionGuideDisplayAvailable : return smart scan..");
            return false;
        }
        if (mCameraContext.getCameraDialogManager().isCameraDialogVisible()) {
            return false;
        }
        if (mCameraContext.getLayerManager().getMenuLayerManager()
                .isActive(MenuLayerManager.MenuId.CREATE_MY_FILTER)
                || mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.BACK_PHOTO_EFFECTS)
                || mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.FRONT_PHOTO_EFFECTS)) {
            return false;
        }
        if (mCameraSettings.isResizableMode()) {
            return false;
        }
        if (mCameraContext.getLayerManager().getPopupLayerManager().isPopupVisible(PopupLayerManager.PopupId.QR_CODE)) {
            return false;
        }

        if (mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE) >= 20000) {
            return false;
        }

        return isCompositionGuideAvailable();
    }

    /**
     * Needs both a scene that allows a night capture and an engine estimate of at least 1000 ms.
     */
    private boolean isPhotoNightScene() {
        return mNightSceneInfoCallbackManager.isNightCaptureAvailableScene()
                && mEngine.getEstimatedCaptureDuration() >= 1000;
    }

    private void onPixelCopyFinished(@NonNull Bitmap bitmap, @NonNull Rect previewLayoutRect,
                                     @NonNull float[] vertex, int copyResult) {
        // On success the text scan screen gets the bitmap with corners mapped by the sensor
        // orientation; on failure the result is only logged and no screen opens.
        if (copyResult == PixelCopy.SUCCESS) {
            mCameraContext.getDocumentScanManager().startTextScanFragment(bitmap, previewLayoutRect,
                    convertSmartScanVertexForDisplay(vertex));
        } else {
            DebugLogger.logInt(copyResult, "startTextScanFragment error : ", TAG);
        }
    }

    private void startTextScanFragment(@NonNull float[] vertex) {
        // The bitmap matches the preview layout size; the copy runs asynchronously and its result
        // arrives on the main handler with the corners captured at request time.
        Rect previewLayoutRect = mCameraContext.getPreviewManager().getPreviewLayoutRect();
        Bitmap bitmap = Bitmap.createBitmap(
                previewLayoutRect.width(), previewLayoutRect.height(),
                Bitmap.Config.ARGB_8888);
        PixelCopy.OnPixelCopyFinishedListener onPixelCopyFinishedListener =
                pixelCopyResult -> onPixelCopyFinished(bitmap, previewLayoutRect, vertex, pixelCopyResult);
        PixelCopy.request(
                mCameraContext.getPreviewManager().getCurrentPreviewSurface(mCameraSettings.getCameraId()),
                bitmap, onPixelCopyFinishedListener, mCameraContext.getMainHandler());
    }

    /**
     * Needs at least eight floats. An orientation divisible by 180 swaps the layout sides: a
     * 1080x1920 layout gives a 1920x1080 size at 0 and 1080x1920 at 90.
     */
    private ArrayList<PointF> convertSmartScanVertex(float[] vertex, int orientation) {
        ArrayList<PointF> pointList = new ArrayList<>(VERTEX_COUNT);
        // A copy is mapped because mapPoints rewrites the array in place, which would alter the
        // stored corners.
        float[] copyVertex = Arrays.copyOf(vertex, vertex.length);

        Rect previewLayoutRect = RectFactory.create(mCameraContext.getPreviewManager().getPreviewLayoutRect());
        Size previewSize = orientation % 180 == 0 ? new Size(previewLayoutRect.height(), previewLayoutRect.width())
                : new Size(previewLayoutRect.width(), previewLayoutRect.height());
        Matrix matrix = getImageCoordinateMatrix(previewSize, orientation);
        matrix.mapPoints(copyVertex);

        for (int i = 0; i < VERTEX_COUNT; i++) {
            pointList.add(new PointF(copyVertex[2 * i], copyVertex[2 * i + 1]));
        }
        return pointList;
    }

    private ArrayList<PointF> convertSmartScanVertexForDisplay(float[] vertex) {
        ArrayList<PointF> pointList = new ArrayList<>(VERTEX_COUNT);
        float[] copyVertex = Arrays.copyOf(vertex, vertex.length);

        Rect previewLayoutRect = RectFactory.create(mCameraContext.getPreviewManager().getPreviewLayoutRect());
        // Same mapping as convertSmartScanVertex but driven by the sensor orientation instead of
        // the picture's.
        int sensorOrientation = mEngine.getCapability().getSensorOrientation();
        Size previewSize = sensorOrientation % 180 == 0 ? new Size(previewLayoutRect.height(), previewLayoutRect.width())
                : new Size(previewLayoutRect.width(), previewLayoutRect.height());
        Matrix matrix = getImageCoordinateMatrix(previewSize, sensorOrientation);
        matrix.mapPoints(copyVertex);

        for (int i = 0; i < VERTEX_COUNT; i++) {
            pointList.add(new PointF(copyVertex[2 * i], copyVertex[2 * i + 1]));
        }
        return pointList;
    }

    private void turnOffSceneDetectEffect() {
        if (!FeatureChecker.isEnabled(CameraFeature.SUPPORT_SMART_SCAN)) {
            return;
        }
        // With the shooting mode active, smart scan is turned off and both the stored and engine
        // corners collapse to one point; the listener is told in every case past the feature
        // check.
        if (mCameraContext.isShootingModeActivated()) {
            enableSmartScan(false);
            updateSmartScanCorner(new float[]{0, 0, 0, 0, 0, 0, 0, 0});
        }
        mIntelligentEventListener.onSceneDetectEffectOff();
    }

    public void enableSceneDetection(boolean enable) {
        SceneDetectionModeState mode = enable ? SceneDetectionModeState.ENABLED : SceneDetectionModeState.DISABLED;
        // Repeated calls with the same state are skipped; for example, start followed by
        // onStartPreviewCompleted still reapplies because the latter resets the state to INVALID.
        if (mSceneDetectionModeState == mode) {
            // Ignore scene detection mode updating request in same state.
            return;
        }

        mSceneDetectionModeState = mode;

        // The effect is turned off before the new mode reaches the scene manager, on both enabling
        // and disabling.
        turnOffSceneDetectEffect();
        mSceneDetectionCallbackManager.setSceneDetectionMode(enable);
    }

    @Override
    public void onLensDirtyDetected() {
        if (!isLensDirtyDetectionPopupAvailable()) {
            return;
        }

        // Whether the popup may show is decided by the popup manager; when shown, the current time
        // is saved under the popup timer key and a back or front log event is sent.
        if (mCameraContext.getLayerManager().getPopupLayerManager().isPopupEnabled(PopupLayerManager.PopupId.DIRTY_LENS_TIPS)) {
            mCameraContext.getLayerManager().getPopupLayerManager().showPopup(PopupLayerManager.PopupId.DIRTY_LENS_TIPS);
            SharedPreferencesHelper.savePreferences(mCameraContext.getContext(),
                    "pref_camera_lens_dirty_popup_timer", System.currentTimeMillis());
            SaLogUtil.sendSaLog(mCameraSettings.getCameraFacing() == 0
                    ? SaLogEventId.BACK_INTELLIGENT_TIPS_DIRTY_LENS : SaLogEventId.FRONT_INTELLIGENT_TIPS_DIRTY_LENS);
        } else {
            Log.v(TAG, "lens dirty popup can't be shown as it's been less than 24 hours");
        }
    }

    @Override
    public void onNightSceneDetected(boolean detected) {
        mIntelligentEventListener.onNightSceneDetected(detected);

        // The setting is written only when the condition changed, avoiding a redundant set on each
        // detection.
        if (mCameraSettings.get(CameraSettings.Key.PHOTO_NIGHT_CONDITION) != getPhotoNightCondition()) {
            mCameraSettings.set(CameraSettings.Key.PHOTO_NIGHT_CONDITION, getPhotoNightCondition());
        }
    }

    @Override
    public void onNightModeSuggestion(boolean status) {
        mIntelligentEventListener.onNightModeSuggestion(status);
    }

    /**
     * From the engine (duration and remaining time of the night capture it would take now); the
     * photo presenter passes 0, 0 to clear the estimate the view shows.
     */
    @Override
    public void onEstimatedCaptureDurationChanged(int captureDuration, int captureRemain) {
        mEstimatedCaptureDurationTime = captureDuration;
        mIntelligentEventListener.onEstimatedCaptureDurationChanged(captureDuration, captureRemain);
    }

    /**
     * Reached only through the static setSnapshotView.
     */
    private void updateSnapshotView(@NonNull ImageView snapshotView) {
        mSnapshotView = snapshotView;
    }
}
