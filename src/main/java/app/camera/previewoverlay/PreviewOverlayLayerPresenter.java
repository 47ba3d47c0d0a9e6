/*
 * Keeps the preview overlay layer in step with camera settings, engine state, preview layout and
 * preview animation; it draws guide and grid lines, the inclinometer and level meter, frame
 * guides, face, palm and AE/AF rects. start() registers this presenter with the settings, preview
 * controller, animation layer, engine watchers, a broadcast receiver and two face overlay
 * presenters, and stop() undoes each registration. Most callbacks end in refreshOverlay (frame
 * guides), updateTouchBoundary (clip bounds and layouts), or showGuideLines and stopTracking,
 * which start and stop the accelerometer listener behind the inclinometer and level meter. The
 * constructor adds this as a lifecycle observer and clear() removes it. tracker, touchHandler and
 * secondaryHandler are not set here and must be assigned before start().
 */
package app.camera.previewoverlay;

import android.app.Activity;
import android.content.IntentFilter;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.SensorManager;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.r_2;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import animators.ActionConsumer;

import app.camera.control.CameraSession;
import app.camera.control.CameraStatus;
import control.ControlEventListener;
import app.camera.control.FocusLockState;
import app.camera.control.ShutterListener;
import app.camera.control.StateChangeListener;
import app.camera.control.TextViewHost;
import app.camera.control.UiEvent;

import app.camera.device.ReceiverUtils;
import app.camera.device.SensorRegistry;

import app.camera.maker.CameraCapabilities;

import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings2.CameraSettings;
import app.camera.settings.ContextProvider;
import app.camera.settings.DismissListener;
import app.camera.settings.FocusAreaListener;
import app.camera.settings.FrameListener;
import app.camera.settings.InputEventType;
import app.camera.settings.MenuItemType;
import app.camera.control.PreviewStateListener;
import settings.ProPanelBaseBinding;
import app.camera.settings.RegionListener;
import settings.ResettableListener;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.ScreenElement;
import app.camera.settings.SettingKey;
import app.camera.settings.SettingsChangeListener;
import app.camera.settings.ShootingStateListener;
import app.camera.settings.TipType;
import app.camera.settings.ValueChangeListener;


import app.camera.touch.ViewVisibilityManager;

import app.camera.ui.CameraBroadcastReceiver;

import app.camera2.AspectRatios;
import camera2.CameraSessionManager;
import app.camera2.FaceFocusDispatcher;

import com.sec.android.app.camera.engine.CommonEngine;

import aeaf2.AeAfPresenter;

import app.dispatch3.DispatchConsumer;
import app.dispatch4.FaceOverlayPresenter;
import app.dispatch4.RenderLoop;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;
import com.sec.android.app.camera.layer.previewoverlay.PalmRectView;
import com.sec.android.app.camera.layer.previewoverlay.PreviewOverlayLayerView;
import com.sec.android.app.camera.layer.previewoverlay.aeaf.AeAfView;

import java.util.EnumSet;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import com.sec.android.app.camera.engine.interfaces.Engine;

public final class PreviewOverlayLayerPresenter implements CaptureResultNotifier, SettingsChangeListener, DismissListener, ResettableListener, RegionListener, StateChangeListener, UiEvent, ControlEventListener, TextViewHost, PreviewStateListener, FocusAreaListener, ProPanelBaseBinding, DefaultLifecycleObserver, ShootingStateListener, FrameListener, ValueChangeListener, ShutterListener {
    private static final String TAG = "PreviewOverlayLayerPresenter";
    /**
     * Cast to Camera wherever it is used, so it must be a Camera instance; the constructor casts
     * it at once and would throw ClassCastException otherwise.
     */
    public final ContextProvider camera;
    /**
     * Used only by onPalmDetected, to enable or disable the palm detection input event.
     */
    public final CameraSessionManager eventBus;
    /**
     * Both flags start true, and stopTracking sets them back to true.
     */
    public boolean guideHidden = true;
    public boolean guideRefreshPending = true;
    /**
     * One instance is kept so onPalmDetected can remove a pending post before posting it again.
     */
    public final r_2 hidePalmRunnable;
    /**
     * Not set by the constructor; start, stop and clear call it directly, so it must be assigned
     * first.
     */
    public AeAfPresenter tracker;
    /**
     * stopTracking removes both of these tasks from the main handler so neither runs after
     * tracking stops.
     */
    public final SetFlagRunnable palmHideTask = new SetFlagRunnable(this, 0);
    public final SetFlagRunnable guideHideTask = new SetFlagRunnable(this, 1);
    /**
     * Registered on the background handler by enableAccelerometerSensor and unregistered by
     * stopTracking.
     */
    public final SensorOverlayListener sensorListener = new SensorOverlayListener(this);
    public final PreviewOverlayLayerView overlayLayer;
    public final CameraSession previewState;
    public final CameraSettings settings;
    /**
     * Registered in start for the activate and inactivate shooting mode actions, and unregistered
     * in stop.
     */
    public final CameraBroadcastReceiver shootingModeReceiver = new CameraBroadcastReceiver(this, 3);
    /**
     * Both handlers must be set before start, which gives each one a RenderLoop and adds it to
     * FaceFocusDispatcher.listeners.
     */
    public FaceOverlayPresenter touchHandler;
    public FaceOverlayPresenter secondaryHandler;

