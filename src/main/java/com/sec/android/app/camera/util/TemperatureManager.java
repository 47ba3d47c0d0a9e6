/*
 * Passes thermal and battery broadcasts from the system to one listener, and holds the last
 * battery level and temperature for callers. Registering a listener stores it and then registers
 * mBroadcastReceiver on the Camera context for battery-changed and SIOP-level-changed intents;
 * unregistering drops the handler and, if a listener exists, unregisters the receiver. A SIOP
 * broadcast becomes either a stop-camera callback or a changed callback carrying flash and
 * recording limits and the last battery temperature. A Handler loop can also poll two thermistor
 * files and compare the readings with static thresholds, which getTemperatureFromPreference can
 * replace with values from another package's shared preferences.
 */
package com.sec.android.app.camera.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemProperties;
import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.CameraToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class TemperatureManager {
    private static final String TAG = "TemperatureManager";
    private static final int MSG_CAMERA_TEMPERATURE_CHECK = 0;
    private static final int OVER_CURRENT_THRESHOLD = 0;
    /**
     * System property read by isOverHeatedBySIOP; a level of 2 or more counts as overheated.
     */
    static final String SIOP_SYS_PROP = "sys.siop.curlevel";

    protected Camera mActivityContext;
    protected TemperatureManagerListener mTemperatureManagerListener = null;

    /**
     * These fields are static, so readings and thresholds are shared by all instances and last for
     * the process; thresholds use the same units as the thermistor file readings.
     */
    private static int mCameraTemp = 0;
    private static int mFlashTemp = 0;
    private static int mBatteryTemp = 0;
    private static int mBatteryLvl = 0;
    /**
     * Limit thresholds (510) are checked during polling; the lower available thresholds (480) are
     * used by the first camera check.
     */
    private static int mCameraLimitTemp = 510;
    private static int mCameraAvailTemp = 480;
    private static int mFlashLimitTemp = 510;
    private static int mFlashAvailTemp = 480;
    /**
     * Delay in milliseconds between polling messages; the preference loader may replace it.
     */
    private static int mThermistorDuration = 5000;
    /**
     * When true, each poll shows a toast with the camera and flash readings.
     */
    private static boolean mIsTunning = false;
	
    public TemperatureManager(Camera activityContext) {
        mActivityContext = activityContext;
    }
    
    /**
     * Callbacks from the receiver run on the main thread, because the receiver is registered
     * without a handler.
     */
    public interface TemperatureManagerListener {
        public void onTemperatureManagerChanged(boolean limitFlash, boolean limitRecording,  int battTemp);
        public void onTemperatureManagerStopCamera();
        public void onTemperatureManagerLimitFlash(boolean limitFlash);
    }

    /**
     * The listener is stored before the receiver is registered because the broadcast handlers call
     * it without a null check.
     */
    public void registerTemperatureManagerListener(TemperatureManagerListener listener) {
        mTemperatureManagerListener = listener;
        addIntentFilter();
    }

    /**
     * With mHandler null, startTemperatureCheckTimer and stopTemperatureCheckTimer do nothing; the
     * receiver is unregistered only when a listener is set, which matches addIntentFilter being
     * called only from registration.
     */
    public void unregisterTemperatureManagerListener() {
        if(mHandler != null) {
            mHandler = null;
        }
        if(mTemperatureManagerListener != null) {
            removeIntentFilter();
            mTemperatureManagerListener = null;
        }
    }

    /**
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery state
     * soon after registration, filling mBatteryLvl and mBatteryTemp.
     */
    private void addIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction("android.intent.action.SIOP_LEVEL_CHANGED");
        mActivityContext.registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private void removeIntentFilter() {
        if(mActivityContext != null) {
            mActivityContext.unregisterReceiver(mBroadcastReceiver);
        }
    }

    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.secV(TAG, "onReceive [" + action + "]");

            // Broadcasts that arrive while the activity is pausing or being destroyed are dropped,
            // so no listener callback reaches a stopping camera.
            if (mActivityContext.isActivityDestoying() || mActivityContext.isActivityPausing()) {
                Log.secE(TAG, "onReceive - ignore case, camera is stopping");
                return;
            }

            if ("android.intent.action.SIOP_LEVEL_CHANGED".equals(action)) {
                handleSIOPLevelChanged(intent);
            } else if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                handleBatteryChanged(intent);
            }
        }
    };

    private void handleBatteryChanged(Intent intent) {
        // If the level extra is missing it defaults to the scale, so it reads as full; the
        // temperature defaults to 0 and, for ACTION_BATTERY_CHANGED, is in tenths of a degree
        // Celsius.
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        mBatteryLvl = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, scale);
        mBatteryTemp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);

        Log.secV(TAG, "handleBatteryChanged : Level = " + mBatteryLvl + "/" +scale + ", battTemp = " + mBatteryTemp);

        // Each battery update lifts the flash limit by calling the listener with false.
        mTemperatureManagerListener.onTemperatureManagerLimitFlash(false);
    }

    public int getBattTemp() {
        return mBatteryTemp;
    }

    public int getBattLevel() {
        return mBatteryLvl;
    }

    /**
     * Missing extras read as false; when camera_start_disable is true only the stop callback fires
     * and the flash and recording flags are not passed on.
     */
    private void handleSIOPLevelChanged(Intent intent) {
        Bundle myExtras = intent.getExtras();
        boolean bLimitCamera = myExtras.getBoolean("camera_start_disable", false);
        boolean bLimitFlash = myExtras.getBoolean("flash_led_disable", false);
        boolean bLimitRecording = myExtras.getBoolean("camera_recording_disable", false);

        Log.secV(TAG, "handleSIOPLevelChanged : limit Camera=" + bLimitCamera + ", Flash=" +bLimitFlash + ", Record=" +bLimitRecording);

        if (bLimitCamera) {
            mTemperatureManagerListener.onTemperatureManagerStopCamera();
        } else {
            mTemperatureManagerListener.onTemperatureManagerChanged(bLimitFlash, bLimitRecording, mBatteryTemp);
        }
    }

    /**
     * start and stop only log; neither one starts or stops the polling loop.
     */
    public void start() {
        Log.v(TAG, "start");
    }

    public void stop() {
        Log.v(TAG, "stop");
    }

    /**
     * Removing pending messages first keeps at most one check queued, so repeated starts do not
     * run parallel loops.
     */
    private void startTemperatureCheckTimer() {
        if (mHandler != null) {
            mHandler.removeMessages(MSG_CAMERA_TEMPERATURE_CHECK);
            mHandler.sendEmptyMessage(MSG_CAMERA_TEMPERATURE_CHECK);
        }
    }

    private void stopTemperatureCheckTimer() {
        if (mHandler != null) {
            mHandler.removeMessages(MSG_CAMERA_TEMPERATURE_CHECK);
        }
    }

    /**
     * Compares against the lower available threshold: with the defaults, a reading of 490 stops
     * the camera and returns false, though it is below the 510 limit. A missing file reads as -1
     * and passes.
     */
    private boolean handleCameraTemperatureFirstCheck() {
        mCameraTemp = getCameraTemperature("/sys/class/sec/sec-ap-thermistor/temperature");
        Log.secV(TAG, "handleCameraTemperatureFirstCheck : cameraTemp = " + mCameraTemp);

        if (mActivityContext == null ) {
            Log.e(TAG, "mActivityContext is null");
            return true;
        }

        if(mCameraTemp >= mCameraAvailTemp) {
            mTemperatureManagerListener.onTemperatureManagerStopCamera();
            return false;
        }

        return true;
    }

    /**
     * Uses the higher limit: with the defaults, 509 keeps the camera running and 510 stops it.
     */
    private void checkCameraTemperatureCheck() {
        mCameraTemp = getCameraTemperature("/sys/class/sec/sec-ap-thermistor/temperature");
        Log.secV(TAG, "checkCameraTemperatureCheck : cameraTemp = " + mCameraTemp);
        if (mCameraTemp >= mCameraLimitTemp) {
            mTemperatureManagerListener.onTemperatureManagerStopCamera();
        }
    }

    /**
     * Only ever reports the flash limit as true; the battery handler is what reports false.
     */
    private void checkFlashTemperatureCheck() {
        mFlashTemp = getCameraTemperature("/sys/class/sec/sec-cf-thermistor/temperature");
        Log.secV(TAG, "checkFlashTemperatureCheck : flashTemp = " + mFlashTemp);
        if (mFlashTemp >= mFlashLimitTemp) {
            mTemperatureManagerListener.onTemperatureManagerLimitFlash(true);
        }
    }

    /**
     * A missing property reads as 0, so the result is false.
     */
    public boolean isOverHeatedBySIOP() {
        int curLevel = SystemProperties.getInt(SIOP_SYS_PROP, 0);
        Log.e(TAG, "isOverHeatedBySIOP: " + curLevel);
        return (curLevel >= 2);
    }

    private boolean checkTemperatureFile(String fileName) {
        File mFile = new File(fileName);

        if(!mFile.exists()) {
             Log.e(TAG, "checkTemperatureFile : file not found, path =" + fileName);
             return false;
        }

        return true;
    }

    /**
     * Returns -1 when the file is missing or cannot be opened, 1 when it is empty or a read fails,
     * otherwise the first line parsed as an int. At most 10 chars are read, and the string is
     * built from the whole 10-char array before splitting on newlines.
     */
    private final int getCameraTemperature(String fileName) {
        FileReader inFile = null;
        String buffer = null;
        char readBuffer[] = new char[10];
        int temp = 1;
        int readBytes = 0;

        if(checkTemperatureFile(fileName)) {
            File temperatureFile = new File(fileName);
            try {
                inFile = new FileReader(temperatureFile);
                readBytes = inFile.read(readBuffer);

                if(-1 == readBytes) { /* file is empty */
                    Log.e(TAG, "getCameraTemperature : file is empty" );
                    temp = 1;
                }
                else {
                    buffer = new String(readBuffer);
                    String[] saBuffer = buffer.split("\n");
                    if( saBuffer == null ) {
                        Log.e(TAG, "getCameraTemperature : failed to split buffer");
                        temp = 1;
                    }
                    else {
                        temp = Integer.parseInt(saBuffer[0]);
                    }
                }

            } catch(FileNotFoundException e) {
                Log.e(TAG, "getCameraTemperature : failed to open file" );
                temp = -1;
            } catch(IOException e) {
                Log.e(TAG, "getCameraTemperature : failed to read file" );
                temp = 1;
            } finally {
                if(inFile != null)
                {
                    try {
                        inFile.close();
                    } catch (IOException e) {
                        Log.e(TAG, "getCameraTemperature : failed to close file" );
                    }
                }
            }
        } else {
            // missing thermistor file
            return -1;
        }

        return temp;
    }

    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates this
     * object. Each check message reads both thermistors and posts itself again after
     * mThermistorDuration ms; if the activity is being destroyed, the message is dropped without
     * being posted again, which ends the loop.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mActivityContext != null) {
                if (mActivityContext.isActivityDestoying()) {
                    Log.e(TAG, "mActivityContext is null");
                    return;
                }
            }
            
            switch(msg.what) {
                case MSG_CAMERA_TEMPERATURE_CHECK :
                    checkCameraTemperatureCheck();
                    checkFlashTemperatureCheck();
                    // The next check is posted before the optional toast, so the polling interval
                    // does not depend on the toast.
                    mHandler.sendEmptyMessageDelayed(MSG_CAMERA_TEMPERATURE_CHECK, mThermistorDuration);
                    if(mIsTunning) {
                        CameraToast.makeText(mActivityContext, "Camera temp: " + mCameraTemp + "\n" + "Flash temp: " + mFlashTemp, 1).show();
                    }
                    break;
                default :
                    break;
                }
        }
    };
    
    /**
     * Reads thresholds from another package's shared preferences through createPackageContext and
     * returns silently if that package is absent. Missing keys give 510 and 480, the same as the
     * initial values; the polling interval keeps its current value. The values are static, so they
     * apply to every instance, and a toast shows what was loaded.
     */
    private void getTemperatureFromPreference() {
        Log.v(TAG, "getTemperatureFromPreference");
        if(mActivityContext == null) {
            Log.e(TAG, "mActivityContext is null!");
        } else {
            Context ctx = null;
            final String KEY_CAMERA_OVERHEAT_LIMITATION_TEMP = "pref_camera_overheat_limitation_temp";
            final String KEY_CAMERA_OVERHEAT_AVAILABLE_TEMP = "pref_camera_overheat_available_temp";
            final String KEY_CAMERA_FLASH_OVERHEAT_LIMITATION_TEMP = "pref_camera_flash_overheat_limitation_temp";
            final String KEY_CAMERA_FLASH_OVERHEAT_AVAILABLE_TEMP = "pref_camera_flash_overheat_available_temp";
            final String KEY_CAMERA_POLLING_TIME_TEMP = "pref_camera_polling_time_temp";
            try {
                ctx = mActivityContext.createPackageContext("com.sec.android.app.camtemperaturetester", Context.CONTEXT_IGNORE_SECURITY);
                if (ctx == null) {
                    return;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return;
            }
            SharedPreferences prefs = ctx.getSharedPreferences("cam_temperature_tester_preferences", Context.MODE_MULTI_PROCESS|Context.MODE_WORLD_READABLE);
            mCameraLimitTemp = prefs.getInt(KEY_CAMERA_OVERHEAT_LIMITATION_TEMP, 510);
            mCameraAvailTemp = prefs.getInt(KEY_CAMERA_OVERHEAT_AVAILABLE_TEMP, 480);
            mFlashLimitTemp = prefs.getInt(KEY_CAMERA_FLASH_OVERHEAT_LIMITATION_TEMP, 510);
            mFlashAvailTemp = prefs.getInt(KEY_CAMERA_FLASH_OVERHEAT_AVAILABLE_TEMP, 480);
            mThermistorDuration = prefs.getInt(KEY_CAMERA_POLLING_TIME_TEMP, mThermistorDuration);
            String text = "Camera Limit temp: " + mCameraLimitTemp + "\n" + "Camera Avail temp: " + mCameraAvailTemp + "\n" +
                          "Flash Limit temp: " + mFlashLimitTemp + "\n" + "Flash Avail temp: " + mFlashAvailTemp + "\n" +
                          "Polling Time: " + mThermistorDuration; 
            CameraToast.makeText(mActivityContext, text, 1).show();
        }
    }
}
