/*
 * Java front end for the dual panorama engine: each lifecycle call (init, selectFrames, capture,
 * stop, cancel, deinit) is logged and forwarded to InterfaceNative, and the native return code is
 * passed back. Between capture and stop or cancel, gyroscope samples stream into the native side
 * through a listener. Calls must follow init before capture, because capture uses the sensor
 * manager and sensor that init looks up. Result and progress notifications arrive through onResult
 * and onProgress and are relayed to the PanoCallbackInterface given at construction.
 */
package com.samsung.android.dualpanorama;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

public class Interface {
    static String TAG = "DualPanoramaInterface";

    PanoCallbackInterface mPanoCallbackInterface;
    Context mContext = null;
    SensorManager mSensorManager;
    Sensor mSensor;
    InterfaceNative mInterfaceNative;

    /**
     * Kept private so every instance gets the callback and context that init and stop depend on.
     */
    private Interface() {
    }


    public Interface(PanoCallbackInterface callback, Context context) {
        mPanoCallbackInterface = callback;
        mContext = context;
        mInterfaceNative = new InterfaceNative();
    }

    /**
     * Each gyroscope event is copied into a Sensor_Param tagged TYPE_GYROSCOPE and pushed to
     * native. Events only arrive while the listener is registered, from capture until stop or
     * cancel.
     */
    private SensorEventListener listener = new SensorEventListener() {

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            Sensor_Param sensorParam = new Sensor_Param(event.values, event.timestamp, Sensor.TYPE_GYROSCOPE);
            mInterfaceNative.pushSensorDataIn(sensorParam);
        }
    };

    public int init(InitParam param) {
        Log.i(TAG, "init");
        int ret;
        // Requires a non-null context. getDefaultSensor returns null on devices without a
        // gyroscope.
        mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        ret = mInterfaceNative.init(param);
        Log.i(TAG, "init E");
        return ret;
    }

    public int selectFrames(SelectFrames Sparam) {
        Log.i(TAG, "selectFrames");
        int ret;
        ret = mInterfaceNative.selectFrames(Sparam);
        Log.i(TAG, "selectFrames E. " + "progress: " + Sparam.progress + ", frontCamDir: " + Sparam.frontCamDirection + ", rearCamDir: " + Sparam.rearCamDirection);
        return ret;
    }

    public int capture(CaptureParam cparam) {
        Log.i(TAG, "capture");
        int ret;
        // sampling period in microseconds
        mSensorManager.registerListener(listener, mSensor, 10000);
        ret = mInterfaceNative.capture(cparam);
        Log.i(TAG, "capture E");
        return ret;
    }

    public int stop() {
        Log.i(TAG, "stop");
        int ret;
        // The null check lets stop run even when init never ran or deinit already cleared the
        // sensor fields.
        if (mSensorManager != null && mSensor != null) {
            mSensorManager.unregisterListener(listener, mSensor);
            Log.e(TAG, "mSensorManager unregisterListener");
        }
        ret = mInterfaceNative.stop(mPanoCallbackInterface, mContext, null);
        Log.i(TAG, "stop E");
        return ret;
    }

    public int cancel() {
        Log.i(TAG, "cancel");
        int ret;
        if (mSensorManager != null && mSensor != null) {
            mSensorManager.unregisterListener(listener, mSensor);
            Log.e(TAG, "mSensorManager unregisterListener");
        }
        ret = mInterfaceNative.cancel();
        Log.i(TAG, "cancel E");
        return ret;
    }

    /**
     * This clears the fields without unregistering, so stop or cancel must run first for the
     * listener to be removed.
     */
    public int deinit() {
        Log.i(TAG, "deinit");
        int ret;
        mSensorManager = null;
        mSensor = null;
        ret = mInterfaceNative.deinit();
        Log.i(TAG, "deinit E");
        return ret;
    }

    /**
     * Reads fields of param before forwarding, so param must be non-null.
     */
    public void onResult(ResultParam param) {
        Log.i(TAG, "onResult :" + " width : " + param.width + ", height : " + param.height
                + ", , format : " + param.format);
        mPanoCallbackInterface.onResult(param);
    }

    public void onProgress(int progress) {
        Log.i(TAG, "onProgress : " + progress);
        mPanoCallbackInterface.onProgress(progress);
    }
}
