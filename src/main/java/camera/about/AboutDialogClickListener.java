/*
 * Dialog button listener whose which value, fixed at construction, picks the button's behavior and
 * ignores the dialog's own which argument. Value 0 shows the progress bar, stores the
 * network-connection pref as true and starts an app update check. Any other value reports the
 * update check as completed with code 3 and makes no check.
 */
package camera.about;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

import com.sec.android.app.camera.setting.aboutpage.AboutCameraActivity.AboutCameraFragment;

import app.camera.device.AppUpdateCheckManager;
import app.camera2.DeviceUtils;

public final class AboutDialogClickListener implements DialogInterface.OnClickListener {
    public final int which;
    public final AboutCameraFragment host;

    public AboutDialogClickListener(AboutCameraFragment fragment, int i) {
        this.which = i;
        this.host = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.which) {
            case 0:
                Log.d("AboutCameraActivity", "showUsingDataDialog: positiveButton.onClick");
                AboutCameraFragment aboutCameraFragment = this.host;
                // The progress bar is shown before the update check begins.
                aboutCameraFragment.progressBar.setVisibility(View.VISIBLE);
                DeviceUtils.setPrefBoolean(
                        aboutCameraFragment.getContext(),
                        "pref_network_connection_allowed_in_china_information_security_dialog",
                        true);
                AppUpdateCheckManager.getInstance(aboutCameraFragment.getContext()).checkAppUpdate();
                break;
            default:
                AboutCameraFragment aboutCameraFragment2 = this.host;
                Log.d("AboutCameraActivity", "showUsingDataDialog: negativeButton.onClick");
                // Completes the flow directly, without storing the pref or contacting the update
                // check manager.
                aboutCameraFragment2.onUpdateCheckCompleted(3);
                break;
        }
    }
}
