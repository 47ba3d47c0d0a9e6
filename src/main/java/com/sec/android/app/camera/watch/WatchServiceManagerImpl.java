/*
 * Connects the camera to a watch remote controller. start() first checks BLUETOOTH_CONNECT
 * permission, dual recording in video mode and the Bluetooth adapter. When a check fails it posts
 * a permission check, shows a dialog or recreates the activity, and returns. Otherwise it rereads
 * the "mirroring_type" intent extra, builds a new controller of the matching kind only when the
 * type has changed, and starts it. stop() and thumbnail updates go to whichever controller exists;
 * stopping also resets WATCH_TIMER_SYNC. Static helpers give the package's dispatcher classes
 * access to private behaviour.
 */
package com.sec.android.app.camera.watch;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraDialogManager;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.ShootingActionProvider;
import com.sec.android.app.camera.interfaces.WatchServiceManager;
import com.sec.android.app.camera.util.PermissionUtils;

import logging.DebugLogger;

import java.util.Locale;
import java.util.Optional;

public class WatchServiceManagerImpl implements WatchServiceManager {
    private static final String TAG = "WatchServiceManager";
    private final CameraContext mCameraContext;
    private final Engine mEngine;
    private final ShootingActionProvider mShootingActionProvider;
    private final WatchEventListener mWatchEventListener;
    /**
     * Null until the first start() that passes isStartAvailable; replaced whenever the mirroring
     * type changes between starts.
     */
    private RemoteController mRemoteController;
    /**
     * Starts null, and checkControllerType always assigns a non-null type, so the first
     * isNeedToChangeRemoteController call always reports a change and a controller gets created.
     */
    private RemoteController.Type mCurrentControllerType;
    /**
     * -1 means unknown. The value keeps the last parsed version when a later intent has no
     * "controller_version" extra, and it is passed only to the Bluetooth controller.
     */
    private int mControllerAppVersion = -1;

    public WatchServiceManagerImpl(CameraContext cameraContext, Engine engine, ShootingActionProvider shootingActionProvider, WatchEventListener watchEventListener) {
        mCameraContext = cameraContext;
        mEngine = engine;
        mShootingActionProvider = shootingActionProvider;
        mWatchEventListener = watchEventListener;
    }

    // Static entry points used by the dispatcher classes of this package.
    public static void dispatchThumbnailUpdate(Bitmap thumbnail, int resultCode, boolean isResultOkFromOtherApp, RemoteController r) {
        notifyControllerThumbnailUpdated(thumbnail, resultCode, isResultOkFromOtherApp, r);
    }

    /**
     * Used by WatchPermissionRunnable code 0 as the permission-check callback.
     */
    public static void finishActivity(WatchServiceManagerImpl impl, boolean isInKeyguard) {
        impl.finishActivityIfNotInKeyguard(isInKeyguard);
    }

    public static void checkBluetoothPermission(WatchServiceManagerImpl impl, boolean isInKeyguard) {
        impl.startBluetoothPermissionCheck(isInKeyguard);
    }

    public static void stopController(WatchServiceManagerImpl impl, RemoteController r) {
        impl.stopRemoteController(r);
    }

    /**
     * Lets WatchServiceManagerImplDialogListener reach the private context to post work and
     * recreate the activity.
     */
    public static CameraContext getCameraContext(WatchServiceManagerImpl impl) {
        return impl.mCameraContext;
    }

    /**
     * "bt" selects Bluetooth and "without_mirroring" selects no mirroring. A missing extra, "wifi"
     * or any unrecognised string selects Wi-Fi Direct, so the field is always set.
     */
    private void checkControllerType(){
        String mirroringType = RequestHelper.getIntentStringExtra(mCameraContext, "mirroring_type");
        if (mirroringType == null) {
            mCurrentControllerType = RemoteController.Type.WITH_WIFI_DIRECT_MIRRORING;
            return;
        }

        switch (mirroringType) {
            case "bt":
                mCurrentControllerType = RemoteController.Type.WITH_BLUETOOTH_MIRRORING;
                break;
            case "wifi":
                // no break
            default:
                mCurrentControllerType = RemoteController.Type.WITH_WIFI_DIRECT_MIRRORING;
                break;
            case "without_mirroring":
                mCurrentControllerType = RemoteController.Type.WITHOUT_MIRRORING;
                break;
        }
    }

