/*
 * Reacts to two system broadcasts. A shutdown broadcast sets a static flag. A boot-completed
 * broadcast creates a photo maker, registers the camera as the double-tap quick-launch component,
 * and picks a default launch key if that setting was never written. When background opening is
 * enabled, the system isn't shutting down and the saved preference doesn't report the camera as
 * running, it opens camera "0" on a dedicated handler thread, and the state callback closes the
 * device as soon as it opens. The thread and handler fields are shared by onReceive,
 * startCameraWhenBooting and the callback. Open, error, an already-running service and any
 * exception each end by quitting the thread and clearing both fields.
 */
package com.sec.android.app.camera.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SemSystemProperties;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.util.Log;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.device.CamDeviceManager;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.maker.MakerFactory;
import com.samsung.android.camera.feature.Feature;
import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.Util;

public class BootCompleteReceiver extends BroadcastReceiver {

    private String TAG = "CameraBoot";
    /**
     * Static, so a shutdown seen by one receiver instance stays visible to later instances in the
     * same process, where an instance field would start out false again.
     */
    private static boolean IsSystemShuttingDown = false;
    private CamDeviceManager mCamDeviceManager;
    private CameraDeviceStateCallbackManager mCameraDeviceStateCallbackManager;
    /**
     * Created only on the background-open path. Every path that ends the open attempt, except a
     * disconnect, quits this thread and nulls both fields.
     */
    private HandlerThread mCallbackThread = null;
    private Handler mCallbackHandler = null;

    /**
     * Callback that releases the boot-time device. A successful open closes it at once and tears
     * down the thread, an error tears down the thread without closing, and close and disconnect
     * only log.
     */
    private class CameraDeviceStateCallbackManager implements CamDevice.StateCallback {

        @Override
        public void onCameraDeviceOpened(@NonNull CamDevice camdevice) {
            TraceWrapper.asyncTraceEnd("OpenCameraRequest", 0);
            Log.i("CameraPerformance", "Device - OpenCameraRequest(ID:" + camdevice.getId()
                    + ") : End[" + System.currentTimeMillis() + "]");
            Log.d(TAG, "onCameraDeviceOpened : id=" + camdevice.getId());
            if (camdevice != null) {
                Log.i("CameraPerformance", "Device - CloseCameraRequest(ID:" + camdevice.getId()
                        + ") : Start[" + System.currentTimeMillis() + "]");
                // The device isn't kept or used, so the open only brings the camera up once during
                // boot.
                camdevice.close();
                Log.i("CameraPerformance", "Device - CloseCameraRequest(ID:" + camdevice.getId()
                        + ") : End[" + System.currentTimeMillis() + "]");
                // This runs on the callback thread itself; quit() lets this callback return and
                // then stops the looper without handling further messages.
                mCallbackHandler = null;
                mCallbackThread.quit();
                mCallbackThread = null;
            }
        }

        @Override
        public void onCameraDeviceClosed(@NonNull CamDevice camdevice) {
            Log.d(TAG, "onCameraDeviceClosed : id=" + camdevice.getId());

        }

        @Override
        public void onCameraDeviceDisconnected(@NonNull CamDevice camdevice) {
            Log.d(TAG, "onCameraDeviceDisconnected : id=" + camdevice.getId());
        }

        @Override
        public void onCameraDeviceError(@NonNull CamDevice camdevice, int error) {
            Log.d(TAG, "onCameraDeviceError : id=" + camdevice.getId() + ", errorCode=" + error);
            // No close here, only the thread teardown, so the error path also ends with no live
            // handler.
            mCallbackHandler = null;
            mCallbackThread.quit();
            mCallbackThread = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "Intent action = " + intent.getAction());

        String action = intent.getAction();

