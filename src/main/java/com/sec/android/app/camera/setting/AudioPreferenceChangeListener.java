/*
 * Applies a user's toggle on an audio settings switch. It sets the switch and the CameraSettings
 * value from the new boolean and then refreshes the summary. For the 360 Bluetooth mic key it also
 * stores -1 in a tips counter, and when the mic is being turned on without the Bluetooth connect
 * permission it starts the permission check.
 */
package com.sec.android.app.camera.setting;

import android.util.Log;

import androidx.preference.Preference;

import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.util.PermissionUtils;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.Util;

class AudioPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    final AudioFragment fragment;

    public AudioPreferenceChangeListener(AudioFragment fragment) {
        this.fragment = fragment;
    }

    private void disableRecording360Bt() {
        this.fragment.setRecording360BtMic(false);
    }

    /**
     * Static entry point that turns the 360 Bluetooth mic off through the fragment, which unchecks
     * the switch and stores the off value.
     */
    public static void disableRecording360BtMic(AudioPreferenceChangeListener listener) {
        listener.disableRecording360Bt();
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object obj) {
        String key = preference.getKey();
        // Every preference this listener handles must have its key in the fragment's map, because
        // settingKey is dereferenced right away in the log line.
        CameraSettings.Key settingKey = (CameraSettings.Key) AudioFragment.getSettingKeyMap(this.fragment).get(key);
        Log.v("AudioFragment", "onPreferenceChange : key=" + settingKey.toString() + ", value=" + obj);
        if (preference instanceof CameraSwitchPreference) {
            boolean booleanValue = ((Boolean) obj).booleanValue();
            CameraSwitchPreference cameraSwitchPreference = (CameraSwitchPreference) preference;
            cameraSwitchPreference.setChecked(booleanValue);
            this.fragment.mCameraSettings.set(settingKey, Util.toInt(booleanValue));
            if (CameraSettings.Key.RECORDING_360_BT_MIC.equals(settingKey)) {
                SharedPreferencesHelper.savePreferences(this.fragment.getContext(),
                        "pref_smart_tips_recording_360_bt_mic_tips_not_used_count", -1);
                // The permission flow starts only when turning the mic on; turning it off never
                // asks for permission.
                if (booleanValue && !PermissionUtils.hasPermissions(this.fragment.requireContext(),
                        "android.permission.BLUETOOTH_CONNECT")) {
                    PermissionUtils.startCheckBluetoothPermission(this.fragment.requireActivity(),
                            this.fragment.mCameraSettings.isSecureCamera(), new WidgetRunnable(this, 0));
                }
            }
            cameraSwitchPreference.setSummary(AudioFragment.getSummary(this.fragment, settingKey, Util.toInt(booleanValue)));
        }
        // Returning true tells the framework to accept the new value.
        return true;
    }
}
