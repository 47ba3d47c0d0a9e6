/*
 * Drives the food shooting mode by linking the camera engine's food or object-detection callbacks
 * to an on-screen effect guide and to engine effect parameters that blur around the chosen food
 * region. onActivate registers view, preview, touch and engine listeners, and onInactivate removes
 * them again. Device capability picks one path: the object-detector callbacks, or the food-event
 * callbacks. Rectangles in portrait view space are turned to landscape, scaled to a 0–1000 range
 * and sent as "FOOD=1,LE=..,TO=..,RI=..,BO=.." strings, and taps travel the same direction. Every
 * conversion reads the cached preview rectangle, and effect changes are posted to one main-looper
 * handler that also times the masking switch-off.
 */
package com.sec.android.app.camera.shootingmode.food;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import logging.DebugLogger;


import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Size;
import android.view.MotionEvent;

import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.interfaces.AeAfManager;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.Capability;
import com.sec.android.app.camera.engine.interfaces.CaptureManager;
import com.sec.android.app.camera.engine.interfaces.ConnectionInfo;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.interfaces.PreviewManager;
import com.sec.android.app.camera.interfaces.PreviewOverlayLayerManager;
import com.sec.android.app.camera.interfaces.SaLogEventKey;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModePresenter;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.factory.PointFFactory;
import com.sec.android.app.camera.util.factory.PointFactory;
import com.sec.android.app.camera.util.factory.RectFFactory;
import com.sec.android.app.camera.util.factory.SizeFactory;

import java.util.EnumSet;
import java.util.HashMap;

/**
 * Registers itself as each of these listeners during onActivate, so the engine, layer managers and
 * preview manager call back into this one object.
 */