    /**
     * Switches on mCurrentControllerType, so checkControllerType must already have run, as start()
     * ensures; a null type would throw here. Each call builds a fresh PreviewDisplayManager for
     * the mirroring variants.
     */
    private void createRemoteController() {
        Log.i(TAG, "createRemoteController : " + mCurrentControllerType);
        String controllerVersion = RequestHelper.getIntentStringExtra(mCameraContext, "controller_version");
        if (!TextUtils.isEmpty(controllerVersion)) {
            mControllerAppVersion = getAppVersion(controllerVersion);
        }
        switch (mCurrentControllerType) {
            case WITH_BLUETOOTH_MIRRORING:
                mRemoteController = new RemoteControllerWithBluetoothMirroring(mCameraContext, mEngine,
                                                                               mShootingActionProvider,
                                                                               mWatchEventListener,
                                                                               new PreviewDisplayManager(mCameraContext),
                                                                               mControllerAppVersion);
                break;
            // Enum constants without their own case fall through into the Wi-Fi Direct branch.
            default:
                // no break
            case WITH_WIFI_DIRECT_MIRRORING:
                mRemoteController = new RemoteControllerWithWifiDirectMirroring(mCameraContext, mEngine, mShootingActionProvider, mWatchEventListener, new PreviewDisplayManager(mCameraContext));
                break;
            case WITHOUT_MIRRORING:
                mRemoteController = new RemoteControllerWithoutMirroring(mCameraContext, mEngine, mShootingActionProvider, mWatchEventListener);
                break;
        }
    }

    private int getAppVersion(String rawData){
        // controller version : x.xx.xx.xx, ex)1.01.00.04
        int result = -1;
        String[] splitVersion = rawData.split("\\.");
        if (splitVersion.length == 4) {
            StringBuilder allFormattedString = new StringBuilder();
            for (String temp : splitVersion) {
                try {
                    int part = Integer.parseInt(temp);
                    if (part > 99) {
                        Log.w(TAG,"getAppVersion : invalid version format : " + rawData);
                        return result;
                    }
                    allFormattedString.append(String.format(Locale.getDefault(), "%02d", part));
                } catch (NumberFormatException e) {
                    Log.w(TAG,"getAppVersion : invalid version format : " + rawData);
                    return result;
                }
            }
            // Four parts of at most two digits give at most 99999999, which fits in an int.
            try {
                result = Integer.parseInt(allFormattedString.toString());
            } catch (NumberFormatException e) {
                Log.w(TAG,"getAppVersion : invalid version format : " + rawData);
                return -1;
            }
            DebugLogger.logVersion(result, "getAppVersion : ", TAG);
            return result;
        } else {
            Log.w(TAG,"getAppVersion : invalid version format : " + rawData);
        }

        return result;
    }

    @Override
    public void start(boolean isInKeygurad) {
        if (!isStartAvailable(isInKeygurad)) {
            return;
        }

        if (isNeedToChangeRemoteController()) {
            createRemoteController();
        }

        Optional.ofNullable(mRemoteController).ifPresent(RemoteController::start);
    }

