/*
 * Draws the camera preview overlay: face rects, multi-AF, palm rect, debug text, guide lines and
 * the level meter and inclinometer. It turns face detection, AE/AF state, multi-AF, palm gestures,
 * debug info, preview layout and rotation changes, settings changes and local shooting-mode
 * broadcasts into calls on the overlay view. start() registers these listeners and starts the
 * three child presenters, and stop() undoes that, so the create* methods or injectMock must have
 * set those presenters first. The level guide is fed by accelerometer samples, forwarded at most
 * once per 60 ms. Alignment haptics are limited per gauge by flags that the main handler resets
 * 500 ms after each one.
 */
package com.sec.android.app.camera.layer.previewoverlay;

import logging.DebugLogger;
import app.feature.ConfigHolder;
import app.feature2.CameraFeature;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.sec.android.app.camera.engine.interfaces.AeAfManager;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.interfaces.PreviewManager;
import com.sec.android.app.camera.interfaces.ShootingActionProvider;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.layer.previewoverlay.aeaf.AeAfContract;
import com.sec.android.app.camera.layer.previewoverlay.aeaf.AeAfPresenter;
import com.sec.android.app.camera.layer.previewoverlay.face.FaceGroupContract;
import com.sec.android.app.camera.layer.previewoverlay.face.FaceGroupPresenter;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.provider.CameraSensorManager;
import com.sec.android.app.camera.util.Util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.EnumSet;
import java.util.Map;

public class PreviewOverlayLayerPresenter implements PreviewOverlayLayerContract.Presenter, CameraContext.FaceDetectionListener, PreviewManager.PreviewLayoutChangedListener, CameraSettings.CameraSettingChangedListener, AeAfManager.AeAfUiStateChangeListener, CallbackManager.MultiAfChangeListener, CallbackManager.HandGestureDetectionListener, CallbackManager.CameraDebugInfoListener, PreviewAnimationLayerManager.PreviewAnimationViewSizeChangeListener, PreviewAnimationLayerManager.PreviewRotateAnimationListener, DefaultLifecycleObserver, ViewVisibilityEventManager.VisibilityChangeListener, CameraSettings.CameraIdChangedListener {

    private static final String TAG = "PreviewOverlayLayerPresenter";
    /**
     * Milliseconds after a level-meter or inclinometer haptic before that same gauge may play
     * again; each gauge has its own flag and runnable.
     */
    private static final int HAPTIC_INTERVAL_DURATION = 500;
    /**
     * True while the next level-meter alignment may play a haptic; cleared when one plays, set
     * back by mLevelMeterHapticRunnable or hideLevelGuide.
     */
    private boolean mIsLevelMeterNeedHaptic = true;
    /**
     * Inclinometer counterpart of mIsLevelMeterNeedHaptic, reset by mInclinometerHapticRunnable or
     * hideLevelGuide.
     */
    private boolean mIsInclinometerNeedHaptic = true;

    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;
    private final Engine mEngine;
    private final PreviewOverlayLayerContract.View mView;
    private final ShootingActionProvider mShootingActionProvider;
    /**
     * Child presenters built on demand by the create* methods or set by injectMock; start and stop
     * call all three and clear calls mAeAfPresenter, so they must be set before those run.
     */
    private AeAfPresenter mAeAfPresenter;
    private FaceGroupPresenter mFaceGroupPresenter;
    private FaceGroupPresenter mPetFaceGroupPresenter;
    /**
     * Re-posted on every accepted palm detection, so the palm rect disappears 300 ms after the
     * last one rather than after the first.
     */
    private final Runnable mHidePalmRectRunnable;
    private static final int HIDE_PALM_RECT_TIMEOUT = 300; // ms
    /**
     * Kept in fields because Handler.removeCallbacks matches the exact Runnable instance; a new
     * method reference on each post would never be removed.
     */
    private final Runnable mLevelMeterHapticRunnable = this::resetLevelMeterNeedHaptic;
    private final Runnable mInclinometerHapticRunnable = this::resetInclinometerNeedHaptic;

