package com.sec.android.app.camera.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.camera.settings.SettingKey;
import app.camera.settings.CameraId;

import app.camera2.DeviceUtils;
import app.camera2.BroadcastUtil;

/**
 * CameraPrewarmRequestInfoReceiver handles camera prewarm info requests. When the prewarm request
 * action is received, it determines the camera ID to be prewarmed and passes it on.
 *
 * If the 'KEEP_CAMERA_MODE' setting is enabled, the camera ID is -1. Otherwise the camera ID
 * depends on the 'FACING' setting: 0 selects BACK_SEAMLESS_ZOOM, any other value selects FRONT.
 * Any other action is ignored.
 */
public class CameraPrewarmRequestInfoReceiver extends BroadcastReceiver {
    private static final String TAG = "CameraPrewarmRequestInfoReceiver";

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any other action returns without sending a prewarm broadcast.
        if (!"com.samsung.android.camera.action.PREWARM_REQUEST_INFO".equals(action)) {
            return;
        }
        Log.i(TAG, "onReceive [" + action + "]");
        int cameraId = getPrewarmCameraId(context);
        BroadcastUtil.sendPrewarmCameraInfoBroadcast(cameraId, context);
    }

    private int getPrewarmCameraId(Context context) {
        // Only a stored value of exactly 1 counts as enabled. A missing setting reads as 0.
        final boolean isKeepCameraMode = DeviceUtils.getIntSetting(context, SettingKey.KEEP_CAMERA_MODE.getKey(), 0) == 1;
        if (isKeepCameraMode) {
            Log.w(TAG, "getPrewarmCameraId : returned because KEEP_CAMERA_MODE is enabled");
            // The -1 is broadcast as the camera id, unchanged.
            return -1;
        }
        final int lastFacing = DeviceUtils.getIntSetting(context, SettingKey.FACING.getKey(), 0);
        // A missing FACING setting reads as 0, so the back camera is the default. Any nonzero
        // value, not only 1, selects FRONT.
        final CameraId cameraId = (lastFacing == 0) ? CameraId.BACK_SEAMLESS_ZOOM : CameraId.FRONT;
        return cameraId.getId();
    }
}
