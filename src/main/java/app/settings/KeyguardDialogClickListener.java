/*
 * Handles a dialog click in one of two ways, chosen by index. Index 0 asks the system to dismiss
 * the keyguard; once that succeeds, it clears the fragment's secure-lock flag and resumes the
 * location-tag flow. That flow shows an accuracy guide dialog when the network provider is off and
 * otherwise runs a location permission check. Any other index sets quick launch to 3, turns
 * lcd_curtain off, sends an analytics event, and may show the SOS message dialog.
 */
package app.settings;

import android.app.KeyguardManager;
import android.content.DialogInterface;
import android.provider.Settings;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import app.analytics.SaLogUtil;
import app.camera.settings.DialogType;
import app.camera2.DeviceUtils;
import app.camera2.PermissionUtils;
import app.feature2.CameraFeature;
import com.sec.android.app.camera.setting.CameraSettingActivity;
import feature.FeatureChecker;
import app.camera.settings2.CameraSettings;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.ScreenId;
import app.camera.settings.SettingKey;

public final class KeyguardDialogClickListener implements DialogInterface.OnClickListener {
    public KeyguardDialogClickListener(PreferenceSettingFragment fragment, int index) {
        this.index = index;
        this.preferenceSettingFragment = fragment;
    }

    public final int index;

    public final PreferenceSettingFragment preferenceSettingFragment;

    public void onClick(DialogInterface dialogInterface, int i) {
        switch (this.index) {
            case 0: // Request keyguard dismissal
                PreferenceSettingFragment fragment = this.preferenceSettingFragment;
                int i2 = PreferenceSettingFragment.INITIAL_VALUE;
                // "keyguard" is the KeyguardManager service name; when the lookup returns null,
                // the click does nothing.
                KeyguardManager keyguardManager = (KeyguardManager) fragment.getActivity().getSystemService("keyguard");
                if (keyguardManager != null) {
                    // Only onDismissSucceeded is overridden, so a cancelled or failed dismissal
                    // leaves every setting unchanged.
                    keyguardManager.requestDismissKeyguard(fragment.getActivity(), new KeyguardManager.KeyguardDismissCallback() {
                        // DismissCallback's mode 3, which only this listener built, stands here.
                        @Override
                        public void onDismissSucceeded() {
                            PreferenceSettingFragment preferenceSettingFragment = fragment;
                            preferenceSettingFragment.secureLockEnabled=false;
                            // The hosting activity must be a CameraSettingActivity, or the cast on
                            // the next line throws ClassCastException.
                            AppCompatActivity appCompatActivity = (AppCompatActivity) fragment.getActivity();
                            boolean isNetworkProviderEnabled = ((CameraSettingActivity) appCompatActivity).isNetworkProviderEnabled();
                            Log.d("PreferenceSettingFragment", "onDismissSucceeded - isNetworkProviderEnabled : " + isNetworkProviderEnabled);
                            if(!isNetworkProviderEnabled){
                                // With the network provider off, the China feature flag decides
                                // which of the two guide dialogs is shown.
                                if(FeatureChecker.getBoolean(CameraFeature.IS_COUNTRY_CHINA)){
                                    preferenceSettingFragment.showCameraSettingDialog(DialogType.LOCATION_TAG_GUIDE_CHINA_IMPROVE_ACCURACY_FROM_SETTING);
                                } else {
                                    preferenceSettingFragment.showCameraSettingDialog(DialogType.LOCATION_TAG_GUIDE_IMPROVE_ACCURACY_FROM_SETTING);
                                }
                            }else {
                                // The dialog type's ordinal is passed in as the request value. The
                                // first-launch flag is cleared and the location tag accepted here
                                // only when the call returns false.
                                if(!PermissionUtils.startCheckLocationPermission(appCompatActivity, DialogType.SECURE_LOCK_IN_LOCATION_TAG_FROM_SETTING.ordinal())){
                                    DeviceUtils.setBooleanPreference(appCompatActivity.getApplicationContext(), "location_tag_first_launch_camera_key", false);
                                    ((CameraSettingActivity) appCompatActivity).onLocationTagAccepted();
                                }
                            }
                        }
                    });
                    break;
                }
                break;
            default: // Set quick launch and turn off dark screen
                PreferenceSettingFragment fragment2 = this.preferenceSettingFragment;
                int i3 = PreferenceSettingFragment.INITIAL_VALUE;
                Log.d("PreferenceSettingFragment", "set Quick launch mode. update setting db for double tab launch : 3");
                ((CameraSettings) fragment2.settings).setSettingValue(SettingKey.QUICK_LAUNCH, 3);
                // This writes into Settings.System, so the change lands in the system-wide setting
                // rather than in app preferences.
                Settings.System.putInt(fragment2.getActivity().getContentResolver(), "lcd_curtain", 0);
                SaLogUtil.sendDialogEvent(ScreenId.SETTINGS, SaLogEventId.POSITIVE_DIALOG_TURN_OFF_DARK_SCREEN);
                // The default of 0 means a missing send_emergency_message setting counts as off,
                // and no SOS dialog appears.
                if (Settings.System.getInt(fragment2.getContext().getContentResolver(), "send_emergency_message", 0) != 0) {
                    fragment2.showSosMessageDialog();
                    break;
                }
                break;
        }
    }
}
