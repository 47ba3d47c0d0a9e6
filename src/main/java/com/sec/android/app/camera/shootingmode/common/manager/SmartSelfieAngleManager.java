/*
 * Watches face detection frames and requests an automatic front angle change once enough
 * consecutive frames show at least two faces. This only happens while the state is
 * AUTO_CHANGE_AVAILABLE and SENSOR_CROP is nonzero. The state is derived only when
 * FRONT_CAMERA_RESOLUTION changes, so it stays IDLE after start() until that setting changes. Any
 * failing frame resets the counter. A qualifying frame after the counter reaches 10 posts a
 * message to a main-looper handler, which asks the zoom manager to handle the gesture and moves to
 * AUTO_CHANGED on success. stop() returns to IDLE, unregisters both listeners and drops pending
 * messages.
 */
package com.sec.android.app.camera.shootingmode.common.manager;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.util.CameraResolution;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Manager class to change the front angle automatically when at least
 * {@link #MIN_FACE_COUNT_TO_CHANGE_FRONT_ANGLE} faces are detected in more than
 * {@link #MIN_CONSECUTIVE_FRAME_COUNT_TO_CHANGE_FRONT_ANGLE} consecutive frames
 * while the state is {@link SmartAngleState#AUTO_CHANGE_AVAILABLE}.
 *
 * see ..
 * {@link SmartAngleState }
 */
public class SmartSelfieAngleManager implements CameraSettings.CameraSettingChangedListener, CameraContext.FaceDetectionListener {
    private static final String TAG = SmartSelfieAngleManager.class.getSimpleName();

    // Message code handled by MainHandler
    private static final int MESSAGE_REQUEST_AUTO_ANGLE_CHANGE = 1;

    private static final int MIN_FACE_COUNT_TO_CHANGE_FRONT_ANGLE = 2;

    /**
     * Number of frames needed before the angle change is requested
     */
    private static final int MIN_CONSECUTIVE_FRAME_COUNT_TO_CHANGE_FRONT_ANGLE = 10;

    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;

    // Member variables
    private Handler mHandler = new MainHandler(this);

    /**
     * Only AUTO_CHANGE_AVAILABLE allows counting; once AUTO_CHANGED, frames are ignored until the
     * resolution setting changes again.
     */
    private SmartAngleState mSmartAngleState = SmartAngleState.IDLE;

    /**
     * Number of consecutive frames with enough detected faces
     */
    private int mFrameCountToChangeFrontAngle = 0;

    public SmartSelfieAngleManager(CameraContext cameraContext) {
        mCameraContext = cameraContext;
        mCameraSettings = mCameraContext.getCameraSettings();
    }

    /**
     * Returns false when angle change is unsupported or CAMERA_RESOLUTION is high resolution;
     * otherwise returns true only if SMART_SELFIE_ANGLE equals 1.
     */
    private boolean isFrontAngleChangeAvailable() {
        if (!mCameraContext.isAngleChangeSupported()) {
            return false;
        } else if (CameraResolution.isHighResolution(mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION))) {
            return false;
        } else {
            return mCameraSettings.get(CameraSettings.Key.SMART_SELFIE_ANGLE) == 1;
        }
    }

    /**
     * Replaces the handler that posts requests; stop() clears messages on whichever handler is
     * current.
     */
    public void injectMock(MainHandler handler) {
        mHandler = handler;
    }

    @Override
    public void onCameraSettingChanged(CameraSettings.Key key, int oldValue, int newValue) {
        if (key == CameraSettings.Key.FRONT_CAMERA_RESOLUTION) {
            if (isFrontAngleChangeAvailable()) {
                mSmartAngleState = SmartAngleState.AUTO_CHANGE_AVAILABLE;
            } else {
                mSmartAngleState = SmartAngleState.IDLE;
            }
        }
    }

    @Override
    public void onFaceDetection(Map<Integer, Rect> faceData, boolean fromLegacy) {
        // Each guard below resets the counter, so the qualifying frames must be consecutive.
        if (mSmartAngleState != SmartAngleState.AUTO_CHANGE_AVAILABLE) {
            mFrameCountToChangeFrontAngle = 0;
            return;
        }

        if (mCameraSettings.get(CameraSettings.Key.SENSOR_CROP) == 0) {
            mFrameCountToChangeFrontAngle = 0;
            return;
        }

        if (faceData.size() < MIN_FACE_COUNT_TO_CHANGE_FRONT_ANGLE) {
            mFrameCountToChangeFrontAngle = 0;
            return;
        }

        // The counter rises from 0 to 10 over ten qualifying frames; the eleventh posts the
        // request.
        if (mFrameCountToChangeFrontAngle < MIN_CONSECUTIVE_FRAME_COUNT_TO_CHANGE_FRONT_ANGLE) {
            ++mFrameCountToChangeFrontAngle;

        } else {
            // When a request is already pending, the counter is left at its value, so the next
            // qualifying frame tries again.
            if (mHandler.hasMessages(MESSAGE_REQUEST_AUTO_ANGLE_CHANGE)) {
                return;
            }
            mHandler.sendEmptyMessage(MESSAGE_REQUEST_AUTO_ANGLE_CHANGE);

            // After posting, another eleven qualifying frames are needed before the next request.
            mFrameCountToChangeFrontAngle = 0;
        }
    }

    /**
     * Sets the counter directly; a value of 10 or more makes the next qualifying frame post a
     * request.
     */
    public void setFrameCountToChangeFrontAngle(int mFrameCountToChangeFrontAngle) {
        this.mFrameCountToChangeFrontAngle = mFrameCountToChangeFrontAngle;
    }

    public void start() {
        mCameraSettings.registerCameraSettingChangedListener(CameraSettings.Key.FRONT_CAMERA_RESOLUTION, this);
        mCameraContext.registerFaceDetectionListener(this);
    }

    public void stop() {
        mSmartAngleState = SmartAngleState.IDLE;
        mCameraSettings.unregisterCameraSettingChangedListener(CameraSettings.Key.FRONT_CAMERA_RESOLUTION, this);
        mCameraContext.unregisterFaceDetectionListener(this);
        // Passing null removes every pending message and callback, so no angle change fires after
        // stop.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * State to manage Auto Angle For Smart Selfie.
     */
    public enum SmartAngleState {
        // Default state
        IDLE,
        // Automatic angle change is available
        AUTO_CHANGE_AVAILABLE,
        // Angle was changed automatically
        AUTO_CHANGED
    }

    /**
     * Message handler class in UI Thread
     */
    public static class MainHandler extends Handler {
        /**
         * A weak reference, so a queued message does not keep the manager alive; if the manager
         * was collected, the message is ignored.
         */
        private final WeakReference<SmartSelfieAngleManager> mSmartSelfieAngleManager;

        public MainHandler(SmartSelfieAngleManager smartSelfieAngleManager) {
            // Bound to the main looper, so handleMessage runs on the main thread whatever thread
            // delivered the face data.
            super(Looper.getMainLooper());
            mSmartSelfieAngleManager = new WeakReference<>(smartSelfieAngleManager);
        }

        @Override
        public void handleMessage(Message msg) {
            Log.w(TAG, "handleMessage : " + msg.what);
            SmartSelfieAngleManager manager = mSmartSelfieAngleManager.get();
            if (manager == null) {
                return;
            }

            switch (msg.what) {
                case MESSAGE_REQUEST_AUTO_ANGLE_CHANGE:
                    // While a zoom transition animates, the request is dropped rather than
                    // deferred; the counter was already reset when it was posted.
                    if (manager.mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().isZoomTransitionAnimationRunning()) {
                        break;
                    }

                    // On a false result the state stays AUTO_CHANGE_AVAILABLE, so counting resumes
                    // with the next frames.
                    if (manager.mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().handleGestureEvent(
                            3, CameraContext.InputType.SMART_ANGLE_CHANGE)) {
                        manager.mSmartAngleState = SmartAngleState.AUTO_CHANGED;
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
