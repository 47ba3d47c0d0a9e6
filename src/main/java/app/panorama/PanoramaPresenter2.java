/*
 * Runs the panorama shooting mode. It turns shutter, back and volume-key input into moves of a
 * PanoramaManager capture state through STARTING, CAPTURING, STOPPING and IDLE. It keeps the
 * panorama view, help popups, overlay layer and back-callback registration in step with that
 * state. initTimerOverlay builds the manager, guide and listeners, and onPresenterDestroyed tears
 * them down; most methods in between dereference captureState without a null check, so they depend
 * on that order. A panoramaType of 1 selects a dual mode with its own tips, grip direction and
 * failure messages. The capture resolution, picked when the maker connects, sets the aspect ratio
 * that sizes the on-screen guide.
 */
package app.panorama;

import android.widget.Toast;
import android.content.Intent;
import android.content.Context;
import android.content.BroadcastReceiver;
import com.sec.android.app.camera.interfaces.CameraAudioManager;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.Pair;
import android.util.Range;
import android.view.animation.LinearInterpolator;

import app.analytics.CameraOptionMapper;
import app.analytics.SaLogUtil;
import app.animation.RecordingPresetMap;
import app.camera.connect.MakerConnectParams;
import app.camera.control.CaptureMode;
import app.camera.control.CaptureParams;
import app.camera.control.ConnectParams;
import app.camera.control.GestureType;
import app.camera.control.ShutterListener;
import app.camera.device.ReceiverUtils;
import app.feature2.CameraFeature2;
import app.feature2.CameraFeature;
import app.feature2.CameraFeatureKey;
import feature.FeatureChecker;
import app.camera.maker.CameraCapabilities;
import app.camera.maker.MakerPublicSettings;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.CameraSettingKey;
import app.camera.settings.CaptureState;
import app.camera.settings.ContextProvider;
import app.camera.settings.ControlStyle;
import app.camera.settings.FrameListener;
import app.camera.settings.HapticPattern;
import app.camera.settings.InputEventType;
import app.camera.settings.LayerType;
import app.camera.settings.LensZoomType;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.ScreenElement;
import app.camera.settings.ScreenId;
import app.camera.settings.SettingKey;
import app.camera.settings.ShootingStateListener;
import app.camera.settings.ShutterSoundType;
import app.camera.settings.ShutterType;
import app.camera.settings.TipType;
import app.camera.touch.BackInvokedCallbackManager;
import app.camera.touch.ViewVisibilityManager;
import app.camera2.DeviceUtils;
import app.camera2.ShootingModeUtil;
import com.sec.android.app.camera.engine.CommonEngine;
import app.recording4.AbstractShootingModePresenter;
import app.mode.CaptureEvent;
import app.camera.settings2.CameraSettings;
import app.lanroria.LanroRiaLayerPresenter;

import com.samsung.android.camera.core2.MakerPublicKey;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import com.sec.android.app.camera.layer.previewoverlay.PreviewOverlayLayerView;
import com.sec.android.app.camera.layer.lanroria.LanroRiaLayerView;

import java.util.EnumSet;
import java.util.HashMap;

/**
 * Acts as the shutter, frame, panorama-event and visibility listener for the mode. The listener
 * registrations it makes in initTimerOverlay are undone in onPresenterDestroyed, so any new
 * registration needs a matching removal there.
 */
