/*
 * Applies a change on a document scanning preference to the fragment's camera settings after
 * logging it, finding the SettingKey by preference key in settingsByKey. Switch preferences store
 * 1 or 0 without a feature check, and the option that adds scanned documents to the apps screen
 * also enables or disables the scanner component. Spinner preferences store their value parsed as
 * an integer, but only when the feature is enabled.
 */
package app.settings;

import android.os.Binder;
import android.util.Log;

import androidx.preference.Preference;

import app.camera.settings.CameraSettings;
import app.camera.settings.SettingKey;
import app.camera2.CameraUtil;
import app.camera2.PackageUtil;

import com.sec.android.app.camera.setting.CameraSwitchPreference;
import com.sec.android.app.camera.setting.SpinnerPreference;

public final class DocumentPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
   public final DocumentSettingsFragment owner;

   public DocumentPreferenceChangeListener(DocumentSettingsFragment owner) {
      this.owner = owner;
   }

   @Override
   public final boolean onPreferenceChange(Preference preference, Object newValue) {
      String prefKey = preference.getKey();
      DocumentSettingsFragment owner = this.owner;
      SettingKey key = (SettingKey)owner.settingsByKey.get(prefKey);
      StringBuilder message = new StringBuilder("onPreferenceChange key : ");
      // Appending the key object rather than calling toString means an unmapped preference key
      // logs "null" here instead of throwing.
      message.append(key);
      message.append(", newValue : ");
      message.append(newValue);
      Log.i("DocumentFragment", message.toString());
      if (preference instanceof CameraSwitchPreference) {
         Boolean checked = (Boolean)newValue;
         boolean isChecked = checked;
         ((CameraSwitchPreference)preference).setChecked(isChecked);
         if (key == SettingKey.SCAN_ADD_SCAN_DOCUMENTS_TO_APPS_SCREEN) {
            PackageUtil.setComponentEnabled(owner.getContext(), PackageUtil.getScannerClassName(), isChecked);
         }

         CameraSettings settings = owner.settings;
         Binder token = CameraUtil.lcdFlashToken;
         int value;
         if (checked) {
            value = 1;
         } else {
            value = 0;
         }

         ((app.camera.settings2.CameraSettings)settings).setSettingValue(key, value);
      } else if (preference instanceof SpinnerPreference) {
         // newValue is converted through its string form, so a value such as "2" becomes 2; a
         // non-numeric value throws NumberFormatException before anything is stored.
         int value = Integer.parseInt(newValue.toString());
         if (owner.isFeatureEnabled(key)) {
            ((app.camera.settings2.CameraSettings)owner.settings).setSettingValue(key, value);
         }
      }

      // Returning true in every branch accepts the change, so the preference keeps its new value
      // even when the feature check skipped the write.
      return true;
   }
}