    /**
     * Settings come from the activity's cameraSettings, not from the context provider itself;
     * registering as a lifecycle observer is what delivers onResume.
     */
    public PreviewOverlayLayerPresenter(ContextProvider contextProvider, CameraSession previewState, PreviewOverlayLayerView overlayLayer, CameraSessionManager eventBus) {
        this.camera = contextProvider;
        Camera cameraActivity = (Camera) contextProvider;
        this.settings = cameraActivity.cameraSettings;
        this.previewState = previewState;
        this.overlayLayer = overlayLayer;
        this.eventBus = eventBus;
        this.hidePalmRunnable = new r_2(overlayLayer, 8);
        cameraActivity.getLifecycle().addObserver(this);
    }

    @Override
    public final void clear() {
        Camera cameraActivity = (Camera) this.camera;
        cameraActivity.getLifecycle().removeObserver(this);
        this.tracker.clear();
    }

    @Override
    public final void onDismiss() {
        updateTouchBoundary();
    }

    @Override
    public final void onShutterPressed() {
        refreshOverlay();
    }

    @Override
    public final void onRegionChanged(int previousValue, int newValue, SettingKey target) {
        // Mode 1 is the default used by the 352/504 branch when the composition guide is active,
        // so it overrides GUIDE_LINE_TYPE.
        int guideMode = 1;
        PreviewOverlayLayerView previewOverlayLayerView = this.overlayLayer;
        // The cases are SettingKey ordinals.
        switch (target.ordinal()) {
            // This key always relays out the inclinometer and grid, whether or not a guide is
            // visible.
            case 53: {
                Camera cameraActivity = (Camera) this.camera;
                previewOverlayLayerView.updateInclinometerLayout(cameraActivity.previewController.getPreviewLayoutRect(), isGuideVisible());
                previewOverlayLayerView.showGridLines(cameraActivity.previewController.getPreviewLayoutRect(), isGuideVisible());
                if (shouldShowGuideLine()) {
                    showGuideLines();
                    return;
                }
                stopTracking();
                return;
            }
            case 648:
            case 649:
                // Unlike case 53, nothing is relaid out or stopped while no guide is visible; the
                // switch just breaks.
                if (isGuideVisible()) {
                    Camera cameraActivity = (Camera) this.camera;
                    previewOverlayLayerView.updateInclinometerLayout(cameraActivity.previewController.getPreviewLayoutRect(), true);
                    previewOverlayLayerView.showGridLines(cameraActivity.previewController.getPreviewLayoutRect(), true);
                    if (shouldShowGuideLine()) {
                        showGuideLines();
                        return;
                    }
                    stopTracking();
                }
                break;
            case 54:
                // An active composition guide forces mode 1; for example, newValue 2 with the
                // composition guide on still calls updateGuideMode(1), so grid mode 2 is never
                // applied.
                updateGuideMode(isCompositionGuideActive() ? 1 : newValue);
                return;
            case 466:
            case 467:
            case 468:
            case 469:
                refreshOverlay();
                return;
            case 4:
            case 17:
            case 3:
            case 12:
                // Hides the frame guide straight away when the overlay cannot be shown; otherwise
                // refreshOverlay picks the ratios.
                if (!canShowPreviewOverlay()) {
                    previewOverlayLayerView.hideFrameGuideView();
                    return;
                }
                refreshOverlay();
                return;
            case 352:
            case 504: {
                Camera cameraActivity = (Camera) this.camera;
                previewOverlayLayerView.updateInclinometerLayout(cameraActivity.previewController.getPreviewLayoutRect(), isGuideVisible());
                previewOverlayLayerView.showGridLines(cameraActivity.previewController.getPreviewLayoutRect(), isGuideVisible());
                // The guide mode is updated only while some guide is visible; the switch then
                // falls through to the same start/stop decision as cases 165 and 0.
                if (isGuideVisible()) {
                    if (!isCompositionGuideActive()) {
                        guideMode = ((CameraSettings) this.settings).getEffectiveValue(SettingKey.GUIDE_LINE_TYPE);
                    }
                    updateGuideMode(guideMode);
                }
            }
            // falls through
            case 165:
            // Also reached by falling through from cases 352 and 504.
            case 0:
                if (shouldShowGuideLine()) {
                    showGuideLines();
                    return;
                }
                stopTracking();
                return;
            // All other keys leave the overlay unchanged.
            default:
                break;
        }
    }