public class FoodPresenter extends AbstractShootingModePresenter<FoodContract.View>
        implements FoodContract.Presenter, CallbackManager.FoodEventListener, CallbackManager.ObjectDetectionInfoListener,
        Engine.PreviewEventListener, ViewVisibilityEventManager.VisibilityChangeListener,
        PreviewManager.PreviewLayoutChangedListener, PreviewOverlayLayerManager.AeAfTouchEventListener,
        PreviewAnimationLayerManager.SeamlessPreviewRatioChangeAnimationListener {
    private static final String TAG = FoodPresenter.class.getSimpleName();

    /**
     * Upper end of the normalized coordinate range: a value spanning the full reference edge maps
     * to 1000, so 540 on a 1080 edge becomes 500.
     */
    private static final int SECIMAGE_COORDINATE_MAX = 1000;
    /**
     * Milliseconds between enabling the effect or setting focus and turning the masking effect
     * back off.
     */
    private static final int DELAY_TIME_TO_HIDE_MASKING_EFFECT = 3000;

    /**
     * Main-looper handler, so posted work runs on the UI thread after the current callback
     * returns. onInactivate drops everything still queued on it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Queued by startMaskingEffectHideTimer. It is cancelled on the camera-busy broadcast, on food
     * state 0 and when the blur setting is switched off.
     */
    private final Runnable mHideMaskingEffectRunnable = () -> {
        clearMaskingEffect();
    };
    /**
     * Cached at activation and on layout change. Every coordinate conversion below divides by or
     * offsets with it, so none may run before onActivate sets it.
     */
    private Rect mPreviewRect = null;
    private AeAfManager mAeAfManager = null;
    /**
     * Square size used when a tap sets the object-detect position. It stays 0 until the engine
     * first reports a minimum, and then a 0x0 size is sent.
     */
    private float mFoodRectMinSize = 0.0f;
    /**
     * Set on inactivation while the settings screen is launching. The next onActivate or
     * onPreviewLayoutChanged then keeps the guide layout instead of re-laying it, and clears the
     * flag.
     */
    private boolean mIsEffectGuideKeepRequired = false;
    /**
     * While true, object-detection results start the detect animation instead of the move
     * animation. It is cleared when that animation ends or when blur is switched off.
     */
    private boolean mIsFoodDetectAnimationRequired = false;
    /**
     * Remembers that a scale gesture consumed events, so later events are also consumed until an
     * ACTION_UP arrives outside multi-touch.
     */
    private boolean mIsMultiTouched = false;
    /**
     * Stops onStartPreviewCompleted from showing the help popup twice in one activation; reset
     * only in onInactivate.
     */
    private boolean mIsShownHelpGuide = false;
    private final BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "onReceive: action = " + action);

            // On a camera-busy error the receiver unregisters itself and cancels any pending
            // masking-hide, so that runnable no longer reaches the engine.
            if ("camera.action.ERROR_CAMERA_BUSY".equals(action)) {
                if (mLocalBroadcastReceiver != null) {
                    CameraLocalBroadcastManager.unregister(mCameraContext.getApplicationContext(), mLocalBroadcastReceiver);
                }
                mHandler.removeCallbacks(mHideMaskingEffectRunnable);
            }
        }
    };

    public FoodPresenter(CameraContext cameraContext, FoodContract.View view, int mode) {
        super(cameraContext, view, mode);
    }

    public FoodPresenter(Engine engine, CameraContext cameraContext, FoodContract.View view, int mode) {
        super(engine, cameraContext, view, mode);
    }

    /**
     * Replaces the handler, for example with a test double. It must be called before anything is
     * posted, because work already queued on the old handler stays there.
     */
    public void injectMock(Handler handlerMock) {
        mHandler = handlerMock;
    }

    @Override
    public void onStartPreviewRequested() {
    }

    @Override
    public void onStartPreviewPrepared(CameraId cameraId, Capability capabilities, Engine.MakerSettings makerSettings) {
        Log.v(TAG, "onStartPreviewPrepared");
        // The value sent is 4 minus the stored color tune value, so stored 1 sends 3 and stored 3
        // sends 1; the scale is inverted.
        makerSettings.set(SemCaptureRequest.wbLevel, 4 - mCameraSettings.get(CameraSettings.Key.FOOD_COLOR_TUNE_VALUE));
    }

    @Override
    public void onConnectMakerPrepared(CameraId cameraId, Capability capabilities, ConnectionInfo connectionInfo) {
        Log.v(TAG, "onConnectMakerPrepared");
        // Fixes the connection's effect processor mode and carries the stored exposure value into
        // the connection.
        connectionInfo.setEffectProcessorMode(5);
        connectionInfo.setAeLastExposureCompensation(mCameraSettings.get(CameraSettings.Key.EXPOSURE_VALUE));
    }

    @Override
    public void onStartPreviewCompleted() {
        Log.v(TAG, "onStartPreviewCompleted");

        // An open more menu skips both the effect and the help popup for this preview start.
        if (mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.MORE_MENU)) {
            Log.w(TAG, "Help guide not shown - more menu is visible");
            return;
        }

        if (isBlurEffectEnabled()) {
            setFoodEffect(true);

            if (mIsShownHelpGuide == false &&
                    !mCameraContext.getLayerManager().getPopupLayerManager().
                            isPopupVisible(PopupLayerManager.PopupId.WIDGET_SETTING_TIPS)) {
                showHelpGuideText();
            }
        }
    }

    @Override
    public void onSeamlessPreviewRatioChangeAnimationStarted() {
        // Refreshes the zoom controller's properties as the seamless ratio-change animation
        // begins.
        mShootingModeZoomController.refreshZoomProperty();
    }

    @Override
    public void onSeamlessPreviewRatioChangeAnimationEnded() {

    }

    @Override
    public void onActivate() {
        // Fetched first because onCameraSettingChanged and setFoodFocus use it.
        mAeAfManager = mEngine.getAeAfManager();

        // This view-id set must match the one passed to unregisterListener in onInactivate, or
        // callbacks keep arriving after deactivation.
        mCameraContext.getLayerManager().getViewVisibilityEventManager().registerListener(
                (EnumSet.of(ViewVisibilityEventManager.ViewId.KEY_SCREEN_ZOOM_GROUP, ViewVisibilityEventManager.ViewId.MENU_FOOD_COLOR_TUNE, ViewVisibilityEventManager.ViewId.POPUP_QUICK_SETTING, ViewVisibilityEventManager.ViewId.POPUP_SMART_TIPS_WIDGET_SETTING)), this);
        // Unregistered in onInactivate, or earlier by the receiver itself on a camera-busy error.
        registerLocalBroadcast();

        mCameraContext.getPreviewManager().registerPreviewLayoutChangedListener(this);
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().setAeAfTouchEventListener(this);
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().registerSeamlessPreviewRatioChangeAnimationListener(this);

        enableEngineEventListeners(true);
        enableEngineCallbacks(true);

        // Cached before updateLayoutBound and before any coordinate conversion can run.
        mPreviewRect = mCameraContext.getPreviewManager().getPreviewLayoutRect();

        // Square effect guide when object detection is not supported, circle otherwise.
        mView.setEffectGuideSquare(!mEngine.getCapability().isObjectDetectorSupported());

        // The keep flag is consumed either way: it is either ignored because it is false, or
        // cleared in the else branch.
        if (mIsEffectGuideKeepRequired == false) {
            mView.updateLayoutBound(mPreviewRect);

            if (isBlurEffectEnabled()) {
                mIsFoodDetectAnimationRequired = true;
                // With an animator duration scale of 0 no guide animation is started. The detect
                // position is then sent straight from the guide's current coordinates, posted so
                // it runs after activation finishes.
                if (AnimationUtil.getAnimatorDurationScale(mCameraContext.getApplicationContext()) == 0.0f) {
                    mHandler.post(()-> {
                        setObjectDetectPositionFromGuide();
                    });
                } else {
                    // The guide animation runs instead. Its end reaches onFoodRectAnimationEnd,
                    // which sends the position with the final size on the object-detector path.
                    mView.startEffectGuideAnimation();
                }
            }
        } else {
            mIsEffectGuideKeepRequired = false;
        }
    }

    @Override
    public boolean onShutterButtonTouchDown(CameraContext.InputType inputType) {
        // When the floating camera button setting is 1, touch-down does not capture and reports
        // the event as unhandled. Otherwise touch-down captures, like a click.
        if (mCameraContext.getCameraSettings().get(CameraSettings.Key.FLOATING_CAMERA_BUTTON) == 1) {
            return false;
        }
        return onShutterButtonClick(inputType);
    }

    @Override
    public boolean handleShutterButtonClick(CameraContext.InputType inputType) {
        CaptureManager captureManager = mEngine.getCaptureManager();
        // Confirms only a capture request the engine accepted, and returns true either way, which
        // marks the click as handled.
        if (captureManager.requestCapture(inputType, CaptureManager.CaptureType.SINGLE_CAPTURE)) {
            mEngine.getCaptureManager().confirmCapture(inputType, CaptureManager.CaptureType.SINGLE_CAPTURE);
        }
        return true;
    }

    @Override
    public void onInactivate() {
        // Reverses onActivate. Engine callbacks and listeners are turned off before the handler is
        // cleared, so no queued effect or masking-hide runnable reaches the engine after
        // deactivation.
        super.onInactivate();

        enableEngineCallbacks(false);
        enableEngineEventListeners(false);

        mHandler.removeCallbacksAndMessages(null);

        mCameraContext.getLayerManager().getMenuLayerManager().hideMenu(MenuLayerManager.MenuId.FOOD_COLOR_TUNE);
        mCameraContext.getPreviewManager().unregisterPreviewLayoutChangedListener(this);
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().setAeAfTouchEventListener(null);
        mCameraContext.getLayerManager().getViewVisibilityEventManager().unregisterListener(
                (EnumSet.of(ViewVisibilityEventManager.ViewId.KEY_SCREEN_ZOOM_GROUP, ViewVisibilityEventManager.ViewId.MENU_FOOD_COLOR_TUNE, ViewVisibilityEventManager.ViewId.POPUP_QUICK_SETTING, ViewVisibilityEventManager.ViewId.POPUP_SMART_TIPS_WIDGET_SETTING)), this);
        CameraLocalBroadcastManager.unregister(mCameraContext.getApplicationContext(), mLocalBroadcastReceiver);
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().registerSeamlessPreviewRatioChangeAnimationListener(null);
        // Keep the effect guide state while the setting activity is launching
        mIsEffectGuideKeepRequired = mCameraContext.isSettingActivityLaunching();
        mView.hideEffectGuide();
        hideHelpGuideText();
        mIsShownHelpGuide = false;
    }

    @Override
    public void onObjectDetectionInfoChanged(Rect rect, int objectId) {
        // Nothing happens while the blur setting is 0.
        if (mCameraSettings.get(CameraSettings.Key.FOOD_BLUR_EFFECT) == 0) {
            return;
        }

        RectF cornerRect = RectFFactory.create(rect);
        mCameraContext.getPreviewManager().getPreviewDisplayMatrix().mapRect(cornerRect);

        if (mIsFoodDetectAnimationRequired) {
            mView.startFoodDetectAnimation(cornerRect);
        } else {
            if (AnimationUtil.getAnimatorDurationScale(mCameraContext.getApplicationContext()) == 0.0f) {
                mView.moveEffectGuide(PointFFactory.create(cornerRect.centerX(), cornerRect.centerY()));
            } else {
                mView.startMoveAnimation(cornerRect);
            }
        }

        showBlurEffect(cornerRect);
        setDetectedFoodRect(cornerRect);
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().hideAeAfView();
    }

    @Override
    public void onFoodRectChanged(int state, RectF rect) {
        // Callbacks that arrive after the mode is no longer activated are dropped.
        if (!mCameraContext.isShootingModeActivated()) {
            return;
        }

        switch (state) {
            case 0:
                mHandler.removeCallbacks(mHideMaskingEffectRunnable);
                break;
            case 1:
                showBlurEffect(rect);
                break;
            case 2:
                showBlurEffect(rect);
                setDetectedFoodRect(rect);
                setFoodFocus(PointFFactory.create(rect.centerX(), rect.centerY()));
                break;
            case 3:
                showBlurEffect(rect);
                setDetectedFoodRect(rect);
                break;
        }
    }

    @Override
    public void onFoodRectMinSizeChanged(float size) {
        // Stored without checks for the next tap on the object-detector path.
        mFoodRectMinSize = size;
    }

    @Override
    public void onFoodResultRegion(int[] cornerCoordinatesResult) {
        if (!mCameraContext.isShootingModeActivated()) {
            return;
        }

        if (mCameraSettings.get(CameraSettings.Key.FOOD_BLUR_EFFECT) == 0) {
            return;
        }

        RectF result = RectFFactory.create();
        result.set(cornerCoordinatesResult[1],
                cornerCoordinatesResult[2],
                cornerCoordinatesResult[3],
                cornerCoordinatesResult[4]);
        Log.v(TAG, "l " + (float) cornerCoordinatesResult[1] + " t " + (float) cornerCoordinatesResult[2] +
                " r " + (float) cornerCoordinatesResult[3] + " b " + (float) cornerCoordinatesResult[4]);

        // Move the effect guide rect position and resize the guide rect width
        result = transformCoordinateToPortrait(result);
        float centerX = (result.left + result.right) / 2.0f;
        float centerY = (result.top + result.bottom) / 2.0f;
        // The radius is half the width: left 100 and right 300 give center 200 and radius 100. The
        // rectangle's height is not used.
        float rectWidth = Math.abs(centerX - result.left);
        mView.moveEffectGuide(PointFFactory.create(centerX, centerY));
        mView.resizeEffectGuideByRadius(rectWidth);

        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().hideAeAfView();
        // Posted, so enableBlurEffect reads the guide coordinates after the move and resize calls
        // above have returned.
        mHandler.post(() -> {
            enableBlurEffect(true);
        });
    }

    @Override
    public void onCameraSettingChanged(CameraSettings.Key key, int oldValue, int newValue) {
        Log.v(TAG, "onCameraSettingChanged : key = " + key + ", value = " + newValue);

        switch (key) {
            case FOOD_BLUR_EFFECT:
                mAeAfManager.resetAeAfAwb();
                refreshAeAfProperty();

                if (newValue == 1) {
                    mView.showEffectGuide();
                    setFoodEffect(true);
                    mIsFoodDetectAnimationRequired = true;
                    mView.startEffectGuideAnimation();
                } else {
                    mHandler.removeCallbacks(mHideMaskingEffectRunnable);
                    mView.resetEffectGuide();
                    mView.hideEffectGuide();
                    hideHelpGuideText();

                    setFoodEffect(false);
                    mIsFoodDetectAnimationRequired = false;
                }
                break;
            case BACK_CAMERA_RESOLUTION:
                hideHelpGuideText();
                break;
        }
    }

    @Override
    public void onPreviewLayoutChanged() {
        if (mIsEffectGuideKeepRequired == false) {
            mPreviewRect = mCameraContext.getPreviewManager().getPreviewLayoutRect();
            mView.updateLayoutBound(mPreviewRect);
        } else {
            mIsEffectGuideKeepRequired = false;
        }

        if (isBlurEffectEnabled()) {
            if (mCameraContext.isSeamlessPreviewRatioChangeAvailable()) {
                setFoodEffect(true);
            }
            mView.showEffectGuide();
        }
    }

    @Override
    public void onVisibilityChanged(ViewVisibilityEventManager.ViewId viewId, boolean isVisible) {
        switch (viewId) {
            case MENU_FOOD_COLOR_TUNE:
            case POPUP_QUICK_SETTING:
            case KEY_SCREEN_ZOOM_GROUP:
                if (isVisible) {
                    hideHelpGuideText();
                }
                break;
            case POPUP_SMART_TIPS_WIDGET_SETTING:
                if (!isVisible && isBlurEffectEnabled()) {
                    showHelpGuideText();
                }
                break;
        }
    }

    @Override
    public void initializeSettingChangedListenerKey() {
        // These keys are the ones onCameraSettingChanged handles.
        mSettingChangedListenerKeys.add(CameraSettings.Key.FOOD_BLUR_EFFECT);
        mSettingChangedListenerKeys.add(CameraSettings.Key.BACK_CAMERA_RESOLUTION);
    }

    @Override
    public void updateCaptureEventLog(HashMap<SaLogEventKey, String> params) {
        // Records the current color tune level and blur setting as decimal strings in the capture
        // log parameters.
        params.put(SaLogEventKey.BACK_CAMERA_CAPTURE_FOOD_COLOR_TUNE_LEVEL, Integer.toString(mCameraSettings.get(CameraSettings.Key.FOOD_COLOR_TUNE_VALUE)));
        params.put(SaLogEventKey.BACK_CAMERA_CAPTURE_FOOD_RADIAL_BLUR_VALUE, Integer.toString(mCameraSettings.get(CameraSettings.Key.FOOD_BLUR_EFFECT)));
    }

    @Override
    public void onFoodDetectAnimationEnd() {
        // Later detections use the move animation. The masking call does nothing on the
        // object-detector path.
        mIsFoodDetectAnimationRequired = false;
        enableMaskingEffect(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent currentEvent) {
        // Returns true while a multi-touch gesture is accepted by the scale detector. After that,
        // events keep being consumed until an ACTION_UP arrives; other events return false.
        if (mCameraContext.getLayerManager().isMultiTouchInProgress()) {
            if (mCameraContext.getLayerManager().getScaleGestureDetector().onTouchEvent(currentEvent)) {
                mIsMultiTouched = true;
                return true;
            }
        } else if (mIsMultiTouched) {
            if (currentEvent.getActionMasked() == MotionEvent.ACTION_UP) {
                mIsMultiTouched = false;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onAeAfTouchEvent(MotionEvent event, Rect viewRect) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
                if (mCameraContext.isCapturing()) {
                    return false;
                }

                if (mCameraSettings.get(CameraSettings.Key.FOOD_BLUR_EFFECT) == 0) {
                    return false;
                }

                // Coordinates are truncated to whole pixels before the tap is handled.
                PointF rotatedPosition = new PointF((int) event.getX() , (int) event.getY());

                onFoodDetectHandled(rotatedPosition);
                mView.needToRequestLayout();
                break;
        }
        return false;
    }

    @Override
    public void onFoodDetectHandled(PointF rotatedPoint) {
        Log.i(TAG, "onFoodDetectHandled::" + rotatedPoint);
        hideHelpGuideText();

        enableMaskingEffect(false);

        if (mEngine.getCapability().isObjectDetectorSupported()) {
            Size size = SizeFactory.create((int) mFoodRectMinSize, (int) mFoodRectMinSize);
            mEngine.setObjectDetectPosition(3, PointFactory.create((int) rotatedPoint.x, (int) rotatedPoint.y), size);
        } else {
            PointF position = convertPositionForSending(PointFFactory.create((int) rotatedPoint.x, (int) rotatedPoint.y));
            mEngine.setFoodBlurPosition(position);
        }
    }

    @Override
    public void onFoodRectAnimationEnd(float minSize) {
        if (!mCameraContext.isShootingModeActivated()) {
            return;
        }

        if (mEngine.getCapability().isObjectDetectorSupported()) {
            setObjectDetectPosition(minSize);
        }
    }

    private void setObjectDetectPositionFromGuide() {
        // The guide's current width is used as the side of the square.
        setObjectDetectPosition(mView.getEffectGuideCoordinates().width());
    }

    /**
     * Sends a square of the given size centered on the guide. The bounds passed to Util.clamp are
     * the preview edges inset by half the size: with size 200 and a preview from x 0 to 1080 the
     * range is 100 to 980.
     */
    private void setObjectDetectPosition(float effectGuideSize) {
        Rect previewLayoutRect = mCameraContext.getPreviewManager().getPreviewLayoutRect();

        Size size = SizeFactory.create((int) effectGuideSize,
                (int) effectGuideSize);
        int horizontalPadding = size.getWidth() / 2;
        int verticalPadding = size.getHeight() / 2;
        float updatedCenterX = Util.clamp(mView.getEffectGuideCoordinates().centerX(),
                previewLayoutRect.left + horizontalPadding,
                previewLayoutRect.right - horizontalPadding);

        float updatedCneterY = Util.clamp(mView.getEffectGuideCoordinates().centerY(),
                previewLayoutRect.top + verticalPadding,
                previewLayoutRect.bottom - verticalPadding);

        mEngine.setObjectDetectPosition(3,
                PointFactory.create((int) updatedCenterX, (int) updatedCneterY), size);
    }

    private void enableMaskingEffect (boolean enable) {
        // Masking applies only to the food-event path, so the call returns early when the object
        // detector is supported.
        if (mEngine.getCapability().isObjectDetectorSupported()) {
            return;
        }

        String effectParameter = enable ? "ENHANCED=1" : "ENHANCED=0";
        mEngine.setEffectParameter(effectParameter);
    }

    /**
     * Removes any pending hide before posting, so only one is queued; it fires time milliseconds
     * after the latest call.
     */
    private void startMaskingEffectHideTimer(int time) {
        if (mEngine.getCapability().isObjectDetectorSupported()) {
            return;
        }

        mHandler.removeCallbacks(mHideMaskingEffectRunnable);
        mHandler.postDelayed(mHideMaskingEffectRunnable, time);
    }

    private void clearMaskingEffect() {
        enableMaskingEffect(false);
    }

    private void registerLocalBroadcast() {
        IntentFilter intentFilter = new IntentFilter("camera.action.ERROR_CAMERA_BUSY");

        CameraLocalBroadcastManager.register(mCameraContext.getApplicationContext(), mLocalBroadcastReceiver, intentFilter);
    }

    /**
     * Touch AE/AF is allowed only while previewing, not capturing, with no shutter timer and no
     * preview animation running; each refusal is logged.
     */
    private boolean isTouchAeAfAvailable() {
        if (!mEngine.isCurrentState(Engine.State.PREVIEWING)) {
            Log.w(TAG, "isTouchAeAfAvailable : Returned because currest state is not PREVIEWING.");
            return false;
        }

        if (mCameraContext.isCapturing()) {
            Log.w(TAG, "isTouchAeAfAvailable : Returned because  capture is now in progress.");
            return false;
        }

        if (mEngine.getShutterTimerManager().isTimerRunning()) {
            Log.w(TAG, "isTouchAeAfAvailable : Returned because timer is running.");
            return false;
        }

        if (DebugLogger.isPreviewAnimationRunning(mCameraContext)) {
            Log.w(TAG, "isTouchAeAfAvailable : Returned because Preview animation is running.");
            return false;
        }
        return true;
    }

    /**
     * Enabling sends the guide rectangle, turned to landscape and normalized, as a FOOD=1 string;
     * disabling sends FOOD=0. When the custom setting equals 13 the rectangle also goes to
     * setDetectedFoodRect, and on disable it is still null at that point.
     */
    private void enableBlurEffect(boolean enable) {
        RectF result = null;
        if (enable) {
            result = normalizeCoordinate(transformCoordinateToLandscape(mView.getEffectGuideCoordinates()));
            // LE, TO, RI and BO are the left, top, right and bottom coordinates
            String effectGuideCoordinate = "FOOD=1"
                    + ",LE=" + (int) result.left
                    + ",TO=" + (int) result.top
                    + ",RI=" + (int) result.right
                    + ",BO=" + (int) result.bottom;
            Log.v(TAG, "enableBlurEffect - setEffectParameter String : " + effectGuideCoordinate);
            mEngine.setEffectParameter(effectGuideCoordinate);
        } else {
            mEngine.setEffectParameter("FOOD=0");
        }
        if (mCameraContext.getCameraSettings().get(CameraSettings.Key.MODE_CUSTOM_SETTING) == 13) {
            mEngine.setDetectedFoodRect(result, enable);
        }
    }

    /**
     * Registers or removes the preview listener and the one detection listener that capability
     * selects; null clears that listener.
     */
    private void enableEngineEventListeners(boolean enable) {
        if (enable) {
            mEngine.registerPreviewEventListener(this);
        } else {
            mEngine.unregisterPreviewEventListener(this);
        }

        if (mEngine.getCapability().isObjectDetectorSupported()) {
            mEngine.getCallbackManager().setObjectDetectionInfoListener(enable ? this : null);
        } else {
            mEngine.getCallbackManager().setFoodEventListener(enable ? this : null);
        }
    }

    /**
     * Must select the same path as enableEngineEventListeners; capability decides both.
     */
    private void enableEngineCallbacks(boolean enable) {
        if (mEngine.getCapability().isObjectDetectorSupported()) {
            mEngine.getCallbackManager().enableObjectDetectionInfoCallback(enable);
        } else {
            mEngine.getCallbackManager().enableFoodEventCallback(enable);
        }
    }

    /**
     * The input is already landscape, so horizontal values divide by preview height and vertical
     * values by width. With a 1080x1440 preview, left 720 gives 720/1440*1000 = 500 and top 540
     * gives 540/1080*1000 = 500. An empty rectangle yields infinity or NaN, which Math.round turns
     * into Integer.MAX_VALUE or 0.
     */
    private RectF normalizeCoordinate(RectF rawPoint) {
        RectF normalizedCoordinate = RectFFactory.create();
        normalizedCoordinate.left = Math.round(((rawPoint.left / mPreviewRect.height()) * SECIMAGE_COORDINATE_MAX));
        normalizedCoordinate.right = Math.round(((rawPoint.right / mPreviewRect.height()) * SECIMAGE_COORDINATE_MAX));
        normalizedCoordinate.top = Math.round(((rawPoint.top / mPreviewRect.width()) * SECIMAGE_COORDINATE_MAX));
        normalizedCoordinate.bottom = Math.round(((rawPoint.bottom / mPreviewRect.width()) * SECIMAGE_COORDINATE_MAX));
        return normalizedCoordinate;
    }

    private void setDetectedFoodRect(RectF effectRect) {
        // Always sent with enable true; no disable goes through this method.
        RectF landscapeCoordinate = transformCoordinateToLandscape(RectFFactory.create(effectRect));
        RectF normalizedCoordinate = normalizeCoordinate(landscapeCoordinate);
        mEngine.setDetectedFoodRect(normalizedCoordinate, true);
    }

    private void setFoodEffect(boolean enable) {
        // Posted to the main-looper handler, so the effect is applied later on that thread and is
        // dropped if onInactivate clears the handler first.
        mHandler.post(() -> {
            applyFoodEffect(enable);
        });
    }

    private void applyFoodEffect(boolean enable) {
        // Blur and masking switch together. On enable, the timer later turns only masking off,
        // 3000 ms on, while blur stays.
        enableBlurEffect(enable);
        enableMaskingEffect(enable);

        if (enable) {
            startMaskingEffectHideTimer(DELAY_TIME_TO_HIDE_MASKING_EFFECT);
        }
    }
    private void setFoodFocus(PointF rotatedPosition) {
        Log.d(TAG, "setFoodFocus");
        // The AF area is a square with sides of the ae_af_circle_size dimension, and its center is
        // clamped inside the preview, inset by half that side.
        Size afAreaSize = SizeFactory.create(mCameraContext.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.ae_af_circle_size),
                mCameraContext.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.ae_af_circle_size));

        Rect previewLayoutRect = mCameraContext.getPreviewManager().getPreviewLayoutRect();
        int horizontalPadding = afAreaSize.getWidth() / 2;
        int verticalPadding = afAreaSize.getHeight() / 2;
        float updatedX = Util.clamp(rotatedPosition.x,
                previewLayoutRect.left + horizontalPadding,
                previewLayoutRect.right - horizontalPadding);
        float updatedY = Util.clamp(rotatedPosition.y,
                previewLayoutRect.top + verticalPadding,
                previewLayoutRect.bottom - verticalPadding);

        if (isTouchAeAfAvailable()) {
            mAeAfManager.setTouchAeAf(PointFactory.create((int) updatedX, (int) updatedY), afAreaSize);
        }

        // The AE/AF indicator is hidden whether or not touch AE/AF was applied.
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().hideAeAfView();

        // Both branches start the timer except when the detect animation is pending on the
        // object-detector path. The timer method returns early with the object detector anyway, so
        // in effect it runs only on the food-event path.
        if (!mIsFoodDetectAnimationRequired) {
            startMaskingEffectHideTimer(DELAY_TIME_TO_HIDE_MASKING_EFFECT);
        } else {
            if (!mEngine.getCapability().isObjectDetectorSupported()) {
                startMaskingEffectHideTimer(DELAY_TIME_TO_HIDE_MASKING_EFFECT);
            }
        }
    }

    private PointF convertPositionForSending(PointF possition) {
        // Maps a portrait view point to the landscape food-blur space. On phones, with preview top
        // 200 and width 1080, a tap at (300, 700) gives (500, 780). Tablets scale the same
        // fractions by the representative preview size for the preview's aspect ratio.
        PointF convertedPosition = PointFFactory.create();

        if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
            AspectRatio originalRatio = AspectRatio.getAspectRatio(mPreviewRect.width(), mPreviewRect.height());
            float widthMax =  CameraResolution.getRepresentativePreviewSize(originalRatio).getWidth();
            float heightMax = CameraResolution.getRepresentativePreviewSize(originalRatio).getHeight();
            convertedPosition.x = ((possition.y - mPreviewRect.top) / mPreviewRect.height()) * widthMax;
            convertedPosition.y = ((mPreviewRect.width() - possition.x) / mPreviewRect.width()) * heightMax;
        } else {
            convertedPosition.x = possition.y - mPreviewRect.top;
            convertedPosition.y = mPreviewRect.width() - possition.x;
        }

        return convertedPosition;
    }

    private RectF transformCoordinateToLandscape(RectF rect) {
        // Rotates by a quarter turn and swaps sides so that left stays below right. With preview
        // top 200 and width 1080, the rectangle (100, 300, 400, 700) becomes (100, 680, 500, 980).
        RectF altCoordinate = RectFFactory.create();
        altCoordinate.left = rect.top - mPreviewRect.top;
        altCoordinate.right = rect.bottom - mPreviewRect.top;
        altCoordinate.top = mPreviewRect.width() - rect.right;
        altCoordinate.bottom = mPreviewRect.width() - rect.left;

        return altCoordinate;
    }

    private RectF transformCoordinateToPortrait(RectF rect) {
        // The inverse of transformCoordinateToLandscape on phones: (100, 680, 500, 980) maps back
        // to (100, 300, 400, 700) with the same preview. Tablets first divide by the
        // representative preview size.
        RectF altCoordinate = RectFFactory.create();

        // in case of tablet, portrait overlap coordinate is different depends on aspect ratio.
        // on the other hand, portrait overlap coordinate is same regardless of aspect ratio for phone model.
        if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
            AspectRatio originalRatio = AspectRatio.getAspectRatio(mPreviewRect.width(), mPreviewRect.height());
            float widthMax =  CameraResolution.getRepresentativePreviewSize(originalRatio).getWidth();
            float heightMax = CameraResolution.getRepresentativePreviewSize(originalRatio).getHeight();
            altCoordinate.left = mPreviewRect.width() - (rect.bottom / heightMax) * (mPreviewRect.width());
            altCoordinate.right = mPreviewRect.width() - (rect.top / heightMax) * (mPreviewRect.width());
            altCoordinate.top = ((rect.left / widthMax) * mPreviewRect.height()) + mPreviewRect.top;
            altCoordinate.bottom = ((rect.right / widthMax) * mPreviewRect.height()) + mPreviewRect.top;
        } else {
            altCoordinate.left = mPreviewRect.width() - rect.bottom;
            altCoordinate.right = mPreviewRect.width() - rect.top;
            altCoordinate.top = rect.left + mPreviewRect.top;
            altCoordinate.bottom = rect.right + mPreviewRect.top;
        }

        return altCoordinate;
    }

    private void showBlurEffect(RectF effectRect) {
        // Builds the same parameter string as enableBlurEffect, but from the given rectangle
        // instead of the guide. It never calls setDetectedFoodRect.
        RectF normalizedCoordinate = normalizeCoordinate(transformCoordinateToLandscape(RectFFactory.create(effectRect)));

        // LE, TO, RI and BO are the left, top, right and bottom coordinates
        String blurParam = "FOOD=1"
                + ",LE=" + (int) normalizedCoordinate.left
                + ",TO=" + (int) normalizedCoordinate.top
                + ",RI=" + (int) normalizedCoordinate.right
                + ",BO=" + (int) normalizedCoordinate.bottom;
        Log.v(TAG, "showBlurEffect - setEffectParameter String : " + blurParam);

        mEngine.setEffectParameter(blurParam);
    }

    private boolean isBlurEffectEnabled() {
        // Only a setting value of 1 counts as enabled here.
        return mCameraSettings.get(CameraSettings.Key.FOOD_BLUR_EFFECT) == 1;
    }

    private void showHelpGuideText() {
        // Sets the flag that stops onStartPreviewCompleted from showing the popup again during
        // this activation.
        mCameraContext.getLayerManager().getPopupLayerManager().showPopup(PopupLayerManager.PopupId.FOOD_HELP_GUIDE, R.string.help_text_food);
        mIsShownHelpGuide = true;
    }

    private void hideHelpGuideText() {
        // Leaves mIsShownHelpGuide unchanged; only onInactivate resets it.
        mCameraContext.getLayerManager().getPopupLayerManager().hidePopup(PopupLayerManager.PopupId.FOOD_HELP_GUIDE);
    }
}
