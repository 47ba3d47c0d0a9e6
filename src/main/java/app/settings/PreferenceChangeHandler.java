/*
 * Routes each settings preference change to the camera state according to the preference's type.
 * Switch-list and camera-switch preferences store 1 or 0, and spinner and list preferences store
 * an integer. Some keys add dialogs or side effects. The fragment passed in supplies the
 * activity's key lookup, the camera state, the feature checks and the dialog fields that are
 * reused across calls. The return value tells the preference framework whether to accept the
 * change; false is returned when the key is unknown or when a dialog blocks the change.
 */
package app.settings;

import android.provider.Settings;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreference;
import androidx.preference.Preference;


import app.analytics.SaLogUtil;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.ScreenId;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.settings.DialogType;
import app.camera.settings.SettingKey;
import app.camera2.CameraSettingsManager;
import app.camera2.PackageUtil;
import app.camera2.PermissionUtils;
import app.camera2.EllaZaHelper;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.setting.CameraSettingActivity;
import com.sec.android.app.camera.setting.CameraSwitchPreference;
import com.sec.android.app.camera.setting.SpinnerPreference;
import com.sec.android.app.camera.setting.SwitchListPreference;
import app.camera.settings2.CameraSettings;

public final class PreferenceChangeHandler implements Preference.OnPreferenceChangeListener {
    private static final String TAG = "PreferenceSettingFragment";

    public final PreferenceSettingFragment fragment;

    public PreferenceChangeHandler(PreferenceSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        PreferenceSettingFragment fragment = this.fragment;

        String preferenceKey = preference.getKey();
        // A preference whose key the setting activity cannot map is rejected, so nothing is
        // written for it.
        SettingKey key = fragment.settingActivity.getSettingKey(preferenceKey);
        if (key == null) {
            Log.v(TAG, "onPreferenceChange : key is null");
            return false;
        }

        Log.v(TAG, "onPreferenceChange : key=" + key.name() + ", value=" + newValue);

        if (preference instanceof SwitchListPreference) {
            SwitchListPreference switchListPreference = (SwitchListPreference) preference;

            key = fragment.settingActivity.getSettingKey(switchListPreference.getKey());
            if (key == null) {
                Log.v(TAG, "handlePreferenceChanged : key is null");
                return false;
            }

            // Switch-list preferences deliver a Boolean; any other type would throw
            // ClassCastException here.
            boolean isChecked = (Boolean) newValue;
            // Turning the composition guide on is blocked when dynamic frame is supported and the
            // helper reports its service installed but disabled. The switch is forced off and any
            // earlier dialog in dismissDialog is dismissed, so only one dialog is open. A new
            // dialog replaces it, and false keeps the framework from storing true.
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_DYNAMIC_FRAME) &&
                    key == SettingKey.COMPOSITION_GUIDE && isChecked &&
                    EllaZaHelper.isEllaZaInstalledButDisabled(fragment.requireContext())) {
                Log.i(TAG, "handlePreferenceChanged : Visual Agent Service is disabled, keep " + key + " off");
                switchListPreference.setChecked(false);
                if (fragment.dismissDialog != null) {
                    fragment.dismissDialog.dismiss();
                }
                fragment.dismissDialog = EllaZaHelper.createEllaZaDisabledDialog(fragment.requireActivity());
                fragment.dismissDialog.show();

                return false;
            }

