/*
 * Caps the system screen brightness while the light sensor reports a dark scene, then puts the
 * earlier value back once it is bright again. startController registers this object for
 * light-sensor events, and onSensorChanged compares each lux reading against two thresholds. The
 * flag mSetBrightnessByLux and mPreviousBrightnessValue are shared between the cap, the restore
 * and stopController, so a saved value is written back at most once per cap. stopController undoes
 * any pending cap before unregistering.
 */
package com.sec.android.app.camera;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.provider.Settings;
import android.util.Log;

class ScreenBrightnessController implements SensorEventListener {
    private static final String TAG = "ScreenBrightnessController";
    private Camera mCameraContext;
    private SensorManager mSensorManager;
    /**
     * Brightness saved just before the cap is written; -1 when nothing has been saved.
     */
    private int mPreviousBrightnessValue = -1;
    /**
     * True only between a cap and its restore, so a second dark reading does not overwrite the
     * saved value with the capped 120.
     */
    private boolean mSetBrightnessByLux = false;

    private static final int MIN_LUX_THRESHOLD = 10;
    private static final int MAX_LUX_THRESHOLD = 100;
    private static final int SCREEN_BRIGHTNESS_THRESHOLD = 120;

    public ScreenBrightnessController(Camera cameraContext) {
        mCameraContext = cameraContext;
        mSensorManager = (SensorManager)mCameraContext.getSystemService("sensor");
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int luxValue;
        // Reacts only when camera settings exist and the camera facing value is 1; every other
        // event is ignored.
        if (event.sensor.getType() == Sensor.TYPE_LIGHT && mCameraContext.getCameraSettings() != null
                && mCameraContext.getCameraSettings().getCameraFacing() == 1) {
            luxValue = (int)event.values[0];
            int mode = Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
            int currentBrightnessValue = 0;

            try {
                mode = Settings.System.getInt(mCameraContext.getApplicationContext().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE);
                currentBrightnessValue = Settings.System.getInt(mCameraContext.getApplicationContext().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
            }catch (Settings.SettingNotFoundException e) {
                Log.e(TAG, "ScreenBrightnessController : failed to get current brightness status");
                currentBrightnessValue = 0;
            }

            // Readings from 11 to 99 lux change nothing, which avoids flicker. For example, manual
            // mode at 200: lux 5 saves 200 and writes 120, lux 50 keeps 120, and lux 150 writes
            // 200 back.
            if (luxValue <= MIN_LUX_THRESHOLD) {
                if (mSetBrightnessByLux == false && mode == Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL
                        && currentBrightnessValue > SCREEN_BRIGHTNESS_THRESHOLD) {
                    Log.d(TAG, "Mode : " + mode + ", Lux : " + luxValue + ", CurrentBrightness : " + currentBrightnessValue);
                    mPreviousBrightnessValue = currentBrightnessValue;
                    Settings.System.putInt(mCameraContext.getApplicationContext().getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS, SCREEN_BRIGHTNESS_THRESHOLD);
                    mSetBrightnessByLux = true;
                }
            } else {
                if (mSetBrightnessByLux == true && luxValue >= MAX_LUX_THRESHOLD) {
                    Log.d(TAG, "Mode : " + mode + ", Lux : " + luxValue + ", PreviousBrightness : " + mPreviousBrightnessValue);
                    Settings.System.putInt(mCameraContext.getApplicationContext().getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS, mPreviousBrightnessValue);
                    mSetBrightnessByLux = false;
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void startController() {
        Log.d(TAG ,"startController");
        if (mSensorManager != null) {
            boolean result = mSensorManager.registerListener(this,
                    mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT), SensorManager.SENSOR_DELAY_NORMAL);
            Log.d(TAG ,"startController result : " + (result ? "true" : "false"));
        }
    }

    public void stopController() {
        Log.d(TAG ,"stopController");
        // Restores the saved brightness if a cap is still active, so leaving the camera does not
        // keep the screen at 120.
        if (mSetBrightnessByLux) {
            Settings.System.putInt(mCameraContext.getApplicationContext().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS, mPreviousBrightnessValue);
            mSetBrightnessByLux = false;
        }
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this,
                    mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT));
            mPreviousBrightnessValue = -1;
        }
    }
}
