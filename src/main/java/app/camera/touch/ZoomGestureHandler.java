/*
 * Turns two-finger pinch gestures on the camera layer into zoom changes. onLayerTouchEvent feeds
 * touches to a ScaleGestureDetector, which calls onScaleBegin, onScale and onScaleEnd in that
 * order for a pinch. onScaleBegin converts the current ZOOM_VALUE ratio into a step and records
 * the starting span; onScale turns span change into steps, maps steps exponentially into a ratio
 * in thousandths, clamps it and stores it in ZOOM_VALUE; onScaleEnd locks the zoom, applies the
 * final value and logs the direction. startZoom, zoomLevel, startSpan, spanPerZoomStep and
 * thresholdPassed carry state between these callbacks, and zoomHandler, when set, forwards each
 * change to the zoom presenter and view.
 */
package app.camera.touch;

import android.os.Binder;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.ContextProvider;
import app.camera.settings.InputEventType;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.ScreenElement;
import app.camera.settings.SettingKey;
import com.sec.android.app.camera.interfaces.ZoomType;
import app.camera.settings.TipType;
import app.camera.settings.ZoomControlType;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.zoom.ZoomView;
import com.sec.android.app.camera.layer.popup.PopupLayerView;

import com.sec.android.app.camera.engine.CommonEngine;

import app.camera.maker.CameraCapabilities;

import app.zoom.ZoomEventHandler;
import app.zoom.ZoomPresenter;

import app.camera.control.CameraSession;

import app.zoom2.ZoomSlider;

import com.sec.android.app.camera.layer.listener.LayerTouchEventListener;

import app.analytics.SaLogUtil;

import app.camera2.BinderHolder;
import app.camera2.VoiceAssistantManager;

import app.camera.settings2.CameraSettings;

public final class ZoomGestureHandler implements ScaleGestureDetector.OnScaleGestureListener, LayerTouchEventListener {
    /**
     * Receives every event forwarded by onLayerTouchEvent and calls back into this object's three
     * scale methods.
     */
    public ScaleGestureDetector scaleDetector;
    /**
     * Must be true for any touch to reach the detector; while false, onLayerTouchEvent returns
     * false at once.
     */
    public boolean zoomEnabled;
    /**
     * Zoom step in effect when the pinch began, derived from ZOOM_VALUE in onScaleBegin; onScale
     * adds span-based steps to it.
     */
    public int startZoom = 0;
    /**
     * Unclamped step last computed by onScale; onScaleEnd compares it with startZoom to pick the
     * logged direction.
     */
    public int zoomLevel = 0;

    /**
     * The span steps are measured from: the pinch's initial span, then the span at the moment the
     * threshold was crossed.
     */
    public float startSpan = 0.0f;
    public float spanPerZoomStep = 0.0f;
    public final float spanThreshold;
    /**
     * Returned by onLayerTouchEvent; cleared on each ACTION_DOWN and set once the scale callbacks
     * have dealt with a pinch, so the layer consumes the rest of that gesture.
     */
    public boolean gestureHandled;
    public boolean thresholdPassed;
    public final ContextProvider activity;
    public final CameraSession cameraController;
    /**
     * Optional; when null, zoom values still go to the settings but no presenter or view is
     * updated.
     */
    public ZoomEventHandler zoomHandler;

    public ZoomGestureHandler(ContextProvider activity, CameraSession cameraController) {
        this.activity = activity;
        this.cameraController = cameraController;
        this.scaleDetector = new ScaleGestureDetector(this.activity.getApplicationContext(), this);
        this.spanThreshold = activity.getApplicationContext().getResources().getDimension(R.dimen.scale_zoom_manager_span_threshold);
    }

    @Override // LayerTouchEventListener
    public final boolean onLayerTouchEvent(MotionEvent event) {
        if (!((Camera) this.activity).isShootingModeActive() || !this.zoomEnabled) {
            return false;
        }
        // Action 0 is ACTION_DOWN, so each new gesture starts unhandled.
        if (event.getAction() == 0) {
            this.gestureHandled = false;
        }
        // Action 2 is ACTION_MOVE; one-finger moves are kept from the detector, while every other
        // action and moves with two or more pointers go through.
        if (event.getAction() != 2 || event.getPointerCount() >= 2) {
            this.scaleDetector.onTouchEvent(event);
        }
        return this.gestureHandled;
    }

