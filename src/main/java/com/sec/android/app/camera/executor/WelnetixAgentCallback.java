/*
 * Tracks the camera's shooting mode through a settings listener and, on a background thread,
 * initializes the Sbixby SDK and installs a state callback with its state handler. When app state
 * is requested, the callback returns a JSON object whose "concepts" and "llmContext" arrays each
 * carry a snapshot from getAppContextValue. That snapshot combines the last mode seen by the
 * listener with values from the camera context, settings, engine and package manager. start must
 * run before stop: stop waits for the init thread, then detaches the callback and unregisters the
 * listener.
 */
package com.sec.android.app.camera.executor;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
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
 * Keeps the current shooting mode in step through the listener and answers Welnetix app-state
 * requests with a JSON snapshot of camera state.
 */
public class WelnetixAgentCallback implements CameraSettings.ShootingModeChangedListener{
    private static final String TAG = "WelnetixAgentCallback";
    private final Context mContext;
    private final CameraContext mCameraContext;
    private final Engine mEngine;
    private final CameraSettings mCameraSettings;

    private StateHandler mStateHandler;
    private Thread mInitWelnetixApiThread;
    /**
     * Mode id last delivered to onShootingModeChanged; until the first delivery it holds the int
     * default 0, which is still turned into a mode name for the snapshot.
     */
    private int mCurrentShootingMode;

    /**
     * Handed to the state handler in applyStartInit and replaced with null in stop.
     */
    private final StateHandler.Callback mStateCallback = new StateHandler.Callback() {
        @Override
        public List<String> getUsedPermissionsWhenAppStateRequested() {
            List<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.CAMERA);
            permissions.add(Manifest.permission.RECORD_AUDIO);
            if (PermissionUtils.hasPermissions(mContext, Manifest.permission.BLUETOOTH_CONNECT)) {
                permissions.add(Manifest.permission.BLUETOOTH_CONNECT);
            }
            permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
            permissions.add(Manifest.permission.READ_MEDIA_VIDEO);

            // The preference is read with a default of 0, so an unset value is passed to
            // Util.toBoolean as 0.
            boolean isLocationTagEnable = Util.toBoolean(SharedPreferencesHelper.loadPreferences(mContext,
                    CameraSettings.Key.LOCATION_TAG.getPreferenceKey(), 0));
            if (isLocationTagEnable) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            return permissions;
        }

