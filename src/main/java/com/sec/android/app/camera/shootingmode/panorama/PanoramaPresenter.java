/*
 * Drives panorama shooting mode by relaying shutter, stop, back, volume and lifecycle events to a
 * PanoramaManager and the engine's stitching capture. It turns the manager's callbacks into guide,
 * thumbnail, sound and toast updates on the view. The capture state goes from IDLE to STARTING on
 * shutter, to CAPTURING when the engine reports the start, to STOPPING on stop or cancel, and back
 * to IDLE when the capture completes or is cancelled. onActivate must run before most handlers,
 * because it creates the manager they call and registers the listeners that onInactivate removes.
 * The capture resolution chosen for the current lens feeds the picture size, the guide's frame
 * counts and the guide-rect position ratios.
 */
package com.sec.android.app.camera.shootingmode.panorama;

import app.feature.ConfigHolder;
import logging.DebugLogger;
import app.feature2.CameraConfigKey;
import app.feature2.CameraFeature;
import app.feature2.CameraFeature2;
import app.feature2.CameraFeatureKey;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.Pair;
import android.util.Range;
import android.widget.Toast;

import com.samsung.android.camera.core2.MakerPublicKey;
import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.engine.interfaces.Capability;
import com.sec.android.app.camera.engine.interfaces.CaptureManager;
import com.sec.android.app.camera.engine.interfaces.ConnectionInfo;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraAudioManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.LayerManager;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.SaLogEventKey;
import com.sec.android.app.camera.interfaces.SaLogScreenId;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.interfaces.ZoomType;
import com.sec.android.app.camera.logging.SaLogDetailConverter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModePresenter;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.CameraShootingMode;
import com.sec.android.app.camera.util.MakerParameter;
import com.sec.android.app.camera.util.SystemSettingsUtil;
import com.sec.android.app.camera.util.Util;

import java.util.EnumSet;
import java.util.HashMap;

/**
 * Registers as a panorama manager and view visibility listener in onActivate and removes both in
 * onInactivate; the preview event and camera id listeners are added only when angle change is
 * supported.
 */