public final class PanoramaPresenter2 extends AbstractShootingModePresenter
        implements PanoramaPresenter, ShutterListener, FrameListener, PanoramaListener, ShootingStateListener {

    private static final String TAG = "PanoramaPresenter";

    /**
     * Kind-0 runnable. cancelPendingCallbacks removes it from the camera main handler, but only
     * while pendingCallbackCount is above zero.
     */
    public final PanoramaRunnable hideHelpRunnable;

    /**
     * Kind-1 runnable, removed under the same pendingCallbackCount condition as hideHelpRunnable.
     */
    public final PanoramaRunnable resetRunnable;

    /**
     * Numerators for getPanoramaMaxCount. Index 0 is divided by the horizontal field of view and
     * index 1 by the vertical one; this pair is used when CAMERA_LENS_TYPE is 1, and NORMAL_SIZES
     * otherwise.
     */
    public static final int[] ULTRA_WIDE_SIZES = new int[]{350, 320};
    public static final int[] NORMAL_SIZES = new int[]{380, 330};

    /**
     * Elements whose visibility changes reach onStateChanged. The same set is passed to
     * addListeners and removeListeners, so the two calls stay balanced. Only the quick-setting
     * popup and the dual tips get their own branches; the other three share the generic text show
     * and hide branch.
     */
    public static final EnumSet VIEW_VISIBILITY_EVENTS = EnumSet.of(
            ScreenElement.POPUP_QUICK_SETTING,
            ScreenElement.SHOOTING_MODE_OVERLAY_DUAL_PANORAMA_TIPS,
            ScreenElement.KEY_SCREEN_QUICK_SETTING_LIST_MENU,
            ScreenElement.KEY_SCREEN_QUICK_SETTING_INDICATOR_SUB_LIST_MENU,
            ScreenElement.MENU_EXPOSURE_VALUE
    );

    public static final RecordingPresetMap DEFAULT_CONFIG = new RecordingPresetMap(18, false);

    public float previewAspect;
    /**
     * Field initializers run after super() and before the constructor body. This one also assigns
     * captureResolutionId from the panorama feature map's capture size. That field is declared
     * below without an initializer, so the id set here survives and the constructor can read it.
     */
    public int captureWidth = Resolution.getResolution(captureResolutionId = Resolution.getId(ShootingModeUtil.getCaptureSize(FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_PANORAMA)))).getWidth();
    /**
     * Set together with captureAspectRatio, in the constructor and again in
     * onConnectMakerPrepared.
     */
    public int captureHeight;
    /**
     * Width divided by height as a float. For example, 4000 by 3000 gives 1.333. It is passed to
     * the field-of-view calls and to updateGuideRect.
     */
    public float captureAspectRatio;

    /**
     * Snapshot of isModeSwitchable taken in initTimerOverlay. The same value later decides whether
     * the engine and camera-id listeners are removed, so additions and removals match even if the
     * activity's answer changes.
     */
    public boolean isCameraListening;

    public int captureResolutionId;

    /**
     * Created lazily in initTimerOverlay and reused afterwards. Only updatePanoramaType,
     * onConnectMakerPrepared and one branch of onStateChanged check it for null.
     */
    public PanoramaManager captureState;

    /**
     * Gate for cancelPendingCallbacks. This class only ever sets it back to zero.
     */
    public int pendingCallbackCount;

    /**
     * Set when dual tips should appear but the landscape guide is up. While true it blocks the
     * help guide, and a panorama type change or destroy clears it.
     */
    public boolean isDualTipsPending;
    /**
     * Follows the dual-tips overlay's visibility through onStateChanged. While true, canShoot
     * refuses and the guide and help stay deferred.
     */
    public boolean isDualTipsShown;
    /**
     * Only read in this class. When true it blocks shooting, the help guide, dual tips and guide
     * updates, and finishCapture shows the landscape guide instead.
     */
    public boolean isLandscapeGuideShown;
    /**
     * Set by showHelpGuideIfNeeded. It is cleared when the panorama type changes or the presenter
     * is destroyed, so the help guide can show again for the new type.
     */
    public boolean isHelpRequested;
    /**
     * While above zero, back presses are consumed. finishCapture resets it to zero.
     */
    public int stitchingCount;
    /**
     * The effective PANORAMA_TYPE setting cached by updatePanoramaType. The value 1 means dual;
     * isDualPanoramaType and most branches read this field rather than the setting.
     */
    public int panoramaType;
    /**
     * Pending guide event. updateGuideIfNeeded applies it and sets it back to null, and null also
     * stands for "guide applied", which allows the dual text to show.
     */
    public GuideEvent guideState;
    /**
     * The dual flags here are all cleared when the ordinal-1 capture event starts a capture.
     * Together they pick between the partially-saved and shake messages and make sure the dual
     * failure shows at most once.
     */
    public boolean isDualFirstSegmentDone;
    public boolean isDualSecondShot;
    public boolean isDualSaved;
    public boolean isDualFailureShown;
    public boolean isDualSwapped;
    /**
     * Means the help popup is, or should be, visible. hideHelpGuide clears it, so callers that
     * want the popup restored later set it again afterwards.
     */
    public boolean isHelpGuideShown;
    /**
     * Set when PANORAMA_TYPE changes. It suppresses guide updates and thumbnails until the next
     * onShutterPressed clears it.
     */
    public boolean isStartedFromPanoramaType;

    /**
     * Registered with the two camera actions in initTimerOverlay and unregistered in
     * onPresenterDestroyed.
     */
    public final BroadcastReceiver cameraEventReceiver;

    public PanoramaPresenter2(ContextProvider contextProvider, PanoramaView modeView, int num) {
        super(contextProvider, modeView, num);
        // Reads the id that the captureWidth initializer already stored. A 1920 by 1080 resolution
        // gives a ratio of about 1.778.
        captureAspectRatio = (float) captureWidth / (captureHeight = Resolution.getResolution(captureResolutionId).getHeight());
        hideHelpRunnable = new PanoramaRunnable(this, 0);
        resetRunnable = new PanoramaRunnable(this, 1);
        // An anonymous receiver that only forwards to onCameraBroadcast, so the handling logic
        // lives in one named method.
        cameraEventReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onCameraBroadcast(context, intent);
            }
        };
    }

    /**
     * Queues setting keys for the base presenter. The lens-type key is added only on devices with
     * a back wide camera, and always before PANORAMA_TYPE.
     */
    @Override
    public void initModeState() {
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_CAMERA)) {
            this.pendingActions.add(SettingKey.BACK_CAMERA_PANORAMA_LENS_TYPE);
        }
        this.pendingActions.add(SettingKey.PANORAMA_TYPE);
    }

    @Override
    public boolean shouldBlockInput(InputEventType inputEvent) {
        // With the floating camera button setting at 1, input is never blocked. Otherwise the
        // answer comes from onShutterButtonClick.
        if (((Camera) activity).cameraSettings.getEffectiveValue(SettingKey.FLOATING_CAMERA_BUTTON) == 1) {
            return false;
        }
        return onShutterButtonClick(inputEvent);
    }

    /**
     * Refreshes the view for the current type each time the shutter is pressed. Dual mode applies
     * the grip type, may show the dual tips and may show the guide text. The help guide is then
     * offered only when it was not already requested and no dual tips are showing or pending.
     */
    @Override
    public void onShutterPressed() {
        final PanoramaView panoramaModeView = (PanoramaView) this.host;
        panoramaModeView.setPanoramaType(panoramaType);
        if (!isDualPanoramaType()) {
            panoramaModeView.setTextVisible(false);
        }
        boolean showDualTips;
        if (isDualPanoramaType()) {
            panoramaModeView.setDualGripType(GripType.fromSettingValue(((CameraSettings) this.settings).getEffectiveValue(SettingKey.PANORAMA_GRIP_TYPE)));
            showDualTips = showDualTipsIfNeeded();
            // The text appears only once the guide event has been consumed (guideState null), no
            // tips were just shown, and the visibility manager reports no listener for the
            // quick-setting list, its sub-list or the exposure menu.
            if (guideState == null && !showDualTips) {
                boolean quickSettingVisible = ((ViewVisibilityManager) ((Camera) activity).getLayerManagerView().getViewVisibilityEventManager())
                        .containsAnyListener(EnumSet.of(ScreenElement.KEY_SCREEN_QUICK_SETTING_LIST_MENU, ScreenElement.KEY_SCREEN_QUICK_SETTING_INDICATOR_SUB_LIST_MENU, ScreenElement.MENU_EXPOSURE_VALUE));
                if (!quickSettingVisible) {
                    panoramaModeView.setTextVisible(true);
                }
            }
        } else {
            showDualTips = false;
        }
        if (!isHelpRequested && !showDualTips && !isDualTipsPending) {
            showHelpGuideIfNeeded();
        }
        // Ends the suppression that a type switch started, so thumbnails and guide updates resume.
        isStartedFromPanoramaType = false;
    }

    /**
     * Returns true when the back press is consumed. For example, during CAPTURING with too few
     * frames, the capture is cancelled with animation and true is returned. With enough frames,
     * hasPendingAutoCapture holds, so capture is stopped and saved. The fall-through to super,
     * which returns false, is reached only when captureState is capturing but no longer reports
     * itself active.
     */
    @Override
    public boolean onBackInvoked() {
        Log.i(TAG, "handleBackInvoked");
        if (stitchingCount > 0) {
            Log.i(TAG, "handleBackInvoked : It is stitching [" + stitchingCount + "], return.");
            return true;
        }
        // Covers a back press that arrives in the same moment as the shutter press that set
        // STARTING.
        if (captureState.isCaptureState(RecordingState.STARTING)) {
            Log.i(TAG, "handleBackInvoked : Press back and shutter button at the same time, return.");
            return true;
        }
        if (!captureState.isCaptureState(RecordingState.CAPTURING)) {
            return false;
        }
        if (!captureState.hasEnoughFrames()) {
            cancelCapture(true, false);
            return true;
        }
        if (hasPendingAutoCapture()) {
            stopCapturing();
            return true;
        }
        super.onBackInvoked();
        return false;
    }

    /**
     * Always returns true, so the input counts as handled even when nothing starts. A capture
     * starts only from IDLE and while the manager's count is not complete.
     */
    @Override
    public boolean handleShutterInput(InputEventType inputEvent) {
        if (!captureState.isCaptureState(RecordingState.IDLE)) {
            Log.w(TAG, "handleShutterButtonClick : Current capture state is not IDLE, return.");
            return true;
        }
        if (captureState.isComplete()) {
            Log.i(TAG, "handleShutterButtonClick : Capture count is max, return.");
            return true;
        }
        Camera camera = (Camera) this.activity;
        camera.getLayerManagerView().getKeyScreenLayerManager().sendKeyDown(207);
        ((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager()).hideVisibleMenu();
        // STARTING is set before the capture request, so a back press in between is consumed by
        // onBackInvoked instead of leaving the mode.
        captureState.setCaptureState(RecordingState.STARTING);
        HapticFeedbackHelper.vibrate();
        final PanoramaView panoramaModeView = (PanoramaView) this.host;
        panoramaModeView.binding.centerButton.setClickEnabled(false);
        panoramaModeView.setTextVisible(false);
        updateCenterButtonState(CaptureState.STARTING);
        // hide the shooting mode overlay during capture
        ((LanroRiaLayerView) camera.getLayerManagerView().getOverlayLayerManager()).setOverlayVisible(false);
        ((BackInvokedCallbackManager) camera.getLayerManagerView().getBackInvokedEventManager()).registerListener(LayerType.SHOOTING_MODE_LAYER, this.backPressedCallback);
        if (((CommonEngine) this.modeController).captureController.requestCapture(inputEvent, CaptureMode.STITCHING_CAPTURE, false)) {
            com.samsung.android.sdk.scs.ai.core.a_2.s(camera, 48);
            SaLogUtil.sendEvent(SaLogEventId.START_PANORAMA);
            hideHelpGuide();
            return true;
        }
        Log.w(TAG, "handleShutterButtonClick : Request capture failed, restore capture state.");
        // The failure path goes back through finishCapture without animation, which returns the
        // state to IDLE, re-enables nothing on the center button and restores the shutter.
        finishCapture(false, false);
        HapticFeedbackHelper.vibrate();
        restoreShutterState();
        return true;
    }

    /**
     * Called when the mode becomes active. It attaches the manager, loads the panorama type, sizes
     * the guide, prepares the center button and registers every listener that onPresenterDestroyed
     * removes.
     */
    @Override
    public void initTimerOverlay() {
        isCameraListening = ((Camera) this.activity).isModeSwitchable();
        if (captureState == null) {
            captureState = new PanoramaManager(this.activity, this.modeController);
        }
        // The presenter is attached before registerCallbacks, and onPresenterDestroyed undoes the
        // two calls in reverse order.
        captureState.setPresenter(this);
        captureState.registerCallbacks();
        logPanoramaMode();
        // Refreshes panoramaType from settings before the view is told the type on the next lines.
        updatePanoramaType();
        PanoramaView panoramaModeView = (PanoramaView) this.host;
        panoramaModeView.setPanoramaType(panoramaType);
        if (!isDualPanoramaType()) {
            panoramaModeView.setTextVisible(false);
        }
        panoramaModeView.updateGuideRect(isUltraWideLens(), getPanoramaMaxCount(captureAspectRatio), captureAspectRatio);
        // FIRST_SHOW survives onFrameAvailable, so the first guide event is kept until
        // updateGuideIfNeeded consumes it.
        guideState = GuideEvent.FIRST_SHOW;
        panoramaModeView.binding.centerButton.animate()
                .withLayer()
                .alpha(1.0f)
                .setDuration(panoramaModeView.getResources().getInteger(R.integer.panorama_center_button_reset_animation_duration))
                .setInterpolator(new LinearInterpolator())
                .start();
        panoramaModeView.binding.centerButton.setIdle(false);
        panoramaModeView.binding.centerButton.setVisibility(0);
        panoramaModeView.binding.centerButton.setIcon(DeviceUtils.isHighContrastMode(this.activity.getApplicationContext())
                ? R.drawable.camera_main_btn_00_stop_selector_high_contrast
                : R.drawable.camera_main_btn_00_stop_selector_light);
        // Only these two actions reach onCameraBroadcast, which compares the action strings again.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("camera.action.MEDIA_UNMOUNTED");
        intentFilter.addAction("camera.action.ERROR_CAMERA_BUSY");
        ReceiverUtils.registerReceiver(this.activity.getApplicationContext(), this.cameraEventReceiver, intentFilter);
        if (this.isCameraListening) {
            ((CommonEngine) this.modeController).addListener(this);
        }
        if (this.isCameraListening) {
            ((Camera) this.activity).cameraSettings.addCameraIdListener(this);
        }
        ((ViewVisibilityManager) ((Camera) this.activity).getLayerManagerView().getViewVisibilityEventManager()).addListeners(VIEW_VISIBILITY_EVENTS, this);
        // Removing before adding keeps a repeated initTimerOverlay from stacking a second pre-draw
        // listener.
        panoramaModeView.getViewTreeObserver().removeOnPreDrawListener(panoramaModeView.updateRunnable);
        panoramaModeView.getViewTreeObserver().addOnPreDrawListener(panoramaModeView.updateRunnable);
        if (this.isLandscapeGuideShown) {
            ((LanroRiaLayerView) ((Camera) this.activity).getLayerManagerView().getOverlayLayerManager()).showOverlay();
        }
    }

    /**
     * Copies the effective PANORAMA_TYPE into panoramaType and the manager. For example, a change
     * from 0 to 1 logs "0 -> 1" and clears isHelpRequested so the dual help text can appear. An
     * unchanged value still gets pushed to the manager.
     */
    public void updatePanoramaType() {
        int newType = ((CameraSettings) this.settings).getEffectiveValue(SettingKey.PANORAMA_TYPE);
        if (newType != panoramaType) {
            Log.d(TAG, "updatePanoramaType : " + panoramaType + " -> " + newType);
            panoramaType = newType;
            isHelpRequested = false;
        }
        if (captureState != null) {
            captureState.setPanoramaType(panoramaType);
        }
    }

    @Override
    public boolean canShoot() {
        // Either the landscape guide or the dual tips blocks a shot before the base checks run.
        if (this.isLandscapeGuideShown) {
            return false;
        }
        if (this.isDualTipsShown) {
            return false;
        }
        return super.canShoot();
    }

    /**
     * Returns {sizes[0] / horizontal FOV, sizes[1] / vertical FOV} for the current session's FOV
     * calculator at the given aspect ratio. For example, on a normal lens with a horizontal FOV of
     * 76, 380 / 76 gives 5.0. The array feeds updateGuideRect.
     */
    public float[] getPanoramaMaxCount(float aspectRatio) {
        float[] fArr = new float[2];
        float hFov = ((CameraCapabilities) ((CommonEngine) this.modeController).getCurrentCameraSession()).capability.fovCalculator.horizontalFov(aspectRatio, null);
        float vFov = ((CameraCapabilities) ((CommonEngine) this.modeController).getCurrentCameraSession()).capability.fovCalculator.verticalFov(aspectRatio, null);
        int[] sizes = isUltraWideLens() ? ULTRA_WIDE_SIZES : NORMAL_SIZES;
        fArr[0] = ((float) sizes[0]) / hFov;
        fArr[1] = ((float) sizes[1]) / vFov;
        Log.v(TAG, "getPanoramaMaxCount : vertical count = " + fArr[0] + ", horizontal count = " + fArr[1]);
        return fArr;
    }

    @Override
    public void onStartPreviewPrepared(CameraId cameraId, CaptureParams captureParams, MakerPublicSettings makerSettings) {
        Log.v(TAG, "onStartPreviewPrepared");
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_LOW_PERFORMANCE_BURST_PANORAMA)) {
            makerSettings.setSetting(MakerPublicKey.i, new Range<>(15, 15));
        } else {
            makerSettings.setSetting(MakerPublicKey.i, new Range<>(30, 30));
        }
        makerSettings.setSetting(MakerPublicKey.Y, 2);
        CameraSettings cameraSettings = (CameraSettings) this.settings;
        // A lens type of 4 gives 2000. Otherwise the minimum physical-lens digital zoom for the
        // current resolution is scaled by 1000 and truncated, so 0.5 becomes 500.
        int value = cameraSettings.getEffectiveValue(SettingKey.BACK_CAMERA_PANORAMA_LENS_TYPE) == 4
                ? 2000
                : (int) (((CameraCapabilities) captureParams).getMinDigitalZoom(LensZoomType.LENS_PHYSICAL, Resolution.getResolution(cameraSettings.getEffectiveValue(SettingKey.CAMERA_RESOLUTION))) * 1000.0f);
        applyZoomAndEv(cameraId, captureParams, makerSettings, value, value);
    }

    /**
     * Runs before the maker connects. It refreshes the type, re-attaches the manager's engine
     * callbacks, then chooses the capture resolution and writes its size into the connect params.
     */
    @Override
    public void onConnectMakerPrepared(CameraId cameraId, CaptureParams captureParams, ConnectParams connectParams) {
        Log.v(TAG, "onConnectMakerPrepared");
        updatePanoramaType();
        if (captureState != null) {
            captureState.reattachEngineCallbacks();
        }
        // The wide or normal resolution string comes from the lens type that isUltraWideLens
        // reads. An unknown string yields -1, which falls back on the panorama feature map's
        // capture size.
        if (isUltraWideLens()) {
            captureResolutionId = Resolution.getId(FeatureChecker.getString(CameraFeatureKey.PANORAMA_WIDE_RESOLUTION));
        } else {
            captureResolutionId = Resolution.getId(FeatureChecker.getString(CameraFeatureKey.PANORAMA_NORMAL_RESOLUTION));
        }
        if (captureResolutionId == -1) {
            captureResolutionId = Resolution.getId(ShootingModeUtil.getCaptureSize(FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_PANORAMA)));
        }
        captureWidth = Resolution.getResolution(captureResolutionId).getWidth();
        // Recomputing the ratio here means later guide sizing in updateGuideIfNeeded uses the
        // resolution chosen for this connection.
        captureAspectRatio = (float) captureWidth / (captureHeight = Resolution.getResolution(captureResolutionId).getHeight());
        Log.v(TAG, "initCaptureSize : isUsingUltraWideLens() = " + isUltraWideLens() + ", mCaptureResolutionId size = " + DeviceUtils.getResolutionSize(captureResolutionId));
        ((MakerConnectParams) connectParams).captureSize = DeviceUtils.getResolutionSize(captureResolutionId);
    }

    /**
     * Thumbnails are taken only in single panorama mode, outside a type switch, and while the live
     * PANORAMA_TYPE setting is still 0. If addThumbnail refuses a bitmap, capture stops.
     */
    public void onThumbnailReady(Bitmap bitmap) {
        if (!isStartedFromPanoramaType && !isDualPanoramaType()) {
            if (((CameraSettings) this.settings).getEffectiveValue(SettingKey.PANORAMA_TYPE) == 0) {
                updateGuideIfNeeded();
                if (!((PanoramaView) this.host).binding.thumbnailView.addThumbnail(bitmap)) {
                    stopCapturing();
                }
            }
        }
    }

    /**
     * Adds the lens id and zoom detail id for the effective ZOOM_VALUE to the capture metadata,
     * using the engine's seamless-zoom values and minimum zoom level.
     */
    @Override
    public void addExtraCaptureInfo(HashMap hashMap) {
        CameraSettings cameraSettings = (CameraSettings) this.settings;
        hashMap.put(CameraSettingKey.BACK_CAMERA_CAPTURE_LENS, CameraOptionMapper.getLensTypeId(cameraSettings.getEffectiveValue(SettingKey.ZOOM_VALUE), ((CommonEngine) this.modeController).getSeamlessZoomValues()));
        hashMap.put(CameraSettingKey.BACK_CAMERA_CAPTURE_ZOOM, CameraOptionMapper.getZoomDetailId(cameraSettings.getEffectiveValue(SettingKey.ZOOM_VALUE), ((CommonEngine) this.modeController).getMinZoomLevel()));
    }

    @Override
    public void onRegionChanged(int newVal, int oldVal, SettingKey key) {
        if (key == SettingKey.BACK_CAMERA_PANORAMA_LENS_TYPE) {
            if (newVal != oldVal) {
                Camera cam = (Camera) this.activity;
                startPreviewTransition(cam.captureCapability.currentFeature.computeTransition(((CameraSettings) this.settings).getFacing(), oldVal, cam.isCameraStateNotNormal()));
            }
        } else if (key == SettingKey.PANORAMA_TYPE) {
            isStartedFromPanoramaType = true;
            // Leaving type 1, the dual type, resets the engine's capture state holder. The overlay
            // is hidden only on the other path, when the old type was not 1.
            if (oldVal == 1) {
                ((CommonEngine) this.modeController).captureStateHolder.reset();
            }
            PanoramaView panoramaModeView = (PanoramaView) this.host;
            panoramaModeView.startGuide();
            panoramaModeView.setTextVisible(false);
            hideHelpGuide();
            if (oldVal != 1) {
                ((LanroRiaLayerView) ((Camera) this.activity).getLayerManagerView().getOverlayLayerManager()).hideOverlay();
            }
            guideState = GuideEvent.FIRST_SHOW;
            isDualTipsPending = false;
            updateOverlayButtons();
            logPanoramaMode();
        }
    }

    /**
     * Every state except FIRST_SHOW, including null, becomes PREVIEW_GUIDE_SIZE_CHANGED, so the
     * next updateGuideIfNeeded re-applies the guide rectangle.
     */
    @Override
    public void onFrameAvailable(CameraId cameraId, int req, boolean isPartial) {
        if (guideState != GuideEvent.FIRST_SHOW) {
            guideState = GuideEvent.PREVIEW_GUIDE_SIZE_CHANGED;
        }
        ((PanoramaView) this.host).setPreviewVisible(false);
    }

    @Override
    public void onShutterReleased() {
        HapticFeedbackHelper.vibrate();
    }

    /**
     * Sets the overlay's visibility back to true after handleShutterInput hid it for the capture,
     * and disables its mode.
     */
    @Override
    public void onShutterFinished() {
        Camera camera = (Camera) this.activity;
        ((LanroRiaLayerView) camera.getLayerManagerView().getOverlayLayerManager()).setModeEnabled(false);
        camera.getLayerManagerView().getKeyScreenLayerManager().sendKeyCode(-237);
        ((LanroRiaLayerView) camera.getLayerManagerView().getOverlayLayerManager()).setOverlayVisible(true);
    }

    /**
     * Disables the stop button before stopping, so no second stop is requested through it, then
     * logs the stop event.
     */
    @Override
    public void onSpeechFinished() {
        ((PanoramaView) this.host).setEnableCaptureStopButton(false);
        stopCapturing();
        SaLogUtil.sendEvent(SaLogEventId.STOP_PANORAMA);
    }

    /**
     * Completes with animation. In dual mode, finishCapture also gets the dual transition, which
     * shows the dual tips unless the landscape guide is up.
     */
    public void onCaptureCompleted() {
        Log.v(TAG, "onPanoramaCaptureCompleted : isDualType = " + this.isDualPanoramaType());
        finishCapture(true, this.isDualPanoramaType());
        logPanoramaMode();
    }

    @Override
    public void onCaptureStateChanged(CaptureEvent captureEvent) {
        Log.v(TAG, "onCaptureEvent : " + captureEvent);
        PanoramaView panoramaModeView = (PanoramaView) this.host;
        Camera camera = (Camera) this.activity;
        // events are matched by their position in the enum
        switch (captureEvent.ordinal()) {
            // Entering CAPTURING. In dual mode the per-capture flags are cleared first, so the
            // rotate message and the later failure messages start fresh.
            case 1:
                this.captureState.setCaptureState(RecordingState.CAPTURING);
                if (isDualPanoramaType()) {
                    isDualFirstSegmentDone = false;
                    isDualSaved = false;
                    isDualFailureShown = false;
                    isDualSecondShot = false;
                    panoramaModeView.binding.dualPanoramaView.hideDualTips();
                    // isDualFirstSegmentDone was just cleared, so the direction always comes from
                    // whether the grip type is mirrored.
                    boolean isRightDirection = isDualFirstSegmentDone
                            ? isDualSwapped
                            : GripType.fromSettingValue(((CameraSettings) this.settings).getEffectiveValue(SettingKey.PANORAMA_GRIP_TYPE)).isMirrored();
                    showRotateMessage(getRotateDirectionMessage(isRightDirection));
                }
                camera.dispatchEvent(HapticPattern.VIDEO_RECORD);
                camera.audioManager.playSound(CameraAudioManager.SoundId.PANORAMA_START, 0);
                SaLogUtil.setScreenId(ScreenId.REAR_SHOOTINGMODE_PANORAMA_CAPTURE);
                // Dims the center button to 0.45 alpha over the reset-animation duration while
                // capturing; initTimerOverlay restores it to 1.0.
                com.samsung.android.sdk.scs.ai.core.a_2.applyLinearInterpolator(panoramaModeView.binding.centerButton.animate()
                        .withLayer()
                        .alpha(0.45f)
                        .setDuration(panoramaModeView.getResources().getInteger(R.integer.panorama_center_button_reset_animation_duration)))
                        .withEndAction(new SavePdfDialog(panoramaModeView, 0))
                        .start();
                panoramaModeView.binding.centerButton.showCapturingState();
                if (isDualPanoramaType()) {
                    panoramaModeView.setEnableCaptureStopButton(true);
                }
                break;
            // The end haptic differs in dual mode, and the button returns to idle.
            case 3:
                camera.dispatchEvent(isDualPanoramaType()
                        ? HapticPattern.DUAL_PANORAMA_CAPTURE_COMPLETE
                        : HapticPattern.VIDEO_RECORD);
                camera.audioManager.playSound(CameraAudioManager.SoundId.PANORAMA_END, 0);
                panoramaModeView.binding.centerButton.setIdle(true);
                return;
            // Clears pending callbacks and forces IDLE if needed. This is where a capture left at
            // STOPPING by stopCapturing can reach IDLE.
            case 4:
                cancelPendingCallbacks();
                if (!this.captureState.isCaptureState(RecordingState.IDLE)) {
                    this.captureState.setCaptureState(RecordingState.IDLE);
                }
                panoramaModeView.binding.centerButton.setIdle(true);
                return;
            default:
                break;
        }
    }

    @Override
    public void onStateChanged(ScreenElement screenElement, boolean visible) {
        boolean shown = false;
        if (screenElement == ScreenElement.POPUP_QUICK_SETTING) {
            if (visible) {
                if (isHelpGuideShown) {
                    shown = true;
                } else {
                    shown = ((PopupLayerView) ((Camera) activity).getLayerManagerView().getPopupLayerManager()).isAnyPopupVisible(new TipType[]{TipType.PANORAMA_HELP_GUIDE});
                }
                // hideHelpGuide clears isHelpGuideShown, so the value saved just above is written
                // back afterwards.
                hideHelpGuide();
                isHelpGuideShown = shown;
            } else {
                if (isHelpGuideShown) {
                    isHelpGuideShown = false;
                    showHelpGuideIfNeeded();
                }
            }
        } else if (screenElement == ScreenElement.SHOOTING_MODE_OVERLAY_DUAL_PANORAMA_TIPS) {
            isDualTipsShown = visible;
            if (visible) {
                showLandscapeGuide();
            } else {
                updateGuideIfNeeded();
                if (isHelpGuideShown) {
                    showHelpGuideIfNeeded();
                }
            }
        } else if (visible) {
            ((PanoramaView) this.host).setTextVisible(false);
        } else if (isDualPanoramaType()) {
            // captureState can still be null here if a visibility event arrives before
            // initTimerOverlay.
            if (this.captureState != null && this.captureState.isActive()) {
                return;
            }
            if (guideState == null) {
                boolean quickSettingVisible = ((ViewVisibilityManager) ((Camera) activity).getLayerManagerView().getViewVisibilityEventManager())
                        .containsAnyListener(EnumSet.of(ScreenElement.KEY_SCREEN_QUICK_SETTING_LIST_MENU, ScreenElement.KEY_SCREEN_QUICK_SETTING_INDICATOR_SUB_LIST_MENU, ScreenElement.MENU_EXPOSURE_VALUE));
                if (!quickSettingVisible) {
                    ((PanoramaView) this.host).setTextVisible(true);
                }
            }
        }
    }

    public boolean isUltraWideLens() {
        // Reads CAMERA_LENS_TYPE; 1 selects the ultra-wide sizes and the wide resolution string.
        return ((Camera) this.activity).cameraSettings.getEffectiveValue(SettingKey.CAMERA_LENS_TYPE) == 1;
    }

    public boolean isDualPanoramaType() {
        return this.panoramaType == 1;
    }

    @Override
    public boolean hasPendingAutoCapture() {
        if (!this.captureState.isActive()) {
            Log.d(TAG, "isStopShootingAvailable : Panorama is not capturing, return.");
            return false;
        } else if (!this.captureState.hasEnoughFrames()) {
            Log.d(TAG, "isStopShootingAvailable : Panorama cannot be saved without at least two shots, return.");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Tears down a capture without saving. It moves to STOPPING, clears the engine's stitching
     * capture and state holder, then lets finishCapture return to IDLE and restore the UI.
     */
    public void cancelCapture(boolean isNeedAnimation, boolean isDualGuideTransitionNeeded) {
        Log.v(TAG, "handleCancelCapture : isNeedAnimation = " + isNeedAnimation + ", isDualGuideTransitionNeeded = " + isDualGuideTransitionNeeded);
        this.captureState.setCaptureState(RecordingState.STOPPING);
        updateCenterButtonState(CaptureState.STOPPING);
        ((CommonEngine) this.modeController).captureController.clearCapture(CaptureMode.STITCHING_CAPTURE, GestureType.NONE);
        ((CommonEngine) this.modeController).captureStateHolder.reset();
        finishCapture(isNeedAnimation, isDualGuideTransitionNeeded);
        HapticFeedbackHelper.vibrate();
        restoreShutterState();
    }

    /**
     * Returns everything to IDLE, in this order: callbacks cancelled, state and button IDLE,
     * stitch count zeroed, manager reset. isNeedAnimation enables the center button and preview.
     * Dual transition without the landscape guide shows the dual tips. Otherwise the guide gets
     * CAPTURE_TO_PREVIEW with animation or NONE without.
     */
    public void finishCapture(boolean isNeedAnimation, boolean isDualGuideTransitionNeeded) {
        cancelPendingCallbacks();
        PanoramaView panoramaModeView = (PanoramaView) this.host;
        Log.d(TAG, "handleCaptureFinish : isNeedAnimation = " + isNeedAnimation + ", isDualGuideTransitionNeeded = " + isDualGuideTransitionNeeded + ", mIsLandscapeGuideShown = " + this.isLandscapeGuideShown);
        this.captureState.setCaptureState(RecordingState.IDLE);
        updateCenterButtonState(CaptureState.IDLE);
        stitchingCount = 0;
        captureState.reset();
        panoramaModeView.binding.centerButton.setClickEnabled(isNeedAnimation);
        Camera camera = (Camera) this.activity;
        ((LanroRiaLayerView) camera.getLayerManagerView().getOverlayLayerManager()).setOverlayVisible(true);
        if (isDualGuideTransitionNeeded && !isLandscapeGuideShown) {
            panoramaModeView.binding.dualPanoramaView.showDualTips();
            panoramaModeView.setTextVisible(true);
        } else {
            panoramaModeView.setPreviewVisible(isNeedAnimation);
            if (isLandscapeGuideShown) {
                showLandscapeGuide();
            } else {
                // For example, after a failed start, finishCapture(false, false) sends NONE and
                // leaves the center button unclickable.
                GuideEvent guideEvent = isNeedAnimation
                        ? GuideEvent.CAPTURE_TO_PREVIEW
                        : GuideEvent.NONE;
                panoramaModeView.updateGuideState(guideEvent);
                if (isDualPanoramaType()) {
                    panoramaModeView.setTextVisible(true);
                }
            }
        }
        // Unregisters the back callback that handleShutterInput registered, so back presses leave
        // the mode again.
        camera.getLayerManagerView().getKeyScreenLayerManager().clearKeyScreen();
        ((BackInvokedCallbackManager) camera.getLayerManagerView().getBackInvokedEventManager()).unregisterListener(LayerType.SHOOTING_MODE_LAYER);
    }

    /**
     * Pending callbacks are cancelled even on the early returns. The state is left at STOPPING;
     * IDLE comes later from finishCapture or the ordinal-4 capture event.
     */
    public void stopCapturing() {
        cancelPendingCallbacks();
        Log.d(TAG, "onStopCaptureRequested");
        if (!((Camera) this.activity).isCameraRunning) {
            Log.w(TAG, "stopPanoramaCapturing : Camera is not running, return.");
            return;
        }
        if (!this.captureState.isCaptureState(RecordingState.CAPTURING)) {
            Log.d(TAG, "stopPanoramaCapturing : Current capture state is not capturing, return.");
            return;
        }
        this.captureState.setCaptureState(RecordingState.STOPPING);
        updateCenterButtonState(CaptureState.STOPPING);
        ((CommonEngine) this.modeController).captureController.stopCapture(this.lastInputType, CaptureMode.STITCHING_CAPTURE);
        this.captureState.reset();
        // In dual mode, a stop before the dual result is saved shows the failure, unless the
        // landscape guide covers the screen.
        if (isDualPanoramaType() && !isDualSaved && !isLandscapeGuideShown) {
            showDualCaptureFailure();
        }
        ((PanoramaView) this.host).showWarning(PanWarning.STOP_TAKING);
    }

    /**
     * Removes both runnables from the main handler together. The count is zeroed first, so a
     * second call does nothing.
     */
    public void cancelPendingCallbacks() {
        if (pendingCallbackCount > 0) {
            pendingCallbackCount = 0;
            Camera camera = (Camera) this.activity;
            camera.mainHandler.removeCallbacks(this.hideHelpRunnable);
            camera.mainHandler.removeCallbacks(this.resetRunnable);
        }
    }

    /**
     * Reads the live PANORAMA_TYPE setting, not the cached panoramaType, so it follows the setting
     * even before updatePanoramaType runs.
     */
    public void logPanoramaMode() {
        SaLogUtil.setScreenId(((CameraSettings) this.settings).getEffectiveValue(SettingKey.PANORAMA_TYPE) == 1 ? ScreenId.REAR_SHOOTINGMODE_DUAL_PANORAMA : ScreenId.REAR_SHOOTINGMODE_PANORAMA);
    }

    /**
     * Returns true only when the dual tips were actually shown. If the popup layer refuses them,
     * the result is false. If the landscape guide is up, they are marked pending and the result is
     * false. After showing, the tip type is disabled in the popup layer.
     */
    public boolean showDualTipsIfNeeded() {
        Camera camera = (Camera) this.activity;
        PopupLayerView popupLayerView = (PopupLayerView) camera.getLayerManagerView().getPopupLayerManager();
        if (!popupLayerView.canShowPopup(TipType.DUAL_PANORAMA_TIPS)) {
            return false;
        }
        if (this.isLandscapeGuideShown) {
            this.isDualTipsPending = true;
            return false;
        }
        LanroRiaLayerPresenter overlayPresenter = (LanroRiaLayerPresenter) ((LanroRiaLayerView) camera.getLayerManagerView().getOverlayLayerManager()).presenter;
        overlayPresenter.view.showDualPanoramaTips();
        overlayPresenter.isDualPanoramaTipsShown = true;
        Camera overlayCamera = (Camera) overlayPresenter.activity;
        ((BackInvokedCallbackManager) overlayCamera.getLayerManagerView().getBackInvokedEventManager()).registerListener(LayerType.SHOOTING_MODE_OVERLAY_LAYER, overlayPresenter.backPressedCallback);
        ((ViewVisibilityManager) overlayCamera.getLayerManagerView().getViewVisibilityEventManager()).notifyVisibilityChanged(ScreenElement.SHOOTING_MODE_OVERLAY_DUAL_PANORAMA_TIPS, true);
        popupLayerView.setPopupEnabled(TipType.DUAL_PANORAMA_TIPS, false);
        return true;
    }

    public void showHelpPopup(int textResId) {
        ((PopupLayerView) ((Camera) this.activity).getLayerManagerView().getPopupLayerManager()).showPopupWithResId(textResId, TipType.PANORAMA_HELP_GUIDE);
    }

    /**
     * Clears isHelpGuideShown as well as the popup. Callers that need to restore help later save
     * the flag first.
     */
    public void hideHelpGuide() {
        this.isHelpGuideShown = false;
        ((PopupLayerView) ((Camera) this.activity).getLayerManagerView().getPopupLayerManager()).removePopup(TipType.PANORAMA_HELP_GUIDE);
    }

    /**
     * Restarts the guide and hides its text. It keeps a record of whether help was showing, by
     * flag or by an open popup, so the help can return once the guide is gone.
     */
    public void showLandscapeGuide() {
        PanoramaView panoramaModeView = (PanoramaView) this.host;
        panoramaModeView.startGuide();
        panoramaModeView.setTextVisible(false);
        boolean helpGuideShown = this.isHelpGuideShown || ((PopupLayerView) ((Camera) this.activity).getLayerManagerView().getPopupLayerManager()).isAnyPopupVisible(new TipType[]{TipType.PANORAMA_HELP_GUIDE});
        hideHelpGuide();
        this.isHelpGuideShown = helpGuideShown;
        // Only fills an empty guideState, so a pending event already queued is not overwritten.
        if (guideState == null) {
            guideState = GuideEvent.FIRST_SHOW;
        }
    }

    /**
     * When the landscape guide, the dual tips (shown or pending) or the quick-setting popup is in
     * the way, the help is only marked as shown. The onStateChanged branches then show it once the
     * blocker goes. Otherwise the text is chosen by type and shown at once.
     */
    public void showHelpGuideIfNeeded() {
        this.isHelpRequested = true;
        if (this.isLandscapeGuideShown || this.isDualTipsShown || this.isDualTipsPending
                || ((ViewVisibilityManager) ((Camera) this.activity).getLayerManagerView().getViewVisibilityEventManager())
                .containsAnyListener(EnumSet.of(ScreenElement.POPUP_QUICK_SETTING))) {
            this.isHelpGuideShown = true;
            return;
        }
        this.isHelpGuideShown = false;
        int textResId = isDualPanoramaType() ? R.string.help_text_dual_panorama : R.string.help_text_panorama;
        ((PopupLayerView) ((Camera) this.activity).getLayerManagerView().getPopupLayerManager()).showPopupWithResId(textResId, TipType.PANORAMA_HELP_GUIDE);
    }

    public void showCaptureWarning() {
        ((Camera) this.activity).audioManager.playSound(CameraAudioManager.SoundId.PANORAMA_WARNING, 0);
    }

    /**
     * Maps error codes to feedback. 0 shows stitching failed and 1 shows no direction, both as
     * progress text. 2 shows a popup only in dual mode before saving and before any failure popup.
     * 5 shows the shake text. 6 cancels the capture. Other codes only clear pending callbacks.
     */
    public void showCaptureError(int errorType) {
        cancelPendingCallbacks();
        PanoramaView panoramaModeView = (PanoramaView) this.host;
        if (errorType != 0) {
            if (errorType != 1) {
                if (errorType == 2) {
                    if (isDualPanoramaType() && !isDualSaved && !isDualFailureShown) {
                        showHelpPopup((this.isDualSecondShot || this.isDualFirstSegmentDone)
                                ? R.string.dual_panorama_capture_partially_saved
                                : R.string.panorama_shake_too_big);
                        return;
                    }
                    return;
                } else if (errorType == 5) {
                    panoramaModeView.setProgress(R.string.panorama_shake_too_big);
                    return;
                } else if (errorType == 6) {
                    // Checks isActive before cancelCapture resets it. An active dual capture
                    // cancels with the dual transition and adds the warning sound, haptic and
                    // wrong-direction popup.
                    if (!isDualPanoramaType() || !captureState.isActive()) {
                        cancelCapture(true, false);
                        return;
                    } else {
                        cancelCapture(true, true);
                        showCaptureWarning();
                        ((Camera) activity).dispatchEvent(HapticPattern.DUAL_PANORAMA_CAPTURE_ERROR);
                        showHelpPopup(R.string.dual_panorama_capture_wrong_direction);
                        return;
                    }
                } else {
                    return;
                }
            }
            panoramaModeView.setProgress(R.string.panorama_no_direction);
            return;
        }
        panoramaModeView.setProgress(R.string.panorama_stitching_failed);
    }

    public void showRotateMessage(String rotateDirectionMessage) {
        ((PopupLayerView) ((Camera) this.activity).getLayerManagerView().getPopupLayerManager()).showPopupWithText(TipType.PANORAMA_HELP_GUIDE, rotateDirectionMessage);
    }

    /**
     * Puts the localized left or right word into the rotate-slowly format string.
     */
    public String getRotateDirectionMessage(boolean isRightDirection) {
        Camera camera = (Camera) this.activity;
        int directionResId = isRightDirection
                ? R.string.dual_panorama_direction_right
                : R.string.dual_panorama_direction_left;
        return camera.getString(R.string.dual_panorama_rotate_slowly, camera.getString(directionResId));
    }

    /**
     * Applies the pending guide event once and sets it to null. While a type switch, the landscape
     * guide or the dual tips blocks it, the event stays pending for a later call.
     */
    public void updateGuideIfNeeded() {
        GuideEvent guideEvent = this.guideState;
        if (guideEvent == null || isStartedFromPanoramaType || isLandscapeGuideShown || isDualTipsShown) {
            return;
        }
        this.guideState = null;
        PanoramaView panoramaModeView = (PanoramaView) this.host;
        panoramaModeView.updateGuideRect(isUltraWideLens(), getPanoramaMaxCount(captureAspectRatio), captureAspectRatio);
        panoramaModeView.updateGuideState(guideEvent);
        if (isDualPanoramaType()) {
            boolean quickSettingVisible = ((ViewVisibilityManager) ((Camera) activity).getLayerManagerView().getViewVisibilityEventManager())
                    .containsAnyListener(EnumSet.of(ScreenElement.KEY_SCREEN_QUICK_SETTING_LIST_MENU, ScreenElement.KEY_SCREEN_QUICK_SETTING_INDICATOR_SUB_LIST_MENU, ScreenElement.MENU_EXPOSURE_VALUE));
            if (!quickSettingVisible) {
                panoramaModeView.setTextVisible(true);
            }
        }
    }

    /**
     * Runs at most once per capture, because isDualFailureShown is cleared only by the ordinal-1
     * capture event. The message is partially-saved once either dual segment flag is set, and the
     * shake text otherwise.
     */
    public void showDualCaptureFailure() {
        if (this.isDualFailureShown) {
            Log.v(TAG, "showDual360CaptureFailure : Already shown, return.");
            return;
        }
        Log.v(TAG, "showDual360CaptureFailure");
        this.isDualFailureShown = true;
        showHelpPopup((this.isDualSecondShot || this.isDualFirstSegmentDone)
                ? R.string.dual_panorama_capture_partially_saved
                : R.string.panorama_shake_too_big);
        ((PanoramaView) this.host).binding.dualPanoramaView.showDualFailure();
    }

    /**
     * Chooses between -67 and -3 from a_2.w and the key-screen block state, then hands the value
     * and the camera to b.p. It runs after a failed start and after each cancelCapture.
     */
    public void restoreShutterState() {
        Camera camera = (Camera) this.activity;
        int state = com.samsung.android.sdk.scs.ai.core.a_2.w(camera) || camera.getLayerManagerView().getKeyScreenLayerManager().isKeyScreenBlocked()
                ? -67 : -3;
        androidx.room.coroutines.b.p(camera, state);
    }

    @Override
    public Pair getDefaultCenterButtonPair() {
        return new Pair(ShutterType.CUSTOM, R.drawable.camera_main_btn_00_auto);
    }

    /**
     * Dual panorama replaces the AE/AF overlay controls with NONE; other types use the base
     * presenter's buttons.
     */
    @Override
    public void updateOverlayButtons() {
        if (((CameraSettings) this.settings).getEffectiveValue(SettingKey.PANORAMA_TYPE) == 1) {
            ((PreviewOverlayLayerView) ((Camera) this.activity).getLayerManagerView().getPreviewOverlayLayerManager()).setAeAfModes(EnumSet.of(ControlStyle.NONE));
            return;
        }
        super.updateOverlayButtons();
    }

    /**
     * The pre-draw listener is removed before super runs. Any capture still running is aborted
     * without animation: an active one through cancelCapture, one left at STOPPING through
     * finishCapture. Listeners, receiver, manager callbacks, guides, tips and flags are then
     * reset, so a later initTimerOverlay starts clean.
     */
    @Override
    public void onPresenterDestroyed() {
        PanoramaView panoramaModeView = (PanoramaView) this.host;
        panoramaModeView.getViewTreeObserver().removeOnPreDrawListener(panoramaModeView.updateRunnable);
        super.onPresenterDestroyed();
        if (captureState.isActive()) {
            cancelCapture(false, false);
        } else if (captureState.isCaptureState(RecordingState.STOPPING)) {
            finishCapture(false, false);
        }
        panoramaModeView.binding.centerButton.setShutterEnabled(false);
        ReceiverUtils.unregisterReceiver(this.activity.getApplicationContext(), this.cameraEventReceiver);
        // Uses the isCameraListening snapshot from initTimerOverlay, so only listeners that were
        // added get removed.
        if (isCameraListening) {
            ((CommonEngine) this.modeController).removeListener(this);
        }
        captureState.unregisterCallbacks();
        captureState.setPresenter(null);
        panoramaModeView.startGuide();
        panoramaModeView.setTextVisible(false);
        hideHelpGuide();
        isHelpRequested = false;
        isStartedFromPanoramaType = false;
        guideState = null;
        isDualTipsPending = false;
        isDualTipsShown = false;
        Camera camera = (Camera) this.activity;
        ((LanroRiaLayerPresenter) ((LanroRiaLayerView) camera.getLayerManagerView().getOverlayLayerManager()).presenter).dismissPanoramaTips();
        ((LanroRiaLayerView) camera.getLayerManagerView().getOverlayLayerManager()).hideOverlay();
        if (isCameraListening) {
            camera.cameraSettings.removeCameraIdListener(this);
        }
        ((ViewVisibilityManager) camera.getLayerManagerView().getViewVisibilityEventManager()).removeListeners(VIEW_VISIBILITY_EVENTS, this);
    }

    @Override
    public boolean handleKeyDown(int keyCode) {
        // With the volume-key setting at 1, key downs are swallowed during an active capture so
        // they cannot start another; otherwise the base handler decides.
        if (((Camera) this.activity).cameraSettings.getEffectiveValue(SettingKey.VOLUME_KEY_TO) == 1 && this.captureState.isActive()) {
            return true;
        }
        return super.handleKeyDown(keyCode);
    }

    @Override
    public boolean handleKeyUp(int keyCode) {
        // The same rule as handleKeyDown, so key-up events are swallowed in the same cases as
        // key-downs.
        if (((Camera) this.activity).cameraSettings.getEffectiveValue(SettingKey.VOLUME_KEY_TO) == 1 && this.captureState.isActive()) {
            return true;
        }
        return super.handleKeyUp(keyCode);
    }

    /** Kind 21 of the old animation.BroadcastDispatcher (built only here): unmount and busy errors. */
    private void onCameraBroadcast(Context context, Intent intent) {
                // An unmount during capture shows a long toast and stops the capture. The busy
                // action only unregisters busyReceiver when it is non-null.
                PanoramaPresenter2 panoramaPresenter = this;
                ContextProvider contextProvider = panoramaPresenter.contextProvider;
                BroadcastReceiver receiver = panoramaPresenter.busyReceiver;
                String panoramaAction = intent.getAction();
                Log.d("PanoramaPresenter", "onReceive : action = " + panoramaAction);
                if (!"camera.action.MEDIA_UNMOUNTED".equals(panoramaAction)) {
                    if ("camera.action.ERROR_CAMERA_BUSY".equals(panoramaAction) && receiver != null) {
                        ReceiverUtils.unregisterReceiver(contextProvider.getApplicationContext(), receiver);
                    }
                } else if (panoramaPresenter.captureController.isCapturing()) {
                    Toast.makeText(contextProvider.getApplicationContext(), R.string.capturing_wait, 1).show();
                    panoramaPresenter.stopCapture(true, false);
                }
    }
}