            // The state is written before any summary is built, so the guide-line summary below
            // reads current values.
            fragment.cameraState.setSettingValue(key, isChecked ? 1 : 0);
            switchListPreference.setChecked(isChecked);
            // The guide-line summary comes from the separate GUIDE_LINE_TYPE value, not from the
            // on/off flag; every other key summarises 1 or 0.
            if (key.equals(SettingKey.GUIDE_LINE)) {
                switchListPreference.setSummary(fragment.getSummary(key, fragment.cameraState.getEffectiveValue(SettingKey.GUIDE_LINE_TYPE)));
            } else {
                switchListPreference.setSummary(fragment.getSummary(key, isChecked ? 1 : 0));
            }
        } else if (preference instanceof CameraSwitchPreference) {
            CameraSwitchPreference cameraSwitchPreference = (CameraSwitchPreference) preference;

            key = fragment.settingActivity.getSettingKey(cameraSwitchPreference.getKey());
            if (key == null) {
                Log.v(TAG, "handlePreferenceChanged : settingKey is null");
                return false;
            }

            boolean isChecked = (Boolean) newValue;
            // Every case returns by itself, so this branch never reaches the shared return at the
            // end of the method.
            switch (key) {
                case LOCATION_TAG:
                    // Only turning location tag on can be blocked; turning it off goes straight to
                    // the store below.
                    if (isChecked) {
                        Log.v(TAG, "isLocationTagEnabled, mIsSecureCamera : " + fragment.secureLockEnabled);
                        // While the secure lock is on, the user is asked to unlock instead. An
                        // earlier pendingDialog is dismissed and cleared so only one stays open,
                        // the switch resets to off, and false keeps the change from being stored.
                        if (fragment.secureLockEnabled) {
                            if (null != fragment.pendingDialog) {
                                fragment.pendingDialog.dismiss();
                                fragment.pendingDialog = null;
                            }
                            String title = fragment.getString(R.string.unlock);
                            String msg = fragment.getString(R.string.secured_lock_in_shootingmode_separated,
                                    fragment.getResources().getString(R.string.Title_LocationTag));

                            fragment.pendingDialog = new AlertDialog.Builder(fragment.requireActivity())
                                    .setTitle(title)
                                    .setMessage(msg)
                                    .setPositiveButton(fragment.getActivity().getString(R.string.okay),
                                            new KeyguardDialogClickListener(fragment, 0))
                                    .setNegativeButton(fragment.getActivity().getString(R.string.cancel),
                                            null)
                                    .show();
                            cameraSwitchPreference.setChecked(false);
                            return false;
                        }
                        // The guide dialog is needed when the improve-accuracy option is off. The
                        // China build also requires Google Play services to be enabled and uses
                        // its own dialog type. Example: option off, not China: the generic guide
                        // is shown, the switch resets and false is returned.
                        boolean isTagLocationOption = ((CameraSettingActivity) fragment.getActivity()).isImproveLocationAccuracyOn();
                        DialogType dialogtype = DialogType.LOCATION_TAG_GUIDE_IMPROVE_ACCURACY_FROM_SETTING;
                        boolean showGuideDialog = !isTagLocationOption;
                        if (FeatureChecker.getBoolean(CameraFeature.IS_COUNTRY_CHINA)) {
                            dialogtype = DialogType.LOCATION_TAG_GUIDE_CHINA_IMPROVE_ACCURACY_FROM_SETTING;
                            showGuideDialog = !isTagLocationOption && PackageUtil.isGooglePlayServicesEnabled(fragment.getContext());
                        }
                        if (showGuideDialog) {
                            fragment.showCameraSettingDialog(dialogtype);
                            cameraSwitchPreference.setChecked(false);
                            return false;
                        }
                        // When no guide is needed, the China build shows its GPS EULA. Otherwise a
                        // location permission check starts, given the ordinal of the dialog type
                        // chosen above.
                        if (FeatureChecker.getBoolean(CameraFeature.IS_COUNTRY_CHINA)) {
                            fragment.showChinaGpsEula();
                        } else {
                            PermissionUtils.startCheckLocationPermission(fragment.getActivity(), dialogtype.ordinal());
                        }
                    }
                    // Reached when turning off, or when turning on needed neither unlock nor
                    // guide.
                    fragment.cameraState.setSettingValue(key, isChecked ? 1 : 0);
                    return true;
                // Besides storing the value, HDR sets the switch's checked state explicitly.
                case HDR_ENABLED:
                    fragment.cameraState.setSettingValue(key, isChecked ? 1 : 0);
                    cameraSwitchPreference.setChecked(isChecked);
                    return true;
                case SCAN_ADD_SCAN_DOCUMENTS_TO_APPS_SCREEN:
                    // The scanner component named by PackageUtil is enabled or disabled together
                    // with storing the flag.
                    PackageUtil.setComponentEnabled(fragment.getContext(), PackageUtil.getScannerClassName(), isChecked);
                    fragment.cameraState.setSettingValue(key, isChecked ? 1 : 0);
                    return true;
                case SAVE_VIDEOS_TO_EXTERNAL_STORAGE:
                    fragment.cameraState.setSettingValue(key, isChecked ? 1 : 0);
                    return true;
                case STEREO_CAPTURE:
                    fragment.cameraState.setSettingValue(key, isChecked ? 1 : 0);
                    // Turning stereo capture off also clears stereo photo and stereo video, so
                    // neither stays on under a disabled parent.
                    if (!isChecked) {
                        fragment.cameraState.setSettingValue(SettingKey.STEREO_PHOTO, 0);
                        fragment.cameraState.setSettingValue(SettingKey.STEREO_VIDEO, 0);
                    }
                    return true;
                case QUICK_LAUNCH:
                    // Quick launch has two value pairs. If the current value is 2 or 3, checked
                    // maps to 3 and unchecked to 2. Any other current value maps to 1 or 0.
                    // Example: current 2, user checks, both system settings read 0, so 3 is
                    // stored.
                    int quickLaunchValue = fragment.cameraState.getEffectiveValue(SettingKey.QUICK_LAUNCH);
                    if (quickLaunchValue == 3 || quickLaunchValue == 2) {
                        // Checking while the lcd_curtain system setting is nonzero opens a
                        // confirmation dialog instead of storing, after dismissing any existing
                        // confirmDialog. True is returned without writing the state, and the
                        // dismiss listener later reconciles the switch.
                        if (isChecked && Settings.System.getInt(fragment.getContext().getContentResolver(), "lcd_curtain", 0) != 0) {
                            if (fragment.confirmDialog != null) {
                                fragment.confirmDialog.dismiss();
                            }
                            String title = fragment.getString(R.string.turn_off_dark_screen_dialog_title, fragment.getResources().getString(R.string.dark_screen));

                            String msg = CameraSettingsManager.formatString(R.string.turn_off_dark_screen_dialog_message,
                                    fragment.getResources().getString(R.string.Title_QuickShot),
                                    fragment.getResources().getString(R.string.dark_screen));

                            fragment.confirmDialog = new AlertDialog.Builder(fragment.requireActivity())
                                    .setTitle(title)
                                    .setMessage(msg)
                                    .setPositiveButton(fragment.getActivity().getString(R.string.turnoff_btn),
                                            new KeyguardDialogClickListener(fragment, 1))
                                    .setNegativeButton(fragment.getActivity().getString(R.string.cancel),
                                            (dialog, which) -> {
                                                int initialValue2 = PreferenceSettingFragment.INITIAL_VALUE;
                                                // Cancel only records an analytics event and writes
                                                // no setting.
                                                SaLogUtil.sendDialogEvent(ScreenId.SETTINGS, SaLogEventId.NEGATIVE_DIALOG_TURN_OFF_DARK_SCREEN);
                                            })
                                    .setOnDismissListener(dialogInterface -> {
                                        // DismissDispatcher's kind 2, which only this handler built, stands here.
                                        int INITIAL_VALUE = PreferenceSettingFragment.INITIAL_VALUE;
                                        fragment.getClass();
                                        // On dismissal the switch is resynchronised from the
                                        // stored value: it is checked only if the quick-launch
                                        // value read from cameraSettings is now 3.
                                        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_POWER_KEY_QUICK_LAUNCH)) {
                                            SettingKey settingKey = SettingKey.QUICK_LAUNCH;
                                            String quickLaunchKey = settingKey.getKey();
                                            if (quickLaunchKey != null) {
                                                CameraSwitchPreference quickLaunchPreference = (CameraSwitchPreference)
                                                        fragment.findPreference(quickLaunchKey);
                                                // findPreference returns null when no preference
                                                // with that key is in the hierarchy, so the update
                                                // is skipped then.
                                                if (quickLaunchPreference != null) {
                                                    boolean checked = ((CameraSettings) fragment.cameraSettings)
                                                            .getEffectiveValue(settingKey) == 3;
                                                    quickLaunchPreference.setChecked(checked);
                                                }
                                            }
                                        }
                                    })
                                    .show();
                            return true;
                        }
                        // Checking while send_emergency_message is nonzero shows the SOS message
                        // dialog, but the new value is still stored below.
                        if (isChecked && Settings.System.getInt(fragment.getContext().getContentResolver(), "send_emergency_message", 0) != 0) {
                            fragment.showSosMessageDialog();
                        }
                        fragment.cameraState.setSettingValue(SettingKey.QUICK_LAUNCH, isChecked ? 3 : 2);
                        return true;
                    }
                    fragment.cameraState.setSettingValue(SettingKey.QUICK_LAUNCH, isChecked ? 1 : 0);
                    return true;
                // Other switches are stored only when the fragment reports their feature enabled;
                // true is returned either way.
                default:
                    if (fragment.isFeatureEnabled(key)) {
                        fragment.cameraState.setSettingValue(key, isChecked ? 1 : 0);
                        return true;
                    }
                    return true;
            }

        } else if (preference instanceof SpinnerPreference) {
            SpinnerPreference listPreference = (SpinnerPreference) preference;

            key = fragment.settingActivity.getSettingKey(listPreference.getKey());
            if (key == null) {
                Log.v(TAG, "handlePreferenceChanged : settingKey is null");
                return false;
            }

            // The spinner value is the text of an integer and is stored unchanged if the feature
            // is enabled; non-numeric text throws NumberFormatException.
            int spinnerValue = Integer.parseInt(newValue.toString());
            if (fragment.isFeatureEnabled(key)) {
                fragment.cameraState.setSettingValue(key, spinnerValue);
            }
        } else if (preference instanceof ListPreference) {
            ListPreference listPreference = (ListPreference) preference;
            // List preferences store the index of the chosen entry, not its value.
            // findIndexOfValue returns -1 for an absent value; that -1 is stored and the summary
            // becomes null. Example: values "a","b","c" and new value "b" store 1 and show the
            // second entry.
            int listPrefValue = listPreference.findIndexOfValue(newValue.toString());
            fragment.cameraState.setSettingValue(key, listPrefValue);
            CharSequence summary = listPrefValue >= 0 ? listPreference.getEntries()[listPrefValue] : null;

            listPreference.setSummary(summary);
        }

        // Spinner and list changes, and switch-list changes that passed the check above, end here
        // and are accepted.
        return true;
    }
}
