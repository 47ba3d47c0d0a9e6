/*
 * Reports heart-rate-sensor contact as a contact callback and a delayed release callback, and
 * suppresses both while the accelerometer shows the device lying flat. initSensorManager registers
 * this object for the contact sensor and the accelerometer. onSensorChanged routes each event to
 * its handler, and the handlers share the flat-state and armed flags. A contact posts two delayed
 * messages to a main-looper handler: one arms capture, the other disarms it. deinitSensorManager
 * stops the events and drops pending messages.
 */
package com.sec.android.app.camera.provider;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

public class HrmSensorManager implements SensorEventListener {

    protected static final String TAG = "HrmSensorManager";

    /**
     * Delay in ms from a contact to arming capture; a release that comes sooner calls no
     * onRelease.
     */
    private static final int SET_START_HRM_CAPTURE_DURATION = 300;
    /**
     * Delay in ms from a contact to disarming capture again; a release after this calls no
     * onRelease.
     */
    private static final int SET_TIMEOUT_DURATION = 10000;
    private static final int START_HRM_CAPTURE = 1;
    private static final int TIMEOUT_HRM_CAPTURE = 2;
    private static final float ACCELEROMETER_CAPTURE_THRESHOLD = -12.0f;
    private static final float ACCELEROMETER_CAPTURE_THRESHOLD_SENSOR_FLOOR = 7.8f;

    public interface HrmContactListener {
        void onContact();

        void onRelease();
    }

    private Context mContext;
    private HrmContactListener mContactListener;
    private SensorManager mSensorManager;
    /**
     * Runs the arm and disarm messages on the main looper, holding only a weak reference back to
     * this object.
     */
    private final Handler mMainHandler = new MainHandler(this);
    private int mHrmSensorValue = 0;
    /**
     * True from the START message until a release, the TIMEOUT message or deinitSensorManager
     * clears it; onRelease is reached only while it is set.
     */
    private boolean mHrmSensorCaptureStart = false;
    private boolean mCurrentFlatState = false;


    public HrmSensorManager(Context context) {
        mContactListener = null;
        mContext = context;
    }

    /**
     * Removes pending messages before unregistering, then resets the value and the armed flag so a
     * later init starts disarmed; the flat state is left as it is.
     */
    public void deinitSensorManager() {
        mMainHandler.removeMessages(START_HRM_CAPTURE);
        mMainHandler.removeMessages(TIMEOUT_HRM_CAPTURE);
        if (mSensorManager != null) {
            Log.v(TAG, "deinitSensorManager - unregisterListener");
            mSensorManager.unregisterListener(this);
            mSensorManager = null;
        }
        mHrmSensorValue = 0;
        mHrmSensorCaptureStart = false;
    }

    public int getHrmSensorValue() {
        return mHrmSensorValue;
    }

    /**
     * Does nothing while a SensorManager is held, so repeated calls register the listeners only
     * once.
     */
    public void initSensorManager() {
        if (mSensorManager == null) {
            mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
            if (mSensorManager != null) {
                Log.v(TAG, "initSensorManager - registerListener");
                // 65562: vendor HRM contact sensor type
                mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(65562), SensorManager.SENSOR_DELAY_NORMAL);
                mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        final int sensorType = event.sensor.getType();

        switch (sensorType) {
            case 65562:
                handleHrmContactEvent(event);
                break;

            case Sensor.TYPE_ACCELEROMETER:
                checkCurrentFlatState(event);
                break;
        }
    }

    public void setHrmContactListener(HrmContactListener listener) {
        mContactListener = listener;
    }

    /**
     * Flat means x and y within ±1.5 and z outside the band from -12 to 7.8. Example: x=0.2,
     * y=-0.4, z=9.8 is flat because z exceeds 7.8; z=-9.8 lies inside the band, so not flat; x=3.0
     * is never flat.
     */
    private void checkCurrentFlatState(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        if (!((double) x >= -1.5 && (double) x <= 1.5)
                || !((double) y >= -1.5 && (double) y <= 1.5)
                || ((z >= ACCELEROMETER_CAPTURE_THRESHOLD) && (z <= ACCELEROMETER_CAPTURE_THRESHOLD_SENSOR_FLOOR))) {
            mCurrentFlatState = false;
        } else {
            mCurrentFlatState = true;
        }
    }

    private void handleHrmContactEvent(SensorEvent event) {
        Log.v(TAG, "handleHrmContactEvent : " + event.values[0]);
        // The cast truncates toward zero, and the value is stored for every reading, including
        // -10, -1 and -3.
        mHrmSensorValue = (int) event.values[0];
        // -10: receive saturation
        if (event.values[0] == -10.0f) {
            mMainHandler.removeMessages(START_HRM_CAPTURE);
            mMainHandler.removeMessages(TIMEOUT_HRM_CAPTURE);
            Log.v(TAG, "Remove HRM Sensor timeout message : " + TIMEOUT_HRM_CAPTURE);
        }
        // -1: contacted, -3: released
        if (event.values[0] == -1.0f) {
            // While flat, a contact is only logged: nothing is posted and onContact is not called.
            if (mCurrentFlatState) {
                Log.v(TAG, "State Flat...");
            } else {
                // Each contact event replaces the pending pair of messages. A release removes
                // both.
                mMainHandler.removeMessages(START_HRM_CAPTURE);
                mMainHandler.removeMessages(TIMEOUT_HRM_CAPTURE);
                // Example: a contact at 0 ms arms capture at 300 ms and disarms it at 10000 ms. A
                // release at 1000 ms calls onRelease; a release at 200 ms finds capture unarmed
                // and calls nothing.
                mMainHandler.sendEmptyMessageDelayed(START_HRM_CAPTURE, SET_START_HRM_CAPTURE_DURATION);
                mMainHandler.sendEmptyMessageDelayed(TIMEOUT_HRM_CAPTURE, SET_TIMEOUT_DURATION);

                if (mContactListener != null) {
                    mContactListener.onContact();
                }
            }
        } else if (event.values[0] == -3.0f) {
            mMainHandler.removeMessages(START_HRM_CAPTURE);
            mMainHandler.removeMessages(TIMEOUT_HRM_CAPTURE);

            // The flag is cleared before the flat check, so a release while flat still uses up the
            // armed state without calling onRelease.
            if (mHrmSensorCaptureStart) {
                mHrmSensorCaptureStart = false;
                if (mCurrentFlatState) {
                    Log.v(TAG, "Capture is cancelled... State Flat");
                } else {
                    if (mContactListener != null) {
                        mContactListener.onRelease();
                    }
                }
            }
        }
    }

    /**
     * Static with a weak reference so that queued messages do not keep the manager reachable;
     * messages that arrive after it is collected are ignored.
     */
    private static class MainHandler extends Handler {

        private WeakReference<HrmSensorManager> mHRMSensorFusion;

        public MainHandler(HrmSensorManager manager) {
            super(Looper.getMainLooper());
            mHRMSensorFusion = new WeakReference<>(manager);
        }

        public void handleMessage(Message msg) {
            final HrmSensorManager manager = mHRMSensorFusion.get();
            if (manager == null) {
                return;
            }
            switch (msg.what) {
                case START_HRM_CAPTURE:
                    Log.v(TAG, "Start capture by HRM sensor");
                    manager.mHrmSensorCaptureStart = true;
                    break;

                case TIMEOUT_HRM_CAPTURE:
                    Log.v(TAG, "Timeout capture by HRM sensor");
                    manager.mHrmSensorCaptureStart = false;
                    break;
            }
        }
    }
}
