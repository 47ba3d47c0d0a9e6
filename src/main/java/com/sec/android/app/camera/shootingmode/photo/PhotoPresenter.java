/*
 * Runs the photo shooting mode. It turns engine, capture, setting, view-visibility and orientation
 * events into engine maker settings, capture requests and UI changes, which it makes through the
 * mode's view and the layer managers. Setting changes and visibility changes are dispatched
 * through two EnumMaps keyed by setting key and by view id, so a new reaction means adding an
 * entry there. Shutter input follows this path: touch-down issues an early capture request,
 * touch-up confirms it, and long press or swipe picks quick take or burst. A gesture that arrives
 * during a running capture is parked in a pending slot and replayed when a capture event ends that
 * capture. onActivate and onInactivate create, register and start the helper managers and
 * listeners in the first case, and stop and unregister them in the second.
 */
package com.sec.android.app.camera.shootingmode.photo;

import app.feature.ConfigHolder;

import logging.DebugLogger;

import app.feature2.CameraFeature;



import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Size;
import android.widget.Toast;

import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.Capability;
import com.sec.android.app.camera.engine.interfaces.CaptureManager;
import com.sec.android.app.camera.engine.interfaces.ConnectionInfo;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraAudioManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraDialogManager;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.ContentData;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.LayerManager;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.interfaces.PreviewOverlayLayerManager;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.SaLogEventKey;
import com.sec.android.app.camera.interfaces.SaLogScreenId;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.interfaces.ZoomType;
import com.sec.android.app.camera.logging.SaLogDetailConverter;
import com.sec.android.app.camera.logging.SaLogScreenIdConverter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.provider.CameraOrientationEventManager;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModePresenter;
import com.sec.android.app.camera.shootingmode.common.britelio.BriteLioButtonState;
import com.sec.android.app.camera.shootingmode.common.britelio.BriteLioContract;
import com.sec.android.app.camera.shootingmode.common.britelio.BriteLioController;
import com.sec.android.app.camera.shootingmode.common.britelio.BriteLioPresenter;

import app.camera.settings.ContextProvider;
import app.portrait.PortraitCallback;
import app.portrait.PortraitModePresenter;
import com.sec.android.app.camera.shootingmode.common.evnefen.IntelligentContract;
import com.sec.android.app.camera.shootingmode.common.evnefen.IntelligentManager;
import com.sec.android.app.camera.shootingmode.common.evnefen.IntelligentPresenter;
import com.sec.android.app.camera.shootingmode.common.manager.BeautyManager;
import com.sec.android.app.camera.shootingmode.common.manager.SmartSelfieAngleManager;
import com.sec.android.app.camera.shootingmode.common.welnelin.WelneLinContract;
import com.sec.android.app.camera.shootingmode.common.welnelin.WelneLinController;
import com.sec.android.app.camera.shootingmode.common.welnelin.WelneLinPresenter;
import com.sec.android.app.camera.shootingmode.photo.zoommapui.ZoomMapContract;
import com.sec.android.app.camera.shootingmode.photo.zoommapui.ZoomMapManager;
import com.sec.android.app.camera.shootingmode.photo.zoommapui.ZoomMapPresenter;
import com.sec.android.app.camera.util.BeautyUtil;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.IntelligentUtil;
import com.sec.android.app.camera.util.MakerParameter;
import com.sec.android.app.camera.util.StorageProvider;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.VoiceAssistantManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

/**
 * The presenter passes itself as the callback target for every listener interface it implements.
 * Each registration is made during activation or preview start, and is cleared again in
 * onInactivate or by the matching enable method called with false.
 */
