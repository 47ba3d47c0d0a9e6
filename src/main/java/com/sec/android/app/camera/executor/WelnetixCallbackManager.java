/*
 * Builds a JSON snapshot of the camera state and gives the Sbixby state handler a callback that
 * produces it on request. start() registers for shooting-mode changes and then, on a separate
 * thread, initializes Sbixby and installs the callback. stop() waits for that thread, removes the
 * callback and unregisters the listener. The current shooting mode and the handler reference are
 * the state shared between these paths.
 */
package com.sec.android.app.camera.executor;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.samsung.android.sdk.bixby2.Sbixby;
import com.samsung.android.sdk.bixby2.state.StateHandler;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.util.CameraShootingMode;
import com.sec.android.app.camera.util.PermissionUtils;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Publishes camera state to Welnetix. It listens for shooting-mode changes between start() and stop()
 * so the reported mode follows the current one.
 */
public class WelnetixCallbackManager implements CameraSettings.ShootingModeChangedListener {
    private static final String TAG = "WelnetixCallbackManager";

    private final Context mContext;

    private final CameraContext mCameraContext;

    private final Engine mEngine;

    private final CameraSettings mCameraSettings;

    /**
     * This is 0 until onShootingModeChanged first fires after start(). getAppContextValue reads it
     * for both the mode name and the flash check.
     */
    private int mCurrentShootingMode;

    /**
     * stop() joins this thread before touching mStateHandler, because the handler is assigned on
     * this thread.
     */
    private Thread mInitWelnetixApiThread;

    private StateHandler mStateHandler;

    public WelnetixCallbackManager(Context context, CameraContext cameraContext,
            Engine engine, CameraSettings cameraSettings) {
        mContext = context;
        mCameraContext = cameraContext;
        mEngine = engine;
        mCameraSettings = cameraSettings;
    }

    /**
     * Builds a one-element array holding a single object. Each group of keys is added only when
     * its source field is non-null, so a null engine just omits getMaxZoomStep.
     */
    private JsonArray getAppContextValue() {
        JsonArray appContextArray = new JsonArray();
        JsonObject appContextObject = new JsonObject();
        appContextObject.addProperty("isCameraActivity", mCameraContext == null ? false : true);
        // Spaces in the mode name become underscores, so a name such as "A B" is sent as "A_B".
        appContextObject.addProperty("mode", CameraShootingMode.getShootingModeNameByModeId(mCurrentShootingMode).replace(" ", "_"));
        Optional.ofNullable(mCameraContext).ifPresent(cameraContext -> {
            // 11 is the flash restriction result of NlgErrorHelper.checkFlash
            appContextObject.addProperty("isUsingFlashAvailable", NlgErrorHelper.checkFlash(cameraContext, mCurrentShootingMode) != 11);
            appContextObject.addProperty("isRecordingAvailable", cameraContext.isRecordingAvailable(true));
            appContextObject.addProperty("isCaptureAvailable", cameraContext.isCaptureAvailable());
            // Changing the shooting mode is reported as available unless the camera is in Knox or
            // attach mode.
            appContextObject.addProperty("isChangeShootingModeAvailable",
                    !mCameraSettings.isKnoxCamera() && !mCameraSettings.isAttachMode());
            appContextObject.addProperty("isLaunchSettingAvailable", !mCameraSettings.isResizableMode());
            appContextObject.addProperty("isFrontCamera", mCameraSettings.getCameraFacing() == 1);
            appContextObject.addProperty("isRecording", cameraContext.isRecording());
            appContextObject.addProperty("oppositeMode", CameraShootingMode.getShootingModeNameByModeId(
                    mCameraSettings.getShootingModeForSwitchCamera()).replace(" ", "_"));
        });

        Optional.ofNullable(mEngine).ifPresent(engine -> {
            // Integer division truncates the value: a maximum zoom level of 10000 gives 10, and
            // 2500 gives 2.
            appContextObject.addProperty("getMaxZoomStep", engine.getMaxZoomLevel() / 1000);
        });

        Optional.ofNullable(mContext).ifPresent(context -> {
            try {
                PackageManager pm = context.getPackageManager();
                // Dots in the version name become underscores, so "1.2.3" is sent as "1_2_3". If
                // the package lookup fails, the error is logged and "Ver" is left out.
                appContextObject.addProperty("Ver",
                        pm.getPackageInfo(context.getPackageName(), PackageManager.PackageInfoFlags.of(0L)).versionName.replace(".", "_"));
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, "Unable to get the camera version");
            }
        });

