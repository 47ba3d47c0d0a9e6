/*
 * Turns one of three fixed operations on AudioSettingsFragment into a Consumer, with the operation
 * picked by the action given at construction. Actions 0 and 1 take a SettingKey and remove or add
 * the fragment's refresher as a listener on its settings, and adding also refreshes. Any other
 * action takes a Preference and hands it to the fragment's updatePreference.
 */
package app.settings;

import androidx.preference.Preference;

import app.camera.settings.CameraSettings;
import app.camera.settings.ItemSelectionListener;
import app.camera.settings.SettingKey;
import java.util.function.Consumer;

public final class AudioActionConsumer implements Consumer {
   public final int action;
   public final AudioSettingsFragment owner;

   public AudioActionConsumer(AudioSettingsFragment owner, int action) {
      this.action = action;
      this.owner = owner;
   }

   @Override
   public final void accept(Object item) {
      int action = this.action;
      AudioSettingsFragment owner = this.owner;
      // The item's required type depends on action: a Preference passed for 0 or 1, or a
      // SettingKey passed for any other action, fails the cast.
      switch(action) {
      case 0: {
         SettingKey key = (SettingKey)item;
         int defaultMode = AudioSettingsFragment.DEFAULT_MODE;
         CameraSettings settings = owner.settings;
         ItemSelectionListener refresher = owner.refresher;
         ((app.camera.settings2.CameraSettings)settings).removeDimListener(key, refresher);
         return;
      }
      case 1: {
         SettingKey key = (SettingKey)item;
         int defaultMode = AudioSettingsFragment.DEFAULT_MODE;
         CameraSettings settings = owner.settings;
         ItemSelectionListener refresher = owner.refresher;
         ((app.camera.settings2.CameraSettings)settings).addDimListenerAndRefresh(key, refresher);
         return;
      }
      default: {
         Preference preference = (Preference)item;
         int defaultMode = AudioSettingsFragment.DEFAULT_MODE;
         owner.updatePreference(preference);
         return;
      }
      }
   }
}
