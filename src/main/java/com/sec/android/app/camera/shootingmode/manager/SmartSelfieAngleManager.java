/*
 * Runs a small state machine that watches front-camera face detection and, when enough faces
 * appear, asks the zoom manager for an automatic angle change, then shows and later hides an angle
 * recommendation. Face callbacks only decide whether to post, cancel or leave pending messages,
 * while the main-thread handler performs the UI actions and advances the state. The chain starts
 * only after start() registers both listeners and a FRONT_CAMERA_RESOLUTION change moves the state
 * out of IDLE. It moves AUTO_CHANGE_AVAILABLE → AUTO_CHANGED → RECOMMENDED → IDLE, so it runs at
 * most once per resolution change, and stop() resets it and drops pending messages.
 */
package com.sec.android.app.camera.shootingmode.manager;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettingsBase;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.util.CameraResolution;

import java.lang.ref.WeakReference;

public class SmartSelfieAngleManager implements CameraSettings.CameraSettingChangedListener, CameraContext.FaceDetectionListener {

    private static final String TAG = "SmartSelfieAngleManager";

    private final static int FACE_COUNT_TO_RECOMMEND_FRONT_ANGLE = 1;
    /**
     * Evaluates to 2, so the automatic change needs two or more faces while the recommendation
     * needs exactly one.
     */
    private final static int MIN_FACE_COUNT_TO_CHANGE_FRONT_ANGLE = FACE_COUNT_TO_RECOMMEND_FRONT_ANGLE + 1;
    /**
     * Used as both the show and the hide delay, so a face count must hold for 2000 ms either way.
     */
    private final static int DELAY_TIME_TO_SHOW_ANGLE_RECOMMEND = 2000;

    private final static int MESSAGE_REQUEST_AUTO_ANGLE_CHANGE = 1;
    private final static int MESSAGE_SHOW_ANGLE_RECOMMEND = 2;
    private final static int MESSAGE_HIDE_ANGLE_RECOMMEND = 3;

    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;

    /**
     * Bound to the main looper, so every state change made in handleMessage and every zoom manager
     * call runs on the UI thread.
     */
    private final Handler mHandler = new MainHandler(SmartSelfieAngleManager.this);
    private static class MainHandler extends Handler {

        private final WeakReference<SmartSelfieAngleManager> mSmartSelfieAngleManager;

        private MainHandler(SmartSelfieAngleManager smartSelfieAngleManager) {
            super(Looper.getMainLooper());
            mSmartSelfieAngleManager = new WeakReference<>(smartSelfieAngleManager);
        }

        @Override
        public void handleMessage(Message msg) {
            Log.v(TAG, "handleMessage : " + msg.what);

            // The weak reference keeps queued messages from holding the manager alive; once it is
            // collected, pending messages are dropped here.
            final SmartSelfieAngleManager manager = mSmartSelfieAngleManager.get();

            if (manager == null) {
                return;
            }

            switch (msg.what) {
                case MESSAGE_REQUEST_AUTO_ANGLE_CHANGE:
                    // The state is set before the zoom call, so face frames that arrive after this
                    // point follow the AUTO_CHANGED branch.
                    manager.mSmartAngleState = SmartAngleState.AUTO_CHANGED;
                    manager.mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().handleGestureEvent(3, null);
                    break;

                case MESSAGE_SHOW_ANGLE_RECOMMEND:
                    manager.mSmartAngleState = SmartAngleState.RECOMMENDED;
                    manager.mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().showRecommendImage(1);
                    SamsungAnalyticsLogUtil.sendSALog("2090");
                    break;

                case MESSAGE_HIDE_ANGLE_RECOMMEND:
                    manager.mSmartAngleState = SmartAngleState.IDLE;
                    manager.mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().hideRecommendImage();
                    break;
            }
        }
    }

    /**
     * start() does not touch this, so face results are ignored until the first
     * FRONT_CAMERA_RESOLUTION callback.
     */
    private SmartAngleState mSmartAngleState = SmartAngleState.IDLE;

    private enum SmartAngleState {
        /**
         * Smart selfie angle change is not available.
         * Face detection results are ignored.
         */
        IDLE,

        /**
         * Smart selfie angle change is available.
         * Change the angle if at least MIN_FACE_COUNT_TO_CHANGE_FRONT_ANGLE faces are detected.
         * After that, go to AUTO_CHANGED state
         */
        AUTO_CHANGE_AVAILABLE,

        /**
         * After the angle change, show the front angle recommendation
         * if FACE_COUNT_TO_RECOMMEND_FRONT_ANGLE faces stay detected for the delay.
         * After that, go to RECOMMENDED state
         */
        AUTO_CHANGED,

