/*
 * Runs the food shooting mode: it keeps a blur effect guide over the preview, turns touches and
 * detection results into focus regions and effect parameter strings, and shows or hides a help
 * popup. initTimerOverlay registers listeners, callbacks and the busy receiver and sets up the
 * guide, and onPresenterDestroyed undoes those registrations. View rectangles go through
 * rotateRect and then toNormalizedRect before they reach the engine as 0..1000 coordinates.
 * Deferred work is posted on a main-looper handler, and the flags blurActive, skipNextUpdate and
 * helpGuideShown carry state between callbacks. Many steps branch on whether the session supports
 * an object detector: that path sets detection regions, while the other path uses a focus-position
 * private setting and the ENHANCED parameter.
 */
package food;

import android.content.IntentFilter;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Size;
import android.view.MotionEvent;

import app.animation.BroadcastDispatcher;
import app.camera.callback.FoodEventHandler;
import app.camera.callback.ObjectDetectionCallback;
import app.camera.settings2.CameraSettings;
import app.camera.control.AeAfEvent;
import app.camera.control.CameraSession;
import app.camera.control.CameraStatus;
import app.camera.control.CaptureConfig;
import app.camera.control.CaptureMode;
import app.camera.control.CaptureParams;
import app.camera.control.ShutterListener;
import app.camera.device.AeAfCrossLinePolicy;
import app.camera.device.ReceiverUtils;
import app.camera.maker.CameraCapabilities;
import app.camera.maker.MakerPublicSettings;
import app.camera.modes.CaptureResultKey;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.CameraSettingKey;
import app.camera.settings.ContextProvider;
import app.camera.settings.DismissListener;
import app.camera.settings.InputEventType;
import app.camera.settings.LifecycleListener;
import app.camera.settings.MenuItemType;
import app.camera.settings.MenuLayer;
import app.camera.settings.ScreenElement;
import app.camera.settings.SettingConstants;
import app.camera.settings.SettingKey;
import app.camera.settings.ShootingStateListener;
import app.camera.settings.TipType;
import app.camera.settings.TouchFilter;
import app.camera.settings.ViewVisibilityEvents;
import app.camera.touch.ViewVisibilityManager;
import app.camera2.CameraUtil;
import app.camera2.DeviceUtils;
import app.capture.CaptureManager;
import app.recording4.AbstractShootingModePresenter;
import app.request.ParameterController;

import aeaf.AeAfManager;
import com.sec.android.app.camera.engine.CommonEngine;
import aeaf.SettingsApplier;

import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;
import com.sec.android.app.camera.layer.previewoverlay.PreviewOverlayLayerView;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Locale;
import com.sec.android.app.camera.engine.interfaces.Engine;

public final class FoodPresenter extends AbstractShootingModePresenter implements ShutterListener, ShootingStateListener, DismissListener, TouchFilter, LifecycleListener {
    /**
     * A kind 1 task that turns enhanced mode off. It is kept as one instance so that
     * removeCallbacks can cancel a pending post of it before a new one is made.
     */
    public final FoodPresenterTask hideBlurTask;
    /**
     * Bound to the main looper, so every posted task runs on the UI thread whichever thread posts
     * it.
     */
    public final Handler handler;
    /**
     * Registered in initTimerOverlay for the camera-busy action and unregistered in
     * onPresenterDestroyed.
     */
    public final BroadcastDispatcher busyReceiver = new BroadcastDispatcher(this, 4);
    /**
     * The origin for rotating and normalizing view coordinates. It stays null until
     * initTimerOverlay or onDismiss sets it, and rotateRect, toNormalizedRect and
     * handleFoodDetected dereference it.
     */
    public Rect previewRect = null;
    /**
     * Assigned from the engine's captureStateHolder in initTimerOverlay. onRegionChanged and
     * setFoodFocus use it without a null check.
     */
    public AeAfManager touchAeAfController = null;
    /**
     * Side length, truncated to int, of the square detection region that handleFoodDetected sends
     * on the object-detector path.
     */
    public float focusSize = 0.0f;
    /**
     * A one-shot flag. It is set on destroy from cameraSettingStarted; the next onDismiss or
     * initTimerOverlay then skips refreshing the frame rect and clears the flag.
     */
    public boolean skipNextUpdate = false;
    /**
     * True while blur is on through initTimerOverlay or a setting change. While it is false,
     * setFoodFocus schedules hideBlurTask three seconds out.
     */
    public boolean blurActive = false;
    public boolean focusLocked = false;
    /**
     * Set by showHelpGuide and cleared only on destroy, so onShutterPressed shows the guide at
     * most once per presenter lifetime.
     */
    public boolean helpGuideShown = false;

