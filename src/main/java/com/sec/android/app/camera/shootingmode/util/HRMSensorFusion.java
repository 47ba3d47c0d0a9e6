/*
 * Turns readings from a heart-rate sensor into a hands-free selfie shutter and uses the
 * accelerometer to block capture while the device lies flat. onSensorChanged() keeps a flat flag
 * from accelerometer events. An HRM value of -1 schedules mMainHandler messages that set
 * mHRMSensorCaptureStart after 300 ms and clear it after 10 s, and a later -3 acts only while that
 * flag is set. Depending on the mode, that action stops a wide selfie, presses the camera key,
 * presses back, or calls onSelfieShotHRMDetectionSuccess(), which rechecks
 * checkHRMCaptureCondition() before releasing the shutter. initSensorManager() must run before any
 * events arrive, and unInitSensorManager() cancels pending messages and unregisters.
 */
package com.sec.android.app.camera.shootingmode.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.CameraSettings;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.engine.CommonEngine;
import com.sec.android.app.camera.shootingmode.Interval;
import com.sec.android.app.camera.shootingmode.Selfie;
import com.sec.android.app.camera.shootingmode.SoundAndShotAddVoice;
import com.sec.android.app.camera.shootingmode.WideSelfie;

public class HRMSensorFusion implements SensorEventListener{
    protected static final String TAG    = "HRMSensorFusion";
    /**
     * Handler message codes. Every removal drops both codes and sending happens only right after
     * such a removal, so at most one of each is ever pending.
     */
    protected static final int START_HRM_CAPTURE = 1;
    protected static final int TIMEOUT_HRM_CAPTURE = 2;

    // Vendor sensor type of the HRM sensor
    private static final int SENSOR_TYPE_HRM = 65562;

    /**
     * START fires 300 ms after a -1 reading and TIMEOUT 10000 ms after it, leaving a window of
     * about 9.7 s in which a -3 reading triggers an action.
     */
    private static int SET_START_HRM_CAPTURE_DURATION = 300;
    private static int SET_TIMEOUT_DURATION = 10000;
    /**
     * Bounds on the accelerometer z axis in m/s²; a reading counts as flat only when z lies
     * outside [-12.0, 7.8] while x and y are near zero.
     */
    private static float ACCELEROMETER_CAPTURE_THRESHOLD = -12.0f;
    private static float ACCELEROMETER_CAPTURE_THRESHOLD_SENSOR_FLOOR = 7.8f;

    private Camera                       mActivityContext           = null;
    private MenuResourceDepot            mMenuResourceDepot         = null;
    private SensorManager                mSensorManager             = null;
    protected CameraSettings             mCameraSettings            = null;
    protected CommonEngine               mEngine                    = null;

    /**
     * Set by START_HRM_CAPTURE, cleared by TIMEOUT_HRM_CAPTURE or by a -3 reading; every -3 action
     * requires it.
     */
    private boolean                      mHRMSensorCaptureStart     = false;
    /**
     * While true, -1 readings schedule nothing and -3 readings skip the final capture.
     */
    private boolean                      mCurrnetFlatState          = false;
    /**
     * Cleared after each HRM shutter release, so the next capture needs a fresh
     * setFaceDetectedState(true).
     */
    private boolean                      mFaceDetectedState         = false;
    /**
     * Cleared in onSelfieShotHRMDetectionSuccess() when getChkKeyFromApp() is non-null and no
     * timer is counting. This class never sets it back, so every later checkHRMCaptureCondition()
     * call on this object returns false.
     */
    private boolean                      mIsCaptureEnabled          = true;
    private int                          mHRMSensorValue            = 0;

    public HRMSensorFusion(Camera context) {
        mActivityContext        = context;
        mCameraSettings         = mActivityContext.getCameraSettings();
        mEngine                 = mActivityContext.getEngine();
        mMenuResourceDepot      = context.getMenuResourceDepot();
    }

