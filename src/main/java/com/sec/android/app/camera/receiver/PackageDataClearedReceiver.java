/*
 * When the data of the camera assistant package is cleared, asks the camera setting provider to
 * run its reset method.
 */
package com.sec.android.app.camera.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class PackageDataClearedReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        String intentAction = intent.getAction();
        if (Intent.ACTION_PACKAGE_DATA_CLEARED.equals(intentAction)) {
            // A missing UID extra gives Integer.MIN_VALUE, for which getNameForUid finds no
            // package, so nothing is reset.
            int uid = intent.getIntExtra("android.intent.extra.UID", Integer.MIN_VALUE);
            String clearedPackageName = context.getPackageManager().getNameForUid(uid);
            if ("com.samsung.android.app.cameraassistant".equals(clearedPackageName)) {
                Log.i("PackageDataClearedReceiver", "onReceive: camera assistant package data cleared");
                context.getContentResolver()
                        .call("com.sec.android.app.camera.setting.CameraSettingProvider", "reset", null, null);
            }
        }
    }
}