public class PhotoPresenter extends AbstractShootingModePresenter<PhotoContract.View>
        implements PhotoContract.Presenter, Engine.PreviewEventListener, CallbackManager.FaceDetectionListener,
        CaptureManager.ScreenFlashEventListener, CaptureManager.SefUpdateListener,
        BriteLioController.BriteLioEventListener, ViewVisibilityEventManager.VisibilityChangeListener,
        CameraSettings.CameraIdChangedListener, CaptureManager.PostProcessingEventListener,
        CallbackManager.StillCaptureProgressListener,
        KeyScreenLayerManager.ShutterProgressWheelAnimationEndListener, BurstShotManager.BurstShotEventListener,
        CallbackManager.PetDetectionListener, CameraOrientationEventManager.CameraOrientationEventListener,
        CallbackManager.SwFaceDetectionListener, CallbackManager.StereoStateListener,
        PreviewAnimationLayerManager.SeamlessPreviewRatioChangeAnimationListener,
        PreviewOverlayLayerManager.AccessibilityFaceCenterDetectedListener {

    private static final String TAG = "PhotoPresenter";

    /**
     * Debounce delay for the composition guide reset. Each zoom change re-posts the reset, so it
     * runs once, 100 ms after the last change.
     */
    private static final int ZOOM_FINISH_CHECK_INTERVAL_TIME = 100;             /* Milliseconds */
    /**
     * Retry window for a shutter click that the engine refused. If the running capture completes
     * inside this window, handleCaptureCompleted issues the capture.
     */
    private static final int SHUTTER_TRIGGER_TIMEOUT = 100;                     /* Milliseconds */
    /**
     * Delay before mSelfieTipsRunnable runs after handleModeEnteringPopup posts it. A new post
     * within this time replaces the pending one.
     */
    private static final int DELAY_TIME_TO_ADJUST_PREVIEW_BRIGHTNESS = 300;     /* Milliseconds */

    /**
     * Set when touch-down has issued an early request, that is requestCapture called with the
     * trailing true, and the request still waits for confirmation on touch-up. It is cleared on
     * confirm, on touch cancel, on long press, on swipe down and in onInactivate. While it is
     * true, isRequestCaptureAvailable refuses every new request.
     */
    private boolean mIsCaptureRequested = false;
    /**
     * Set by confirmCapture and consumed by handleCaptureCompleted. This makes the motion photo
     * animation and popup run once per confirmed capture, and never for captures this presenter
     * did not confirm.
     */
    private boolean mIsCaptureConfirmed = false;

    /**
     * True between onScreenFlashStarted and hideScreenFlash. onInactivate reads it to tear down a
     * screen flash that is still showing when the facing is 1.
     */
    private boolean mIsScreenFlashStarted = false;
    /**
     * Set in handleCaptureStarted when the intelligent manager requires a night capture. It gates
     * the progress wheel handling in onStillCaptureProgressChanged, handleCaptureCompleted and
     * handleCaptureCanceled, and onShutterProgressWheelAnimationEnd clears it.
     */
    private boolean mIsSuperNightCaptureStarted = false;
    /**
     * Marks that the one-time night progress start has run, so the shutter-received and progress
     * callbacks do not repeat it. It is reset when the wheel animation ends, and in
     * handleCaptureCompleted on the moon VI path.
     */
    private boolean mIsSuperNightProgressStarted = false;
    /**
     * Recorded by handleCaptureCanceled during a night capture, so that
     * onShutterProgressWheelAnimationEnd reports a cancel rather than a completion. That method
     * also resets it.
     */
    private boolean mIsSuperNightProgressCancelled = false;
    /**
     * Set when the zoom group hides the intelligent view. It is cleared when the view is shown
     * again, either as the zoom group closes or at the next onStartPreviewCompleted if the zoom
     * area is not extended.
     */
    private boolean mIsNeedShowIntelligentAgain = false;
    /**
     * Limits the motion photo recommendation tip to one showing per presenter instance. Nothing in
     * this class sets it back to false.
     */
    private boolean mIsMotionPhotoRecommendationShown = false;

    /**
     * Holds one queued gesture, quick take or burst, with its input type. It is recorded while a
     * capture runs and replayed by handlePendingShutterAction. The type NONE with input VIEW_CLICK
     * serves as the empty state.
     */
    final private ShutterPendingAction mShutterPendingAction = new ShutterPendingAction();

    /**
     * Maps each view id to its visibility handler. The key set is also the list of ids registered
     * with ViewVisibilityEventManager in onActivate and unregistered in onInactivate. injectMock
     * reassigns it, so it is not final.
     */
    private EnumMap<ViewVisibilityEventManager.ViewId, ViewVisibilityEventManager.VisibilityChangeListener>
            mVisibilityChangeConsumerMap = initializeVisibilityChangeConsumerMap();

    /**
     * Maps each setting key to its handler; onCameraSettingChanged looks handlers up here. The map
     * is built during field initialization, but its lambdas only run on later setting events,
     * after the managers they use have been created.
     */
    private final EnumMap<CameraSettings.Key, CameraSettings.CameraSettingChangedListener> mSettingChangeConsumerMap =
            initializeSettingChangeConsumerMap();

    /**
     * The processing-wait toast currently shown. It is kept so that the next call cancels it and
     * the toasts do not stack.
     */
    private Toast mPostProcessingShotWaitToast;

    /**
     * Last value passed to onOrientationChanged. onCameraOrientationChanged feeds it the converted
     * stereo angles -90, 0 or 90. A value of 0 hides the stereo warning popup and allows the
     * warning background.
     */
    private int mOrientation;

    /**
     * Stays null unless QR detection is enabled and its lite variant is disabled in the feature
     * config. Every use first goes through a null check or through isQrCodeDetectionEnabled.
     */
    private QrCodeDetectionManager mQrCodeDetectionManager;
    private IntelligentManager mIntelligentManager;
    /**
     * Created by createIntelligentPresenter. It must exist before onActivate, because
     * createManagers passes the newly created intelligent manager to it.
     */
    private IntelligentContract.Presenter mIntelligentPresenter;

    private ZoomMapContract.Presenter mZoomMapPresenter;
    /**
     * Exists only when SUPPORT_ZOOM_MAP_VIEW is enabled. isZoomMapManagerActivated checks that
     * flag before it touches this field.
     */
    private ZoomMapManager mZoomMapManager;
    private BeautyManager mBeautyManager;
    private SmartSelfieAngleManager mSmartSelfieAngleManager;
    private BriteLioController mBriteLioController;
    private BriteLioContract.Presenter mBriteLioPresenter;
    /**
     * Stays null unless createAutoPortraitPresenter has been called. Every start, stop and setup
     * call checks for null first.
     */
    private PortraitModePresenter mAutoPortraitPresenter;
    /**
     * Read by isZoomMapViewAvailable: with focus enhancer mode 1 and the state WIDE_AUTO, the zoom
     * map stays off. The field is null until the first state callback arrives.
     */
    private BriteLioButtonState mBriteLioButtonState;
    private SelfieTipsController mSelfieTipsController;
    /**
     * Created only if isWelneLinSupported holds when createManagers runs.
     */
    private WelneLinController mWelneLinController;
    private WelneLinContract.Presenter mWelneLinPresenter;
    /**
     * Built with this presenter as its event listener, so the burst callbacks
     * onBurstCaptureRequested and onBurstCountVisibilityChanged arrive here.
     */
    private BurstShotManager mBurstShotManager;

    /**
     * Last stereo state reported by the engine. It is kept so the warning can be shown again after
     * a covering popup closes or after the orientation changes. enableStereoCapture resets it to
     * 0, and 0 maps to no warning string.
     */
    private int mStereoState = 0;
    /**
     * Text scan events from the intelligent presenter are handled as a camera-key shutter click.
     */
    private final IntelligentPresenter.TextScanEventListener mTextScanEventListener = this::onCameraKeyShutterClick;

    /**
     * Main-looper handler that runs every delayed runnable in this class. onInactivate removes all
     * of its callbacks and messages.
     */
    final private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * A single instance, so that enableSensorInfoCallback registers and clears the same listener
     * object.
     */
    private final SensorInfoEventManager mSensorInfoEventManager = new SensorInfoEventManager();

    /**
     * Reacts only to the filter-name-changed local broadcast. It is registered as the last step of
     * onActivate and unregistered as the last step of onInactivate.
     */
    private final BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive : " + intent.getAction());
            if ("camera.action.FILTER_NAME_CHANGED".equals(intent.getAction())) {
                onFilterNameChanged();
            }
        }
    };

    public PhotoPresenter(CameraContext cameraContext, PhotoContract.View view, int shootingModeId) {
        super(cameraContext, view, shootingModeId);
    }

    public PhotoPresenter(Engine engine, CameraContext cameraContext, PhotoContract.View view, int shootingModeId) {
        super(engine, cameraContext, view, shootingModeId);
    }

    /**
     * Reports whether the zoom map should be shown. Four checks must all pass: the zoom map is
     * supported, the focus enhancer is not in mode 1 with the WIDE_AUTO state, the
     * create-my-filter menu is closed, and the zoom is high enough.
     */
    private boolean isZoomMapViewAvailable() {
        if (!isZoomMapViewSupported(mEngine.getCapability())) {
            return false;
        }
        if (mCameraSettings.get(CameraSettings.Key.FOCUS_ENHANCER_MODE) == 1 &&
                mBriteLioButtonState == BriteLioButtonState.WIDE_AUTO) {
            return false;
        }
        if (mCameraContext.getLayerManager().getMenuLayerManager().isActive(
                    MenuLayerManager.MenuId.CREATE_MY_FILTER)) {
            return false;
        }
        // ZOOM_VALUE uses the same scale as the bounds in setInitialZoomMode, which is the zoom
        // factor times 1000. A value of 20000 is therefore 20×: at 19999 the map stays off, and at
        // 20000 it may turn on.
        return mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE) >= 20000;
    }

    /**
     * Maps the SOFTEN_PICTURE level to an edge mode through MakerParameter. It writes EDGE_MODE
     * only when the maker settings hold a different value, so an unchanged level leaves the
     * settings untouched.
     */
    private void setEdgeMode(Engine.MakerSettings makerSettings) {
        int edgeMode = MakerParameter.getEdgeMode(
                mCameraSettings.get(CameraSettings.Key.SOFTEN_PICTURE));
        if (!makerSettings.equals(MakerPublicKey.EDGE_MODE, Integer.valueOf(edgeMode))) {
            makerSettings.set(MakerPublicKey.EDGE_MODE, edgeMode);
        }
    }

    /**
     * superNightShotMode is written on every branch: 2 for max night, 1 for ordinary night and 0
     * otherwise. A value from an earlier preview therefore never carries over.
     */
    private void setPhotoNightMode(Capability capability, Engine.MakerSettings makerSettings) {
        if (isPhotoNightMode(capability)) {
            if (isPhotoNightMaxMode()) {
                makerSettings.set(SemCaptureRequest.superNightShotMode, 2);
            } else {
                makerSettings.set(SemCaptureRequest.superNightShotMode, 1);
            }
        } else {
            makerSettings.set(SemCaptureRequest.superNightShotMode, 0);
        }
    }

    /**
     * Only facing 0 gets an AE mode, derived from the FLASH setting. For any other facing the AE
     * key keeps whatever value the maker settings already hold.
     */
    private void setAeMode(Engine.MakerSettings makerSettings) {
        if (mCameraSettings.getCameraFacing() == 0) {
            makerSettings.set(MakerPublicKey.CONTROL_AE_MODE, MakerParameter.getAeModeByFlashSetting(
                    mCameraSettings.get(CameraSettings.Key.FLASH), false));
        }
    }

    /**
     * The adaptive lens mode follows FOCUS_ENHANCER_MODE only where isBriteLioSupported passes;
     * otherwise the key is not written.
     */
    private void setBriteLioMode(Capability capability, Engine.MakerSettings makerSettings) {
        if (isBriteLioSupported(capability)) {
            makerSettings.set(MakerPublicKey.ADAPTIVE_LENS_MODE, MakerParameter.getAdaptiveLensMode(
                    mCameraSettings.get(CameraSettings.Key.FOCUS_ENHANCER_MODE)));
        }
    }

    /**
     * Returns early when the exposure-limit feature is disabled or the facing is 1. Otherwise it
     * caps sensitivity and exposure time from the MAXIMUM_ISO and MINIMUM_SHUTTER_SPEED settings,
     * then applies white balance.
     */
    private void setAutoExposureLimitSettings(Capability capability, Engine.MakerSettings makerSettings) {
        if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_CAMERA_ASSISTANT_AUTO_EXPOSURE_LIMIT) || (
                mCameraSettings.getCameraFacing() == 1)) {
            return;
        }

        int iso = MakerParameter.getMaximumIsoValue(
                mCameraSettings.get(CameraSettings.Key.MAXIMUM_ISO));
        makerSettings.set(MakerPublicKey.MAX_SENSITIVITY, iso);
        long shutterSpeed = MakerParameter.getMinimumShutterSpeedValue(
                mCameraSettings.get(CameraSettings.Key.MINIMUM_SHUTTER_SPEED));
        makerSettings.set(MakerPublicKey.MAX_EXPOSURE_TIME, shutterSpeed);
        Log.i(TAG, "setAutoExposureLimitSettings: max iso=" + iso +
                ", min shutter speed=" + shutterSpeed);

        final int whiteBalance = mCameraSettings.get(CameraSettings.Key.WHITE_BALANCE);

        // White balance 1 carries a manual temperature. With CCT color correction support it sets
        // correction mode 3 plus the temperature and the COLOR_TINT value; without it, it writes
        // only COLOR_TEMPERATURE.
        if (whiteBalance == 1) {
            if (capability.isColorCorrectionModeCctSupported()) {
                makerSettings.set(MakerPublicKey.COLOR_CORRECTION_MODE, 3);
                int colorTemperature = MakerParameter.getColorTemperature(
                        mCameraSettings.get(CameraSettings.Key.KELVIN_VALUE));
                makerSettings.set(MakerPublicKey.COLOR_CORRECTION_COLOR_TEMPERATURE, colorTemperature);
                int colorTint = mCameraSettings.get(CameraSettings.Key.COLOR_TINT);
                makerSettings.set(MakerPublicKey.COLOR_CORRECTION_COLOR_TINT, colorTint);
            } else {
                int colorTemperature = MakerParameter.getColorTemperature(
                        mCameraSettings.get(CameraSettings.Key.KELVIN_VALUE));
                makerSettings.set(MakerPublicKey.COLOR_TEMPERATURE, colorTemperature);
            }
        }
        // The AWB mode is written for every white balance value, including 1, after any
        // temperature keys.
        int awbMode = MakerParameter.getAwbMode(whiteBalance);
        makerSettings.set(MakerPublicKey.CONTROL_AWB_MODE, awbMode);
    }

    /**
     * For facing 0, lens type 1 blocks night mode unless SUPPORT_PHOTO_NIGHT_IN_WIDE_LENS is
     * enabled; after that, the night feature and a non-zero BACK_PHOTO_NIGHT_MODE decide. Any
     * other facing needs the front night feature, capability support and a non-zero
     * FRONT_PHOTO_NIGHT_MODE.
     */
    private boolean isPhotoNightMode(Capability capability) {
        if (mCameraContext.getCameraSettings().getCameraFacing() == 0) {
            if (mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_LENS_TYPE) == 1 &&
                    !ConfigHolder.isEnabled(CameraFeature.SUPPORT_PHOTO_NIGHT_IN_WIDE_LENS)) {
                return false;
            }
            return ConfigHolder.isEnabled(CameraFeature.SUPPORT_PHOTO_NIGHT) &&
                    mCameraContext.getCameraSettings().get(
                    CameraSettings.Key.BACK_PHOTO_NIGHT_MODE) != 0;
        } else {
            return ConfigHolder.isEnabled(CameraFeature.SUPPORT_FRONT_PHOTO_NIGHT) &&
                    capability.isFrontPhotoNightModeSupported() &&
                    mCameraContext.getCameraSettings().get(
                    CameraSettings.Key.FRONT_PHOTO_NIGHT_MODE) != 0;
        }
    }

    /**
     * Max night needs its own feature flag, facing 0, and BACK_PHOTO_NIGHT_MODE equal to exactly
     * 2. A value of 1, or any other non-zero value, still counts as ordinary night in
     * isPhotoNightMode, so setPhotoNightMode writes 1 for it.
     */
    private boolean isPhotoNightMaxMode() {
        if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_PHOTO_MAX_NIGHT_SHOT)) {
            return false;
        }
        if (mCameraContext.getCameraSettings().getCameraFacing() != 0) {
            return false;
        }

        return mCameraContext.getCameraSettings().get(CameraSettings.Key.BACK_PHOTO_NIGHT_MODE) == 2;
    }

    /**
     * Decides whether the preview starts from zoom 1000, which is factor 1×. Body beauty type 1
     * and stereo capture each force that reset. High resolution without high-resolution zoom
     * support forces it and returns. Otherwise, with seamless zoom, a stored value outside the
     * valid range is reset. Several branches may each call the reset in one pass, always with
     * 1000.
     */
    private void setInitialZoomMode(CameraId cameraId, Capability capability,
                                    Engine.MakerSettings makerSettings) {
        // For Body Beauty
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_BODY_BEAUTY) &&
                mCameraContext.getCameraSettings().getCameraFacing() == 0 &&
                mCameraSettings.get(CameraSettings.Key.BACK_PHOTO_BODY_BEAUTY_TYPE) == 1) {
            setInitialZoomOnStartPreview(cameraId, capability, makerSettings, 1000);
        }

        // For stereo capture
        if (isStereoCaptureAvailable()) {
            setInitialZoomOnStartPreview(cameraId, capability, makerSettings, 1000);
        }

        // For high resolutions zoom
        if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_HIGH_RESOLUTION_ZOOM) &&
                CameraResolution.isHighResolution(
                mCameraContext.getCameraSettings().get(CameraSettings.Key.CAMERA_RESOLUTION))) {
            setInitialZoomOnStartPreview(cameraId, capability, makerSettings, 1000);
            return;
        }

        // Reset Zoom value To make sure that a value is in valid zoom range
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_SEAMLESS_ZOOM)) {
            // The bounds below are the capability's digital zoom factors times 1000, truncated to
            // int. For example, a min of 0.5 and a max of 10.0 give 500 and 10000: a stored 20000
            // is reset to 1000, while 8000 is kept.
            int zoomValue = mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE);
            Resolution resolution = Resolution.getResolution(
                    mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION));
            ZoomType zoomType;
            // The zoom type depends on the resolution of the given camera id, while the range
            // lookup uses the Resolution of the CAMERA_RESOLUTION setting.
            if (CameraResolution.isHighResolution(
                    mCameraSettings.getCameraResolution(cameraId))) {
                zoomType = ZoomType.HIGH_RESOLUTION;
            } else {
                zoomType = mCameraContext.getShootingModeFeature().getSupportedZoomType(
                        mCameraSettings.getCameraFacing());
            }

            int minZoomValue, maxZoomValue;
            minZoomValue = (int) (capability.getScalerAvailableMinDigitalZoom(zoomType,
                    resolution) * 1000.0F);
            maxZoomValue = (int) (capability.getScalerAvailableMaxDigitalZoom(zoomType,
                    resolution) * 1000.0F);

            if (zoomValue < minZoomValue || zoomValue > maxZoomValue) {
                setInitialZoomOnStartPreview(cameraId, capability, makerSettings, 1000);
            }
        }
    }

    /**
     * Handler for Back camera Resolution changed
     *
     * @param beforeResolution  Resolution before changed
     * @param afterResolution   Resolution after changed
     */
    private void handleBackCameraResolutionChanged(int beforeResolution, int afterResolution) {
        // Moving to a high resolution forces CAMERA_LENS_TYPE back to 0 when the device has no
        // seamless zoom, no logical camera and no dedicated high-resolution camera id. The != 0
        // test avoids writing a setting that is already 0.
        if (CameraResolution.isHighResolution(afterResolution) &&
                !ConfigHolder.isEnabled(CameraFeature.SUPPORT_SEAMLESS_ZOOM) &&
                !ConfigHolder.isEnabled(CameraFeature.SUPPORT_LOGICAL_CAMERA) &&
                !ConfigHolder.isEnabled(CameraFeature.SUPPORT_BACK_HIGH_RESOLUTION_CAMERA_ID) &&
                mCameraSettings.get(CameraSettings.Key.CAMERA_LENS_TYPE) != 0) {
            mCameraSettings.set(CameraSettings.Key.CAMERA_LENS_TYPE, 0);
        }

        // Acts only for facing 0 and a real change. If the seamless ratio animation cannot run, or
        // the picture ratio stays the same, this handler does the work; a ratio change with the
        // seamless animation available is not handled here.
        if (mCameraContext.getCameraSettings().getCameraFacing() == 0 &&
                beforeResolution != afterResolution) {
            if (!mCameraContext.isSeamlessPreviewRatioChangeAvailable() ||
                    CameraResolution.getPictureRatio(beforeResolution) ==
                    CameraResolution.getPictureRatio(afterResolution)) {
                stopQrCodeDetectionManager();
                if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_SEAMLESS_ZOOM)) {
                    ((PhotoZoomController) mShootingModeZoomController).refreshBackZoomProperty();
                }
                mIntelligentManager.resetScene();
                boolean beforeHighResolution = CameraResolution.isHighResolution(beforeResolution);
                boolean afterHighResolution = CameraResolution.isHighResolution(afterResolution);
                // Quick settings refresh only when the resolution crosses the high-resolution
                // boundary. A change from standard to high triggers it; a change between two
                // standard resolutions does not.
                if (beforeHighResolution != afterHighResolution) {
                    refreshQuickSetting();
                }
            }
        }
    }

    /**
     * Handler for Back photo Body Beauty Type changed
     *
     * @param changedValue  Value after changed
     */
    private void handleBackPhotoBodyBeautyTypeChanged(int changedValue) {
        // reset zoom when body beauty is turned on
        if (changedValue != 0) {
            mCameraSettings.set(CameraSettings.Key.ZOOM_VALUE, 1000);
        }
        // refresh zoom menu availability
        mShootingModeZoomController.refreshZoomProperty();

        // Re-evaluates the focus enhancer button. Passing true still shows it only when
        // isBriteLioButtonDisplayAvailable allows.
        updateBriteLioButton(true);
    }

    /**
     * Handler for Front camera Resolution changed
     *
     * @param beforeResolution  Resolution before changed
     * @param afterResolution   Resolution after changed
     */
    private void handleFrontCameraResolutionChanged(int beforeResolution, int afterResolution) {
        // Applies only while facing 1 is active. It follows the same boundary rule as the back
        // handler: only a crossing of the high-resolution boundary refreshes the front zoom
        // property and the quick settings.
        if (mCameraContext.getCameraSettings().getCameraFacing() == 1) {
            mIntelligentManager.resetScene();

            boolean beforeHighResolution = CameraResolution.isHighResolution(beforeResolution);
            boolean afterHighResolution = CameraResolution.isHighResolution(afterResolution);
            if (beforeHighResolution != afterHighResolution) {
                ((PhotoZoomController) mShootingModeZoomController).refreshFrontZoomProperty();
                mQuickSettingController.refreshQuickSetting();
            }
        }
    }

    /**
     * Handler for Back photo filter changed
     *
     * @param beforeFilter  Filter before changed
     * @param afterFilter   Filter after changed
     */
    private void handleBackPhotoFilterChanged(int beforeFilter, int afterFilter) {
        // Exclusive or: QR detection stops only when the filter moves between 0 and a non-zero
        // value, for example 0→3 or 3→0, and not for 3→5.
        if ((beforeFilter == 0) ^ (afterFilter == 0)) {
            stopQrCodeDetectionManager();
        }
    }

    /**
     * Handler for Sensor crop changed
     *
     * @param changedMode mode value after changed
     */
    private void handleSensorCropChanged(int changedMode) {
        // Crop value 0 turns shape correction back on when the beauty manager reports it
        // available. Any other value turns it off, but only on devices that support live beauty
        // shape correction.
        if (changedMode == 0) {
            if (mBeautyManager.isShapeCorrectionAvailable()) {
                mEngine.enableShapeCorrection(true);
            }
        } else {
            if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_LIVE_BEAUTY_SHAPE_CORRECTION)) {
                mEngine.enableShapeCorrection(false);
            }
        }
    }

    /**
     * Handler for Zoom value changed
     */
    private void handleZoomValueChanged() {
        // Toggles the zoom map only when its availability changes, so repeated zoom ticks do not
        // restart it. The composition guide reset is then debounced on every change.
        if (isZoomMapViewAvailable()) {
            if (!isZoomMapManagerActivated()) {
                enableZoomMapView(true);
            }
        } else if (isZoomMapManagerActivated()) {
            enableZoomMapView(false);
        }
        resetCompositionGuideByZoom();
    }

    /**
     * Handler for Flash mode changed
     *
     * @param changedMode mode value after changed
     */
    private void handleFlashModeChanged(int changedMode) {
        // The code treats light conditions 4 and 5 as dark. A night scene is reset on any flash
        // change. Flash value 2, or value 1 in the dark, also zeroes the estimated capture
        // duration and hides the night button.
        int lightCondition = mEngine.getLightConditionForCapture();
        boolean isDarkCondition = (lightCondition == 5) || (lightCondition == 4);

        if (mIntelligentManager.isPhotoNightSceneIndex()) {
            mIntelligentManager.resetScene();
        }

        if (changedMode == 2 || (changedMode == 1 && isDarkCondition)) {
            mIntelligentManager.onEstimatedCaptureDurationChanged(0, 0);
            mIntelligentPresenter.hidePhotoNightButton(false);
        }
    }

    /**
     * Handler for Motion photo option changed
     *
     * @param beforeMode previous motion photo value
     * @param afterMode current motion photo value
     */
    private void handleMotionPhotoChanged(int beforeMode, int afterMode) {
        // Equal values are ignored, so the capture manager is never asked to start or stop motion
        // photo twice for one setting.
        if (beforeMode == afterMode) {
            return;
        }

        if (afterMode == 0) {
            mEngine.getCaptureManager().stopMotionPhoto();
        } else {
            mEngine.getCaptureManager().startMotionPhoto();
        }
    }

    /**
     * Quick settings refresh only when this setting becomes 0.
     */
    private void handleMediumPictureSize(int changedMode) {
        if (changedMode == 0) {
            refreshQuickSetting();
        }
    }

    /**
     * Handler for Back photo White Balance Type changed
     *
     * @param changedValue  Value after changed
     */
    private void handleBackPhotoWhiteBalanceChanged(int changedValue) {
        // Sensor info callbacks feed COLOR_TEMPERATURE through SensorInfoEventManager, so they run
        // only while this white balance value is 0.
        enableSensorInfoCallback(changedValue == 0);
    }

    /**
     * Handler for Filter visibility changed
     *
     * @param isVisible Visibility after changed
     */
    private void handleMyFilterVisibilityChanged(boolean isVisible) {
        // While the filter-creation menu is open, the intelligent view, the focus enhancer button
        // and the zoom map are hidden. When it closes, the zoom map returns if it is still
        // available and the floating shutter button is refreshed.
        if (isVisible) {
            mView.hideIntelligentView();
            updateBriteLioButton(false);
            if (isZoomMapManagerActivated()) {
                enableZoomMapView(false);
            }
        } else {
            if (isZoomMapViewAvailable()) {
                enableZoomMapView(true);
            }
            RequestHelper.refreshFloatingShutterButton2(mCameraContext, true);
        }
    }

    /**
     * Handler for Effect visibility changed
     *
     * @param isVisible Visibility after changed
     */
    private void handleEffectVisibilityChanged(boolean isVisible) {
        // Opening the effects menu hides the intelligent view and keeps the key screen layer
        // visible when no custom filter data exists. Closing it shows the intelligent view again
        // unless a burst is running, and resets the analytics screen id for mode 0 and the current
        // facing. The focus enhancer button follows the opposite of the menu's visibility.
        if (isVisible) {
            mView.hideIntelligentView();
            if (mCameraContext.getFilterManager().getMyFilterData() == null) {
                mCameraContext.getLayerManager().setKeyScreenLayerVisibility(true);
            }
        } else {
            if (!mBurstShotManager.isBurstCapturing()) {
                mView.showIntelligentView();
            }

            SaLogUtil.setSaScreenId(SaLogScreenIdConverter.getScreenIdByShootingModeId(
                    0, mCameraSettings.getCameraFacing()));
        }
        updateBriteLioButton(!isVisible);
    }

    /**
     * Handler for Filter rename result
     */
    private void handleFilterRenameResult() {
        // Both name extras are read and then removed, so each one is used once. A real rename,
        // with both names present and different, updates the filter and leaves RENAME_MY_FILTER
        // set for onFilterNameChanged, which reopens the menu when the broadcast arrives. In every
        // other case the flag is removed and the menu reopens right away.
        final String originFilterName = RequestHelper.getIntentStringExtra(mCameraContext, "MY_FILTER_ORIGIN_NAME");
        final String editedFilterName = RequestHelper.getIntentStringExtra(mCameraContext, "MY_FILTER_EDIT_NAME");

        RequestHelper.removeIntentExtra(mCameraContext, "MY_FILTER_ORIGIN_NAME");
        RequestHelper.removeIntentExtra(mCameraContext, "MY_FILTER_EDIT_NAME");

        if ((editedFilterName != null) && (originFilterName != null) && !editedFilterName.equals(originFilterName)) {
            mCameraContext.getFilterManager().updateFilterName(originFilterName, editedFilterName);
        } else {
            RequestHelper.removeIntentExtra(mCameraContext, "RENAME_MY_FILTER");
            showFilterMenu();
        }
    }

    /**
     * RENAME_MY_FILTER is removed before the menu is shown, so a second broadcast finds it missing
     * and does nothing.
     */
    private void onFilterNameChanged() {
        if (RequestHelper.getBooleanIntentExtra(mCameraContext, "RENAME_MY_FILTER", false)) {
            RequestHelper.removeIntentExtra(mCameraContext, "RENAME_MY_FILTER");
            showFilterMenu();
        }
    }

    /**
     * When the effects menu for the current facing is already active, it is not opened a second
     * time. Instead its visibility is announced again through MENU_EFFECT, an id this presenter
     * also handles.
     */
    private void showFilterMenu() {
        final MenuLayerManager.MenuId menuId;

        if (mCameraSettings.getCameraFacing() == 1) {
            menuId = MenuLayerManager.MenuId.FRONT_PHOTO_EFFECTS;
        } else {
            menuId = MenuLayerManager.MenuId.BACK_PHOTO_EFFECTS;
        }

        if (mCameraContext.getLayerManager().getMenuLayerManager().isActive(menuId)) {
            mCameraContext.getLayerManager().getViewVisibilityEventManager().
                    sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.MENU_EFFECT, true);
        } else {
            mCameraContext.getLayerManager().getMenuLayerManager().showMenu(menuId);
        }
    }

    /**
     * Handler for Quick setting list visibility changed
     *
     * @param isVisible Visibility after changed
     */
    private void handleQuickSettingListVisibilityChanged(boolean isVisible) {
        updateBriteLioButton(!isVisible);
    }

    /**
     * Handler for Quick setting Toast Popup visibility changed
     *
     * @param isVisible Visibility after changed
     */
    private void handleQuickSettingToastVisibilityChanged(boolean isVisible) {
        // In view orientation 0, a visible quick-setting toast hides the QR popup and the popup is
        // restored when the toast goes. In other orientations the QR popup is only restored when
        // the toast goes. The stereo warning follows the toast in both cases.
        if (mView.getOrientation() == 0) {
            if (isVisible) {
                mCameraContext.getLayerManager().getPopupLayerManager().hidePopup(
                        PopupLayerManager.PopupId.QR_CODE);
            } else if (mQrCodeDetectionManager != null) {
                mQrCodeDetectionManager.restoreQrPopup();
            }
        } else {
            if (!isVisible && mQrCodeDetectionManager != null) {
                mQrCodeDetectionManager.restoreQrPopup();
            }
        }
        handleStereoCaptureWarningPopup(isVisible);
    }

    /**
     * Handler for Zoom group visibility changed
     *
     * @param isVisible Visibility after changed
     */
    private void handleZoomGroupVisibilityChanged(boolean isVisible) {
        // Opening the zoom group hides the QR popup and the intelligent view, and marks the view
        // to be shown again. On close, the view is shown only when no burst is running, the back
        // effects menu is inactive and DebugLogger.isIntelligentViewBlocked returns false.
        // Otherwise the flag stays set for onStartPreviewCompleted.
        if (isVisible) {
            mCameraContext.getLayerManager().getPopupLayerManager().hideVisiblePopup(
                    PopupLayerManager.PopupId.QR_CODE);
            mView.hideIntelligentView();
            mIsNeedShowIntelligentAgain = true;
        } else {
            if (!mBurstShotManager.isBurstCapturing() &&
                    !mCameraContext.getLayerManager().getMenuLayerManager().isActive(
                            MenuLayerManager.MenuId.BACK_PHOTO_EFFECTS)) {
                if (!DebugLogger.isIntelligentViewBlocked(mCameraContext)) {
                    mView.showIntelligentView();
                    mIsNeedShowIntelligentAgain = false;
                }
            }
            // Leave the focus enhancer button as is while the shutter timer is running
            if (mCameraContext.isCapturing() && mEngine.getShutterTimerManager().isTimerRunning()) {
                return;
            }
        }

        updateBriteLioButton(!isVisible);
    }

    /**
     * Handler for White balance menu visibility changed
     *
     * @param isVisible Visibility after changed
     */
    private void handleWhiteBalanceVisibilityChanged(boolean isVisible) {
        // Same rule as the effects menu: the intelligent view hides while the menu is open and
        // returns on close unless a burst is running. The focus enhancer button follows the
        // opposite of the menu's visibility.
        if (isVisible) {
            mView.hideIntelligentView();
        } else {
            if (!mBurstShotManager.isBurstCapturing()) {
                mView.showIntelligentView();
            }
        }

        updateBriteLioButton(!isVisible);
    }

    /**
     * Handler for Event of Stereo capture
     *
     * @param key     changed setting key
     * @param oldMode mode value before changed
     * @param newMode mode value after changed
     */
    private void handleStereoCapture(CameraSettings.Key key, int oldMode, int newMode) {
        // Ignored while the mode is not activated, because onActivate applies the current
        // STEREO_PHOTO value itself.
        if (!mCameraContext.isShootingModeActivated()) {
            Log.w(TAG, "onCameraSettingChanged : Returned because shooting mode is not activated");
            return;
        }

        enableStereoCapture(Util.toBoolean(newMode));

        mShootingModeZoomController.refreshZoomProperty();
    }

    /**
     * Clears the stored stereo state, then switches the warning background, the view and the
     * overlay together. Enabling subscribes to orientation events so that warnings follow
     * rotation. Disabling unsubscribes and calls the warning update with state 0, which hides the
     * guide popup unless a shutter timer is running.
     */
    private void enableStereoCapture(boolean enable) {
        mStereoState = 0;
        enableStereoCaptureWarningBackground(enable);
        mView.updateStereoCaptureView(enable);
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().enableStereoCapture(
                enable);
        if (enable) {
            CameraOrientationEventManager.getInstance().registerListener(this);
        } else {
            CameraOrientationEventManager.getInstance().unregisterListener(this);
            updateStereoCaptureWarning(0);
        }
    }

    /**
     * Does nothing without stereo capture. A covering popup clears the warning with state 0; when
     * the popup hides, the last engine state is shown again.
     */
    private void handleStereoCaptureWarningPopup(boolean isVisible) {
        if (isStereoCaptureAvailable()) {
            if (isVisible) {
                updateStereoCaptureWarning(0);
            } else {
                updateStereoCaptureWarning(mStereoState);
            }
        }
    }

    /**
     * Enabling is allowed only when isNeedToStereoCaptureWarningBackground agrees. A request to
     * disable always passes through unchanged.
     */
    private void enableStereoCaptureWarningBackground(boolean enable) {
        enable = enable ? isNeedToStereoCaptureWarningBackground() : enable;
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().enableStereoCaptureWarningBackground(
                enable);
    }

    /**
     * Maps a device orientation to the stereo UI angle: 90 gives -90, 270 gives 90, and any other
     * value, such as 0 or 180, gives 0.
     */
    private int convertStereoCaptureOrientation(int orientation) {
        switch (orientation) {
            case 90:
                return -90;
            case 270:
                return 90;
            default:
                return 0;
        }
    }

    /**
     * Each lambda narrows the (key, before, after) triple to what its handler needs. FRONT_FLASH
     * and BACK_FLASH share one handler, and a DETAIL_ENHANCER_MODE change only stops QR detection.
     */
    private EnumMap<CameraSettings.Key, CameraSettings.CameraSettingChangedListener>
            initializeSettingChangeConsumerMap() {
        EnumMap<CameraSettings.Key, CameraSettings.CameraSettingChangedListener> map;
        map = new EnumMap<>(CameraSettings.Key.class);
        map.put(CameraSettings.Key.BACK_PHOTO_BODY_BEAUTY_TYPE,
                (key, before, after) -> handleBackPhotoBodyBeautyTypeChanged(after));
        map.put(CameraSettings.Key.FRONT_CAMERA_RESOLUTION,
                (key, before, after) -> handleFrontCameraResolutionChanged(before, after));
        map.put(CameraSettings.Key.BACK_CAMERA_RESOLUTION,
                (key, before, after) -> handleBackCameraResolutionChanged(before, after));
        map.put(CameraSettings.Key.DETAIL_ENHANCER_MODE,
                (key, before, after) -> stopQrCodeDetectionManager());
        map.put(CameraSettings.Key.BACK_PHOTO_FILTER,
                (key, before, after) -> handleBackPhotoFilterChanged(before, after));
        map.put(CameraSettings.Key.SENSOR_CROP,
                (key, before, after) -> handleSensorCropChanged(after));
        map.put(CameraSettings.Key.ZOOM_VALUE,
                (key, before, after) -> handleZoomValueChanged());
        map.put(CameraSettings.Key.FRONT_FLASH,
                (key, before, after) -> handleFlashModeChanged(after));
        map.put(CameraSettings.Key.BACK_FLASH,
                (key, before, after) -> handleFlashModeChanged(after));
        map.put(CameraSettings.Key.MOTION_PHOTO,
                (key, before, after) -> handleMotionPhotoChanged(before, after));
        // STEREO_PHOTO takes the full triple directly, because handleStereoCapture has the
        // listener's signature.
        map.put(CameraSettings.Key.STEREO_PHOTO, this::handleStereoCapture);
        map.put(CameraSettings.Key.PICTURE_RESOLUTION_24MP,
                (key, before, after) -> handleMediumPictureSize(after));
        map.put(CameraSettings.Key.BACK_PHOTO_WHITE_BALANCE,
                (key, before, after) -> handleBackPhotoWhiteBalanceChanged(after));
        return map;
    }

    /**
     * The two scene-turn-off popup ids share one handler. The exposure value menu only toggles the
     * focus enhancer button. The zoom restriction popup drives the stereo warning the same way the
     * quick-setting toast does.
     */
    private EnumMap<ViewVisibilityEventManager.ViewId, ViewVisibilityEventManager.VisibilityChangeListener>
            initializeVisibilityChangeConsumerMap() {
        EnumMap<ViewVisibilityEventManager.ViewId, ViewVisibilityEventManager.VisibilityChangeListener> map =
                new EnumMap<>(ViewVisibilityEventManager.ViewId.class);

        map.put(ViewVisibilityEventManager.ViewId.MENU_CREATE_MY_FILTER,
                (viewId, isVisible) -> handleMyFilterVisibilityChanged(isVisible));

        map.put(ViewVisibilityEventManager.ViewId.MENU_EFFECT,
                (viewId, isVisible) -> handleEffectVisibilityChanged(isVisible));

        map.put(ViewVisibilityEventManager.ViewId.MENU_WHITE_BALANCE,
                (viewId, isVisible) -> handleWhiteBalanceVisibilityChanged(isVisible));

        map.put(ViewVisibilityEventManager.ViewId.MENU_EXPOSURE_VALUE,
                (viewId, isVisible) -> updateBriteLioButton(!isVisible));

        map.put(ViewVisibilityEventManager.ViewId.KEY_SCREEN_ZOOM_GROUP,
                (viewId, isVisible) -> handleZoomGroupVisibilityChanged(isVisible));

        map.put(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_NIGHT_SHUTTER,
                (viewId, isVisible) -> updateNightShutterVisibilityChanged(isVisible));

        map.put(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_OVERLAY_SCREEN_FLASH,
                (viewId, isVisible) -> handleScreenFlashVisibilityChanged(isVisible));

        map.put(ViewVisibilityEventManager.ViewId.POPUP_SCENE_TURN_OFF_BY_APPLY_FILTER_TIPS,
                (viewId, isVisible) -> handleSceneTurnOffPopupVisibilityChanged(isVisible));

        map.put(ViewVisibilityEventManager.ViewId.POPUP_SCENE_ONLY_TURN_OFF_BY_APPLY_FILTER_TIPS,
                (viewId, isVisible) -> handleSceneTurnOffPopupVisibilityChanged(isVisible));

        map.put(ViewVisibilityEventManager.ViewId.KEY_SCREEN_QUICK_SETTING_LIST_MENU,
                (viewId, isVisible) -> handleQuickSettingListVisibilityChanged(isVisible));

        map.put(ViewVisibilityEventManager.ViewId.POPUP_QUICK_SETTING,
                (viewId, isVisible) -> handleQuickSettingToastVisibilityChanged(isVisible));

        map.put(ViewVisibilityEventManager.ViewId.POPUP_ZOOM_RESTRICTION,
                (viewId, isVisible) -> handleStereoCaptureWarningPopup(isVisible));

        return map;
    }

    /**
     * The branch taken depends on the facing at call time. Facing 0 gets pet detection, when
     * supported, and the sensor info callback. Any other facing gets software face detection and
     * screen flash events. Passing false clears each registration that true made.
     */
    private void enableEngineEventListeners(boolean isEnable) {
        if (isEnable) {
            mEngine.registerPreviewEventListener(this);
            mEngine.getCaptureManager().registerPostProcessingEventListener(this);
        } else {
            mEngine.unregisterPreviewEventListener(this);
            mEngine.getCaptureManager().unregisterPostProcessingEventListener(this);
        }

        // The still capture progress listener and the progress wheel end listener are used only
        // for night capture without the post-processing night shot. onStillCaptureProgressChanged
        // and onShutterProgressWheelAnimationEnd depend on these registrations.
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_PHOTO_NIGHT) &&
                !ConfigHolder.isEnabled(CameraFeature.SUPPORT_POST_PROCESSING_NIGHT_SHOT)) {
            mEngine.getCallbackManager().setStillCaptureProgressListener(
                    isEnable ? this : null);
            mCameraContext.getLayerManager().getKeyScreenLayerManager().setShutterProgressWheelAnimationEndListener(
                    isEnable ? this : null);
        }

        mEngine.getCallbackManager().setFaceDetectionListener(isEnable ? this : null);

        if (mCameraSettings.getCameraFacing() == 0) {
            if (mEngine.getCapability().isPetDetectionSupported()) {
                mEngine.getCallbackManager().enablePetDetectionCallback(isEnable);
                mEngine.getCallbackManager().setPetDetectionListener(isEnable ? this : null);
            }

            enableSensorInfoCallback(isEnable);
        } else {
            mEngine.getCallbackManager().enableSwFaceDetectionEventCallback(isEnable);
            mEngine.getCallbackManager().setSwFaceDetectionListener(isEnable ? this : null);
            mEngine.getCaptureManager().setScreenFlashEventListener(isEnable ? this : null);
        }
    }

    /**
     * The listener and the engine callback are switched together, so enabling also installs the
     * receiver and disabling removes it.
     */
    private void enableSensorInfoCallback(boolean enable) {
        mEngine.getCallbackManager().setSensorInfoEventListener(
                enable ? mSensorInfoEventManager : null);
        mEngine.getCallbackManager().enableSensorInfoCallback(enable);
    }

    /**
     * Only color temperature is consumed. It is converted to the nearest slider level and written
     * to COLOR_TEMPERATURE; exposure time, ISO and exposure value are ignored.
     */
    public class SensorInfoEventManager implements CallbackManager.SensorInfoEventListener {
        @Override
        public void onExposureTimeChanged(long exposureTime) {

        }

        @Override
        public void onIsoChanged(int iso) {

        }

        @Override
        public void onExposureValueChanged(int exposureValue) {

        }

        @Override
        public void onColorTemperatureChanged(int colorTemperature) {
            // The reported temperature is divided by 100 before matching, and the candidates are
            // also divided by 100, so both sides share a unit. Integer division drops the
            // remainder: 5480 becomes 54.
            int convertedColorTemperature = findNearestColorTemperature(
                    mCameraContext.getContext(), colorTemperature / 100);
            mCameraSettings.set(CameraSettings.Key.COLOR_TEMPERATURE,
                    convertedColorTemperature);
        }
    }

    /**
     * Get the supported color temperature value
     *
     * @param context   Context to read resources from
     * @param kelvin    Color temperature value
     */
    private int findNearestColorTemperature(Context context, int kelvin) {
        // Returns a slider level, not kelvin. The levels run from 101 - range to 100; with a range
        // of 10 they are 91 to 100. Each level's temperature divided by 100 is compared with
        // kelvin. The strict > keeps the first, lowest level on a tie: with candidates 50 and 60
        // and input 55, the 50 level wins. A range of 0 returns 0.
        int minimumDifference = Integer.MAX_VALUE;
        int minimumIndex = 0;

        int range = context.getResources().getInteger(
                R.integer.proslidemenu_kelvin_level_num_of_step);
        int startPos = 101 - range;
        for (int i = 0; i < range; i++) {
            int nearestValue = MakerParameter.getColorTemperature(i + startPos) / 100;
            int difference = Math.abs(kelvin - nearestValue);

            if (minimumDifference > difference) {
                minimumDifference = difference;
                minimumIndex = i + startPos;
            }
        }
        return minimumIndex;
    }

    /**
     * Sets the guide line to the current preview rect before starting, so the map starts with the
     * current layout.
     */
    private void enableZoomMapView(boolean show) {
        if (show) {
            mView.updatePreviewGuideLine(
                    mCameraContext.getPreviewManager().getPreviewLayoutRect());

            mZoomMapPresenter.start();
        } else {
            mZoomMapPresenter.stop();
        }
    }

    /**
     * Starts or stops the helpers in the same order in both directions. QR starts only when it is
     * enabled and not already started, the focus enhancer only where isBriteLioSupported passes,
     * and the selfie angle manager only for facing 1. WelneLin is handled last either way.
     */
    private void enableManagers(boolean enable) {
        if (enable) {
            if (isQrCodeDetectionEnabled() && !mQrCodeDetectionManager.isStarted()) {
                mQrCodeDetectionManager.start();
            }

            mIntelligentPresenter.start();
            mBeautyManager.start();
            mBurstShotManager.start();

            if (isBriteLioSupported(mEngine.getCapability())) {
                mBriteLioPresenter.start();
                mBriteLioController.registerBriteLioEventListener(this);
            }

            if (mAutoPortraitPresenter != null) {
                mAutoPortraitPresenter.start();
            }

            if (mCameraSettings.getCameraFacing() == 1) {
                mSmartSelfieAngleManager.start();
            }

        } else {
            stopQrCodeDetectionManager();

            mIntelligentPresenter.stop();
            mBeautyManager.stop();
            mBurstShotManager.stop();

            if (isBriteLioSupported(mEngine.getCapability())) {
                mBriteLioPresenter.stop();
                mBriteLioController.unregisterBriteLioEventListener(this);
            }

            if (mAutoPortraitPresenter != null) {
                mAutoPortraitPresenter.stop();
            }

            if (mCameraSettings.getCameraFacing() == 1) {
                mSmartSelfieAngleManager.stop();
            }
        }

        enableWelneLinPresenter(enable);
    }

    /**
     * Does nothing unless WelneLin is supported, the same condition under which createManagers
     * builds its controller.
     */
    private void enableWelneLinPresenter(boolean enable) {
        if (!isWelneLinSupported()) {
            return;
        }

        if (enable) {
            mWelneLinPresenter.start();
        } else {
            mWelneLinPresenter.stop();
        }
    }

    /**
     * Enable engine callbacks
     *
     * @param isEnable Whether to enable engine callback
     */
    private void enableEngineCallbacks(boolean isEnable) {
        // Turns the engine-side callbacks on or off; the matching listeners are set in
        // enableEngineEventListeners. The running physical camera id and lens info type callbacks
        // apply only to facing 0 with SUPPORT_LIMITATION_SEAMLESS_LENS_CHANGE_VI.
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_PHOTO_NIGHT) &&
                !ConfigHolder.isEnabled(CameraFeature.SUPPORT_POST_PROCESSING_NIGHT_SHOT)) {
            mEngine.getCallbackManager().enableStillCaptureProgressCallback(isEnable);
        }
        if (mCameraSettings.getCameraFacing() == 0) {
            if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_LIMITATION_SEAMLESS_LENS_CHANGE_VI)) {
                mEngine.getCallbackManager().enableRunningPhysicalCameraIdInfoCallback(isEnable);
                mEngine.getCallbackManager().enableGeneralLensInfoTypeCallback(isEnable);
            }
        }
    }

    /**
     * checks whether focus enhancer is supported in the current state
     */
    private boolean isBriteLioSupported(Capability capability) {
        // Requires capability support, a window that is not resizable, and a facing other than 1.
        // That is why the controller may exist on facing 1 and still never start.
        if (!capability.isBriteLioSupported()) {
            return false;
        }

        if (mCameraSettings.isResizableMode()) {
            return false;
        }

        return mCameraSettings.getCameraFacing() != 1;
    }

    /**
     * checks whether zoom map view is supported
     */
    private boolean isZoomMapViewSupported(Capability capability) {
        if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_ZOOM_MAP_VIEW)) {
            return false;
        }

        if (!capability.isSubPreviewCallbackSupported()) {
            return false;
        }

        return !mCameraSettings.isResizableMode();
    }

    private boolean isWelneLinSupported() {
        if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_NIGHT_SCREEN_FLASH)) {
            return false;
        }

        return mCameraSettings.getCameraFacing() == 1;
    }

    /**
     * Checks whether the zoom map manager is activated
     */
    private boolean isZoomMapManagerActivated() {
        // The feature flag is checked first, because mZoomMapManager stays null without that
        // feature.
        return ConfigHolder.isEnabled(CameraFeature.SUPPORT_ZOOM_MAP_VIEW) &&
                mZoomMapManager.isActivated();
    }

    /**
     * True when the last zoom shortcut is the 10× back shortcut. A null or empty shortcut list
     * gives false.
     */
    private boolean isMaxZoomLevel10x() {
        List<?> shortCutList = mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager()
                .getShortCutList();
        return shortCutList != null && !shortCutList.isEmpty() &&
                shortCutList.get(shortCutList.size() - 1) == CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X10;
    }

    /**
     * Update BriteLio Button layer
     *
     * @param enable    Update the visibility of the BriteLio Button
     */
    private void updateBriteLioButton(boolean enable) {
        // Hiding happens whenever the focus enhancer is supported. Showing also needs
        // isBriteLioButtonDisplayAvailable, so callers may pass true without checking menus or
        // capture state themselves.
        if (!isBriteLioSupported(mEngine.getCapability())) {
            return;
        }
        if (!enable) {
            mView.hideBriteLioView();
        } else {
            if (isBriteLioButtonDisplayAvailable()) {
                mView.showBriteLioView();
            }
        }
    }

    /**
     * Handle the visibility change of the night shutter
     *
     * @param enable    Visibility of the night shutter
     */
    private void updateNightShutterVisibilityChanged(boolean enable) {
        // While the night shutter is visible, back navigation goes to mBackInvokedEventListener
        // for the shooting mode layer and the focus enhancer button is hidden. Both are reverted
        // when the shutter hides.
        DebugLogger.logBoolean("updateNightShutterVisibilityChanged ", TAG, enable);
        if (enable) {
            mCameraContext.getLayerManager().getBackInvokedEventManager().registerListener(
                    LayerManager.LayerId.SHOOTING_MODE_LAYER, mBackInvokedEventListener);
            updateBriteLioButton(false);
        } else {
            mCameraContext.getLayerManager().getBackInvokedEventManager().unregisterListener(
                    LayerManager.LayerId.SHOOTING_MODE_LAYER);
            updateBriteLioButton(true);
        }
    }

    /**
     * After a screen flash, the intelligent view returns only when no shutter timer is running.
     */
    private void handleScreenFlashVisibilityChanged(boolean isVisible) {
        if (isVisible) {
            mView.hideIntelligentView();
        } else {
            if (!mEngine.getShutterTimerManager().isTimerRunning()) {
                mView.showIntelligentView();
            }
        }
    }

    /**
     * The zoom map stays off while either scene-turn-off tip is visible, and returns afterwards if
     * it is still available.
     */
    private void handleSceneTurnOffPopupVisibilityChanged(boolean isVisible) {
        if (isVisible) {
            if (isZoomMapManagerActivated()) {
                enableZoomMapView(false);
            }
        } else {
            if (isZoomMapViewAvailable()) {
                enableZoomMapView(true);
            }
        }
    }

    /**
     * Debounce: a pending reset is removed and posted again, so rapid zoom changes lead to one
     * onCompositionGuideReset, 100 ms after the last change.
     */
    private void resetCompositionGuideByZoom() {
        if (mHandler.hasCallbacks(mZoomChangeFinishRunnable)) {
            mHandler.removeCallbacks(mZoomChangeFinishRunnable);
        }
        mHandler.postDelayed(mZoomChangeFinishRunnable, ZOOM_FINISH_CHECK_INTERVAL_TIME);
    }

    private void cancelPostProcessingShotWaitToast() {
        if (mPostProcessingShotWaitToast != null) {
            mPostProcessingShotWaitToast.cancel();
            mPostProcessingShotWaitToast = null;
        }
    }

    /**
     * Any earlier toast is cancelled first, so at most one processing toast from this presenter is
     * visible.
     */
    private void showPostProcessingShotWaitToast() {
        cancelPostProcessingShotWaitToast();
        mPostProcessingShotWaitToast = Toast.makeText(
                mCameraContext.getContext(), R.string.processing_msg, Toast.LENGTH_SHORT);
        mPostProcessingShotWaitToast.show();
    }

    /**
     * Runs before every capture request. It resets the composition guide with false unless a
     * capture is already running, pauses QR detection until the capture completes or is canceled,
     * and stores the input type for the retry in handleCaptureCompleted.
     */
    private void prepareRequestCapture(CameraContext.InputType inputType) {
        if (!mCameraContext.isCapturing()) {
            if (mCameraSettings.get(CameraSettings.Key.COMPOSITION_GUIDE) == 1) {
                mEngine.resetCompositionGuide(false);
            }
        }

        if (isQrCodeDetectionEnabled()) {
            mQrCodeDetectionManager.skipQrDetection(true);
        }

        mInputType = inputType;
    }

    /**
     * The center button is disabled during capture at a high magnification zoom when the context
     * reports no 10× maximum level and quality optimization is 0, which getQualityOptimizationMode
     * maps to MAX.
     */
    private boolean isNeedToDisableCenterButtonWhileCapturing() {
        if (IntelligentUtil.isHighMagnificationZoom(
                mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE)) &&
                !mCameraContext.isMaxZoomLevel10x()) {
            return mCameraSettings.get(CameraSettings.Key.QUALITY_OPTIMIZATION) == 0;
        }
        return false;
    }

    /**
     * Runs only for high-resolution captures outside night capture. The center button turns fully
     * transparent while the wheel spins; stopShutterSpinningWheelAnimation brings the key screen
     * back.
     */
    private void startShutterSpinningWheelAnimation() {
        if (!CameraResolution.isHighResolution(
                mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION))) {
            return;
        }
        if (mIntelligentManager.isPhotoNightCapturing()) {
            return;
        }
        mCameraContext.getLayerManager().getKeyScreenLayerManager().setCenterButtonAlpha(0.0F);
        mIntelligentManager.setCaptureProcessingAnimationStarted(true);

        mCameraContext.getLayerManager().getKeyScreenLayerManager().startShutterSpinningWheelAnimation();
    }

    private void stopShutterSpinningWheelAnimation() {
        if (!CameraResolution.isHighResolution(
                mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION))) {
            return;
        }
        RequestHelper.showKeyScreenView(mCameraContext, 1);
        mCameraContext.getLayerManager().getKeyScreenLayerManager().stopShutterSpinningWheelAnimation();
        mIntelligentManager.setCaptureProcessingAnimationStarted(false);
    }

    /**
     * Also restores the popup layer that onScreenFlashStarted hid, and clears the started flag.
     */
    private void hideScreenFlash() {
        mCameraContext.getLayerManager().getOverlayLayerManager().hideScreenFlashAnimation();
        mCameraContext.getLayerManager().setPopupLayerVisibility(true);
        mIsScreenFlashStarted = false;
    }

    /**
     * Returns true when a burst was handled or queued. During a running capture, a burst is only
     * queued when capture is requested on press and no burst has started;
     * handlePendingShutterAction replays it later. Otherwise the burst manager decides.
     */
    private boolean handleBurstCaptureRequested(CameraContext.InputType inputType) {
        if (!mBurstShotManager.isBurstCaptureAvailable()) {
            Log.w(TAG, "handleBurstCaptureRequested : returned because burst capture is not available");
            return false;
        }

        if (mCameraContext.isCapturing()) {
            if (isCaptureRequestedWhenButtonPressed() && !mBurstShotManager.isBurstCaptureStarted()) {
                // handled after the current capture finishes
                mShutterPendingAction.set(ShutterPendingAction.Type.BURST_SHOT, inputType);
                return true;
            }
            return false;
        }
        return mBurstShotManager.handleBurstCaptureRequested(inputType);
    }

    /**
     * Restores the face detection listeners that onBurstCaptureRequested removed while shape
     * correction was available.
     */
    private void handleBurstCaptureStopped() {
        mBurstShotManager.handleBurstCaptureStopped();
        if (mBeautyManager.isShapeCorrectionAvailable()) {
            mEngine.getCallbackManager().setFaceDetectionListener(this);
            mEngine.getCallbackManager().setSwFaceDetectionListener(this);
        }
    }

    /**
     * For these inputs a long press requests a burst instead of quick take, as
     * handleShutterButtonLongPress shows.
     */
    private boolean isBurstCaptureInputType(CameraContext.InputType inputType) {
        return inputType == CameraContext.InputType.BLE_SPEN ||
               inputType == CameraContext.InputType.VOLUME_KEY ||
                inputType == CameraContext.InputType.HID_COMMAND;
    }

    /**
     * Volume keys are intercepted only when VOLUME_KEY_TO is non-zero and a burst or a night
     * capture is running. In that case onVolumeKeyDown stops the burst and both key events are
     * consumed.
     */
    private boolean isNeedToInterceptVolumeKey() {
        if (mCameraContext.getCameraSettings().get(CameraSettings.Key.VOLUME_KEY_TO) == 0) {
            return false;
        }
        return mBurstShotManager.isBurstCaptureStarted() ||
                mIntelligentManager.isPhotoNightCapturing();
    }

    /**
     * The flag is set after the engine call, so handleCaptureCompleted knows to run the motion
     * photo effects for this capture.
     */
    private void confirmCapture(CameraContext.InputType inputType, CaptureManager.CaptureType captureType) {
        mEngine.getCaptureManager().confirmCapture(inputType, captureType);
        mIsCaptureConfirmed = true;
    }

    /**
     * The popup needs motion photo on, capture mode 0, and the exposure value indicator hidden.
     */
    private void showMotionPhotoCapturePopup() {
        if (mCameraSettings.get(CameraSettings.Key.MOTION_PHOTO) == 0) {
            return;
        }

        if (mCameraSettings.get(CameraSettings.Key.MOTION_PHOTO_CAPTURE_MODE) != 0) {
            return;
        }

        if (mCameraContext.getLayerManager().getViewVisibilityEventManager().
                isVisible(EnumSet.of(ViewVisibilityEventManager.ViewId.MENU_EXPOSURE_VALUE_INDICATOR))) {
            return;
        }

        mCameraContext.getLayerManager().getPopupLayerManager().showPopup(
                PopupLayerManager.PopupId.MOTION_PHOTO_CAPTURE);
    }

    private void startMotionPhotoCaptureActionAnimation() {
        if (mCameraSettings.get(CameraSettings.Key.MOTION_PHOTO) != 0) {
            mCameraContext.getLayerManager().getKeyScreenLayerManager().startMotionPhotoIndicatorActionAnimation();
        }
    }

    /**
     * Checks whether a capture can be requested now.
     * @return  true if a capture can be requested
     */
    private boolean isRequestCaptureAvailable() {
        // The checks run in order, and several have side effects. An active burst is stopped, a
        // limited next capture shows the wait toast, and a storage state other than OK opens the
        // storage dialog. The method returns true only when every check passes.
        if (!mCameraContext.isRunning()) {
            Log.w(TAG, "isRequestCaptureAvailable : returned because camera is not running");
            return false;
        }

        if (mIsCaptureRequested) {
            Log.w(TAG, "isRequestCaptureAvailable : returned because capture already requested");
            return false;
        }

        if (mBurstShotManager.isBurstCaptureStarted()) {
            Log.w(TAG, "isRequestCaptureAvailable : returned because burst capture is started");
            handleBurstCaptureStopped();
            return false;
        }

        if (mEngine.getCaptureManager().isNextCaptureLimited()) {
            Log.w(TAG, "isRequestCaptureAvailable : Return, The next capture is limited.");
            showPostProcessingShotWaitToast();
            return false;
        }

        if (mCameraContext.getCameraSettings().get(CameraSettings.Key.MOTION_PHOTO) != 0 &&
                mEngine.getCaptureManager().isPictureSaving()) {
            Log.w(TAG, "isRequestCaptureAvailable : Return, Motion photo is on and " +
                    "picture saving is now in progress.");
            return false;
        }

        if (!mCameraContext.isCaptureAvailable()) {
            return false;
        }

        if (mCameraSettings.get(CameraSettings.Key.STORAGE) == 1 &&
                !StorageProvider.isMounted(1)) {
            Log.w(TAG, "isRequestCaptureAvailable: Return, sd storage is not available");
            return false;
        }

        // check storage and show dialog if required.
        final StorageProvider.State state = StorageProvider.getCachedState(
                mCameraSettings.get(CameraSettings.Key.STORAGE));
        // The dialog opens only when it is not already visible, so repeated clicks do not stack
        // dialogs.
        if (state != StorageProvider.State.OK) {
            CameraDialogManager dialogManager = mCameraContext.getCameraDialogManager();
            if (!dialogManager.isCameraDialogVisible(CameraDialogManager.DialogId.STORAGE_STATUS)) {
                mCameraContext.getCameraDialogManager().showCameraDialog(
                        CameraDialogManager.DialogId.STORAGE_STATUS);
            }
            return false;
        }
        return true;
    }

    /**
     * A retry window is opened only while a capture is running and it is not a night, smart scan
     * or attach-mode capture.
     */
    private boolean isShutterTriggerAvailable() {
        if (!mCameraContext.isCapturing()) {
            return false;
        }
        if (mIntelligentManager.isPhotoNightCapturing()) {
            return false;
        }
        if (mIntelligentManager.isSmartScanCapturing()) {
            return false;
        }

        if (mCameraSettings.isAttachMode() && mCameraContext.isCapturing()) {
            return false;
        }
        return true;
    }

    /**
     * The posted runnable only removes itself. handleCaptureCompleted therefore reads a callback
     * that is still pending as a click made within the last timeout milliseconds, and issues the
     * capture. A new click restarts the window.
     */
    private void startShutterTriggerTimer(int timeout) {
        if (!isShutterTriggerAvailable()) {
            return;
        }
        DebugLogger.logInt(timeout, "startShutterTriggerTimer : ", TAG);
        mHandler.removeCallbacks(mShutterTriggerCheckerRunnable);
        mHandler.postDelayed(mShutterTriggerCheckerRunnable, timeout);
    }

    /**
     * Depending on the CREATE_MY_FILTER_SELECTED_IMAGE_URI extra, either the create-my-filter menu
     * opens, or the extra is removed and the effects menu for the current facing opens.
     */
    private void showMyFilterMenu() {
        final String mySelectedImageUri = mCameraContext.getActivity().getIntent().getStringExtra(
                "CREATE_MY_FILTER_SELECTED_IMAGE_URI");

        if (!Objects.equals(mySelectedImageUri, "")) {
            mCameraContext.getLayerManager().getMenuLayerManager().showMenu(
                    MenuLayerManager.MenuId.CREATE_MY_FILTER);
        } else {
            RequestHelper.removeIntentExtra(mCameraContext, "CREATE_MY_FILTER_SELECTED_IMAGE_URI");
            mCameraContext.getLayerManager().getMenuLayerManager().showMenu(
                    ((mCameraSettings.getCameraFacing() == 1) ?
                            MenuLayerManager.MenuId.FRONT_PHOTO_EFFECTS :
                            MenuLayerManager.MenuId.BACK_PHOTO_EFFECTS));
        }
    }

    /**
     * With post-processing or moon VI night support, the intelligent manager is told first. A
     * required night capture then marks the super night start and starts its progress. While night
     * capture runs, the zoom area is reduced and the quick setting sub list is closed.
     */
    private void handleCaptureStarted() {
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_PHOTO_NIGHT) ||
                ConfigHolder.isEnabled(CameraFeature.SUPPORT_FRONT_PHOTO_NIGHT)) {
            if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_POST_PROCESSING_NIGHT_SHOT) ||
                    ConfigHolder.isEnabled(CameraFeature.SUPPORT_MOON_NIGHT_VI_IPP)) {
                mIntelligentManager.handleCaptureStarted();
            }
        }

        if (mIntelligentManager.isPhotoNightCaptureRequired()) {
            mIsSuperNightCaptureStarted = true;
            // Stop the inactivity timer while the night capture is running.
            mCameraContext.stopInactivityTimer();
            mIntelligentManager.handlePhotoNightStillCaptureStarted();
        }

        if (mIntelligentManager.isPhotoNightCapturing()) {
            getZoomManager().reduceArea();
            if (mCameraContext.getLayerManager().getKeyScreenLayerManager().isQuickSettingIndicatorSubListActive()) {
                mCameraContext.getLayerManager().getKeyScreenLayerManager().hideQuickSettingIndicatorSubList();
            }
        }
    }

    /**
     * Keeps the night shutter hidden while the night capture is running.
     */
    @Override
    public void onIntervalUpdate() {
        if (mIntelligentManager.isPhotoNightCapturing()) {
            mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(
                    ViewVisibilityEventManager.ViewId.SHOOTING_MODE_NIGHT_SHUTTER, false);
        } else {
            super.onIntervalUpdate();
        }
    }

    /**
     * Without the post-processing night shot, or with the multi-capture limitation, the night
     * shutter is hidden before the base class finishes the interval.
     */
    @Override
    public void onIntervalFinished() {
        if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_POST_PROCESSING_NIGHT_SHOT) ||
                ConfigHolder.isEnabled(CameraFeature.LIMITATION_MULTI_CAPTURE_POST_PROCESSING_NIGHT_SHOT)) {
            mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(
                    ViewVisibilityEventManager.ViewId.SHOOTING_MODE_NIGHT_SHUTTER, false);
        }
        super.onIntervalFinished();
    }

    /**
     * Show popup for tips of front wide camera
     */
    private void handleModeEnteringPopup() {
        // Debounced like the zoom guide: a pending tips runnable is replaced, so the tips run
        // once, 300 ms after the last call.
        if (mHandler.hasCallbacks(mSelfieTipsRunnable)) {
            mHandler.removeCallbacks(mSelfieTipsRunnable);
        }

        mHandler.postDelayed(mSelfieTipsRunnable, DELAY_TIME_TO_ADJUST_PREVIEW_BRIGHTNESS);
    }

    /**
     * Audio focus is requested when AUDIO_PLAYBACK is 0 or 360 recording is available. The start
     * sound plays unless 360 recording is available and the shutter sound is not forced.
     */
    private void startQuickTakeRecording() {
        if ((mCameraSettings.get(CameraSettings.Key.AUDIO_PLAYBACK) == 0) ||
                mEngine.getRecordingManager().is360RecordingAvailable()) {
            mCameraContext.getCameraAudioManager().requestAudioFocus();
        }

        if (!mEngine.getRecordingManager().is360RecordingAvailable() ||
                    mCameraContext.getCameraAudioManager().isShutterSoundForced()) {
            mCameraContext.getCameraAudioManager().playSound(CameraAudioManager.SoundId.RECORDING_START, 0);
        }
        mCameraContext.playHaptic(CameraContext.HapticPattern.VIDEO_RECORD);

        mEngine.getRecordingManager().prepareQuickTakeRecording();
        // Overrides the video setting type with 2 for quick take; finishQuickTakeRecording sets it
        // back to 0.
        mCameraSettings.set(CameraSettings.Key.OVERRIDDEN_VIDEO_SETTING_TYPE, 2);
        mCameraContext.getLayerManager().getKeyScreenLayerManager().setQuickTakeButtonState(
                KeyScreenLayerManager.QuickTakeButtonState.PREPARING);

        DebugLogger.prepareRecording(mCameraContext);

        // The switch to mode 1 happens only after the recording manager is prepared and the
        // override is set. The UI hiding and the analytics event follow it.
        mCameraContext.changeShootingMode(1, false);

        RequestHelper.hideQuickSettingList2(mCameraContext, false, true);
        RequestHelper.hideKeyScreenView(mCameraContext, 238);
        mCameraContext.getLayerManager().getKeyScreenLayerManager().showQuickTakePressEffect();

        SaLogUtil.sendSaLog(mCameraSettings.getCameraFacing() == 0 ?
                        SaLogEventId.BACK_START_QUICK_TAKE_RECORDING :
                        SaLogEventId.FRONT_START_QUICK_TAKE_RECORDING,
                SaLogDetailConverter.getDetailByZoomValue(
                        mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE), mEngine.getMinZoomLevel()));
    }

    /**
     * Needs the feature and the setting on, a window that is neither resizable nor attach mode,
     * recording available, and STEREO_PHOTO not equal to 1. The stereo case is why the long press
     * handler shows the 3D toast.
     */
    private boolean isQuickTakeRecordingAvailable() {
        if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_QUICK_TAKE)) {
            return false;
        }
        if (mCameraContext.getCameraSettings().get(CameraSettings.Key.QUICK_TAKE) == 0) {
            return false;
        }
        if (mCameraSettings.isResizableMode() || mCameraSettings.isAttachMode()) {
            return false;
        }
        if (!mCameraContext.isRecordingAvailable(true)) {
            return false;
        }
        return mCameraSettings.get(CameraSettings.Key.STEREO_PHOTO) != 1;
    }

    /**
     * Runs on CAPTURE_COMPLETED before the spinning wheel stops and before queued gestures replay.
     * The order is: motion photo effects for a confirmed capture, night processing steps, QR
     * resume, center button re-enable, then a retry if a click arrived inside the trigger window.
     */
    private void handleCaptureCompleted() {
        DebugLogger.logWithBoolean(new StringBuilder("handleCaptureCompleted : mIsCaptureRequested=")
                .append(mIsCaptureRequested).append(", mIsCaptureConfirmed="), mIsCaptureConfirmed, TAG);

        if (mIsCaptureConfirmed) {
            startMotionPhotoCaptureActionAnimation();
            showMotionPhotoCapturePopup();
            mIsCaptureConfirmed = false;
        }

        // For night capture under the multi-capture limitation, frame processing starts at
        // completion while the night capture is still running.
        if (ConfigHolder.isEnabled(CameraFeature.LIMITATION_MULTI_CAPTURE_POST_PROCESSING_NIGHT_SHOT) &&
                mIntelligentManager.isPhotoNightCapturing()) {
            mIntelligentManager.handleCaptureFrameProcessingStarted();
        }

        // Moon VI night support completes frame processing here, except in the limited
        // multi-capture night case, and clears the progress flag for the next capture.
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_MOON_NIGHT_VI_IPP) &&
                (!ConfigHolder.isEnabled(CameraFeature.LIMITATION_MULTI_CAPTURE_POST_PROCESSING_NIGHT_SHOT) ||
                        !mIntelligentManager.isPhotoNightCapturing())) {
            mIsSuperNightProgressStarted = false;
            mIntelligentManager.handleCaptureFrameProcessingCompleted();
        }

        // During a night capture, the wheel is shown for the resource duration and filled to 100.
        // Its end is handled by onShutterProgressWheelAnimationEnd when that listener is
        // registered.
        if (mIsSuperNightCaptureStarted) {
            mCameraContext.getLayerManager().getKeyScreenLayerManager().showShutterProgressWheel(
                    mCameraContext.getApplicationContext().getResources().
                            getInteger(R.integer.animation_duration_shutter_progress));
            mCameraContext.getLayerManager().getKeyScreenLayerManager().setShutterProgress(100f);
        }

        mIntelligentManager.handleCaptureCompleted();
        mSelfieTipsController.handleCaptureCompleted();

        if (isQrCodeDetectionEnabled()) {
            mQrCodeDetectionManager.skipQrDetection(false);
        }

        mCameraContext.getLayerManager().getKeyScreenLayerManager().setCenterButtonEnabled(true,
                mCameraContext.getContext().getResources().getInteger(R.integer.shutter_dim_animation_duration));

        // A shutter click that arrived during the previous capture is requested now.
        if (mHandler.hasCallbacks(mShutterTriggerCheckerRunnable)) {
            Log.i(TAG, "handleCaptureCompleted : shutter button triggered.");
            mHandler.removeCallbacks(mShutterTriggerCheckerRunnable);

            // The retry passes the same checks as a fresh click and uses the input type saved by
            // the last prepareRequestCapture.
            if (isRequestCaptureAvailable()) {
                prepareRequestCapture(mInputType);
                if (mEngine.getCaptureManager().requestCapture(mInputType,
                        CaptureManager.CaptureType.SINGLE_CAPTURE)) {
                    confirmCapture(mInputType, CaptureManager.CaptureType.SINGLE_CAPTURE);
                }
            }
        }
    }

    /**
     * A canceled night capture is marked so that the wheel end reports a cancel. The wheel is
     * filled to 100, and if the camera is no longer running its layout is hidden right away.
     */
    private void handleCaptureCanceled() {
        if (mIsSuperNightCaptureStarted) {
            mIsSuperNightProgressCancelled = true;
            mCameraContext.getLayerManager().getKeyScreenLayerManager().setShutterProgress(100f);
            if (!mCameraContext.isRunning()) {
                hideShutterProgressWheelLayout();
            }
        }

        if ((ConfigHolder.isEnabled(CameraFeature.SUPPORT_PHOTO_NIGHT) ||
                ConfigHolder.isEnabled(CameraFeature.SUPPORT_FRONT_PHOTO_NIGHT)) &&
                (ConfigHolder.isEnabled(CameraFeature.SUPPORT_POST_PROCESSING_NIGHT_SHOT) ||
                        ConfigHolder.isEnabled(CameraFeature.SUPPORT_MOON_NIGHT_VI_IPP))) {
            mIntelligentManager.handleCaptureCanceled();
        }

        if (isQrCodeDetectionEnabled()) {
            mQrCodeDetectionManager.skipQrDetection(false);
        }

        mCameraContext.getLayerManager().getKeyScreenLayerManager().setCenterButtonEnabled(true,
                mCameraContext.getContext().getResources().getInteger(R.integer.shutter_dim_animation_duration));
        mCameraContext.getLayerManager().getPopupLayerManager().hideVisiblePopup(
                PopupLayerManager.PopupId.MOTION_PHOTO_CAPTURE);
        // Clears any queued gesture. For CANCELLED and STOPPED, handlePendingShutterAction has
        // already replayed it, so this only drops gestures left by an interruption.
        mShutterPendingAction.set(ShutterPendingAction.Type.NONE, CameraContext.InputType.VIEW_CLICK);
    }

    /**
     * Replays at most one queued gesture, and only when capture is requested on press. A queued
     * quick take is dropped if the center button is already IDLE; a queued burst is replayed
     * anyway. The slot is cleared afterwards.
     */
    private void handlePendingShutterAction() {
        if (!isCaptureRequestedWhenButtonPressed()) {
            return;
        }
        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getCenterButtonTouchState() ==
                KeyScreenLayerManager.CenterButtonTouchState.IDLE) {
            if (mShutterPendingAction.getType() == ShutterPendingAction.Type.QUICK_TAKE) {
                mShutterPendingAction.set(ShutterPendingAction.Type.NONE, CameraContext.InputType.VIEW_CLICK);
                return;
            }
        }
        switch (mShutterPendingAction.getType()) {
            case QUICK_TAKE:
                // enter quick take mode...
                handleShutterButtonLongPress(mShutterPendingAction.getInputType());
                break;
            case BURST_SHOT:
                // start burst capture...
                handleShutterButtonSwipeDown(mShutterPendingAction.getInputType());
                break;
            default:
                break;
        }
        mShutterPendingAction.set(ShutterPendingAction.Type.NONE, CameraContext.InputType.VIEW_CLICK);
    }

    /**
     * True whenever CAPTURE_WHEN_PRESSED is 1. Otherwise it needs an estimated capture duration
     * below 1000 and advanced zero shutter lag: an estimate of 1200 gives false even with zero
     * shutter lag, and 800 with it gives true.
     */
    private boolean isCaptureRequestedWhenButtonPressed() {
        if (mCameraContext.getCameraSettings().get(CameraSettings.Key.CAPTURE_WHEN_PRESSED) == 1) {
            return true;
        }
        if (mEngine.getEstimatedCaptureDuration() >= 1000) {
            return false;
        }
        CaptureManager captureManager = mEngine.getCaptureManager();
        if (captureManager.isAdvancedZeroShutterLagAvailable()) {
            return true;
        }
        return false;
    }

    /**
     * Reverses the override set in startQuickTakeRecording before the recording is finalized.
     */
    private void finishQuickTakeRecording() {
        mCameraSettings.set(CameraSettings.Key.OVERRIDDEN_VIDEO_SETTING_TYPE, 0);
        mEngine.getRecordingManager().finalizeQuickTakeRecording();
    }

    /**
     * Used for camera key clicks and text scan events. On success it hides the QR popup, and
     * unless the text extract feature is on, it also hides the intelligent view, the focus
     * enhancer and key screen view 64.
     */
    private boolean onCameraKeyShutterClick() {
        boolean isShutterClicked = onShutterButtonClick(CameraContext.InputType.CAMERA_KEY);

        if (isShutterClicked) {
            if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_SMART_SCAN_EXTRACT_TEXT)) {
                mView.hideIntelligentView();
                mView.hideBriteLioView();
                RequestHelper.hideKeyScreenView(mCameraContext, 64);
            }
            mCameraContext.getLayerManager().getPopupLayerManager().hidePopup(
                    PopupLayerManager.PopupId.QR_CODE);
        }
        return isShutterClicked;
    }

    private void stopQrCodeDetectionManager() {
        if (mQrCodeDetectionManager != null && mQrCodeDetectionManager.isStarted()) {
            mQrCodeDetectionManager.stop();
        }
    }

    /**
     * Checks if QrCodeDetection option is enabled
     */
    private boolean isQrCodeDetectionEnabled() {
        // Returns false when there is no manager, so callers that get true can use
        // mQrCodeDetectionManager directly.
        if (mQrCodeDetectionManager == null) {
            return false;
        }
        return mCameraSettings.get(CameraSettings.Key.QR_CODE_DETECTION) == 1;
    }

    /**
     * Creates each helper lazily, once, and later activations reuse it. The sub-presenters from
     * the create* methods must already exist, because new managers are handed to them here.
     * Helpers tied to features are created only when those features are supported, which is why
     * several fields may stay null.
     */
    private void createManagers() {
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_QR_CODE_DETECTION) &&
                !ConfigHolder.isEnabled(CameraFeature.SUPPORT_QR_CODE_DETECTION_LITE) &&
                mQrCodeDetectionManager == null) {
            mQrCodeDetectionManager = new QrCodeDetectionManager(mCameraContext, mEngine);
        }

        if (mIntelligentManager == null) {
            mIntelligentManager = new IntelligentManager(mCameraContext, mEngine, mIntervalManager);
            mIntelligentPresenter.onIntelligentManagerCreated(mIntelligentManager);
        }

        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_ZOOM_MAP_VIEW) && mZoomMapManager == null) {
            mZoomMapManager = new ZoomMapManager(mEngine);
            mZoomMapPresenter.onZoomMapManagerCreated(mZoomMapManager);
        }

        if (mBeautyManager == null) {
            mBeautyManager = new BeautyManager(mCameraContext, mEngine);
        }

        if (mSmartSelfieAngleManager == null) {
            mSmartSelfieAngleManager = new SmartSelfieAngleManager(mCameraContext);
        }

        // The controller is created whenever the capability supports the focus enhancer, including
        // on the front camera. Starting it is limited to back facing by isBriteLioSupported.
        if (mEngine.getCapability().isBriteLioSupported() && mBriteLioController == null) {
            mBriteLioController = new BriteLioController(mCameraContext, mEngine);
            mBriteLioPresenter.onBriteLioControllerCreated(mBriteLioController);
        }

        if (mAutoPortraitPresenter != null) {
            // The portrait presenter follows the focus enhancer's state and reads the engine's
            // metadata, so both are handed over once they exist.
            mAutoPortraitPresenter.setEngine(mEngine);
            mAutoPortraitPresenter.setEventListener(mBriteLioController);
        }

        if (mSelfieTipsController == null) {
            mSelfieTipsController = new SelfieTipsController(mCameraContext, mEngine);
        }

        if (isWelneLinSupported() && mWelneLinController == null) {
            mWelneLinController = new WelneLinController(mCameraContext, mEngine);
            mWelneLinPresenter.onWelneLinControllerCreated(mWelneLinController);
        }

        if (mBurstShotManager == null) {
            mBurstShotManager = new BurstShotManager(mCameraContext, mEngine, this);
        }
    }

    /**
     * The focus enhancer button stays hidden while a quick settings list, any listed menu, the
     * extended zoom area, a burst or a night capture is active.
     */
    private boolean isBriteLioButtonDisplayAvailable() {
        if (RequestHelper.isQuickSettingMainListActive2(mCameraContext)) {
            return false;
        }

        if (RequestHelper.isQuickSettingSubListActive2(mCameraContext)) {
            return false;
        }

        if (mCameraContext.getLayerManager().getMenuLayerManager().isActive(
                MenuLayerManager.MenuId.CREATE_MY_FILTER,
                MenuLayerManager.MenuId.BACK_PHOTO_EFFECTS,
                MenuLayerManager.MenuId.BACK_PHOTO_BEAUTY,
                MenuLayerManager.MenuId.BACK_PHOTO_BODY,
                MenuLayerManager.MenuId.EXPOSURE_VALUE_MENU,
                MenuLayerManager.MenuId.BACK_PHOTO_WHITE_BALANCE_MENU)) {
            return false;
        }

        if (getZoomManager().isExtend()) {
            return false;
        }

        if (mBurstShotManager.isBurstCapturing()) {
            return false;
        }

        if (mIntelligentManager.isPhotoNightCapturing()) {
            return false;
        }

        return true;
    }

    /**
     * The count is stored in the popup manager, so the tip shows at most twice overall, and the
     * flag limits it to once per presenter. A count of 1 shows it and stores 2; a count of 2 skips
     * it.
     */
    private void showMotionPhotoRecommendationPopup() {
        int tipsCount = mCameraContext.getLayerManager().getPopupLayerManager().getPopupCount(
                PopupLayerManager.PopupId.MOTION_PHOTO_RECOMMENDATION_TIPS);

        if (tipsCount < 2 && mCameraContext.getLayerManager().getPopupLayerManager().isPopupEnabled(
                PopupLayerManager.PopupId.MOTION_PHOTO_RECOMMENDATION_TIPS)) {
            mCameraContext.getLayerManager().getPopupLayerManager().showPopup(
                    PopupLayerManager.PopupId.MOTION_PHOTO_RECOMMENDATION_TIPS);
            mCameraContext.getLayerManager().getPopupLayerManager().setPopupCount(
                    PopupLayerManager.PopupId.MOTION_PHOTO_RECOMMENDATION_TIPS, ++tipsCount);

            SaLogUtil.sendSaLog(SaLogEventId.MOTION_PHOTO_RECOMMENDATION_TIPS);

            mIsMotionPhotoRecommendationShown = true;
        }
    }

    /**
     * Needs the stereo feature, a facing other than 1, and a non-zero STEREO_PHOTO value.
     */
    public boolean isStereoCaptureAvailable() {
        if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_STEREO_CAPTURE)) {
            return false;
        }

        if (mCameraSettings.getCameraFacing() == 1) {
            return false;
        }

        return mCameraSettings.get(CameraSettings.Key.STEREO_PHOTO) != 0;
    }

    /**
     * Called with the face count of each detection result; any failing check suppresses the tip.
     * It needs at least one face, motion photo off and not dimmed, no covering menu or quick
     * setting tips, no running shutter timer, a non-empty getViewVisibleRect(8), and no pending
     * selfie tips.
     */
    private boolean isNeedToShowMotionPhotoRecommendationPopup(int size) {
        if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_MOTION_PHOTO_BEST_FACE)) {
            return false;
        }

        if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_MOTION_PHOTO)) {
            return false;
        }

        if (size < 1) {
            return false;
        }

        if (mIsMotionPhotoRecommendationShown) {
            return false;
        }

        if (mCameraSettings.isResizableMode() || mCameraSettings.isAttachMode()) {
            return false;
        }

        if (mCameraSettings.getDimmers(CameraSettings.Key.MOTION_PHOTO) != null) {
            return false;
        }

        if (mCameraSettings.get(CameraSettings.Key.MOTION_PHOTO) != 0) {
            return false;
        }

        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().isQuickSettingTipsVisible()) {
            return false;
        }

        if (mCameraContext.getLayerManager().getMenuLayerManager().isActive(
                MenuLayerManager.MenuId.CREATE_MY_FILTER,
                MenuLayerManager.MenuId.BACK_PHOTO_EFFECTS,
                MenuLayerManager.MenuId.FRONT_PHOTO_EFFECTS,
                MenuLayerManager.MenuId.BACK_PHOTO_BEAUTY,
                MenuLayerManager.MenuId.FRONT_PHOTO_BEAUTY,
                MenuLayerManager.MenuId.BACK_PHOTO_BODY,
                MenuLayerManager.MenuId.MORE_MENU)) {
            return false;
        }

        // The exposure value menu blocks the tip only when it was opened from the quick setting
        // indicator.
        if (mCameraContext.getLayerManager().getMenuLayerManager().isActive(
                MenuLayerManager.MenuId.EXPOSURE_VALUE_MENU)) {
            MenuLayerManager.MenuItem currentMenuItem = mCameraContext.getLayerManager().
                    getMenuLayerManager().getCurrentMenuItem();
            if (currentMenuItem != null && CommandId.INDICATOR_QUICK_SETTING_MENU.equals(
                    currentMenuItem.getSubCommandId())) {
                return false;
            }
        }

        if (mEngine.getShutterTimerManager().isTimerRunning()) {
            return false;
        }

        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getViewVisibleRect(8).isEmpty()) {
            return false;
        }

        return !mHandler.hasCallbacks(mSelfieTipsRunnable);
    }

    /**
     * The warning background needs stereo on, orientation 0, a facing other than 1, and the more
     * menu closed.
     */
    private boolean isNeedToStereoCaptureWarningBackground() {
        if (mCameraSettings.get(CameraSettings.Key.STEREO_PHOTO) == 0) {
            return false;
        }

        if (mOrientation != 0) {
            return false;
        }

        if (mCameraSettings.getCameraFacing() == 1) {
            return false;
        }

        return !mCameraContext.getLayerManager().getMenuLayerManager().isActive(
                MenuLayerManager.MenuId.MORE_MENU);
    }

    private final Runnable mZoomChangeFinishRunnable = new Runnable() {
        @Override
        public void run() {
            onCompositionGuideReset();
        }
    };

    /**
     * Does nothing except remove itself. Only its presence in the handler queue matters, as
     * described at startShutterTriggerTimer.
     */
    private final Runnable mShutterTriggerCheckerRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.removeCallbacks(mShutterTriggerCheckerRunnable);
        }
    };

    private final Runnable mSelfieTipsRunnable = new Runnable() {
        @Override
        public void run() {
            onModeEnteringTips();
        }
    };

    private void onModeEnteringTips() {
        mSelfieTipsController.handleModeEnteringTips();
    }

    /**
     * After zoom settles, the reset uses true, unlike the false used by prepareRequestCapture.
     */
    private void onCompositionGuideReset() {
        if (mCameraSettings.get(CameraSettings.Key.COMPOSITION_GUIDE) == 1) {
            mEngine.resetCompositionGuide(true);
        }
    }

    private void registerLocalBroadcast() {
        IntentFilter filter = new IntentFilter("camera.action.FILTER_NAME_CHANGED");
        CameraLocalBroadcastManager.register(mCameraContext.getApplicationContext(), mLocalBroadcastReceiver, filter);
    }

    private void unregisterLocalBroadcast() {
        CameraLocalBroadcastManager.unregister(mCameraContext.getApplicationContext(), mLocalBroadcastReceiver);
    }

    /**
     * Orientation 0 always hides the guide. A running shutter timer leaves the popup untouched.
     * States 1, 11 and 12 map to their warning strings, and any other state hides the guide.
     * Before a warning is shown, the quick setting and exposure metering indicator popups are
     * hidden.
     */
    private void updateStereoCaptureWarning(int state) {
        if (mOrientation == 0) {
            mCameraContext.getLayerManager().getPopupLayerManager().hidePopup(
                    PopupLayerManager.PopupId.STEREO_CAPTURE_GUIDE);
            return;
        }

        int warningMessageId = 0;
        if (mEngine.getShutterTimerManager().isTimerRunning()) {
            return;
        }

        switch (state) {
            case 1:
                warningMessageId = R.string.toast_stereo_capture_near_detector_warning;
                break;
            case 11:
                warningMessageId = R.string.toast_stereo_photo_too_dark_warning;
                break;
            case 12:
                warningMessageId = R.string.toast_stereo_photo_extream_dark_warning;
                break;
            default:
                break;
        }
        if (warningMessageId > 0) {
            mCameraContext.getLayerManager().getPopupLayerManager().hideVisiblePopup(
                    PopupLayerManager.PopupId.QUICK_SETTING_INDICATOR,
                    PopupLayerManager.PopupId.EXPOSURE_METERING_SETTING_INDICATOR);
            mCameraContext.getLayerManager().getPopupLayerManager().showPopup(
                    PopupLayerManager.PopupId.STEREO_CAPTURE_GUIDE, warningMessageId);
        } else {
            mCameraContext.getLayerManager().getPopupLayerManager().hidePopup(
                    PopupLayerManager.PopupId.STEREO_CAPTURE_GUIDE);
        }
    }

    /**
     * Set the capture type, the value can be changed by capture method.
     *
     * @return CaptureType capture type. the default type is {@link CaptureManager.CaptureType#SINGLE_CAPTURE}
     */
    private CaptureManager.CaptureType getCaptureType() {
        switch (mIntelligentManager.getSmartScanCapturing()) {
            case T_BUTTON:
                return CaptureManager.CaptureType.SMART_SCAN_TEXT_CAPTURE;
            case SCAN_BUTTON:
                return CaptureManager.CaptureType.SMART_SCAN_DOCUMENT_CAPTURE;
            default:
                return CaptureManager.CaptureType.SINGLE_CAPTURE;
        }
    }

    /**
     * Any value other than 1 or 2, including 0, maps to MAX.
     */
    private ConnectionInfo.QualityOptimizationMode getQualityOptimizationMode() {
        switch (mCameraSettings.get(CameraSettings.Key.QUALITY_OPTIMIZATION)) {
            case 1:
                return ConnectionInfo.QualityOptimizationMode.MID;
            case 2:
                return ConnectionInfo.QualityOptimizationMode.MIN;
            case 0:
            default:
                return ConnectionInfo.QualityOptimizationMode.MAX;
        }
    }

    /**
     * Reuses an existing presenter and attaches it to the given view, so a recreated view keeps
     * the same presenter and its state. The other create* methods follow the same pattern.
     */
    @Override
    public void createBriteLioPresenter(BriteLioContract.View view) {
        if (mBriteLioPresenter == null) {
            mBriteLioPresenter = new BriteLioPresenter(mCameraContext, view);
        }
        view.setPresenter(mBriteLioPresenter);
    }

    @Override
    public void createAutoPortraitPresenter(PortraitCallback view) {
        if (mAutoPortraitPresenter == null) {
            mAutoPortraitPresenter = new PortraitModePresenter((ContextProvider) mCameraContext, view);
        }
        view.setPresenter(mAutoPortraitPresenter);
    }

    /**
     * The intelligent presenter gets the text scan listener, so its scan events come back as
     * camera-key clicks.
     */
    @Override
    public void createIntelligentPresenter(IntelligentContract.View view) {
        if (mIntelligentPresenter == null) {
            mIntelligentPresenter = new IntelligentPresenter(mCameraContext, view, mTextScanEventListener, null);
        }
        view.setPresenter(mIntelligentPresenter);
    }

    @Override
    public void createWelneLinPresenter(WelneLinContract.View view) {
        if (mWelneLinPresenter == null) {
            mWelneLinPresenter = new WelneLinPresenter(mCameraContext, view);
        }
        view.setPresenter(mWelneLinPresenter);
    }

    @Override
    public void createZoomMapPresenter(ZoomMapContract.View view) {
        if (mZoomMapPresenter == null) {
            mZoomMapPresenter = new ZoomMapPresenter(mCameraContext, view);
        }
        view.setPresenter(mZoomMapPresenter);
    }

    @Override
    public Rect getPreviewLayoutRect() {
        return mCameraContext.getPreviewManager().getPreviewLayoutRect();
    }

    /**
     * The keys depend on the facing at call time. Facing 0 adds back resolution, filter, white
     * balance and optional feature keys; any other facing adds only front resolution. Both flash
     * keys, motion photo and sensor crop are added for every facing, and ZOOM_VALUE only with zoom
     * map support, which handleZoomValueChanged serves.
     */
    @Override
    public void initializeSettingChangedListenerKey() {
        if (mCameraSettings.getCameraFacing() == 0) {
            if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_BODY_BEAUTY)) {
                mSettingChangedListenerKeys.add(CameraSettings.Key.BACK_PHOTO_BODY_BEAUTY_TYPE);
            }
            mSettingChangedListenerKeys.add(CameraSettings.Key.BACK_CAMERA_RESOLUTION);
            if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_DETAIL_ENHANCER) &&
                    ConfigHolder.isEnabled(CameraFeature.SUPPORT_DETAIL_ENHANCER_BUTTON)) {
                mSettingChangedListenerKeys.add(CameraSettings.Key.DETAIL_ENHANCER_MODE);
            }
            if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_STEREO_CAPTURE)) {
                mSettingChangedListenerKeys.add(CameraSettings.Key.STEREO_PHOTO);
            }
            mSettingChangedListenerKeys.add(CameraSettings.Key.BACK_PHOTO_FILTER);
            if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_BACK_MEDIUM_RESOLUTION)) {
                mSettingChangedListenerKeys.add(CameraSettings.Key.PICTURE_RESOLUTION_24MP);
            }
            mSettingChangedListenerKeys.add(CameraSettings.Key.BACK_PHOTO_WHITE_BALANCE);
        } else {
            mSettingChangedListenerKeys.add(CameraSettings.Key.FRONT_CAMERA_RESOLUTION);
        }
        mSettingChangedListenerKeys.add(CameraSettings.Key.MOTION_PHOTO);
        mSettingChangedListenerKeys.add(CameraSettings.Key.SENSOR_CROP);
        mSettingChangedListenerKeys.add(CameraSettings.Key.BACK_FLASH);
        mSettingChangedListenerKeys.add(CameraSettings.Key.FRONT_FLASH);
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_ZOOM_MAP_VIEW)) {
            mSettingChangedListenerKeys.add(CameraSettings.Key.ZOOM_VALUE);
        }
    }

    /**
     * Replaces the listed helpers with the given instances and rebuilds the visibility map. Fields
     * it does not take, such as QR, focus enhancer, WelneLin and selfie angle, keep their current
     * values.
     */
    public void injectMock(ZoomMapManager zoomMapManager, ZoomMapPresenter zoomMapPresenter,
                           IntelligentManager intelligentManager, IntelligentPresenter intelligentPresenter,
                           BeautyManager beautyManager, BurstShotManager burstShotManager,
                           SelfieTipsController selfieTipsController) {
        mZoomMapManager = zoomMapManager;
        mZoomMapPresenter = zoomMapPresenter;
        mIntelligentManager = intelligentManager;
        mIntelligentPresenter = intelligentPresenter;
        mBeautyManager = beautyManager;
        mBurstShotManager = burstShotManager;
        mSelfieTipsController = selfieTipsController;
        mVisibilityChangeConsumerMap = initializeVisibilityChangeConsumerMap();
    }

    /**
     * Adds facing-specific entries first; the front lens entry needs angle change support and a
     * resolution that is not high. Filter, beauty (except in resizable mode), scene optimizer,
     * active zoom map and selfie tips then add their own entries to the same map.
     */
    @Override
    public void updateCaptureEventLog(HashMap<SaLogEventKey, String> eventLogMap) {
        if (mCameraSettings.getCameraFacing() == 1) {
            if (mCameraContext.isAngleChangeSupported() &&
                    !CameraResolution.isHighResolution(
                            mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION))) {
                eventLogMap.put(SaLogEventKey.FRONT_CAMERA_CAPTURE_LENS,
                        SaLogDetailConverter.getDetailFrontAngleType(
                                mCameraSettings.get(CameraSettings.Key.SENSOR_CROP)));
            }
            eventLogMap.put(SaLogEventKey.FRONT_CAMERA_CAPTURE_SAVE_AS_FLIPPED,
                    SaLogDetailConverter.getSaveAsFlipped(
                            mCameraSettings.get(CameraSettings.Key.SAVE_AS_FLIPPED)));
        } else {
            eventLogMap.put(SaLogEventKey.BACK_CAMERA_CAPTURE_LENS,
                    SaLogDetailConverter.getLensType(mEngine.getSeamlessZoomValueArray(),
                    mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE)));
            if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_STEREO_CAPTURE)) {
                RequestHelper.putSettingValue(mCameraSettings,
                        CameraSettings.Key.STEREO_CAPTURE, eventLogMap,
                        SaLogEventKey.BACK_CAMERA_CAPTURE_STEREO_CAPTURE);
            }
        }

        mCameraContext.getFilterManager().updateSaLogForPictureTaken(eventLogMap);

        if (!mCameraSettings.isResizableMode()) {
            mBeautyManager.updateSaLogForPictureTaken(eventLogMap);
        }

        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_SCENE_OPTIMIZER)) {
            mIntelligentManager.updateSaLogForPictureTaken(eventLogMap);
        }

        if (isZoomMapManagerActivated()) {
            mZoomMapManager.updateSaLogForPictureTaken(eventLogMap);
        }

        mSelfieTipsController.updateSaLogForPictureTaken(eventLogMap);
    }

    /**
     * Back presses are consumed while a night capture runs, so it cannot be left midway.
     */
    @Override
    public boolean handleBackInvoked() {
        Log.i(TAG, "handleBackInvoked");
        if (mIntelligentManager.isPhotoNightCapturing()) {
            return true;
        }
        return super.handleBackInvoked();
    }

    /**
     * If the engine refuses the request, a 100 ms trigger window opens so that
     * handleCaptureCompleted can still fire the click. Refusals from isRequestCaptureAvailable, or
     * from a limited night capture, return false with no retry.
     */
    @Override
    public boolean handleShutterButtonClick(CameraContext.InputType inputType) {
        if (!isRequestCaptureAvailable()) {
            return false;
        }

        if (ConfigHolder.isEnabled(CameraFeature.LIMITATION_MULTI_CAPTURE_POST_PROCESSING_NIGHT_SHOT) &&
                mIntelligentManager.isPhotoNightCapturing()) {
            Log.w(TAG, "handleShutterButtonClick : Return, The night capture is limited and progress.");
            return false;
        }

        prepareRequestCapture(inputType);
        CaptureManager.CaptureType captureType = getCaptureType();
        boolean captureRequested = mEngine.getCaptureManager().requestCapture(inputType, captureType);
        if (captureRequested) {
            confirmCapture(inputType, captureType);
        } else {
            startShutterTriggerTimer(SHUTTER_TRIGGER_TIMEOUT);
        }
        return captureRequested;
    }

    /**
     * Fills the connection info before connecting: quality mode, effect processor 1 when filters
     * are enabled, the last exposure compensation, the filter preview callback size, and for the
     * zoom map a sub preview size close to the zoom map view width.
     */
    @Override
    public void onConnectMakerPrepared(CameraId cameraId, Capability capability,
                                       ConnectionInfo connectionInfo) {
        Log.v(TAG, "onConnectMakerPrepared");

        connectionInfo.setQualityOptimizationMode(getQualityOptimizationMode());
        connectionInfo.setEffectProcessorMode(
                mCameraContext.getFilterManager().isFilterEnabled() ? 1 : 0);
        connectionInfo.setAeLastExposureCompensation(
                mCameraSettings.get(CameraSettings.Key.EXPOSURE_VALUE));
        Size subPreviewSize = getFilterPreviewCallbackSize(capability);
        if (subPreviewSize != null) {
            connectionInfo.setMainPreviewCallbackSize(subPreviewSize);
            mCameraContext.getFilterManager().setFilterPreviewCallbackSize(subPreviewSize);
        }

        if (isZoomMapViewSupported(capability)) {
            AspectRatio ratio = Resolution.getResolution(
                    mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION)).getAspectRatio();

            // Outside multi-window mode, with seamless ratio transition available, the sub preview
            // ratio is 4:3 whatever the picture ratio.
            if (!mCameraContext.getActivity().isInMultiWindowMode() &&
                    capability.isSeamlessRatioTransitionAvailable()) {
                ratio = AspectRatio.RATIO_4x3;
            }

            int previewCallbackWidth = (int) Math.floor(mCameraContext.getApplicationContext().getResources().
                    getDimension(R.dimen.zoom_map_view_width));
            Size previewCallbackSize = Util.getOptimalPreviewCallbackSize(
                    capability.getAvailablePreviewSizes(mCameraContext.isSensorCropEnabled()), ratio, previewCallbackWidth);
            // A missing matching size is thrown to the caller as an IllegalArgumentException
            // instead of being passed on as null.
            if (previewCallbackSize == null) {
                throw new IllegalArgumentException(
                        "subPreviewCallbackSize is invalid " + ratio);
            }
            connectionInfo.setSubPreviewCallbackSize(previewCallbackSize);
        }
    }

    /**
     * Writes every photo-specific maker setting before the preview starts: selfie tone, initial
     * zoom, AE, focus enhancer, optional edge mode, night mode, exposure and white balance limits,
     * and lens shading for super night.
     */
    @Override
    public void onStartPreviewPrepared(CameraId cameraId, Capability capability,
                                       Engine.MakerSettings makerSettings) {
        Log.v(TAG, "onStartPreviewPrepared");

        setSelfieToneMode(capability, makerSettings);
        setInitialZoomMode(cameraId, capability, makerSettings);
        setAeMode(makerSettings);

        setBriteLioMode(capability, makerSettings);

        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_CAMERA_ASSISTANT_PICTURE_SOFTENING)) {
            setEdgeMode(makerSettings);
        }

        setPhotoNightMode(capability, makerSettings);
        setAutoExposureLimitSettings(capability, makerSettings);

        if (capability.isSuperNightPPPSupported() &&
                ConfigHolder.isEnabled(CameraFeature.SUPPORT_LENS_SHADING_DATA_NIGHT)) {
            makerSettings.set(MakerPublicKey.lensShadingMapMode, 1);
        }
    }

    /**
     * Every event other than STARTED shows the button again, still subject to its display checks.
     */
    @Override
    public void onShutterTimerEvent(AbstractShootingModePresenter.TimerEvent timerEvent) {
        if (timerEvent == AbstractShootingModePresenter.TimerEvent.STARTED) {
            updateBriteLioButton(false);
        } else {
            updateBriteLioButton(true);
        }
    }

    /**
     * The order matters. Managers are created before anything uses them, and listeners are
     * registered. Pending filter intents are handled in priority order: create my filter, download
     * filter, rename. Without one, the normal key screen is restored. Listeners, managers and
     * callbacks are then enabled, the stereo state is applied, the analytics screen is set, and
     * the broadcast receiver is registered last.
     */
    @Override
    public void onActivate() {

        createManagers();
        mSelfieTipsController.setSelfieToneSupported(
                isSelfieToneSupported(mEngine.getCapability()));

        if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_SEAMLESS_ZOOM)) {
            mCameraContext.getCameraSettings().registerCameraIdChangedListener(this);
        }
        mCameraContext.getLayerManager().getViewVisibilityEventManager().registerListener(
                mVisibilityChangeConsumerMap.keySet(), this);
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().
                registerSeamlessPreviewRatioChangeAnimationListener(this);
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().
                setAccessibilityFaceCenterDetectedListener(this);

        // Without filter support or loaded filters, the filter intent extras are dropped, so the
        // branches below fall through to the normal entry.
        if (!mCameraContext.isFilterSupported() || !mCameraContext.getFilterManager().isFilterLoaded()) {
            RequestHelper.removeIntentExtra(mCameraContext, "CREATE_MY_FILTER_SELECTED_IMAGE_URI");
            RequestHelper.removeIntentExtra(mCameraContext, "request_download_filter");
        }

        if (RequestHelper.getIntentStringExtra(mCameraContext, "CREATE_MY_FILTER_SELECTED_IMAGE_URI") != null) {
            showMyFilterMenu();

        } else if (RequestHelper.getBooleanIntentExtra(mCameraContext,
                "request_download_filter", false)) {
            showFilterMenu();

        } else if (RequestHelper.getBooleanIntentExtra(mCameraContext,
                "RENAME_MY_FILTER", false)) {
            handleFilterRenameResult();

        } else {
            mCameraContext.getLayerManager().setKeyScreenLayerVisibility(true);
            mCameraContext.getLayerManager().getKeyScreenLayerManager().setQuickTakeButtonState(
                    KeyScreenLayerManager.QuickTakeButtonState.IDLE);
            // A quick take recording still marked as running is finalized, which clears the video
            // setting override.
            if (mCameraSettings.isQuickTakeRecordingRunning()) {
                finishQuickTakeRecording();
            }

            mCameraContext.getLayerManager().getKeyScreenLayerManager().setBurstShotButtonState(
                    KeyScreenLayerManager.BurstShotButtonState.IDLE);
            mView.showIntelligentView();

            if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_FRONT_WIDE_CAMERA)) {
                handleModeEnteringPopup();
            }
        }
        updateBriteLioButton(true);

        enableEngineEventListeners(true);
        enableManagers(true);
        enableEngineCallbacks(true);
        if (isStereoCaptureAvailable()) {
            enableStereoCapture(Util.toBoolean(mCameraSettings.get(CameraSettings.Key.STEREO_PHOTO)));
        }

        if (mCameraContext.isDocumentScanFragmentVisible()) {
            SaLogUtil.setSaScreenId(SaLogScreenId.TEXT_SCAN_RESULT);
        } else if (mCameraSettings.isAttachMode()) {
            SaLogUtil.setSaScreenId((mCameraContext.getCameraSettings().getCameraFacing() == 0 ?
                                        SaLogScreenId.REAR_SHOOTINGMODE_ATTACH_PICTURE : SaLogScreenId.FRONT_SHOOTINGMODE_ATTACH_PICTURE));
        }
        registerLocalBroadcast();
    }

    /**
     * Mirrors onActivate. A visible progress wheel is finished as if its animation had ended,
     * listeners are unregistered, an outstanding early capture is cancelled, and helpers and
     * callbacks are disabled. The zoom map, screen flash and stereo are torn down, then every
     * handler callback and all capture flags are cleared.
     */
    @Override
    public void onInactivate() {
        super.onInactivate();

        mView.hideIntelligentView();
        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().isShutterProgressWheelVisible()) {
            onShutterProgressWheelAnimationEnd();
        }
        mCameraContext.getLayerManager().getKeyScreenLayerManager().stopShutterSpinningWheelAnimation();

        if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_SEAMLESS_ZOOM)) {
            mCameraContext.getCameraSettings().unregisterCameraIdChangedListener(this);
        }

        mCameraContext.getLayerManager().getViewVisibilityEventManager().unregisterListener(
                mVisibilityChangeConsumerMap.keySet(), this);
        // Registering null clears the seamless ratio animation listener.
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().
                registerSeamlessPreviewRatioChangeAnimationListener(null);
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().
                setAccessibilityFaceCenterDetectedListener(null);

        if (mIsCaptureRequested) {
            mEngine.getCaptureManager().cancelCapture(CaptureManager.CaptureType.SINGLE_CAPTURE,
                    CaptureManager.CancelCaptureType.NONE);
            mIsCaptureRequested = false;
        }

        if (isBriteLioSupported(mEngine.getCapability())) {
            // Hide only. Even if it is not visible it should be hidden.
            mView.hideBriteLioView();
        }

        enableEngineEventListeners(false);
        enableManagers(false);
        enableEngineCallbacks(false);

        if (isZoomMapManagerActivated()) {
            enableZoomMapView(false);
        }

        if (mCameraSettings.getCameraFacing() == 1 && mIsScreenFlashStarted) {
            hideScreenFlash();
        }

        if (isStereoCaptureAvailable()) {
            enableStereoCapture(false);
        }

        mHandler.removeCallbacksAndMessages(null);

        mIsCaptureRequested = false;
        mIsCaptureConfirmed = false;
        mShutterPendingAction.set(ShutterPendingAction.Type.NONE, CameraContext.InputType.VIEW_CLICK);

        mCameraContext.getFilterManager().setFilterPreviewCallbackSize(null);

        unregisterLocalBroadcast();
    }

    /**
     * Returns a three-slot list whose middle slot is null when quick take is unsupported or attach
     * mode is on. Tablets use swipe right and left, other devices swipe down and up. Resizable or
     * attach mode on other devices offers only swipe up.
     */
    @Override
    public List<KeyScreenLayerManager.CenterButtonAction> getCenterButtonAction() {
        if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
            return Arrays.asList(
                    KeyScreenLayerManager.CenterButtonAction.LONG_PRESS,
                    ConfigHolder.isEnabled(CameraFeature.SUPPORT_QUICK_TAKE) &&
                            !mCameraSettings.isAttachMode() ?
                            KeyScreenLayerManager.CenterButtonAction.SWIPE_RIGHT : null,
                    KeyScreenLayerManager.CenterButtonAction.SWIPE_LEFT
            );
        } else {
            if (mCameraContext.getCameraSettings().isResizableMode() ||
                    mCameraContext.getCameraSettings().isAttachMode()) {
                return Collections.singletonList(KeyScreenLayerManager.CenterButtonAction.SWIPE_UP);
            }
            return Arrays.asList(
                    KeyScreenLayerManager.CenterButtonAction.LONG_PRESS,
                    ConfigHolder.isEnabled(CameraFeature.SUPPORT_QUICK_TAKE) &&
                            !mCameraSettings.isAttachMode() ?
                            KeyScreenLayerManager.CenterButtonAction.SWIPE_DOWN : null,
                    KeyScreenLayerManager.CenterButtonAction.SWIPE_UP
            );
        }
    }

    /**
     * With CAPTURE_WHEN_PRESSED 1, the press itself counts as the click. Otherwise, unless a
     * shutter timer runs, an early request with the trailing true is issued on press and confirmed
     * on touch-up. A failed pre-check returns true to consume the press, and an engine refusal
     * falls back to the base class.
     */
    @Override
    public boolean onShutterButtonTouchDown(CameraContext.InputType inputType) {
        DebugLogger.logWithBoolean(new StringBuilder("onShutterButtonTouchDown : mIsCaptureRequested "),
                mIsCaptureRequested, TAG);
        if (mCameraSettings.get(CameraSettings.Key.CAPTURE_WHEN_PRESSED) == 1) {
            return onShutterButtonClick(inputType);
        }

        if (!mEngine.getShutterTimerManager().isTimerRunning()) {
            if (!isRequestCaptureAvailable()) {
                return true;
            }

            prepareRequestCapture(inputType);
            mIsCaptureRequested = mEngine.getCaptureManager().requestCapture(inputType,
                    CaptureManager.CaptureType.SINGLE_CAPTURE, true);
            if (mIsCaptureRequested) {
                return true;
            }
        }
        return super.onShutterButtonTouchDown(inputType);
    }

    /**
     * A queued quick take consumes the release and is dropped. Unless a burst is queued, an early
     * request from touch-down is confirmed as a single capture.
     */
    @Override
    public boolean onShutterButtonTouchUp(CameraContext.InputType inputType) {
        DebugLogger.logWithBoolean(new StringBuilder("onShutterButtonTouchUp : mIsCaptureRequested "),
                mIsCaptureRequested, TAG);
        if (mShutterPendingAction.getType() == ShutterPendingAction.Type.QUICK_TAKE) {
            mShutterPendingAction.set(ShutterPendingAction.Type.NONE, CameraContext.InputType.VIEW_CLICK);
            return true;
        }
        if (mShutterPendingAction.getType() != ShutterPendingAction.Type.BURST_SHOT) {
            if (mIsCaptureRequested) {
                confirmCapture(inputType, CaptureManager.CaptureType.SINGLE_CAPTURE);
                mIsCaptureRequested = false;
            }
        }
        return super.onShutterButtonTouchUp(inputType);
    }

    /**
     * Cancels an early request with the PREVIEW_SWIPE reason, and returns false in every case.
     */
    @Override
    public boolean onShutterButtonTouchCancel(CameraContext.InputType inputType) {
        DebugLogger.logWithBoolean(new StringBuilder("onShutterButtonTouchCancel : mIsCaptureRequested "),
                mIsCaptureRequested, TAG);
        if (mIsCaptureRequested) {
            mEngine.getCaptureManager().cancelCapture(CaptureManager.CaptureType.SINGLE_CAPTURE,
                    CaptureManager.CancelCaptureType.PREVIEW_SWIPE);
            mIsCaptureRequested = false;
        }
        return false;
    }

    /**
     * A long press means quick take for most inputs, but burst for BLE_SPEN, volume key and HID
     * input, or for every input without quick take support. An early capture request is cancelled
     * first. If quick take is unavailable during a press-to-capture capture, it is queued for
     * handlePendingShutterAction.
     */
    @Override
    public boolean handleShutterButtonLongPress(CameraContext.InputType inputType) {
        Log.i(TAG, "handleShutterButtonLongPress : " + inputType);
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_QUICK_TAKE) &&
                !isBurstCaptureInputType(inputType)) {
            if (mIsCaptureRequested) {
                mEngine.getCaptureManager().cancelCapture(CaptureManager.CaptureType.SINGLE_CAPTURE,
                        CaptureManager.CancelCaptureType.LONG_PRESS);
                mIsCaptureRequested = false;
            }

            if (isQuickTakeRecordingAvailable()) {
                startQuickTakeRecording();
                if (inputType == CameraContext.InputType.CAMERA_KEY) {
                    mCameraContext.getLayerManager().getKeyScreenLayerManager().startActiveKeyQuickTakeAnimation();
                }
                return true;
            } else {
                if (isStereoCaptureAvailable()) {
                    Toast.makeText(mCameraContext.getContext(),
                            R.string.cannot_record_while_3d_capture_on,
                            Toast.LENGTH_SHORT).show();
                }
                if (isCaptureRequestedWhenButtonPressed() && mCameraContext.isCapturing()) {
                    mShutterPendingAction.set(ShutterPendingAction.Type.QUICK_TAKE, inputType);
                }
                return false;
            }
        } else {
            return handleBurstCaptureRequested(inputType);
        }
    }

    /**
     * Drops an early single capture request with the BURST_SWIPE reason, then tries a burst.
     */
    @Override
    public boolean handleShutterButtonSwipeDown(CameraContext.InputType inputType) {
        Log.i(TAG, "handleShutterButtonSwipeDown : " + inputType);
        if (mIsCaptureRequested) {
            mEngine.getCaptureManager().cancelCapture(CaptureManager.CaptureType.SINGLE_CAPTURE,
                    CaptureManager.CancelCaptureType.BURST_SWIPE);
            mIsCaptureRequested = false;
        }
        return handleBurstCaptureRequested(inputType);
    }

    /**
     * Clears a queued burst and stops a running one. It returns true only when a started burst was
     * stopped.
     */
    @Override
    public boolean handleShutterButtonSwipeDownEnd(CameraContext.InputType inputType) {
        Log.i(TAG, "handleShutterButtonSwipeDownEnd : " + inputType);
        if (mShutterPendingAction.getType() == ShutterPendingAction.Type.BURST_SHOT) {
            mShutterPendingAction.set(ShutterPendingAction.Type.NONE, CameraContext.InputType.VIEW_CLICK);
        }
        if (mBurstShotManager.isBurstCaptureStarted()) {
            handleBurstCaptureStopped();
            return true;
        }
        return false;
    }

    /**
     * While intercepting, both key down and key up are consumed, so the base class never receives
     * half of the pair.
     */
    @Override
    public boolean onVolumeKeyDown(int code) {
        if (isNeedToInterceptVolumeKey()) {
            handleShutterButtonCancel(CameraContext.InputType.VOLUME_KEY);
            return true;
        }
        return super.onVolumeKeyDown(code);
    }

    @Override
    public boolean onVolumeKeyUp(int code) {
        if (isNeedToInterceptVolumeKey()) {
            return true;
        }
        return super.onVolumeKeyUp(code);
    }

    @Override
    public boolean handleShutterButtonCancel(CameraContext.InputType inputType) {
        if (mBurstShotManager.isBurstCaptureStarted()) {
            handleBurstCaptureStopped();
            return true;
        }
        return false;
    }

    /**
     * Starts the features that need a running preview: QR, zoom map, shape correction, focus
     * enhancer callbacks, a deferred intelligent view, pet detection and the stereo state
     * listener. Devices without the front wide camera also start selfie tips here, because
     * onActivate handles them only with that feature.
     */
    @Override
    public void onStartPreviewCompleted() {
        Log.v(TAG, "onStartPreviewCompleted");

        if (isQrCodeDetectionEnabled() && !mQrCodeDetectionManager.isStarted()) {
            mQrCodeDetectionManager.start();
        }

        if (isZoomMapViewAvailable()) {
            enableZoomMapView(true);
        }

        if (mBeautyManager.isShapeCorrectionAvailable()) {
            mBeautyManager.enableShapeCorrection(true);
        }

        if (isBriteLioSupported(mEngine.getCapability())) {
            mBriteLioController.enableEngineCallback(true);
        }

        if (mIsNeedShowIntelligentAgain && !mCameraContext.getLayerManager().getKeyScreenLayerManager().
                getZoomManager().isExtend()) {
            mIsNeedShowIntelligentAgain = false;
            mView.showIntelligentView();
        }

        if (mEngine.getCapability().isPetDetectionSupported()) {
            mEngine.getCallbackManager().enablePetDetectionCallback(true);
        }

        if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_FRONT_WIDE_CAMERA)) {
            handleModeEnteringPopup();
        }

        mEngine.getCallbackManager().setStereoStateListener(isStereoCaptureAvailable() ? this : null);
        mEngine.getCallbackManager().enableStereoStateCallback(isStereoCaptureAvailable());
    }

    /**
     * With seamless zoom, the zoom property is refreshed before each preview. The zoom map stops
     * until onStartPreviewCompleted may start it again.
     */
    @Override
    public void onStartPreviewRequested() {
        Log.v(TAG, "onStartPreviewRequested");
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_SEAMLESS_ZOOM)) {
            mShootingModeZoomController.refreshZoomProperty();
        }

        if (isZoomMapManagerActivated()) {
            enableZoomMapView(false);
        }
    }

    /**
     * Returns true only for facing 1 with no screen reader. The face count also offers the motion
     * photo tip, unless the overlay timer is showing.
     */
    @Override
    public boolean onFaceDetection(Rect[] faces) {
        boolean isFaceDetectionRequested = false;

        if ((mCameraSettings.getCameraFacing() == 1) &&
                !VoiceAssistantManager.isScreenReaderEnabled(mCameraContext.getContext())) {
            isFaceDetectionRequested = true;
        }
        if (isNeedToShowMotionPhotoRecommendationPopup(faces.length)) {
            if (!mCameraContext.getLayerManager().getOverlayLayerManager().isTimerShowing()) {
                showMotionPhotoRecommendationPopup();
            }
        }
        return isFaceDetectionRequested;
    }

    @Override
    public void onImageSefUpdatePrepared(Engine.SefDataHolder sefDataHolder) {
        super.onImageSefUpdatePrepared(sefDataHolder);

        if(mCameraSettings.getCameraFacing() == 1) {
            DebugLogger.putSefData("Front_Cam_Selfie_Info", sefDataHolder, "Front_Cam_Selfie_Info", 2320);
        }
    }

    /**
     * Keys without a handler are logged and otherwise ignored.
     */
    @Override
    public void onCameraSettingChanged(CameraSettings.Key key, int before, int after) {
        Log.v(TAG, "onCameraSettingChanged : key=" + key.name() + ", value=" + after);
        Optional.ofNullable(mSettingChangeConsumerMap.get(key))
                .ifPresent(listener -> listener.onCameraSettingChanged(key, before, after));
    }

    /**
     * Without seamless zoom, a camera id change refreshes quick settings and AE/AF, stops QR and
     * resets the scene. This listener is registered only in that configuration.
     */
    @Override
    public void onCameraIdChanged(CameraId cameraId, int reason, boolean needRestart) {
        if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_SEAMLESS_ZOOM)) {
            refreshQuickSetting();
            refreshAeAfProperty();
            stopQrCodeDetectionManager();
            mIntelligentManager.resetScene();
        }
    }

    @Override
    public void onVisibilityChanged(ViewVisibilityEventManager.ViewId viewId, boolean isVisible) {
        Log.v(TAG, "onVisibilityChanged viewId : " + viewId + " isVisible : " + isVisible);
        Optional.ofNullable(mVisibilityChangeConsumerMap.get(viewId))
                .ifPresent(listener -> listener.onVisibilityChanged(viewId, isVisible));
    }

    @Override
    public void handlePictureSaved(ContentData contentData) {
        mIntelligentManager.handlePictureSaved(contentData);
    }

    /**
     * Handler for Focus Enhancer state changed
     *
     * @param state Focus Enhancer button state after changed
     */
    @Override
    public void onBriteLioStateChanged(BriteLioButtonState state) {
        // Only WIDE_AUTO is recorded. onBriteLioHideRequested clears it back to NONE.
        if (state == BriteLioButtonState.WIDE_AUTO) {
            mBriteLioButtonState = BriteLioButtonState.WIDE_AUTO;
            if (isZoomMapManagerActivated()) {
                enableZoomMapView(false);
            }
        }
    }

    /**
     * Hiding the button clears the WIDE_AUTO state, which may make the zoom map available again.
     */
    @Override
    public void onBriteLioHideRequested() {
        mBriteLioButtonState = BriteLioButtonState.NONE;
        if (isZoomMapViewAvailable()) {
            enableZoomMapView(true);
        }
    }

    /**
     * Hides popups and an active facing-1 effects menu before the flash animation starts;
     * hideScreenFlash later restores the popup layer.
     */
    @Override
    public void onScreenFlashStarted() {
        mCameraContext.getLayerManager().setPopupLayerVisibility(false);
        mIsScreenFlashStarted = true;

        MenuLayerManager menuLayerManager = mCameraContext.getLayerManager().getMenuLayerManager();
        MenuLayerManager.MenuId menuId = MenuLayerManager.MenuId.FRONT_PHOTO_EFFECTS;
        if (menuLayerManager.isActive(menuId)) {
            mCameraContext.getLayerManager().getMenuLayerManager().hideMenu(menuId);
        }
        DebugLogger.hideViewsForScreenFlash(mCameraContext);
        mCameraContext.getLayerManager().getOverlayLayerManager().startScreenFlashAnimation();
    }

    @Override
    public void onScreenFlashStopped() {
        hideScreenFlash();
    }

    /**
     * Face detection listeners are removed during a burst while shape correction is available;
     * handleBurstCaptureStopped restores them.
     */
    @Override
    public void onBurstCaptureRequested() {
        if (mBeautyManager.isShapeCorrectionAvailable()) {
            mEngine.getCallbackManager().setFaceDetectionListener(null);
            mEngine.getCallbackManager().setSwFaceDetectionListener(null);
        }
    }

    /**
     * While the burst count is visible, the intelligent view and zoom map are hidden and the
     * beauty-off markers show for the active beauty types. When it hides, all of this is reverted,
     * with the zoom map only if it is available.
     */
    @Override
    public void onBurstCountVisibilityChanged(boolean isVisible) {
        DebugLogger.logBoolean("onBurstCountVisibilityChanged : ", TAG, isVisible);
        if (isVisible) {
            mView.hideIntelligentView();
            if (isZoomMapManagerActivated()) {
                enableZoomMapView(false);
            }
            if (BeautyUtil.isFaceBeautyTypeOn(mCameraSettings)) {
                mView.showBeautyOffView();
            }
            if (BeautyUtil.isBodyBeautyTypeOn(mCameraSettings)) {
                mView.showBodyBeautyOffView();
            }
        } else {
            mView.hideBeautyOffView();
            mView.hideBodyBeautyOffView();
            mView.hideSmartScan();
            mView.showIntelligentView();
            if (isZoomMapViewAvailable()) {
                enableZoomMapView(true);
            }
        }
        updateBriteLioButton(!isVisible);
    }

    @Override
    public void onCollapseNightButtonRequested() {
        mIntelligentPresenter.onCollapseNightButtonRequested();
    }

    /**
     * Undoes what onNextCaptureLimited started for high-resolution shutter VI: the key screen
     * returns and the wheel stops.
     */
    @Override
    public void onNextCaptureAvailable() {
        RequestHelper.showKeyScreenView(mCameraContext, 1);
        mCameraContext.getLayerManager().getKeyScreenLayerManager().stopShutterSpinningWheelAnimation();
        mIntelligentManager.setCaptureProcessingAnimationStarted(false);
    }

    /**
     * During a night capture, only a processing animation request is recorded. Otherwise, with
     * high-resolution shutter VI, the key screen hides and the wheel spins until
     * onNextCaptureAvailable.
     */
    @Override
    public void onNextCaptureLimited() {
        mView.hideSmartScan();
        if (mIntelligentManager.isPhotoNightCapturing()) {
            mIntelligentManager.setCaptureProcessingAnimationRequested(true);
            return;
        }
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_HIGH_RESOLUTION_SHUTTER_VI)) {
            RequestHelper.hideKeyScreenView(mCameraContext, 1);
            mIntelligentManager.setCaptureProcessingAnimationStarted(true);
            mCameraContext.getLayerManager().getKeyScreenLayerManager().startShutterSpinningWheelAnimation();
        }
    }

    @Override
    public void onStereoStateChanged(int state) {
        DebugLogger.logInt(state, "onStereoStateChanged state : ", TAG);
        mStereoState = state;
        updateStereoCaptureWarning(state);
    }

    /**
     * During the seamless ratio animation, the focus enhancer callbacks and the zoom map pause.
     * The ended callback resumes them and fits the focus enhancer background to the new preview
     * rect.
     */
    @Override
    public void onSeamlessPreviewRatioChangeAnimationStarted() {
        if (isBriteLioSupported(mEngine.getCapability())) {
            mBriteLioController.enableEngineCallback(false);
        }

        if (isZoomMapViewAvailable()) {
            enableZoomMapView(false);
        }

        mShootingModeZoomController.refreshZoomProperty();
    }

    @Override
    public void onSeamlessPreviewRatioChangeAnimationEnded() {
        if (isBriteLioSupported(mEngine.getCapability())) {
            mBriteLioController.enableEngineCallback(true);
            mView.updateBriteLioBackground(mCameraContext.getPreviewManager().getPreviewLayoutRect());
        }

        if (isZoomMapViewAvailable()) {
            enableZoomMapView(true);
        }
    }

    /**
     * In CAPTURE_COMPLETED, completion work runs first, then the spinning wheel stops, then queued
     * gestures replay. CANCELLED and STOPPED replay queued gestures before state is cleared;
     * INTERRUPTED only clears state.
     */
    @Override
    public void onCaptureEvent(AbstractShootingModePresenter.CaptureEvent captureEvent) {
        Log.i(TAG, "onCaptureEvent : " + captureEvent);
        switch (captureEvent) {
            case CAPTURE_POSTPROCESSING_COMPLETED:
                mIntelligentManager.handleCaptureFrameProcessingCompleted();
                break;
            case CAPTURE_REQUESTED:
                mIntelligentManager.handleCaptureRequested();
                // The center button is dimmed during capture for the high-zoom case or a required
                // night capture. handleCaptureCompleted and handleCaptureCanceled enable it again.
                if (isNeedToDisableCenterButtonWhileCapturing() ||
                        mIntelligentManager.isPhotoNightCaptureRequired()) {
                    mCameraContext.getLayerManager().getKeyScreenLayerManager().setCenterButtonEnabled(
                            false, mCameraContext.getContext().getResources().getInteger(R.integer.shutter_dim_animation_duration));
                }
                break;
            case CAPTURE_STARTED:
                handleCaptureStarted();
                break;
            case SHUTTER_RECEIVED:
                // With moon VI night and no multi-capture limitation, the shutter alone is handled
                // outside night capture. During night capture, the first shutter starts progress
                // and frame processing once, guarded by the progress flag that
                // onStillCaptureProgressChanged shares.
                if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_MOON_NIGHT_VI_IPP) &&
                        !ConfigHolder.isEnabled(CameraFeature.LIMITATION_MULTI_CAPTURE_POST_PROCESSING_NIGHT_SHOT)) {
                    if (mIntelligentManager != null && !mIntelligentManager.isPhotoNightCapturing()) {
                        mIntelligentManager.handleShutterReceived();
                    } else if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_MOON_NIGHT_VI_IPP)) {
                        if (mIntelligentManager != null && mIntelligentManager.isPhotoNightCapturing()) {
                            if (!mIsSuperNightProgressStarted) {
                                mIntelligentManager.handleShutterReceived();
                                mIntelligentManager.handlePhotoNightStillCaptureProgressChange();
                                mIntelligentManager.handleCaptureFrameProcessingStarted();
                                mIsSuperNightProgressStarted = true;
                            }
                        }
                    }
                } else {
                    mIntelligentManager.handleShutterReceived();
                }
                if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_HIGH_RESOLUTION_SHUTTER_VI)) {
                    startShutterSpinningWheelAnimation();
                }
                break;
            case CAPTURE_COMPLETED:
                handleCaptureCompleted();
                if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_HIGH_RESOLUTION_SHUTTER_VI)) {
                    stopShutterSpinningWheelAnimation();
                }
                handlePendingShutterAction();
                break;
            case CAPTURE_CANCELLED:
            case CAPTURE_STOPPED:
                handlePendingShutterAction();
                handleCaptureCanceled();
                break;
            case CAPTURE_INTERRUPTED:
                handleCaptureCanceled();
                break;
            default:
                break;
        }
    }

    /**
     * With moon VI support, the first progress event runs the same one-time start as
     * SHUTTER_RECEIVED. Otherwise, during a super night capture, the first event starts progress
     * and the low-performance toast, and every event moves the wheel to the reported value.
     */
    @Override
    public void onStillCaptureProgressChanged(int progress) {
        Log.d(TAG, DebugLogger.buildWithInt(progress, "onStillCaptureProgressChanged : ", " start : ")
                .append(mIsSuperNightProgressStarted).toString());
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_MOON_NIGHT_VI_IPP)) {
            if (!mIsSuperNightProgressStarted) {
                mIntelligentManager.handleShutterReceived();
                mIntelligentManager.handlePhotoNightStillCaptureProgressChange();
                mIntelligentManager.handleCaptureFrameProcessingStarted();
                mIsSuperNightProgressStarted = true;
            }
        } else {
            if (mIsSuperNightCaptureStarted) {
                if (!mIsSuperNightProgressStarted) {
                    mIsSuperNightProgressStarted = true;
                    mIntelligentManager.handlePhotoNightStillCaptureProgressChange();
                    mView.showLowPerformanceSavingToast(mCameraContext.getContext().
                            getColor(R.color.super_night_guide_font_color));
                }
                mCameraContext.getLayerManager().getKeyScreenLayerManager().setShutterProgress(progress);
            }
        }
    }

    /**
     * Finishes a super night capture once. It resets the flags, restores the key screen unless the
     * interval timer runs, hides it again under an active quick setting list, re-enables the
     * center button, hides the wheel, and reports a cancel or a completion.
     */
    @Override
    public void onShutterProgressWheelAnimationEnd() {
        Log.d(TAG, "onShutterProgressWheelAnimationEnd");
        if (mIsSuperNightCaptureStarted) {
            // If progress never started, the progress change step runs now, before the completion
            // or cancel reaches the manager.
            if (!mIsSuperNightProgressStarted) {
                mIntelligentManager.handlePhotoNightStillCaptureProgressChange();
            }

            mIsSuperNightCaptureStarted = false;
            mIsSuperNightProgressStarted = false;
            mView.hideLowPerformanceSavingToast();

            if (!mIntervalManager.isIntervalTimerRunning()) {
                RequestHelper.showKeyScreenView(mCameraContext, -1);
            }
            if (RequestHelper.isQuickSettingMainListActive2(mCameraContext)) {
                RequestHelper.hideKeyScreenView(mCameraContext, 64);
            }

            mCameraContext.getLayerManager().getKeyScreenLayerManager().setCenterButtonEnabled(true);
            boolean isShutterProgressWheelVisible =
                    mCameraContext.getLayerManager().getKeyScreenLayerManager().isShutterProgressWheelVisible();
            if (isShutterProgressWheelVisible) {
                hideShutterProgressWheelLayout();
            }

            if (mIsSuperNightProgressCancelled) {
                mIsSuperNightProgressCancelled = false;
                mIntelligentManager.handlePhotoNightStillCaptureCancelled();
            } else {
                mIntelligentManager.handlePhotoNightStillCaptureCompleted();
            }
            // start to count auto lock timer after super night is finished.
            mCameraContext.restartInactivityTimer();
        }
    }

    @Override
    public void onPetDetection(Map<Integer, Rect> map) {
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().updatePetFace(map);
    }

    @Override
    public boolean onSwFaceDetection(Rect[] rects) {
        return false;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        mOrientation = orientation;
    }

    /**
     * QR data is cleared only when detection is enabled and the QR popup is hidden, so a visible
     * result stays intact.
     */
    @Override
    public void onQrResetRequested() {
        if (!isQrCodeDetectionEnabled() ||
                mCameraContext.getLayerManager().getPopupLayerManager().isPopupVisible(
                        PopupLayerManager.PopupId.QR_CODE)) {
            return;
        }
        mQrCodeDetectionManager.clearQrData();
    }

    /**
     * The orientation is converted first, so 0 and 180 both become 0 and count as no change. On a
     * real change, the stored orientation, the background (enabled only at 0), the view angle and
     * the warning for the last stereo state are all updated.
     */
    @Override
    public void onCameraOrientationChanged(int orientation) {
        orientation = convertStereoCaptureOrientation(orientation);
        if (mOrientation == orientation) {
            return;
        }
        onOrientationChanged(orientation);
        boolean enable = (orientation == 0);
        enableStereoCaptureWarningBackground(enable);
        mView.updateStereoCaptureOrientation(orientation);
        updateStereoCaptureWarning(mStereoState);
    }

}