    @Override
    public final void onValueChanged(int previousValue, int newVal, boolean forceUpdate) {
        refreshOverlay();
    }

    @Override
    public final void onStateChanged(ScreenElement element, boolean isShown) {
    }

    @Override
    public final void onAreaChanged(Rect sizeRect, boolean isRecording) {
        this.overlayLayer.updateInclinometerLayout(sizeRect, isGuideVisible());
        PreviewOverlayLayerView previewOverlayLayerView = this.overlayLayer;
        Camera cameraActivity = (Camera) this.camera;
        previewOverlayLayerView.showGridLines(!((PreviewAnimationLayerView) cameraActivity.getLayerManagerView().getPreviewAnimationLayerManager()).isPreviewAnimating() ? cameraActivity.previewController.getFullRect() : sizeRect, isGuideVisible());
        refreshOverlay();
    }

    @Override
    public final void onStateChanged(FocusLockState previousState, FocusLockState newState) {
        if (newState == FocusLockState.IDLE) {
            this.overlayLayer.setFaceRectViewEnabled(true);
            return;
        }
        Optional.ofNullable(this.overlayLayer.multiAfView).ifPresent(new ActionConsumer(12));
        this.overlayLayer.setFaceRectViewEnabled(false);
    }

    @Override
    public final void onShutterReleased() {
        refreshOverlay();
    }

    @Override
    public final void onFrameAvailable(CameraId cameraId, int safeId, boolean primaryParam) {
        ((PreviewOverlayLayerView) ((Camera) this.camera).getLayerManagerView().getPreviewOverlayLayerManager()).hideFaceRectViews();
        if (((CameraSettings) this.settings).getEffectiveValue(SettingKey.DUAL_RECORDING_IN_VIDEO_MODE) != 0) {
            updateTouchBoundary();
        }
    }

    @Override
    public final void onSettingsChanged(Map newSettings, boolean rollResult) {
        if (rollResult) {
            return;
        }
        Camera cameraActivity = (Camera) this.camera;
        if (cameraActivity.isCapturing()) {
            this.overlayLayer.binding.faceOverlayView.setActive(false);
            this.overlayLayer.binding.guideOverlayView.setActive(false);
        } else if (((CommonEngine) this.previewState).captureStateHolder.focusState == FocusLockState.TRACKING_AF_FOCUSING) {
            this.overlayLayer.hideFaceRectViews();
        } else if (((PreviewAnimationLayerView) cameraActivity.getLayerManagerView().getPreviewAnimationLayerManager()).isPreviewAnimating()) {
            this.overlayLayer.hideFaceRectViews();
        } else {
            this.overlayLayer.binding.faceOverlayView.updateFromSettings(newSettings, this.overlayLayer.translateMatrix);
        }
    }

    /**
     * True only when no rule blocks it: guide line on, type not 1, composition guide off, overlay
     * not locked, shooting mode active, not dual recording with FACING 1, and a level meter or an
     * inclinometer for the current facing supported. For example, GUIDE_LINE 1 and type 2 in an
     * active mode with level meter support gives true.
     */
    public final boolean shouldShowGuideLine() {
        CameraSettings settingsManager = (CameraSettings) this.settings;
        Camera cameraActivity = (Camera) this.camera;
        return (settingsManager.getEffectiveValue(SettingKey.GUIDE_LINE) == 0 || settingsManager.getEffectiveValue(SettingKey.GUIDE_LINE_TYPE) == 1 || (settingsManager.getEffectiveValue(SettingKey.COMPOSITION_GUIDE) == 1 && settingsManager.getEffectiveValue(SettingKey.SHOT_SUGGESTION_INDICATOR) == 1) || settingsManager.overlayLock.isLocked() || !cameraActivity.isShootingModeActive() || (settingsManager.getEffectiveValue(SettingKey.DUAL_RECORDING_IN_VIDEO_MODE) == 1 && settingsManager.getEffectiveValue(SettingKey.FACING) == 1) || (!cameraActivity.capabilityProvider.capability.isLevelMeterSupported() && !cameraActivity.capabilityProvider.capability.isFacingSupported(settingsManager.getFacing()))) ? false : true;
    }

    /**
     * Both COMPOSITION_GUIDE and SHOT_SUGGESTION_INDICATOR must equal 1.
     */
    public final boolean isCompositionGuideActive() {
        CameraSettings settingsManager = (CameraSettings) this.settings;
        return settingsManager.getEffectiveValue(SettingKey.COMPOSITION_GUIDE) == 1 && settingsManager.getEffectiveValue(SettingKey.SHOT_SUGGESTION_INDICATOR) == 1;
    }

