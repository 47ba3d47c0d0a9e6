/*
 * Requests a display brightness limit from the power service while HDR video is selected and the
 * surroundings are dim. start subscribes to the HLG key and, when APV is supported, to the APV HDR
 * and log keys. Every change posts one check to the main looper, which registers the ambient light
 * sensor when checkLimitCondition holds, and otherwise unregisters it and lifts the limit. Each
 * light reading then turns the limit on at or below 1000 lux and off above that, through a
 * reflective PowerManager call. mBrightnessLimited is shared by all these paths, and stop undoes
 * every registration and lifts the limit.
 */
package com.sec.android.app.camera.engine.recording;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.provider.CameraSensorManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

public class HdrBrightnessChecker implements SensorEventListener, CameraSettings.CameraSettingChangedListener {
    private static final String TAG = "HdrBrightnessChecker";

    //pm hdr brightness limit
    private static final int LIMIT_BRIGHTNESS_FOR_HDR_VIDEO = 408;
    /**
     * Passed as the duration argument both when turning the limit on with 408 and when turning it
     * off with -1.
     */
    private static final int LIMIT_BRIGHTNESS_FOR_HDR_VIDEO_DURATION = 13;
    private static final int LOW_LIGHT_THRESHOLD = 1000;       // lux

    /**
     * Last state requested. setHdrBrightnessLimit compares against it first, so a repeated request
     * for the same state makes no system call.
     */
    private boolean mBrightnessLimited;
    /**
     * One Binder is created per checker and passed on every call, so on and off requests carry the
     * same identity.
     */
    private final IBinder mBinderForPowerManagerService = new Binder();
    private final CameraContext mCameraContext;

    private final Handler mHandler;
    private final Runnable mCheckerRunnable;

    public HdrBrightnessChecker(CameraContext cameraContext) {
        mCameraContext = cameraContext;

        // Checks run on the main thread, whatever thread reports the setting change.
        mHandler = new Handler(Looper.getMainLooper());
        // Kept in a field so that hasCallbacks and removeCallbacks can find the very instance that
        // was posted.
        mCheckerRunnable = this::updateSensorState;
    }

    private void disable() {
        CameraSensorManager sensorManager = CameraSensorManager.getInstance(mCameraContext.getApplicationContext());
        sensorManager.unregisterListener(this);

        // The limit must be lifted here, because once the sensor is unregistered no further
        // reading can turn it off.
        setHdrBrightnessLimit(false);
    }

    private void enable() {
        CameraSensorManager sensorManager = CameraSensorManager.getInstance(mCameraContext.getApplicationContext());
        sensorManager.registerListener(this, Sensor.TYPE_LIGHT, SensorManager.SENSOR_DELAY_NORMAL);
    }

    private void updateSensorState() {
        if (checkLimitCondition()) {
            enable();
        } else {
            disable();
        }
    }

    private void setHdrBrightnessLimit(boolean on) {
        if (on == mBrightnessLimited) {
            return;
        }

        PowerManager pm = (PowerManager) mCameraContext.getApplicationContext().getSystemService(Context.POWER_SERVICE);

        try {
            // The method is found by reflection, so on a platform without it the call lands in the
            // catch and is only logged.
            Class<?> cls = Class.forName("android.os.PowerManager");
            Method method = cls.getDeclaredMethod("setHdrBrightnessLimit", IBinder.class, int.class, int.class);
            method.invoke(pm, mBinderForPowerManagerService, (on? LIMIT_BRIGHTNESS_FOR_HDR_VIDEO : -1), LIMIT_BRIGHTNESS_FOR_HDR_VIDEO_DURATION);
            Log.i(TAG, "setHdrBrightnessLimit : " + on);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException |
                 InvocationTargetException e) {
            Log.e(TAG, "exception " + e.getCause() + " : " + e.getMessage());
        } finally {
            // This runs even after a caught exception, so a failed call still counts as applied.
            // The same state is not retried until the requested state changes.
            mBrightnessLimited = on;
        }
    }

