/*
 * Tapping the span starts CameraSettingActivity, copies the "camera-parcel" bundle from the APV
 * activity's own intent, and passes the external-storage switch key string under
 * ":settings:fragment_args_key". When that bundle is missing, the tap only logs an error.
 */
package app.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.setting.ApvActivity;
import com.sec.android.app.camera.setting.CameraSettingActivity;

/**
 * Clickable span that opens the Save videos to external storage setting from the APV screen.
 */
public final class ExternalStorageSpan extends ClickableSpan {
    public final ApvActivity activity;

    public ExternalStorageSpan(ApvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ApvActivity apvActivity = this.activity;
        int i = ApvActivity.DEFAULT_VALUE;
        Log.i("ApvActivity", "Navigating to Save videos to external storage setting");
        try {
            Intent intent = new Intent(apvActivity, CameraSettingActivity.class);

            // getBundleExtra returns null when the extra is absent, and in that case navigation is
            // skipped.
            Bundle bundleExtra = apvActivity.getIntent().getBundleExtra("camera-parcel");
            if (bundleExtra != null) {
                intent.putExtra("camera-parcel", bundleExtra);

                intent.putExtra(":settings:fragment_args_key", apvActivity.getString(R.string.key_save_to_external_storage_switch_list));

                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                apvActivity.startActivity(intent);
                return;
            }
            Log.e("ApvActivity", "Cannot navigate: camera parcel bundle is null");
        } catch (Exception e) {
            Log.e("ApvActivity", "Error navigating to Save videos to external storage setting: " + e.getMessage());
        }
    }
}
