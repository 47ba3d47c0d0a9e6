/*
 * Handles clicks on the about page's update and open-source buttons, reading and writing state on
 * the fragment passed in. Update-button presses take one of three paths. With status 3 and a
 * network, a press restarts the check. Offline, a press shows a toast. Otherwise it opens this
 * package's store page. The open-source button launches the license screen.
 */
package com.sec.android.app.camera.setting.aboutpage;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.sec.android.app.camera.interfaces.SaLogEventId;

import com.sec.android.app.camera.R;

import app.analytics.SaLogUtil;

public final class AboutCameraClickListener implements View.OnClickListener {
    public final AboutCameraActivity.AboutCameraFragment presenter;

    public AboutCameraClickListener(AboutCameraActivity.AboutCameraFragment aboutCameraFragment) {
        this.presenter = aboutCameraFragment;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        final AboutCameraActivity.AboutCameraFragment p = this.presenter;
        // Read once per click. A null result (no default network) and a disconnected one are both
        // treated as offline in the update branches.
        NetworkInfo activeNetworkInfo = p.activity.connectivityManager.getActiveNetworkInfo();
        if (id == R.id.about_page_update_button) {
            // Status 3 turns a press into a new check instead of opening the store, but only when
            // a network is available.
            if (p.checkingStatus == 3) {
                if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                    p.showNoNetworkToast();
                    return;
                }
                // The status is moved to -2 before the check starts. The button is hidden and its
                // label reset while the progress bar replaces the status text.
                p.checkingStatus = -2;
                p.updateButton.setVisibility(View.INVISIBLE);
                p.updateButton.setText(R.string.update);
                p.progressBar.setVisibility(View.VISIBLE);
                p.statusText.setVisibility(View.INVISIBLE);
                p.startUpdateCheck(true);
            } else if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                p.showNoNetworkToast();
                // Being offline outside status 3 reports completion with 3, so the next press with
                // a network takes the retry path above.
                p.onUpdateCheckCompleted(3);
            } else {
                SaLogUtil.sendEvent(SaLogEventId.SETTING_ABOUT_CAMERA_SCREEN_UPDATE);
                Log.d("AboutCameraActivity", "startSamsungApps");
                Intent intent = new Intent();
                // Deep link built from this app's package name, so it points at the store entry
                // for whatever package runs this code.
                intent.setData(Uri.parse("samsungapps://ProductDetail/" + p.activity.getPackageName()));
                intent.putExtra("type", "cover");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                try {
                    p.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.e("AboutCameraActivity", e.toString());
                }
            }
        } else if (id == R.id.about_page_button_open_source) {
            SaLogUtil.sendEvent(SaLogEventId.SETTING_ABOUT_CAMERA_SCREEN_OPEN_SOURCE_LICENSES);
            Intent intent2 = new Intent();
            // Explicit intent, so it resolves only to the license activity in this package.
            intent2.setClass(p.activity, OpenSourceLicenseActivity.class);
            try {
                p.startActivity(intent2);
            } catch (ActivityNotFoundException e2) {
                Log.e("AboutCameraActivity", e2.toString());
            }
        }
    }
}