    /**
     * Starts from the HLG indicator. When APV is supported and on, and either APV HDR or APV log
     * is set, the result becomes whether the capture type is 0 and HDR is set. For example, APV on
     * with log 1 and HDR 0 gives false even when HLG is 1. With both indicators at 0, the HLG
     * value stands.
     */
    public boolean checkLimitCondition() {
        boolean isHdrVideo = mCameraContext.getCameraSettings().get(CameraSettings.Key.HLG_INDICATOR) == 1;
        if (mCameraContext.getShootingModeFeature().isApvSupported() &&
                mCameraContext.getCameraSettings().get(CameraSettings.Key.APV) == 1) {
            int inputType = mCameraContext.getCameraSettings().get(CameraSettings.Key.APV_CAPTURE_TYPE);
            boolean isHdr = mCameraContext.getCameraSettings().get(CameraSettings.Key.APV_HDR_INDICATOR) == 1;
            boolean isLog = mCameraContext.getCameraSettings().get(CameraSettings.Key.APV_LOG_INDICATOR) == 1;
            if (isHdr || isLog) {
                isHdrVideo = (inputType == 0 && isHdr);
            }
        }
        return isHdrVideo;
    }

    @Override
    public void onCameraSettingChanged(CameraSettings.Key key, int newValue, int oldValue) {
        // Dropping any pending check before posting collapses a burst of changes, such as HLG and
        // APV keys changing together, into one check. The key and values are ignored because the
        // check rereads current settings.
        if (mHandler.hasCallbacks(mCheckerRunnable)) {
            mHandler.removeCallbacks(mCheckerRunnable);
        }

        mHandler.post(mCheckerRunnable);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The cast truncates, so a reading of 1000.9 lux becomes 1000 and still counts as low
        // light.
        int ambientLightLevel = (int) event.values[0];

        Log.v(TAG, "onSensorChanged : Light value = " + String.format(Locale.getDefault(), "%d lux", ambientLightLevel));

        setHdrBrightnessLimit(ambientLightLevel <= LOW_LIGHT_THRESHOLD);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // do nothing
    }

    /**
     * Only registers listeners. The light sensor stays off until a watched key changes.
     */
    public void start() {
        Log.i(TAG, "start");

        mCameraContext.getCameraSettings().registerCameraSettingChangedListener(CameraSettings.Key.HLG_INDICATOR, this);

        if (mCameraContext.getShootingModeFeature().isApvSupported()) {
            mCameraContext.getCameraSettings().registerCameraSettingChangedListener(CameraSettings.Key.APV_HDR_INDICATOR, this);
            mCameraContext.getCameraSettings().registerCameraSettingChangedListener(CameraSettings.Key.APV_LOG_INDICATOR, this);
        }
    }

    public void stop() {
        Log.i(TAG, "stop");

        CameraSensorManager sensorManager = CameraSensorManager.getInstance(mCameraContext.getApplicationContext());
        sensorManager.unregisterListener(this);
        mCameraContext.getCameraSettings().unregisterCameraSettingChangedListener(CameraSettings.Key.HLG_INDICATOR, this);

        if (mCameraContext.getShootingModeFeature().isApvSupported()) {
            mCameraContext.getCameraSettings().unregisterCameraSettingChangedListener(CameraSettings.Key.APV_HDR_INDICATOR, this);
            mCameraContext.getCameraSettings().unregisterCameraSettingChangedListener(CameraSettings.Key.APV_LOG_INDICATOR, this);
        }

        // Done after unregistering the sensor, so no later reading can turn the limit back on.
        setHdrBrightnessLimit(false);

        // Removed after the listeners are gone, so a queued check cannot register the sensor again
        // once stop has run.
        if (mHandler.hasCallbacks(mCheckerRunnable)) {
            mHandler.removeCallbacks(mCheckerRunnable);
        }
    }
}
