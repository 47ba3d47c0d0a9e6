/*
 * Sets the enabled state of one shot-suggestions preference from a preference key and its
 * SettingKey, taking them as a pair in the shape Map.forEach supplies. A preference ends up
 * enabled only when this instance's flag is true and the fragment reports the feature enabled.
 */
package app.settings;

import androidx.preference.Preference;

import app.camera.settings.SettingKey;

import java.util.function.BiConsumer;

public final class PreferenceEnabler implements BiConsumer {
   public final ShotSuggestionsFragment owner;
   public final boolean enabled;

   public PreferenceEnabler(ShotSuggestionsFragment owner, boolean enabled) {
      this.owner = owner;
      this.enabled = enabled;
   }

   @Override
   public final void accept(Object first, Object second) {
      String prefKey = (String)first;
      SettingKey key = (SettingKey)second;
      int defaultState = ShotSuggestionsFragment.DEFAULT_STATE;
      ShotSuggestionsFragment owner = this.owner;
      Preference preference = owner.findPreference(prefKey);
      // A key with no matching preference is skipped without error.
      if (preference != null) {
         boolean enabled = this.enabled;
         preference.setEnabled(enabled && owner.isFeatureEnabled(key));
      }

   }
}