    public FoodPresenter(ContextProvider contextProvider, FoodView2 foodView, int i) {
        super(contextProvider, foodView, i);
        this.hideBlurTask = new FoodPresenterTask(this, 1);
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final boolean shouldBlockInput(InputEventType inputEventType) {
        // When the floating camera button setting is 1, input is never blocked; otherwise the base
        // class check decides.
        if (((Camera) this.activity).cameraSettings.getEffectiveValue(SettingKey.FLOATING_CAMERA_BUTTON) == 1) {
            return false;
        }
        return super.checkInputBlocked(inputEventType);
    }

    @Override
    public final void onDismiss() {
        // When skipNextUpdate is set, this dismissal consumes the flag and leaves the previous
        // frame rect in place.
        if (!this.skipNextUpdate) {
            Camera camera = (Camera) this.activity;
            Rect rect = camera.previewController.getPreviewLayoutRect();
            this.previewRect = rect;
            ((FoodView2) ((FoodView) this.host)).setFrameRect(rect);
        } else {
            this.skipNextUpdate = false;
        }
        if (isBlurEnabled()) {
            Camera camera2 = (Camera) this.activity;
            if (camera2.isInPreviewState()) {
                // The action is posted only while the camera is in preview state.
                this.handler.post(new androidx.core.widget.d(5, this, true));
            }
            FoodView2 foodView = (FoodView2) ((FoodView) this.host);
            // The guide is made VISIBLE (0) only when the AE/AF cross line is not required.
            if (!AeAfCrossLinePolicy.isAeAfCrossLineRequired()) {
                foodView.binding.effectGuideView.setVisibility(0);
            }
        }
    }

    @Override
    public final void onShutterPressed() {
        Log.v("FoodPresenter", "onStartPreviewCompleted");
        if (isBlurEnabled()) {
            this.handler.post(new androidx.core.widget.d(5, this, true));
            // The help guide is skipped while the widget-settings tip popup is showing, so the two
            // popups do not overlap.
            if (!this.helpGuideShown) {
                SettingConstants popupLayerManager = ((Camera) this.activity).getLayerManagerView().getPopupLayerManager();
                TipType[] tipTypeArr = {TipType.WIDGET_SETTING_TIPS};
                if (!((PopupLayerView) popupLayerManager).isAnyPopupVisible(tipTypeArr)) {
                    showHelpGuide();
                }
            }
        }
    }

    @Override
    public final void onPreviewStart(CameraId cameraId, CaptureParams captureParams, MakerPublicSettings makerPublicSettings) {
        Log.v("FoodPresenter", "onStartPreviewPrepared");
        // The level is inverted before it reaches the maker setting: a setting value of 1 becomes
        // 4 − 1 = 3, and a value of 4 becomes 0.
        makerPublicSettings.setSetting(MakerPublicKey.FOOD_COLOR_TUNE_LEVEL, 4 - ((CameraSettings) this.settings).getEffectiveValue(SettingKey.FOOD_COLOR_TUNE_VALUE));
    }

    @Override
    public final boolean isTouchInRect(MotionEvent motionEvent, Rect rect) {
        // Action 1 is ACTION_UP, so only the finger lift counts, and only when no capture is in
        // progress and the blur setting is nonzero. Every path returns false.
        if (motionEvent.getActionMasked() == 1 && !((Camera) this.activity).isCapturing()) {
            if (((CameraSettings) this.settings).getEffectiveValue(SettingKey.FOOD_BLUR_EFFECT) != 0) {
                // Coordinates are truncated to whole pixels before they are handed on.
                handleFoodDetected(new PointF((int) motionEvent.getX(), (int) motionEvent.getY()));
                return false;
            }
        }
        return false;
    }

    @Override
    public final boolean handleShutterInput(InputEventType inputEventType) {
        CaptureManager captureManager = ((CommonEngine) this.modeController).captureController;
        CaptureMode captureMode = CaptureMode.SINGLE_CAPTURE;
        // Shutter input is dispatched only if the capture manager accepts a single-capture
        // request. Either way the method returns true, so the input counts as handled.
        if (captureManager.requestCapture(inputEventType, captureMode, false)) {
            dispatchShutterInput(inputEventType, captureMode);
        }
        return true;
    }

    @Override
    public final void onResumed2() {
        this.captureStateMachine.refresh();
    }

    @Override
    public final void addExtraCaptureInfo(HashMap hashMap) {
        // Both values are stored as decimal strings in the capture info map.
        hashMap.put(CameraSettingKey.BACK_CAMERA_CAPTURE_FOOD_COLOR_TUNE_LEVEL, Integer.toString(((CameraSettings) this.settings).getEffectiveValue(SettingKey.FOOD_COLOR_TUNE_VALUE)));
        hashMap.put(CameraSettingKey.BACK_CAMERA_CAPTURE_FOOD_RADIAL_BLUR_VALUE, Integer.toString(((CameraSettings) this.settings).getEffectiveValue(SettingKey.FOOD_BLUR_EFFECT)));
    }

    @Override
    public final void initModeState() {
        // Queues the two keys that onRegionChanged reacts to, blur effect and back camera
        // resolution.
        this.pendingActions.add(SettingKey.FOOD_BLUR_EFFECT);
        this.pendingActions.add(SettingKey.BACK_CAMERA_RESOLUTION);
    }

    /**
     * When enabling, the guide rectangle is rotated and normalized, then sent as, for example,
     * FOOD=1,LE=120,TO=250,RI=480,BO=600; the same rectangle goes to setFoodFilter. When
     * disabling, only FOOD=0 is sent and the filter gets a null rect.
     */
    public final void enableBlurEffect(boolean z) {
        RectF normalizedRect;
        if (z) {
            normalizedRect = toNormalizedRect(rotateRect(((FoodView2) ((FoodView) this.host)).getEffectGuideCoordinates()));
            // Locale.US keeps the %d digits ASCII whatever the device locale is.
            String format = String.format(Locale.US, "FOOD=1,LE=%d,TO=%d,RI=%d,BO=%d", (int) normalizedRect.left, (int) normalizedRect.top, (int) normalizedRect.right, (int) normalizedRect.bottom);
            Log.v("FoodPresenter", "enableBlurEffect - setEffectParameter String : " + format);
            ((CommonEngine) this.modeController).effectController.setEffectParameter(format);
        } else {
            ((CommonEngine) this.modeController).effectController.setEffectParameter("FOOD=0");
            normalizedRect = null;
        }
        ((CommonEngine) this.modeController).setFoodFilter(normalizedRect, z);
    }

    /**
     * Registers the callback for the result key that fits the session: object detection info when
     * a detector is supported, the food event otherwise. Passing false clears it with null.
     */
    public final void setDetectionCallback(boolean z) {
        if (((CameraCapabilities) ((CommonEngine) this.modeController).getCurrentCameraSession()).isObjectDetectorSupported()) {
            ObjectDetectionCallback objectDetectionCallback = ((CommonEngine) this.modeController).cameraStateManager.burstShotTarget;
            objectDetectionCallback.config.setCallback(CaptureResultKey.OBJECT_DETECTION_INFO, z ? objectDetectionCallback : null);
        } else {
            FoodEventHandler foodEventHandler = ((CommonEngine) this.modeController).cameraStateManager.captureTarget;
            foodEventHandler.config.setCallback(CaptureResultKey.FOOD_EVENT, z ? foodEventHandler : null);
        }
    }

    /**
     * Must be paired, true on init and false on destroy. It adds or removes the engine listener
     * and points the session-appropriate target's listener at this presenter or at null.
     */
    public final void setFoodListener(boolean z) {
        if (z) {
            ((CommonEngine) this.modeController).addListener(this);
        } else {
            ((CommonEngine) this.modeController).removeListener(this);
        }
        if (((CameraCapabilities) ((CommonEngine) this.modeController).getCurrentCameraSession()).isObjectDetectorSupported()) {
            ((CommonEngine) this.modeController).cameraStateManager.burstShotTarget.setListener(z ? this : null);
        } else {
            ((CommonEngine) this.modeController).cameraStateManager.captureTarget.setListener(z ? this : null);
        }
    }

    public final void setEnhancedMode(boolean z) {
        String str;
        // Object-detector sessions never receive the ENHANCED parameter.
        if (((CameraCapabilities) ((CommonEngine) this.modeController).getCurrentCameraSession()).isObjectDetectorSupported()) {
            return;
        }
        if (z) {
            str = "ENHANCED=1";
        } else {
            str = "ENHANCED=0";
        }
        ((CommonEngine) this.modeController).effectController.setEffectParameter(str);
    }

    /**
     * i2 is the new value. For the blur key, AE/AF/AWB is reset and the shooting state refreshed
     * first. A value of exactly 1 shows the guide and starts its scale animation; any other value
     * takes the off path, even though isTouchInRect treats any nonzero value as on.
     */
    @Override
    public final void onRegionChanged(int i, int i2, SettingKey settingKey) {
        Log.v("FoodPresenter", "onCameraSettingChanged : key = " + settingKey + ", value = " + i2);
        switch (settingKey) {
            case FOOD_BLUR_EFFECT:
                this.touchAeAfController.resetAeAfAwb();
                refreshShootingState();
                Handler handler = this.handler;
                FoodView2 foodView = (FoodView2) ((FoodView) this.host);
                if (i2 == 1) {
                    if (!AeAfCrossLinePolicy.isAeAfCrossLineRequired()) {
                        foodView.binding.effectGuideView.setVisibility(0);
                    }
                    handler.post(new androidx.core.widget.d(5, this, true));
                    this.blurActive = true;
                    foodView.startScaleAnimation();
                    return;
                }
                // The pending hideBlurTask is cancelled first so it cannot run after blur is
                // turned off. The guide's animation is then ended and the guide reset before it is
                // made INVISIBLE (4).
                handler.removeCallbacks(this.hideBlurTask);
                foodView.endHideAnimation();
                foodView.resetEffectGuide();
                if (!AeAfCrossLinePolicy.isAeAfCrossLineRequired()) {
                    foodView.binding.effectGuideView.setVisibility(4);
                }
                hideHelpGuide();
                handler.post(new androidx.core.widget.d(5, this, false));
                this.blurActive = false;
                return;
            // A resolution change only dismisses the help popup.
            case BACK_CAMERA_RESOLUTION:
                hideHelpGuide();
                return;
            default:
                return;
        }
    }

    /**
     * Removes the popup but leaves helpGuideShown as it is, so onShutterPressed will not show the
     * guide again.
     */
    public final void hideHelpGuide() {
        SettingConstants popupLayerManager = ((Camera) this.activity).getLayerManagerView().getPopupLayerManager();
        TipType tipType = TipType.FOOD_HELP_GUIDE;
        ((PopupLayerView) popupLayerManager).removePopup(tipType);
    }

    /**
     * Only the value 1 counts as enabled here.
     */
    public final boolean isBlurEnabled() {
        return ((CameraSettings) this.settings).getEffectiveValue(SettingKey.FOOD_BLUR_EFFECT) == 1;
    }

    /**
     * Handles only the five elements registered in initTimerOverlay. Four of them hide the help
     * guide when they become shown; the smart-tips widget popup brings the guide back when it
     * closes while blur is enabled.
     */
    @Override
    public final void onStateChanged(ScreenElement screenElement, boolean z) {
        switch (screenElement) {
            case MENU_FOOD_COLOR_TUNE:
            case MENU_TILTA_WIRELESS_CONTROLLER:
            case POPUP_QUICK_SETTING:
            case KEY_SCREEN_ZOOM_GROUP:
                if (z) {
                    hideHelpGuide();
                    return;
                }
                return;
            case POPUP_SMART_TIPS_WIDGET_SETTING:
                if (!z && isBlurEnabled()) {
                    showHelpGuide();
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Scales a rotated preview rect to the 0..1000 range, compensating for the
     * active array crop when depth capture is in use.
     */
    public final RectF toNormalizedRect(RectF rectF) {
        RectF rectF2 = new RectF();
        // The spans are swapped (height for X, width for Y) because rotateRect has already swapped
        // the axes.
        float spanX = this.previewRect.height();
        float spanY = this.previewRect.width();
        CommonEngine commonEngine = (CommonEngine) this.modeController;
        // Depth compensation applies only when stereo photo is allowed and the session supports
        // depth.
        boolean depthActive = !commonEngine.isStereoPhotoAllowed() ? false : ((CameraCapabilities) commonEngine.getCurrentCameraSession()).isDepthSupported();
        float offsetX = 0.0f;
        float scale;
        float offsetY;
        if (depthActive) {
            float height = this.previewRect.height();
            float width = this.previewRect.width();
            spanX = ((CommonEngine) this.modeController).getActiveArraySize().width();
            spanY = ((CommonEngine) this.modeController).getActiveArraySize().height();
            // If the active array is relatively narrower than the preview, the scale fits the X
            // span and the offset goes on Y; otherwise the scale fits Y and the offset goes on X.
            // Example: a 4000x3000 array against a 1920x1080 preview gives 1.33 < 1.78, so scale =
            // 4000/1920 ≈ 2.08.
            if (spanX / spanY < height / width) {
                scale = spanX / height;
                offsetY = androidx.compose.remote.core.operations.a_2.centredOffset(width, scale, spanY, 2.0f);
            } else {
                scale = spanY / width;
                offsetX = androidx.compose.remote.core.operations.a_2.centredOffset(height, scale, spanX, 2.0f);
                offsetY = 0.0f;
            }
        } else {
            // Without depth, coordinates are simply fractions of the preview. For a 1920-tall
            // preview, a left of 480 gives 480/1920*1000 = 250.
            scale = 1.0f;
            offsetY = 0.0f;
        }
        // A zero-size span divides by zero here, and Math.round then yields 0 for NaN or an int
        // extreme for infinity.
        rectF2.left = Math.round((rectF.left * scale + offsetX) / spanX * 1000.0f);
        rectF2.right = Math.round((rectF.right * scale + offsetX) / spanX * 1000.0f);
        rectF2.top = Math.round((rectF.top * scale + offsetY) / spanY * 1000.0f);
        rectF2.bottom = Math.round((rectF.bottom * scale + offsetY) / spanY * 1000.0f);
        return rectF2;
    }

    /**
     * Acts as the mode's setup step. The controller is assigned first because the later callbacks
     * dereference it.
     */
    @Override
    public final void initTimerOverlay() {
        this.touchAeAfController = ((CommonEngine) this.modeController).captureStateHolder;
        ContextProvider contextProvider = this.activity;
        ViewVisibilityEvents viewVisibilityEventManager = ((Camera) contextProvider).getLayerManagerView().getViewVisibilityEventManager();
        // This set must match the one unregistered in onPresenterDestroyed.
        EnumSet of = EnumSet.of(ScreenElement.KEY_SCREEN_ZOOM_GROUP, ScreenElement.MENU_FOOD_COLOR_TUNE, ScreenElement.POPUP_QUICK_SETTING, ScreenElement.POPUP_SMART_TIPS_WIDGET_SETTING, ScreenElement.MENU_TILTA_WIRELESS_CONTROLLER);
        ((ViewVisibilityManager) viewVisibilityEventManager).registerListener(of, this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("camera.action.ERROR_CAMERA_BUSY");
        ReceiverUtils.registerReceiver(contextProvider.getApplicationContext(), this.busyReceiver, intentFilter);
        Camera camera = (Camera) contextProvider;
        camera.previewController.addPreviewListener(this);
        camera.getLayerManagerView().getPreviewOverlayLayerManager().setAeAfTouchEventListener(this);
        ((PreviewAnimationLayerView) camera.getLayerManagerView().getPreviewAnimationLayerManager()).previewSettings = this;
        setFoodListener(true);
        setDetectionCallback(true);
        // The preview rect is captured before the frame is set and before any blur rectangle is
        // rotated or normalized.
        this.previewRect = camera.previewController.getPreviewLayoutRect();
        // The effect guide is square only when the session has no object detector.
        boolean square = !((CameraCapabilities) ((CommonEngine) this.modeController).getCurrentCameraSession()).isObjectDetectorSupported();
        FoodView2 foodView = (FoodView2) ((FoodView) this.host);
        foodView.setEffectGuideSquare(square);
        if (!this.skipNextUpdate) {
            foodView.setFrameRect(this.previewRect);
            if (isBlurEnabled()) {
                this.blurActive = true;
                // With the system animation scale at 0, the scale animation is skipped. A kind 2
                // task is posted instead, which sets the detection region at the guide center.
                if (DeviceUtils.getAnimationScale(contextProvider.getApplicationContext()) == 0.0f) {
                    FoodPresenterTask foodPresenterTask = new FoodPresenterTask(this, 2);
                    this.handler.post(foodPresenterTask);
                    return;
                }
                foodView.startScaleAnimation();
            }
            return;
        }
        // When the one-shot skip flag is set, it is cleared and the frame and blur setup is not
        // redone.
        this.skipNextUpdate = false;
    }

    /**
     * Every touch dismisses the help guide and turns enhanced mode off before the focus point is
     * sent.
     */
    public final void handleFoodDetected(PointF pointF) {
        Log.i("FoodPresenter", "onFoodDetectHandled::" + pointF);
        hideHelpGuide();
        setEnhancedMode(false);
        if (((CameraCapabilities) ((CommonEngine) this.modeController).getCurrentCameraSession()).isObjectDetectorSupported()) {
            // On detector sessions, a square region of side focusSize is centered on the touch
            // point.
            Size size = new Size((int) this.focusSize, (int) this.focusSize);
            ((CommonEngine) this.modeController).setObjectDetectionRegion(new Point((int) pointF.x, (int) pointF.y), size);
            return;
        }
        PointF touchPoint = new PointF((int) pointF.x, (int) pointF.y);
        // Rotate the touch point into sensor orientation, relative to the preview rect
        PointF rotatedPoint = new PointF();
        // Example: with a preview top of 200 and width of 1080, a touch at (300, 900) becomes (900
        // − 200, 1080 − 300) = (700, 780).
        rotatedPoint.x = touchPoint.y - this.previewRect.top;
        rotatedPoint.y = this.previewRect.width() - touchPoint.x;
        SettingsApplier settingsApplier = ((CommonEngine) this.modeController).makerSettingApplier;
        settingsApplier.applyPrivateSetting(MakerPrivateKey.FOOD_SHOT_FOCUS_POSITION, rotatedPoint);
    }

    /**
     * Runs only while the shooting mode is active. Any other state value than 0 to 3 is ignored.
     */
    public final void setFoodFocus(int i, RectF rectF) {
        ContextProvider contextProvider = this.activity;
        if (((Camera) contextProvider).isShootingModeActive()) {
            // State 0 only cancels a pending hideBlurTask.
            if (i == 0) {
                this.handler.removeCallbacks(this.hideBlurTask);
                return;
            }
            if (i == 1) {
                showBlurEffect(rectF);
                return;
            }
            // State 3 shows the blur and applies the filter rect. State 2, below, does the same
            // and also requests touch AE/AF.
            if (i != 2) {
                if (i == 3) {
                    showBlurEffect(rectF);
                    applyFocusRect(rectF);
                }
                return;
            }
            showBlurEffect(rectF);
            applyFocusRect(rectF);
            PointF center = new PointF(rectF.centerX(), rectF.centerY());
            Log.d("FoodPresenter", "setFoodFocus");
            // The same dimension is used for both sides, so the AE/AF region is square.
            int dimensionPixelSize = contextProvider.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.ae_af_circle_size);
            int dimensionPixelSize2 = contextProvider.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.ae_af_circle_size);
            Size size = new Size(dimensionPixelSize, dimensionPixelSize2);
            Camera camera = (Camera) contextProvider;
            Rect rect = camera.previewController.getPreviewLayoutRect();
            int halfWidth = size.getWidth() / 2;
            int halfHeight = size.getHeight() / 2;
            // The center is clamped so the region stays inside the preview. Example: with a 200 px
            // region in a 0..1080 wide rect, x = 1050 clamps to 980.
            float clampedX = CameraUtil.clamp(center.x, rect.left + halfWidth, rect.right - halfWidth);
            float clampedY = CameraUtil.clamp(center.y, rect.top + halfHeight, rect.bottom - halfHeight);
            // Each failed gate logs and skips only the touch AE/AF request. The indicator update
            // and the hide scheduling below still run.
            if (!((CommonEngine) this.modeController).isCurrentState(Engine.State.PREVIEWING)) {
                Log.w("FoodPresenter", "isTouchAeAfAvailable : Returned because currest state is not PREVIEWING.");
            } else if (camera.isCapturing()) {
                Log.w("FoodPresenter", "isTouchAeAfAvailable : Returned because  capture is now in progress.");
            } else if (((CommonEngine) this.modeController).getTimerController().isRunning()) {
                Log.w("FoodPresenter", "isTouchAeAfAvailable : Returned because timer is running.");
            } else if (((PreviewAnimationLayerView) camera.getLayerManagerView().getPreviewAnimationLayerManager()).isAnimationRunning()) {
                Log.w("FoodPresenter", "isTouchAeAfAvailable : Returned because Preview animation is running.");
            } else {
                AeAfManager aeAfManager = this.touchAeAfController;
                aeAfManager.touchController.setTouchRegion(new Point((int) clampedX, (int) clampedY), size, false);
                aeAfManager.sendEvent(AeAfEvent.TOUCH_AE_AF_REQUESTED);
            }
            if (!AeAfCrossLinePolicy.isAeAfCrossLineRequired()) {
                ((PreviewOverlayLayerView) camera.getLayerManagerView().getPreviewOverlayLayerManager()).updateAeAfIndicator();
            }
            // Removing the task before postDelayed keeps at most one pending hideBlurTask, so
            // every new focus restarts the 3000 ms window.
            if (!this.blurActive && !((CameraCapabilities) ((CommonEngine) this.modeController).getCurrentCameraSession()).isObjectDetectorSupported()) {
                this.handler.removeCallbacks(this.hideBlurTask);
                this.handler.postDelayed(this.hideBlurTask, 3000);
            }
        }
    }

    public final void applyFocusRect(RectF rectF) {
        // Works on a copy so the caller's rectangle is left unchanged. Unlike showBlurEffect, it
        // sends the normalized rect to setFoodFilter rather than to the effect parameter.
        RectF normalizedRect = toNormalizedRect(rotateRect(new RectF(rectF)));
        ((CommonEngine) this.modeController).setFoodFilter(normalizedRect, true);
    }

    /**
     * The region is a square of side f, truncated to int, centered on the guide and clamped inside
     * the preview layout rect. It is used by the kind 2 task with the guide's width.
     */
    public final void focusAtGuideCenter(float f) {
        Rect rect = ((Camera) this.activity).previewController.getPreviewLayoutRect();
        Size size = new Size((int) f, (int) ((int) f));
        int width = size.getWidth() / 2;
        int height = size.getHeight() / 2;
        FoodView2 foodView = (FoodView2) ((FoodView) this.host);
        float clamp = CameraUtil.clamp(foodView.getEffectGuideCoordinates().centerX(), rect.left + width, rect.right - width);
        float clamp2 = CameraUtil.clamp(foodView.getEffectGuideCoordinates().centerY(), rect.top + height, rect.bottom - height);
        CameraSession cameraSession = this.modeController;
        ((CommonEngine) cameraSession).setObjectDetectionRegion(new Point((int) clamp, (int) clamp2), size);
    }

    public final void showBlurEffect(RectF rectF) {
        RectF rotateRect = rotateRect(new RectF(rectF));
        RectF normalizedRect = toNormalizedRect(rotateRect);
        // Same string format as enableBlurEffect, but setFoodFilter is left as it is.
        String format = String.format(Locale.US, "FOOD=1,LE=%d,TO=%d,RI=%d,BO=%d", (int) normalizedRect.left, (int) normalizedRect.top, (int) normalizedRect.right, (int) normalizedRect.bottom);
        Log.v("FoodPresenter", "showBlurEffect - setEffectParameter String : " + format);
        ((CommonEngine) this.modeController).effectController.setEffectParameter(format);
    }

    @Override
    public final void onModeSettingsChanged(CameraId cameraId, CaptureParams captureParams, CaptureConfig captureConfig) {
        ((ParameterController) captureConfig).pendingCount = 5;
    }

    /**
     * Shows the guide and sets the flag only when the AE/AF cross line is not required.
     */
    public final void showHelpGuide() {
        if (!AeAfCrossLinePolicy.isAeAfCrossLineRequired()) {
            SettingConstants popupLayerManager = ((Camera) this.activity).getLayerManagerView().getPopupLayerManager();
            TipType tipType = TipType.FOOD_HELP_GUIDE;
            ((PopupLayerView) popupLayerManager).showPopupWithResId(R.string.help_text_food, tipType);
            this.helpGuideShown = true;
        }
    }

    /** Rotates a view rect into sensor orientation, relative to the preview rect. */
    public final RectF rotateRect(RectF rectF) {
        RectF rectF2 = new RectF();
        // Example: with a preview top of 200 and width of 1080, the rect (100, 300, 400, 700)
        // becomes left 100, right 500, top 680, bottom 980. The result is 400 wide by 300 high, so
        // width and height are swapped.
        rectF2.left = rectF.top - this.previewRect.top;
        rectF2.right = rectF.bottom - this.previewRect.top;
        rectF2.top = this.previewRect.width() - rectF.right;
        rectF2.bottom = this.previewRect.width() - rectF.left;
        return rectF2;
    }

    @Override
    public final void onPaused2() {
    }

    @Override
    public final void onPresenterDestroyed() {
        // Undoes initTimerOverlay's registrations. Removing callbacks with a null token drops
        // every pending post, including hideBlurTask.
        super.onPresenterDestroyed();
        setDetectionCallback(false);
        setFoodListener(false);
        this.handler.removeCallbacksAndMessages(null);
        MenuLayer menuLayerManager = ((Camera) this.activity).getLayerManagerView().getMenuLayerManager();
        ((MenuLayerView) menuLayerManager).hideMenu(MenuItemType.FOOD_COLOR_TUNE);
        ((Camera) this.activity).previewController.removePreviewListener(this);
        ((Camera) this.activity).getLayerManagerView().getPreviewOverlayLayerManager().setAeAfTouchEventListener(null);
        ViewVisibilityEvents viewVisibilityEventManager = ((Camera) this.activity).getLayerManagerView().getViewVisibilityEventManager();
        EnumSet of = EnumSet.of(ScreenElement.KEY_SCREEN_ZOOM_GROUP, ScreenElement.MENU_FOOD_COLOR_TUNE, ScreenElement.POPUP_QUICK_SETTING, ScreenElement.POPUP_SMART_TIPS_WIDGET_SETTING, ScreenElement.MENU_TILTA_WIRELESS_CONTROLLER);
        ((ViewVisibilityManager) viewVisibilityEventManager).unregisterListener(of, this);
        ReceiverUtils.unregisterReceiver(this.activity.getApplicationContext(), this.busyReceiver);
        ((PreviewAnimationLayerView) ((Camera) this.activity).getLayerManagerView().getPreviewAnimationLayerManager()).previewSettings = null;
        // Carries cameraSettingStarted over, so that the next onDismiss or initTimerOverlay skips
        // resetting the frame rect.
        this.skipNextUpdate = ((Camera) this.activity).cameraSettingStarted;
        FoodView2 foodView = (FoodView2) ((FoodView) this.host);
        foodView.resetEffectGuide();
        if (!AeAfCrossLinePolicy.isAeAfCrossLineRequired()) {
            foodView.binding.effectGuideView.setVisibility(4);
        }
        hideHelpGuide();
        this.helpGuideShown = false;
    }

    /**
     * Refreshes the capture state machine, as onResumed2 does.
     */
    @Override
    public final void onShutterReleased() {
        this.captureStateMachine.refresh();
    }
}