    /**
     * A device without a Bluetooth adapter counts as disabled.
     */
    private boolean isBluetoothServiceEnabled() {
        BluetoothManager bluetoothManager = (BluetoothManager) mCameraContext.getActivity().getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            Log.w(TAG,"isBluetoothServiceEnabled : adapter is null");
            return false;
        }
        return bluetoothAdapter.isEnabled();
    }

    /**
     * Has the side effect of updating mCurrentControllerType, so it must run before
     * createRemoteController, which reads that field.
     */
    private boolean isNeedToChangeRemoteController() {
        RemoteController.Type prevControllerType = mCurrentControllerType;
        checkControllerType();
        return (prevControllerType != mCurrentControllerType);
    }

    /**
     * Checks run in order and stop at the first failure: missing permission, then dual recording,
     * then Bluetooth off. Each failure path schedules its own recovery and returns false, so
     * start() never creates a controller in that call.
     */
    private boolean isStartAvailable(boolean isInKeyguard) {
        if (!PermissionUtils.hasPermissions(mCameraContext.getApplicationContext(), Manifest.permission.BLUETOOTH_CONNECT)) {
            Log.w(TAG, "isStartAvailable : return because permission activity is started : " + isInKeyguard);
            // The permission check is started from the main thread.
            mCameraContext.getMainHandler().post(new WatchPermissionRunnable(this, isInKeyguard, 1));
            return false;
        }

        if (mCameraContext.getCameraSettings().get(CameraSettings.Key.DUAL_RECORDING_IN_VIDEO_MODE) != 0) {
            Log.w(TAG, "isStartAvailable : return DUAL_RECORDING_IN_VIDEO_MODE is enabled. it will be recreate.");
            // The visibility check stops a repeated start() from showing the dialog and
            // registering a listener a second time while the dialog is up.
            if (!mCameraContext.getCameraDialogManager().isCameraDialogVisible(CameraDialogManager.DialogId.WATCH_NOT_SUPPORTED_DUAL_RECORDING_DLG)) {
                // This listener recreates the activity once the dialog is dismissed.
                mCameraContext.getCameraDialogManager().registerCameraDialogListener(new WatchServiceManagerImplDialogListener(this));
                mCameraContext.getCameraDialogManager().showCameraDialog(CameraDialogManager.DialogId.WATCH_NOT_SUPPORTED_DUAL_RECORDING_DLG);
            }

            return false;
        }

        if (!isBluetoothServiceEnabled()) {
            Log.w(TAG, "isStartAvailable : BluetoothService is not enabled. recreate");
            // Clears the watch-related extras before recreating, including the mirroring type and
            // controller version that checkControllerType and createRemoteController read.
            removeRemoteControllerExtraInfo();
            mCameraContext.getActivity().recreate();
            return false;
        }

        return true;
    }

    @Override
    public void stop() {
        // Does nothing when no controller has been created yet.
        Optional.ofNullable(mRemoteController).ifPresent(r -> stopRemoteController(r));
    }

    @Override
    public void notifyThumbnailUpdated(Bitmap thumbnail, int resultCode, boolean isResultOkFromOtherApp) {
        // Thumbnail updates are dropped while no controller exists.
        Optional.ofNullable(mRemoteController).ifPresent(r -> notifyControllerThumbnailUpdated(thumbnail, resultCode, isResultOkFromOtherApp, r));
    }

    private static void notifyControllerThumbnailUpdated(Bitmap thumbnail, int resultCode, boolean isResultOkFromOtherApp, RemoteController r) {
        r.notifyThumbnailUpdated(thumbnail, resultCode, isResultOkFromOtherApp);
    }

    /**
     * Resets WATCH_TIMER_SYNC to 0 once r.stop returns, whether reached from stop() or through
     * WatchControllerConsumer.
     */
    private void stopRemoteController(RemoteController r) {
        r.stop();

        mCameraContext.getCameraSettings().set(CameraSettings.Key.WATCH_TIMER_SYNC, 0);
    }

    /**
     * In keyguard the activity is left running.
     */
    private void finishActivityIfNotInKeyguard(boolean isInKeyguard) {
        if (!isInKeyguard) {
            mCameraContext.getActivity().finish();
        }
    }

    private void removeRemoteControllerExtraInfo() {
        RequestHelper.removeIntentExtra(mCameraContext, "from_watch");
        RequestHelper.removeIntentExtra(mCameraContext, "mirroring_type");
        RequestHelper.removeIntentExtra(mCameraContext, "plugin_package");
        RequestHelper.removeIntentExtra(mCameraContext, "connected_device");
        RequestHelper.removeIntentExtra(mCameraContext, "controller_version");
    }

    /**
     * Passes the secure-camera state and a code-0 WatchPermissionRunnable, which finishes the
     * activity when not in keyguard.
     */
    private void startBluetoothPermissionCheck(boolean isInKeyguard) {
        PermissionUtils.startCheckBluetoothPermission(mCameraContext.getActivity(), mCameraContext.getCameraSettings().isSecureCamera(), new WatchPermissionRunnable(this, isInKeyguard, 0));
    }
}