public class PanoramaPresenter extends AbstractShootingModePresenter<PanoramaContract.View> implements PanoramaContract.Presenter, Engine.PreviewEventListener,
        CameraSettings.CameraIdChangedListener, PanoramaManager.PanoramaManagerEventListener, ViewVisibilityEventManager.VisibilityChangeListener {
    private static final String TAG = "PanoramaPresenter";

    // Maps the direction flags reported by the panorama manager to guide directions.
    private static final HashMap<Integer, PanoramaContract.PanoramaDirection> mDirectionMap = new HashMap<Integer, PanoramaContract.PanoramaDirection>() {{
        put(1, PanoramaContract.PanoramaDirection.DOWN);
        put(2, PanoramaContract.PanoramaDirection.UP);
        put(4, PanoramaContract.PanoramaDirection.RIGHT);
        put(8, PanoramaContract.PanoramaDirection.LEFT);
        // A flag value missing from the map makes get return null, and onStartCaptureRequested
        // passes that to the view unchanged.
        put(0, PanoramaContract.PanoramaDirection.UNKNOWN);
    }};

    /**
     * Angle budgets given as {vertical, horizontal}. getPanoramaMaxCount divides each by the
     * matching view angle and uses the wide pair while the ultra-wide lens is in use.
     */
    private static final int[] WIDE_CAPTURE_ANGLE = {350, 320};
    private static final int[] NORMAL_CAPTURE_ANGLE = {380, 330};

    /**
     * Default resolution id, taken from the panorama shooting-mode config. initCaptureSize
     * replaces it per lens and falls back to this same source when the lens-specific id is -1.
     */
    private int mCaptureResolutionId = Resolution.getId(CameraShootingMode.getCaptureSize(ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_PANORAMA)));

    private int mCaptureResolutionHeight;
    /**
     * Field initializers run before the constructor body, so the width is read here from the
     * default id and each constructor then fills in the height and ratio.
     */
    private int mCaptureResolutionWidth = Resolution.getResolution(mCaptureResolutionId).getWidth();
    private float mCaptureImageRatio;

    private PanoramaManager mPanoramaManager;
    /**
     * Set when the camera id changes so the next onStartPreviewCompleted resizes the guide for the
     * new lens; it is cleared after that and on activation.
     */
    private boolean mIsNeedToShowGuideSizeChangeAnimation;
    private boolean mIsAngleChangeAvailable = false;
    /**
     * Keeps the help popup from being shown again by onStartPreviewCompleted within one
     * activation; onInactivate resets it.
     */
    private boolean mIsShownHelpGuide = false;

    /**
     * On tablets, the view orientation saved at CAPTURE_STARTED, which
     * isValidCaptureScenarioTablet compares with the current orientation.
     */
    private int mLastOrientation = 0;
    /**
     * Last stitching progress from onSavingProgress. Any value above zero makes handleBackInvoked
     * consume back presses, and handleCaptureFinish resets it to 0.
     */
    private int mPostProgress = 0;

    private final BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "onReceive : action = " + action);

            switch (action) {
                // The receiver unregisters itself here, so a later media-unmounted broadcast is no
                // longer handled during this activation.
                case "camera.action.ERROR_CAMERA_BUSY":
                    if (mLocalBroadcastReceiver != null) {
                        CameraLocalBroadcastManager.unregister(mCameraContext.getApplicationContext(), mLocalBroadcastReceiver);
                    }
                    break;
                case "camera.action.MEDIA_UNMOUNTED":
                    // Only an active capture is cancelled; otherwise the broadcast is ignored.
                    if (mPanoramaManager.isCapturing()) {
                        Toast.makeText(mCameraContext.getApplicationContext(), AppResources.string.capturing_wait, Toast.LENGTH_LONG).show();
                        cancelPanoramaCapture();
                    }
                    break;
            }
        }
    };

    public PanoramaPresenter(CameraContext cameraContext, PanoramaContract.View view, int shootingModeType) {
        super(cameraContext, view, shootingModeType);
        mCaptureResolutionHeight = Resolution.getResolution(mCaptureResolutionId).getHeight();
        // Casting to float before dividing keeps the fraction, so a 4000x3000 resolution gives
        // 1.333 rather than the integer result 1.
        mCaptureImageRatio = (float) mCaptureResolutionWidth / mCaptureResolutionHeight;
        mIsNeedToShowGuideSizeChangeAnimation = false;
    }

    public PanoramaPresenter(Engine engine, CameraContext cameraContext, PanoramaContract.View view, int shootingModeType) {
        super(engine, cameraContext, view, shootingModeType);
        mCaptureResolutionHeight = Resolution.getResolution(mCaptureResolutionId).getHeight();
        mCaptureImageRatio = (float) mCaptureResolutionWidth / mCaptureResolutionHeight;
        mIsNeedToShowGuideSizeChangeAnimation = false;
    }

    /**
     * Preview events are used only when angle change is supported, so both registration and
     * removal are skipped otherwise, which keeps them paired.
     */
    private void enableEngineEventListeners(boolean enable) {
        if (mIsAngleChangeAvailable) {
            if (enable) {
                mEngine.registerPreviewEventListener(this);
            } else {
                mEngine.unregisterPreviewEventListener(this);
            }
        }
    }

    /**
     * Returns a zoom value scaled by 1000. A panorama lens setting of 4 forces 2000; otherwise the
     * lens's minimum physical digital zoom for the current preview resolution is scaled, so 1.0
     * gives 1000.
     */
    private int getInitialZoomValue(Capability cap) {
        if (mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_PANORAMA_LENS_TYPE) == 4) {
            return 2000;
        }

        Resolution previewResolution = Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION));
        return (int) (cap.getScalerAvailableMinDigitalZoom(ZoomType.LENS_PHYSICAL, previewResolution) * 1000.0F);
    }

    /**
     * Returns {vertical, horizontal} counts, each being a capture angle divided by the view angle
     * at the given image ratio. For example, a vertical view angle of 76 on the normal lens gives
     * 380 / 76 = 5.0.
     */
    private float[] getPanoramaMaxCount(float imageRatio) {
        float vAOV = mEngine.getCapability().getVerticalViewAngle(imageRatio);
        float hAOV = mEngine.getCapability().getHorizontalViewAngle(imageRatio);
        float vMaxCount, hMaxCount;

        if (isUsingUltraWideLens()) {
            vMaxCount = WIDE_CAPTURE_ANGLE[0] / vAOV;
            hMaxCount = WIDE_CAPTURE_ANGLE[1] / hAOV;
        } else {
            vMaxCount = NORMAL_CAPTURE_ANGLE[0] / vAOV;
            hMaxCount = NORMAL_CAPTURE_ANGLE[1] / hAOV;
        }

        Log.v(TAG, "getPanoramaMaxCount : vertical count = " + vMaxCount + ", horizontal count = " + hMaxCount);
        return new float[]{vMaxCount, hMaxCount};
    }

    /**
     * Cancel path. The state goes to STOPPING first, so CAPTURING checks made during the teardown
     * fail. The engine capture is cancelled only while its request queue still runs, then
     * AE/AF/AWB are reset. handleCaptureFinish returns the state to IDLE before the center button
     * and key screen are restored.
     */
    private void handleCaptureCancel(boolean useAnimation) {
        Log.v(TAG, "handleCancelCapture");
        mPanoramaManager.setCaptureState(PanoramaManager.PanoramaCaptureState.STOPPING);
        setCenterButtonStateForCapture(KeyScreenLayerManager.CenterButtonState.STOPPING);

        if (!mEngine.isRequestQueueShutdown()) {
            mEngine.getCaptureManager().cancelCapture(CaptureManager.CaptureType.STITCHING_CAPTURE, CaptureManager.CancelCaptureType.NONE);
        }
        mEngine.getAeAfManager().resetAeAfAwb();

        handleCaptureFinish(useAnimation);

        setCenterButtonStateForCapture(KeyScreenLayerManager.CenterButtonState.IDLE);
        mShootingModeZoomController.refreshZoomProperty();
        showKeyScreenLayerView();
    }

    /**
     * Shared end of both completion and cancel. It sets IDLE, clears the stitching progress,
     * resets the manager, replaces the live thumbnail with the guide, and unregisters the back
     * listener that handleShutterButtonClick registered. With useAnimation false the guide
     * reappears without animation.
     */
    private void handleCaptureFinish(boolean useAnimation) {
        Log.d(TAG, "handleCaptureFinish");
        mPanoramaManager.setCaptureState(PanoramaManager.PanoramaCaptureState.IDLE);

        mPostProgress = 0;
        mPanoramaManager.reset();
        mView.showCenterButton(useAnimation);
        mCameraContext.getLayerManager().getKeyScreenLayerManager().enableView(-1);
        mView.hideLiveThumbnail(useAnimation);
        mView.showGuide(useAnimation ? PanoramaContract.GuideShowAnimationType.CAPTURE_TO_PREVIEW : PanoramaContract.GuideShowAnimationType.NONE);

        mCameraContext.getLayerManager().getKeyScreenLayerManager().hideProgressCircle();
        mCameraContext.getLayerManager().getKeyScreenLayerManager().requestCenterButtonFocus(0);
        mCameraContext.getLayerManager().getBackInvokedEventManager().unregisterListener(LayerManager.LayerId.SHOOTING_MODE_LAYER);
    }

    private void handleLensChanged(int oldValue, int newValue) {
        if (oldValue == newValue) {
            return;
        }
        // The camera id is looked up from the current facing and the new lens value, with recovery
        // mode passed through to that lookup.
        switchCamera(mCameraContext.getShootingModeFeature().getCameraId(mCameraSettings.getCameraFacing(), newValue, mCameraContext.isCameraRecoveryMode()));
    }

    private void hideHelpGuideText() {
        mCameraContext.getLayerManager().getPopupLayerManager().hidePopup(PopupLayerManager.PopupId.PANORAMA_HELP_GUIDE);
    }

    private void initCaptureSize() {
        if (isUsingUltraWideLens()) {
            mCaptureResolutionId = Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.PANORAMA_WIDE_RESOLUTION));
        } else {
            mCaptureResolutionId = Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.PANORAMA_NORMAL_RESOLUTION));
        }

        // A result of -1 falls back to the shooting-mode default, the same source the field
        // initializer uses.
        if (mCaptureResolutionId == -1) {
            mCaptureResolutionId = Resolution.getId(CameraShootingMode.getCaptureSize(ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_PANORAMA)));
        }

        mCaptureResolutionWidth = Resolution.getResolution(mCaptureResolutionId).getWidth();
        mCaptureResolutionHeight = Resolution.getResolution(mCaptureResolutionId).getHeight();
        // Width, height and ratio are refreshed together, so getPanoramaMaxCount and
        // onUpdateGuideRectRequested use the same size that onConnectMakerPrepared sets as the
        // picture size.
        mCaptureImageRatio = (float) mCaptureResolutionWidth / mCaptureResolutionHeight;

        Log.v(TAG, "initCaptureSize : isUsingUltraWideLens() = " + isUsingUltraWideLens()
                + ", mCaptureResolutionId size = " + CameraResolution.getSize(mCaptureResolutionId));
    }

    private boolean isUsingUltraWideLens() {
        // Reads the general lens type setting, not the panorama lens setting that
        // handleLensChanged reacts to; the value 1 selects the wide angles and the wide
        // resolution.
        return mCameraContext.getCameraSettings().get(CameraSettings.Key.CAMERA_LENS_TYPE) == 1;
    }

    private boolean isValidCaptureScenarioTablet() {
        boolean isValidPanoramaCaptureScenario = false;
        int rotation = Util.getCurrentViewOrientation(mCameraContext.getContext());
        // True only for a half-turn from the orientation saved at capture start: 0 to 180, 180 to
        // 0, 90 to -90 or -90 to 90. A quarter turn such as 0 to 90 returns false.
        if ((mLastOrientation == 0 && rotation == 180) || (mLastOrientation == 180 && rotation == 0)
                || (mLastOrientation == 90 && rotation == -90) || (mLastOrientation == -90 && rotation == 90)) {
            isValidPanoramaCaptureScenario = true;
        }

        return isValidPanoramaCaptureScenario;
    }

    private void cancelPanoramaCapture() {
        handleCaptureCancel(true);
    }

    private void playCameraSound(CameraAudioManager.SoundId soundId) {
        mCameraContext.getCameraAudioManager().playSound(soundId, 0);
    }

    private void playWarningSound() {
        CameraAudioManager cameraAudioManager = mCameraContext.getCameraAudioManager();
        cameraAudioManager.playSound(CameraAudioManager.SoundId.PANORAMA_WARNING, 0);
    }

    /**
     * Both actions are handled by mLocalBroadcastReceiver, and onInactivate removes this
     * registration.
     */
    private void registerLocalBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("camera.action.MEDIA_UNMOUNTED");
        filter.addAction("camera.action.ERROR_CAMERA_BUSY");
        CameraLocalBroadcastManager.register(mCameraContext.getApplicationContext(), mLocalBroadcastReceiver, filter);
    }

    private void showHelpGuideText() {
        mCameraContext.getLayerManager().getPopupLayerManager().showPopup(PopupLayerManager.PopupId.PANORAMA_HELP_GUIDE, AppResources.string.help_text_panorama);
        mIsShownHelpGuide = true;
    }

    private void showKeyScreenLayerView() {
        // The key-screen code passed depends on whether a quick-settings main or sub list is open.
        if (RequestHelper.isQuickSettingMainListActive2(mCameraContext) || RequestHelper.isQuickSettingSubListActive2(mCameraContext)) {
            RequestHelper.showKeyScreenView(mCameraContext, -67);
        } else {
            RequestHelper.showKeyScreenView(mCameraContext, -3);
        }
    }

    private void stopWarningSound() {
        mCameraContext.getCameraAudioManager().stopSound(CameraAudioManager.SoundId.PANORAMA_WARNING);
    }

    @Override
    public Pair<KeyScreenLayerManager.CenterButtonCapturingResourceType, Integer> getCenterButtonProperty() {
        return new Pair<>(KeyScreenLayerManager.CenterButtonCapturingResourceType.CUSTOM, AppResources.drawable.camera_main_btn_00_auto);
    }

    @Override
    public boolean handleBackInvoked() {
        Log.i(TAG, "handleBackInvoked");

        // Once stitching has begun, back is consumed without cancelling anything.
        if (mPostProgress > 0) {
            Log.i(TAG, "handleBackInvoked : It is stitching [" + mPostProgress + "], return.");
            return true;
        }

        // STARTING lasts from the shutter click until CAPTURE_STARTED; during it back is consumed
        // and no state changes.
        if (mPanoramaManager.isCurrentCaptureState(PanoramaManager.PanoramaCaptureState.STARTING)) {
            Log.i(TAG, "handleBackInvoked : Press back and shutter button at the same time, return.");
            return true;
        }

        if (mPanoramaManager.isCurrentCaptureState(PanoramaManager.PanoramaCaptureState.CAPTURING)) {
            // Below the minimum frame count the capture is cancelled. With enough frames, back
            // stops and saves if isStopShootingAvailable agrees; otherwise control falls through
            // to the superclass.
            if (mPanoramaManager.isMinCaptureCountReached() == false) {
                handleCaptureCancel(true);
                return true;
            } else {
                if (isStopShootingAvailable()) {
                    onStopCaptureRequested();
                    return true;
                }
            }
        } else {
            // Any state other than STARTING or CAPTURING leaves the back press unhandled here.
            return false;
        }
        return super.handleBackInvoked();
    }

    @Override
    public boolean handleShutterButtonClick(CameraContext.InputType inputType) {
        // Only an IDLE manager starts a capture, so clicks during starting, capturing or stopping
        // are consumed without effect.
        if (!mPanoramaManager.isCurrentCaptureState(PanoramaManager.PanoramaCaptureState.IDLE)) {
            Log.w(TAG, "handleShutterButtonClick : Current capture state is not IDLE, return.");
            return true;
        }

        if (mPanoramaManager.isMaxCaptureCountReached()) {
            Log.i(TAG, "handleShutterButtonClick : Capture count is max, return.");
            return true;
        }

        RequestHelper.hideKeyScreenView(mCameraContext, 207);

        DebugLogger.logShutterPress(mCameraContext);

        // STARTING is set before the engine request, so a second click or a back press during the
        // request is ignored. CAPTURE_STARTED in onCaptureEvent later moves the state to
        // CAPTURING.
        mPanoramaManager.setCaptureState(PanoramaManager.PanoramaCaptureState.STARTING);
        mShootingModeZoomController.refreshZoomProperty();
        mView.showCenterButton(false);
        setCenterButtonStateForCapture(KeyScreenLayerManager.CenterButtonState.STARTING);

        mCameraContext.getLayerManager().getKeyScreenLayerManager().disableView(-1);
        // Paired with the unregister in handleCaptureFinish, so back presses reach
        // handleBackInvoked for the whole capture.
        mCameraContext.getLayerManager().getBackInvokedEventManager().registerListener(LayerManager.LayerId.SHOOTING_MODE_LAYER, mBackInvokedEventListener);

        mEngine.getCaptureManager().requestCapture(inputType, CaptureManager.CaptureType.STITCHING_CAPTURE);
        RequestHelper.hideKeyScreenView(mCameraContext, 48);
        SaLogUtil.sendSaLog(SaLogEventId.START_PANORAMA);
        hideHelpGuideText();
        return true;
    }

    @Override
    public void initializeSettingChangedListenerKey() {
        if (ConfigHolder.isFeatureSupported(CameraFeature.SUPPORT_BACK_WIDE_CAMERA)) {
            mSettingChangedListenerKeys.add(CameraSettings.Key.BACK_CAMERA_PANORAMA_LENS_TYPE);
        }
    }

    /**
     * Setting the manager here makes onActivate keep it instead of building a new one.
     */
    public void injectMock(PanoramaManager mgr) {
        mPanoramaManager = mgr;
    }

    public boolean isCapturing() {
        // Returns false before onActivate has created a manager or injectMock has supplied one.
        return (mPanoramaManager != null) ? mPanoramaManager.isCapturing() : false;
    }

    @Override
    public boolean isStopShootingAvailable() {
        // Both checks must pass: the manager must be capturing and must have reached its minimum
        // frame count.
        if (!mPanoramaManager.isCapturing()) {
            Log.d(TAG, "isStopShootingAvailable : Panorama is not capturing, return.");
            return false;
        }

        if (!mPanoramaManager.isMinCaptureCountReached()) {
            Log.d(TAG, "isStopShootingAvailable : Panorama cannot be saved without at least two shots, return.");
            return false;
        }

        return true;
    }

    @Override
    public void onActivate() {
        mIsAngleChangeAvailable = mCameraContext.isAngleChangeSupported();

        // The manager is created lazily, so one set by injectMock is kept and the same instance is
        // reused across activations.
        if (mPanoramaManager == null) {
            mPanoramaManager = new PanoramaManager(mCameraContext, mEngine);
        }

        mPanoramaManager.setPanoramaManagerEventListener(this);
        mPanoramaManager.start();

        mCameraContext.getLayerManager().getViewVisibilityEventManager().registerListener(EnumSet.of(ViewVisibilityEventManager.ViewId.POPUP_SMART_TIPS_WIDGET_SETTING), this);

        // The guide is sized from the current capture ratio, which initCaptureSize updates when
        // the engine connects.
        mView.initGuideSize(isUsingUltraWideLens(), getPanoramaMaxCount(mCaptureImageRatio), mCaptureImageRatio);
        mView.showGuide(PanoramaContract.GuideShowAnimationType.FIRST_SHOW);
        mView.resetButton();

        if (ConfigHolder.isFeatureSupported(CameraFeature.DEVICE_TABLET)) {

            // On tablets the stop-button drawable depends on layout: landscape or reverse
            // landscape with a 1:1 or 4:3 preview selects the dark icon. Reduce transparency
            // overrides this and selects the high-contrast drawable.
            AspectRatio aspectRatio = AspectRatio.getAspectRatio(((CameraContext) mCameraContext.getContext()).getPreviewManager().getPreviewLayoutRect().width(),
                    ((CameraContext) mCameraContext.getContext()).getPreviewManager().getPreviewLayoutRect().height());
            float rotation = Util.getCurrentViewOrientation(mCameraContext.getContext());
            boolean useDarkIcon = false;
            if (Util.isLandscape(rotation) || Util.isLandscapeReverse(rotation)) {
                if (aspectRatio == AspectRatio.RATIO_1x1 ||
                        aspectRatio == AspectRatio.RATIO_4x3) {
                    useDarkIcon = true;
                }
            }
            int drawable;
            if (SystemSettingsUtil.isReduceTransparencyOn(mCameraContext.getApplicationContext())) {
                drawable = AppResources.drawable.camera_main_btn_00_stop_selector_high_contrast;
            } else {
                drawable = useDarkIcon ? R.drawable.avd_shutter_ico_stop_to_normal_dark :
                        AppResources.drawable.camera_main_btn_00_stop_selector_light;
            }
            mView.updatePanoramaStopButtonBackground(drawable);
        } else {
            int drawable = (SystemSettingsUtil.isReduceTransparencyOn(mCameraContext.getApplicationContext()) ?
                    AppResources.drawable.camera_main_btn_00_stop_selector_high_contrast : AppResources.drawable.camera_main_btn_00_stop_selector_light);
            mView.updatePanoramaStopButtonBackground(drawable);
        }

        mIsNeedToShowGuideSizeChangeAnimation = false;

        registerLocalBroadcast();
        enableEngineEventListeners(true);
        // Without angle change the help popup is shown at once. With it, the popup waits for
        // onStartPreviewCompleted and camera id changes drive guide resizing.
        if (mIsAngleChangeAvailable) {
            mCameraContext.getCameraSettings().registerCameraIdChangedListener(this);
        } else {
            showHelpGuideText();
        }
        mCameraContext.getLayerManager().getViewVisibilityEventManager().registerListener(EnumSet.of(ViewVisibilityEventManager.ViewId.POPUP_QUICK_SETTING), this);
    }

    @Override
    public void onCameraIdChanged(CameraId cameraId, int sensorId, boolean isLogicalMultiCamId) {
        // The flag makes the next onStartPreviewCompleted rebuild the guide for the new lens's
        // view angles.
        mIsNeedToShowGuideSizeChangeAnimation = true;
        mView.hideLiveThumbnail(true);

        refreshAeAfProperty();
    }

    @Override
    public void onCameraSettingChanged(CameraSettings.Key key, int oldValue, int newValue) {
        // Only the panorama lens setting is handled, and it is added as a listener key only when
        // the back wide camera is supported.
        if (key == CameraSettings.Key.BACK_CAMERA_PANORAMA_LENS_TYPE) {
            handleLensChanged(oldValue, newValue);
        }
    }

    @Override
    public void onCancelCaptureRequested() {
        cancelPanoramaCapture();
    }

    @Override
    public void onCaptureEvent(AbstractShootingModePresenter.CaptureEvent event) {
        Log.v(TAG, "onCaptureEvent : " + event);
        switch (event) {
            case CAPTURE_STARTED:
                // The orientation at start becomes the reference for isValidCaptureScenarioTablet.
                if (ConfigHolder.isFeatureSupported(CameraFeature.DEVICE_TABLET)) {
                    mLastOrientation = Util.getCurrentViewOrientation(mCameraContext.getContext());
                }
                mPanoramaManager.setCaptureState(PanoramaManager.PanoramaCaptureState.CAPTURING);
                mCameraContext.playHaptic(CameraContext.HapticPattern.VIDEO_RECORD);
                playCameraSound(CameraAudioManager.SoundId.PANORAMA_START);
                SaLogUtil.setSaScreenId(SaLogScreenId.REAR_SHOOTINGMODE_PANORAMA_CAPTURE);
                mView.showCaptureStartButton();
                break;
            case CAPTURE_STOPPED:
                mCameraContext.playHaptic(CameraContext.HapticPattern.VIDEO_RECORD);
                playCameraSound(CameraAudioManager.SoundId.PANORAMA_END);
                mView.hideStopButton();
                break;
            case CAPTURE_CANCELLED:
                // The cancel event may arrive after handleCaptureCancel has already set IDLE, in
                // which case the state is left as it is.
                if (!mPanoramaManager.isCurrentCaptureState(PanoramaManager.PanoramaCaptureState.IDLE)) {
                    mPanoramaManager.setCaptureState(PanoramaManager.PanoramaCaptureState.IDLE);
                }
                mView.hideStopButton();
                break;
        }
    }

    @Override
    public void onConnectMakerPrepared(CameraId cameraId, Capability capability, ConnectionInfo connectionInfo) {
        Log.v(TAG, "onConnectMakerPrepared");
        connectionInfo.setAeLastExposureCompensation(mCameraSettings.get(CameraSettings.Key.EXPOSURE_VALUE));

        // Must run before setPictureSize so the picture size matches the lens in use at
        // connection.
        initCaptureSize();
        connectionInfo.setPictureSize(CameraResolution.getSize(mCaptureResolutionId));
    }

    @Override
    public void onGuideOrientationChanged() {
        if (mPanoramaManager == null) {
            return;
        }
        // A rotation during capture cancels with the no-direction toast when too few frames exist;
        // otherwise it stops and saves. On tablets a half-turn flip returns before the guide is
        // reshown, so the capture continues.
        if (mPanoramaManager.isCapturing()) {
            if (!mPanoramaManager.isMinCaptureCountReached()) {
                handleCaptureCancel(true);
                onPanoramaError(1);
            } else if (ConfigHolder.isFeatureSupported(CameraFeature.DEVICE_TABLET) && isValidCaptureScenarioTablet()) {
                return;
            } else {
                onStopCaptureRequested();
            }
        }
        // A non-IDLE state left after the stop request, such as STOPPING, hides the live thumbnail
        // without animation.
        if (!mPanoramaManager.isCurrentCaptureState(PanoramaManager.PanoramaCaptureState.IDLE)) {
            mView.hideLiveThumbnail(false);
        }
        mView.showGuide(PanoramaContract.GuideShowAnimationType.PREVIEW_GUIDE_SIZE_CHANGED);
    }

    @Override
    public void onGuideTextShowRequested() {
        mView.showGuideText();
        mView.speakTts(PanoramaContract.PanoramaTts.PAN_SLOWLY);
    }

    @Override
    public void onInactivate() {
        super.onInactivate();
        mCameraContext.getLayerManager().getViewVisibilityEventManager().unregisterListener(EnumSet.of(ViewVisibilityEventManager.ViewId.POPUP_SMART_TIPS_WIDGET_SETTING), this);
        // A capture still in progress is cancelled without animation, and one already STOPPING is
        // finished directly. Either way the manager is IDLE and the back listener is removed
        // before the manager is stopped.
        if (mPanoramaManager.isCapturing()) {
            handleCaptureCancel(false);
        } else if (mPanoramaManager.isCurrentCaptureState(PanoramaManager.PanoramaCaptureState.STOPPING)) {
            handleCaptureFinish(false);
        }
        mView.hideCenterButton(false);
        CameraLocalBroadcastManager.unregister(mCameraContext.getApplicationContext(), mLocalBroadcastReceiver);
        enableEngineEventListeners(false);
        // The event listener is cleared after stop, so manager callbacks no longer reach this
        // presenter.
        mPanoramaManager.stop();
        mPanoramaManager.setPanoramaManagerEventListener(null);
        mView.hideGuide();
        hideHelpGuideText();
        mIsShownHelpGuide = false;
        if (mIsAngleChangeAvailable) {
            mCameraContext.getCameraSettings().unregisterCameraIdChangedListener(this);
        }
        mCameraContext.getLayerManager().getViewVisibilityEventManager().unregisterListener(EnumSet.of(ViewVisibilityEventManager.ViewId.POPUP_QUICK_SETTING), this);
    }

    /**
     * When the view rejects a thumbnail update, the capture is stopped. While the preview
     * animation runs, nothing happens.
     */
    @Override
    public void onLiveThumbnailImageDataUpdated(Bitmap bmp) {
        if (!DebugLogger.isPreviewAnimationRunning(mCameraContext)) {
            if (mView.updateLiveThumbnailImage(bmp) == false) {
                // onStopCaptureRequested acts only while the camera runs and the state is
                // CAPTURING, so a rejected update at any other time changes nothing.
                onStopCaptureRequested();
            }
        }
    }

    @Override
    public void onOneShotIntervalFinished() {
        // The timer overlay and key screen are restored before FINISHED is forwarded to the base
        // presenter.
        mCameraContext.getLayerManager().getOverlayLayerManager().hideTimer(false);
        RequestHelper.showKeyScreenView(mCameraContext, -237);
        mCameraContext.getLayerManager().getKeyScreenLayerManager().enableView(-1);
        onShutterTimerEvent(AbstractShootingModePresenter.TimerEvent.FINISHED);
    }

    @Override
    public void onPanoramaCaptureCompleted() {
        handleCaptureFinish(true);
        SaLogUtil.setSaScreenId(SaLogScreenId.REAR_SHOOTINGMODE_PANORAMA);
    }

    @Override
    public void onPanoramaError(int errorCode) {
        // Codes 1, 0 and 5 map to the no-direction, stitching-failed and shake toasts, and any
        // other code is ignored. onGuideOrientationChanged raises code 1 itself.
        switch (errorCode) {
            case 1:
                mView.showPanoramaToastPopup(AppResources.string.panorama_no_direction);
                break;
            case 0:
                mView.showPanoramaToastPopup(AppResources.string.panorama_stitching_failed);
                break;
            case 5:
                mView.showPanoramaToastPopup(AppResources.string.panorama_shake_too_big);
                break;
        }
    }

    @Override
    public void onSavingProgress(int progress) {
        mPostProgress = progress;
        // Progress 0 disables the stop button and any other value enables it; 100 also cancels the
        // button's animation and hides it.
        if (progress == 0) {
            mView.setEnableCaptureStopButton(false);
        } else {
            if (progress == 100) {
                mView.cancelStopButtonAnimation();
                mView.hideStopButton();
            }
            mView.setEnableCaptureStopButton(true);
        }
    }

    @Override
    public void onShowCenterButtonAnimationCompleted() {
        mShootingModeZoomController.refreshZoomProperty();

        // Zoom is refreshed even when the camera or mode is no longer active; only the key screen
        // and center button changes are skipped.
        if (!mCameraContext.isRunning() || !mCameraContext.isShootingModeActivated()) {
            return;
        }
        showKeyScreenLayerView();
        mView.hideCenterButton(true);
    }

    @Override
    public boolean onShutterButtonTouchDown(CameraContext.InputType inputType) {
        // With the floating camera button setting at 1, touch-down is not acted on; otherwise
        // touch-down counts as a shutter click through the inherited onShutterButtonClick.
        if (mCameraContext.getCameraSettings().get(CameraSettings.Key.FLOATING_CAMERA_BUTTON) == 1) {
            return false;
        } else {
            return onShutterButtonClick(inputType);
        }
    }

    @Override
    public void onStartCaptureRequested(int panoramaDirection) {
        // The manager's direction flag is translated through mDirectionMap, so 4 gives RIGHT, and
        // the stop button is then enabled.
        mView.setCaptureDirection(mDirectionMap.get(panoramaDirection));
        mView.setEnableCaptureStopButton(true);
    }

    @Override
    public void onStartPreviewCompleted() {
        // While the more menu is open, neither the guide resize nor the help popup happens, and
        // mIsNeedToShowGuideSizeChangeAnimation stays set for the next preview start.
        if (mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.MORE_MENU)) {
            Log.w(TAG, "Help guide not shown - more menu is visible");
            return;
        }

        if (mIsNeedToShowGuideSizeChangeAnimation) {
            mView.initGuideSize(isUsingUltraWideLens(), getPanoramaMaxCount(mCaptureImageRatio), mCaptureImageRatio);
            mView.showGuide(PanoramaContract.GuideShowAnimationType.PREVIEW_GUIDE_SIZE_CHANGED);
            mIsNeedToShowGuideSizeChangeAnimation = false;
        }

        // The help popup is also held back while the widget setting tips popup is visible;
        // separately, onVisibilityChanged shows it when the smart tips widget setting popup hides.
        if (!mIsShownHelpGuide && !mCameraContext.getLayerManager().getPopupLayerManager().isPopupVisible(PopupLayerManager.PopupId.WIDGET_SETTING_TIPS)) {
            showHelpGuideText();
        }
    }

    @Override
    public void onStartPreviewPrepared(CameraId cameraId, Capability capability, Engine.MakerSettings makerSettings) {
        int fpsForPanoramaMode = 30;
        Log.v(TAG, "onStartPreviewPrepared");

        // Low-performance devices get a fixed frame rate from config; all others are pinned to a
        // 30 to 30 range, with minimum and maximum equal.
        if (ConfigHolder.isFeatureSupported(CameraFeature.SUPPORT_LOW_PERFORMANCE_BURST_PANORAMA)) {
            makerSettings.set(MakerPublicKey.CONTROL_AE_TARGET_FPS_RANGE, new Range<>(ConfigHolder.getIntValue(CameraConfigKey.PANORAMA_LOW_PERFORMANCE_FPS),
                    ConfigHolder.getIntValue(CameraConfigKey.PANORAMA_LOW_PERFORMANCE_FPS)));
        } else {
            makerSettings.set(MakerPublicKey.CONTROL_AE_TARGET_FPS_RANGE, new Range<Integer>(fpsForPanoramaMode, fpsForPanoramaMode));
        }
        makerSettings.set(MakerPublicKey.METERING_MODE, MakerParameter.getTaltaVia(1));
        // The initial zoom comes from getInitialZoomValue, for example 2000 when the panorama lens
        // setting is 4.
        setInitialZoomOnStartPreview(cameraId, capability, makerSettings, getInitialZoomValue(capability));
    }

    @Override
    public void onStartPreviewRequested() {
    }

    @Override
    public void onStopButtonClicked() {
        // The stop button does nothing until the capture has reached its minimum frame count.
        if (isStopShootingAvailable()) {
            Log.d(TAG, "onStopButtonClicked");
            stopCapture();
        }
    }

    @Override
    public void onStopCaptureRequested() {
        Log.d(TAG, "onStopCaptureRequested");
        // These guards make repeated stop requests harmless. Only a running camera in CAPTURING
        // gets past them, and setting STOPPING blocks later calls.
        if (!mCameraContext.isRunning()) {
            Log.w(TAG, "stopPanoramaCapturing : Camera is not running, return.");
            return;
        }

        if (!mPanoramaManager.isCurrentCaptureState(PanoramaManager.PanoramaCaptureState.CAPTURING)) {
            Log.d(TAG, "stopPanoramaCapturing : Current capture state is not capturing, return.");
            return;
        }

        mPanoramaManager.setCaptureState(PanoramaManager.PanoramaCaptureState.STOPPING);
        setCenterButtonStateForCapture(KeyScreenLayerManager.CenterButtonState.STOPPING);

        if (!mEngine.isRequestQueueShutdown()) {
            // confirmCapture is used here where the cancel path uses cancelCapture, and it is
            // skipped once the request queue is shut down. mInputType is the input type stored by
            // the base presenter.
            mEngine.getCaptureManager().confirmCapture(mInputType, CaptureManager.CaptureType.STITCHING_CAPTURE);
        }
        mPanoramaManager.reset();
        mView.speakTts(PanoramaContract.PanoramaTts.STOP_TAKING);
    }

    @Override
    public void onTimeout() {
        // A timeout cancels the same way a back press with too few frames does, then plays the
        // warning sound.
        handleCaptureCancel(true);
        playWarningSound();
    }

    @Override
    public void onUpdateGuideRectRequested(int globalXPos, int globalYPos) {
        // Positions become fractions of the capture size, so x 2000 on a 4000-wide capture gives
        // 0.5. Casting to float first keeps the fraction.
        float xRatio = (float) globalXPos / mCaptureResolutionWidth;
        float yRatio = (float) globalYPos / mCaptureResolutionHeight;

        mView.updateGuideRectPosition(xRatio, yRatio);
    }

    @Override
    public void onVisibilityChanged(ViewVisibilityEventManager.ViewId id, boolean visible) {
        // The help popup returns when the smart tips widget popup closes and is hidden when quick
        // settings become visible.
        if (id == ViewVisibilityEventManager.ViewId.POPUP_SMART_TIPS_WIDGET_SETTING && !visible) {
            showHelpGuideText();
        }
        if (id == ViewVisibilityEventManager.ViewId.POPUP_QUICK_SETTING && visible) {
            hideHelpGuideText();
        }
    }

    @Override
    public boolean onVolumeKeyDown(int keyCode) {
        // With VOLUME_KEY_TO at 1 the key is consumed: with a restriction popup when zoom is
        // unsupported, or silently while capturing. All other cases go to the superclass.
        if (mCameraContext.getCameraSettings().get(CameraSettings.Key.VOLUME_KEY_TO) == 1) {
            ZoomType zoomType = mCameraContext.getShootingModeFeature().getSupportedZoomType(mCameraContext.getCameraSettings().getCameraFacing());
            if (zoomType == ZoomType.NOT_SUPPORTED) {
                mCameraContext.getLayerManager().getPopupLayerManager().showPopup(PopupLayerManager.PopupId.ZOOM_RESTRICTION, AppResources.string.not_supported_zoom_toast_popup);
                return true;
            } else if (mPanoramaManager.isCapturing()) {
                return true;
            }
        }

        return super.onVolumeKeyDown(keyCode);
    }

    @Override
    public boolean onVolumeKeyUp(int keyCode) {
        // Mirrors onVolumeKeyDown, so key-up events are filtered the same way.
        if (mCameraContext.getCameraSettings().get(CameraSettings.Key.VOLUME_KEY_TO) == 1) {
            ZoomType zoomType = mCameraContext.getShootingModeFeature().getSupportedZoomType(mCameraContext.getCameraSettings().getCameraFacing());
            if (zoomType == ZoomType.NOT_SUPPORTED) {
                mCameraContext.getLayerManager().getPopupLayerManager().showPopup(PopupLayerManager.PopupId.ZOOM_RESTRICTION, AppResources.string.not_supported_zoom_toast_popup);
                return true;
            } else if (mPanoramaManager.isCapturing()) {
                return true;
            }
        }

        return super.onVolumeKeyUp(keyCode);
    }

    @Override
    public void onWarningChanged(boolean isWarning) {
        if (isWarning) {
            playWarningSound();
        } else {
            stopWarningSound();
        }
    }

    @Override
    public void stopCapture() {
        // The button is disabled before the stop request, so it cannot trigger a second stop while
        // the first is handled.
        mView.setEnableCaptureStopButton(false);
        onStopCaptureRequested();
        SaLogUtil.sendSaLog(SaLogEventId.STOP_PANORAMA);
    }

    @Override
    public void updateCaptureEventLog(HashMap<SaLogEventKey, String> log) {
        // The lens type is derived from the engine's seamless zoom values and the current zoom
        // setting, and the zoom detail from that setting relative to the engine's minimum zoom
        // level.
        log.put(SaLogEventKey.BACK_CAMERA_CAPTURE_LENS, SaLogDetailConverter.getLensType(mEngine.getSeamlessZoomValueArray(), mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE)));
        log.put(SaLogEventKey.BACK_CAMERA_CAPTURE_ZOOM, SaLogDetailConverter.getDetailByZoomValue(mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE), mEngine.getMinZoomLevel()));
    }
}