    /**
     * All must hold: shooting mode active, engine PREVIEWING or PREVIEW_STARTING, no preview
     * animation, capability present, and the current camcorder resolution supporting open gate in
     * AspectRatios.
     */
    public final boolean canShowPreviewOverlay() {
        Camera cameraActivity = (Camera) this.camera;
        CommonEngine commonEngine = (CommonEngine) this.previewState;
        return cameraActivity.isShootingModeActive() && (commonEngine.isCurrentState(Engine.State.PREVIEWING) || commonEngine.isCurrentState(Engine.State.PREVIEW_STARTING)) && !((PreviewAnimationLayerView) cameraActivity.getLayerManagerView().getPreviewAnimationLayerManager()).isPreviewAnimating() && cameraActivity.capabilityProvider.capability.isBraraTixSupported() && AspectRatios.supportsOpenGate(Resolution.getResolution(((CameraSettings) this.settings).getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION)));
    }

    /**
     * Looser than shouldShowGuideLine: it ignores guide type, locks and mode, so it only decides
     * whether grid and inclinometer layouts are drawn.
     */
    public final boolean isGuideVisible() {
        return isCompositionGuideActive() || ((CameraSettings) this.settings).getEffectiveValue(SettingKey.GUIDE_LINE) != 0;
    }

    public final void setBlurClamp(boolean value) {
        // The clamp is applied to the whole window's decor view, not to the overlay layer.
        Activity activity = (Camera) this.camera;
        View rootView = activity.getWindow().getDecorView();
        Log.i(TAG, "onBlurClampRequested: clamp=[" + value + "], view=" + rootView);
        rootView.semSetBlurClamp(value);
    }

    public final void onPalmDetected(Rect sizeRect) {
        // Returns without drawing while an effect is active, while the single-take options or
        // create-filter menu is open, or while the front photo effects menu is open and the photo
        // shutter center key is not both enabled and visible.
        CommonEngine commonEngine = (CommonEngine) this.previewState;
        if (commonEngine.getEffectInfo().isActive()) {
            return;
        }
        Camera cameraActivity = (Camera) this.camera;
        MenuItemType[] elreVioMenu = {MenuItemType.SINGLE_TAKE_CUSTOMIZED_OPTION};
        if (((MenuLayerView) cameraActivity.getLayerManagerView().getMenuLayerManager()).hasAnyMenu(elreVioMenu)) {
            return;
        }
        MenuItemType[] myFilterMenu = {MenuItemType.CREATE_MY_FILTER};
        if (((MenuLayerView) cameraActivity.getLayerManagerView().getMenuLayerManager()).hasAnyMenu(myFilterMenu)) {
            return;
        }
        MenuItemType[] photoEffectsMenu = {MenuItemType.FRONT_PHOTO_EFFECTS};
        boolean hasFilterMenu = ((MenuLayerView) cameraActivity.getLayerManagerView().getMenuLayerManager()).hasAnyMenu(photoEffectsMenu);
        boolean isCenterKeyEnabled = cameraActivity.getLayerManagerView().getKeyScreenLayerManager().isPhotoShutterEnabled() && cameraActivity.getLayerManagerView().getKeyScreenLayerManager().isCenterKeyVisible();
        if (hasFilterMenu && !isCenterKeyEnabled) {
            Log.d(TAG, "onPalmDetected: return because center button is not enabled while filter menu is active");
            return;
        }
        PreviewOverlayLayerView previewOverlayLayerView = this.overlayLayer;
        // The palm view stub is inflated on first use only; later detections reuse the same view.
        if (previewOverlayLayerView.palmRectView == null) {
            previewOverlayLayerView.palmRectView = (PalmRectView) previewOverlayLayerView.binding.palmRectViewStub.getViewStub().inflate();
        }
        // Face rects are hidden so they do not overlap the palm rect.
        previewOverlayLayerView.hideFaceRectViews();
        View palmRectView = previewOverlayLayerView.palmRectView;
        Matrix matrix = previewOverlayLayerView.translateMatrix;
        // Map the detected palm rect into view coordinates.
        RectF palmRect = new RectF(sizeRect);
        matrix.mapRect(palmRect);
        // The mapped rect is squared to its shorter side around the same centre; for example, left
        // 100, top 50, right 300, bottom 200 gives size 150 and centre (200,125), so the square is
        // 125,50 to 275,200.
        float size = Math.min(palmRect.width(), palmRect.height());
        float centerX = palmRect.centerX();
        float halfSize = size / 2.0F;
        float centerY = palmRect.centerY();
        palmRect.left = centerX - halfSize;
        palmRect.top = centerY - halfSize;
        palmRect.right = centerX + halfSize;
        palmRect.bottom = centerY + halfSize;
        // The view is sized to the square and moved with translation, so its layout position stays
        // fixed.
        ViewGroup.LayoutParams layoutParams = palmRectView.getLayoutParams();
        layoutParams.width = (int) palmRect.width();
        layoutParams.height = (int) palmRect.height();
        palmRectView.setLayoutParams(layoutParams);
        palmRectView.setTranslationX(palmRect.left);
        palmRectView.setTranslationY(palmRect.top);
        // 0 is View.VISIBLE.
        palmRectView.setVisibility(0);
        // Removing first means repeated detections restart the 300 ms delay instead of stacking
        // posts.
        cameraActivity.mainHandler.removeCallbacks(this.hidePalmRunnable);
        cameraActivity.mainHandler.postDelayed(this.hidePalmRunnable, 300L);
        cameraActivity.notifyUserInteraction();
        // The tip disabled depends on whether the current session supports video capture.
        TipType tipType = ((CameraCapabilities) commonEngine.getCurrentCameraSession()).videoCaptureSupported ? TipType.SELFIE_CAPTURE_TIPS_CAPTURE_VIDEO : TipType.SELFIE_CAPTURE_TIPS_CAPTURE;
        ((PopupLayerView) cameraActivity.getLayerManagerView().getPopupLayerManager()).setPopupEnabled(tipType, false);
        // Palm input events stay enabled only while the capability reports the palm feature as
        // enabled.
        if (cameraActivity.capabilityProvider.capability.isPalmFeatureEnabled()) {
            this.eventBus.enableInputEvent(InputEventType.PALM_DETECTION);
        } else {
            this.eventBus.disableInputEvent(InputEventType.PALM_DETECTION);
        }
    }

    public final void updateGridLines() {
        // Grid lines are left alone during a preview animation so they are not redrawn against the
        // full rect mid-animation.
        Camera cameraActivity = (Camera) this.camera;
        if (!((PreviewAnimationLayerView) cameraActivity.getLayerManagerView().getPreviewAnimationLayerManager()).isPreviewAnimating()) {
            Rect rect = cameraActivity.previewController.getFullRect();
            this.overlayLayer.showGridLines(rect, isGuideVisible());
        }
    }

    public final void updateTouchBoundary() {
        // Clip bounds are set first so later views are drawn inside the new preview layout rect.
        Camera cameraActivity = (Camera) this.camera;
        Rect rect = cameraActivity.previewController.getPreviewLayoutRect();
        this.overlayLayer.binding.faceOverlayView.setClipBounds(rect);
        this.overlayLayer.binding.guideOverlayView.setClipBounds(rect);
        this.overlayLayer.hideFaceRectViews();
        // Both steps run only if the multi-AF view exists; AfRectConsumer kind 0 gets the rect and
        // ActionConsumer(12) is then applied.
        Optional.ofNullable(this.overlayLayer.multiAfView).ifPresent(new AfRectConsumer(0, rect));
        Optional.ofNullable(this.overlayLayer.multiAfView).ifPresent(new ActionConsumer(12));
        AeAfView aeAfView = this.overlayLayer.binding.aeAfView;
        Log.d("AeAfView", "updateTouchBoundary : " + rect);
        // The AE/AF view keeps the rect both as its clip and as touchBoundary, and every rect view
        // of its presenter gets it through AfRectConsumer kind 1.
        aeAfView.setClipBounds(rect);
        aeAfView.touchBoundary = rect;
        ((AeAfPresenter) aeAfView.presenter).rectViews.forEach(new AfRectConsumer(1, rect));
        // The new translate matrix is installed before face rects are turned back on, so they map
        // through the current preview geometry.
        this.overlayLayer.setTranslateMatrix(cameraActivity.previewController.getTranslateMatrix());
        this.overlayLayer.setFaceRectViewEnabled(true);
        this.overlayLayer.updateInclinometerLayout(rect, isGuideVisible());
        if (!((PreviewAnimationLayerView) cameraActivity.getLayerManagerView().getPreviewAnimationLayerManager()).isPreviewAnimating()) {
            this.overlayLayer.showGridLines(cameraActivity.previewController.getFullRect(), isGuideVisible());
        }
        // The level meter flag is true only when GUIDE_LINE_TYPE is 2, the same mode
        // updateGuideMode treats specially.
        this.overlayLayer.updateLevelMeterConstraints(rect, ((CameraSettings) this.settings).getEffectiveValue(SettingKey.GUIDE_LINE_TYPE) == 2);
        refreshOverlay();
    }

    public final int getFrameGuideRatio(int frameIndex) {
        // Index 0 reads the first frame guide and any other value reads the second. A disabled
        // guide gives 0, which refreshOverlay treats as no guide; for example, a second guide
        // enabled with ratio 3 returns 3.
        CameraSettings settingsManager = (CameraSettings) this.settings;
        if (settingsManager.getEffectiveValue(frameIndex == 0 ? SettingKey.FRAME_GUIDE_FIRST_ENABLED : SettingKey.FRAME_GUIDE_SECOND_ENABLED) != 1) {
            return 0;
        }
        return settingsManager.getEffectiveValue(frameIndex == 0 ? SettingKey.FRAME_GUIDE_FIRST_RATIO : SettingKey.FRAME_GUIDE_SECOND_RATIO);
    }

    /** Kind 17 of the old dispatch2.DispatchTask (posted only by showGuideLines). */
    private void enableAccelerometerSensor() {
        Log.d("PreviewOverlayLayerPresenter", "enableAccelerometerSensor start");
        // The application context is passed to SensorRegistry, so the registration does not hold
        // the activity context.
        Context context = this.camera.getApplicationContext();
        SensorRegistry.getInstance(context).registerSensorListener(this.sensorListener, 1, 2);
        Log.d("PreviewOverlayLayerPresenter", "enableAccelerometerSensor end");
    }

    public final void showGuideLines() {
        // Sensor registration goes to the background handler; the views are turned on here, each
        // only if the capability supports it.
        Camera cameraActivity = (Camera) this.camera;
        cameraActivity.backgroundHandler.post(this::enableAccelerometerSensor);
        if (cameraActivity.capabilityProvider.capability.isFacingSupported(((CameraSettings) this.settings).getFacing())) {
            this.overlayLayer.setInclinometerViewEnabled(true);
        }
        if (cameraActivity.capabilityProvider.capability.isLevelMeterSupported()) {
            this.overlayLayer.setLevelMeterViewEnabled(true);
        }
    }

    public final void stopTracking() {
        // A null sensor manager skips unregistering but still clears the pending tasks, resets
        // both flags and turns off the views.
        SensorManager sensorManager = SensorRegistry.getInstance(this.camera.getApplicationContext()).sensorManager;
        if (sensorManager != null) {
            sensorManager.unregisterListener(this.sensorListener);
            // Also unregistered after any registration still queued on the background handler.
            ((Camera) this.camera).backgroundHandler.post(() -> sensorManager.unregisterListener(this.sensorListener));
        }
        Camera cameraActivity = (Camera) this.camera;
        // Pending guide and palm flag tasks are removed so none runs after tracking stops.
        cameraActivity.mainHandler.removeCallbacks(this.guideHideTask);
        cameraActivity.mainHandler.removeCallbacks(this.palmHideTask);
        this.guideHidden = true;
        this.guideRefreshPending = true;
        this.overlayLayer.setInclinometerViewEnabled(false);
        this.overlayLayer.setLevelMeterViewEnabled(false);
    }

    @Override
    public final void setPreviewEnabled(boolean removeCallbacks) {
        Rect rect = ((Camera) this.camera).previewController.getFullRect();
        this.overlayLayer.showGridLines(rect, isGuideVisible());
        refreshOverlay();
    }

    @Override
    public final void start() {
        CommonEngine commonEngine = (CommonEngine) this.previewState;
        commonEngine.addListener(this);
        this.overlayLayer.setFaceRectAutoHideEnabled(true);
        Camera cameraActivity = (Camera) this.camera;
        CopyOnWriteArrayList lifecycleListeners = cameraActivity.activityStateHolder.listeners;
        // The contains check keeps a second start from adding this twice to the copy-on-write
        // listener list.
        if (!lifecycleListeners.contains(this)) {
            lifecycleListeners.add(this);
        }
        CameraSettings settingsManager = (CameraSettings) this.settings;
        // These keys are the ones onRegionChanged and the guide and frame checks read.
        settingsManager.addSettingListener(SettingKey.STEREO_PHOTO, this);
        settingsManager.addSettingListener(SettingKey.STEREO_VIDEO, this);
        settingsManager.addSettingListener(SettingKey.GUIDE_LINE, this);
        settingsManager.addSettingListener(SettingKey.GUIDE_LINE_TYPE, this);
        settingsManager.addSettingListener(SettingKey.FRAME_GUIDE_FIRST_ENABLED, this);
        settingsManager.addSettingListener(SettingKey.FRAME_GUIDE_FIRST_RATIO, this);
        settingsManager.addSettingListener(SettingKey.FRAME_GUIDE_SECOND_ENABLED, this);
        settingsManager.addSettingListener(SettingKey.FRAME_GUIDE_SECOND_RATIO, this);
        settingsManager.addSettingListener(SettingKey.BACK_CAMCORDER_RESOLUTION, this);
        settingsManager.addSettingListener(SettingKey.FRONT_CAMCORDER_RESOLUTION, this);
        settingsManager.addSettingListener(SettingKey.BACK_CAMCORDER_PRO_RESOLUTION, this);
        settingsManager.addSettingListener(SettingKey.FRONT_CAMCORDER_PRO_RESOLUTION, this);
        settingsManager.addSettingListener(SettingKey.COMPOSITION_GUIDE, this);
        settingsManager.addSettingListener(SettingKey.SHOT_SUGGESTION_INDICATOR, this);
        settingsManager.addSettingListener(SettingKey.MULTI_RECORDING_PIP_TYPE_MAIN_FACING, this);
        settingsManager.addSettingListener(SettingKey.FACING, this);
        settingsManager.addCameraIdListener(this);
        settingsManager.addShootingModeListener(this);
        cameraActivity.previewController.addListener(this);
        cameraActivity.previewController.frameListeners.add(this);
        ((PreviewAnimationLayerView) cameraActivity.getLayerManagerView().getPreviewAnimationLayerManager()).addRectListener(this);
        ((PreviewAnimationLayerView) cameraActivity.getLayerManagerView().getPreviewAnimationLayerManager()).addStateListener(this);
        ((PreviewAnimationLayerView) cameraActivity.getLayerManagerView().getPreviewAnimationLayerManager()).layoutState = this;
        ((ViewVisibilityManager) cameraActivity.getLayerManagerView().getViewVisibilityEventManager()).addListeners(EnumSet.of(ScreenElement.SHOOTING_MODE_PRO_SLIDER), this);
        commonEngine.captureStateHolder.listeners.add(this);
        // modeWatcher and zoomWatcher take one listener each through setListener, so stop clears
        // them with null.
        commonEngine.cameraStateManager.modeWatcher.setListener(this);
        commonEngine.cameraStateManager.cameraStateWatcher.addListener(this);
        commonEngine.cameraStateManager.zoomWatcher.setListener(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("camera.action.ACTIVATE_SHOOTING_MODE");
        intentFilter.addAction("camera.action.INACTIVATE_SHOOTING_MODE");
        // Registered with the application context; stop must unregister with the same context and
        // receiver.
        ReceiverUtils.registerReceiver(this.camera.getApplicationContext(), this.shootingModeReceiver, intentFilter);
        this.tracker.start();
        FaceOverlayPresenter faceOverlayPresenter = this.touchHandler;
        // Each RenderLoop is created lazily and linked back to its presenter; stop clears it, so
        // every start builds a fresh one.
        if (faceOverlayPresenter.renderLoop == null) {
            faceOverlayPresenter.renderLoop = new RenderLoop();
            faceOverlayPresenter.renderLoop.presenter = faceOverlayPresenter;
        }
        FaceFocusDispatcher.listeners.add(faceOverlayPresenter);
        FaceOverlayPresenter faceOverlayPresenter2 = this.secondaryHandler;
        if (faceOverlayPresenter2.renderLoop == null) {
            faceOverlayPresenter2.renderLoop = new RenderLoop();
            faceOverlayPresenter2.renderLoop.presenter = faceOverlayPresenter2;
        }
        FaceFocusDispatcher.listeners.add(faceOverlayPresenter2);
        updateTouchBoundary();
    }

    @Override
    public final void stop() {
        this.overlayLayer.hideFrameGuideView();
        CommonEngine commonEngine = (CommonEngine) this.previewState;
        commonEngine.removeListener(this);
        this.overlayLayer.hideFaceRectViews();
        // Applies ViewActionConsumer(4) to the palm rect view only if it was inflated.
        Optional.ofNullable(this.overlayLayer.palmRectView).ifPresent(new ViewActionConsumer(4));
        this.overlayLayer.setFaceRectAutoHideEnabled(false);
        // Stops the accelerometer listener and clears pending flag tasks, as a guide setting
        // change would.
        stopTracking();
        CameraSettings settingsManager = (CameraSettings) this.settings;
        settingsManager.removeCameraIdListener(this);
        settingsManager.removeSettingListener(SettingKey.STEREO_PHOTO, this);
        settingsManager.removeSettingListener(SettingKey.STEREO_VIDEO, this);
        settingsManager.removeSettingListener(SettingKey.GUIDE_LINE, this);
        settingsManager.removeSettingListener(SettingKey.GUIDE_LINE_TYPE, this);
        settingsManager.removeSettingListener(SettingKey.FRAME_GUIDE_FIRST_ENABLED, this);
        settingsManager.removeSettingListener(SettingKey.FRAME_GUIDE_FIRST_RATIO, this);
        settingsManager.removeSettingListener(SettingKey.FRAME_GUIDE_SECOND_ENABLED, this);
        settingsManager.removeSettingListener(SettingKey.FRAME_GUIDE_SECOND_RATIO, this);
        settingsManager.removeSettingListener(SettingKey.BACK_CAMCORDER_RESOLUTION, this);
        settingsManager.removeSettingListener(SettingKey.FRONT_CAMCORDER_RESOLUTION, this);
        settingsManager.removeSettingListener(SettingKey.BACK_CAMCORDER_PRO_RESOLUTION, this);
        settingsManager.removeSettingListener(SettingKey.FRONT_CAMCORDER_PRO_RESOLUTION, this);
        settingsManager.removeSettingListener(SettingKey.COMPOSITION_GUIDE, this);
        settingsManager.removeSettingListener(SettingKey.SHOT_SUGGESTION_INDICATOR, this);
        settingsManager.removeSettingListener(SettingKey.MULTI_RECORDING_PIP_TYPE_MAIN_FACING, this);
        settingsManager.removeSettingListener(SettingKey.FACING, this);
        settingsManager.removeShootingModeListener(this);
        Camera cameraActivity = (Camera) this.camera;
        cameraActivity.activityStateHolder.listeners.remove(this);
        ((ViewVisibilityManager) cameraActivity.getLayerManagerView().getViewVisibilityEventManager()).removeListeners(EnumSet.of(ScreenElement.SHOOTING_MODE_PRO_SLIDER), this);
        ((PreviewAnimationLayerView) cameraActivity.getLayerManagerView().getPreviewAnimationLayerManager()).layoutState = null;
        ((PreviewAnimationLayerView) cameraActivity.getLayerManagerView().getPreviewAnimationLayerManager()).removeRectListener(this);
        ((PreviewAnimationLayerView) cameraActivity.getLayerManagerView().getPreviewAnimationLayerManager()).removeStateListener(this);
        cameraActivity.previewController.removeListener(this);
        cameraActivity.previewController.frameListeners.remove(this);
        ReceiverUtils.unregisterReceiver(this.camera.getApplicationContext(), this.shootingModeReceiver);
        commonEngine.captureStateHolder.listeners.remove(this);
        // Single-listener slots are cleared by setting null rather than by removing this.
        commonEngine.cameraStateManager.modeWatcher.setListener(null);
        commonEngine.cameraStateManager.cameraStateWatcher.removeListener(this);
        commonEngine.cameraStateManager.zoomWatcher.setListener(null);
        this.tracker.stop();
        FaceOverlayPresenter faceOverlayPresenter = this.touchHandler;
        // The render loop, if any, gets DispatchConsumer(19) and is then dropped so the next start
        // creates a new one.
        Optional.ofNullable(faceOverlayPresenter.renderLoop).ifPresent(new DispatchConsumer(19));
        faceOverlayPresenter.renderLoop = null;
        FaceFocusDispatcher.listeners.remove(faceOverlayPresenter);
        FaceOverlayPresenter faceOverlayPresenter2 = this.secondaryHandler;
        Optional.ofNullable(faceOverlayPresenter2.renderLoop).ifPresent(new DispatchConsumer(19));
        faceOverlayPresenter2.renderLoop = null;
        FaceFocusDispatcher.listeners.remove(faceOverlayPresenter2);
    }

    public final void refreshOverlay() {
        // Any disqualifying state hides the frame guide instead of drawing it.
        if (!canShowPreviewOverlay()) {
            this.overlayLayer.hideFrameGuideView();
            return;
        }
        int frameGuideRatio = getFrameGuideRatio(0);
        int frameGuideRatio2 = getFrameGuideRatio(1);
        Rect rect = ((Camera) this.camera).previewController.getFullRect();
        // With at least one guide enabled, nothing is drawn while the preview is still starting,
        // which keeps the current view; with both 0 the guide is drawn with 0,0 even then. For
        // example, ratios r and 0 in PREVIEWING call showFrameGuide(rect, r, 0).
        if (frameGuideRatio != 0 || frameGuideRatio2 != 0) {
            if (((CommonEngine) this.previewState).isCurrentState(Engine.State.PREVIEW_STARTING)) {
                return;
            }
            this.overlayLayer.showFrameGuide(rect, frameGuideRatio, frameGuideRatio2);
        } else {
            this.overlayLayer.showFrameGuide(rect, 0, 0);
        }
    }

    public final void updateGuideMode(int selectedMode) {
        // Mode 2 applies ViewActionConsumer(3) to the grid view and sets the level meter flag; any
        // other mode applies ActionConsumer(10) and clears it. The grid step is skipped if the
        // grid view does not exist.
        if (selectedMode == 2) {
            Optional.ofNullable(this.overlayLayer.gridLineView).ifPresent(new ViewActionConsumer(3));
            this.overlayLayer.updateLevelMeterConstraints(((Camera) this.camera).previewController.getPreviewLayoutRect(), true);
        } else {
            Optional.ofNullable(this.overlayLayer.gridLineView).ifPresent(new ActionConsumer(10));
            this.overlayLayer.updateLevelMeterConstraints(((Camera) this.camera).previewController.getPreviewLayoutRect(), false);
        }
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
        Camera cameraActivity = (Camera) this.camera;
        if (cameraActivity.capabilityProvider.capability.isBlurEnabled()) {
            PreviewOverlayLayerView previewOverlayLayerView = (PreviewOverlayLayerView) cameraActivity.getLayerManagerView().getPreviewOverlayLayerManager();
            View decorView = cameraActivity.getWindow().getDecorView();
            previewOverlayLayerView.applyBlurVisibility(decorView, true);
        }
    }
}