    /**
     * The null check skips a second registration while already registered. Registers this listener
     * for both the HRM sensor and the accelerometer at normal delay.
     */
    public void initSensorManager() {
        if (mSensorManager == null) {
            mSensorManager = (SensorManager)mActivityContext.getSystemService(Context.SENSOR_SERVICE);
            if (mSensorManager != null) {
                Log.secV(TAG, "initSensorManager - registerListener");
                mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(SENSOR_TYPE_HRM), SensorManager.SENSOR_DELAY_NORMAL);
                mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    /**
     * Cancels pending messages first so neither fires after sensors stop. It then unregisters and
     * nulls the manager so initSensorManager() can register again; mHRMSensorCaptureStart keeps
     * its value.
     */
    public void unInitSensorManager() {
        if (mMainHandler != null) {
            mMainHandler.removeMessages(START_HRM_CAPTURE);
            mMainHandler.removeMessages(TIMEOUT_HRM_CAPTURE);
        }
        if (mSensorManager != null) {
            Log.secV(TAG, "unInitSensorManager - unregisterListener");
            mSensorManager.unregisterListener(this);
            mSensorManager = null;
        }
        mHRMSensorValue = 0;
    }

    public boolean getHRMCaptureStarted() {
        return mHRMSensorCaptureStart;
    }

    public void setHRMCapturestarted(boolean bStart) {
        Log.secV(TAG, "setHRMCapturestarted : " + bStart);
        mHRMSensorCaptureStart = bStart;
    }

    public void setFaceDetectedState(boolean state) {
        if (mFaceDetectedState != state) {
            Log.secV(TAG, "setFaceDetectedState : " + state);
            mFaceDetectedState = state;
        }
    }

    /**
     * Returns true only if every guard passes. Guards run in order and stop at the first failure:
     * capture flag, window focus, dialogs 420 and 469, the guide, queued request 20, preview
     * started, shutter not pressed, no capture or burst, gallery not launching, then the
     * activity's HRM and capture switches. Modes 55 and 60 also require their menu view, when
     * present, to allow capture.
     */
    public boolean checkHRMCaptureCondition() {
        if (!mIsCaptureEnabled) {
            Log.v(TAG, "checkHRMCaptureCondition return mIsCaptureEnabled false");
        } else if (!mActivityContext.hasWindowFocus()) {
            Log.v(TAG, "checkHRMCaptureCondition return no window focus..");
        } else if (mActivityContext.isCameraDialogVisible(420) || mActivityContext.isCameraDialogVisible(469)) {
            // A blocking camera dialog is shown
        } else if (mActivityContext.isHRMSensorCaptureGuideShowing()) {
            Log.v(TAG, "checkHRMCaptureCondition return is Guide showing");
        } else if (mEngine.getRequestQueue().searchRequest(20)) {
            Log.v(TAG, "checkHRMCaptureCondition return CE_SWITCH_CAMERA..");
        } else if (!mEngine.isPreviewStarted()) {
            Log.v(TAG, "checkHRMCaptureCondition return isStartPreview..");
        } else if (mActivityContext.isShutterPressed()) {
            Log.v(TAG, "checkHRMCaptureCondition return shutter key is already pressed");
        } else if (mEngine.isCapturing() || mEngine.isSingleShotBurst()) {
            Log.v(TAG, "checkHRMCaptureCondition return burst shot is capturing");
        } else if (mActivityContext.getIsLaunchGallery()) {
            Log.v(TAG, "checkHRMCaptureCondition return getIsLaunchGallery..");
        } else if (!mActivityContext.isHRMSensorEnabled()) {
            Log.v(TAG, "checkHRMCaptureCondition return isCameraKeyEnabled..");
        } else if (!mActivityContext.isCaptureEnabled()) {
            Log.v(TAG, "checkHRMCaptureCondition return isCaptureEnabled..");
        } else {
            if(mCameraSettings.getShootingMode() == 55) {
                Selfie SelfieView = (Selfie)mMenuResourceDepot.mMenus.get(83);
                if (SelfieView != null && !SelfieView.isCaptureEnabled()) {
                    Log.v(TAG, "checkHRMCaptureCondition return SelfieView isCaptureEnabled..");
                    return false;
                }
            }
            if(mCameraSettings.getShootingMode() == 60) {
                Interval IntervalView = (Interval)mMenuResourceDepot.mMenus.get(87);
                if (IntervalView != null && !IntervalView.isCaptureEnabled()) {
                    Log.v(TAG, "checkHRMCaptureCondition return IntervalView isCaptureEnabled..");
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public void onSelfieShotHRMDetectionSuccess() {
        Log.v(TAG, "onSelfieShotHRMDetectionSuccess");
        // A -3 reading that reaches here can still end with no shutter when any guard fails.
        if (mEngine == null || mCameraSettings == null || !checkHRMCaptureCondition()) {
            return;
        }
        mActivityContext.restartInactivityTimer();
        // In mode 52 the shutter is released only when the wide selfie view exists and is not
        // skipping capture.
        if (mCameraSettings.getShootingMode() == 52) {
            WideSelfie wideSelfieView = (WideSelfie)mMenuResourceDepot.mMenus.get(124);
            if (wideSelfieView == null || wideSelfieView.getSkipCapture()) {
                return;
            }
        }
        if (mActivityContext.isThumbnailListMenuOpened()) {
            mActivityContext.processBack();
        }

        // Clearing the face flag before the shutter means a following -3 reading is cancelled
        // unless a face is reported again.
        setFaceDetectedState(false);
        mEngine.handleShutterReleaseEvent();

        if (mActivityContext.getChkKeyFromApp() != null && !mEngine.isTimerCounting()) {
            mIsCaptureEnabled = false;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        switch (event.sensor.getType()) {
        case Sensor.TYPE_ACCELEROMETER:
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            // Flat means x and y within ±1.5 and z outside [-12.0, 7.8]. For example, (0.2, -0.4,
            // 9.8) is flat, while (0.2, -0.4, 5.0) and (3.0, 0, 9.8) are not. A NaN z also counts
            // as flat because both negated comparisons are true.
            if (x >= -1.5 && x <= 1.5 && y >= -1.5 && y <= 1.5
                && (!(z >= ACCELEROMETER_CAPTURE_THRESHOLD) || !(z <= ACCELEROMETER_CAPTURE_THRESHOLD_SENSOR_FLOOR))) {
                mCurrnetFlatState = true;
            } else {
                mCurrnetFlatState = false;
            }
            break;
        case SENSOR_TYPE_HRM:
            Log.v(TAG, "onSensorChanged :  " + event.values[0]);
            // Stored before any branching, so getHRMSensorValue() reports every reading, including
            // the control values -1, -3 and -10.
            mHRMSensorValue = (int)event.values[0];

            // -10 cancels both pending messages without touching mHRMSensorCaptureStart, so a flag
            // already set by START stays set until a -3 reading.
            if (event.values[0] == (float)-10 && mMainHandler != null) {
                mMainHandler.removeMessages(START_HRM_CAPTURE);
                mMainHandler.removeMessages(TIMEOUT_HRM_CAPTURE);
                Log.secV(TAG, "Remove HRM Sensor timeout message : " + TIMEOUT_HRM_CAPTURE);
            }
            // -1 arms a start after 300 ms and a timeout after 10 s. A repeated -1 replaces the
            // pending pair.
            if (event.values[0] == (float)-1) {
                // If current flat state is true, don't start auto capture.
                if (mCurrnetFlatState == true) {
                    Log.v(TAG, "State Flat...");
                    return;
                }

                if (mMainHandler != null) {
                    mMainHandler.removeMessages(START_HRM_CAPTURE);
                    mMainHandler.removeMessages(TIMEOUT_HRM_CAPTURE);
                    mMainHandler.sendEmptyMessageDelayed(START_HRM_CAPTURE, SET_START_HRM_CAPTURE_DURATION);
                    mMainHandler.sendEmptyMessageDelayed(TIMEOUT_HRM_CAPTURE, SET_TIMEOUT_DURATION);
                }
            } else if (event.values[0] == (float)-3) {
                if (mMainHandler != null) {
                    mMainHandler.removeMessages(START_HRM_CAPTURE);
                    mMainHandler.removeMessages(TIMEOUT_HRM_CAPTURE);
                }
                if (mHRMSensorCaptureStart) {
                    // Clearing the flag before acting means one -1/-3 pair triggers at most one
                    // action.
                    mHRMSensorCaptureStart = false;
                    if (mActivityContext.isWideSelfieCapturing()) {
                        WideSelfie wideSelfieView = (WideSelfie)mMenuResourceDepot.mMenus.get(124);
                        if (wideSelfieView != null) {
                            // A wide selfie is stopped only once its capture progress is above
                            // zero.
                            if (wideSelfieView.getCaptureProgressIncreased() > 0) {
                                wideSelfieView.stopWideSelfieCapture();
                            }
                        }
                    } else if (mCameraSettings != null && mCameraSettings.getShootingMode() == 62 && mEngine.isInteractiveCapturing()) {
                        // Stop the interactive capture by a camera key press
                        mActivityContext.onKeyDown(KeyEvent.KEYCODE_CAMERA, null);
                        mActivityContext.onKeyUp(KeyEvent.KEYCODE_CAMERA, null);
                    } else {
                        SoundAndShotAddVoice mView = (SoundAndShotAddVoice)mMenuResourceDepot.mMenus.get(82);
                        // While this voice view is active, -3 acts as a back key press instead of
                        // a capture.
                        if (mView != null && mView.isActive()) {
                            mActivityContext.onKeyDown(KeyEvent.KEYCODE_BACK, null);
                            mActivityContext.onKeyUp(KeyEvent.KEYCODE_BACK, null);
                        } else if(mCurrnetFlatState) {
                            // Check flat state once more
                            // If current flat state is True, don't autocapture return.
                            Log.v(TAG, "Capture is cancelled... State Flat");
                            return;
                        } else if(mFaceDetectedState == false) {
                            Log.v(TAG, "Capture is cancelled... No face detected");
                            return;
                        } else {
                            // Reached only when not flat and a face is reported; the shutter still
                            // depends on checkHRMCaptureCondition().
                            onSelfieShotHRMDetectionSuccess();
                        }
                    }
                }
            }
            break;
        default:
            break;
        }
    }

    /**
     * Constructed without a Looper argument, so it binds to the constructing thread's Looper, and
     * START and TIMEOUT are handled one at a time on that thread.
     */
    protected Handler mMainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case START_HRM_CAPTURE:
                Log.secV(TAG, "Start capture by HRM sensor");
                setHRMCapturestarted(true);
                break;
            case TIMEOUT_HRM_CAPTURE:
                Log.secV(TAG, "Timeout capture by HRM sensor");
                setHRMCapturestarted(false);
                break;
            }
        }
    };

    public int getHRMSensorValue() {
        return mHRMSensorValue;
    }

};