    /**
     * Forwards x, y and z with the current preview layout rect only while shooting mode is active
     * and the engine is PREVIEWING; other samples are dropped.
     */
    private final SensorEventListener mSensorEventListener = new SensorEventListener() {
        // Minimum gap in ms between forwarded samples: with the last one at 1000, an event at 1050
        // is dropped (50 < 60) and one at 1060 is forwarded and becomes the new reference time.
        private static final long MINIMUM_INTERVAL_UPDATE_ACCELEROMETER = 60;
        private long mLastUpdatedTime = 0;

        @Override
        public void onSensorChanged(SensorEvent event) {
            // The mode and state checks come before the throttle, so dropped samples outside
            // preview do not move mLastUpdatedTime.
            if (mCameraContext.isShootingModeActivated() && mEngine.isCurrentState(Engine.State.PREVIEWING)) {
                long currentTime = System.currentTimeMillis();
                if (currentTime - mLastUpdatedTime < MINIMUM_INTERVAL_UPDATE_ACCELEROMETER) {
                    return;
                }
                mLastUpdatedTime = currentTime;
                mView.updateAccelerationValue(event.values[0], event.values[1], event.values[2], mCameraContext.getPreviewManager().getPreviewLayoutRect());
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {
        }
    };

    /**
     * Handles the two actions registered in start(): activation re-lays out and shows the level
     * guide if settings allow it; inactivation disables face rects and hides the level guide,
     * which also unregisters the accelerometer.
     */
    private final BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A switch on a null String throws NullPointerException, so null intents and actions
            // are dropped here.
            if (intent == null || intent.getAction() == null) {
                return;
            }

            String action = intent.getAction();
            switch (action) {
                case "camera.action.ACTIVATE_SHOOTING_MODE":
                    refreshLayout();
                    if (isAccelerometerSensorAvailable()) {
                        showLevelGuide();
                    }
                    break;
                case "camera.action.INACTIVATE_SHOOTING_MODE":
                    mView.enableFaceRectView(false);
                    hideLevelGuide();
                    break;
            }
        }
    };

    /**
     * The lifecycle observer is added here so onResume can apply preview blur; clear() removes it.
     * Child presenters are not created here.
     */
    public PreviewOverlayLayerPresenter(@NonNull CameraContext cameraContext, @NonNull Engine engine, @NonNull PreviewOverlayLayerContract.View view, @NonNull ShootingActionProvider actionProvider) {
        mCameraContext = cameraContext;
        mCameraSettings = mCameraContext.getCameraSettings();
        mEngine = engine;
        mView = view;
        mShootingActionProvider = actionProvider;
        mHidePalmRectRunnable = mView::hidePalmRect;
        mCameraContext.getActivity().getLifecycle().addObserver(this);
    }

    @Override
    public void clear() {
        mCameraContext.getActivity().getLifecycle().removeObserver(this);
        mAeAfPresenter.clear();
    }