        @Override
        public String onAppStateRequested() {
            JsonObject appContext = new JsonObject();
            appContext.addProperty("type", "viv.cameraApp.AppContext");
            appContext.add("values", getAppContextValue());

            JsonArray concepts = new JsonArray();
            concepts.add(appContext);

            JsonObject cameraInfo = new JsonObject();
            cameraInfo.addProperty("type","CameraInfo[]");
            cameraInfo.add("value", getAppContextValue());

            JsonArray llmContext = new JsonArray();
            llmContext.add(cameraInfo);

            JsonObject appState = new JsonObject();
            appState.add("concepts", concepts);
            appState.add("llmContext", llmContext);
            appState.addProperty("llmCapsuleId", "samsung.cameraApp" );

            Log.i(TAG, "onAppStateRequested : " + appState);
            return appState.toString();
        }
    };

    public WelnetixAgentCallback(Context context, CameraContext cameraContext, Engine engine, CameraSettings cameraSettings) {
        mContext = context;
        mCameraContext = cameraContext;
        mEngine = engine;
        mCameraSettings = cameraSettings;
    }

    /**
     * Returns a one-element array holding a single object. isCameraActivity and mode are always
     * written; the other keys are added only when their source reference is non-null, so a null
     * camera context omits every availability flag. Mode names have spaces replaced by
     * underscores, so "A B" becomes "A_B".
     */
    private JsonArray getAppContextValue() {
        JsonArray value = new JsonArray();
        JsonObject tmp = new JsonObject();
        tmp.addProperty("isCameraActivity", mCameraContext != null);
        tmp.addProperty("mode", (CameraShootingMode.getShootingModeNameByModeId(mCurrentShootingMode)).replace(" ","_"));

        //Camera Context parameters
        Optional.ofNullable(mCameraContext).ifPresent(e -> {
            // Flash counts as usable only when the restriction mode is 0, and the camera counts as
            // front-facing only when the facing value is 1.
            tmp.addProperty("isUsingFlashAvailable", mCameraSettings.get(CameraSettings.Key.FLASH_RESTRICTION_MODE) == 0);
            tmp.addProperty("isRecordingAvailable", e.isRecordingAvailable(true));
            tmp.addProperty("isCaptureAvailable", e.isCaptureAvailable());
            tmp.addProperty("isChangeShootingModeAvailable", !mCameraSettings.isKnoxCamera() && !mCameraSettings.isAttachMode());
            tmp.addProperty("isLaunchSettingAvailable", !mCameraSettings.isResizableMode());
            tmp.addProperty("isFrontCamera", mCameraSettings.getCameraFacing() == 1);
            tmp.addProperty("isRecording", e.isRecording());
            tmp.addProperty("oppositeMode" , (CameraShootingMode.getShootingModeNameByModeId(mCameraSettings.getShootingModeForSwitchCamera())).replace(" ","_"));
        });

        //Engine parameters
        Optional.ofNullable(mEngine).ifPresent(e -> {
            // Integer division truncates, so a max zoom level of 4500 is reported as 4.
            tmp.addProperty("getMaxZoomStep", e.getMaxZoomLevel() /1000);
        });
        Optional.ofNullable(mContext)
                .ifPresent(e -> {
                    try {
                        // Dots in versionName become underscores (1.2.3 gives 1_2_3), and a null
                        // versionName gives an empty string; if the package is not found, Ver is
                        // left out and an error is logged.
                        PackageInfo pInfo = mContext.getPackageManager()
                                .getPackageInfo(mContext.getPackageName(), PackageManager.PackageInfoFlags.of(0));
                        tmp.addProperty("Ver", Optional.ofNullable(pInfo.versionName)
                                .map(ver -> ver.replace(".", "_")).orElse(""));
                    } catch (PackageManager.NameNotFoundException ignored) {
                        Log.e(TAG, "Unable to get the camera version");
                    }
                });
        value.add(tmp);
        return value;
    }
    @Override
    public void onShootingModeChanged(int newMode, int delayInProgress, boolean isBlocked) {
        mCurrentShootingMode = newMode;
    }

    /**
     * The listener is registered before the thread starts, so mode changes are tracked while the
     * SDK is still initializing off the calling thread.
     */
    public void start() {
        Log.i(TAG, "start");

        mCameraSettings.registerShootingModeChangedListener(this);
        mInitWelnetixApiThread = new Thread(() -> applyStartInit());
        mInitWelnetixApiThread.setName("mInitWelnetixApiThread");
        mInitWelnetixApiThread.start();
    }

    /**
     * Runs on the init thread; the SDK is initialized before its state handler is fetched and the
     * callback is attached.
     */
    private void applyStartInit() {
        Sbixby.initialize(mContext);
        mStateHandler = Sbixby.getStateHandler();
        mStateHandler.updateStateChange(mStateCallback);
    }

    /**
     * Joining first lets any in-flight initialization finish assigning mStateHandler before it is
     * detached; an interrupt during the join is swallowed and teardown continues.
     */
    public void stop() {
        Log.i(TAG, "stop");
        try {
            if(mInitWelnetixApiThread != null) {
                mInitWelnetixApiThread.join();
                mInitWelnetixApiThread = null;
            }

        } catch (InterruptedException ignored) {
        }
        mStateHandler.updateStateChange(null);
        mStateHandler = null;
        mCameraSettings.unregisterShootingModeChangedListener(this);
    }
}
