/*
 * Wraps listener registration for DocumentSettingsFragment in a Consumer, one action per instance,
 * in the same pattern used here for the audio and shot-suggestion fragments. Each call reads
 * owner.settings and owner.refresher when it runs, so changes to those fields after construction
 * are picked up.
 */
package app.settings;

import app.camera.settings.CameraSettings;
import app.camera.settings.ItemSelectionListener;
import app.camera.settings.SettingKey;
import java.util.function.Consumer;

/**
 * Action 0 unregisters the fragment's refresher for the given SettingKey. Any other value
 * registers it and refreshes. settings must be a app.camera.settings2.CameraSettings or the cast fails.
 */
public final class DocumentActionConsumer implements Consumer {
   public final int action;
   public final DocumentSettingsFragment owner;

   public DocumentActionConsumer(DocumentSettingsFragment owner, int action) {
      this.action = action;
      this.owner = owner;
   }

   @Override
   public final void accept(Object item) {
      int action = this.action;
      DocumentSettingsFragment owner = this.owner;
      // Casting before the switch means every action, including 0, needs a SettingKey; other item
      // types throw ClassCastException.
      SettingKey key = (SettingKey)item;
      switch(action) {
      case 0: {
         int defaultMode = DocumentSettingsFragment.DEFAULT_MODE;
         CameraSettings settings = owner.settings;
         ItemSelectionListener refresher = owner.refresher;
         ((app.camera.settings2.CameraSettings)settings).removeDimListener(key, refresher);
         return;
      }
      default: {
         int defaultMode = DocumentSettingsFragment.DEFAULT_MODE;
         CameraSettings settings = owner.settings;
         ItemSelectionListener refresher = owner.refresher;
         ((app.camera.settings2.CameraSettings)settings).addDimListenerAndRefresh(key, refresher);
         return;
      }
      }
   }
}
