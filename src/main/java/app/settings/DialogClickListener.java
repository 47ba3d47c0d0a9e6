/*
 * Handles button clicks on camera setting dialogs, with the branch chosen by the action code given
 * at construction: 0 is the negative and 1 the positive button of a SettingDialogFragment, and any
 * other value closes a CameraDialog together with its activity. Both setting paths read the dialog
 * type back from the fragment's "id" argument, send a SettingRegistry event through SaLogUtil, and
 * dismiss the fragment. The positive path may first act on the type, from clearing a location tag
 * flag to resetting every stored camera preference.
 */
package app.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;

import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;

import app.analytics.SaLogUtil;
import app.analytics.SettingRegistry;
import app.camera.dialog.CameraDialog;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.settings.DialogType;
import app.camera.settings.SettingKey;
import app.camera2.CameraUtil;
import app.camera2.DeviceUtils;
import app.camera2.PackageUtil;
import app.camera2.PermissionUtils;

import com.sec.android.app.camera.setting.CameraSettingActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick; the dialog must be a SettingDialogFragment for 0 and 1 and a
     * CameraDialog for anything else, or the cast fails.
     */
    public final int action;
    public final DialogFragment dialog;

    public DialogClickListener(DialogFragment dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        DialogFragment dialogFragment = this.dialog;
        switch (this.action) {
            case 0:
                SettingDialogFragment settingDialogFragment = (SettingDialogFragment) dialogFragment;
                // The "id" argument holds a DialogType ordinal, so a value outside the enum's
                // range throws ArrayIndexOutOfBoundsException here.
                DialogType dialogType = DialogType.values()[settingDialogFragment.getArguments().getInt("id")];
                Log.i("CameraSettingDialog", "OnNegativeButtonClickListener - id : " + dialogType);
                // The event is looked up from the dialog type paired with false here, and with
                // true on the positive path.
                SaLogUtil.sendEvent(SettingRegistry.getSettingFromPair(dialogType, false));
                settingDialogFragment.dismissIfAttached();
                return;
            case 1:
                SettingDialogFragment settingDialogFragment2 = (SettingDialogFragment) dialogFragment;
                DialogType dialogType2 = DialogType.values()[settingDialogFragment2.getArguments().getInt("id")];
                Log.i("CameraSettingDialog", "OnPositiveButtonClickListener - id : " + dialogType2);
                switch (dialogType2) {
                    case GPS_EULA_FROM_SETTING:
                        // Both location EULA variants only clear the first-launch location tag
                        // flag, then continue to the shared event and dismissal after the switch.
                        settingDialogFragment2.clearLocationTagFirstLaunch();
                        break;
                    case GPS_EULA_CHINA_FROM_SETTING:
                        settingDialogFragment2.clearLocationTagFirstLaunch();
                        break;
                    case CONFIRM_RESET:
                    case CONFIRM_RESET_WITH_QUICK_LAUNCH:
                        SaLogUtil.sendEvent(SettingRegistry.getSettingFromPair(dialogType2, true));
                        // The reset branch sends its event and dismisses first because it returns
                        // early and never reaches the shared code after the switch.
                        settingDialogFragment2.dismissIfAttached();
                        CameraSettingActivity cameraSettingActivity = (CameraSettingActivity) settingDialogFragment2.getActivity();
                        // The stored location permission flag survives the reset of all preferences
                        boolean locationPermissionFlag = DeviceUtils.getPreferenceBoolean(cameraSettingActivity.getApplicationContext(), "android.permission.ACCESS_COARSE_LOCATION", false);
                        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(cameraSettingActivity.getApplicationContext()).edit();
                        // Clearing both the default preferences and the "pref_debug_features" file
                        // wipes the stored settings, so every write that must survive the reset is
                        // made after these clears.
                        edit.clear();
                        edit.apply();
                        SharedPreferences.Editor edit2 = cameraSettingActivity.getApplicationContext().getSharedPreferences("pref_debug_features", Context.MODE_PRIVATE).edit();
                        edit2.clear();
                        edit2.apply();
                        PackageUtil.setComponentEnabled(cameraSettingActivity.getApplicationContext(), PackageUtil.getScannerClassName(), false);
                        // Only a true flag is written back; a false one stays absent, which the
                        // read above treats as false through its default.
                        if (locationPermissionFlag) {
                            DeviceUtils.setPreferenceBoolean(cameraSettingActivity, "android.permission.ACCESS_COARSE_LOCATION", true);
                        }
                        // Quick launch system values are reset only for the primary user and only
                        // when home or power key quick launch is supported; "double_tab_launch"
                        // gets the QUICK_LAUNCH default from the activity's camera settings.
                        if ((FeatureChecker.getBoolean(CameraFeature.SUPPORT_HOME_KEY_QUICK_LAUNCH) || FeatureChecker.getBoolean(CameraFeature.SUPPORT_POWER_KEY_QUICK_LAUNCH)) && CameraUtil.isPrimaryUser()) {
                            Log.d("CameraSettingActivity", "update setting db for double tab launch as default value");
                            Settings.System.putInt(cameraSettingActivity.getContentResolver(), "double_tab_launch", CameraPreferenceFragment.viewOf(cameraSettingActivity.getCameraSettings()).getDefaultValue(SettingKey.QUICK_LAUNCH));
                            // "lcd_curtain" is set to 0 only when power key quick launch is
                            // supported.
                            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_POWER_KEY_QUICK_LAUNCH)) {
                                Settings.System.putInt(cameraSettingActivity.getContentResolver(), "lcd_curtain", 0);
                            }
                        }
                        // Marks that a reset took place, then closes the activity with result code
                        // 3100 for its caller.
                        DeviceUtils.setPreferenceBoolean(cameraSettingActivity.getApplicationContext(), "pref_key_preference_reset", true);
                        cameraSettingActivity.setResult(3100);
                        cameraSettingActivity.finish();
                        return;
                    case LOCATION_TAG_GUIDE_IMPROVE_ACCURACY_FROM_SETTING:
                        // A false return from startCheckLocationPermission is taken as permission
                        // already held, so the activity's granted callback runs at once; the
                        // dialog type's ordinal is passed along.
                        if (!PermissionUtils.startCheckLocationPermission(settingDialogFragment2.getActivity(), dialogType2.ordinal())) {
                            ((CameraSettingActivity) settingDialogFragment2.getActivity()).onLocationPermissionGranted();
                        }
                        break;
                    case LOCATION_TAG_GUIDE_CHINA_IMPROVE_ACCURACY_FROM_SETTING:
                        if (!PermissionUtils.startCheckLocationPermission(settingDialogFragment2.getActivity(), dialogType2.ordinal())) {
                            ((CameraSettingActivity) settingDialogFragment2.getActivity()).onLocationPermissionGranted();
                        }
                        break;
                    case SECURE_LOCK_IN_CONTACT_US:
                        ((CameraSettingActivity) settingDialogFragment2.getActivity()).startContactUsActivity();
                        break;
                    default:
                        break;
                }
                // Shared tail for every positive type except the reset ones: the event paired with
                // true, then dismissal.
                SaLogUtil.sendEvent(SettingRegistry.getSettingFromPair(dialogType2, true));
                settingDialogFragment2.dismissIfAttached();
                return;
            default:
                Log.d("CameraDialog", "OnScanStorageDiscardClickListener");
                CameraDialog cameraDialog = (CameraDialog) dialogFragment;
                // The host activity is finished only while one is attached and not already
                // finishing; the dialog is dismissed either way.
                if (cameraDialog.getActivity() != null && !cameraDialog.getActivity().isFinishing()) {
                    cameraDialog.getActivity().finish();
                }
                cameraDialog.dismissSafely();
                return;
        }
    }
}