    @Override
    public void start() {
        mView.setFaceRectAutoHideEnabled(true);
        mCameraContext.registerFaceDetectionListener(this);

        // The stereo keys are registered only when the feature flag is on; stop() checks the same
        // flag, so registrations and removals stay paired.
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_STEREO_CAPTURE)) {
            mCameraSettings.registerCameraSettingChangedListener(CameraSettings.Key.STEREO_PHOTO, this);
            mCameraSettings.registerCameraSettingChangedListener(CameraSettings.Key.STEREO_VIDEO, this);
        }
        mCameraSettings.registerCameraSettingChangedListener(CameraSettings.Key.GUIDE_LINE, this);
        mCameraSettings.registerCameraSettingChangedListener(CameraSettings.Key.GUIDE_LINE_TYPE, this);
        mCameraSettings.registerCameraSettingChangedListener(CameraSettings.Key.COMPOSITION_GUIDE, this);
        mCameraSettings.registerCameraSettingChangedListener(CameraSettings.Key.MULTI_RECORDING_PIP_TYPE_MAIN_FACING, this);
        mCameraSettings.registerCameraSettingChangedListener(CameraSettings.Key.FACING, this);
        mCameraSettings.registerCameraIdChangedListener(this);
        mCameraContext.getPreviewManager().registerPreviewLayoutChangedListener(this);
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().registerPreviewAnimationViewSizeChangeListener(this);
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().registerPreviewRotateAnimationListener(this);
        // Only visibility events for SHOOTING_MODE_PRO_SLIDER are subscribed; onVisibilityChanged
        // receives nothing else.
        mCameraContext.getLayerManager().getViewVisibilityEventManager().registerListener(EnumSet.of(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_PRO_SLIDER), this);
        mEngine.getAeAfManager().registerAeAfUiStateChangeListener(this);
        // Multi-AF and debug info use single-listener setters rather than register calls, so
        // stop() releases them by setting null.
        mEngine.getCallbackManager().setMultiAfChangeListener(this);
        mEngine.getCallbackManager().registerHandGestureListener(this);
        mEngine.getCallbackManager().setCameraDebugInfoListener(this);

        IntentFilter localBroadcastFilter = new IntentFilter();
        localBroadcastFilter.addAction("camera.action.ACTIVATE_SHOOTING_MODE");
        localBroadcastFilter.addAction("camera.action.INACTIVATE_SHOOTING_MODE");
        CameraLocalBroadcastManager.register(mCameraContext.getApplicationContext(), mLocalBroadcastReceiver, localBroadcastFilter);

        mAeAfPresenter.start();
        mFaceGroupPresenter.start();
        mPetFaceGroupPresenter.start();

        refreshLayout();
    }

    @Override
    public void stop() {
        // Overlay state is cleared before listeners are removed; hideLevelGuide also drops the
        // accelerometer listener and any pending haptic resets.
        mView.resetFaceRectView();
        mView.hidePalmRect();
        mView.setFaceRectAutoHideEnabled(false);
        hideLevelGuide();
        mCameraSettings.unregisterCameraIdChangedListener(this);
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_STEREO_CAPTURE)) {
            mCameraSettings.unregisterCameraSettingChangedListener(CameraSettings.Key.STEREO_PHOTO, this);
            mCameraSettings.unregisterCameraSettingChangedListener(CameraSettings.Key.STEREO_VIDEO, this);
        }
        mCameraSettings.unregisterCameraSettingChangedListener(CameraSettings.Key.GUIDE_LINE, this);
        mCameraSettings.unregisterCameraSettingChangedListener(CameraSettings.Key.GUIDE_LINE_TYPE, this);
        mCameraSettings.unregisterCameraSettingChangedListener(CameraSettings.Key.COMPOSITION_GUIDE, this);
        mCameraSettings.unregisterCameraSettingChangedListener(CameraSettings.Key.MULTI_RECORDING_PIP_TYPE_MAIN_FACING, this);
        mCameraSettings.unregisterCameraSettingChangedListener(CameraSettings.Key.FACING, this);
        mCameraContext.unregisterFaceDetectionListener(this);
        mCameraContext.getLayerManager().getViewVisibilityEventManager().unregisterListener(EnumSet.of(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_PRO_SLIDER), this);
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().registerPreviewRotateAnimationListener(null);
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().unregisterPreviewAnimationViewSizeChangeListener(this);
        mCameraContext.getPreviewManager().unregisterPreviewLayoutChangedListener(this);
        CameraLocalBroadcastManager.unregister(mCameraContext.getApplicationContext(), mLocalBroadcastReceiver);
        mEngine.getAeAfManager().unregisterAeAfUiStateChangeListener(this);
        mEngine.getCallbackManager().setMultiAfChangeListener(null);
        mEngine.getCallbackManager().unregisterHandGestureListener(this);
        mEngine.getCallbackManager().setCameraDebugInfoListener(null);

        mAeAfPresenter.stop();
        mFaceGroupPresenter.stop();
        mPetFaceGroupPresenter.stop();
    }

    @Override
    public void createAeAfPresenter(@NonNull AeAfContract.View view) {
        if (mAeAfPresenter == null) {
            mAeAfPresenter = new AeAfPresenter(mCameraContext, mEngine, view);
        }
        view.setPresenter(mAeAfPresenter);
    }

    @Override
    public void createFaceGroupPresenter(@NonNull FaceGroupContract.View view) {
        if (mFaceGroupPresenter == null) {
            mFaceGroupPresenter = new FaceGroupPresenter(mCameraContext, view);
        }
        view.setPresenter(mFaceGroupPresenter);
    }

    @Override
    public void createPetFaceGroupPresenter(@NonNull FaceGroupContract.View view) {
        if (mPetFaceGroupPresenter == null) {
            mPetFaceGroupPresenter = new FaceGroupPresenter(mCameraContext, view);
        }
        view.setPresenter(mPetFaceGroupPresenter);
    }

    // For unit test
    public void injectMock(AeAfPresenter aeAfPresenter, FaceGroupPresenter faceGroupPresenter, FaceGroupPresenter petFaceGroupPresenter) {
        // Because the create* methods only build when the field is null, setting these first makes
        // any later view bind to the injected instances.
        mAeAfPresenter = aeAfPresenter;
        mFaceGroupPresenter = faceGroupPresenter;
        mPetFaceGroupPresenter = petFaceGroupPresenter;
    }

    @Override
    public void onFaceDetection(@NonNull Map<Integer, Rect> faces, boolean isFront) {
        if (isFront) {
            return;
        }
        if (mCameraContext.isCapturing()) {
            mView.hideFaceGroup();
        } else if (mEngine.getAeAfManager().getAeAfUiState() == AeAfManager.AeAfUiState.TRACKING_AF_FOCUSING) {
            mView.resetFaceRectView();
        } else if (DebugLogger.shouldHideOverlay(mCameraContext)) {
            mView.resetFaceRectView();
        } else {
            mView.updateFace(faces);
        }
    }

    @Override
    public void onPreviewLayoutChanged() {
        refreshLayout();
    }

    @Override
    public void onCameraSettingChanged(CameraSettings.Key key, int oldValue, int newValue) {
        switch (key) {
            case GUIDE_LINE:
                // Any nonzero value counts as guide lines on, the same test isGuideLineAvailable
                // uses.
                mView.updateGuideLineSize(mCameraContext.getPreviewManager().getPreviewLayoutRect(), newValue != 0);
                updateLevelGuideVisibility();
                break;
            case GUIDE_LINE_TYPE:
                updateGuideLineTypeLayout(newValue);
                break;
            case COMPOSITION_GUIDE:
            case FACING:
                updateLevelGuideVisibility();
                break;
            case STEREO_PHOTO:
            case STEREO_VIDEO:
                if (mCameraSettings.get(CameraSettings.Key.GUIDE_LINE) != 0) {
                    mView.updateGuideLineSize(mCameraContext.getPreviewManager().getPreviewLayoutRect(), true);
                    updateLevelGuideVisibility();
                }
                break;
            case MULTI_RECORDING_PIP_TYPE_MAIN_FACING:
                updateLevelGuideVisibility();
                break;
        }
    }

    @Override
    public void onCameraIdChanged(CameraId prevCameraId, int settingHashKey, boolean cameraChanged) {
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().resetFaceRectView();

        if (mCameraSettings.get(CameraSettings.Key.DUAL_RECORDING_IN_VIDEO_MODE) != 0) {
            refreshLayout();
        }
    }

    @Override
    public void onVisibilityChanged(ViewVisibilityEventManager.ViewId viewId, boolean isVisible) {
    }

    @Override
    public void onAeAfUiStateChanged(@NonNull AeAfManager.AeAfUiState state) {
        if (state == AeAfManager.AeAfUiState.IDLE && mCameraContext.getCameraSettings().get(CameraSettings.Key.MODE_CUSTOM_SETTING) != 42) {
            mView.enableFaceRectView(true);
        } else {
            mView.hideMultiAfView();
            mView.enableFaceRectView(false);
        }
    }

    @Override
    public void onPalmDetected(Rect palmRect) {
        if (mEngine.getShutterTimerManager().isTimerRunning()
                || mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.SINGLE_TAKE_CUSTOMIZED_OPTION)
                || mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.CREATE_MY_FILTER)) {
            return;
        }

        boolean isFrontSelfieMenuEnabled = mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.FRONT_PHOTO_EFFECTS)
                || mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.FRONT_VIDEO_EFFECTS);
        boolean isFilterAvailable = mCameraContext.getLayerManager().getKeyScreenLayerManager().isCenterButtonVisible()
                && mCameraContext.getLayerManager().getKeyScreenLayerManager().isCenterButtonEnabled();
        if (isFrontSelfieMenuEnabled && !isFilterAvailable) {
            Log.d(TAG, "onPalmDetected: return because center button is not enabled while filter menu is active");
            return;
        }

        // Show the rect, then cancel and re-post the hide so it stays up through a run of
        // detections.
        mView.updatePalmRect(palmRect);
        mCameraContext.getMainHandler().removeCallbacks(mHidePalmRectRunnable);
        mCameraContext.getMainHandler().postDelayed(mHidePalmRectRunnable, HIDE_PALM_RECT_TIMEOUT);

        // A palm trigger counts as user activity, so the inactivity timer restarts.
        mCameraContext.restartInactivityTimer();

        // The tips popup to disable depends on whether video palm gestures are supported: the
        // video variant when they are, the capture-only one when not.
        PopupLayerManager.PopupId popupId = PopupLayerManager.PopupId.SELFIE_CAPTURE_TIPS_CAPTURE_VIDEO;
        if (!mEngine.getCapability().isVideoPalmGestureDetectionSupported()) {
            popupId = PopupLayerManager.PopupId.SELFIE_CAPTURE_TIPS_CAPTURE;
        }
        mCameraContext.getLayerManager().getPopupLayerManager().setPopupEnabled(popupId, false);

        // Recording modes press the record button and other modes the shutter, both tagged
        // PALM_DETECTION.
        if (mCameraContext.getShootingModeFeature().isRecordingMode()) {
            mShootingActionProvider.performRecordButtonClick(CameraContext.InputType.PALM_DETECTION);
        } else {
            mShootingActionProvider.performShutterButtonClick(CameraContext.InputType.PALM_DETECTION);
        }
    }

    @Override
    public void onMultiAfChanged(@Nullable byte[] events) {
        if (mEngine.getAeAfManager().getAeAfUiState() != AeAfManager.AeAfUiState.IDLE
                || mCameraSettings.get(CameraSettings.Key.MULTI_AF_MODE) != 1
                || mCameraSettings.get(CameraSettings.Key.FOCUS_TYPE) != 2) {
            return;
        }

        if (mCameraContext.isRecording() || mCameraContext.isCapturing() || DebugLogger.shouldHideOverlay(mCameraContext)) {
            mView.hideMultiAfView();
        } else {
            mView.updateMultiAfView(events);
        }
    }

    @Override
    public void onInclinometerAlignAdjusted() {
        boolean isMoreMenuVisible = mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.MORE_MENU);
        if (!isMoreMenuVisible && mIsInclinometerNeedHaptic) {
            mCameraContext.playHaptic(CameraContext.HapticPattern.LEVELMETER_AND_INCLINOMETER);
            restartInclinometerHapticTimer();
        }
    }

    @Override
    public void onLevelMeterAlignAdjusted() {
        boolean isMoreMenuVisible = mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.MORE_MENU);
        if (!isMoreMenuVisible && mIsLevelMeterNeedHaptic) {
            mCameraContext.playHaptic(CameraContext.HapticPattern.LEVELMETER_AND_INCLINOMETER);
            restartLevelMeterHapticTimer();
        }
    }

    @Override
    public void onEnableStereoCapture(boolean isStereoCaptureEnabled) {
        if (isStereoCaptureEnabled) {
            enableAccelerometerSensor();
            mView.updateStereoGuideLineLayout(mCameraContext.getPreviewManager().getPreviewLayoutRect(), true);
        } else if (!isGuideLineAvailable()) {
            disableAccelerometerSensor();
        }
    }

    @Override
    public void onCameraDebugInfoChanged(byte[] event) {
        String data = new String(event, StandardCharsets.UTF_8);
        mView.updateDebugInfo(data);
    }

    @Override
    public void onPreviewRotateAnimationStarted() {
        if (isGuideLineAvailable()) {
            mView.hideGuideLineView();
        }
    }

    @Override
    public void onPreviewRotateAnimationEnded() {
        if (isGuideLineAvailable()) {
            mView.updateGuideLineSize(mCameraContext.getPreviewManager().getPreviewLayoutRect(), true);
        }
    }

    @Override
    public void onPreviewAnimationViewSizeChanged(Rect previewRect, boolean needScaleAnimation, boolean isDualCamera) {
        Rect guideLineRect = previewRect;
        if (Util.isDexDesktopMode(mCameraContext.getContext())) {
            guideLineRect = mCameraContext.getPreviewManager().getPreviewLayoutRect();
        }
        mView.updateGuideLineSize(guideLineRect, isGuideLineAvailable());
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        if (mCameraContext.getShootingModeFeature().isNeedToPreviewBlur()) {
            mCameraContext.getLayerManager().getPreviewOverlayLayerManager().enableFullScreenBlur(true, true, mCameraContext.getActivity().getWindow().getDecorView());
        }
    }

    @Override
    public void onBlurClampChangeRequested(boolean turnOn) {
        try {
            Method method = Class.forName("android.view.View").getMethod("semSetBlurClamp", boolean.class);
            method.invoke(mCameraContext.getActivity().getWindow().getDecorView(), turnOn);
            Log.i(TAG, "onBlurClampRequested: set [ " + turnOn + "], view=" + mCameraContext.getActivity().getWindow().getDecorView());
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            Log.w(TAG, "onBlurClampRequested: Could not set clamp - " + e.getMessage());
        }
    }

    private void resetLevelMeterNeedHaptic() {
        mIsLevelMeterNeedHaptic = true;
    }

    private void resetInclinometerNeedHaptic() {
        mIsInclinometerNeedHaptic = true;
    }

    /**
     * Runs on the background handler through enableAccelerometerSensor; SENSOR_DELAY_UI sets the
     * delivery rate, which the listener thins further to one sample per 60 ms.
     */
    private void registerAccelerometerListener() {
        Log.d(TAG, "enableAccelerometerSensor start");
        CameraSensorManager.getInstance(mCameraContext.getApplicationContext()).registerListener(mSensorEventListener, Sensor.TYPE_ACCELEROMETER, SensorManager.SENSOR_DELAY_UI);
        Log.d(TAG, "enableAccelerometerSensor end");
    }

    private void enableAccelerometerSensor() {
        // Registration is posted to the background handler, so this returns before the listener is
        // registered. disableAccelerometerSensor unregisters directly and again on that handler, so a
        // registration still queued there is undone.
        mCameraContext.getBackgroundHandler().post(this::registerAccelerometerListener);
    }

    private void disableAccelerometerSensor() {
        CameraSensorManager.getInstance(mCameraContext.getApplicationContext()).unregisterListener(mSensorEventListener);
        // A registration still queued on the background handler is undone after it runs.
        mCameraContext.getBackgroundHandler().post(() -> CameraSensorManager.getInstance(mCameraContext.getApplicationContext()).unregisterListener(mSensorEventListener));
    }

    /**
     * The level guide needs guide lines on, GUIDE_LINE_TYPE not 1, COMPOSITION_GUIDE not 1, no
     * resizable mode, and a mode that supports the level meter or the inclinometer for the current
     * facing. Example: GUIDE_LINE 1, TYPE 2, COMPOSITION 0, not resizable, level meter supported
     * gives true.
     */
    private boolean isAccelerometerSensorAvailable() {
        if (mCameraSettings.get(CameraSettings.Key.GUIDE_LINE) == 0) {
            return false;
        }

        if (mCameraSettings.get(CameraSettings.Key.GUIDE_LINE_TYPE) == 1) {
            return false;
        }

        if (mCameraSettings.get(CameraSettings.Key.COMPOSITION_GUIDE) == 1) {
            return false;
        }

        if (mCameraSettings.isResizableMode()) {
            return false;
        }

        return mCameraContext.getShootingModeFeature().isLevelMeterSupported()
                || mCameraContext.getShootingModeFeature().isInclinometerSupported(mCameraSettings.getCameraFacing());
    }

    private void refreshLayout() {
        // Pushes the current preview rect to the bounds, AE/AF touch area, guide lines and level
        // guide, along with the display matrix. Face rects are enabled unless MODE_CUSTOM_SETTING
        // is 42 but are never disabled here.
        Rect newRect = mCameraContext.getPreviewManager().getPreviewLayoutRect();
        mView.updateLayoutBounds(newRect);
        mView.updateAeAfTouchBoundary(newRect);
        mView.updateGuideLineSize(newRect, isGuideLineAvailable());
        mView.setTranslateMatrix(mCameraContext.getPreviewManager().getPreviewDisplayMatrix());
        int custom = mCameraContext.getCameraSettings().get(CameraSettings.Key.MODE_CUSTOM_SETTING);
        if (custom != 42) {
            mView.enableFaceRectView(true);
        }
        // GUIDE_LINE_TYPE 2 means the grid is hidden, the same test updateGuideLineTypeLayout
        // applies when the setting changes.
        boolean isGridLineHidden = mCameraSettings.get(CameraSettings.Key.GUIDE_LINE_TYPE) == 2;
        mView.updateLevelGuideLayout(newRect, isGridLineHidden);
    }

    private void restartInclinometerHapticTimer() {
        // The flag is cleared before the reset is posted, and any earlier pending reset is removed
        // so the 500 ms counts from this haptic.
        mIsInclinometerNeedHaptic = false;
        mCameraContext.getMainHandler().removeCallbacks(mInclinometerHapticRunnable);
        mCameraContext.getMainHandler().postDelayed(mInclinometerHapticRunnable, HAPTIC_INTERVAL_DURATION);
    }

    private void restartLevelMeterHapticTimer() {
        mIsLevelMeterNeedHaptic = false;
        mCameraContext.getMainHandler().removeCallbacks(mLevelMeterHapticRunnable);
        mCameraContext.getMainHandler().postDelayed(mLevelMeterHapticRunnable, HAPTIC_INTERVAL_DURATION);
    }

    private void showLevelGuide() {
        // The sensor is registered first, then each gauge view is enabled only if the mode
        // supports it for the current facing.
        enableAccelerometerSensor();
        if (mCameraContext.getShootingModeFeature().isInclinometerSupported(mCameraSettings.getCameraFacing())) {
            mView.enableInclinometerView(true);
        }
        if (mCameraContext.getShootingModeFeature().isLevelMeterSupported()) {
            mView.enableLevelMeterView(true);
        }
    }

    private void hideLevelGuide() {
        // Pending resets are cancelled and both flags set to true, so the first alignment after
        // the guide is shown again can buzz at once; both views are disabled whether or not they
        // are supported.
        disableAccelerometerSensor();
        mCameraContext.getMainHandler().removeCallbacks(mInclinometerHapticRunnable);
        mCameraContext.getMainHandler().removeCallbacks(mLevelMeterHapticRunnable);
        mIsInclinometerNeedHaptic = true;
        mIsLevelMeterNeedHaptic = true;

        mView.enableInclinometerView(false);
        mView.enableLevelMeterView(false);
    }

    private void updateGuideLineTypeLayout(int guideLineType) {
        // Type 2 hides the grid and lays out the level guide for a hidden grid; any other value
        // shows the grid.
        if (guideLineType == 2) {
            mView.hideGridLine();
            mView.updateLevelGuideLayout(mCameraContext.getPreviewManager().getPreviewLayoutRect(), true);
        } else {
            mView.showGridLine();
            mView.updateLevelGuideLayout(mCameraContext.getPreviewManager().getPreviewLayoutRect(), false);
        }
    }

    private boolean isGuideLineAvailable() {
        return mCameraSettings.get(CameraSettings.Key.GUIDE_LINE) != 0;
    }

    private void updateLevelGuideVisibility() {
        // Called after each setting that feeds isAccelerometerSensorAvailable, so the level guide
        // and sensor registration follow the settings; each show posts another registration.
        if (isAccelerometerSensorAvailable()) {
            showLevelGuide();
        } else {
            hideLevelGuide();
        }
    }

}
