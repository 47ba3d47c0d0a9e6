/*
 * Clears the camera's settings on the soft-reset broadcast without any activity, using the same
 * steps as CameraSettingActivity.resetSetting. It empties the global preference file and the four
 * per-camera-id files, then, for the owner user, sets "double_tab_launch" back to 1. Nothing
 * happens when Util.isVZWFeature() is true, for any other action, or when the camera permission
 * has not been granted.
 */
package com.sec.android.app.camera;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import com.sec.android.app.camera.engine.CameraHolder;
import com.sec.android.app.camera.util.PermissionUtils;
import com.sec.android.app.camera.util.Util;

public class CameraSettingSoftResetReceiver extends BroadcastReceiver {
    private String TAG = "CameraSettingSoftReset";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Util.isVZWFeature() == true) {
            return;
        }

        String action = intent.getAction();
        if ("com.samsung.intent.action.SETTINGS_SOFT_RESET".equals(action)) {
            String permissions[] = new String[]{
                Manifest.permission.CAMERA,
            };
            // Returns before any preference file is touched.
            if (PermissionUtils.hasPermissions(context, permissions) == false) {
               Log.secI(TAG ,"Return Soft Reset.. Because hasPermissions of Manifest.permission.Camera");
               return;
            }
        	Log.secI(TAG, "Start Camera Setting Soft Reset");

            // File names are built from the package name and the CameraHolder ids, as in
            // resetSetting.
            String pref_global_name = context.getPackageName() + "_preferences";
            String pref_back_camera_name = context.getPackageName() + "_preferences_" + CameraHolder.instance().getBackCameraId();
            String pref_front_camera_name = context.getPackageName() + "_preferences_" + CameraHolder.instance().getFrontCameraId();
            String pref_dualBack_camera_name = context.getPackageName() + "_preferences_" + CameraHolder.instance().getDualBackCameraId();
            String pref_dualFront_camera_name = context.getPackageName() + "_preferences_" + CameraHolder.instance().getDualFrontCameraId();

            // commit() writes synchronously, so the files are empty by the time onReceive returns.
            context.getSharedPreferences(pref_global_name, Context.MODE_PRIVATE).edit().clear().commit();
            context.getSharedPreferences(pref_back_camera_name, Context.MODE_PRIVATE).edit().clear().commit();
            context.getSharedPreferences(pref_front_camera_name, Context.MODE_PRIVATE).edit().clear().commit();
            context.getSharedPreferences(pref_dualBack_camera_name, Context.MODE_PRIVATE).edit().clear().commit();
            context.getSharedPreferences(pref_dualFront_camera_name, Context.MODE_PRIVATE).edit().clear().commit();

            if(Util.isOwner()){
                Log.secD(TAG, "update setting db for double tab launch as default value");
                Settings.System.putInt(context.getContentResolver(), "double_tab_launch", 1);
            }
        }
    }
}