    @Override // android.view.ScaleGestureDetector.OnScaleGestureListener
    public final boolean onScale(ScaleGestureDetector detector) {
        Camera camera = (Camera) this.activity;
        if (camera.getLayerManagerView().getKeyScreenLayerManager().getZoomManager().isZoomRunning()) {
            // Zooming starts only once the pinch has moved past the span threshold.
            if (!this.thresholdPassed) {
                // Until the span has moved spanThreshold away from the starting span, onScale
                // returns true without touching the zoom.
                if (Math.abs(this.startSpan - this.scaleDetector.getCurrentSpan()) >= this.spanThreshold) {
                    this.thresholdPassed = true;
                    // Rebasing startSpan here makes steps count from the crossing point, so the
                    // zoom does not jump by the threshold distance when it starts.
                    this.startSpan = this.scaleDetector.getCurrentSpan();
                } else {
                    return true;
                }
            }
            // Spreading the fingers zooms in and pinching zooms out; the int cast truncates toward
            // zero, e.g. startZoom 20, startSpan 500, current span 650 and 10 px per step give 20
            // + 15 = 35.
            this.zoomLevel = this.startZoom + ((int) ((this.scaleDetector.getCurrentSpan() - this.startSpan) / this.spanPerZoomStep));
            Resolution resolution = Resolution.getResolution(camera.captureCapability.isRecordingMode() ? camera.cameraSettings.getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION) : camera.cameraSettings.getEffectiveValue(SettingKey.CAMERA_RESOLUTION));
            CommonEngine commonEngine = (CommonEngine) this.cameraController;
            CameraCapabilities currentCameraSession = commonEngine.getCurrentCameraSession();
            ZoomType stabilizationMode = commonEngine.zoomController.getStabilizationMode();
            // Example: maximum digital zoom 10, zoomLevel 50 and 100 engine steps give 10^(50/100)
            // = 3.162, stored as 3162; zoomLevel 0 gives 1000, a ratio of 1.
            CameraCapabilities cameraCapabilities = (CameraCapabilities) currentCameraSession;
            // The zoom step maps exponentially onto the zoom ratio, kept in thousandths.
            int zoomStepCount = (int) (Math.pow(cameraCapabilities.getMaxDigitalZoom(stabilizationMode, resolution), (float) this.zoomLevel / commonEngine.getZoomStepCount()) * 1000.0);
            // The lower bound defaults to the engine's minimum zoom level, in the same thousandths
            // as zoomStepCount.
            int minZoomLevel = commonEngine.getMinZoomLevel();
            // Some back camera video lens types raise the lower zoom bound.
            int effectiveValue = camera.cameraSettings.getEffectiveValue(SettingKey.BACK_CAMERA_VIDEO_LENS_TYPE);
            // Lens type 4 sets the floor to 2000 and 7 to 3000; type 5, checked separately, sets
            // it to 10000, and any other type keeps the engine minimum.
            if (effectiveValue == 4) {
                minZoomLevel = 2000;
            } else if (effectiveValue == 7) {
                minZoomLevel = 3000;
            }
            if (effectiveValue == 5) {
                minZoomLevel = 10000;
            }
            // The floor is checked first, so a floor above the engine maximum wins; zoomLevel
            // itself stays unclamped, so after pinching past a limit the span must come back past
            // it before the stored value changes again.
            if (zoomStepCount < minZoomLevel) {
                zoomStepCount = minZoomLevel;
            } else if (zoomStepCount > commonEngine.getMaxZoomLevel()) {
                zoomStepCount = commonEngine.getMaxZoomLevel();
            }
            camera.cameraSettings.setSettingValue(SettingKey.ZOOM_VALUE, zoomStepCount);
            ZoomEventHandler zoomEventHandler = this.zoomHandler;
            if (zoomEventHandler != null) {
                ZoomPresenter presenter = zoomEventHandler.presenter;
                ZoomView zoomView = (ZoomView) presenter.view;
                CameraSettings settings = (CameraSettings) presenter.settings;
                // The bar is shown only outside isElreLiaMode and when the bar matching the
                // current zoom mode, group or single, is hidden; view and presenter then receive
                // the same clamped value.
                if (!settings.isElreLiaMode() && (settings.zoomMode.isGroupZoom() ? !zoomView.isGroupZoomBarVisible() : !zoomView.isZoomBarVisible())) {
                    zoomView.showZoomBar(zoomView.animationEnabled);
                }
                zoomView.updateZoomValue(zoomStepCount);
                presenter.onZoomValueChanged(zoomStepCount);
            }
        }
        return true;
    }

    @Override // android.view.ScaleGestureDetector.OnScaleGestureListener
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        ContextProvider provider = this.activity;
        Camera camera = (Camera) provider;
        // Both checks must pass; otherwise the last branch shows a not-supported popup and marks
        // the gesture handled.
        if (camera.getLayerManagerView().getKeyScreenLayerManager().getZoomManager().isTouchZoomAllowed() && camera.getLayerManagerView().getKeyScreenLayerManager().getZoomManager().isZoomVisible()) {
            // Returning false tells the detector to ignore the rest of this pinch, while
            // gestureHandled still makes the layer consume its touches.
            if (!camera.getLayerManagerView().getKeyScreenLayerManager().getZoomManager().isZoomRunning()) {
                this.gestureHandled = true;
                return false;
            }
            ZoomEventHandler zoomEventHandler = this.zoomHandler;
            if (zoomEventHandler != null) {
                ZoomPresenter presenter = zoomEventHandler.presenter;
                ZoomView zoomView = (ZoomView) presenter.view;
                // A visible bar means an earlier zoom is being continued, so the presenter is told
                // it resumed rather than started.
                if (zoomView.isZoomBarVisible()) {
                    presenter.onZoomResumed(InputEventType.GESTURE);
                } else {
                    presenter.onZoomStarted(InputEventType.GESTURE);
                }
                // A running zoom animation or smooth zoom is cancelled so it cannot overwrite the
                // values this pinch is about to set.
                if (zoomView.zoomAnimating) {
                    zoomView.animationStep = 0;
                    zoomView.stopZoomAnimation();
                    ((CommonEngine) ((ZoomPresenter) zoomView.presenter).engine).cancelSmoothZoom();
                } else {
                    ((CommonEngine) presenter.engine).cancelSmoothZoom();
                }
                zoomView.setIgnoreScrollEvent(true);
                zoomView.onPinchZoomStart();
                CameraSettings settings = (CameraSettings) presenter.settings;
                // Single zoom shows the bar directly; group zoom or isElreLiaMode instead raises a
                // visibility event for the matching screen element through the layer's
                // ViewVisibilityManager and moves the bar to the preview's bottom edge.
                if (!settings.zoomMode.isGroupZoom() && !settings.isElreLiaMode()) {
                    zoomView.showZoomBar(true);
                } else {
                    ScreenElement screenElement = settings.isElreLiaMode() ? ScreenElement.KEY_SCREEN_ZOOM_SCAN : ScreenElement.KEY_SCREEN_ZOOM_GROUP;
                    Camera ownerCamera = (Camera) presenter.cameraContext;
                    ((ViewVisibilityManager) ownerCamera.getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(screenElement, true);
                    zoomView.updateZoomBarPosition(ownerCamera.screenLayout.getPreviewRect().bottom);
                }
                // Set only when a zoomHandler exists; without one gestureHandled stays false even
                // though zooming proceeds.
                this.gestureHandled = true;
            }
            float currentSpan = this.scaleDetector.getCurrentSpan();
            Resolution resolution = Resolution.getResolution(camera.captureCapability.isRecordingMode() ? camera.cameraSettings.getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION) : camera.cameraSettings.getEffectiveValue(SettingKey.CAMERA_RESOLUTION));
            // ZOOM_VALUE holds the ratio in thousandths, so 3162 becomes 3.162.
            double effectiveValue = camera.cameraSettings.getEffectiveValue(SettingKey.ZOOM_VALUE) / 1000.0f;
            CommonEngine commonEngine = (CommonEngine) this.cameraController;
            CameraCapabilities currentCameraSession = commonEngine.getCurrentCameraSession();
            ZoomType stabilizationMode = commonEngine.zoomController.getStabilizationMode();
            CameraCapabilities cameraCapabilities = (CameraCapabilities) currentCameraSession;
            // With ratio 3.162, maximum 10 and 100 steps, the conversion below gives log(3.162) /
            // log(10) * 100 = 50, the inverse of the mapping in onScale, truncated by the int
            // cast.
            double maxDigitalZoom = cameraCapabilities.getMaxDigitalZoom(stabilizationMode, resolution);
            Binder binder = BinderHolder.binder;
            // Convert the current zoom ratio back into a zoom step.
            this.startZoom = (int) ((Math.log(effectiveValue) / Math.log(maxDigitalZoom)) * commonEngine.getZoomStepCount());
            this.zoomLevel = this.startZoom;
            this.startSpan = currentSpan;
            // Orientation 1 is portrait, which uses the screen width as the full pinch range,
            // otherwise the height; dividing by at least the resource minimum bounds the pixels
            // per step, e.g. width 1080, 100 engine steps and a minimum of 60 give 10.8 px per
            // step.
            if (provider.getApplicationContext().getResources().getConfiguration().orientation == 1) {
                spanPerZoomStep = ((float) provider.getApplicationContext().getResources().getDisplayMetrics().widthPixels) / ((float) Math.max(commonEngine.getZoomStepCount(), ((Camera) provider).getResources().getInteger(R.integer.minimum_total_zoom_value_to_pinch_zoom)));
            } else {
                spanPerZoomStep = ((float) provider.getApplicationContext().getResources().getDisplayMetrics().heightPixels) / ((float) Math.max(commonEngine.getZoomStepCount(), ((Camera) provider).getResources().getInteger(R.integer.minimum_total_zoom_value_to_pinch_zoom)));
            }
            commonEngine.cancelZoomUpdate();
            // Each new pinch must cross spanThreshold again before onScale changes the zoom.
            this.thresholdPassed = false;
            return true;
        }
        ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).showPopupWithResId(R.string.not_supported_zoom_toast_popup, TipType.ZOOM_RESTRICTION);
        // This branch still returns true, so the detector keeps calling onScale and onScaleEnd,
        // which do nothing unless the zoom manager reports zoom running.
        this.gestureHandled = true;
        return true;
    }

    @Override // android.view.ScaleGestureDetector.OnScaleGestureListener
    public final void onScaleEnd(ScaleGestureDetector detector) {
        Camera camera = (Camera) this.activity;
        // Nothing is locked, applied, announced or logged unless the zoom manager reports zoom
        // running.
        if (!camera.getLayerManagerView().getKeyScreenLayerManager().getZoomManager().isZoomRunning()) {
            return;
        }
        ((CommonEngine) this.cameraController).lockZoom();
        ZoomEventHandler zoomEventHandler = this.zoomHandler;
        if (zoomEventHandler != null) {
            ZoomPresenter presenter = zoomEventHandler.presenter;
            ZoomView zoomView = (ZoomView) presenter.view;
            zoomView.onPinchZoomEnd();
            CameraSettings settings = (CameraSettings) presenter.settings;
            // The presenter applies the last ZOOM_VALUE written by onScale, then the view leaves
            // pinch mode and the zoom state is refreshed.
            presenter.applyZoomValue(settings.getEffectiveValue(SettingKey.ZOOM_VALUE));
            // Stays 0 unless the presenter's features include DISPLAY_FOCAL_LENGTH.
            int focalLength = 0;
            zoomView.setIgnoreScrollEvent(false);
            zoomView.setPinchZooming(false);
            presenter.refreshZoomState();
            Camera ownerCamera = (Camera) presenter.cameraContext;
            // Announce the new zoom value when the voice assistant is on.
            if (VoiceAssistantManager.isEnabled(ownerCamera)) {
                int zoomValue = settings.getEffectiveValue(SettingKey.ZOOM_VALUE);
                if (presenter.features.contains(ZoomControlType.DISPLAY_FOCAL_LENGTH)) {
                    focalLength = presenter.touchHandler.getFocalLength(zoomValue);
                }
                // Nothing is spoken when the zoom bar type is a hidden one.
                if (!ZoomView.isHiddenType(zoomView.zoomBarType)) {
                    ZoomSlider zoomSlider = zoomView.zoomSlider;
                    VoiceAssistantManager.speak(zoomSlider.getContext(), zoomSlider.getZoomDescription(zoomValue, focalLength));
                }
            }
        }
        // Direction comes from unclamped steps: fewer steps than at the start logs zoom out, and
        // an equal count, as when the threshold was never crossed, logs zoom in; isElreLiaMode
        // sends a detail event instead of a plain one.
        if (this.startZoom > this.zoomLevel) {
            if (camera.cameraSettings.isElreLiaMode()) {
                SaLogUtil.sendDetail(SaLogEventId.MULTI_SCAN_PREVIEW_PINCH_ZOOM, CameraSettingValue.PINCH_ZOOM_OUT);
            } else {
                SaLogUtil.sendEvent(SaLogEventId.BASIC_SCALE_ZOOM_OUT);
            }
        } else if (camera.cameraSettings.isElreLiaMode()) {
            SaLogUtil.sendDetail(SaLogEventId.MULTI_SCAN_PREVIEW_PINCH_ZOOM, CameraSettingValue.PINCH_ZOOM_IN);
        } else {
            SaLogUtil.sendEvent(SaLogEventId.BASIC_SCALE_ZOOM_IN);
        }
    }
}