        // Checked before the background open, so a boot-completed broadcast that arrives after
        // shutdown has begun won't open the camera.
        if (Intent.ACTION_SHUTDOWN.equals(action)) {
            IsSystemShuttingDown = true;

        } else if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {

            Log.v(TAG, "Start Camera application");
            // The created maker isn't stored; the call only runs the creation work of the auto
            // photo maker, or of its beauty variant when live beauty in auto mode is supported.
            if (Feature.SUPPORT_LIVE_BEAUTY_IN_AUTO_MODE) {
                MakerFactory.create(MakerFactory.MAKER_AUTO_BEAUTY_PHOTO, null, context);
            } else {
                MakerFactory.create(MakerFactory.MAKER_AUTO_PHOTO, null, context);
            }
            // Applies only to the owner user and when at least one quick-launch or key-switch
            // feature is on. The component string is rewritten on every boot.
            if ((Feature.CAMERA_QUICK_LAUNCH_USING_HOME_KEY || Feature.CAMERA_QUICK_LAUNCH_USING_POWER_KEY
                    || Feature.SUPPORT_SWITCH_CAMERA_USING_POWER_KEY_OR_HOME_KEY)
                    && Util.isOwner()
                    ) {
                Settings.System.putString(
                        context.getContentResolver(),
                        "double_tab_launch_component",
                        "com.sec.android.app.camera/com.sec.android.app.camera.Camera");

                // If the "Double tab launch setting" is not initialized yet, we'll change it to
                // home key + power key type when this feature is supported.
                if (Feature.CAMERA_QUICK_LAUNCH_USING_HOME_KEY
                    || Feature.CAMERA_QUICK_LAUNCH_USING_POWER_KEY) {
                    // A missing key reads as -1, which marks a setting never written; any stored
                    // value, including 0, is left alone. Example: both keys supported with a
                    // software navigation bar gives BETH_KEY_VALUE (3), and with hardware keys
                    // gives DEFAULT_VALUE (1). Power key only gives 3, and home key only gives 1.
                    final int currentSetting = Settings.System.getInt(context.getContentResolver(),
                            "double_tab_launch", -1);

                    final int DEFAULT_VALUE = 1;
                    final int BETH_KEY_VALUE = 3;
                    Log.d(TAG, "Current setting db of quick launch : " + currentSetting);
                    if (currentSetting == -1) {
                        Log.d(TAG, "update setting db as default value");

                        // -1 means, previous setting was not initialized
                        if (Feature.CAMERA_QUICK_LAUNCH_USING_HOME_KEY
                                && Feature.CAMERA_QUICK_LAUNCH_USING_POWER_KEY) {
                            if (Util.isSoftwareNavigationBar()) {
                                Settings.System.putInt(context.getContentResolver(),
                                        "double_tab_launch", BETH_KEY_VALUE);
                            } else {
                                Settings.System.putInt(context.getContentResolver(),
                                        "double_tab_launch", DEFAULT_VALUE);
                            }
                        } else if (Feature.CAMERA_QUICK_LAUNCH_USING_POWER_KEY) {
                            Settings.System.putInt(
                                    context.getContentResolver(), "double_tab_launch",
                                    BETH_KEY_VALUE);
                        } else {
                            Settings.System
                                    .putInt(context.getContentResolver(), "double_tab_launch",
                                            DEFAULT_VALUE);
                        }
                    }
                }
                // Nested in the quick-launch branch, so it also needs the owner user and a
                // quick-launch feature. The thread must be started before getLooper(), and the
                // manager, callback and handler must all exist before startCameraWhenBooting uses
                // them.
                if (Feature.CAMERA_BACKGROUND_OPEN_WHEN_BOOTING && !IsSystemShuttingDown
                        && !isCameraRunning(context)) {
                    mCamDeviceManager = CamDeviceManager.getManager(context);
                    mCallbackThread = new HandlerThread("Callback Handler");
                    mCallbackThread.start();
                    mCameraDeviceStateCallbackManager = new CameraDeviceStateCallbackManager();
                    mCallbackHandler = new Handler(mCallbackThread.getLooper());
                    startCameraWhenBooting();
                }
            }
        }
    }

    /**
     * Reads a stored flag; it is false when the key was never saved.
     */
    private boolean isCameraRunning(Context context) {
        return SharedPreferencesHelper.loadPreferences(context,
                "pref_global_camera_running_state_key", false);
    }

    /**
     * Opens camera "0" asynchronously unless the property service.camera.running is above 0 (an
     * absent property reads as 0). The result arrives later on the callback thread. When the
     * service is already running or an exception is thrown, no callback will come, so the thread
     * is torn down here. The method always returns true, and onReceive ignores the result.
     */
    private boolean startCameraWhenBooting() {
        Log.d(TAG, "startCameraWhenBooting");
        try {
            boolean isServiceRunning = SemSystemProperties.getInt("service.camera.running", 0) > 0;
            if (!isServiceRunning) {
                try {
                    final int CAMERA_ID = 0;
                    Log.i("CameraPerformance", "Device - OpenCameraRequest(ID:" + CAMERA_ID
                            + ") : Start[" + System.currentTimeMillis() + "]");
                    mCamDeviceManager.openCamDevice(Integer.toString(CAMERA_ID), null,
                            mCameraDeviceStateCallbackManager, mCallbackHandler);
                } catch (InvalidOperationException e) {
                    Log.e(TAG, "openCamera failed : " + e.getMessage());
                    // Rethrown so that the outer catch of Exception runs the same teardown as
                    // other failures.
                    throw new CamAccessException(3, e);
                }
            } else {
                Log.d(TAG, "SemCamera already opened");
                mCallbackHandler = null;
                mCallbackThread.quit();
                mCallbackThread = null;
            }
        } catch (Exception e) {
            Log.d(TAG, "Camera open failed");
            mCallbackHandler = null;
            mCallbackThread.quit();
            mCallbackThread = null;
        }

        return true;
    }

}