        appContextArray.add(appContextObject);
        return appContextArray;
    }

    /**
     * onAppStateRequested places the same snapshot under "values" in concepts and under "value" in
     * llmContext. Each call to getAppContextValue builds a fresh array, so the two arrays are
     * separate objects.
     */
    private final StateHandler.Callback mStateCallback = new StateHandler.Callback() {
        @Override
        public String onAppStateRequested() {
            JsonObject conceptsTypeObject = new JsonObject();
            conceptsTypeObject.addProperty("type", "viv.cameraApp.AppContext");
            conceptsTypeObject.add("values", getAppContextValue());
            JsonArray conceptsArray = new JsonArray();
            conceptsArray.add(conceptsTypeObject);

            JsonObject llmContextTypeObject = new JsonObject();
            llmContextTypeObject.addProperty("type", "CameraInfo[]");
            llmContextTypeObject.add("value", getAppContextValue());
            JsonArray llmContextArray = new JsonArray();
            llmContextArray.add(llmContextTypeObject);

            JsonObject result = new JsonObject();
            result.add("concepts", conceptsArray);
            result.add("llmContext", llmContextArray);
            result.addProperty("llmCapsuleId", "samsung.cameraApp");
            return result.toString();
        }

        @Override
        public List<String> getUsedPermissionsWhenAppStateRequested() {
            // The camera, audio and media permissions are always listed. BLUETOOTH_CONNECT is
            // listed only when already granted, and coarse location only when the LOCATION_TAG
            // preference loads as true; its default of 0 means false.
            List<String> appStatePermission = new ArrayList<>();
            appStatePermission.add(Manifest.permission.CAMERA);
            appStatePermission.add(Manifest.permission.RECORD_AUDIO);

            if (PermissionUtils.hasPermissions(mContext,
                    Manifest.permission.BLUETOOTH_CONNECT)) {
                appStatePermission.add(Manifest.permission.BLUETOOTH_CONNECT);
            }

            appStatePermission.add(Manifest.permission.READ_MEDIA_IMAGES);
            appStatePermission.add(Manifest.permission.READ_MEDIA_VIDEO);

            if (Util.toBoolean(SharedPreferencesHelper.loadPreferences(mContext,
                    CameraSettings.Key.LOCATION_TAG.getPreferenceKey(), 0))) {
                appStatePermission.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }

            return appStatePermission;
        }
    };

    @Override
    public void onShootingModeChanged(int newMode, int oldMode, boolean finishAllActivities) {
        // Only the new mode is kept; oldMode and finishAllActivities are not used.
        mCurrentShootingMode = newMode;
    }

    public void start() {
        Log.i(TAG, "start");
        // The listener is registered before the thread starts, so mode changes are tracked even
        // while Sbixby is still initializing.
        mCameraSettings.registerShootingModeChangedListener(this);
        // Sbixby initialization and callback installation run off the calling thread.
        mInitWelnetixApiThread = new Thread(() -> {
            Sbixby.initialize(mContext);
            mStateHandler = Sbixby.getStateHandler();
            mStateHandler.updateStateChange(mStateCallback);
        });
        mInitWelnetixApiThread.setName("mInitWelnetixApiThread");
        mInitWelnetixApiThread.start();
    }

    public void stop() {
        Log.i(TAG, "stop");
        try {
            if (mInitWelnetixApiThread != null) {
                // The join ensures that mStateHandler has been assigned by the init thread before
                // it is used below.
                mInitWelnetixApiThread.join();
                mInitWelnetixApiThread = null;
            }
        } catch (InterruptedException e) {
            // Nothing
        }
        // Passing null detaches the callback, so no further state requests reach this instance.
        mStateHandler.updateStateChange(null);
        mStateHandler = null;
        mCameraSettings.unregisterShootingModeChangedListener(this);
    }
}