        /**
         * Hide the recommendation if the face count differs from FACE_COUNT_TO_RECOMMEND_FRONT_ANGLE for the delay.
         * After that, go to IDLE state
         */
        RECOMMENDED
    }

    public SmartSelfieAngleManager(CameraContext cameraContext) {
        mCameraContext = cameraContext;
        mCameraSettings = cameraContext.getCameraSettings();
    }

    @Override
    public void onCameraSettingChanged(CameraSettingsBase.Key key, int value) {
        switch (key) {
            case FRONT_CAMERA_RESOLUTION:
                // Each resolution change re-arms the state machine when the conditions hold, even
                // after an earlier cycle ended in IDLE.
                if (isFrontAngleChangeAvailable()) {
                    mSmartAngleState = SmartAngleState.AUTO_CHANGE_AVAILABLE;
                } else {
                    mSmartAngleState = SmartAngleState.IDLE;
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onFaceDetection(Rect[] rects, boolean isPerformedByPreviewCallback) {
        switch (mSmartAngleState) {
            case RECOMMENDED:
                if (rects.length == FACE_COUNT_TO_RECOMMEND_FRONT_ANGLE) {
                    // Exactly one face cancels a pending hide, so the recommendation stays up as
                    // long as one face is seen.
                    if (mHandler.hasMessages(MESSAGE_HIDE_ANGLE_RECOMMEND)) {
                        mHandler.removeMessages(MESSAGE_HIDE_ANGLE_RECOMMEND);
                    }
                } else {
                    // The guard keeps the first scheduled time. With 0 faces at 0 ms and 3 faces
                    // at 500 ms, a single hide still fires at 2000 ms.
                    if (!mHandler.hasMessages(MESSAGE_HIDE_ANGLE_RECOMMEND)) {
                        mHandler.sendEmptyMessageDelayed(MESSAGE_HIDE_ANGLE_RECOMMEND, DELAY_TIME_TO_SHOW_ANGLE_RECOMMEND);
                    }
                }
                break;

            case AUTO_CHANGED:
                // Any frame with another count cancels the pending show, so one face must be seen
                // in every frame for the full 2000 ms.
                if (rects.length == FACE_COUNT_TO_RECOMMEND_FRONT_ANGLE) {
                    if (!mHandler.hasMessages(MESSAGE_SHOW_ANGLE_RECOMMEND)) {
                        mHandler.sendEmptyMessageDelayed(MESSAGE_SHOW_ANGLE_RECOMMEND, DELAY_TIME_TO_SHOW_ANGLE_RECOMMEND);
                    }
                } else {
                    if (mHandler.hasMessages(MESSAGE_SHOW_ANGLE_RECOMMEND)) {
                        mHandler.removeMessages(MESSAGE_SHOW_ANGLE_RECOMMEND);
                    }
                }
                break;

            case AUTO_CHANGE_AVAILABLE:
                // The change is posted without delay and only once, because the hasMessages check
                // stops repeat frames from queuing duplicates before the handler runs.
                if (mCameraSettings.getSensorCrop() == 1
                        && rects.length >= MIN_FACE_COUNT_TO_CHANGE_FRONT_ANGLE) {
                    if (!mHandler.hasMessages(MESSAGE_REQUEST_AUTO_ANGLE_CHANGE)) {
                        mHandler.sendEmptyMessage(MESSAGE_REQUEST_AUTO_ANGLE_CHANGE);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Both registrations point at this instance, and stop() removes the same pair.
     */
    public void start() {
        mCameraSettings.registerCameraSettingChangedListener(CameraSettingsBase.Key.FRONT_CAMERA_RESOLUTION, this);
        mCameraContext.registerFaceDetectionListener(this);
    }

    public void stop() {
        // Resetting first means any face callback that still arrives falls into the ignored IDLE
        // branch.
        mSmartAngleState = SmartAngleState.IDLE;
        mCameraSettings.unregisterCameraSettingChangedListener(CameraSettingsBase.Key.FRONT_CAMERA_RESOLUTION, this);
        mCameraContext.unregisterFaceDetectionListener(this);
        // A null token removes every pending message, so no delayed show or hide can fire after
        // stopping.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * All three conditions must hold: the device supports angle change, the resolution is not a
     * super resolution, and the smart selfie angle setting equals 1.
     */
    private boolean isFrontAngleChangeAvailable() {
        return mCameraContext.isAngleChangeSupported()
                && !CameraResolution.isSuperResolution(mCameraSettings.getCameraResolution())
                && mCameraSettings.getSmartSelfieAngle() == 1;
    }
}
