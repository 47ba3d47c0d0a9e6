/*
 * Forwards an update-check result broadcast to the about fragment. Only the completion action is
 * acted on. The status comes from an int under this app's package name inside the result bundle.
 */
package com.sec.android.app.camera.setting.aboutpage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public final class UpdateCheckReceiver extends BroadcastReceiver {
    public final AboutCameraActivity.AboutCameraFragment presenter;

    public UpdateCheckReceiver(AboutCameraActivity.AboutCameraFragment aboutCameraFragment) {
        this.presenter = aboutCameraFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.v("AboutCameraActivity", "onReceive [" + action + "]");
        if ("camera.action.UPDATE_CHECK_COMPLETED".equals(action)) {
            // Stays 0 when the bundle or key is absent, so the fragment is notified for every
            // completion broadcast, even an empty one.
            int updateStatus = 0;
            Bundle bundle = intent.getBundleExtra("update_check_result");
            if (bundle != null) {
                updateStatus = bundle.getInt("com.sec.android.app.camera", 0);
            }
            AboutCameraActivity.AboutCameraFragment presenter = this.presenter;
            presenter.onUpdateCheckCompleted(updateStatus);
        }
    }
}
