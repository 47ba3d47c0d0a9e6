/*
 * Reacts to a change on an audio settings preference by logging it, and for switch preferences
 * stores the new on/off state in the fragment's camera settings. The setting is looked up from the
 * preference key through the fragment's settingsByKey map. Turning on the 360 Bluetooth microphone
 * setting without the BLUETOOTH_CONNECT permission starts a permission check, and its callback
 * refreshes the fragment's displayed values.
 */
package app.settings;

import android.os.Binder;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import app.camera.settings.CameraSettings;
import app.camera.settings.SettingKey;
import app.camera2.CameraUtil;
import app.camera2.DeviceUtils;
import app.camera2.PermissionUtils;

import com.sec.android.app.camera.setting.CameraSwitchPreference;

public final class AudioPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
   public final AudioSettingsFragment owner;

   public AudioPreferenceChangeListener(AudioSettingsFragment owner) {
      this.owner = owner;
   }

   @Override
   public final boolean onPreferenceChange(Preference preference, Object newValue) {
      String prefKey = preference.getKey();
      AudioSettingsFragment owner = this.owner;
      SettingKey key = (SettingKey)owner.settingsByKey.get(prefKey);
      StringBuilder message = new StringBuilder("onPreferenceChange : key=");
      // key.toString() runs before any check, so every preference using this listener needs its
      // key in settingsByKey or this line throws.
      message.append(key.toString());
      message.append(", value=");
      message.append(newValue);
      Log.v("AudioFragment", message.toString());
      if (preference instanceof CameraSwitchPreference) {
         Boolean checked = (Boolean)newValue;
         boolean isChecked = checked;
         ((CameraSwitchPreference)preference).setChecked(isChecked);
         // The switch shows the new state either way, but the value, 1 for on and 0 for off, is
         // written only while isFeatureEnabled reports the key as enabled.
         if (owner.isFeatureEnabled(key)) {
            CameraSettings settings = owner.settings;
            Binder token = CameraUtil.lcdFlashToken;
            int value = checked ? 1 : 0;
            ((app.camera.settings2.CameraSettings)settings).setSettingValue(key, value);
         }

         if (SettingKey.RECORDING_360_BT_MIC.equals(key)) {
            DeviceUtils.putIntPreference(owner.getContext(), "pref_smart_tips_recording_360_bt_mic_tips_not_used_count", -1);
            // The permission check runs only when switching on; switching off, or already holding
            // the permission, skips it.
            if (isChecked && !PermissionUtils.hasPermission(owner.requireContext(), "android.permission.BLUETOOTH_CONNECT")) {
               FragmentActivity activity = owner.requireActivity();
               boolean secureCamera = ((app.camera.settings2.CameraSettings)owner.settings).isSecureCamera();
               // TaskRunnable2's kind 28, which only this listener built, stands here.
               Runnable callback = () -> this.owner.refreshSettingValues();
               Log.i("PermissionUtils", "startCheckBluetoothPermission");
               PermissionUtils.startCheckBluetoothPermission(activity, secureCamera, -1, null, callback);
            }
         }
      }

      // Returning true accepts the change, so the preference framework keeps the new value,
      // including for non-switch preferences, which are only logged.
      return true;
   }
}
